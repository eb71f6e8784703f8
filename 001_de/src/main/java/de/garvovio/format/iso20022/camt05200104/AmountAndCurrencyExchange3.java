/*
 * Groups four optional single amount details and a repeatable list of proprietary amount details.
 * During parsing, createChild maps each recognized child name in the parent namespace to a field
 * and returns the new object to the caller. A name that is not matched or not allowed yields null.
 * When writing, printValue emits the children in a fixed order: InstdAmt, TxAmt, CntrValAmt,
 * AnncdPstngAmt, then every PrtryAmt entry. The four single fields have setters, while the
 * proprietary list is changed through the list its getter returns.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchange3 extends BaseElement {

        // --------------------------------------------------------------------------

        private static final long serialVersionUID = 1L;


        // --------------------------------------------------------------------------

        private AmountAndCurrencyExchangeDetails3 instdAmt;

        public AmountAndCurrencyExchangeDetails3 getInstdAmt()
        {
            return instdAmt;
        }

        public void setInstdAmt(AmountAndCurrencyExchangeDetails3 instdAmt)
        {
            this.instdAmt = instdAmt;
        }


        // --------------------------------------------------------------------------

        private AmountAndCurrencyExchangeDetails3 txAmt;

        public AmountAndCurrencyExchangeDetails3 getTxAmt()
        {
            return txAmt;
        }

        public void setTxAmt(AmountAndCurrencyExchangeDetails3 txAmt)
        {
            this.txAmt = txAmt;
        }


        // --------------------------------------------------------------------------

        private AmountAndCurrencyExchangeDetails3 cntrValAmt;

        public AmountAndCurrencyExchangeDetails3 getCntrValAmt()
        {
            return cntrValAmt;
        }

        public void setCntrValAmt(AmountAndCurrencyExchangeDetails3 cntrValAmt)
        {
            this.cntrValAmt = cntrValAmt;
        }


        // --------------------------------------------------------------------------

        private AmountAndCurrencyExchangeDetails3 anncdPstngAmt;

        public AmountAndCurrencyExchangeDetails3 getAnncdPstngAmt()
        {
            return anncdPstngAmt;
        }

        public void setAnncdPstngAmt(AmountAndCurrencyExchangeDetails3 anncdPstngAmt)
        {
            this.anncdPstngAmt = anncdPstngAmt;
        }


        // --------------------------------------------------------------------------

        private List<AmountAndCurrencyExchangeDetails4> prtryAmts = new ArrayList<AmountAndCurrencyExchangeDetails4>(0);

        /**
         * Returns the field itself, not a copy, so callers add or remove entries directly. The
         * list starts empty and is never replaced, so this getter does not return null.
         */
        public List<AmountAndCurrencyExchangeDetails4> getPrtryAmts()
        {
            return prtryAmts;
        }


        // --------------------------------------------------------------------------

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
        {
            BaseElement result = null;

            // Only names in the parent's namespace are considered; for any other namespace the
            // method returns null.
            if (parser.isParentUri(uri))
            {
                // The index passed to the parser follows the write order in printValue: InstdAmt
                // 0, TxAmt 1, CntrValAmt 2, AnncdPstngAmt 3 and PrtryAmt 4. The later ones also
                // pass -1 as a first argument.
                if ("InstdAmt".equals(localName) && parser.allowChild(0))
                {
                    // If the parser accepts a second InstdAmt, the assignment overwrites the
                    // earlier object, so only the last one is kept.
                    result = (instdAmt = new AmountAndCurrencyExchangeDetails3());
                }

                else
                if ("TxAmt".equals(localName) && parser.allowChild(-1, 1))
                {
                    result = (txAmt = new AmountAndCurrencyExchangeDetails3());
                }

                else
                if ("CntrValAmt".equals(localName) && parser.allowChild(-1, 2))
                {
                    result = (cntrValAmt = new AmountAndCurrencyExchangeDetails3());
                }

                else
                if ("AnncdPstngAmt".equals(localName) && parser.allowChild(-1, 3))
                {
                    result = (anncdPstngAmt = new AmountAndCurrencyExchangeDetails3());
                }

                else
                if ("PrtryAmt".equals(localName) && parser.allowOrIsChild(-1, 4))
                {
                    // PrtryAmt is the only repeatable child. It uses allowOrIsChild instead of
                    // allowChild, and each accepted occurrence appends a new item instead of
                    // overwriting a field.
                    AmountAndCurrencyExchangeDetails4 item = new AmountAndCurrencyExchangeDetails4();

                    prtryAmts.add(item);
                    // The item is already in the list before it is returned, so a failure while it
                    // is being filled leaves a partly filled entry in prtryAmts.
                    result = item;
                }

            }

            return result;
        }
        // --------------------------------------------------------------------------

        @Override
        protected void printValue(XmlWriter writer)
        {
            // This order fixes the element order in the output, so it must stay aligned with the
            // positions checked in createChild.
            writer.writeNamespacedElement(null, "InstdAmt", instdAmt);
            writer.writeNamespacedElement(null, "TxAmt", txAmt);
            writer.writeNamespacedElement(null, "CntrValAmt", cntrValAmt);
            writer.writeNamespacedElement(null, "AnncdPstngAmt", anncdPstngAmt);

            // All list entries are written under the single name PrtryAmt, after the four single
            // elements.
            writer.writeElements(null, "PrtryAmt", prtryAmts);
        }
}
