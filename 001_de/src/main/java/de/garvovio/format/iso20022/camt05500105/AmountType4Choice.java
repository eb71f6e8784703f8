/*
 * Reads and writes an element whose content is one of two amount forms: an
 * ActiveOrHistoricCurrencyAndAmount named InstdAmt, or an EquivalentAmount2 named EqvtAmt. The
 * outer createChild calls the nested matches test. On success it creates an AmountType4Choice_C1
 * and returns it, and that holder's createChild then makes the concrete amount object and stores
 * it with setElement. The outer printValue writes through the holder.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountType4Choice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Keeps the chosen amount under its element name. getInstdAmt and getEqvtAmt fetch it with the
     * inherited get by type and name. The static factories are the public way to build a filled
     * holder, since the constructor that takes a name is protected.
     */
    public static class AmountType4Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected AmountType4Choice_C1(String name, BaseElement value) {
            super(name, value);
        }

        public ActiveOrHistoricCurrencyAndAmount getInstdAmt() {
            return get(ActiveOrHistoricCurrencyAndAmount.class, "InstdAmt");
        }

        public static AmountType4Choice_C1 fromInstdAmt(ActiveOrHistoricCurrencyAndAmount child) {
            return new AmountType4Choice_C1("InstdAmt", child);
        }

        public EquivalentAmount2 getEqvtAmt() {
            return get(EquivalentAmount2.class, "EqvtAmt");
        }

        public static AmountType4Choice_C1 fromEqvtAmt(EquivalentAmount2 child) {
            return new AmountType4Choice_C1("EqvtAmt", child);
        }

        public AmountType4Choice_C1() {
        }

        /**
         * Lists the same names and the same namespace test as createChild below. If a name is
         * added to only one of them, the matching child is either skipped at this level or routed
         * here and answered with null.
         */
        static boolean matches(ElementParser parser, String uri, String localName) {
            if (parser.isParentUri(uri))
            {
                if (("InstdAmt").equals(localName))
                    return true;
                if (("EqvtAmt").equals(localName))
                    return true;
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            return true;
        }

        /**
         * InstdAmt and EqvtAmt both ask allowChild about position 0, because they fill the same
         * single slot.
         */
        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
                throws SAXException {
            if (parser.isParentUri(uri))
            {
                if (("InstdAmt").equals(localName)) {
                    if (parser.allowChild(0))
                        return setElement(localName, new ActiveOrHistoricCurrencyAndAmount());
                }
                if (("EqvtAmt").equals(localName)) {
                    if (parser.allowChild(0))
                        return setElement(localName, new EquivalentAmount2());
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
     * Null after the no-argument constructor until an InstdAmt or EqvtAmt child is parsed.
     */
    private AmountType4Choice_C1 choice1;

    public AmountType4Choice_C1 getChoice1() {
        return choice1;
    }

    public AmountType4Choice(AmountType4Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    public AmountType4Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException {
        if (AmountType4Choice_C1.matches(parser, uri, localName)) {
            if (parser.allowChild(0)) {
                // Every matching child creates a fresh holder, which replaces any earlier one.
                choice1 = new AmountType4Choice_C1();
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
     * Relies on choice1 being set, through the constructor or by parsing, because writing is
     * delegated to it directly.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        choice1.printValue(writer);
    }
}
