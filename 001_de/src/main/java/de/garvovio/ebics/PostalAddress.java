package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * This object contains various info fields for a person or company.
 */
public class PostalAddress extends BaseElement {

	private static final long serialVersionUID = 1L;

	ReplacedText name, street, city, region, country;
	CondensedValue postCode;

	public PostalAddress() {
	}

	/**
	 * @return the city
	 */
	public ReplacedText getCity() {
		return city;
	}

	/**
	 * @param city the city to set
	 */
	public void setCity(ReplacedText city) {
		this.city = city;
	}

	/**
	 * @return the country
	 */
	public ReplacedText getCountry() {
		return country;
	}

	/**
	 * @param country the country to set
	 */
	public void setCountry(ReplacedText country) {
		this.country = country;
	}

	/**
	 * @return the name
	 */
	public ReplacedText getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(ReplacedText name) {
		this.name = name;
	}

	/**
	 * @return the postCode
	 */
	public CondensedValue getPostCode() {
		return postCode;
	}

	/**
	 * @param postCode the postCode to set
	 */
	public void setPostCode(CondensedValue postCode) {
		this.postCode = postCode;
	}

	/**
	 * @return the region
	 */
	public ReplacedText getRegion() {
		return region;
	}

	/**
	 * @param region the region to set
	 */
	public void setRegion(ReplacedText region) {
		this.region = region;
	}

	/**
	 * @return the street
	 */
	public ReplacedText getStreet() {
		return street;
	}

	/**
	 * @param street the street to set
	 */
	public void setStreet(ReplacedText street) {
		this.street = street;
	}
	
	public void printValue(XmlWriter writer) {
		// Every field is optional and written only when set. The output order Name, Street,
		// PostCode, City, Region, Country follows positions 0 to 5 in createChild.
		if( name != null ) name.printOut("Name", writer );
		if( street != null ) street.printOut("Street", writer );
		if( postCode != null ) postCode.printOut("PostCode", writer );
		if( city != null ) city.printOut("City", writer );
		if( region != null ) region.printOut("Region", writer );
		if( country != null ) country.printOut("Country", writer );
	}

	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri( uri ) ) {
			if( localName.equals("Name") && parser.allowChild( 0 ) ) {
				return name = new ReplacedText();
			}
			// Every field after Name passes -1 as its first position argument, whereas Name passes
			// only 0. This class does not override endElement, so it adds no last-mandatory check
			// of its own.
			if( localName.equals("Street") && parser.allowChild( -1, 1 ) ) {
				return street = new ReplacedText();
			}
			if( localName.equals("PostCode") && parser.allowChild( -1, 2 ) ) {
				return postCode = new CondensedValue();
			}
			if( localName.equals("City") && parser.allowChild( -1, 3 ) ) {
				return city = new ReplacedText();
			}
			if( localName.equals("Region") && parser.allowChild( -1, 4 ) ) {
				return region = new ReplacedText();
			}
			if( localName.equals("Country") && parser.allowChild( -1, 5 ) ) {
				return country = new ReplacedText();
			}		
		}
		
		return null;
	}
}
