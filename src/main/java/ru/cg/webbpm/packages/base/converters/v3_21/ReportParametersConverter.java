/*
 * Replaces the complex parameters value of each ReportButton script in a page object with the name
 * and value array from PropertyValueUtils.toNameValueArray. Scripts whose parameters are absent or
 * not complex are skipped, and nothing runs when ReportButton has no metadata.
 */
package ru.cg.webbpm.packages.base.converters.v3_21;

import ru.cg.webbpm.packages.base.converters.util.AbstractMetadataConverter;
import ru.cg.webbpm.packages.base.converters.util.PropertyValueUtils;
import ru.cg.webbpm.packages.base.converters.util.ScriptUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyValue;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Turns the complex parameters of report buttons into name and value items
 */
public class ReportParametersConverter extends AbstractMetadataConverter implements PageObjectConverter {
	private static final ClassRef REPORT_BUTTON_CLASS_REF = ClassRef.ts("component.button", "ReportButton");
	private static final String PARAMETERS_KEY = "parameters";

	public ReportParametersConverter(MetadataManager metadataManager) {
		super(metadataManager, REPORT_BUTTON_CLASS_REF);
	}

	@Override
	public void convert(PageObject pageObject) {
		if (outdatedClassRef) return;

		for (Script script : pageObject.getScripts()) {
			// Read before the class test so one value serves both the checks and the rewrite; the
			// null check must come before isComplex.
			PropertyValue parameters = script.getProperties().get(PARAMETERS_KEY);
			if (ScriptUtils.isInherited(script, REPORT_BUTTON_CLASS_REF, metadataManager) && parameters != null && parameters.isComplex()) {
				// The new value replaces the old one under the same key instead of moving it.
				script.getProperties().put(PARAMETERS_KEY, PropertyValueUtils.toNameValueArray(parameters));
				logger.info("ReportButton script {} was successfully converted", script.getId());
			}
		}
	}
}
