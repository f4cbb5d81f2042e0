/*
 * Rewrites references in a page object in two passes. References that point exactly at
 * ValueController become ValueControllerV2, and references that point exactly at ActionController
 * become ActionControllerV2. Matching uses PageObjectUtils.getPropertyValuesWithExactRef, so no
 * metadata is consulted.
 */
package ru.cg.webbpm.packages.base.converters.v3_117;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cg.webbpm.packages.base.converters.util.PageObjectUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.property.ObjectClassRef;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyValue;

/**
 * Points references to value and action controller scripts at their V2 classes
 */
public class VcAndAcV2RefConverter implements PageObjectConverter {
	private static final Logger LOGGER = LoggerFactory.getLogger(VcAndAcV2RefConverter.class);

	private static final ClassRef VALUE_CONTROLLER_CLASS_REF = ClassRef.ts("component.controller", "ValueController");
	private static final ClassRef VALUE_CONTROLLER_V2_CLASS_REF = ClassRef.ts("component.controller", "ValueControllerV2");
	private static final ClassRef ACTION_CONTROLLER_CLASS_REF = ClassRef.ts("component.controller", "ActionController");
	private static final ClassRef ACTION_CONTROLLER_V2_CLASS_REF = ClassRef.ts("component.controller", "ActionControllerV2");

	@Override
	public void convert(PageObject pageObject) {
		// The two passes look for different class refs, so their order does not change the result.
		convert(pageObject, VALUE_CONTROLLER_CLASS_REF, VALUE_CONTROLLER_V2_CLASS_REF);
		convert(pageObject, ACTION_CONTROLLER_CLASS_REF, ACTION_CONTROLLER_V2_CLASS_REF);
	}

	/**
	 * Shared by both passes: each matching value gets a fresh ObjectClassRef that keeps the
	 * referenced object id and carries newClassRef, and the old ref is logged.
	 */
	private void convert(PageObject pageObject, ClassRef oldClassRef, ClassRef newClassRef) {
		for (PropertyValue propertyValue : PageObjectUtils.getPropertyValuesWithExactRef(pageObject, oldClassRef)) {
			// The cast assumes each returned value holds an ObjectClassRef; any other simple value
			// would throw ClassCastException.
			ObjectClassRef ref = (ObjectClassRef) propertyValue.getSimple();
			propertyValue.setSimple(new ObjectClassRef(ref.getObjectId(), newClassRef));
			LOGGER.info("Reference {} in page object {} was successfully converted", ref, pageObject.getId());
		}
	}
}
