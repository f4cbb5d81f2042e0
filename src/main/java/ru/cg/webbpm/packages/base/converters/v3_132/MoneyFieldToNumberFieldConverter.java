/*
 * Configures AbstractClassConverter so scripts inheriting MoneyField in component.field get the
 * NumberField class and metadata while keeping their properties.
 */
package ru.cg.webbpm.packages.base.converters.v3_132;

import ru.cg.webbpm.packages.base.converters.util.AbstractClassConverter;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Turns money field scripts into number field scripts
 */
public class MoneyFieldToNumberFieldConverter extends AbstractClassConverter {
	private static final ClassRef MONEY_FIELD_CLASS_REF = ClassRef.ts("component.field", "MoneyField");
	private static final ClassRef NUMBER_FIELD_CLASS_REF = ClassRef.ts("component.field", "NumberField");

	public MoneyFieldToNumberFieldConverter(MetadataManager metadataManager) {
		// The base class checks both refs for metadata, and the conversion is skipped if either
		// one is missing.
		super(metadataManager, MONEY_FIELD_CLASS_REF, NUMBER_FIELD_CLASS_REF);
	}
}
