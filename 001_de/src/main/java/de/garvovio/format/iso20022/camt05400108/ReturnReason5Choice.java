/*
 * Holds the return reason as either a code or a proprietary text, wrapped in one nested
 * SingleElement holder. When parsing, the outer createChild accepts a Cd or Prtry name at position
 * 0 and stores a fresh holder in choice1. The holder's createChild then builds the typed value and
 * records it under its element name with setElement. When writing, printValue passes straight
 * through to the holder. When building in code, fromCd or fromPrtry makes a filled holder for the
 * one-argument constructor.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Reason for which the payment is being returned.
 */
public class ReturnReason5Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Reason for which the payment is being returned.
     */
    private ReturnReason5Choice_C1 choice1;

    /**
     * The holder keeps exactly one of Cd or Prtry, the name it was created or parsed with.
     */
    public static class ReturnReason5Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected ReturnReason5Choice_C1(String elementName, BaseElement element) {
            super(elementName, element);
        }

        /**
         * Looks up the stored element under the name Cd, typed as ExternalReturnReason1Code,
         * through the base class get.
         */
        public ExternalReturnReason1Code getCd() {
            return get(ExternalReturnReason1Code.class, "Cd");
        }

        public static ReturnReason5Choice_C1 fromCd(ExternalReturnReason1Code value) {
            return new ReturnReason5Choice_C1("Cd", value);
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        /**
         * Wraps value under the name Prtry; pass the result to the ReturnReason5Choice
         * constructor.
         */
        public static ReturnReason5Choice_C1 fromPrtry(Max35Text value) {
            return new ReturnReason5Choice_C1("Prtry", value);
        }

        public ReturnReason5Choice_C1() {
        }

        /**
         * A pure name check, used by the outer createChild before it allocates a holder; it must
         * accept the same names that createChild below handles.
         */
        static boolean matches(ElementParser elementParser, String namespaceURI, String localName) {
            if (elementParser.isParentUri(namespaceURI)) {
                if ("Cd".equals(localName)) {
                    return true;
                }
                if ("Prtry".equals(localName)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            // Marks the holder as a sub-sequence for the base class; the outer printValue likewise
            // writes it with no element name of its own.
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName)
                throws SAXException {
            if (elementParser.isParentUri(namespaceURI)) {
                if ("Cd".equals(localName) && elementParser.allowChild(0)) {
                    return setElement(localName, new ExternalReturnReason1Code());
                }
                // Shares position 0 with Cd, since the two are alternatives for one slot.
                if ("Prtry".equals(localName) && elementParser.allowChild(0)) {
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser elementParser) throws SAXException {
            // Applies the parser's mandatory check to slot 0 when the holder closes.
            elementParser.checkLastMandatory(0);
        }
    }

    public ReturnReason5Choice_C1 getChoice1() {
        return this.choice1;
    }

    public ReturnReason5Choice(ReturnReason5Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public ReturnReason5Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName)
            throws SAXException {
        // A name other than Cd or Prtry, or one the parser refuses at position 0, returns null and
        // leaves choice1 unchanged.
        if (ReturnReason5Choice_C1.matches(elementParser, namespaceURI, localName)
                && elementParser.allowChild(0)) {
            return this.choice1 = new ReturnReason5Choice_C1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser elementParser) throws SAXException {
        elementParser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // Throws NullPointerException if choice1 was never set, as with the no-argument
        // constructor and no parsed child.
        this.choice1.printValue(xmlWriter);
    }
}
