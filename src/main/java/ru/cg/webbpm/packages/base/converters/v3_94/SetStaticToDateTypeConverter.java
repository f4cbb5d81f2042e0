/*
 * Gives DateField scripts, and scripts whose class inherits from DateField, the dateType STATIC
 * when getSimple finds no dateType. A set value such as DYNAMIC stays as it is.
 */
package ru.cg.webbpm.packages.base.converters.v3_94;

import ru.cg.webbpm.packages.base.converters.util.AbstractMetadataConverter;
import ru.cg.webbpm.packages.base.converters.util.ScriptUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.ScriptConverter;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Sets the static date type on date field scripts that have none
 */
public class SetStaticToDateTypeConverter extends AbstractMetadataConverter implements ScriptConverter {
	private static final ClassRef DATE_FIELD_CLASS_REF = ClassRef.ts("component.field", "DateField");
	private static final String DATE_TYPE_KEY = "dateType";
	private static final String DATE_TYPE_VALUE = "STATIC";

	public SetStaticToDateTypeConverter(MetadataManager metadataManager) {
		super(metadataManager, DATE_FIELD_CLASS_REF);
	}

	@Override
	public void convert(Script script) {
		// When the metadata has no DateField class, this return keeps convert from calling
		// ScriptUtils.isInherited, which throws when either side lacks metadata. The test with a
		// metadata manager that returns null checks that the script stays empty.
		if (outdatedClassRef) return;

		if (ScriptUtils.isInherited(script, DATE_FIELD_CLASS_REF, metadataManager) && script.getProperties().getSimple(DATE_TYPE_KEY) == null) {
			script.getProperties().put(DATE_TYPE_KEY, DATE_TYPE_VALUE);
			logger.info("DateField script {} was successfully converted", script.getId());
		}
	}
}
