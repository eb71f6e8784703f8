package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 *         Choice between a price as a rate or an amount.
 */
public class PriceRateOrAmountChoice extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Choice between a price as a rate or an amount.
     */

    public static class PriceRateOrAmountChoice_C1 extends de.garvovio.ebics.SingleElement {
        private static final long serialVersionUID = 1L;

        /**
         * Holds exactly one child element stored under the name loc. fromRate and fromAmt choose
         * that name, so a holder carries either a rate or an amount, never both.
         */
        protected PriceRateOrAmountChoice_C1(java.lang.String loc, BaseElement be) {
            super(loc, be);
        }
        /**
         * Percentage rate expressed as a decimal number.
         */
        public PercentageRate getRate() {
            return get(PercentageRate.class, "Rate");
        }

        public static PriceRateOrAmountChoice_C1 fromRate(PercentageRate rate) {
            return new PriceRateOrAmountChoice_C1("Rate", rate);
        }
        /**
         * The default currency is the account currency.
         */
        public ActiveOrHistoricCurrencyAnd13DecimalAmount getAmt() {
            return get(ActiveOrHistoricCurrencyAnd13DecimalAmount.class, "Amt");
        }

        public static PriceRateOrAmountChoice_C1 fromAmt(ActiveOrHistoricCurrencyAnd13DecimalAmount amt) {
            return new PriceRateOrAmountChoice_C1("Amt", amt);
        }

        public PriceRateOrAmountChoice_C1() {
        }

        /**
         * Checks only namespace and local name and does not ask the parser about positions. The
         * outer createChild tests it first, before creating the holder.
         */
        static boolean matches(ElementParser ep, String ns, String loc) {
            if (ep.isParentUri(ns)) {
                if ("Rate".equals(loc)) {
                    return true;
                }
                if ("Amt".equals(loc)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected boolean isSubSequence() {
            // The holder stands for a group rather than an element of its own. The outer
            // printValue calls its printValue directly, so no wrapper tag is written around Rate
            // or Amt.
            return true;
        }

        @Override
        protected BaseElement createChild(ElementParser ep, String ns, String loc, String raw) throws SAXException {
            if (ep.isParentUri(ns)) {
                // Rate and Amt share position 0 because they are alternatives at the same place in
                // the sequence.
                if ("Rate".equals(loc) && ep.allowChild(0)) {
                    return setElement(loc, new PercentageRate());
                }
                if ("Amt".equals(loc) && ep.allowChild(0)) {
                    return setElement(loc, new ActiveOrHistoricCurrencyAnd13DecimalAmount());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser ep) throws SAXException {
            // Position 0 is the choice itself, so either Rate or Amt must be present.
            ep.checkLastMandatory(0);
        }
    }

    /**
     * Choice between a price as a rate or an amount.
     */
    private PriceRateOrAmountChoice_C1 choice1;

    /**
     * Choice between a price as a rate or an amount.
     * 
     * @return Choice between a price as a rate or an amount.
     */
    public PriceRateOrAmountChoice_C1 getChoice1() {
        return choice1;
    }

    /**
     * 
     * @param choice1 Choice between a price as a rate or an amount.
     */
    public PriceRateOrAmountChoice(PriceRateOrAmountChoice_C1 choice1) {
        this.choice1 = choice1;
    }

    public PriceRateOrAmountChoice() {
    }

    @Override
    protected BaseElement createChild(ElementParser ep, String ns, String loc, String raw) throws SAXException {
        // The holder is created as soon as Rate or Amt is seen. Which of the two it stores is
        // settled in the holder's own createChild.
        if (PriceRateOrAmountChoice_C1.matches(ep, ns, loc) && ep.allowChild(0)) {
            return (choice1 = new PriceRateOrAmountChoice_C1());
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser ep) throws SAXException {
        ep.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xw) {
        // choice1 must be set before writing. If it is null, this call throws
        // NullPointerException.
        choice1.printValue(xw);
    }
}
