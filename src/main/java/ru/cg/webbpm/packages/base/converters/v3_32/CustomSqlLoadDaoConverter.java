/*
 * Configures AbstractPropertyMoveConverter to move query to sql on scripts inheriting the Java
 * class CustomSqlLoadDao, unless sql is already set.
 */
package ru.cg.webbpm.packages.base.converters.v3_32;

import ru.cg.webbpm.packages.base.converters.util.AbstractPropertyMoveConverter;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Moves the query of custom SQL load DAOs to sql
 */
public class CustomSqlLoadDaoConverter extends AbstractPropertyMoveConverter {
	private static final ClassRef DAO_CLASS_REF = ClassRef.java("ru.cg.webbpm.modules.database.dao", "CustomSqlLoadDao");

	public CustomSqlLoadDaoConverter(MetadataManager metadataManager) {
		// A script that holds both keys keeps both, untouched.
		super(metadataManager, DAO_CLASS_REF, "query", "sql");
	}
}
