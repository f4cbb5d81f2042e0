/*
 * Static helpers that walk a script's property tree breadth-first and pick out values. These are
 * either simple values holding object class references, matched exactly or by inheritance, or
 * complex values matching a caller's predicate. Inheritance checks go through the metadata manager
 * and throw a RuntimeException when any needed metadata is missing, instead of treating the value
 * as a non-match.
 */
package ru.cg.webbpm.packages.base.converters.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Queue;
import java.util.function.Predicate;

import ru.cg.webbpm.script_metadata.models.ClassMetadata;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.property.ObjectClassRef;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyValue;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

public final class ScriptUtils {
	private ScriptUtils() {
	}
	/**
	 * True if at least one top-level property passes PropertyValueUtils.isNotEmpty; a script with
	 * no properties is empty.
	 */
	public static boolean isNotEmpty(Script script) {
		Optional<PropertyValue> nonEmptyPropertyValue = script.getProperties().values().stream()
				.filter(PropertyValueUtils::isNotEmpty)
				.findAny();
		return nonEmptyPropertyValue.isPresent();
	}

	/**
	 * Fails fast if either side has no metadata. Otherwise it defers to
	 * ClassMetadata.isAssignableFrom, with the requested class as the receiver and the script's
	 * metadata as the argument.
	 */
	public static boolean isInherited(Script script,
										 ClassRef scriptRef, MetadataManager metadataManager) {
		ClassMetadata classMetadata = metadataManager.getMetadata(scriptRef);
		if (classMetadata == null) {
			throw new RuntimeException("couldn't read script metadata for " + scriptRef.getClassName());
		}
		if (script.getMetadata() == null) {
			throw new RuntimeException("Couldn't find script metadata for script id=" + script.getId());
		}
		return classMetadata.isAssignableFrom(script.getMetadata());
	}

	public static List<PropertyValue> getPropertyValuesWithExactRef(Script script, ClassRef classRef) {
		// Only simple values whose content is an ObjectClassRef are candidates, and they are
		// compared with Objects.equals on the class references.
		return getPropertyValues(script, propertyValue -> {
			if (propertyValue.getSimple() instanceof ObjectClassRef) {
				ObjectClassRef ref = (ObjectClassRef) propertyValue.getSimple();
				return Objects.equals(ref.getClassRef(), classRef);
			}
			return false;
		});
	}

	public static List<PropertyValue> getPropertyValuesWithInheritedRef(Script script, ClassRef classRef, MetadataManager metadataManager) {
		// Looked up once before the tree is walked, so an unknown class throws even when the
		// script holds no references.
		ClassMetadata classMetadata = metadataManager.getMetadata(classRef);
		if (classMetadata == null) {
			throw new RuntimeException("couldn't read script metadata for "+classRef.getClassName());
		}
		return getPropertyValues(script, propertyValue -> {
			if (propertyValue.getSimple() instanceof ObjectClassRef) {
				ObjectClassRef ref = (ObjectClassRef) propertyValue.getSimple();
				// Each reference found needs its own metadata lookup, and one unresolved reference
				// aborts the whole search.
				ClassMetadata refClassMetadata = metadataManager.getMetadata(ref.getClassRef());
				if (refClassMetadata == null) {
					throw new RuntimeException("couldn't read script metadata for "+ref.getClassRef().getClassName());
				}
				return classMetadata.isAssignableFrom(refClassMetadata);
			}
			return false;
		});
	}

	/**
	 * A simple value is kept only if it passes the predicate. Complex and array values are never
	 * tested, only opened.
	 */
	public static List<PropertyValue> getPropertyValues(Script script, Predicate<PropertyValue> predicate) {
		List<PropertyValue> propertyValues = new ArrayList<>();
		// A FIFO queue makes the result breadth-first, so top-level matches come before nested
		// ones.
		Queue<PropertyValue> queue = new LinkedList<>(script.getProperties().values());
		while (!queue.isEmpty()) {
			PropertyValue current = queue.poll();
			// Complex maps and array items may hold null, which is skipped here rather than
			// tested.
			if (current == null) continue;
			if (current.isSimple() && predicate.test(current)) {
				propertyValues.add(current);
			} else if (current.isComplex()) {
				queue.addAll(current.getComplex().values());
			} else if (current.isArray()) {
				// Array items are queued whether or not they are marked removed.
				current.getArray().forEach(arrayItem -> queue.add(arrayItem.getValue()));
			}
		}
		return propertyValues;
	}

	public static List<PropertyValue> getComplexPropertyValues(Script script, Predicate<PropertyValue> predicate) {
		List<PropertyValue> propertyValues = new ArrayList<>();
		Queue<PropertyValue> queue = new LinkedList<>(script.getProperties().values());
		while (!queue.isEmpty()) {
			PropertyValue current = queue.poll();
			if (current == null) continue;
			// Unlike getPropertyValues, a matching complex value is still descended into below. A
			// match that contains a matching child therefore yields two entries, outer first.
			if (current.isComplex() && predicate.test(current)) {
				propertyValues.add(current);
			} else if (current.isArray()) {
				current.getArray().forEach(arrayItem -> queue.add(arrayItem.getValue()));
			}
			if (current.isComplex()) {
				queue.addAll(current.getComplex().values());
			}
		}
		return propertyValues;
	}
}
