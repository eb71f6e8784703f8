/*
 * Wraps an account identification restricted to a single alternative, IBAN, using the same holder
 * layout as the two-way account choice. Parsing creates an empty C1 once matches accepts "IBAN" in
 * the parent's namespace. C1's createChild then builds the IBAN2007Identifier and stores it with
 * setElement. Code that builds a message uses fromIBAN and passes the result to the public
 * constructor, and writing delegates to that holder.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice_GBIC extends BaseElement {
    //Choice
    private static final long serialVersionUID = 1L;
    /**
     * Holds the IBAN alternative. It stays null for a parser-made instance until an IBAN child
     * arrives.
     */
    private AccountIdentification4Choice_GBIC_C1 choice1;

    /**
     * Choice #1 (class AccountIdentification4Choice_GBIC_C1)
     */
    public static class AccountIdentification4Choice_GBIC_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected AccountIdentification4Choice_GBIC_C1(String elementName, BaseElement element) {
            super(elementName, element);
        }

        /**
         * Single Element IBAN
         *
         * @return IBAN2007Identifier
         */
        public IBAN2007Identifier getIBAN() {
            return get(IBAN2007Identifier.class, "IBAN");
        }

        public static AccountIdentification4Choice_GBIC_C1 fromIBAN(IBAN2007Identifier element) {
            return new AccountIdentification4Choice_GBIC_C1("IBAN", element);
        }

        public AccountIdentification4Choice_GBIC_C1() {
        }

        /**
         * Any other name, for example "Othr", returns false, so the outer createChild returns null
         * for it.
         */
        static boolean matches(ElementParser par, String namespaceURI, String localName) {
            if (par.isParentUri(namespaceURI)) {
                if ("IBAN".equals(localName)) {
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
        protected BaseElement createChild(ElementParser par, String namespaceURI, String localName, String qName) throws SAXException {
            // A refused allowChild breaks out of the labeled block to the same null result as an
            // unknown name.
            k:
            if (par.isParentUri(namespaceURI)) {
                if ("IBAN".equals(localName)) {
                    if (!par.allowChild(0)) {
                        break k;
                    }
                    return setElement(localName, new IBAN2007Identifier());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser par) throws SAXException {
            par.checkLastMandatory(0);
        }
    }

    public AccountIdentification4Choice_GBIC_C1 getChoice1() {
        return choice1;
    }

    public AccountIdentification4Choice_GBIC(AccountIdentification4Choice_GBIC_C1 choice1) {
        this.choice1 = choice1;
    }

    /**
     * For Parser internal use
     */
    public AccountIdentification4Choice_GBIC() {
    }

    @Override
    protected BaseElement createChild(ElementParser par, String namespaceURI, String localName, String qName) throws SAXException {
        k:
        if (AccountIdentification4Choice_GBIC_C1.matches(par, namespaceURI, localName)) {
            if (!par.allowChild(0)) {
                break k;
            }
            // Replaces any earlier holder, since this field is the only place the result is kept.
            choice1 = new AccountIdentification4Choice_GBIC_C1();
            return choice1;
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser par) throws SAXException {
        par.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Throws NullPointerException when choice1 was never set, as with the parser constructor
        // before parsing.
        choice1.printValue(writer);
    }

}
