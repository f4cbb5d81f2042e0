// Stand-in for the host's PropertyValue.
package ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean;

import java.util.List;
import java.util.Map;

import ru.cg.webbpm.script_metadata.models.FieldMetadata;

public class PropertyValue implements PropertyContext {
	private Object simple;
	private Map<String, PropertyValue> complex;
	private List<ArrayItem> array;
	private FieldMetadata fieldMetadata;

	public PropertyValue(Object simple) { this.simple = simple; }
	public PropertyValue(Map<String, PropertyValue> complex) { this.complex = complex; }
	public PropertyValue(List<ArrayItem> array) { this.array = array; }
	public boolean isSimple() { return complex == null && array == null; }
	public boolean isComplex() { return complex != null; }
	public boolean isArray() { return array != null; }
	public Object getSimple() { return simple; }
	public void setSimple(Object simple) { this.simple = simple; }
	public Map<String, PropertyValue> getComplex() { return complex; }
	public List<ArrayItem> getArray() { return array; }
	public FieldMetadata getFieldMetadata() { return fieldMetadata; }
	public void setFieldMetadata(FieldMetadata fieldMetadata) { this.fieldMetadata = fieldMetadata; }
	@Override public String toString() { return String.valueOf(complex != null ? complex : array != null ? array : simple); }
}
