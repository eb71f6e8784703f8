/*
 * Holds one account identification that is either an IBAN value or an Othr structure, and maps it
 * to and from XML. The outer element keeps a single holder, choice1. While parsing, its
 * createChild first asks the holder's static matches whether the incoming name is IBAN or Othr in
 * the parent namespace, and only then creates an empty holder; the holder's own createChild stores
 * the chosen value under its element name through setElement. When writing, the outer printValue
 * hands straight to the holder, so the holder writes no wrapping tag of its own.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Unique and unambiguous identification of an account.
 */
public class AccountIdentification4Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    public static class AccountIdentification4Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        public IBAN2007Identifier getIBAN() {
            return get(IBAN2007Identifier.class, "IBAN");
        }
        /**
         * Builds a holder that already carries a value by pairing the element name with it;
         * fromOthr is the counterpart for the other alternative.
         */
        public static AccountIdentification4Choice_C1 fromIBAN(IBAN2007Identifier value) {
            return new AccountIdentification4Choice_C1("IBAN", value);
        }

        public GenericAccountIdentification1 getOthr() {
            return get(GenericAccountIdentification1.class, "Othr");
        }
        public static AccountIdentification4Choice_C1 fromOthr(GenericAccountIdentification1 value) {
            return new AccountIdentification4Choice_C1("Othr", value);
        }

        protected AccountIdentification4Choice_C1(String name, BaseElement value) { super(name, value); }
        public AccountIdentification4Choice_C1() { super(); }

        /**
         * Tests only the namespace and the name and creates nothing, so the outer class can decide
         * whether to start a holder. Any other name, or a name outside the parent namespace,
         * yields false.
         */
        static boolean matches(ElementParser parser, String namespaceURI, String localName) {
            if (parser.isParentUri(namespaceURI)) {
                if ("IBAN".equals(localName)) {
                    return true;
                }
                if ("Othr".equals(localName)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
            if (parser.isParentUri(namespaceURI)) {
                // Both alternatives are checked against slot 0, so they share one position rather
                // than following each other.
                if ("IBAN".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new IBAN2007Identifier());
                }
                if ("Othr".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new GenericAccountIdentification1());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }
    }

    /**
     * Unique and unambiguous identification of an account.
     */
    private AccountIdentification4Choice_C1 choice1;

    public AccountIdentification4Choice_C1 getChoice1() { return choice1; }

    public AccountIdentification4Choice(AccountIdentification4Choice_C1 choice1) {
        this.choice1 = choice1;
    }
    public AccountIdentification4Choice() { super(); }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        if (AccountIdentification4Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
            return (choice1 = new AccountIdentification4Choice_C1());
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // choice1 must be set before writing, either through the constructor or by parsing,
        // because it is dereferenced without a check.
        choice1.printValue(writer);
    }
}
