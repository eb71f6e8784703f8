/*
 * Describes a balance type as a required code-or-proprietary choice plus an optional sub-type
 * choice. Parsing creates CdOrPrtry at position 0 and SubTp at position 1. At element end, the
 * mandatory check runs only through position 0. Printing writes CdOrPrtry and then SubTp.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BalanceType12 extends BaseElement {

        // --------------------------------------------------------------------------

        private static final long serialVersionUID = 1L;


        // --------------------------------------------------------------------------

        private BalanceType5Choice cdOrPrtry;

        public BalanceType5Choice getCdOrPrtry()
        {
            return cdOrPrtry;
        }


        // --------------------------------------------------------------------------

        private BalanceSubType1Choice subTp;

        public BalanceSubType1Choice getSubTp()
        {
            return subTp;
        }

        public void setSubTp(BalanceSubType1Choice subTp)
        {
            this.subTp = subTp;
        }


        // --------------------------------------------------------------------------

        public BalanceType12(BalanceType5Choice cdOrPrtry)
        {
            // cdOrPrtry has no setter, so it comes only from this constructor or from parsing.
            // subTp stays null here until setSubTp is called.
            this.cdOrPrtry = cdOrPrtry;
        }


        // --------------------------------------------------------------------------

        public BalanceType12() { }


        // --------------------------------------------------------------------------

        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
        {
            BaseElement result = null;

            if (parser.isParentUri(uri))
            {
                // Positions follow the write order, CdOrPrtry 0 and SubTp 1. A name outside the
                // parent namespace, or one not allowed at this point, returns null.
                if ("CdOrPrtry".equals(localName) && parser.allowChild(0))
                {
                    result = (cdOrPrtry = new BalanceType5Choice());
                }

                else
                if ("SubTp".equals(localName) && parser.allowChild(1))
                {
                    result = (subTp = new BalanceSubType1Choice());
                }

            }

            return result;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {

            // Index 0 makes CdOrPrtry the only mandatory child, so a missing SubTp does not fail
            // the check.
            parser.checkLastMandatory(0);

        }
        // --------------------------------------------------------------------------

        @Override
        protected void printValue(XmlWriter writer)
        {
            // Written in the same order that createChild assigns positions, so the output parses
            // back in sequence.
            writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
            writer.writeNamespacedElement(null, "SubTp", subTp);
        }
}
