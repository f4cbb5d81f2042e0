// Stand-in for the host's PageManager.
package ru.cg.webbpm.studio.subsystems.page_designer.serialization.api;

import java.util.List;

import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Page;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;

public interface PageManager {
	List<PageObject> getPageObjects(Page page);
}
