/*
 * Models a whitespace-separated XML list whose items are themselves elements. The items are kept
 * in items and exposed through java.util.List by delegation. Printing writes each item's value
 * separated by single spaces. Parsing collects the text with the TextValue text parser, then at
 * element end splits it into tokens and feeds each token through a fresh item's own parser, so
 * each item type decides how to read its token. Subclasses supply newItem to make those empty
 * items.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;

import org.xml.sax.SAXException;

/**
 * Represents an xs:list value.
 */
public abstract class ListValue<E extends BaseElement> extends BaseElement implements List {
	private static final long serialVersionUID = 1L;
	
	List<E> items;
	
	public ListValue() {
		items = new ArrayList<E>();
	}
	
	/**
	 * The given list is stored as is, not copied, so later changes to it show in this value.
	 */
	public ListValue( List<E> value) {
		this.items = value;
	}
	
	public void printValue(XmlWriter printer) {
		if (!items.isEmpty()) {
			Iterator it = items.iterator();
			// The first item is printed before the loop so that a space is written only between
			// items; an empty list prints nothing.
			BaseElement elem = (BaseElement)it.next();
			elem.printValue(printer);
			while (it.hasNext()) {
				printer.writeText(" "); // This does not process delimiter entities.
				elem = (BaseElement)it.next();
				elem.printValue(printer);
			}
		}
	}
	
	public final ElementParser createParser() {
		return new ListParser<E>(this);
	}
	
	protected abstract E newItem();

	private static class ListParser<E extends BaseElement> extends TextValue.TextParser {

		final ListValue<E> owner;
		
		public ListParser(ListValue<E> owner) {
			this.owner = owner;
		}
				
		protected BaseElement endElement() throws SAXException {
			// StringTokenizer splits on spaces, tabs and line breaks; text such as "1 22 3" yields
			// three tokens and so three new items, appended after any already present.
			StringTokenizer st =  new StringTokenizer(getCondensed());
			while (st.hasMoreTokens()) {
				String item = st.nextToken();
				E elem = owner.newItem();
				// The item is added before its parser runs, and the parser's return value is
				// ignored, so the item must fill itself in place.
				owner.items.add(elem);
				ElementParser parser = elem.createParser();
				parser.characters(item.toCharArray(),0,item.length());
				parser.endElement();
			}
			// The owner's own end handler runs only after every item exists, so it can check the
			// whole list.
			owner.endElement(this);
			return owner;
		}

		protected void setAttributes(ElementAttributes attributes) throws SAXException {
			owner.setAttributes(attributes);
		}
	}

	/* Delegators to List */
	public void addAt(int index, E element) {
		items.add(index, element);
	}
	
	public boolean addItem(E o) {
		return items.add(o);
	}

	public boolean addAll(Collection c) {
		return items.addAll(c);
	}

	public boolean addAll(int index, Collection c) {
		return items.addAll(index, c);
	}

	public void clear() {
		items.clear();
	}

	public boolean contains(Object o) {
		return items.contains(o);
	}

	public boolean containsAll(Collection c) {
		return items.containsAll(c);
	}

	public boolean equals(Object o) {
		return items.equals(o);
	}

	public E getAt(int index) {
		return items.get(index);
	}

	public int hashCode() {
		return items.hashCode();
	}

	public int indexOf(Object o) {
		return items.indexOf(o);
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public Iterator<E> iterator() {
		return items.iterator();
	}

	public int lastIndexOf(Object o) {
		return items.lastIndexOf(o);
	}

	public ListIterator<E> listIterator() {
		return items.listIterator();
	}

	public ListIterator<E> listIterator(int index) {
		return items.listIterator(index);
	}

	public E removeAt(int index) {
		return items.remove(index);
	}

	public boolean remove(Object o)
	{
		return items.remove(o);
	}
	
	public boolean removeAll(Collection c) {
		return items.removeAll(c);
	}

	public boolean retainAll(Collection c) {
		return items.retainAll(c);
	}

	public E setAt(int index, E element) {
		return items.set(index, element);
	}

	public int size() {
		return items.size();
	}

	public List<E> subList(int fromIndex, int toIndex) {
		return items.subList(fromIndex, toIndex);
	}

	public Object[] toArray() {
		return items.toArray();
	}

	public Object[] toArray(Object[] a) {
		return items.toArray(a);
	}

	/**
	 * The untyped List overrides below route through the typed delegators, so both entry points
	 * share one behaviour.
	 */
	@Override
	public Object remove(int index) {
		return removeAt(index);
	}

	@Override
	public void add(int index, Object element) {
		addAt(index, ((E)element));
	}

	@Override
	public Object set(int index, Object element) {
		return setAt(index, (E)element);
	}

	@Override
	public Object get(int index) {
		return getAt(index);
	}

	@Override
	public boolean add(Object o) {
		return addItem((E)o);
	}
	
}
