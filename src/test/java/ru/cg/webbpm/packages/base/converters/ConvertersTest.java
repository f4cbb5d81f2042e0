/*
 * Builds pages in memory, runs the migration registry from StandInHost.start over them from a
 * chosen 3.x version, and checks the changed scripts through their string forms. The helpers ref,
 * value, complex and script build class refs, property values and scripts. migrate, migrated and
 * turned run a migration and hand back the objects they built, which the registry changes in
 * place. get renders a property or the whole property set, and log captures System.err. The last
 * tests call ScriptUtils, PageObjectUtils and PropertyValueUtils directly.
 */
package ru.cg.webbpm.packages.base.converters;

import static org.junit.jupiter.api.Assertions.*;
import static ru.cg.webbpm.studio.StandInHost.METADATA;

import java.io.*;
import java.util.*;

import org.junit.jupiter.api.Test;

import ru.cg.webbpm.modules.database.bean.entity_graph.*;
import ru.cg.webbpm.modules.database.bean.entity_graph.condition.*;
import ru.cg.webbpm.packages.base.converters.util.*;
import ru.cg.webbpm.packages.base.converters.v3_94.SetStaticToDateTypeConverter;
import ru.cg.webbpm.script_metadata.models.*;
import ru.cg.webbpm.studio.StandInHost;
import ru.cg.webbpm.studio.core.api.migrations.Version;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.*;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.property.ObjectClassRef;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.*;

/** Runs the converters as the host joins them, from just below each one's version, then the rules they rest on. */
class ConvertersTest {
	/** A name in "ru." is a Java class, any other a TypeScript class under "component", such as "field.Field". */
	static ClassRef ref(String name) {
		String full = name.startsWith("ru.") ? name : "component." + name;
		int dot = full.lastIndexOf('.');
		// The == test is true only when no prefix was added, since concatenation makes a new
		// String, so names in ru. get Java refs. For example, "field.Field" becomes
		// ts("component.field", "Field"), "BaseGrid" becomes ts("component", "BaseGrid") and
		// "ru.a.B" becomes java("ru.a", "B").
		return full == name ? ClassRef.java(name.substring(0, dot), name.substring(dot + 1)) : ClassRef.ts(full.substring(0, dot), full.substring(dot + 1));
	}

	static PropertyValue value(Object value) {
		// Leaves a PropertyValue as it is, so callers can pass one built by complex or one
		// carrying field metadata. Any other value, null included, is wrapped.
		return value instanceof PropertyValue propertyValue ? propertyValue : new PropertyValue(value);
	}

	static PropertyValue complex(Object... keysAndValues) {
		Map<String, PropertyValue> values = new LinkedHashMap<>();
		// Reads the arguments as key, value pairs in order. A key that is not a String throws
		// ClassCastException, and an odd count throws ArrayIndexOutOfBoundsException at the last
		// key. The LinkedHashMap keeps the given order.
		for (int i = 0; i < keysAndValues.length; i += 2) values.put((String) keysAndValues[i], value(keysAndValues[i + 1]));
		return new PropertyValue(values);
	}

	static Script script(PageObject object, String className, Object... keysAndValues) {
		// The id is the class name plus the number of scripts the object already holds, so the
		// first script of an empty object gets, for example, "field.Field0". A name METADATA
		// lacks, such as "Unknown", gets null metadata.
		Script script = new Script(className + object.getScripts().size(), ref(className), METADATA.getMetadata(ref(className)));
		script.getProperties().putAll(complex(keysAndValues).getComplex());
		object.getScripts().add(script);
		return script;
	}

	static void migrate(Map<String, PageObject> components, int minor, PageObject... objects) {
		Page page = new Page("page");
		page.getObjects().addAll(List.of(objects));
		// Each call starts a new Spring context. components maps a page object id to its component
		// object, and 3.minor.0 is the version the registry migrates from.
		StandInHost.start(components).migrate(new Version(3, minor, 0), page);
	}

	/** Migrates, from 3.minor.0, an object "form" that holds one script, and returns the script. */
	static Script migrated(int minor, String className, Object... keysAndValues) {
		PageObject form = new PageObject("form");
		Script script = script(form, className, keysAndValues);
		// With no components, the 3.45 step adds nothing here.
		migrate(Map.of(), minor, form);
		return script;
	}

