// Stand-in for the host's Version: a qualified version (a SNAPSHOT) comes before the plain one.
package ru.cg.webbpm.studio.core.api.migrations;

import java.util.Comparator;

public class Version implements Comparable<Version> {
	private static final Comparator<Version> ORDER = Comparator.<Version>comparingInt(v -> v.major)
			.thenComparingInt(v -> v.minor).thenComparingInt(v -> v.patch).thenComparing(v -> v.qualifier == null);
	private final int major, minor, patch;
	private final String qualifier;

	public Version(int major, int minor, int patch) { this(major, minor, patch, null); }

	public Version(int major, int minor, int patch, String qualifier) {
		this.major = major;
		this.minor = minor;
		this.patch = patch;
		this.qualifier = qualifier;
	}

	@Override
	public int compareTo(Version other) { return ORDER.compare(this, other); }
}
