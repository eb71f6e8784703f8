/*
 * Describes one boundary of an amount range: a boundary amount BdryAmt and an inclusion flag Incl,
 * set by the constructor or by parsing and with no setters. createChild assigns BdryAmt to
 * position 0 and Incl to position 1, and printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmountRangeBoundary1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private ImpliedCurrencyAndAmount bdryAmt;
    public ImpliedCurrencyAndAmount getBdryAmt() { return bdryAmt;}

    private YesNoIndicator incl;
    public YesNoIndicator getIncl() { return incl;}

    public AmountRangeBoundary1(ImpliedCurrencyAndAmount bdryAmt, YesNoIndicator incl) {

        this.bdryAmt = bdryAmt;

        this.incl = incl;

    }

    public AmountRangeBoundary1() {

    }

    @Override
    protected BaseElement createChild(
            final ElementParser parser, final String uri,
            final String localName, final String qName) throws SAXException {

        if(!parser.isParentUri(uri)) {
            return null;
        }

        if("BdryAmt".equals(localName) && parser.allowChild(0)) {

            // Assigning and returning in one step keeps the stored boundary and the parsed object
            // identical.
            return bdryAmt = new ImpliedCurrencyAndAmount();
        }

        if("Incl".equals(localName) && parser.allowChild(1)) {

            return incl = new YesNoIndicator();
        }

        return null;
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        // Position 1 is Incl, so the closing check receives the last of the two constructor
        // children.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(final XmlWriter writer) {
        writer.writeNamespacedElement(null, "BdryAmt", bdryAmt);
        writer.writeNamespacedElement(null, "Incl", incl);
    }
}
