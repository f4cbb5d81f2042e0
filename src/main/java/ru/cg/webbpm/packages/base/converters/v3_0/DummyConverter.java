/*
 * Page object converter that changes nothing; it only logs each page object it is given together
 * with the project name read from the ProjectManager.
 */
package ru.cg.webbpm.packages.base.converters.v3_0;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cg.webbpm.studio.core.api.project.ProjectManager;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;

/**
 * Leaves page objects as they are
 */
public class DummyConverter implements PageObjectConverter {
	private static final Logger LOGGER = LoggerFactory.getLogger(DummyConverter.class);

	/**
	 * Used only to read the project name for the log message.
	 */
	private final ProjectManager projectManager;

	public DummyConverter(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}

	@Override
	public void convert(PageObject pageObject) {
		LOGGER.info("Page object {} of project {} needs no conversion", pageObject.getId(), projectManager.getProjectName());
	}
}
