/*
 * Converts the single sort column of a grid script into a one-item sortColumns array. Only the one
 * script that PageObjectUtils.getScriptWithInheritedClassRef returns for BaseGrid is handled.
 * Nothing runs when BaseGrid has no metadata.
 */
package ru.cg.webbpm.packages.base.converters.v3_117;

import java.util.ArrayList;
import java.util.List;

import ru.cg.webbpm.packages.base.converters.util.AbstractMetadataConverter;
import ru.cg.webbpm.packages.base.converters.util.PageObjectUtils;
import ru.cg.webbpm.packages.base.converters.util.PropertyValueUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.ScriptProperties;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.ArrayItem;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyValue;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Turns the sort column of the grid script into a list of sort columns
 */
public class AddMultipleSortColumnsConverter extends AbstractMetadataConverter implements PageObjectConverter {
	private static final ClassRef GRID_CLASS_REF = ClassRef.ts("component", "BaseGrid");
	private static final String SORT_COLUMN_KEY = "sortColumn";
	private static final String SORT_COLUMNS_KEY = "sortColumns";

	public AddMultipleSortColumnsConverter(MetadataManager metadataManager) {
		super(metadataManager, GRID_CLASS_REF);
	}

	@Override
	public void convert(PageObject pageObject) {
		if (outdatedClassRef) return;

		PageObjectUtils.getScriptWithInheritedClassRef(pageObject, GRID_CLASS_REF, metadataManager).ifPresent(script -> {
			ScriptProperties properties = script.getProperties();
			PropertyValue sortColumn = properties.get(SORT_COLUMN_KEY);
			// Runs only when sortColumn holds a value that PropertyValueUtils.isNotEmpty accepts
			// and sortColumns is unset, so a grid that already has its own list is left as is.
			if (PropertyValueUtils.isNotEmpty(sortColumn) && properties.get(SORT_COLUMNS_KEY) == null) {
				// The old PropertyValue is wrapped in a single ArrayItem. Copying List.of into an
				// ArrayList gives a list that can still be changed later, which List.of alone
				// cannot.
				properties.put(SORT_COLUMNS_KEY, new PropertyValue(new ArrayList<>(List.of(new ArrayItem(sortColumn)))));
				properties.remove(SORT_COLUMN_KEY);
				logger.info("BaseGrid script {} was successfully converted", script.getId());
			}
		});
	}
}
