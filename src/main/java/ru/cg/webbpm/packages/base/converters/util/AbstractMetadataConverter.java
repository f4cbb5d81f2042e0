package ru.cg.webbpm.packages.base.converters.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Base of the converters that do nothing when a class they look up is absent from metadata
 */
public abstract class AbstractMetadataConverter {
	protected final Logger logger = LoggerFactory.getLogger(getClass());
	protected final MetadataManager metadataManager;
	protected final boolean outdatedClassRef;

	protected AbstractMetadataConverter(MetadataManager metadataManager, ClassRef... classRefs) {
		this.metadataManager = metadataManager;
		this.outdatedClassRef = MetadataUtils.checkAbsenceOfScriptFromMetadata(classRefs, metadataManager, logger);
	}
}
