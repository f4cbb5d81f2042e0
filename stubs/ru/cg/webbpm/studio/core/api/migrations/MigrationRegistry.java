// Stand-in for the host's MigrationRegistry and its migration run.
package ru.cg.webbpm.studio.core.api.migrations;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Page;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;

public class MigrationRegistry {
	private record Entry(Version version, Class<?> beanType, Converter<Object> converter) {
	}

	private final List<Entry> entries = new ArrayList<>();

	@SuppressWarnings("unchecked")
	public <T> void put(Version version, Class<T> beanType, Converter<T> converter) {
		entries.add(new Entry(version, beanType, (Converter<Object>) converter));
	}

	/** Runs every converter newer than the project's version, in version order, then in the order of put. */
	public void migrate(Version projectVersion, Page page) {
		entries.stream().filter(entry -> entry.version.compareTo(projectVersion) > 0)
				.sorted(Comparator.comparing(Entry::version)).forEach(entry -> {
			if (entry.beanType == Page.class) entry.converter.convert(page);
			for (PageObject object : page.getObjects()) {
				if (entry.beanType == PageObject.class) entry.converter.convert(object);
				if (entry.beanType == Script.class) object.getScripts().forEach(entry.converter::convert);
			}
		});
	}
}
