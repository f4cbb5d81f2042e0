// Stand-in for the host's ObjectClassRef: a reference to the script of that class on that page object.
package ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.property;

import ru.cg.webbpm.script_metadata.models.ClassRef;

public record ObjectClassRef(String getObjectId, ClassRef getClassRef) {
	@Override public String toString() { return getObjectId + ":" + getClassRef; }
}
