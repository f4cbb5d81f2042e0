/*
 * Static helpers that search a page object's scripts. They find either one script that matches a
 * class reference or predicate, or every simple property value, across all scripts, that points at
 * a given class. Exact matching compares class references with equals, while the inherited
 * variants ask ScriptUtils to check assignability through the metadata manager. All single-script
 * searches funnel into the predicate-based getScript, so a change there alters every lookup entry
 * point.
 */
package ru.cg.webbpm.packages.base.converters.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyValue;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

public final class PageObjectUtils {
	private PageObjectUtils() {
	}

	public static Optional<Script> getScriptWithExactClassRef(PageObject pageObject, ClassRef scriptRef) {
		return getScriptWithExactClassRef(pageObject, scriptRef, false);
	}

	public static Optional<Script> getScriptWithExactClassRef(PageObject pageObject, ClassRef scriptRef, boolean withRemoved) {
		// Objects.equals means a null scriptRef matches only scripts whose class reference is also
		// null.
		return getScript(pageObject, script -> Objects.equals(script.getClassRef(), scriptRef), withRemoved);
	}

	public static Optional<Script> getScriptWithInheritedClassRef(PageObject pageObject,  ClassRef scriptRef, MetadataManager metadataManager) {
		// Metadata is checked per script. Missing metadata makes isInherited throw, and getScript
		// wraps that exception again.
		return getScript(pageObject, script -> ScriptUtils.isInherited(script, scriptRef, metadataManager));
	}

	public static Optional<Script> getScript(PageObject pageObject, Predicate<Script> predicate) {
		return getScript(pageObject, predicate, false);
	}

	public static Optional<Script> getScript(PageObject pageObject, Predicate<Script> predicate,
											 boolean withRemoved) {
		try {
			// With withRemoved, the stream comes from getAllItems(); otherwise it comes from the
			// scripts collection itself. findAny makes no promise about which script is returned
			// when several match.
			return (withRemoved ? pageObject.getScripts().getAllItems() : pageObject.getScripts())
					.stream()
					.filter(predicate)
					.findAny();
		}
		catch (Exception ex) {
			// Any exception, including one thrown by the predicate, is rethrown with the page
			// object's id attached for context.
			throw new RuntimeException("Can't find script in object=" + pageObject.getId(), ex);
		}
	}

	public static List<PropertyValue> getPropertyValuesWithExactRef(PageObject pageObject, ClassRef classRef) {
		List<PropertyValue> propertyValues = new ArrayList<>();
		// Only the collection's own items are searched, never getAllItems(). Results are
		// concatenated script by script.
		pageObject.getScripts()
				.stream()
				.map(script -> ScriptUtils.getPropertyValuesWithExactRef(script, classRef))
				.forEach(propertyValues::addAll);
		return propertyValues;
	}

	public static List<PropertyValue> getPropertyValuesWithInheritedRef(PageObject pageObject, ClassRef classRef,
																		 MetadataManager metadataManager) {
		List<PropertyValue> propertyValues = new ArrayList<>();
		pageObject.getScripts()
				.stream()
				.map(script -> ScriptUtils.getPropertyValuesWithInheritedRef(script, classRef, metadataManager))
				.forEach(propertyValues::addAll);
		return propertyValues;
	}


}
