/*
 * Records a date of birth with an optional province, a city and a country of birth. birthDt,
 * cityOfBirth and ctryOfBirth are set by the constructor, and only prvcOfBirth has a setter.
 * createChild fills the fields by child name at positions 0 to 3, endElement checks position 3,
 * and printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private ISODate birthDt;
	private Max35Text prvcOfBirth;
	private Max35Text cityOfBirth;
	private CountryCode ctryOfBirth;
		
	public ISODate getBirthDt() {
		return birthDt;
	}
	
	public Max35Text getPrvcOfBirth() {
		return prvcOfBirth;
	}
	
	public void setPrvcOfBirth(Max35Text prvcOfBirth)
	{
		this.prvcOfBirth = prvcOfBirth;		
	}
	
	public Max35Text getCityOfBirth() {
		return cityOfBirth;
	}
	
	public CountryCode getCtryOfBirth() {
		return ctryOfBirth;
	}
	
	public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth)
	{
		this.birthDt = birthDt;				
		this.cityOfBirth = cityOfBirth;				
		this.ctryOfBirth = ctryOfBirth;				
	}
		
	public DateAndPlaceOfBirth()
	{
		
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)){
			if("BirthDt".equals(localName) && parser.allowChild(0)){
				birthDt = new ISODate();
				return birthDt;
			}
			// PrvcOfBirth at 1 directly follows the required BirthDt, so it takes a single index.
			if("PrvcOfBirth".equals(localName) && parser.allowChild(1)){
				prvcOfBirth = new Max35Text();
				return prvcOfBirth;
			}
			// CityOfBirth at 2 also carries 0, BirthDt's position, because the optional
			// PrvcOfBirth at 1 may lie between it and that required child.
			if("CityOfBirth".equals(localName) && parser.allowChild(0, 2)){
				cityOfBirth = new Max35Text();
				return cityOfBirth;
			}			
			// A single index suffices because CityOfBirth, just before it, is required.
			if("CtryOfBirth".equals(localName) && parser.allowChild(3)){
				ctryOfBirth = new CountryCode();
				return ctryOfBirth;
			}			
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 3 is ctryOfBirth, the last of the three required fields.
		parser.checkLastMandatory(3);
	}

	protected void printValue(XmlWriter xml)
	{
		xml.writeNamespacedElement(null,"BirthDt", birthDt);
		xml.writeNamespacedElement(null,"PrvcOfBirth", prvcOfBirth);
		xml.writeNamespacedElement(null,"CityOfBirth", cityOfBirth);
		xml.writeNamespacedElement(null,"CtryOfBirth", ctryOfBirth);
	}

}
