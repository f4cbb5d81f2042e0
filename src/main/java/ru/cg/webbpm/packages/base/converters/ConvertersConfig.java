/*
 * Builds the single migration registry bean for this package. Each of its 34 entries ties a
 * converter instance to a project version and to the kind of serialized bean it rewrites: a
 * PageObject, a Script or a Page. The injected managers are used here only as converter
 * constructor arguments, so each converter holds the references it needs from the moment it is
 * registered. Entries are written in ascending version order. Several versions carry more than one
 * converter, sometimes for the same bean class and sometimes for different ones.
 */
package ru.cg.webbpm.packages.base.converters;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import ru.cg.webbpm.packages.base.converters.v3_0.DummyConverter;
import ru.cg.webbpm.packages.base.converters.v3_109.ExecuteSqlBtnRefConverter;
import ru.cg.webbpm.packages.base.converters.v3_111.RemoveNavigationScriptConverter;
import ru.cg.webbpm.packages.base.converters.v3_117.AddMultipleSortColumnsConverter;
import ru.cg.webbpm.packages.base.converters.v3_117.VcAndAcV2RefConverter;
import ru.cg.webbpm.packages.base.converters.v3_125.FilterGroupStorageSettingsConverter;
import ru.cg.webbpm.packages.base.converters.v3_132.MoneyFieldToNumberFieldConverter;
import ru.cg.webbpm.packages.base.converters.v3_139.ContainerValueByEventLoaderParamsConverter;
import ru.cg.webbpm.packages.base.converters.v3_139.ExecuteSqlServiceParamsConverter;
import ru.cg.webbpm.packages.base.converters.v3_151.MultiUniqueByValueValidatorV2Converter;
import ru.cg.webbpm.packages.base.converters.v3_176.DefaultValueByEntityGraphServiceV2Converter;
import ru.cg.webbpm.packages.base.converters.v3_176.DefaultValueLoaderServiceConverter;
import ru.cg.webbpm.packages.base.converters.v3_177.RuntimeVariableCurrentDateConverter;
import ru.cg.webbpm.packages.base.converters.v3_192.ClickEventToSuccessActionEventConverter;
import ru.cg.webbpm.packages.base.converters.v3_21.ReportParametersConverter;
import ru.cg.webbpm.packages.base.converters.v3_21.SelectableGridConverter;
import ru.cg.webbpm.packages.base.converters.v3_21.SelectableGridRefConverter;
import ru.cg.webbpm.packages.base.converters.v3_21.SelectableGridRemoveConverter;
import ru.cg.webbpm.packages.base.converters.v3_25.EditableGridColumnHeaderConverter;
import ru.cg.webbpm.packages.base.converters.v3_32.CustomSqlLoadDaoConverter;
import ru.cg.webbpm.packages.base.converters.v3_40.ActionControllerPageObjectConverter;
import ru.cg.webbpm.packages.base.converters.v3_45.PersistentComponentPageConverter;
import ru.cg.webbpm.packages.base.converters.v3_47.OneToManyAutocompleteConverter;
import ru.cg.webbpm.packages.base.converters.v3_47.OneToManyAutocompleteGridEditorConverter;
import ru.cg.webbpm.packages.base.converters.v3_47.OneToManyAutocompleteGridEditorRefConverter;
import ru.cg.webbpm.packages.base.converters.v3_47.OneToManyAutocompleteRefConverter;
import ru.cg.webbpm.packages.base.converters.v3_47.RowClickSelectionTypeInitialValueConverter;
import ru.cg.webbpm.packages.base.converters.v3_47.RowEditionTypeInitialValueConverter;
import ru.cg.webbpm.packages.base.converters.v3_55.LoadingOverlayTypeInitialValueConverter;
import ru.cg.webbpm.packages.base.converters.v3_76.EntityColumnValueInEditorConverter;
import ru.cg.webbpm.packages.base.converters.v3_76.EntityColumnValueInGraphConverter;
import ru.cg.webbpm.packages.base.converters.v3_89.FilterGroupReferenceConverter;
import ru.cg.webbpm.packages.base.converters.v3_93.ValueToInitialValueConverter;
import ru.cg.webbpm.packages.base.converters.v3_94.SetStaticToDateTypeConverter;
import ru.cg.webbpm.studio.core.api.migrations.MigrationRegistry;
import ru.cg.webbpm.studio.core.api.migrations.Version;
import ru.cg.webbpm.studio.core.api.project.ProjectManager;
import ru.cg.webbpm.studio.database.api.EntityAccessorManager;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.ComponentManager;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.PageManager;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Page;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Spring treats this class as a configuration, so the bean method runs once per context and its
 * registry is shared as a singleton. The autowired fields are filled before that method runs,
 * which is why the converters can be built from them directly.
 */
@Configuration
public class ConvertersConfig {
	/**
	 * Passed only to the converter registered for 3.0.3.
	 */
	@Autowired private ProjectManager projectManager;
	/**
	 * Shared by most of the converters below; seven converters take no constructor argument at
	 * all.
	 */
	@Autowired private MetadataManager metadataManager;
	/**
	 * Used only together with pageManager, by the single page-level converter registered for
	 * 3.45.0.
	 */
	@Autowired private ComponentManager componentManager;
	@Autowired private PageManager pageManager;
	/**
	 * Passed only to the PageObject converter registered for 3.77.1.
	 */
	@Autowired private EntityAccessorManager entityAccessorManager;

