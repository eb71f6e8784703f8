/*
 * Reads and writes an element whose content is one of two alternatives: an IBAN2007Identifier
 * named IBAN, or a GenericAccountIdentification1 named Othr. While parsing, the outer createChild
 * uses the nested matches test to see whether a child name belongs to the choice. If it does, it
 * returns a fresh AccountIdentification4Choice_C1, and that holder's own createChild builds the
 * concrete child and stores it through setElement. When writing, the outer printValue hands the
 * work to the stored holder.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Holds the chosen alternative as a name and value pair. Each getter passes a type and a name
     * to the inherited get. Code that builds a message uses the static from factories, because the
     * constructor that takes a name is protected.
     */
    public static class AccountIdentification4Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected AccountIdentification4Choice_C1(String name, BaseElement value) {
            super(name, value);
        }

        public IBAN2007Identifier getIBAN() {
            return get(IBAN2007Identifier.class, "IBAN");
        }

        public static AccountIdentification4Choice_C1 fromIBAN(IBAN2007Identifier child) {
            return new AccountIdentification4Choice_C1("IBAN", child);
        }

        public GenericAccountIdentification1 getOthr() {
            return get(GenericAccountIdentification1.class, "Othr");
        }

        public static AccountIdentification4Choice_C1 fromOthr(GenericAccountIdentification1 child) {
            return new AccountIdentification4Choice_C1("Othr", child);
        }

        public AccountIdentification4Choice_C1() {
        }

        /**
         * Must test the same namespace and the same names as createChild below. A name added to
         * only one of the two would either never reach this holder or reach it and get null back.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri))
            {
                if (("IBAN").equals(localName))
                    return true;
                if (("Othr").equals(localName))
                    return true;
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            return true;
        }

        /**
         * Both names are checked with allowChild at the same position, 0, because the two
         * alternatives compete for one slot.
         */
        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
                throws SAXException {
            if (parser.isParentUri(uri))
            {
                if (("IBAN").equals(localName)) {
                    if (parser.allowChild(0))
                        return setElement(localName, new IBAN2007Identifier());
                }
                if (("Othr").equals(localName)) {
                    if (parser.allowChild(0))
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
     * Is null after the no-argument constructor until parsing meets IBAN or Othr.
     */
    private AccountIdentification4Choice_C1 choice1;

    public AccountIdentification4Choice_C1 getChoice1() {
        return choice1;
    }

    public AccountIdentification4Choice(AccountIdentification4Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public AccountIdentification4Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException {
        if (AccountIdentification4Choice_C1.matches(parser, uri, localName)) {
            if (parser.allowChild(0)) {
                // Each matching child creates a new holder, which replaces any holder stored
                // earlier.
                choice1 = new AccountIdentification4Choice_C1();
                return choice1;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    /**
     * Delegates entirely to the holder, so choice1 must not be null when this element is written.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        choice1.printValue(writer);
    }
}
