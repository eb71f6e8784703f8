/*
 * Holds an identification scheme name given either as a code (Cd) or as proprietary text (Prtry),
 * parsed from and written to XML. The outer element owns one holder in choice1. During parsing it
 * first asks the static matches helper whether the element is Cd or Prtry in the parent namespace,
 * then creates an empty holder, and the holder's createChild keeps the chosen alternative through
 * setElement under its element name. Writing passes from the outer printValue straight to the
 * holder, with no extra enclosing tag.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Name of the identification scheme.
 */
public class AccountSchemeName1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    public static class AccountSchemeName1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        public ExternalAccountIdentification1Code getCd() {
            return get(ExternalAccountIdentification1Code.class, "Cd");
        }
        /**
         * Creates a holder that already carries a Cd value; fromPrtry does the same for
         * proprietary text.
         */
        public static AccountSchemeName1Choice_C1 fromCd(ExternalAccountIdentification1Code value) {
            return new AccountSchemeName1Choice_C1("Cd", value);
        }

        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        public static AccountSchemeName1Choice_C1 fromPrtry(Max35Text value) {
            return new AccountSchemeName1Choice_C1("Prtry", value);
        }

        protected AccountSchemeName1Choice_C1(String name, BaseElement value) { super(name, value); }
        public AccountSchemeName1Choice_C1() { super(); }

        /**
         * A test with no side effects that returns false for any other name, or for a namespace
         * the parser does not accept as the parent's.
         */
        static boolean matches(ElementParser parser, String namespaceURI, String localName) {
            if (parser.isParentUri(namespaceURI)) {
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
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
            if (parser.isParentUri(namespaceURI)) {
                // Cd and Prtry both claim slot 0, so the two alternatives occupy one position.
                if ("Cd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ExternalAccountIdentification1Code());
                }
                if ("Prtry".equals(localName) && parser.allowChild(0)) {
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

    /**
     * Name of the identification scheme.
     */
    private AccountSchemeName1Choice_C1 choice1;

    public AccountSchemeName1Choice_C1 getChoice1() { return choice1; }

    public AccountSchemeName1Choice(AccountSchemeName1Choice_C1 choice1) {
        this.choice1 = choice1;
    }
    public AccountSchemeName1Choice() { super(); }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        // The holder is returned empty; only the holder's own createChild stores a Cd or Prtry
        // value in it.
        if (AccountSchemeName1Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
            return (choice1 = new AccountSchemeName1Choice_C1());
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        choice1.printValue(writer);
    }
}
