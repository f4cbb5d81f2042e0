/*
 * Rewrites references to the one-to-many autocomplete class from component.field to
 * component.field.onetomany, through AbstractRefConverter. The pair of refs matches the one in
 * OneToManyAutocompleteConverter, so references follow the scripts to the new package.
 */
package ru.cg.webbpm.packages.base.converters.v3_47;

import ru.cg.webbpm.packages.base.converters.util.AbstractRefConverter;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Points references to one-to-many autocompletes at their new package
 */
public class OneToManyAutocompleteRefConverter extends AbstractRefConverter {
	private static final ClassRef OLD_AUTOCOMPLETE_CLASS_REF = ClassRef.ts("component.field", "OneToManyAutocomplete");
	private static final ClassRef NEW_AUTOCOMPLETE_CLASS_REF = ClassRef.ts("component.field.onetomany", "OneToManyAutocomplete");

	public OneToManyAutocompleteRefConverter(MetadataManager metadataManager) {
		super(metadataManager, OLD_AUTOCOMPLETE_CLASS_REF, NEW_AUTOCOMPLETE_CLASS_REF);
	}
}
