/*
 * Pairs a mandatory currency amount with an optional currency exchange block. Parsing creates Amt
 * for position 0 and CcyXchg for position 1. At element end, the parser checks the mandatory
 * children up to position 0. Printing writes Amt, then CcyXchg.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails3 extends BaseElement {

        // --------------------------------------------------------------------------

        private static final long serialVersionUID = 1L;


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

        public AmountAndCurrencyExchangeDetails3(ActiveOrHistoricCurrencyAndAmount amt)
        {
            // Amt has no setter, so this constructor and parsing are the only ways to set it.
            // CcyXchg stays null until setCcyXchg is called.
            this.amt = amt;
        }


        // --------------------------------------------------------------------------

        public AmountAndCurrencyExchangeDetails3() { }


        // --------------------------------------------------------------------------

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
        {
            BaseElement result = null;

            if (parser.isParentUri(uri))
            {
                // Positions match the write order, Amt 0 and CcyXchg 1. Each accepted name creates
                // a fresh object that overwrites the field.
                if ("Amt".equals(localName) && parser.allowChild(0))
                {
                    result = (amt = new ActiveOrHistoricCurrencyAndAmount());
                }

                else
                if ("CcyXchg".equals(localName) && parser.allowChild(1))
                {
                    result = (ccyXchg = new CurrencyExchange5());
                }

            }

            return result;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {

            // Position 0 is the last mandatory one because only Amt is required; CcyXchg at
            // position 1 may be absent.
            parser.checkLastMandatory(0);

        }
        // --------------------------------------------------------------------------

        @Override
        protected void printValue(XmlWriter writer)
        {
            // Amt is always written before CcyXchg, mirroring the parsing positions.
            writer.writeNamespacedElement(null, "Amt", amt);
            writer.writeNamespacedElement(null, "CcyXchg", ccyXchg);
        }
}