	/** Migrates a script that refers to itself under its own class. */
	static Script turned(int minor, String className) {
		// The ObjectClassRef names object "form" and prints as "form:" plus the class ref, so a
		// ref converter's rewrite shows up in that string.
		return migrated(minor, className, "ref", new ObjectClassRef("form", ref(className)));
	}

	static String get(Script script, String key) {
		// A null key renders the whole property set, which is used to check that a moved key is
		// gone. An absent key renders as "null", as the storageSettings and sortColumn checks
		// expect.
		return String.valueOf(key == null ? script.getProperties() : script.getProperties().get(key));
	}

	@Test
	void registryRunsOnlyConvertersNewerThanTheProject() {
		PageObject grid = new PageObject("grid");
		Script editableGrid = script(grid, "editablegrid.EditableGrid");
		Script selectableGrid = script(grid, "SelectableGrid", "multiSelect", true);
		// Migrating from 3.46 skips the 3.21 step, so SelectableGrid is neither merged nor
		// removed, while later steps still give EditableGrid its default row click and edition
		// types.
		migrate(Map.of(), 46, grid);
		assertEquals("SINGLE_SELECT_CLICK DOUBLE_CLICK", get(editableGrid, "rowClickSelectionType") + " " + get(editableGrid, "rowEditionType"));
		assertTrue(grid.getScripts().contains(selectableGrid));
	}

	/** Runs the job and returns what it logged. */
	static String log(Runnable job) {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Autoflush sends each write straight into the buffer. Output is caught only if it goes to
		// System.err while the job runs.
		System.setErr(new PrintStream(log, true));
		try {
			job.run();
		} finally {
			// Restored in finally, so a failing job does not leave System.err redirected for later
			// tests.
			System.setErr(err);
		}
		return log.toString();
	}

	@Test
	void v3_0LogsThatThePageObjectNeedsNoConversion() {
		// From 3.0 every step runs and none changes a plain Field, so the object is logged as
		// unchanged. "example" is the project name the registered ProjectManager returns.
		assertTrue(log(() -> migrated(0, "field.Field")).contains("Page object form of project example needs no conversion"));
	}

	@Test
	void v3_21MergesAndRemovesSelectableGridAndTurnsReportParametersIntoArray() {
		PageObject grid = new PageObject("grid");
		Script editableGrid = script(grid, "editablegrid.EditableGrid", "pageSize", 10);
		Script selectableGrid = script(grid, "SelectableGrid", "pageSize", 50, "multiSelect", true);
		// From 3.20 the 3.21 step merges SelectableGrid into EditableGrid. EditableGrid keeps its
		// own pageSize of 10 over 50 and takes multiSelect, and the SelectableGrid script is
		// removed.
		migrate(Map.of(), 20, grid);
		assertEquals("10 true", get(editableGrid, "pageSize") + " " + get(editableGrid, "multiSelect"));
		assertFalse(grid.getScripts().contains(selectableGrid));
		// References to SelectableGrid now point at BaseGrid.
		assertEquals("form:component.BaseGrid", get(turned(20, "SelectableGrid"), "ref"));
		// The parameters map {id=7} becomes a list of name, value pairs.
		assertEquals("[{name=id, value=7}]", get(migrated(20, "button.ReportButton", "parameters", complex("id", 7)), "parameters"));
	}

	@Test
	void v3_25MovesHeaderUnlessHeaderNameIsSet() {
		// With no headerName set, header moves to headerName and header is gone.
		assertEquals("{headerName=A}", get(migrated(24, "editablegrid.EditableColumn", "header", "A"), null));
		// A set headerName blocks the move, so both keys stay.
		assertEquals("{header=A, headerName=B}", get(migrated(24, "editablegrid.EditableColumn", "header", "A", "headerName", "B"), null));
	}

	@Test
	void v3_32MovesQueryToSql() {
		// This uses a Java class ref: the step renames query to sql on CustomSqlLoadDao.
		assertEquals("{sql=select 1}", get(migrated(31, "ru.cg.webbpm.modules.database.dao.CustomSqlLoadDao", "query", "select 1"), null));
	}

