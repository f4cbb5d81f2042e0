// Stand-in for the host's PageConverter.
package ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration;

import ru.cg.webbpm.studio.core.api.migrations.Converter;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Page;

public interface PageConverter extends Converter<Page> {
}
