package ru.cg.webbpm.packages.base.converters.v3_139;

import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Turns the complex params of container loader scripts into name and value items
 */
public class ContainerValueByEventLoaderParamsConverter extends ExecuteSqlServiceParamsConverter {
	private static final ClassRef LOADER_CLASS_REF = ClassRef.ts("component.container", "ContainerValueByEventLoader");

	public ContainerValueByEventLoaderParamsConverter(MetadataManager metadataManager) {
		super(metadataManager, LOADER_CLASS_REF);
	}
}
