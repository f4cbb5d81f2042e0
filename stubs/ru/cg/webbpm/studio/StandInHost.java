// Stand-in for the host's start: it hands ConvertersConfig the five managers; main migrates an example page.
package ru.cg.webbpm.studio;

import static ru.cg.webbpm.script_metadata.models.ClassRef.java;
import static ru.cg.webbpm.script_metadata.models.ClassRef.ts;

import java.util.*;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import ru.cg.webbpm.modules.database.bean.QueryTable;
import ru.cg.webbpm.modules.database.bean.entity_graph.DefaultEntityGraph;
import ru.cg.webbpm.packages.base.converters.ConvertersConfig;
import ru.cg.webbpm.packages.base.converters.util.ScriptUtils;
import ru.cg.webbpm.script_metadata.models.*;
import ru.cg.webbpm.studio.core.api.migrations.*;
import ru.cg.webbpm.studio.core.api.project.ProjectManager;
import ru.cg.webbpm.studio.database.api.EntityAccessorManager;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.*;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.*;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

public class StandInHost {
	private static final Map<ClassRef, ClassMetadata> CLASSES = new HashMap<>();
	public static final MetadataManager METADATA = CLASSES::get;

	static {
		ClassMetadata grid = add(null, "", "BaseGrid"), field = add(null, ".field", "Field");
		add(grid, ".editablegrid", "EditableGrid");
		add(field, ".field", "DateField", "MoneyField", "NumberField", "OneToManyAutocomplete");
		add(null, "", "SelectableGrid", "NavigationScript");
		add(null, ".button", "ReportButton", "ExecuteSqlBtn", "ExecuteSqlButton");
		add(null, ".editablegrid", "EditableColumn");
		add(null, ".editablegrid.editors", "OneToManyAutocompleteGridEditor");
		add(null, ".field.onetomany", "OneToManyAutocomplete", "OneToManyAutocompleteGridEditor");
		add(null, ".controller", "ActionController", "ActionControllerV2", "ValueController", "ValueControllerV2");
		add(null, ".filter", "Filter", "FilterGroup");
		add(null, ".container", "ContainerValueByEventLoader");
		add(null, ".validator", "MultiUniqueByValueValidator", "MultiUniqueByValueValidatorV2");
		add(null, "ru.cg.webbpm.modules.database.dao", "CustomSqlLoadDao");
		add(null, "ru.cg.webbpm.modules.database.service", "ExecuteSqlService", "DefaultValueLoaderService",
				"DefaultValueByEntityGraphService", "DefaultValueByEntityGraphServiceV2");
		add(null, "ru.cg.webbpm.modules.database.bean.entity_graph", "DefaultEntityGraph");
	}

	/** Adds Java classes of a package in "ru.", else TypeScript classes of "component" and the package suffix. */
	private static ClassMetadata add(ClassMetadata parent, String packageName, String... names) {
		ClassMetadata metadata = null;
		for (String name : names) {
			ClassRef ref = packageName.startsWith("ru.") ? java(packageName, name) : ts("component" + packageName, name);
			CLASSES.put(ref, metadata = new ClassMetadata(ref, parent));
		}
		return metadata;
	}

	/** Builds the host's Spring context around ConvertersConfig and returns its migration registry. */
	public static MigrationRegistry start(Map<String, PageObject> components) {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		context.registerBean(MetadataManager.class, () -> METADATA);
		context.registerBean(EntityAccessorManager.class, () -> (pageObject, propertyContext, value) -> pageObject.getScripts().stream()
				.flatMap(script -> ScriptUtils.getPropertyValues(script, v -> v.getSimple() instanceof DefaultEntityGraph).stream())
				.flatMap(v -> ((DefaultEntityGraph) v.getSimple()).getNodes().stream())
				.map(node -> new QueryTable(node.getSchemaName(), node.getTableName(), node.getEntityName())).toList());
		context.registerBean(ComponentManager.class, () -> pageObject -> components.get(pageObject.getId()));
		context.registerBean(PageManager.class, () -> Page::getObjects);
		context.registerBean(ProjectManager.class, () -> () -> "example");
		context.register(ConvertersConfig.class);
		context.refresh();
		return context.getBean(MigrationRegistry.class);
	}

	private static void add(PageObject object, ClassRef classRef, String key, Object value) {
		Script script = new Script(object.getId() + "-" + classRef.getClassName(), classRef, METADATA.getMetadata(classRef));
		script.getProperties().put(key, value);
		object.getScripts().add(script);
	}

	public static void main(String[] args) {
		PageObject grid = new PageObject("grid"), field = new PageObject("field"), button = new PageObject("button");
		add(grid, ts("component.editablegrid", "EditableGrid"), "sortColumn", "name");
		add(grid, ts("component", "SelectableGrid"), "multiSelect", true);
		add(field, ts("component.field", "DateField"), "value", "${currentDate}");
		add(button, ts("component.button", "ExecuteSqlButton"), "sql", "select 1");
		add(button, ts("component.controller", "ActionController"), "event", "click");
		Page page = new Page("example");
		page.getObjects().addAll(List.of(grid, field, button));

		start(Map.of()).migrate(new Version(3, 0, 0), page);
		for (PageObject object : page.getObjects()) {
			System.out.println("Page object " + object.getId());
			for (Script script : object.getScripts().getAllItems()) {
				System.out.println((object.getScripts().contains(script) ? "  " : "  removed ") + script.getClassRef() + " " + script.getProperties());
			}
		}
	}
}
