// Stand-in for the host's PageObjectConverter.
package ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration;

import ru.cg.webbpm.studio.core.api.migrations.Converter;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;

public interface PageObjectConverter extends Converter<PageObject> {
}
