/*
 * Represents a choice between a DocumentType3Code named Cd and a Max35Text named Prtry. The outer
 * element keeps one CreditorReferenceType1Choice_C1, a SingleElement that stores a single value
 * under an element name. When parsing, the outer createChild uses the static matches test to
 * create an empty C1 and returns it. The parser then passes the actual Cd or Prtry tag to C1's
 * createChild, which stores it through setElement. On output, the outer element delegates directly
 * to C1's printValue.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceType1Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Holds one value together with the name it was stored under. fromCd and fromPrtry build a
     * filled instance for code that constructs the choice by hand.
     */
    public static class CreditorReferenceType1Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        protected CreditorReferenceType1Choice_C1(String propertyName, BaseElement value) {
            super(propertyName, value);
        }

        public DocumentType3Code getCd() {
            // Looks up the stored value under the name Cd, with DocumentType3Code as the expected
            // type.
            return this.<DocumentType3Code>get(DocumentType3Code.class, "Cd");
        }

        public static CreditorReferenceType1Choice_C1 fromCd(DocumentType3Code cd) {
            return new CreditorReferenceType1Choice_C1("Cd", cd);
        }

        public Max35Text getPrtry() {
            return this.<Max35Text>get(Max35Text.class, "Prtry");
        }

        public static CreditorReferenceType1Choice_C1 fromPrtry(Max35Text prtry) {
            return new CreditorReferenceType1Choice_C1("Prtry", prtry);
        }

        public CreditorReferenceType1Choice_C1() {
        }

        /* (non-Javadoc)
         * @see de.garvovio.ebics.SingleElement#isSubSequence()
         */
        @Override
        protected boolean isSubSequence() {
            return true;
        }

        /**
         * A static test that the outer class runs before any C1 exists. It checks only the
         * namespace and the local name, not the position.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if(parser.isParentUri(uri)) {
                if("Cd".equals(localName)) {
                    return true;
                }
                if("Prtry".equals(localName)) {
                    return true;
                }
            }
            return false;
        }

        /* (non-Javadoc)
         * @see de.garvovio.ebics.SingleElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
         */
        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
            if(parser.isParentUri(uri)) {
                // Cd and Prtry both use position 0, so they compete for the same single slot.
                if("Cd".equals(localName) && parser.allowChild(0)) {
                    // The tag name that was read is passed along with the new object, and whatever
                    // setElement returns is handed to the parser.
                    return setElement(localName, new DocumentType3Code());
                }
                if("Prtry".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }

        /* (non-Javadoc)
         * @see de.garvovio.ebics.SingleElement#endElement(de.garvovio.ebics.ElementParser)
         */
        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }

    }

    private CreditorReferenceType1Choice_C1 choice1;

    /**
     * @return the choice1
     */
    public CreditorReferenceType1Choice_C1 getChoice1() {
        return choice1;
    }

    public CreditorReferenceType1Choice(CreditorReferenceType1Choice_C1 choice1) {
        super();
        this.choice1 = choice1;
    }

    public CreditorReferenceType1Choice() {
    }

    /* (non-Javadoc)
     * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if(CreditorReferenceType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
            // A fresh C1 replaces any earlier choice. It stays empty until the parser feeds it the
            // Cd or Prtry tag that matched.
            choice1 = new CreditorReferenceType1Choice_C1();
            return choice1;
        }
        return null;
    }

    /* (non-Javadoc)
     * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    /* (non-Javadoc)
     * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
     */
    @Override
    protected void printValue(XmlWriter writer) {
        // Delegates all output to choice1, so the written child is Cd or Prtry depending on which
        // value the choice holds.
        choice1.printValue(writer);
    }

}
