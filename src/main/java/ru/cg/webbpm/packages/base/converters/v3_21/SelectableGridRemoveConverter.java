/*
 * Deletes from a page object the one script that PageObjectUtils.getScriptWithInheritedClassRef
 * finds for SelectableGrid and logs only when a script was removed. Nothing runs when
 * SelectableGrid has no metadata.
 */
package ru.cg.webbpm.packages.base.converters.v3_21;

import ru.cg.webbpm.packages.base.converters.util.AbstractMetadataConverter;
import ru.cg.webbpm.packages.base.converters.util.PageObjectUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Removes the selectable grid script from page objects
 */
public class SelectableGridRemoveConverter extends AbstractMetadataConverter implements PageObjectConverter {
	private static final ClassRef SELECTABLE_GRID_CLASS_REF = ClassRef.ts("component", "SelectableGrid");

	public SelectableGridRemoveConverter(MetadataManager metadataManager) {
		super(metadataManager, SELECTABLE_GRID_CLASS_REF);
	}

	@Override
	public void convert(PageObject pageObject) {
		if (outdatedClassRef) return;

		// Only the single script in the Optional is removed, and a page without one is left
		// unchanged. Unlike RemoveNavigationScriptConverter, this match goes through inheritance
		// in the metadata rather than exact class equality.
		PageObjectUtils.getScriptWithInheritedClassRef(pageObject, SELECTABLE_GRID_CLASS_REF, metadataManager).ifPresent(script -> {
			pageObject.getScripts().remove(script);
			logger.info("Page object {} was successfully converted", pageObject.getId());
		});
	}
}
