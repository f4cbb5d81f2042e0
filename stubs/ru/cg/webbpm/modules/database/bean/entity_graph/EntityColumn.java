// Stand-in for the host's EntityColumn.
package ru.cg.webbpm.modules.database.bean.entity_graph;

public record EntityColumn(String getSchema, String getTable, String getEntity, String getName, String getEnumTypeName,
		String getGraphProviderId, String getGraphProviderName) {
	public EntityColumn(String schema, String table, String entity, String name) { this(schema, table, entity, name, null, null, null); }
	@Override public String toString() { return getSchema + "." + getTable + ":" + getEntity + "." + getName; }
}
