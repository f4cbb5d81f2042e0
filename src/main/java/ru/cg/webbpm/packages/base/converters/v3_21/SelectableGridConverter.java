/*
 * Merges the properties of a non-empty SelectableGrid script into the BaseGrid script of the same
 * page object, keeping every property the grid already has. One script of each kind is looked up.
 * If either is missing the page is left unchanged, and nothing runs when either class has no
 * metadata.
 */
package ru.cg.webbpm.packages.base.converters.v3_21;

import ru.cg.webbpm.packages.base.converters.util.AbstractMetadataConverter;
import ru.cg.webbpm.packages.base.converters.util.PageObjectUtils;
import ru.cg.webbpm.packages.base.converters.util.ScriptUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Copies to the grid script the selectable grid properties it lacks
 */
public class SelectableGridConverter extends AbstractMetadataConverter implements PageObjectConverter {
	private static final ClassRef SELECTABLE_GRID_CLASS_REF = ClassRef.ts("component", "SelectableGrid");
	private static final ClassRef GRID_CLASS_REF = ClassRef.ts("component", "BaseGrid");

	public SelectableGridConverter(MetadataManager metadataManager) {
		super(metadataManager, SELECTABLE_GRID_CLASS_REF, GRID_CLASS_REF);
	}

	@Override
	public void convert(PageObject pageObject) {
		if (outdatedClassRef) return;

		Script grid = PageObjectUtils.getScriptWithInheritedClassRef(pageObject, GRID_CLASS_REF, metadataManager).orElse(null);
		// A custom predicate is used so that empty SelectableGrid scripts are passed over in
		// favour of one that ScriptUtils.isNotEmpty accepts.
		Script selectableGrid = PageObjectUtils.getScript(pageObject,
				script -> ScriptUtils.isInherited(script, SELECTABLE_GRID_CLASS_REF, metadataManager) && ScriptUtils.isNotEmpty(script)).orElse(null);
		if (grid != null && selectableGrid != null) {
			// Each entry is added with putIfAbsent: for grid {a:1} and selectable grid {a:2, b:3},
			// the grid ends as {a:1, b:3}.
			selectableGrid.getProperties().forEach(grid.getProperties()::putIfAbsent);
			logger.info("Grid script {} was successfully converted", grid.getId());
		}
	}
}
