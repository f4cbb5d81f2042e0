/*
 * Rewrites reference values in a page object. For each property value that PageObjectUtils reports
 * as a reference to a script inheriting the old class, it stores a new ObjectClassRef with the
 * same object id and the new class. Scripts themselves are not changed here.
 */
package ru.cg.webbpm.packages.base.converters.util;

import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.property.ObjectClassRef;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyValue;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Points references to scripts inheriting the old class at the new class
 */
public abstract class AbstractRefConverter extends AbstractMetadataConverter implements PageObjectConverter {
	private final ClassRef oldClassRef;
	private final ClassRef newClassRef;

	protected AbstractRefConverter(MetadataManager metadataManager, ClassRef oldClassRef, ClassRef newClassRef) {
		// Only the old class is passed to the metadata check, so the new class is not looked up.
		super(metadataManager, oldClassRef);
		this.oldClassRef = oldClassRef;
		this.newClassRef = newClassRef;
	}

	@Override
	public void convert(PageObject pageObject) {
		if (outdatedClassRef) return;

		for (PropertyValue propertyValue : PageObjectUtils.getPropertyValuesWithInheritedRef(pageObject, oldClassRef, metadataManager)) {
			ObjectClassRef ref = (ObjectClassRef) propertyValue.getSimple();
			// A fresh ObjectClassRef replaces the old one instead of editing it, so the old ref
			// stays intact for the log line below.
			propertyValue.setSimple(new ObjectClassRef(ref.getObjectId(), newClassRef));
			logger.info("Reference {} in page object {} was successfully converted", ref, pageObject.getId());
		}
	}
}
