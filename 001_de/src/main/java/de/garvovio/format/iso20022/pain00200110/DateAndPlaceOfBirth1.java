package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <b>DateAndPlaceOfBirth1</b>
 * 	<p>Information on the date and place of birth of a person.</p>
        <p>Underlying XML Schema Type Definition:</p>
 * <code><pre>
&lt;xs:complexType name="DateAndPlaceOfBirth1">
  &lt;xs:sequence>
    &lt;xs:element name="BirthDt" type="ISODate"/>
    &lt;xs:element name="PrvcOfBirth" type="Max35Text" minOccurs="0"/>
    &lt;xs:element name="CityOfBirth" type="Max35Text"/>
    &lt;xs:element name="CtryOfBirth" type="CountryCode"/>
  &lt;/xs:sequence>
&lt;/xs:complexType></pre></code>
 */
public class DateAndPlaceOfBirth1 extends BaseElement
{
		
	private static final long serialVersionUID=1L;
	
	/**
	 * Date on which the person was born.
	 */
	private ISODate birthDt;
	/**
	 * Returns the value of the {@link #birthDt} attribute.
	 * @return value of birthDt
	 */
	public ISODate getBirthDt() {
		return this.birthDt;
	}
		
	/**
	 * Country subdivision where the person was born.
	 */
	private Max35Text prvcOfBirth;
	/**
	 * Returns the value of the {@link #prvcOfBirth} attribute.
	 * @return value of prvcOfBirth
	 * @see #setPrvcOfBirth(Max35Text)
	 */
	public Max35Text getPrvcOfBirth() {
		return this.prvcOfBirth;
	}
	/**
	 * Sets the value of the {@link #prvcOfBirth} attribute.
	 * @param prvcOfBirth  the value to set
	 * @see #getPrvcOfBirth() 
	 */
	public void setPrvcOfBirth(Max35Text prvcOfBirth) {
		this.prvcOfBirth = prvcOfBirth;
	}
		
	/**
	 * City where the person was born.
	 */
	private Max35Text cityOfBirth;
	/**
	 * Returns the value of the {@link #cityOfBirth} attribute.
	 * @return value of cityOfBirth
	 */
	public Max35Text getCityOfBirth() {
		return this.cityOfBirth;
	}
		
	/**
	 * Country where the person was born.
	 */
	private CountryCode ctryOfBirth;
	/**
	 * Returns the value of the {@link #ctryOfBirth} attribute.
	 * @return value of ctryOfBirth
	 */
	public CountryCode getCtryOfBirth() {
		return this.ctryOfBirth;
	}
				
	/**
	 * Create a new DateAndPlaceOfBirth1.
	 * @param birthDt  Date on which the person was born.
	 * @param cityOfBirth  City where the person was born.
	 * @param ctryOfBirth  Country where the person was born.
	 */
	public DateAndPlaceOfBirth1(final ISODate birthDt,final Max35Text cityOfBirth,final CountryCode ctryOfBirth)
	{
		// Takes the three mandatory children; the optional PrvcOfBirth is set through
		// setPrvcOfBirth.
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}

	public DateAndPlaceOfBirth1() {
	}
			
	@Override
	protected BaseElement createChild(final ElementParser parser, final String namespaceUri,
		                                         final String name, final String localName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			if ("BirthDt".equals(name) && parser.allowChild(0))
			{
				birthDt = new ISODate();
				return birthDt;
			}
			// PrvcOfBirth is the optional element between the mandatory BirthDt and CityOfBirth.
			if ("PrvcOfBirth".equals(name) && parser.allowChild(1))
			{
				prvcOfBirth = new Max35Text();
				return prvcOfBirth;
			}
			// CityOfBirth at index 2 can follow BirthDt at index 0 directly when the province is
			// absent, so both indices are passed.
			if ("CityOfBirth".equals(name) && parser.allowChild(0,2))
			{
				cityOfBirth = new Max35Text();
				return cityOfBirth;
			}
			// CtryOfBirth always follows the mandatory CityOfBirth, so its own index 3 is enough.
			if ("CtryOfBirth".equals(name) && parser.allowChild(3))
			{
				ctryOfBirth = new CountryCode();
				return ctryOfBirth;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// Index 3, CtryOfBirth, is the last mandatory child; every child except PrvcOfBirth is
		// required.
		parser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(final XmlWriter printer)
	{
		// Order follows the schema, with PrvcOfBirth written between BirthDt and CityOfBirth.
		printer.writeNamespacedElement(null, "BirthDt", birthDt);
		printer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
		printer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
		printer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
	}
	
}
