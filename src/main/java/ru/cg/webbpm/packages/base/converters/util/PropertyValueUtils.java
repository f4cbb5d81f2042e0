package ru.cg.webbpm.packages.base.converters.util;

import java.util.Optional;

import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.ArrayItem;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyValue;

public final class PropertyValueUtils {
	private PropertyValueUtils() {
	}

	/**
	 * A null value counts as empty. A simple value always counts as filled, whatever it holds. An
	 * array counts as filled if any item is not removed, whatever that item holds. A complex value
	 * is checked recursively, and any other kind counts as filled.
	 */
	public static boolean isNotEmpty(PropertyValue value) {
		if (value == null) return false;
		if (value.isSimple()) return true;
		if (value.isArray()) {
			Optional<ArrayItem> nonRemovedItem = value.getArray().stream()
					.filter(item -> !item.isRemoved())
					.findAny();
			return nonRemovedItem.isPresent();
		}
		if (value.isComplex()) {
			Optional<PropertyValue> nonEmptyValue = value.getComplex().values().stream()
					.filter(PropertyValueUtils::isNotEmpty)
					.findAny();
			return nonEmptyValue.isPresent();
		}
		return true;
	}
}
