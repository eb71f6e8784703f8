/*
 * Birth date and place element whose four children are read and written in the fixed order
 * BirthDt, PrvcOfBirth, CityOfBirth, CtryOfBirth. While parsing, createChild maps each child name
 * to a new field value, gated by parser.allowChild. endElement then has the parser check the
 * mandatory children, and printValue writes the fields back in the same order.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth extends BaseElement
{
	private static final long serialVersionUID = 1L;

	// Birth date
	// (Date birth)
	// mandatory.
	private ISODate birthDt;
	public ISODate getBirthDt() { return birthDt; }

	// Birth province
	// (Province of birth)
	// Optional.
	private Max35Text prvcOfBirth;
	public Max35Text getPrvcOfBirth() { return prvcOfBirth; }
	public void setPrvcOfBirth(Max35Text value) { prvcOfBirth = value; }

	// Birth city
	// (City of birth)
	// mandatory.
	private Max35Text cityOfBirth;
	public Max35Text getCityOfBirth() { return cityOfBirth; }

	// Birth country
	// (Country of birth)
	// mandatory.
	private CountryCode ctryOfBirth;
	public CountryCode getCtryOfBirth() { return ctryOfBirth; }

	/**
	 * Sets the three mandatory parts; the optional province stays null unless setPrvcOfBirth is
	 * called.
	 */
	public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}

	/**
	 * Constructor used to instantiate an element by the parser.
	 */
	public DateAndPlaceOfBirth() {
    }

	@Override
	protected BaseElement createChild( ElementParser parser, String namespaceUri, String localName, String qName )
			throws SAXException {
    	// A child from another namespace, an unknown name, or a name the parser refuses at its
    	// index each return null.
    	if(parser.isParentUri(namespaceUri)) {
    		if( "BirthDt".equals(localName) && parser.allowChild(0) )
    			return birthDt = new ISODate();
    		if( "PrvcOfBirth".equals(localName) && parser.allowChild(1) )
    			return prvcOfBirth = new Max35Text();
    		// CityOfBirth passes two indexes, 0 and 2, to allowChild, whereas the other children
    		// pass one.
    		if( "CityOfBirth".equals(localName) && parser.allowChild(0,2) )
    			return cityOfBirth = new Max35Text();
    		if( "CtryOfBirth".equals(localName) && parser.allowChild(3) )
    			return ctryOfBirth = new CountryCode();
    	}
    	return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		parser.checkLastMandatory(3); // Require: BirthDt, CityOfBirth, CtryOfBirth
	}

	@Override
	protected void printValue( XmlWriter xmlWriter ) {
    	// The write order here matches the index order used in createChild.
    	xmlWriter.writeNamespacedElement( null, "BirthDt",     birthDt );
    	xmlWriter.writeNamespacedElement( null, "PrvcOfBirth", prvcOfBirth );
    	xmlWriter.writeNamespacedElement( null, "CityOfBirth", cityOfBirth );
    	xmlWriter.writeNamespacedElement( null, "CtryOfBirth", ctryOfBirth );
	}
}
