/*
 * Maps a type text and a party identification to an XML element that is parsed and written back.
 * createChild makes a new Max35Text for Tp or a new PartyIdentification43 for Pty, stores it in
 * the field and returns it to be filled. endElement runs the parser's mandatory check, and
 * printValue writes Tp before Pty.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryParty3 
extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private Max35Text tp; // Type of party.
    private PartyIdentification43 pty; // Party identification.
    
	// getters
    public Max35Text getTp()
    {
    	return this.tp;
    }
    
    public PartyIdentification43 getPty()
    {
    	return this.pty;
    }
    
    // constructors
    public ProprietaryParty3(Max35Text tp, PartyIdentification43 pty)
    {
    	this.tp = tp;
    	this.pty = pty;
    }
    
    public ProprietaryParty3()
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
		// Tp sits at slot 0 and Pty at slot 1. A name that does not match, or a slot that
		// allowChild rejects, gives null.
		if ("Tp".equals(localName) && parser.allowChild(0)) 
		{
			this.tp = new Max35Text();
			return this.tp;
		}
		if ("Pty".equals(localName) && parser.allowChild(1)) 
		{
			this.pty = new PartyIdentification43();
			return this.pty;
		}
		return null;
	}
	 
	@Override
	protected void endElement(ElementParser parser)
		throws SAXException 
	{
		// The index 1 passed here is the slot Pty uses in createChild.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xw) 
	{
		xw.writeNamespacedElement(null, "Tp", this.tp);
		xw.writeNamespacedElement(null, "Pty", this.pty);
	}
}
