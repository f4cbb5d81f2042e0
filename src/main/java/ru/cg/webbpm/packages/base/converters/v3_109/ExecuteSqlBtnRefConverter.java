/*
 * Configures AbstractRefConverter so references to scripts inheriting ExecuteSqlBtn in
 * component.button point at ExecuteSqlButton; conversion is skipped when ExecuteSqlBtn has no
 * metadata.
 */
package ru.cg.webbpm.packages.base.converters.v3_109;

import ru.cg.webbpm.packages.base.converters.util.AbstractRefConverter;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Points references to ExecuteSqlBtn scripts at ExecuteSqlButton
 */
public class ExecuteSqlBtnRefConverter extends AbstractRefConverter {
	private static final ClassRef OLD_BUTTON_CLASS_REF = ClassRef.ts("component.button", "ExecuteSqlBtn");
	private static final ClassRef NEW_BUTTON_CLASS_REF = ClassRef.ts("component.button", "ExecuteSqlButton");

	public ExecuteSqlBtnRefConverter(MetadataManager metadataManager) {
		// The base class checks only the old ref for metadata.
		super(metadataManager, OLD_BUTTON_CLASS_REF, NEW_BUTTON_CLASS_REF);
	}
}
