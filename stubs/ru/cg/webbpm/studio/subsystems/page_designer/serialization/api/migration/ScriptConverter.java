// Stand-in for the host's ScriptConverter.
package ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration;

import ru.cg.webbpm.studio.core.api.migrations.Converter;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;

public interface ScriptConverter extends Converter<Script> {
}
