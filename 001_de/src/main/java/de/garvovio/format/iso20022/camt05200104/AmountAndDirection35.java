/*
 * Holds a non-negative number together with a credit or debit code, both required. The constructor
 * takes both values, and neither has a setter. During parsing, createChild fills them at positions
 * 0 and 1. When the element ends, the mandatory check runs through position 1, so both children
 * are covered.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountAndDirection35 extends BaseElement {

        // --------------------------------------------------------------------------

        private static final long serialVersionUID = 1L;


        // --------------------------------------------------------------------------

        private NonNegativeDecimalNumber amt;

        public NonNegativeDecimalNumber getAmt()
        {
            return amt;
        }


        // --------------------------------------------------------------------------

        private CreditDebitCode cdtDbtInd;

        public CreditDebitCode getCdtDbtInd()
        {
            return cdtDbtInd;
        }


        // --------------------------------------------------------------------------

        public AmountAndDirection35(NonNegativeDecimalNumber amt, CreditDebitCode cdtDbtInd)
        {
            // These two fields can only be set here or by parsing, since the class offers getters
            // but no setters.
            this.amt = amt;
            this.cdtDbtInd = cdtDbtInd;
        }


        // --------------------------------------------------------------------------

        public AmountAndDirection35() { }


        // --------------------------------------------------------------------------

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
        {
            BaseElement result = null;

            if (parser.isParentUri(uri))
            {
                // Amt must come at position 0 and CdtDbtInd at position 1. A name outside the
                // parent namespace, or one the parser does not allow at this point, yields null.
                if ("Amt".equals(localName) && parser.allowChild(0))
                {
                    result = (amt = new NonNegativeDecimalNumber());
                }

                else
                if ("CdtDbtInd".equals(localName) && parser.allowChild(1))
                {
                    result = (cdtDbtInd = new CreditDebitCode());
                }

            }

            return result;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {

            // Position 1 is the second and final child, so the check covers both Amt and CdtDbtInd
            // when the element closes.
            parser.checkLastMandatory(1);

        }
        // --------------------------------------------------------------------------

        @Override
        protected void printValue(XmlWriter writer)
        {
            // Writes Amt before CdtDbtInd, in the same order that createChild expects when
            // reading.
            writer.writeNamespacedElement(null, "Amt", amt);
            writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
        }
}
