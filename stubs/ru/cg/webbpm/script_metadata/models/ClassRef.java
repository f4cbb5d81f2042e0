// Stand-in for the host's ClassRef.
package ru.cg.webbpm.script_metadata.models;

public final class ClassRef {
	private final String language, packageName, className;

	private ClassRef(String language, String packageName, String className) {
		this.language = language; this.packageName = packageName; this.className = className;
	}

	public static ClassRef java(String packageName, String className) { return new ClassRef("java", packageName, className); }
	public static ClassRef ts(String packageName, String className) { return new ClassRef("ts", packageName, className); }
	public String getClassName() { return className; }
	@Override public boolean equals(Object o) { return o instanceof ClassRef r && language.equals(r.language) && packageName.equals(r.packageName) && className.equals(r.className); }
	@Override public int hashCode() { return toString().hashCode(); }
	@Override public String toString() { return packageName + "." + className; }
}
