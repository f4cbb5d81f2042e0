// Stand-in for the host's QueryTable.
package ru.cg.webbpm.modules.database.bean;

public record QueryTable(String getSchemaName, String getName, String getAlias) {
}
