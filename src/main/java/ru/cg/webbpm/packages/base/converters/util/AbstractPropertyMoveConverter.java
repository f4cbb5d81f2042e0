/*
 * Moves one property value from oldKey to newKey on a single script that ScriptUtils.isInherited
 * matches for classRef. As a ScriptConverter it is called once per script, not once per page
 * object.
 */
package ru.cg.webbpm.packages.base.converters.util;

import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.ScriptProperties;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.ScriptConverter;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Moves a property of the scripts inheriting a class to a new key, unless that key is already set
 */
public abstract class AbstractPropertyMoveConverter extends AbstractMetadataConverter implements ScriptConverter {
	private final ClassRef classRef;
	private final String oldKey;
	private final String newKey;

	protected AbstractPropertyMoveConverter(MetadataManager metadataManager, ClassRef classRef, String oldKey, String newKey) {
		super(metadataManager, classRef);
		this.classRef = classRef;
		this.oldKey = oldKey;
		this.newKey = newKey;
	}

	@Override
	public void convert(Script script) {
		if (outdatedClassRef) return;

		ScriptProperties properties = script.getProperties();
		// All three tests must pass, so when newKey is already present the old value stays under
		// oldKey and an existing new value is never overwritten.
		if (ScriptUtils.isInherited(script, classRef, metadataManager) && properties.containsKey(oldKey) && !properties.containsKey(newKey)) {
			// The value returned by remove is what gets stored under newKey, so the same
			// PropertyValue moves in one step.
			properties.put(newKey, properties.remove(oldKey));
			logger.info("Script {} was successfully converted", script.getId());
		}
	}
}
