/*
 * Maps a type text and a date-or-date-time choice to an XML element for parsing and writing.
 * createChild makes a new Max35Text for Tp or a new DateAndDateTimeChoice for Dt, keeps it in the
 * field and returns it for the parser to fill. endElement runs the parser's mandatory check, and
 * printValue writes Tp and then Dt.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryDate2 
extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private Max35Text tp; // Type of date.
    private DateAndDateTimeChoice dt; // Date or date and time.
    
	// getters
    public Max35Text getTp()
    {
    	return this.tp;
    }
    
    public DateAndDateTimeChoice getDt()
    {
    	return this.dt;
    }
    
    // constructors
    public ProprietaryDate2(Max35Text tp, DateAndDateTimeChoice dt)
    {
    	this.tp = tp;
    	this.dt = dt;
    }
    
    public ProprietaryDate2()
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
		// A child is taken only if its name matches and allowChild accepts its slot, 0 for Tp and
		// 1 for Dt. Any other child returns null.
		if ("Tp".equals(localName) && parser.allowChild(0)) 
		{
			this.tp = new Max35Text();
			return this.tp;
		}
		if ("Dt".equals(localName) && parser.allowChild(1)) 
		{
			this.dt = new DateAndDateTimeChoice();
			return this.dt;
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
		xw.writeNamespacedElement(null, "Tp", this.tp);
		xw.writeNamespacedElement(null, "Dt", this.dt);
	}
}
