/*
 * Maps a type text and a quantity to an XML element that is parsed and written back. Both values
 * are Max35Text, so the quantity stays text and is never turned into a number here. createChild
 * stores a new Max35Text for Tp or Qty and returns it to be filled, endElement runs the mandatory
 * check, and printValue writes Tp then Qty.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryQuantity1 
extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private Max35Text tp; // Type of quantity.
    private Max35Text qty; // Quantity.
    
	// getters
    public Max35Text getTp()
    {
    	return this.tp;
    }
    
    public Max35Text getQty()
    {
    	return this.qty;
    }
    
    // constructors
    public ProprietaryQuantity1(Max35Text tp, Max35Text qty)
    {
    	this.tp = tp;
    	this.qty = qty;
    }
    
    public ProprietaryQuantity1()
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
		// Tp is slot 0 and Qty slot 1. Both the name and the allowChild result for that slot must
		// match.
		if ("Tp".equals(localName) && parser.allowChild(0)) 
		{
			this.tp = new Max35Text();
			return this.tp;
		}
		if ("Qty".equals(localName) && parser.allowChild(1)) 
		{
			this.qty = new Max35Text();
			return this.qty;
		}
		return null;
	}
	 
	@Override
	protected void endElement(ElementParser parser)
		throws SAXException 
	{
		// Index 1 matches the Qty slot in createChild.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xw) 
	{
		xw.writeNamespacedElement(null, "Tp", this.tp);
		xw.writeNamespacedElement(null, "Qty", this.qty);
	}
}