	@Test
	void v3_40SetsActionControllerPageObjectUnlessSet() {
		// An unset pageObject gets the id of the object holding the controller, "form".
		assertEquals("form", get(migrated(39, "controller.ActionController"), "pageObject"));
		// A pageObject that is already set is kept.
		assertEquals("list", get(migrated(39, "controller.ActionController", "pageObject", "list"), "pageObject"));
	}

	@Test
	void v3_45AddsComponentScriptsThatTheInstanceNeverHad() {
		PageObject component = new PageObject("component"), instance = new PageObject("instance");
		Script group = script(component, "filter.FilterGroup", "name", "group");
		script(component, "NavigationScript");
		// The instance's NavigationScript is added and at once marked removed, so the component's
		// NavigationScript must not come back.
		instance.getScripts().remove(script(instance, "NavigationScript"));
		// The map makes "component" the component of the object with id "instance". Only the
		// instance is in the page.
		migrate(Map.of("instance", component), 44, instance);
		List<Script> scripts = instance.getScripts().getAllItems();
		// The two are the removed NavigationScript, still listed by getAllItems, and the copied
		// FilterGroup appended after it.
		assertEquals(2, scripts.size());
		assertEquals(group.getClassRef() + " group", scripts.get(1).getClassRef() + " " + get(scripts.get(1), "name"));
		// The component is not in the page, so later steps never reach its own FilterGroup, which
		// still has no storageSettings.
		assertEquals("null", get(group, "storageSettings"));
	}

	@Test
	void v3_47MovesOneToManyAutocompletesAndKeepsSetGridValues() {
		Script field = turned(46, "field.OneToManyAutocomplete");
		assertEquals("form:component.field.onetomany.OneToManyAutocomplete", get(field, "ref"));
		// The class converter also swaps in the new class's metadata object.
		assertSame(METADATA.getMetadata(ref("field.onetomany.OneToManyAutocomplete")), field.getMetadata());
		Script editor = turned(46, "editablegrid.editors.OneToManyAutocompleteGridEditor");
		assertEquals("form:component.field.onetomany.OneToManyAutocompleteGridEditor", get(editor, "ref"));
		assertEquals(ref("field.onetomany.OneToManyAutocompleteGridEditor"), editor.getClassRef());
		// Set values survive the step that filled in SINGLE_SELECT_CLICK and DOUBLE_CLICK when
		// migrating from 3.46.
		Script grid = migrated(46, "editablegrid.EditableGrid", "rowClickSelectionType", "NONE", "rowEditionType", "CLICK");
		assertEquals("NONE CLICK", get(grid, "rowClickSelectionType") + " " + get(grid, "rowEditionType"));
	}

	@Test
	void v3_55SetsLoadingOverlayDefaultsUnlessSet() {
		Script grid = migrated(55, "BaseGrid", "loadingOverlayType", "SPINNER");
		// A set loadingOverlayType is kept, while the missing no-rows message gets its default
		// text.
		assertEquals("SPINNER Данные отсутствуют", get(grid, "loadingOverlayType") + " " + get(grid, "noRowsOverlayMessage"));
		// The converter's logger name and the script kind appear in the captured log.
		assertTrue(log(() -> migrated(55, "BaseGrid")).contains("v3_55.LoadingOverlayTypeInitialValueConverter - BaseGrid script"));
	}

