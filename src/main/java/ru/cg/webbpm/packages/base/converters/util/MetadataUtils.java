package ru.cg.webbpm.packages.base.converters.util;

import org.slf4j.Logger;

import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

public final class MetadataUtils {
	private MetadataUtils() {
	}

	/**
	 * Returns true when at least one class ref has no metadata. Each absent one is logged as a warning.
	 */
	public static boolean checkAbsenceOfScriptFromMetadata(ClassRef[] classRefs, MetadataManager metadataManager, Logger logger) {
		boolean absent = false;
		for (ClassRef classRef : classRefs) {
			if (metadataManager.getMetadata(classRef) == null) {
				logger.warn("Class {} is absent from metadata, the converter is skipped", classRef.getClassName());
				absent = true;
			}
		}
		return absent;
	}
}
