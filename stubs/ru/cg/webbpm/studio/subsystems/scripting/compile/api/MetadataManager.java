// Stand-in for the host's MetadataManager.
package ru.cg.webbpm.studio.subsystems.scripting.compile.api;

import ru.cg.webbpm.script_metadata.models.ClassMetadata;
import ru.cg.webbpm.script_metadata.models.ClassRef;

public interface MetadataManager {
	ClassMetadata getMetadata(ClassRef classRef);
}
