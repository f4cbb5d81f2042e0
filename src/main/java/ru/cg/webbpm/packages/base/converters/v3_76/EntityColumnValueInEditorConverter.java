/*
 * Walks every property of every script on a page object and rewrites entity column values that
 * carry neither schema nor table. It takes both from the entity whose alias matches the column's
 * entity name. The recursive convert descends into complex and array values and passes the parent
 * value as the context, so the EntityAccessorManager lookup sees the entities available at that
 * point in the property tree. A column with no matching alias stops the whole conversion with a
 * RuntimeException.
 */
package ru.cg.webbpm.packages.base.converters.v3_76;

import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cg.webbpm.modules.database.bean.QueryTable;
import ru.cg.webbpm.modules.database.bean.entity_graph.EntityColumn;
import ru.cg.webbpm.studio.database.api.EntityAccessorManager;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyContext;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyValue;

/**
 * Fills in the schema and table of entity columns in script properties
 */
public class EntityColumnValueInEditorConverter implements PageObjectConverter {
    private static final Logger LOGGER = LoggerFactory.getLogger(EntityColumnValueInEditorConverter.class);

    private final EntityAccessorManager entityAccessorManager;

    public EntityColumnValueInEditorConverter(EntityAccessorManager entityAccessorManager) {
        this.entityAccessorManager = entityAccessorManager;
    }

    @Override
    public void convert(PageObject pageObject) {
        pageObject.getScripts().forEach(script -> convert(script, pageObject));
    }

    private void convert(Script script, PageObject pageObject) {
        // The script itself serves as the context for its top-level properties.
        script.getProperties().values().forEach(propertyValue -> convert(propertyValue, script, script, pageObject));
    }

    private void convert(PropertyValue propertyValue, PropertyContext propertyContext, Script script, PageObject pageObject) {
        if (propertyValue.isSimple() && propertyValue.getSimple() instanceof EntityColumn) {
            EntityColumn entityColumn = (EntityColumn) propertyValue.getSimple();

            // If either schema or table is already present, the column is kept. This return leaves
            // the method, so the complex and array checks below are skipped for this value.
            if (entityColumn.getSchema() != null || entityColumn.getTable() != null) {
                LOGGER.info("Entity column {} on script {} in page object {} was successfully converted. Schema or table has already been set (schema = {}, table = {})",
                        entityColumn, script.getId(), pageObject.getId(), entityColumn.getSchema(), entityColumn.getTable());
                return;
            }

            // Objects.equals lets a null entity name match an entity whose alias is also null.
            // When several entities share the alias, findAny may return any of them.
            Optional<QueryTable> tableOptional = entityAccessorManager.getEntities(pageObject, propertyContext, propertyValue).stream()
                    .filter(entity -> Objects.equals(entityColumn.getEntity(), entity.getAlias()))
                    .findAny();
            if (!tableOptional.isPresent()) {
                String error = String.format("Entity column %s on script %s in page object %s is impossible to convert. There are no table with alias %s",
                        entityColumn, script.getId(), pageObject.getId(), entityColumn.getEntity());
                throw new RuntimeException(error);
            }
            QueryTable table = tableOptional.get();
            // The value is replaced by a new EntityColumn that copies every other field and adds
            // the table's schema and name.
            propertyValue.setSimple(new EntityColumn(table.getSchemaName(), table.getName(),
                    entityColumn.getEntity(), entityColumn.getName(), entityColumn.getEnumTypeName(),
                    entityColumn.getGraphProviderId(), entityColumn.getGraphProviderName()));
        }

        if (propertyValue.isComplex()) {
            // Children get this value as their context rather than the script.
            propertyValue.getComplex().values().forEach(childProperty -> convert(childProperty, propertyValue, script, pageObject));
        }

        if (propertyValue.isArray()) {
            propertyValue.getArray().forEach(arrayItem -> convert(arrayItem.getValue(), propertyValue, script, pageObject));
        }
    }
}
