/*
 * Configures AbstractRefConverter so references to scripts inheriting SelectableGrid are pointed
 * at BaseGrid, keeping the referenced object id. The conversion is skipped when SelectableGrid has
 * no metadata.
 */
package ru.cg.webbpm.packages.base.converters.v3_21;

import ru.cg.webbpm.packages.base.converters.util.AbstractRefConverter;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Points references to selectable grid scripts at the grid script
 */
public class SelectableGridRefConverter extends AbstractRefConverter {
	private static final ClassRef SELECTABLE_GRID_CLASS_REF = ClassRef.ts("component", "SelectableGrid");
	private static final ClassRef GRID_CLASS_REF = ClassRef.ts("component", "BaseGrid");

	public SelectableGridRefConverter(MetadataManager metadataManager) {
		// BaseGrid is not checked for metadata here.
		super(metadataManager, SELECTABLE_GRID_CLASS_REF, GRID_CLASS_REF);
	}
}
