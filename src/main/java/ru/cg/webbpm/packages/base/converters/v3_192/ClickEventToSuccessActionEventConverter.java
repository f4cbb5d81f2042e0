/*
 * On page objects that contain a script inheriting ExecuteSqlButton, switches each
 * ActionController script whose event is click to successAction. Pages without such a button are
 * left alone, and nothing runs when either class has no metadata.
 */
package ru.cg.webbpm.packages.base.converters.v3_192;

import ru.cg.webbpm.packages.base.converters.util.AbstractMetadataConverter;
import ru.cg.webbpm.packages.base.converters.util.PageObjectUtils;
import ru.cg.webbpm.packages.base.converters.util.ScriptUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Replaces the click event with success action on controllers beside execute SQL buttons
 */
public class ClickEventToSuccessActionEventConverter extends AbstractMetadataConverter implements PageObjectConverter {
	private static final ClassRef BUTTON_CLASS_REF = ClassRef.ts("component.button", "ExecuteSqlButton");
	private static final ClassRef ACTION_CONTROLLER_CLASS_REF = ClassRef.ts("component.controller", "ActionController");
	private static final String EVENT_KEY = "event";
	private static final String CLICK_EVENT = "click";
	private static final String SUCCESS_ACTION_EVENT = "successAction";

	public ClickEventToSuccessActionEventConverter(MetadataManager metadataManager) {
		super(metadataManager, BUTTON_CLASS_REF, ACTION_CONTROLLER_CLASS_REF);
	}

	@Override
	public void convert(PageObject pageObject) {
		// The button check covers the whole page: one matching button changes every click-driven
		// action controller on it, whether or not that controller is tied to the button.
		if (outdatedClassRef || PageObjectUtils.getScriptWithInheritedClassRef(pageObject, BUTTON_CLASS_REF, metadataManager).isEmpty()) return;

		for (Script script : pageObject.getScripts()) {
			// Calling equals on the CLICK_EVENT constant keeps a missing or non-string event from
			// matching or throwing.
			if (ScriptUtils.isInherited(script, ACTION_CONTROLLER_CLASS_REF, metadataManager) && CLICK_EVENT.equals(script.getProperties().getSimple(EVENT_KEY))) {
				script.getProperties().put(EVENT_KEY, SUCCESS_ACTION_EVENT);
				logger.info("ActionController script {} was successfully converted", script.getId());
			}
		}
	}
}
