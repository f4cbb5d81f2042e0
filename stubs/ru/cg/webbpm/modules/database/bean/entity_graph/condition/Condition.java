// Stand-in for the host's Condition.
package ru.cg.webbpm.modules.database.bean.entity_graph.condition;

import ru.cg.webbpm.modules.database.bean.entity_graph.EntityColumn;

public class Condition {
	private EntityColumn column;

	public Condition(EntityColumn column) { this.column = column; }
	public EntityColumn getColumn() { return column; }
	public void setColumn(EntityColumn column) { this.column = column; }
}
