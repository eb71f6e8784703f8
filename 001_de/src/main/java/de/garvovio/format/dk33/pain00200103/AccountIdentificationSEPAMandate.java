/*
 * Models an account identification that is either an IBAN or an Othr element, held in the nested
 * AccountIdentificationSEPAMandate_C1. When parsing, the outer createChild uses the static matches
 * test to decide whether a tag belongs to the choice, and creates an empty holder for it. The
 * holder's own createChild then builds the real child. When writing, the outer printValue writes
 * no element of its own and hands the writer straight to the holder.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentificationSEPAMandate extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Holder for exactly one of two alternatives, kept in the SingleElement base under its tag
     * name, IBAN or Othr. The static factories return a filled holder, ready for writing.
     */
    public static class AccountIdentificationSEPAMandate_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        public IBAN2007Identifier getIBAN() { return get(IBAN2007Identifier.class, "IBAN"); }
        public static AccountIdentificationSEPAMandate_C1 fromIBAN(IBAN2007Identifier subElement) { return new AccountIdentificationSEPAMandate_C1("IBAN", subElement); }

        public GenericAccountIdentificationSEPA getOthr() { return get(GenericAccountIdentificationSEPA.class, "Othr"); }
        public static AccountIdentificationSEPAMandate_C1 fromOthr(GenericAccountIdentificationSEPA subElement) { return new AccountIdentificationSEPAMandate_C1("Othr", subElement); }

        // deserialisation support

        public AccountIdentificationSEPAMandate_C1() {
        }

        /**
         * The name passed here is the same string the matching getter later passes to get, either
         * IBAN or Othr.
         */
        protected AccountIdentificationSEPAMandate_C1(String name, BaseElement ele) {
            super(name, ele);
        }

        /**
         * This test is static so the outer class can check a tag before any holder exists. It
         * accepts IBAN or Othr in the parent's namespace and ignores allowChild, which the outer
         * createChild calls afterwards.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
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
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
            // Both alternatives ask allowChild for position 0. The new child goes to setElement
            // under the local name just matched, which is the same key the getters use.
            if (parser.isParentUri(uri)) {
                if ("IBAN".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new IBAN2007Identifier());
                }
                if ("Othr".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new GenericAccountIdentificationSEPA());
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

    // standard constructor

    public AccountIdentificationSEPAMandate(AccountIdentificationSEPAMandate_C1 choice1) {
        this.choice1 = choice1;
    }

    // deserialisation support

    public AccountIdentificationSEPAMandate() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Only an empty holder is created here; building the IBAN or Othr child is left to the
        // holder's own createChild.
        if (AccountIdentificationSEPAMandate_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
            return choice1 = new AccountIdentificationSEPAMandate_C1();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // choice1 must be set before writing, because it is used here without a null check.
        choice1.printValue(writer);
    }

}
