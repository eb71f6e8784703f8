/*
 * Wraps a two-way choice for account identification: either an IBAN or an "Othr" generic
 * identification. The nested AccountIdentificationChoice holds whichever alternative was chosen,
 * under its element name. The outer class only decides whether an incoming element starts that
 * choice and then delegates both parsing and printing to it.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Class model for 'AccountIdentification4Choice'
 */
public class AccountIdentification4Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Holds one alternative: the element name goes to SingleElement's constructor along with the
     * element itself.
     */
    public static class AccountIdentificationChoice extends SingleElement {

        private static final long serialVersionUID = 1L;

        protected AccountIdentificationChoice(String name, BaseElement element) {
            super(name, element);
        }

        /**
         * Passes both the expected class and the name "IBAN" to get, which reads the stored
         * alternative.
         */
        public IBAN2007Identifier getIBAN() {
            return get(IBAN2007Identifier.class, "IBAN");
        }

        /**
         * Factory methods build an instance directly from one alternative, tagged with the
         * matching element name.
         */
        public static AccountIdentificationChoice fromIBAN(IBAN2007Identifier val) {
            return new AccountIdentificationChoice("IBAN", val);
        }

        public GenericAccountIdentification1 getOthr() {
            return get(GenericAccountIdentification1.class, "Othr");
        }

        public static AccountIdentificationChoice fromOthr(GenericAccountIdentification1 val) {
            return new AccountIdentificationChoice("Othr", val);
        }

        /**
         * Zero constructor
         */
        public AccountIdentificationChoice() {
        }

        /**
         * Lets the outer class test an element name before creating an instance. It accepts only
         * "IBAN" or "Othr" in the parent namespace.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri)) {
                if ("IBAN".equals(localName)) return true;
                if ("Othr".equals(localName)) return true;
            }
            return false;
        }

        /**
         * Returns true for this nested choice, whereas the outer class does not override
         * isSubSequence.
         */
        @Override
        protected boolean isSubSequence() {
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
            if (parser.isParentUri(uri)) {
                // all alternatives share the same position
                int pos = 0;
                if ("IBAN".equals(localName)) {
                    if (parser.allowChild(pos)) {
                        // setElement records the local name together with the new object and
                        // returns it, so the parser fills that object.
                        return setElement(localName, new IBAN2007Identifier());
                    } else return null;
                }
                if ("Othr".equals(localName)) {
                    if (parser.allowChild(pos)) {
                        return setElement(localName, new GenericAccountIdentification1());
                    } else return null;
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
     * 1..1
     */
    private AccountIdentificationChoice choice1;

    public AccountIdentificationChoice getChoice1() {
        return choice1;
    }

    /**
     * Constructor
     */
    public AccountIdentification4Choice(AccountIdentificationChoice choice1) {
        this.choice1 = choice1;
    }

    /**
     * Zero constructor
     */
    public AccountIdentification4Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // A new choice object is created only when matches accepts the name and position 0 is
        // allowed; anything else returns null.
        if (AccountIdentificationChoice.matches(parser, uri, localName)) {
            if (parser.allowChild(0)) {
                this.choice1 = new AccountIdentificationChoice();
                return this.choice1;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Delegates straight to the choice, so no wrapper element is written for the choice
        // itself.
        this.choice1.printValue(writer);
    }
}
