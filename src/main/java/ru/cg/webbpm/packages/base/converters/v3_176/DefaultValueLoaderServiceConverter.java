/*
 * Reuses the exact class swap of MultiUniqueByValueValidatorV2Converter to move scripts from
 * DefaultValueLoaderService to DefaultValueByEntityGraphService.
 */
package ru.cg.webbpm.packages.base.converters.v3_176;

import ru.cg.webbpm.packages.base.converters.v3_151.MultiUniqueByValueValidatorV2Converter;
import ru.cg.webbpm.script_metadata.models.ClassRef;

/**
 * Turns default value loader services into default value by entity graph services
 */
public class DefaultValueLoaderServiceConverter extends MultiUniqueByValueValidatorV2Converter {
	/**
	 * Package-private, so DefaultValueByEntityGraphServiceV2Converter in this package can build
	 * its refs from the same package name and old class.
	 */
	static final String SERVICE_PACKAGE = "ru.cg.webbpm.modules.database.service";
	static final ClassRef BY_ENTITY_GRAPH_CLASS_REF = ClassRef.java(SERVICE_PACKAGE, "DefaultValueByEntityGraphService");
	private static final ClassRef LOADER_CLASS_REF = ClassRef.java(SERVICE_PACKAGE, "DefaultValueLoaderService");

	public DefaultValueLoaderServiceConverter() {
		super(LOADER_CLASS_REF, BY_ENTITY_GRAPH_CLASS_REF);
	}
}
