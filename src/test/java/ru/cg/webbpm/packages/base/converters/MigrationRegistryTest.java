package ru.cg.webbpm.packages.base.converters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.StandInHost;
import ru.cg.webbpm.studio.core.api.migrations.Version;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Page;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;

class MigrationRegistryTest {
	static Script script(String id, ClassRef classRef) {
		return new Script(id, classRef, StandInHost.METADATA.getMetadata(classRef));
	}

	@Test
	void migrateRunsOnlyConvertersNewerThanTheProject() {
		PageObject grid = new PageObject("grid");
		Script editableGrid = script("editable", ClassRef.ts("component.editablegrid", "EditableGrid"));
		Script selectableGrid = script("selectable", ClassRef.ts("component", "SelectableGrid"));
		selectableGrid.getProperties().put("multiSelect", true);
		grid.getScripts().add(editableGrid);
		grid.getScripts().add(selectableGrid);
		Page page = new Page("page");
		page.getObjects().add(grid);

		StandInHost.start(Map.of()).migrate(new Version(3, 46, 0), page);

		assertEquals("SINGLE_SELECT_CLICK", editableGrid.getProperties().getSimple("rowClickSelectionType"));
		assertEquals("DOUBLE_CLICK", editableGrid.getProperties().getSimple("rowEditionType"));
		assertTrue(grid.getScripts().contains(selectableGrid));
		assertEquals(null, editableGrid.getProperties().get("multiSelect"));
	}
}
