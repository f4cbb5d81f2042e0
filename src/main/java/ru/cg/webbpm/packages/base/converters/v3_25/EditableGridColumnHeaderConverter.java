/*
 * Configures AbstractPropertyMoveConverter to move the header value of EditableColumn scripts to
 * headerName, leaving scripts that already have headerName unchanged.
 */
package ru.cg.webbpm.packages.base.converters.v3_25;

import ru.cg.webbpm.packages.base.converters.util.AbstractPropertyMoveConverter;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Moves the header of editable grid columns to headerName
 */
public class EditableGridColumnHeaderConverter extends AbstractPropertyMoveConverter {
	private static final ClassRef EDITABLE_COLUMN_CLASS_REF = ClassRef.ts("component.editablegrid", "EditableColumn");

	public EditableGridColumnHeaderConverter(MetadataManager metadataManager) {
		// Example: header "Name" with no headerName becomes headerName "Name", and header is
		// removed.
		super(metadataManager, EDITABLE_COLUMN_CLASS_REF, "header", "headerName");
	}
}
