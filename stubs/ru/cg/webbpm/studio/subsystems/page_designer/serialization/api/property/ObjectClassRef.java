// Stand-in for the host's ObjectClassRef.
package ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.property;

import ru.cg.webbpm.script_metadata.models.ClassRef;

public class ObjectClassRef {
	private final String objectId;
	private final ClassRef classRef;

	public ObjectClassRef(String objectId, ClassRef classRef) { this.objectId = objectId; this.classRef = classRef; }
	public String getObjectId() { return objectId; }
	public ClassRef getClassRef() { return classRef; }
	@Override public String toString() { return objectId + ":" + classRef; }
}
