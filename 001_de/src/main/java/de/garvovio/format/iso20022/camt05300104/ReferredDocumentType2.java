/*
 * Maps a referred document type choice and its issuer text to an XML element. The constructor
 * takes only the type choice, and the issuer is set through setIssr. During parsing, createChild
 * makes a new ReferredDocumentType1Choice for CdOrPrtry or a new Max35Text for Issr, stores it and
 * returns it to be filled. endElement runs the parser's mandatory check, and printValue writes
 * CdOrPrtry before Issr.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * Type of a referred document and its issuer.
 */
public class ReferredDocumentType2
extends BaseElement
{
	private static final long serialVersionUID = 1L;
    private ReferredDocumentType1Choice cdOrPrtry; // Coded or proprietary type of referred document.
    private Max35Text issr; // Issuer of the referred document.
    
    // getters
    public ReferredDocumentType1Choice getCdOrPrtry()
    {
    	return this.cdOrPrtry;
    }
    
    public Max35Text getIssr()
    {
    	return this.issr;
    }
    
    public void setIssr(Max35Text issr)
    {
    	this.issr = issr;
    }
  
    // constructors
    public ReferredDocumentType2(ReferredDocumentType1Choice cdOrPrtry)
    {
    	this.cdOrPrtry = cdOrPrtry;
    }
    
    public ReferredDocumentType2()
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
		// CdOrPrtry uses slot 0 and Issr slot 1. A child that matches neither returns null.
		if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) 
		{
			this.cdOrPrtry = new ReferredDocumentType1Choice();
			return this.cdOrPrtry;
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
		// Index 0 is the CdOrPrtry slot, not the Issr slot.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xw) 
	{
		xw.writeNamespacedElement(null, "CdOrPrtry", this.cdOrPrtry);
		xw.writeNamespacedElement(null, "Issr", this.issr);
	}	
}