	/**
	 * The bean name comes from the method name, so renaming the method renames the bean that holds
	 * every registration below.
	 */
	@Bean
	public MigrationRegistry packageMigrationRegistry() {
		MigrationRegistry registry = new MigrationRegistry();
		// The only entry whose version has no qualifier; every later entry is a SNAPSHOT version.
		registry.put(new Version(3, 0, 3), PageObject.class, new DummyConverter(projectManager));
		// The first of four PageObject converters put under the same version and class. Converters
		// also share a version and bean class at 3.47.0, 3.117.0, 3.139.0 and 3.176.0.
		registry.put(new Version(3, 21, 0, "SNAPSHOT"), PageObject.class, new SelectableGridConverter(metadataManager));
		registry.put(new Version(3, 21, 0, "SNAPSHOT"), PageObject.class, new SelectableGridRefConverter(metadataManager));
		registry.put(new Version(3, 21, 0, "SNAPSHOT"), PageObject.class, new SelectableGridRemoveConverter(metadataManager));
		registry.put(new Version(3, 21, 0, "SNAPSHOT"), PageObject.class, new ReportParametersConverter(metadataManager));
		// From here on, Script converters appear alongside PageObject ones. The class argument is
		// part of each registration, so registering a converter under the wrong bean class
		// attaches it to the wrong kind of object.
		registry.put(new Version(3, 25, 0, "SNAPSHOT"), Script.class, new EditableGridColumnHeaderConverter(metadataManager));
		registry.put(new Version(3, 32, 0, "SNAPSHOT"), Script.class, new CustomSqlLoadDaoConverter(metadataManager));
		registry.put(new Version(3, 40, 0, "SNAPSHOT"), PageObject.class, new ActionControllerPageObjectConverter(metadataManager));
		// The only converter registered for whole Page beans, and the only one built from two
		// managers.
		registry.put(new Version(3, 45, 0, "SNAPSHOT"), Page.class, new PersistentComponentPageConverter(componentManager, pageManager));
		registry.put(new Version(3, 47, 0, "SNAPSHOT"), Script.class, new RowClickSelectionTypeInitialValueConverter(metadataManager));
		registry.put(new Version(3, 47, 0, "SNAPSHOT"), Script.class, new RowEditionTypeInitialValueConverter(metadataManager));
		registry.put(new Version(3, 47, 0, "SNAPSHOT"), PageObject.class, new OneToManyAutocompleteRefConverter(metadataManager));
		registry.put(new Version(3, 47, 0, "SNAPSHOT"), PageObject.class, new OneToManyAutocompleteGridEditorRefConverter(metadataManager));
		registry.put(new Version(3, 47, 0, "SNAPSHOT"), PageObject.class, new OneToManyAutocompleteConverter(metadataManager));
		registry.put(new Version(3, 47, 0, "SNAPSHOT"), PageObject.class, new OneToManyAutocompleteGridEditorConverter(metadataManager));
		registry.put(new Version(3, 55, 2, "SNAPSHOT"), Script.class, new LoadingOverlayTypeInitialValueConverter(metadataManager));
		// Shares its version with the next line but not its bean class. The PageObject converter
		// needs the entity accessors, while the Script converter takes no dependencies.
		registry.put(new Version(3, 77, 1, "SNAPSHOT"), PageObject.class, new EntityColumnValueInEditorConverter(entityAccessorManager));
		registry.put(new Version(3, 77, 1, "SNAPSHOT"), Script.class, new EntityColumnValueInGraphConverter());
		registry.put(new Version(3, 89, 0, "SNAPSHOT"), PageObject.class, new FilterGroupReferenceConverter(metadataManager));
		registry.put(new Version(3, 93, 0, "SNAPSHOT"), Script.class, new ValueToInitialValueConverter(metadataManager));
		registry.put(new Version(3, 94, 0, "SNAPSHOT"), Script.class, new SetStaticToDateTypeConverter(metadataManager));
		registry.put(new Version(3, 109, 3, "SNAPSHOT"), PageObject.class, new ExecuteSqlBtnRefConverter(metadataManager));
		// Converters built without arguments, like this one, depend on nothing injected into this
		// configuration.
		registry.put(new Version(3, 111, 0, "SNAPSHOT"), PageObject.class, new RemoveNavigationScriptConverter());
		registry.put(new Version(3, 117, 0, "SNAPSHOT"), PageObject.class, new VcAndAcV2RefConverter());
		registry.put(new Version(3, 117, 0, "SNAPSHOT"), PageObject.class, new AddMultipleSortColumnsConverter(metadataManager));
		registry.put(new Version(3, 125, 1, "SNAPSHOT"), PageObject.class, new FilterGroupStorageSettingsConverter(metadataManager));
		registry.put(new Version(3, 132, 0, "SNAPSHOT"), PageObject.class, new MoneyFieldToNumberFieldConverter(metadataManager));
		registry.put(new Version(3, 139, 0, "SNAPSHOT"), Script.class, new ExecuteSqlServiceParamsConverter(metadataManager));
		registry.put(new Version(3, 139, 0, "SNAPSHOT"), Script.class, new ContainerValueByEventLoaderParamsConverter(metadataManager));
		registry.put(new Version(3, 151, 6, "SNAPSHOT"), PageObject.class, new MultiUniqueByValueValidatorV2Converter());
		registry.put(new Version(3, 176, 0, "SNAPSHOT"), PageObject.class, new DefaultValueLoaderServiceConverter());
		registry.put(new Version(3, 176, 0, "SNAPSHOT"), PageObject.class, new DefaultValueByEntityGraphServiceV2Converter());
		registry.put(new Version(3, 177, 3, "SNAPSHOT"), PageObject.class, new RuntimeVariableCurrentDateConverter());
		// The latest registered version. A converter for a later release belongs after it to keep
		// the list in ascending order.
		registry.put(new Version(3, 192, 0, "SNAPSHOT"), PageObject.class, new ClickEventToSuccessActionEventConverter(metadataManager));
		return registry;
	}

}
