/*
 * Moves OneToManyAutocomplete scripts from package component.field to component.field.onetomany by
 * passing the old and new TypeScript class refs to AbstractClassConverter. The test expects a
 * migrated script to also carry the new class's metadata.
 */
package ru.cg.webbpm.packages.base.converters.v3_47;

import ru.cg.webbpm.packages.base.converters.util.AbstractClassConverter;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Moves one-to-many autocompletes to their new package
 */
public class OneToManyAutocompleteConverter extends AbstractClassConverter {
	private static final ClassRef OLD_AUTOCOMPLETE_CLASS_REF = ClassRef.ts("component.field", "OneToManyAutocomplete");
	private static final ClassRef NEW_AUTOCOMPLETE_CLASS_REF = ClassRef.ts("component.field.onetomany", "OneToManyAutocomplete");

	public OneToManyAutocompleteConverter(MetadataManager metadataManager) {
		super(metadataManager, OLD_AUTOCOMPLETE_CLASS_REF, NEW_AUTOCOMPLETE_CLASS_REF);
	}
}
