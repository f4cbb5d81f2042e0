/*
 * Helpers for inspecting and reshaping property values: an emptiness test that recurses through
 * complex values, and a conversion of a complex value into an array of name/value pairs.
 */
package ru.cg.webbpm.packages.base.converters.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.ArrayItem;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyValue;

public final class PropertyValueUtils {
	private PropertyValueUtils() {
	}

	public static boolean isNotEmpty(PropertyValue value) {
		// Null counts as empty, and any simple value counts as present without looking at what it
		// holds.
		if (value == null) return false;
		if (value.isSimple()) return true;
		// An array is non-empty when at least one item is not marked removed; the items' own
		// values are not checked.
		if (value.isArray()) {
			Optional<ArrayItem> nonRemovedItem = value.getArray().stream()
					.filter(item -> !item.isRemoved())
					.findAny();
			return nonRemovedItem.isPresent();
		}
		// A complex value is non-empty only if some member is, so a complex holding only an empty
		// complex counts as empty.
		if (value.isComplex()) {
			Optional<PropertyValue> nonEmptyValue = value.getComplex().values().stream()
					.filter(PropertyValueUtils::isNotEmpty)
					.findAny();
			return nonEmptyValue.isPresent();
		}
		// Any other kind of value is treated as non-empty.
		return true;
	}

	/**
	 * Returns a new array value with one {name, value} item for each entry of the complex value, in order.
	 */
	public static PropertyValue toNameValueArray(PropertyValue complex) {
		List<ArrayItem> items = new ArrayList<>();
		// Order follows the complex map's own iteration: {a: x, b: y} becomes [{name: "a", value:
		// x}, {name: "b", value: y}].
		complex.getComplex().forEach((key, value) -> {
			Map<String, PropertyValue> item = new LinkedHashMap<>();
			item.put("name", new PropertyValue(key));
			item.put("value", value);
			items.add(new ArrayItem(new PropertyValue(item)));
		});
		return new PropertyValue(items);
	}
}
