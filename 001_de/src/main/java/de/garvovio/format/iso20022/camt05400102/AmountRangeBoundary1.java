package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Boundary of an amount range.
 */
public class AmountRangeBoundary1 extends BaseElement
{
    private static final long serialVersionUID = 1L;
	// Boundary of the amount range.
    private ImpliedCurrencyAndAmount bdryAmt; // ImpliedCurrencyAndAmount
    public ImpliedCurrencyAndAmount getBdryAmt() { return bdryAmt; }

    /**
     * <code>TRUE</code>: Upper- or lowerbound amount is included in the amount range.  <code>FALSE</code>: Upper- or lowerbound amount is excluded from the amount range.
     */
    private YesNoIndicator incl; // YesNoIndicator
    public YesNoIndicator getIncl() { return incl; }

    /**
     * @param bdryAmt <code>BdryAmt</code>: Boundary of the amount range.
     * @param incl <code>Incl</code>: <code>TRUE</code>: Upper- or lowerbound amount is included in the amount range.  <code>FALSE</code>: Upper- or lowerbound amount is excluded from the amount range.
     */
    public AmountRangeBoundary1(ImpliedCurrencyAndAmount bdryAmt, YesNoIndicator incl)
    {
        this.bdryAmt = bdryAmt;
        this.incl = incl;
	}

    /**
     * Neither bdryAmt nor incl has a setter; only createChild or the two-argument constructor
     * fills them.
     */
    public AmountRangeBoundary1()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
	throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            // BdryAmt must come at position 0 and Incl at position 1.
            if("BdryAmt".equals(localName) && parser.allowChild(0))
            {
                    return bdryAmt = new ImpliedCurrencyAndAmount();
            }
            else if("Incl".equals(localName) && parser.allowChild(1))
            {
                    return incl = new YesNoIndicator();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 1 is the position of Incl, so both BdryAmt and Incl count as required.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Same order as createChild: BdryAmt before Incl.
        writer.writeNamespacedElement(null, "BdryAmt", bdryAmt);
        writer.writeNamespacedElement(null, "Incl", incl);
    }
}
