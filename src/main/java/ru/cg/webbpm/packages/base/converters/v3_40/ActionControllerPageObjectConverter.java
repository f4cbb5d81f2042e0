/*
 * Sets the pageObject property of each ActionController script in a page object to that page
 * object's id when the property has no simple value. Each script is checked with
 * ScriptUtils.isInherited, and nothing runs when ActionController has no metadata.
 */
package ru.cg.webbpm.packages.base.converters.v3_40;

import ru.cg.webbpm.packages.base.converters.util.AbstractMetadataConverter;
import ru.cg.webbpm.packages.base.converters.util.ScriptUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Sets their own page object on action controllers that have none
 */
public class ActionControllerPageObjectConverter extends AbstractMetadataConverter implements PageObjectConverter {
	private static final ClassRef ACTION_CONTROLLER_CLASS_REF = ClassRef.ts("component.controller", "ActionController");
	private static final String PAGE_OBJECT_KEY = "pageObject";

	public ActionControllerPageObjectConverter(MetadataManager metadataManager) {
		super(metadataManager, ACTION_CONTROLLER_CLASS_REF);
	}

	@Override
	public void convert(PageObject pageObject) {
		if (outdatedClassRef) return;

		for (Script script : pageObject.getScripts()) {
			// The test uses getSimple rather than get, so what must be null is the simple value,
			// not merely the entry.
			if (ScriptUtils.isInherited(script, ACTION_CONTROLLER_CLASS_REF, metadataManager) && script.getProperties().getSimple(PAGE_OBJECT_KEY) == null) {
				// Example: in page object p1, such a script gets pageObject p1, the page it sits
				// on.
				script.getProperties().put(PAGE_OBJECT_KEY, pageObject.getId());
				logger.info("ActionController script {} was successfully converted", script.getId());
			}
		}
	}
}
