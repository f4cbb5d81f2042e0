/*
 * Moves OneToManyAutocompleteGridEditor scripts from component.editablegrid.editors to
 * component.field.onetomany through AbstractClassConverter, which gets both class refs. The class
 * name stays and only the package changes. The test expects the migrated script's class ref to
 * equal the new ref.
 */
package ru.cg.webbpm.packages.base.converters.v3_47;

import ru.cg.webbpm.packages.base.converters.util.AbstractClassConverter;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Moves one-to-many autocomplete grid editors to their new package
 */
public class OneToManyAutocompleteGridEditorConverter extends AbstractClassConverter {
	private static final ClassRef OLD_EDITOR_CLASS_REF = ClassRef.ts("component.editablegrid.editors", "OneToManyAutocompleteGridEditor");
	private static final ClassRef NEW_EDITOR_CLASS_REF = ClassRef.ts("component.field.onetomany", "OneToManyAutocompleteGridEditor");

	public OneToManyAutocompleteGridEditorConverter(MetadataManager metadataManager) {
		super(metadataManager, OLD_EDITOR_CLASS_REF, NEW_EDITOR_CLASS_REF);
	}
}
