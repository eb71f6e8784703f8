/*
 * Models a mandate account identification that holds one of two alternatives, an IBAN or an Othr
 * generic identification, kept in the nested choice type. While parsing, the outer createChild
 * first asks the static matches test whether the incoming element belongs to the choice and, if
 * so, creates the choice holder. That holder's own createChild then builds the concrete IBAN or
 * Othr child and records it by name. When writing, the outer element hands its content straight to
 * the choice, so the chosen element appears directly inside with no wrapper element of its own.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountIdentificationSEPAMandate extends BaseElement {

    private static final long serialVersionUID = 1L;

    public static class AccountIdentificationSEPAMandate_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        /**
         * Stores the chosen element under its element name. The fromIBAN and fromOthr factories
         * pass IBAN or Othr, the same names the getters later look up with get.
         */
        protected AccountIdentificationSEPAMandate_C1(String name, BaseElement element) {
            super(name, element);
        }

        public IBAN2007Identifier getIBAN() {
            return get(IBAN2007Identifier.class, "IBAN");
        }

        public static AccountIdentificationSEPAMandate_C1 fromIBAN(IBAN2007Identifier value) {
            return new AccountIdentificationSEPAMandate_C1("IBAN", value);
        }

        public GenericAccountIdentificationSEPA getOthr() {
            return get(GenericAccountIdentificationSEPA.class, "Othr");
        }

        public static AccountIdentificationSEPAMandate_C1 fromOthr(GenericAccountIdentificationSEPA value) {
            return new AccountIdentificationSEPAMandate_C1("Othr", value);
        }

        public AccountIdentificationSEPAMandate_C1() {
        }

        /**
         * Lets the parent decide, before any choice object exists, whether an element in its
         * namespace named IBAN or Othr opens this choice.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("IBAN".equals(localName)) return true;
                if ("Othr".equals(localName)) return true;
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
            if (parser.isParentUri(uri)) {
                if ("IBAN".equals(localName)) {
                    // Both alternatives use position 0 because they are alternatives for the same
                    // slot. setElement records the new child under its local name and returns it
                    // as the element to fill.
                    if (parser.allowChild(0)) return setElement(localName, new IBAN2007Identifier());
                }
                if ("Othr".equals(localName)) {
                    if (parser.allowChild(0)) return setElement(localName, new GenericAccountIdentificationSEPA());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException {
            parser.checkLastMandatory(0);
        }

    }

    private AccountIdentificationSEPAMandate_C1 choice1;

    public AccountIdentificationSEPAMandate_C1 getChoice1() {
        return choice1;
    }

    public AccountIdentificationSEPAMandate(AccountIdentificationSEPAMandate_C1 choice1) {
        this.choice1 = choice1;
    }

    public AccountIdentificationSEPAMandate() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (AccountIdentificationSEPAMandate_C1.matches(parser, uri, localName)) {
            // The choice holder is created and stored in choice1 only when matches succeeds and
            // position 0 is allowed; otherwise null is returned.
            if (parser.allowChild(0)) return (choice1 = new AccountIdentificationSEPAMandate_C1());
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Writes the chosen child in place of this element's content, so an IBAN choice produces
        // an IBAN element directly.
        choice1.printValue(writer);
    }

}
