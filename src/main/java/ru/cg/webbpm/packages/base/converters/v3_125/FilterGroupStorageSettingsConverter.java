/*
 * Adds a new settings map to each FilterGroup script in a page object that has no storageSettings,
 * with storageKey set to the page object id. Every script is checked with ScriptUtils.isInherited,
 * so several filter groups on one page all get the same key. Nothing runs when FilterGroup has no
 * metadata.
 */
package ru.cg.webbpm.packages.base.converters.v3_125;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.cg.webbpm.packages.base.converters.util.AbstractMetadataConverter;
import ru.cg.webbpm.packages.base.converters.util.ScriptUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyValue;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Sets storage settings keyed by the page object id on filter groups that have none
 */
public class FilterGroupStorageSettingsConverter extends AbstractMetadataConverter implements PageObjectConverter {
	private static final ClassRef FILTER_GROUP_CLASS_REF = ClassRef.ts("component.filter", "FilterGroup");
	private static final String STORAGE_SETTINGS_KEY = "storageSettings";
	private static final String STORAGE_KEY_KEY = "storageKey";

	public FilterGroupStorageSettingsConverter(MetadataManager metadataManager) {
		super(metadataManager, FILTER_GROUP_CLASS_REF);
	}

	@Override
	public void convert(PageObject pageObject) {
		if (outdatedClassRef) return;

		for (Script script : pageObject.getScripts()) {
			// Only a null storageSettings entry counts as missing, so existing settings are kept
			// even when they lack storageKey.
			if (ScriptUtils.isInherited(script, FILTER_GROUP_CLASS_REF, metadataManager) && script.getProperties().get(STORAGE_SETTINGS_KEY) == null) {
				// LinkedHashMap keeps the nested properties in insertion order.
				Map<String, PropertyValue> storageSettings = new LinkedHashMap<>();
				// Example: on page object p1 the script ends up with storageSettings {storageKey:
				// p1}.
				storageSettings.put(STORAGE_KEY_KEY, new PropertyValue(pageObject.getId()));
				script.getProperties().put(STORAGE_SETTINGS_KEY, new PropertyValue(storageSettings));
				logger.info("FilterGroup script {} was successfully converted", script.getId());
			}
		}
	}
}
