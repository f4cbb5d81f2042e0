// Stand-in for the host's ScriptProperties.
package ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans;

import java.util.LinkedHashMap;

import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyValue;

public class ScriptProperties extends LinkedHashMap<String, PropertyValue> {
	public Object getSimple(String key) {
		PropertyValue value = get(key);
		return value == null ? null : value.getSimple();
	}

	public PropertyValue put(String key, Object simple) { return put(key, new PropertyValue(simple)); }
}
