package de.garvovio.ebics;

import java.io.Serializable;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Base class of elements that can be parsed from and printed to XML.
 */
public class BaseElement implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Prints this element enclosed in start and end tags.
     * 
     * @param name of enclosing element
     * @param out the writer to print to
     */
    final public void printOut(String name, XmlWriter out) {
        // Attributes must be written between startElement and closeStartTag; the value follows
        // after the start tag is closed.
        out.startElement(name);
        addAttributes(out);
        out.closeStartTag();
        printValue(out);
        out.endElement();
    }

    /**
     * By default nothing is printed, so the element is written empty.
     */
    protected void printValue(XmlWriter out) {
    }

    protected void addAttributes(XmlWriter out) {
    }

    /*
     * parser support
     */

    protected void setAttributes(ElementAttributes atts) throws SAXException { 
    }

    public String name() {
        return null;
    }

    public String namespace() {
        return null;
    }

    /**
     * Returns a new child element for the given name, or null if this element
     * accepts no such child.
     */
    protected BaseElement createChild(ElementParser parent, String namespaceURI, 
                                      String localName, String qName) throws SAXException {
        return null;
    }
    
    /**
     * By default an element has its own tag. Subsequences return true so their content is merged
     * into the parent.
     */
    protected boolean isSubSequence() {
        return false;
    }

    protected void endChild(ElementParser parent, BaseElement child) {
    }

    protected void endElement(ElementParser parent) throws SAXException {
    }

    public ElementParser createParser() {
        return new BaseElementParser(this);
    }

    /*
     * Base Parser class for BaseElements
     */
    protected static class BaseElementParser extends ElementParser {
        protected BaseElement element;

        /**
         * @param element place the parsed properties into
         */
        public BaseElementParser(BaseElement element) {
            this.element = element;
        }

        protected String getName() {
            return element.getClass().getName();
        }

        protected void setAttributes(ElementAttributes atts) throws SAXException {
            element.setAttributes(atts);
        }

        /**
         * Creates the parser of the child element, or null if the element
         * accepts no such child.
         */
        protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
            BaseElement child = element.createChild(this, uri, localName, qName);
            // A null child parser means this element does not accept the child.
            return (child != null) ? child.createParser() : null;
        }

        protected void endChild(BaseElement child) {
            element.endChild(this, child);
        }

        /**
         * Returns the element itself so the caller receives the parsed result after the end
         * checks.
         */
        public BaseElement endElement() throws SAXException {
            element.endElement(this);
            return element;
        }

        boolean isSubsequenceParser() {
            return element.isSubSequence();
        }

        /**
         * Only whitespace is allowed. The scan runs backwards, so the last non-whitespace
         * character is the one reported. Character.isWhitespace rejects the non-breaking space.
         */
        protected void characters(char[] ch, int start, int length) throws SAXException {
            int i = start + length;
            while (--i >= start) {
                if (!Character.isWhitespace(ch[i])) {
                    throw new SAXParseException("Element '"
                            + element.getClass().getName()
                            + "' does not accept text content '"
                            + ch[i]
                            + "'", locator);
                }
            }
        }
    }
}
