// Stand-in for the host's ComponentManager.
package ru.cg.webbpm.studio.subsystems.page_designer.serialization.api;

import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;

public interface ComponentManager {
	PageObject getComponent(PageObject pageObject);
}
