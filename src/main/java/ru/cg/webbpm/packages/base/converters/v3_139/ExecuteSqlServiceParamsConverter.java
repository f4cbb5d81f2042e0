/*
 * Per-script converter that replaces a complex params value with the name and value array built by
 * PropertyValueUtils.toNameValueArray. It handles scripts inheriting the Java class
 * ExecuteSqlService, or the class a subclass passes in. Params that are simple or absent are left
 * alone, and nothing runs when the class has no metadata.
 */
package ru.cg.webbpm.packages.base.converters.v3_139;

import ru.cg.webbpm.packages.base.converters.util.AbstractMetadataConverter;
import ru.cg.webbpm.packages.base.converters.util.PropertyValueUtils;
import ru.cg.webbpm.packages.base.converters.util.ScriptUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.ScriptConverter;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyValue;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Turns the complex params of execute SQL service scripts into name and value items
 */
public class ExecuteSqlServiceParamsConverter extends AbstractMetadataConverter implements ScriptConverter {
	private static final ClassRef SERVICE_CLASS_REF = ClassRef.java("ru.cg.webbpm.modules.database.service", "ExecuteSqlService");
	private static final String PARAMS_KEY = "params";

	private final ClassRef classRef;

	public ExecuteSqlServiceParamsConverter(MetadataManager metadataManager) {
		this(metadataManager, SERVICE_CLASS_REF);
	}

	/**
	 * Subclasses supply their own class ref here; the same params key and rewrite rule then apply
	 * to that class.
	 */
	protected ExecuteSqlServiceParamsConverter(MetadataManager metadataManager, ClassRef classRef) {
		super(metadataManager, classRef);
		this.classRef = classRef;
	}

	@Override
	public void convert(Script script) {
		if (outdatedClassRef) return;

		PropertyValue params = script.getProperties().get(PARAMS_KEY);
		// The null check comes before isComplex, so a script without params is skipped instead of
		// failing.
		if (ScriptUtils.isInherited(script, classRef, metadataManager) && params != null && params.isComplex()) {
			script.getProperties().put(PARAMS_KEY, PropertyValueUtils.toNameValueArray(params));
			logger.info("Script {} was successfully converted", script.getId());
		}
	}
}
