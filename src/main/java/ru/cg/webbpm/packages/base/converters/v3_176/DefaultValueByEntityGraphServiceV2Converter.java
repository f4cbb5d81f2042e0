/*
 * Reuses the exact class swap of MultiUniqueByValueValidatorV2Converter to move scripts from
 * DefaultValueByEntityGraphService to its V2 class in the same Java package.
 */
package ru.cg.webbpm.packages.base.converters.v3_176;

import ru.cg.webbpm.packages.base.converters.v3_151.MultiUniqueByValueValidatorV2Converter;
import ru.cg.webbpm.script_metadata.models.ClassRef;

/**
 * Turns default value by entity graph service scripts into their V2 class
 */
public class DefaultValueByEntityGraphServiceV2Converter extends MultiUniqueByValueValidatorV2Converter {
	private static final ClassRef BY_ENTITY_GRAPH_V2_CLASS_REF = ClassRef.java(DefaultValueLoaderServiceConverter.SERVICE_PACKAGE, "DefaultValueByEntityGraphServiceV2");

	public DefaultValueByEntityGraphServiceV2Converter() {
		// The old ref is shared with DefaultValueLoaderServiceConverter, which uses that class as
		// its target.
		super(DefaultValueLoaderServiceConverter.BY_ENTITY_GRAPH_CLASS_REF, BY_ENTITY_GRAPH_V2_CLASS_REF);
	}
}
