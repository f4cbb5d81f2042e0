// Stand-in for the host's ItemList: a removed item is kept, but hidden from iteration.
package ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemList<T> extends AbstractCollection<T> {
	private final List<T> items = new ArrayList<>();
	private final List<Object> removed = new ArrayList<>();

	@Override public Iterator<T> iterator() { return items.stream().filter(item -> !removed.contains(item)).iterator(); }
	@Override public int size() { return items.size() - removed.size(); }
	@Override public boolean add(T item) { return items.add(item); }
	@Override public boolean remove(Object item) { return contains(item) && removed.add(item); }
	public List<T> getAllItems() { return items; }
}
