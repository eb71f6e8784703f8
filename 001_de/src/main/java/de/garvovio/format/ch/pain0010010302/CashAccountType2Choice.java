package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Holds exactly one of two alternatives, a Cd code or a Prtry text, through the single choice1
 * wrapper.
 */
public class CashAccountType2Choice extends BaseElement {
    private static final long serialVersionUID = 1L;


    /**
     * The wrapper stores one element under its tag name. The getters and factories use the same
     * "Cd" and "Prtry" strings that parsing stores under, so these names must stay in step.
     */
    public static class CashAccountType2Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected CashAccountType2Choice_C1(String name,
                BaseElement value) {
            super(name, value);
        }

        public ExternalCashAccountType1Code getCd() {
            return get(ExternalCashAccountType1Code.class, "Cd");
        }

        public static CashAccountType2Choice_C1 fromCd(
                ExternalCashAccountType1Code element) {
            return new CashAccountType2Choice_C1(
                    "Cd", element);
        }
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static CashAccountType2Choice_C1 fromPrtry(
                Max35Text element) {
            return new CashAccountType2Choice_C1(
                    "Prtry", element);
        }

        public CashAccountType2Choice_C1() {
        }

        /**
         * Must accept exactly the names that createChild below handles. A name handled there but
         * missing here never reaches the wrapper.
         */
        static boolean matches(ElementParser parser, String namespaceUri, String localName) {
            boolean result = false;
            if (parser.isParentUri(namespaceUri)) {
                if ("Cd".equals(localName)
                    ) {
                    result = true;
                } else if ("Prtry".equals(localName)
                    ) {
                    result = true;
                }
            }
            return(result);
        }

        @Override
        protected boolean isSubSequence() {
            return true;
        }
        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
            // Both alternatives share index 0, unlike sequence classes such as CashAccount24,
            // which give each field its own index.
            BaseElement result = null;
            if (parser.isParentUri(namespaceUri)) {
                if ("Cd".equals(localName)
                     && parser.allowChild(0)) {
                    result = setElement(localName,  new ExternalCashAccountType1Code());
                } else if ("Prtry".equals(localName)
                     && parser.allowChild(0)) {
                    result = setElement(localName,  new Max35Text());
                }
            }
            return(result);
        }

        @Override
        protected void endElement(ElementParser parser)
                throws SAXException {
            parser.checkLastMandatory(0);
        }

    }


    private CashAccountType2Choice_C1 choice1;

    public CashAccountType2Choice_C1 getChoice1() {
        return choice1;
    }

    public CashAccountType2Choice(
        CashAccountType2Choice_C1 choice1) {
        super();
        this.choice1 = choice1;
    }

    public CashAccountType2Choice() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
        BaseElement result = null;
        // Only the wrapper is built here. The Cd or Prtry value itself comes from the wrapper's
        // createChild.
        if (CashAccountType2Choice_C1.matches(parser, namespaceUri, localName)
             && parser.allowChild(0)) {
            result = this.choice1 = new CashAccountType2Choice_C1();
        }
        return(result);
    }

    @Override
    protected void endElement(ElementParser parser)
            throws SAXException {
        parser.checkLastMandatory(0);
    }

        /**
         * choice1 must be set before printing. The no-arg constructor leaves it null, and this
         * call would then throw NullPointerException.
         */
        @Override
        protected void printValue(XmlWriter writer) {
            choice1.printValue(writer);
        }

}
