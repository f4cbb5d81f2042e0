// Stand-in for the host's ArrayItem.
package ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean;

public class ArrayItem {
	private final PropertyValue value;
	private boolean removed;

	public ArrayItem(PropertyValue value) { this.value = value; }
	public PropertyValue getValue() { return value; }
	public boolean isRemoved() { return removed; }
	public void setRemoved(boolean removed) { this.removed = removed; }
	@Override public String toString() { return (removed ? "removed " : "") + value; }
}
