// Stand-in for the host's ClassMetadata.
package ru.cg.webbpm.script_metadata.models;

public class ClassMetadata {
	private final ClassRef classRef;
	private final ClassMetadata parent;

	public ClassMetadata(ClassRef classRef, ClassMetadata parent) { this.classRef = classRef; this.parent = parent; }
	public ClassRef getClassRef() { return classRef; }

	public boolean isAssignableFrom(ClassMetadata other) {
		return other != null && (classRef.equals(other.classRef) || isAssignableFrom(other.parent));
	}
}
