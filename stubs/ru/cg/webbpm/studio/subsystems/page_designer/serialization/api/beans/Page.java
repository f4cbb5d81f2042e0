// Stand-in for the host's Page.
package ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans;

import java.util.ArrayList;
import java.util.List;

public class Page {
	private final String id;
	private final List<PageObject> objects = new ArrayList<>();

	public Page(String id) { this.id = id; }
	public String getId() { return id; }
	public List<PageObject> getObjects() { return objects; }
}
