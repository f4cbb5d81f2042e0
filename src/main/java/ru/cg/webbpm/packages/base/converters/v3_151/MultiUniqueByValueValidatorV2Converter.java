/*
 * Swaps a script's class ref from oldClassRef to newClassRef when the two are equal. It does not
 * consult metadata and does not touch the script's properties or metadata. The public constructor
 * sets the validator classes, and the protected one lets subclasses reuse the same swap for other
 * class pairs.
 */
package ru.cg.webbpm.packages.base.converters.v3_151;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;

/**
 * Turns multi unique by value validator scripts into their V2 class
 */
public class MultiUniqueByValueValidatorV2Converter implements PageObjectConverter {
	private static final Logger LOGGER = LoggerFactory.getLogger(MultiUniqueByValueValidatorV2Converter.class);

	private static final ClassRef VALIDATOR_CLASS_REF = ClassRef.ts("component.validator", "MultiUniqueByValueValidator");
	private static final ClassRef VALIDATOR_V2_CLASS_REF = ClassRef.ts("component.validator", "MultiUniqueByValueValidatorV2");

	private final ClassRef oldClassRef;
	private final ClassRef newClassRef;

	public MultiUniqueByValueValidatorV2Converter() {
		this(VALIDATOR_CLASS_REF, VALIDATOR_V2_CLASS_REF);
	}

	protected MultiUniqueByValueValidatorV2Converter(ClassRef oldClassRef, ClassRef newClassRef) {
		this.oldClassRef = oldClassRef;
		this.newClassRef = newClassRef;
	}

	@Override
	public void convert(PageObject pageObject) {
		for (Script script : pageObject.getScripts()) {
			// equals is called on oldClassRef, so a script whose class ref is null is simply not
			// matched.
			if (oldClassRef.equals(script.getClassRef())) {
				script.setClassRef(newClassRef);
				LOGGER.info("Script {} in page object {} was successfully converted", script.getId(), pageObject.getId());
			}
		}
	}
}
