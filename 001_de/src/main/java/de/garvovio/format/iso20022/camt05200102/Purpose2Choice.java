/*
 * Models an element holding one of two alternatives, a Cd code or a Prtry text, inside the nested
 * holder class. When parsing, createChild checks the tag with the holder's matches and, if it is
 * accepted, stores and returns an empty holder. The holder's createChild then creates the typed
 * value and records it with setElement under its tag name. printValue hands output to the holder.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Purpose2Choice extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Null until it is given to the constructor or created while parsing a Cd or Prtry tag.
     */
    private Purpose2Choice_C1 choice1;

    public static class Purpose2Choice_C1 extends SingleElement {

        private static final long serialVersionUID = 1L;

        /**
         * Protected so that holders are built through fromCd or fromPrtry, which keep the tag name
         * and value type paired.
         */
        protected Purpose2Choice_C1(String name, BaseElement element) {
            super(name, element);
        }

        public ExternalPurpose1Code getCd() {
            return get(ExternalPurpose1Code.class, "Cd");
        }
        public static Purpose2Choice_C1 fromCd(ExternalPurpose1Code cd) {
            return new Purpose2Choice_C1("Cd", cd);
        }
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }
        public static Purpose2Choice_C1 fromPrtry(Max35Text prtry) {
            return new Purpose2Choice_C1("Prtry", prtry);
        }

        public Purpose2Choice_C1() {
            super();
        }

        /**
         * Tests only the namespace and the tag name, with no position check, so it can run before
         * any holder exists.
         */
        static boolean matches(ElementParser parser, String parentNamespace, String localName) {
            if(parser.isParentUri(parentNamespace)) {
                if("Cd".equals(localName)) {
                    return true;
                }
                if("Prtry".equals(localName)) {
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
        protected BaseElement createChild(ElementParser parser, String parentNamespace, String localName, String attributes) throws SAXException {
            if(parser.isParentUri(parentNamespace)) {
                // Cd and Prtry share position 0 because only one alternative fills that slot.
                if("Cd".equals(localName) && parser.allowChild(0)) {
                    return setElement(localName, new ExternalPurpose1Code());
                }
                if("Prtry".equals(localName) && parser.allowChild(0)) {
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

    public Purpose2Choice_C1 getChoice1() {
        return choice1;
    }

    public Purpose2Choice(Purpose2Choice_C1 choice1) {
        super();
        this.choice1 = choice1;
    }

    public Purpose2Choice() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentNamespace, String localName, String attributes) throws SAXException {
        // Requires both an accepted tag and permission for position 0. Any other tag returns null
        // and leaves choice1 as it was.
        if(Purpose2Choice_C1.matches(parser, parentNamespace, localName) && parser.allowChild(0)) {
            choice1 = new Purpose2Choice_C1();
            return choice1;
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter out) {
        // choice1 must have been set before printing.
        choice1.printValue(out);
    }

}
