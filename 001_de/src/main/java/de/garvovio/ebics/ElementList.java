/*
 * Parses and prints a repeated child element of one class and one tag name, and backs the List
 * interface by delegating every method to one ArrayList. During parsing, each accepted child is
 * created, appended, and returned so the parser fills it in place. Printing writes each item under
 * the same child name. isSubSequence returns true, so a SingleElement that wraps a list prints
 * only the list's items and no wrapping tag of its own.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.xml.sax.SAXException;

/**
 * Sequence element that contains any number of elements. A type java.util.List
 * of java.lang.Object) exists for property methods.
 */

public class ElementList<E extends BaseElement> extends BaseElement implements List<E> {

    private static final long serialVersionUID = 1L;

    /**
     * The only storage. The List methods, the named element methods and parsing all read and write
     * this list.
     */
    private final List<E> items = new ArrayList<E>();

    /**
     * Used both as the local name matched while parsing and as the tag written for each item when
     * printing.
     */
    private final String childName;

    /**
     * Instantiated through newInstance, so it needs an accessible no-argument constructor. If
     * creation fails, the error is wrapped in a SAXException.
     */
    private final Class<E> childClass;

    public ElementList(Class<E> childClass, String childName) {
        this.childClass = childClass;
        this.childName = childName;
    }

    /*
     * access to collected elements
     */

    public boolean addElement(E e) {
        // Named accessors like this one and insertElement, elementAt, setElementAt and
        // removeElementAt carry the logic. The List overrides at the end of the class call them.
        return items.add(e);
    }

    public void insertElement(int index, E e) {
        items.add(index, e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        return items.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        return items.addAll(index, c);
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public boolean contains(Object o) {
        return items.contains(o);
    }

    @Override
    public boolean containsAll(Collection c) {
        return items.containsAll(c);
    }

    /**
     * Delegates to ArrayList.equals, so this list equals any List with the same items in the same
     * order. hashCode below matches that.
     */
    @Override
    public boolean equals(Object o) {
        return items.equals(o);
    }

    public E elementAt(int index) {
        return items.get(index);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        // Iterators and subList views are backed by items, so changes made through them change
        // this element's content and its printed output.
        return items.iterator();
    }

    @Override
    public int lastIndexOf(Object o) {
        return items.lastIndexOf(o);
    }

    @Override
    public ListIterator<E> listIterator() {
        return items.listIterator();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return items.listIterator(index);
    }

    public E removeElementAt(int index) {
        return items.remove(index);
    }

    @Override
    public boolean remove(Object o) {
        return items.remove(o);
    }

    @Override
    public boolean removeAll(Collection c) {
        return items.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection c) {
        return items.retainAll(c);
    }

    public E setElementAt(int index, E e) {
        return items.set(index, e);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return items.subList(fromIndex, toIndex);
    }

    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return items.toArray(a);
    }

    /*
     * parsing and printing implementation.
     */
    protected BaseElement createChild(ElementParser parser,
            String namespaceURI, String localName, String qName) throws SAXException {
        // A child is accepted only if its local name equals childName and parser.isParentUri
        // accepts its namespace. Any other child yields null, which BaseElementParser.createChild
        // turns into no parser.
        if (parser.isParentUri(namespaceURI) && childName.equals(localName)) {
            try {
                E element = childClass.newInstance();
                // The child is appended before its content is parsed, so item order follows
                // document order. A child whose parse later throws still remains in the list.
                items.add(element);
                return element;
            } catch (Exception t) {
                throw new SAXException(t);
            }
        } else {
            return null;
        }
    }

    protected boolean isSubSequence() {
        return true;
    }

    /**
     * An empty list prints nothing. Each item prints its own attributes and value inside a
     * childName tag.
     */
    protected void printValue(XmlWriter out) {
        for (BaseElement e : items) {
            e.printOut(childName, out);
        }
    }

    /* (non-Javadoc)
     * @see java.util.List#remove(int)
     */
    @Override
    public E remove(int index) {
        // The index-based List methods from here to the end route through the named accessors
        // above, so both APIs behave the same.
        return removeElementAt(index);
    }

    /* (non-Javadoc)
     * @see java.util.List#add(int, java.lang.Object)
     */
    @Override
    public void add(int index, E element) {
        insertElement(index, element);
    }

    /* (non-Javadoc)
     * @see java.util.List#set(int, java.lang.Object)
     */
    @Override
    public E set(int index, E element) {
        return setElementAt(index, element);
    }

    /* (non-Javadoc)
     * @see java.util.List#get(int)
     */
    @Override
    public E get(int index) {
        return elementAt(index);
    }

    /* (non-Javadoc)
     * @see java.util.List#add(java.lang.Object)
     */
    @Override
    public boolean add(E o) {
        return addElement(o);
    }
}
