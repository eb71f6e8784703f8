/*
 * Models the type of a referred document as a choice between a DocumentType5Code (Cd) and a
 * proprietary Max35Text (Prtry); it is the content of the CdOrPrtry element of
 * ReferredDocumentType2. createChild creates its single ReferredDocumentType1Choice_C1 once the
 * static matches test sees Cd or Prtry in the parent's namespace. The C1 then builds the concrete
 * value and stores it with setElement under the tag name. Output comes only from the C1, so the
 * choice adds no tag of its own. Hand-built values come from fromCd or fromPrtry, given to the
 * one-argument constructor.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * 
 * ISO20022 Element
 * type: ReferredDocumentType1Choice
 */
public class ReferredDocumentType1Choice extends BaseElement {

	/**
	 * Serialization support
	 * UID: 1L
	 */
	private static final long serialVersionUID = 1L;

    /**
     * 
     * ISO20022 Element (Choice)
     * type: ReferredDocumentType1Choice_C1
     * parent: ReferredDocumentType1Choice
     * depth: 1
     */
    public static class ReferredDocumentType1Choice_C1 extends SingleElement {

    	/**
    	 * Serialization support
    	 * UID: 1L
    	 */
    	private static final long serialVersionUID = 1L;

        /**
         * Fetches the value stored under the name Cd, as set by fromCd or by setElement during a
         * parse.
         */
        public DocumentType5Code getCd() {
            return get(DocumentType5Code.class, "Cd");
        }
        public static ReferredDocumentType1Choice_C1 fromCd(DocumentType5Code value) {
            ReferredDocumentType1Choice_C1 element = new ReferredDocumentType1Choice_C1("Cd", value);
            return element;
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        /**
         * Returns a choice preset to the proprietary alternative, under the name Prtry that
         * getPrtry reads back.
         */
        public static ReferredDocumentType1Choice_C1 fromPrtry(Max35Text value) {
            ReferredDocumentType1Choice_C1 element = new ReferredDocumentType1Choice_C1("Prtry", value);
            return element;
        }

        /**
         * Standard Constructor
         */
        public ReferredDocumentType1Choice_C1() {}

        /**
         * Constructor
         * @param elementName - the element name
         * @param value - the value
         */
        protected ReferredDocumentType1Choice_C1(String elementName, BaseElement value) {
            super(elementName, value);
        }

        /**
         * Static check run by the outer createChild before a C1 exists. It returns false for any
         * other local name or namespace, which makes createChild return null.
         */
        static boolean matches(ElementParser parser, String namespaceUri, String localName) {
            if (parser.isParentUri(namespaceUri)) {
                if ("Cd".equals(localName)) return true;
                if ("Prtry".equals(localName)) return true;
            }
            return false;
        }

        /**
         * True marks this choice as a sub-sequence of its parent, which matches the outer
         * printValue writing no wrapping tag.
         */
        @Override
        protected boolean isSubSequence() {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qualifiedName) throws SAXException {
            if (parser.isParentUri(namespaceUri)) {
                if ("Cd".equals(localName)) {
                    if (parser.allowChild(0))
                        return setElement(localName, new DocumentType5Code());
                }
                if ("Prtry".equals(localName)) {
                    if (parser.allowChild(0))
                        return setElement(localName, new Max35Text());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }


    }

    private ReferredDocumentType1Choice_C1 choice1;

    public ReferredDocumentType1Choice_C1 getChoice1() {
        return choice1;
    }

    /**
     * Constructor
     * @param choice1 - individual value
     */
    public ReferredDocumentType1Choice(ReferredDocumentType1Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    /**
     * Standard Constructor
     */
    public ReferredDocumentType1Choice() {}


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qualifiedName) throws SAXException {
        if (ReferredDocumentType1Choice_C1.matches(parser, namespaceUri, localName)) {
            if (parser.allowChild(0))
                return choice1 = new ReferredDocumentType1Choice_C1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes index 0, the index the C1 is registered under in createChild.
        parser.checkLastMandatory(0);
    }


    @Override
    protected void printValue(XmlWriter writer) {
        choice1.printValue(writer);
    }

}
