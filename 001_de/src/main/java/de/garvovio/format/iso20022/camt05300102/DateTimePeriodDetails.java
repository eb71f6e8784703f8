/*
 * Holds a time span as a required start and end ISODateTime, both set by the constructor with no
 * setters. createChild assigns FrDtTm at position 0 and ToDtTm at position 1 by name, endElement
 * checks position 1, and printValue writes the pair back in that order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateTimePeriodDetails extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private ISODateTime frDtTm;
	private ISODateTime toDtTm;
		
	public ISODateTime getFrDtTm() {
		return frDtTm;
	}
	
	public ISODateTime getToDtTm() {
		return toDtTm;
	}
	
	public DateTimePeriodDetails(ISODateTime frDtTm, ISODateTime toDtTm)
	{
		this.frDtTm = frDtTm;				
		this.toDtTm = toDtTm;				
	}
		
	public DateTimePeriodDetails()
	{
		
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)){
			// As in each of these classes, the name test comes before allowChild, so only the
			// matching branch asks the parser about its position.
			if("FrDtTm".equals(localName) && parser.allowChild(0)){
				frDtTm = new ISODateTime();
				return frDtTm;
			}
			if("ToDtTm".equals(localName) && parser.allowChild(1)){
				toDtTm = new ISODateTime();
				return toDtTm;
			}			
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is toDtTm, the later of the two required fields.
		parser.checkLastMandatory(1);
	}

	protected void printValue(XmlWriter xml)
	{
		xml.writeNamespacedElement(null,"FrDtTm", frDtTm);
		xml.writeNamespacedElement(null,"ToDtTm", toDtTm);
	}

}
