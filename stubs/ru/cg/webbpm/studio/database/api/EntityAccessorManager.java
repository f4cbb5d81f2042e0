// Stand-in for the host's EntityAccessorManager.
package ru.cg.webbpm.studio.database.api;

import java.util.List;

import ru.cg.webbpm.modules.database.bean.QueryTable;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyContext;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyValue;

public interface EntityAccessorManager {
	List<QueryTable> getEntities(PageObject pageObject, PropertyContext context, PropertyValue value);
}
