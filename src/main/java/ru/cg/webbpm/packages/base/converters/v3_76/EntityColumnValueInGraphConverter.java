/*
 * Fills schema and table into every entity column found inside the entity graph properties of a
 * script. convert gathers, via ScriptUtils, the property values whose declared type is
 * DefaultEntityGraph. For each graph it then walks the condition group, the nodes and the bindings
 * in the node matrix. Each column is rebuilt from the node that the graph's entity-name map holds
 * for the column's entity, so that map must have a node for every entity a column names. Condition
 * groups are walked recursively, with nested groups handled before their own conditions.
 */
package ru.cg.webbpm.packages.base.converters.v3_76;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cg.webbpm.modules.database.bean.entity_graph.DefaultEntityGraph;
import ru.cg.webbpm.modules.database.bean.entity_graph.DefaultGraphBinding;
import ru.cg.webbpm.modules.database.bean.entity_graph.DefaultGraphNode;
import ru.cg.webbpm.modules.database.bean.entity_graph.EntityColumn;
import ru.cg.webbpm.modules.database.bean.entity_graph.condition.Condition;
import ru.cg.webbpm.modules.database.bean.entity_graph.condition.ConditionGroup;
import ru.cg.webbpm.packages.base.converters.util.ScriptUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.ScriptConverter;
import ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean.PropertyValue;

/**
 * Fills in the schema and table of entity columns used in entity graphs
 */
public class EntityColumnValueInGraphConverter implements ScriptConverter {
    private static final Logger LOGGER = LoggerFactory.getLogger(EntityColumnValueInGraphConverter.class);

    private static final ClassRef GRAPH_CLASS_REF = ClassRef.java("ru.cg.webbpm.modules.database.bean.entity_graph", "DefaultEntityGraph");

    @Override
    public void convert(Script script) {
        List<PropertyValue> propertyValues = ScriptUtils.getPropertyValues(script, propertyValue -> {
            // A property without field metadata or without a type yields null, which never equals
            // the graph class ref, so such properties are left out.
            ClassRef classRef = propertyValue.getFieldMetadata() != null && propertyValue.getFieldMetadata().getType() != null
                    ? propertyValue.getFieldMetadata().getType().getClassRef()
                    : null;
            return Objects.equals(classRef, GRAPH_CLASS_REF);
        });

        // Scripts with no graph properties return here without logging.
        if (propertyValues.isEmpty()) return;

        for (PropertyValue propertyValue : propertyValues) {
            // The cast assumes that the simple value of a matched property is a
            // DefaultEntityGraph.
            DefaultEntityGraph graph = (DefaultEntityGraph) propertyValue.getSimple();

            convertConditionGroup(graph.getConditionGroup(), graph.getNodesByEntityNames());

            for (DefaultGraphNode node : graph.getNodes()) {
                convertNode(node, graph.getNodesByEntityNames());
            }

            // Nodes are reached through the list, the entity-name map and the index loop below, so
            // one node may be converted more than once. Each pass rebuilds the same column from
            // the same entity and name, so the repeats give the same result.
            for (DefaultGraphNode node : graph.getNodesByEntityNames().values()) {
                convertNode(node, graph.getNodesByEntityNames());
            }

            for (int i = 0; i < graph.getNodes().size(); i++) {
                convertNode(graph.getNodeByIndex(i), graph.getNodesByEntityNames());

                // The matrix is read as a square of the node count; null cells are skipped in
                // convertBinding.
                for (int j = 0; j < graph.getNodes().size(); j++) {
                    convertBinding(graph.getMatrix()[i][j], graph.getNodesByEntityNames());
                }
            }
        }

        LOGGER.info("Graph on script {} was successfully converted. ", script.getId());
    }

    private void convertBinding(DefaultGraphBinding binding, Map<String, DefaultGraphNode> mapping) {
        if (binding == null) return;

        EntityColumn[] refOnColumns = Arrays.stream(binding.getRefOnColumns())
                .map(entityColumn -> convertEntityColumn(entityColumn, mapping))
                .toArray(EntityColumn[]::new);
        binding.setRefOnColumns(refOnColumns);

        EntityColumn[] refToColumns = Arrays.stream(binding.getRefToColumns())
                .map(entityColumn -> convertEntityColumn(entityColumn, mapping))
                .toArray(EntityColumn[]::new);
        binding.setRefToColumns(refToColumns);

        convertConditionGroup(binding.getConditionGroup(), mapping);
    }

    private void convertNode(DefaultGraphNode node, Map<String, DefaultGraphNode> mapping) {
        if (node == null) return;
        convertConditionGroup(node.getConditionGroup(), mapping);
    }

    private void convertConditionGroup(ConditionGroup conditionGroup, Map<String, DefaultGraphNode> mapping) {
        if (conditionGroup == null) return;

        conditionGroup.getGroups().forEach(group -> convertConditionGroup(group, mapping));
        conditionGroup.getConditions().forEach(condition -> convertCondition(condition, mapping));
    }

    private void convertCondition(Condition condition, Map<String, DefaultGraphNode> mapping) {
        if (condition == null) return;

        condition.setColumn(convertEntityColumn(condition.getColumn(), mapping));
    }

    /**
     * Looks up the node by the column's entity name. If the map has no such node, node is null and
     * the call throws NullPointerException. The new column is built from only the entity and
     * column names plus the node's schema and table name.
     */
    private EntityColumn convertEntityColumn(EntityColumn entityColumn, Map<String, DefaultGraphNode> mapping) {
        DefaultGraphNode node = mapping.get(entityColumn.getEntity());
        return new EntityColumn(node.getSchemaName(), node.getTableName(),
                entityColumn.getEntity(), entityColumn.getName());
    }
}
