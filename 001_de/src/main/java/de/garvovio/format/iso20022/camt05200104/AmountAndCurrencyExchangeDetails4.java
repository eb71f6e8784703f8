/*
 * Describes one proprietary amount: a mandatory type text and a mandatory amount, plus an optional
 * currency exchange block. It serves as the entry type of the repeatable PrtryAmt list in
 * AmountAndCurrencyExchange3. Parsing assigns positions 0 to 2 in that order, and element end
 * checks the mandatory children up to position 1. Printing follows the same sequence.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails4 extends BaseElement {

        // --------------------------------------------------------------------------

        private static final long serialVersionUID = 1L;


        // --------------------------------------------------------------------------

        private Max35Text tp;

        public Max35Text getTp()
        {
            return tp;
        }


        // --------------------------------------------------------------------------

        private ActiveOrHistoricCurrencyAndAmount amt;

        public ActiveOrHistoricCurrencyAndAmount getAmt()
        {
            return amt;
        }


        // --------------------------------------------------------------------------

        private CurrencyExchange5 ccyXchg;

        public CurrencyExchange5 getCcyXchg()
        {
            return ccyXchg;
        }

        public void setCcyXchg(CurrencyExchange5 ccyXchg)
        {
            this.ccyXchg = ccyXchg;
        }


        // --------------------------------------------------------------------------

        public AmountAndCurrencyExchangeDetails4(Max35Text tp, ActiveOrHistoricCurrencyAndAmount amt)
        {
            // Tp and Amt have no setters, so this constructor or parsing is the only way to set
            // them. CcyXchg is left null here and can be added later through its setter.
            this.tp = tp;
            this.amt = amt;
        }


        // --------------------------------------------------------------------------

        public AmountAndCurrencyExchangeDetails4() { }


        // --------------------------------------------------------------------------

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
        {
            BaseElement result = null;

            if (parser.isParentUri(uri))
            {
                // Positions run Tp 0, Amt 1 and CcyXchg 2, matching the write order. A child
                // outside the parent namespace, or one the parser does not allow, returns null.
                if ("Tp".equals(localName) && parser.allowChild(0))
                {
                    result = (tp = new Max35Text());
                }

                else
                if ("Amt".equals(localName) && parser.allowChild(1))
                {
                    result = (amt = new ActiveOrHistoricCurrencyAndAmount());
                }

                else
                if ("CcyXchg".equals(localName) && parser.allowChild(2))
                {
                    result = (ccyXchg = new CurrencyExchange5());
                }

            }

            return result;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {

            // Passing 1 makes Amt, the second child, the last mandatory position, so the check
            // covers Tp and Amt but not the optional CcyXchg at 2.
            parser.checkLastMandatory(1);

        }
        // --------------------------------------------------------------------------

        @Override
        protected void printValue(XmlWriter writer)
        {
            // Tp is written first, so output follows the same sequence that parsing expects.
            writer.writeNamespacedElement(null, "Tp", tp);
            writer.writeNamespacedElement(null, "Amt", amt);
            writer.writeNamespacedElement(null, "CcyXchg", ccyXchg);
        }
}
