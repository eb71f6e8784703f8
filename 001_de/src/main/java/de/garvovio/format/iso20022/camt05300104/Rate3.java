/*
 * Maps a rate type choice and an amount range to an XML element. The constructor takes only the
 * type, and the range is set separately through setVldtyRg. When parsing, createChild makes a new
 * RateType4Choice for Tp or a new CurrencyAndAmountRange2 for VldtyRg and stores it. endElement
 * runs the parser's mandatory check with index 0, and printValue writes Tp before VldtyRg.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * Rate with its type and the amount range within which it applies.
 */
public class Rate3 
extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private RateType4Choice tp; // Rate type.
    private CurrencyAndAmountRange2 vldtyRg; // Amount range within which the rate is applicable.
    
	// getters
    public RateType4Choice getTp()
    {
    	return this.tp;
    }
    
    public CurrencyAndAmountRange2 getVldtyRg()
    {
    	return this.vldtyRg;
    }
    
    public void setVldtyRg(CurrencyAndAmountRange2 vldtyRg)
    {
    	this.vldtyRg = vldtyRg;
    }

    // constructors
    public Rate3(RateType4Choice tp)
    {
    	this.tp = tp;
    }
    
    public Rate3()
    {
    }
    
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name)
		throws SAXException 
	{
		if (!parser.isParentUri(uri)) 
		{
			return null;
		}
		// Tp uses slot 0 and VldtyRg slot 1. A name that does not match, or a slot that allowChild
		// rejects, gives null.
		if ("Tp".equals(localName) && parser.allowChild(0)) 
		{
			this.tp = new RateType4Choice();
			return this.tp;
		}
		if ("VldtyRg".equals(localName) && parser.allowChild(1)) 
		{
			this.vldtyRg = new CurrencyAndAmountRange2();
			return this.vldtyRg;
		}
		return null;
	}
	 
	@Override
	protected void endElement(ElementParser parser)
		throws SAXException 
	{
		// Index 0 here is Tp's slot, not VldtyRg's.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xw) 
	{
		xw.writeNamespacedElement(null, "Tp", this.tp);
		xw.writeNamespacedElement(null, "VldtyRg", this.vldtyRg);
	}
}
