// Stand-in for the host's ConditionGroup.
package ru.cg.webbpm.modules.database.bean.entity_graph.condition;

import java.util.ArrayList;
import java.util.List;

public record ConditionGroup(List<ConditionGroup> getGroups, List<Condition> getConditions) {
	public ConditionGroup() { this(new ArrayList<>(), new ArrayList<>()); }
}
