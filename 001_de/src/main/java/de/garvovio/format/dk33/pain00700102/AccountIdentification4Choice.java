/*
 * Wraps an account identification that holds exactly one of two alternatives, an IBAN or an Othr
 * element, for reading and writing XML. The outer element keeps a single C1 holder. When parsing,
 * its createChild returns a fresh C1 as soon as matches accepts the child name. C1's own
 * createChild then builds the IBAN2007Identifier or GenericAccountIdentification1 and stores it
 * under that name with setElement. To build one in code, fromIBAN or fromOthr yields the holder
 * that the public constructor takes. Writing delegates straight to the holder, so the outer
 * element adds no element of its own.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentification4Choice extends BaseElement {
    //Choice
    private static final long serialVersionUID = 1L;
    /**
     * The chosen alternative. It is null until the constructor or parsing sets it, and printValue
     * needs it set.
     */
    private AccountIdentification4Choice_C1 choice1;

    /**
     * Choice #1 (class AccountIdentification4Choice_C1)
     */
    public static class AccountIdentification4Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected AccountIdentification4Choice_C1(String elementName, BaseElement element) {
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

        /**
         * The name passed here must equal the one createChild and matches recognize, so an IBAN
         * written from a built holder parses back into the same slot.
         */
        public static AccountIdentification4Choice_C1 fromIBAN(IBAN2007Identifier element) {
            return new AccountIdentification4Choice_C1("IBAN", element);
        }

        /**
         * Single Element Othr
         *
         * @return GenericAccountIdentification1
         */
        public GenericAccountIdentification1 getOthr() {
            return get(GenericAccountIdentification1.class, "Othr");
        }

        public static AccountIdentification4Choice_C1 fromOthr(GenericAccountIdentification1 element) {
            return new AccountIdentification4Choice_C1("Othr", element);
        }

        public AccountIdentification4Choice_C1() {
        }

        /**
         * Lets the outer createChild decide before any holder exists. It must list the same names
         * as C1's createChild, or the two would disagree about which children are valid.
         */
        static boolean matches(ElementParser par, String namespaceURI, String localName) {
            if (par.isParentUri(namespaceURI)) {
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
        protected BaseElement createChild(ElementParser par, String namespaceURI, String localName, String qName) throws SAXException {
            // The label lets a refused allowChild jump past the remaining checks to return null,
            // the same result as an unknown name.
            k:
            if (par.isParentUri(namespaceURI)) {
                if ("IBAN".equals(localName)) {
                    // Both alternatives pass index 0, since they stand for the same single
                    // position.
                    if (!par.allowChild(0)) {
                        break k;
                    }
                    return setElement(localName, new IBAN2007Identifier());
                }
                if ("Othr".equals(localName)) {
                    if (!par.allowChild(0)) {
                        break k;
                    }
                    return setElement(localName, new GenericAccountIdentification1());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser par) throws SAXException {
            // Hands the end-of-element check to the parser with index 0, the holder's only
            // position.
            par.checkLastMandatory(0);
        }
    }

    public AccountIdentification4Choice_C1 getChoice1() {
        return choice1;
    }

    public AccountIdentification4Choice(AccountIdentification4Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    /**
     * For Parser internal use
     */
    public AccountIdentification4Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser par, String namespaceURI, String localName, String qName) throws SAXException {
        k:
        if (AccountIdentification4Choice_C1.matches(par, namespaceURI, localName)) {
            if (!par.allowChild(0)) {
                break k;
            }
            // A new holder replaces any earlier one, so a second matching child that allowChild
            // let through would overwrite the first.
            choice1 = new AccountIdentification4Choice_C1();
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
        // There is no null check here: an instance made with the no-argument constructor and never
        // parsed throws NullPointerException.
        choice1.printValue(writer);
    }

}