	@Test
	void v3_77FillsEntityColumnsFromMatchingAliasAndRebuildsGraphColumns() {
		ConditionGroup conditions = new ConditionGroup();
		// This column has no schema or table, and the step fills them from the graph node whose
		// entity name is "person".
		conditions.getConditions().add(new Condition(new EntityColumn(null, null, "person", "id")));
		// The old.old columns are replaced as well, not only the empty ones.
		DefaultGraphBinding binding = new DefaultGraphBinding(new EntityColumn[] {new EntityColumn("old", "old", "person", "id")},
				new EntityColumn[] {new EntityColumn(null, null, "person", "parent")}, null);
		PropertyValue graph = value(new DefaultEntityGraph(List.of(new DefaultGraphNode("person", "hr", "people", conditions)),
				new DefaultGraphBinding[][] {{binding}}, null));
		graph.setFieldMetadata(new FieldMetadata(METADATA.getMetadata(ref("ru.cg.webbpm.modules.database.bean.entity_graph.DefaultEntityGraph"))));
		PageObject grid = new PageObject("grid");
		// kept has its schema set and an entity the graph lacks. columns holds a nested column to
		// fill.
		Script script = script(grid, "BaseGrid", "graph", graph, "kept", new EntityColumn("crm", null, "other", "name"),
				"columns", complex("name", new EntityColumn(null, null, "person", "name")));
		migrate(Map.of(), 76, grid);
		// The person columns get schema hr and table people from the node, and kept is left as it
		// was.
		assertEquals("{name=hr.people:person.name} crm.null:other.name", get(script, "columns") + " " + get(script, "kept"));
		assertEquals("hr.people:person.id", conditions.getConditions().get(0).getColumn().toString());
		assertEquals("hr.people:person.id hr.people:person.parent", binding.getRefOnColumns()[0] + " " + binding.getRefToColumns()[0]);
		// The added column has no schema and an entity that no graph node names, so the rerun
		// throws even though the first script is already converted.
		script(grid, "BaseGrid", "unknown", new EntityColumn(null, null, "nobody", "name"));
		assertThrows(RuntimeException.class, () -> migrate(Map.of(), 76, grid));
	}

	@Test
	void v3_89TurnsFilterGroupIdIntoReference() {
		// The string id "groups" becomes a reference to the FilterGroup object "groups".
		assertEquals("groups:component.filter.FilterGroup", get(migrated(88, "filter.Filter", "filterGroup", "groups"), "filterGroup"));
	}

	@Test
	void v3_93MovesValueToInitialValue() {
		// NumberField inherits from Field in METADATA, so the 3.93 step applies to it.
		assertEquals("{initialValue=5}", get(migrated(92, "field.NumberField", "value", 5), null));
	}

	@Test
	void v3_94SetsStaticDateTypeUnlessSet() {
		assertEquals("STATIC", get(migrated(93, "field.DateField"), "dateType"));
		// A set dateType is not overwritten.
		assertEquals("DYNAMIC", get(migrated(93, "field.DateField", "dateType", "DYNAMIC"), "dateType"));
	}

	@Test
	void v3_109PointsExecuteSqlBtnReferencesAtExecuteSqlButton() {
		// References to ExecuteSqlBtn now point at ExecuteSqlButton.
		assertEquals("form:component.button.ExecuteSqlButton", get(turned(108, "button.ExecuteSqlBtn"), "ref"));
	}

	@Test
	void v3_111RemovesNavigationScript() {
		PageObject form = new PageObject("form");
		Script script = script(form, "NavigationScript");
		migrate(Map.of(), 110, form);
		// contains is false for a script marked removed, though getAllItems still lists it.
		assertFalse(form.getScripts().contains(script));
	}

	@Test
	void v3_117PointsControllerReferencesAtV2AndTurnsSortColumnIntoList() {
		assertEquals("form:component.controller.ValueControllerV2", get(turned(116, "controller.ValueController"), "ref"));
		assertEquals("form:component.controller.ActionControllerV2", get(turned(116, "controller.ActionController"), "ref"));
		Script grid = migrated(116, "BaseGrid", "sortColumn", "name");
		// The single sortColumn becomes the list sortColumns, and the old key is gone.
		assertEquals("[name] null", get(grid, "sortColumns") + " " + get(grid, "sortColumn"));
	}

	@Test
	void v3_125SetsFilterGroupStorageSettings() {
		// storageKey is set to the id of the object holding the filter group.
		assertEquals("{storageKey=form}", get(migrated(125, "filter.FilterGroup"), "storageSettings"));
	}

	@Test
	void v3_132TurnsMoneyFieldIntoNumberField() {
		Script field = migrated(131, "field.MoneyField");
		assertEquals(ref("field.NumberField"), field.getClassRef());
		// The metadata is swapped for NumberField's, not only the class ref.
		assertSame(METADATA.getMetadata(field.getClassRef()), field.getMetadata());
	}

	@Test
	void v3_139TurnsServiceAndLoaderParamsIntoArrays() {
		// Map entries become name, value pairs in their given order.
		assertEquals("[{name=a, value=1}, {name=b, value=2}]", get(migrated(138, "ru.cg.webbpm.modules.database.service.ExecuteSqlService", "params", complex("a", 1, "b", 2)), "params"));
		assertEquals("[{name=c, value=3}]", get(migrated(138, "container.ContainerValueByEventLoader", "params", complex("c", 3)), "params"));
	}

