/*
 * Replaces the runtime variable text ${currentDate} with ${CURRENT_DATE} wherever a script
 * property value in a page object holds exactly that string.
 */
package ru.cg.webbpm.packages.base.converters.v3_177;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cg.webbpm.packages.base.converters.util.ScriptUtils;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyValue;

/**
 * Renames the current date runtime variable in script values
 */
public class RuntimeVariableCurrentDateConverter implements PageObjectConverter {
	private static final Logger LOGGER = LoggerFactory.getLogger(RuntimeVariableCurrentDateConverter.class);

	private static final String OLD_VARIABLE = "${currentDate}";
	private static final String NEW_VARIABLE = "${CURRENT_DATE}";

	@Override
	public void convert(PageObject pageObject) {
		for (Script script : pageObject.getScripts()) {
			// A value matches only when its whole simple value equals the variable, so text that
			// merely contains it inside a longer string is left as is.
			// ScriptUtils.getPropertyValues decides which values are visited.
			for (PropertyValue propertyValue : ScriptUtils.getPropertyValues(script, value -> OLD_VARIABLE.equals(value.getSimple()))) {
				propertyValue.setSimple(NEW_VARIABLE);
				// One log line is written per replaced value, so a script may be logged several
				// times.
				LOGGER.info("Script {} in page object {} was successfully converted", script.getId(), pageObject.getId());
			}
		}
	}
}
