// Stand-in for the host's Version: a qualified version (a SNAPSHOT) comes before the plain one.
package ru.cg.webbpm.studio.core.api.migrations;

import java.util.Arrays;

public class Version implements Comparable<Version> {
	private final int[] numbers;
	private final String qualifier;

	public Version(int major, int minor, int patch) { this(major, minor, patch, null); }
	public Version(int major, int minor, int patch, String qualifier) { numbers = new int[] {major, minor, patch}; this.qualifier = qualifier; }

	@Override public int compareTo(Version other) {
		int order = Arrays.compare(numbers, other.numbers);
		return order != 0 ? order : Boolean.compare(qualifier == null, other.qualifier == null);
	}
}
