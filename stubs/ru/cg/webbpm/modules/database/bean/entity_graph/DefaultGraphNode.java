// Stand-in for the host's DefaultGraphNode.
package ru.cg.webbpm.modules.database.bean.entity_graph;

import ru.cg.webbpm.modules.database.bean.entity_graph.condition.ConditionGroup;

public record DefaultGraphNode(String getEntityName, String getSchemaName, String getTableName, ConditionGroup getConditionGroup) {
}
