// Stand-in for the host's PageObject.
package ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans;

public class PageObject {
	private final String id;
	private final ItemList<Script> scripts = new ItemList<>();

	public PageObject(String id) { this.id = id; }
	public String getId() { return id; }
	public ItemList<Script> getScripts() { return scripts; }
}
