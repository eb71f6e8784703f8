/*
 * Maps a type text and a currency amount to an XML element for parsing and writing. createChild
 * makes a new Max35Text for Tp or a new ActiveOrHistoricCurrencyAndAmount for Pric, keeps it in
 * the field and returns it to be filled. endElement runs the parser's mandatory check, and
 * printValue writes both fields.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryPrice2 
extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private Max35Text tp; // Type of price.
    private ActiveOrHistoricCurrencyAndAmount pric; // Price.
    
	// getters
    public Max35Text getTp()
    {
    	return this.tp;
    }
    
    public ActiveOrHistoricCurrencyAndAmount getPric()
    {
    	return this.pric;
    }
    
    // constructors
    public ProprietaryPrice2(Max35Text tp, ActiveOrHistoricCurrencyAndAmount pric)
    {
    	this.tp = tp;
    	this.pric = pric;
    }
    
    public ProprietaryPrice2()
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
		// Slots follow document order, 0 for Tp and 1 for Pric. A child that is not matched falls
		// through to null.
		if ("Tp".equals(localName) && parser.allowChild(0)) 
		{
			this.tp = new Max35Text();
			return this.tp;
		}
		if ("Pric".equals(localName) && parser.allowChild(1)) 
		{
			this.pric = new ActiveOrHistoricCurrencyAndAmount();
			return this.pric;
		}
		return null;
	}
	 
	@Override
	protected void endElement(ElementParser parser)
		throws SAXException 
	{
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xw) 
	{
		// The write order, Tp then Pric, follows the slot order used in createChild.
		xw.writeNamespacedElement(null, "Tp", this.tp);
		xw.writeNamespacedElement(null, "Pric", this.pric);
	}
}
