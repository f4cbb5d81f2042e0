/*
 * Gives each page object that has a component the component's scripts it lacks. For every object
 * returned by the page manager, it asks the component manager for the matching component object,
 * and skips the object when there is none. A component script is copied when no script with its
 * class ref is found on the object, counting removed ones. The copy gets the same id, class ref,
 * metadata and property entries and is appended to the object's scripts. The component's own
 * script object is not put into the page.
 */
package ru.cg.webbpm.packages.base.converters.v3_45;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cg.webbpm.packages.base.converters.util.PageObjectUtils;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.ComponentManager;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.PageManager;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Page;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageConverter;

/**
 * Adds to persistent component instances the component scripts they never had
 */
public class PersistentComponentPageConverter implements PageConverter {
	private static final Logger LOGGER = LoggerFactory.getLogger(PersistentComponentPageConverter.class);

	private final ComponentManager componentManager;
	private final PageManager pageManager;

	public PersistentComponentPageConverter(ComponentManager componentManager, PageManager pageManager) {
		this.componentManager = componentManager;
		this.pageManager = pageManager;
	}

	@Override
	public void convert(Page page) {
		for (PageObject pageObject : pageManager.getPageObjects(page)) {
			PageObject component = componentManager.getComponent(pageObject);
			if (component == null) continue;

			// A script removed from the instance counts as present, so it is not brought back.
			for (Script script : component.getScripts()) {
				// The true flag makes the lookup also see scripts marked removed. Without it, a
				// script removed from the instance would look missing and be added again.
				if (PageObjectUtils.getScriptWithExactClassRef(pageObject, script.getClassRef(), true).isEmpty()) {
					Script copy = new Script(script.getId(), script.getClassRef(), script.getMetadata());
					copy.getProperties().putAll(script.getProperties());
					pageObject.getScripts().add(copy);
					LOGGER.info("Script {} in page object {} was successfully converted", script.getId(), pageObject.getId());
				}
			}
		}
	}
}
