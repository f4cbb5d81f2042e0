// Stand-in for the host's Script.
package ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans;

import ru.cg.webbpm.script_metadata.models.ClassMetadata;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyContext;

public class Script implements PropertyContext {
	private final String id;
	private final ScriptProperties properties = new ScriptProperties();
	private ClassRef classRef;
	private ClassMetadata metadata;

	public Script(String id, ClassRef classRef, ClassMetadata metadata) { this.id = id; this.classRef = classRef; this.metadata = metadata; }
	public String getId() { return id; }
	public ClassRef getClassRef() { return classRef; }
	public void setClassRef(ClassRef classRef) { this.classRef = classRef; }
	public ClassMetadata getMetadata() { return metadata; }
	public void setMetadata(ClassMetadata metadata) { this.metadata = metadata; }
	public ScriptProperties getProperties() { return properties; }
}
