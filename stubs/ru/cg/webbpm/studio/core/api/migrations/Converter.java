// Stand-in for the host's Converter.
package ru.cg.webbpm.studio.core.api.migrations;

public interface Converter<T> {
	void convert(T bean);
}
