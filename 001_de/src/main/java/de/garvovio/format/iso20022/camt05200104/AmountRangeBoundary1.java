/*
 * Describes one boundary of an amount range as a required amount together with a required yes/no
 * flag. The constructor takes both values, and no setters exist. Parsing creates BdryAmt at
 * position 0 and Incl at position 1, with the mandatory check running through position 1 at
 * element end. Printing writes them in the same order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmountRangeBoundary1 extends BaseElement {

        // --------------------------------------------------------------------------

        private static final long serialVersionUID = 1L;


        // --------------------------------------------------------------------------

        private ImpliedCurrencyAndAmount bdryAmt;

        public ImpliedCurrencyAndAmount getBdryAmt()
        {
            return bdryAmt;
        }


        // --------------------------------------------------------------------------

        private YesNoIndicator incl;

        public YesNoIndicator getIncl()
        {
            return incl;
        }


        // --------------------------------------------------------------------------

        public AmountRangeBoundary1(ImpliedCurrencyAndAmount bdryAmt, YesNoIndicator incl)
        {
            // This constructor and parsing are the only ways to set these fields, because the
            // class has no setters.
            this.bdryAmt = bdryAmt;
            this.incl = incl;
        }


        // --------------------------------------------------------------------------

        public AmountRangeBoundary1() { }


        // --------------------------------------------------------------------------

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
        {
            BaseElement result = null;

            if (parser.isParentUri(uri))
            {
                // Positions follow the write order, BdryAmt 0 and Incl 1. Each accepted child
                // replaces the field with a fresh object, and unmatched names return null.
                if ("BdryAmt".equals(localName) && parser.allowChild(0))
                {
                    result = (bdryAmt = new ImpliedCurrencyAndAmount());
                }

                else
                if ("Incl".equals(localName) && parser.allowChild(1))
                {
                    result = (incl = new YesNoIndicator());
                }

            }

            return result;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {

            // Index 1 is the last child, so both BdryAmt and Incl fall inside the mandatory check.
            parser.checkLastMandatory(1);

        }
        // --------------------------------------------------------------------------

        @Override
        protected void printValue(XmlWriter writer)
        {
            // The write order must match the positions used in createChild, or re-parsed output
            // would not line up with them.
            writer.writeNamespacedElement(null, "BdryAmt", bdryAmt);
            writer.writeNamespacedElement(null, "Incl", incl);
        }
}
