/*
 * Reassigns every script in a page object that ScriptUtils.isInherited matches for the old class
 * to the new class. It also reloads that script's metadata from the metadata manager and leaves
 * its properties as they are. The whole pass is skipped when either class has no metadata.
 */
package ru.cg.webbpm.packages.base.converters.util;

import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Gives the scripts inheriting the old class the new class, keeping their properties
 */
public abstract class AbstractClassConverter extends AbstractMetadataConverter implements PageObjectConverter {
	private final ClassRef oldClassRef;
	private final ClassRef newClassRef;

	protected AbstractClassConverter(MetadataManager metadataManager, ClassRef oldClassRef, ClassRef newClassRef) {
		// Both refs go to the base check, so a missing old or a missing new class sets
		// outdatedClassRef.
		super(metadataManager, oldClassRef, newClassRef);
		this.oldClassRef = oldClassRef;
		this.newClassRef = newClassRef;
	}

	@Override
	public void convert(PageObject pageObject) {
		if (outdatedClassRef) return;

		for (Script script : pageObject.getScripts()) {
			if (ScriptUtils.isInherited(script, oldClassRef, metadataManager)) {
				script.setClassRef(newClassRef);
				// The metadata is read from the new ref right after the class is set, so the
				// script's class and metadata agree.
				script.setMetadata(metadataManager.getMetadata(newClassRef));
				logger.info("Script {} in page object {} was successfully converted", script.getId(), pageObject.getId());
			}
		}
	}
}
