package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * Set of elements used to define the category of debit or credit entry.
 */
public class ProprietaryBankTransactionCodeStructure1 
extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private Max35Text cd; // Proprietary bank transaction code to identify the underlying transaction.
    private Max35Text issr; // Identifies the organization that publishes the bank transaction code.
	
    public Max35Text getCd()
    {
    	return this.cd;
    }
    
    public Max35Text getIssr()
    {
    	return this.issr;
    }

	public void setIssr(Max35Text issr) 
	{
		this.issr = issr;
	}
    
    /**
     * Only Cd is required; Issr is optional and is set through setIssr.
     */
    public ProprietaryBankTransactionCodeStructure1(Max35Text cd)
    {
    	this.cd = cd;
    }
    
    public ProprietaryBankTransactionCodeStructure1()
    {
    }

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name)
		throws SAXException 
	{
		// Elements outside the parent's namespace are not taken as children here.
		if (!parser.isParentUri(uri)) 
		{
			return null;
		}
		// Positions follow the sequence order: Cd is 0, Issr is 1.
		if ("Cd".equals(localName) && parser.allowChild(0)) 
		{
			this.cd = new Max35Text();
			return this.cd;
		}
		if ("Issr".equals(localName) && parser.allowChild(1)) 
		{
			this.issr = new Max35Text();
			return this.issr;
		}
		return null;
	}
	 
	@Override
	protected void endElement(ElementParser parser)
		throws SAXException 
	{
		// 0 is the position of Cd, so Issr at 1 may be absent.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xw) 
	{
		// Output order Cd, then Issr, matches the parse positions.
		xw.writeNamespacedElement(null, "Cd", this.cd);
		xw.writeNamespacedElement(null, "Issr", this.issr);
	}
}
