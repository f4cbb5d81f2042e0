/*
 * Deletes from a page object the script whose class ref matches NavigationScript exactly. No
 * metadata lookup is made, so it runs even when that class is unknown to metadata.
 */
package ru.cg.webbpm.packages.base.converters.v3_111;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cg.webbpm.packages.base.converters.util.PageObjectUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;

/**
 * Removes the navigation script from page objects
 */
public class RemoveNavigationScriptConverter implements PageObjectConverter {
	private static final Logger LOGGER = LoggerFactory.getLogger(RemoveNavigationScriptConverter.class);

	private static final ClassRef NAVIGATION_SCRIPT_CLASS_REF = ClassRef.ts("component", "NavigationScript");

	@Override
	public void convert(PageObject pageObject) {
		// At most the one script in the returned Optional is removed per call. A page without such
		// a script is left unchanged and nothing is logged.
		PageObjectUtils.getScriptWithExactClassRef(pageObject, NAVIGATION_SCRIPT_CLASS_REF).ifPresent(script -> {
			pageObject.getScripts().remove(script);
			LOGGER.info("Page object {} was successfully converted", pageObject.getId());
		});
	}
}
