/*
 * Describes an amount range by a lower boundary FrAmt and an upper boundary ToAmt, each an
 * AmountRangeBoundary1. createChild reads them from XML and printValue writes them back in that
 * same order. Neither field has a setter, so both come from the two-argument constructor or from
 * parsing.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FromToAmountRange1 extends BaseElement {

    private static final long serialVersionUID = 1L;
    private AmountRangeBoundary1 frAmt;
    private AmountRangeBoundary1 toAmt;

    public AmountRangeBoundary1 getFrAmt() {
        return frAmt;
    }

    public AmountRangeBoundary1 getToAmt() {
        return toAmt;
    }

    public FromToAmountRange1(AmountRangeBoundary1 frAmt, AmountRangeBoundary1 toAmt) {
        this.frAmt = frAmt;
        this.toAmt = toAmt;
    }

    public FromToAmountRange1() {
        // Nothing to do
    }

    @Override
    protected BaseElement createChild(ElementParser iparser, String nsUri, String name, String qName) throws SAXException {
        if (iparser.isParentUri(nsUri)) {
            if ("FrAmt".equals(name) && iparser.allowChild(0)) {
                frAmt = new AmountRangeBoundary1();
                return frAmt;
            }
            // ToAmt takes index 1 after FrAmt's 0. Names are compared with equals, which is
            // case-sensitive, so a differently cased tag or one in another namespace falls through
            // to null.
            if ("ToAmt".equals(name) && iparser.allowChild(1)) {
                toAmt = new AmountRangeBoundary1();
                return toAmt;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser iparser) throws SAXException {
        // The argument 1 is the index given to ToAmt, the last of the fields the constructor
        // requires.
        iparser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter owriter) {
        owriter.writeNamespacedElement(null, "FrAmt", frAmt);
        owriter.writeNamespacedElement(null, "ToAmt", toAmt);
    }
}
