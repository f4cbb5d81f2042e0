// Stand-in for the host's DefaultEntityGraph.
package ru.cg.webbpm.modules.database.bean.entity_graph;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.cg.webbpm.modules.database.bean.entity_graph.condition.ConditionGroup;

public record DefaultEntityGraph(List<DefaultGraphNode> getNodes, DefaultGraphBinding[][] getMatrix, ConditionGroup getConditionGroup) {
	public DefaultGraphNode getNodeByIndex(int index) { return getNodes.get(index); }

	public Map<String, DefaultGraphNode> getNodesByEntityNames() {
		Map<String, DefaultGraphNode> nodesByEntityNames = new LinkedHashMap<>();
		getNodes.forEach(node -> nodesByEntityNames.put(node.getEntityName(), node));
		return nodesByEntityNames;
	}
}
