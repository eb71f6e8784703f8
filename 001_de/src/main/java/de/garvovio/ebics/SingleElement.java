/*
 * Holds one child element together with the tag name it is printed under. isSubSequence returns
 * true, so the holder has no tag of its own. Printing writes the child under elementName, or only
 * the child's content when the child is itself a subsequence. Lookups return null when the name or
 * the type does not match.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public abstract class SingleElement extends BaseElement {
    private static final long serialVersionUID = 1L;
    private BaseElement element;
    private String elementName;
    
    protected SingleElement(){ }
    
    protected SingleElement(String name, BaseElement element) {
        this.elementName = name;
        this.element = element;
    }
    
    final public void printValue(XmlWriter out) {
        // element must be set. A null element throws NullPointerException here.
        if (element.isSubSequence()) { //avoid this element
            element.printValue(out);
        } else {
            element.printOut(elementName, out);
        }
    }
    
    public String getElementName() {
        return elementName;
    }
    
    protected boolean isSubSequence() {
        return true;
    }
    
    protected void endElement(ElementParser parser) throws SAXException {
        // Called when parsing of this element ends. The check itself is done by the parser.
        parser.checkLastMandatory(0); 
    }

    protected <T extends BaseElement> T get(Class<T> clazz, String elementName) {
        // A matching name with the wrong class throws ClassCastException. A different name returns
        // null.
        if (elementName.equals(this.elementName)) {
            return clazz.cast(element);
        }
        return null;
    }
    
    protected <T extends BaseElement> T get(Class<T> clazz) {
        if (element == null) {
            return null;
        }
        // Unlike the named lookup, a type mismatch returns null instead of throwing.
        return (clazz.isAssignableFrom(element.getClass()))?clazz.cast(element):null;
    }

    public BaseElement getElement() {
        return element;
    }

    /**
     * Replaces both the name and the child, and returns the child so the caller can fill it.
     */
    protected BaseElement setElement(String name, BaseElement element) {
        this.elementName = name;
        this.element = element;
        return element;
    }
    
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getName());
        if (element != null) {
            sb.append(':').append(element);
        }
        return sb.toString();
    }
}
