/*
 * Moves the value property to initialValue on Field scripts and on scripts inheriting from Field,
 * through AbstractPropertyMoveConverter. In the test, a NumberField with value 5 ends as
 * {initialValue=5}, with value gone.
 */
package ru.cg.webbpm.packages.base.converters.v3_93;

import ru.cg.webbpm.packages.base.converters.util.AbstractPropertyMoveConverter;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Moves the value of field scripts to initialValue
 */
public class ValueToInitialValueConverter extends AbstractPropertyMoveConverter {
	private static final ClassRef FIELD_CLASS_REF = ClassRef.ts("component.field", "Field");

	public ValueToInitialValueConverter(MetadataManager metadataManager) {
		super(metadataManager, FIELD_CLASS_REF, "value", "initialValue");
	}
}
