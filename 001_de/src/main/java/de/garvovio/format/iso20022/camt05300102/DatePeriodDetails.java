/*
 * Holds a date range as a required from-date and to-date, both ISODate values set by the
 * constructor with no setters. createChild assigns FrDt at position 0 and ToDt at position 1 by
 * name, endElement checks position 1, and printValue writes them in the same order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DatePeriodDetails extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private ISODate frDt;
	private ISODate toDt;
		
	public ISODate getFrDt() {
		return frDt;
	}
	
	public ISODate getToDt() {
		return toDt;
	}
	
	public DatePeriodDetails(ISODate frDt, ISODate toDt)
	{
		this.frDt = frDt;				
		this.toDt = toDt;				
	}
		
	public DatePeriodDetails()
	{
		
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)){
			if("FrDt".equals(localName) && parser.allowChild(0)){
				frDt = new ISODate();
				return frDt;
			}
			// ToDt directly follows the required FrDt, so one index is enough.
			if("ToDt".equals(localName) && parser.allowChild(1)){
				toDt = new ISODate();
				return toDt;
			}			
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Both fields are required, so the check names the later one, toDt at 1.
		parser.checkLastMandatory(1);
	}

	protected void printValue(XmlWriter xml)
	{
		xml.writeNamespacedElement(null,"FrDt", frDt);
		xml.writeNamespacedElement(null,"ToDt", toDt);
	}

}