	@Test
	void v3_151TurnsValidatorIntoV2() {
		assertEquals(ref("validator.MultiUniqueByValueValidatorV2"), migrated(150, "validator.MultiUniqueByValueValidator").getClassRef());
	}

	@Test
	void v3_176TurnsDefaultValueServicesIntoEntityGraphServiceV2() {
		// A Java class ref prints as the package plus the class name.
		assertEquals("ru.cg.webbpm.modules.database.service.DefaultValueByEntityGraphServiceV2",
				migrated(175, "ru.cg.webbpm.modules.database.service.DefaultValueLoaderService").getClassRef().toString());
	}

	@Test
	void v3_177RenamesCurrentDateVariableAtAnyDepth() {
		// The variable is renamed inside a nested value, here min.from.
		assertEquals("{from=${CURRENT_DATE}}", get(migrated(177, "field.Field", "min", complex("from", "${currentDate}")), "min"));
	}

	@Test
	void v3_192SetsSuccessActionOnlyBesideExecuteSqlButton() {
		PageObject button = new PageObject("button");
		script(button, "button.ExecuteSqlButton");
		Script controller = script(button, "controller.ActionController", "event", "click");
		// The controller shares its object with an ExecuteSqlButton, so its click event becomes
		// successAction.
		migrate(Map.of(), 191, button);
		assertEquals("successAction", get(controller, "event"));
		// Alone in its object, the controller keeps click.
		assertEquals("click", get(migrated(191, "controller.ActionController", "event", "click"), "event"));
	}

	@Test
	void converterWhoseClassIsAbsentFromMetadataLeavesScriptsUntouched() {
		Script dateField = script(new PageObject("field"), "field.DateField");
		// A metadata manager that knows no class makes convert return before isInherited, which
		// would throw, so no dateType is added.
		new SetStaticToDateTypeConverter(classRef -> null).convert(dateField);
		assertTrue(dateField.getProperties().isEmpty());
	}

	@Test
	void isInheritedThrowsWhenEitherSideHasNoMetadata() {
		Script field = script(new PageObject("field"), "field.Field");
		// The target class is unknown here.
		assertThrows(RuntimeException.class, () -> ScriptUtils.isInherited(field, ref("Unknown"), METADATA));
		Script unknown = script(new PageObject("other"), "Unknown");
		// The script's class is unknown, so its metadata is null.
		assertThrows(RuntimeException.class, () -> ScriptUtils.isInherited(unknown, ref("field.Field"), METADATA));
	}

	@Test
	void getScriptFindsRemovedScriptsAndWrapsFailuresWithObjectId() {
		PageObject form = new PageObject("form");
		Script removed = script(form, "NavigationScript");
		form.getScripts().remove(removed);
		// With the flag, removed scripts are searched; without it, the removed script is not
		// found.
		assertSame(removed, PageObjectUtils.getScriptWithExactClassRef(form, removed.getClassRef(), true).get());
		assertFalse(PageObjectUtils.getScriptWithExactClassRef(form, removed.getClassRef()).isPresent());
		script(form, "Unknown");
		// The Unknown script has no metadata, so the inheritance check throws, and the failure is
		// rethrown with the object id in its message.
		assertEquals("Can't find script in object=form", assertThrows(RuntimeException.class,
				() -> PageObjectUtils.getScriptWithInheritedClassRef(form, ref("BaseGrid"), METADATA)).getMessage());
	}

	@Test
	void isNotEmptyLooksThroughRemovedItemsAndNestedValues() {
		ArrayItem removed = new ArrayItem(value("x"));
		removed.setRemoved(true);
		// null is empty but a PropertyValue holding null is not. A removed array item counts as
		// empty, and a nested complex value is searched down to its leaf.
		assertFalse(PropertyValueUtils.isNotEmpty(null));
		assertTrue(PropertyValueUtils.isNotEmpty(value(null)));
		assertFalse(PropertyValueUtils.isNotEmpty(complex("a", new PropertyValue(List.of(removed)))));
		assertTrue(PropertyValueUtils.isNotEmpty(complex("a", complex("b", 1))));
	}
}
