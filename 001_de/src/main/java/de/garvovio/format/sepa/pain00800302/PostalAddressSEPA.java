package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Class for a postal address with country and address lines
 *
 */
public class PostalAddressSEPA extends BaseElement
{
	private static final long serialVersionUID = 0x01l;

	/**
	 * Element Ctry (Country)
	 */
	private CountryCode ctry;
	
	/**
	 * Gets the Ctry of type CountryCode
	 * 
	 * @return the Ctry
	 */
	public CountryCode getCtry()
	{
		return ctry;
	}

	/**
	 * Sets the value for element Ctry (Country)
	 * 
	 * @param ctry the value to set
	 */
	public void setCtry(CountryCode ctry)
	{
		this.ctry = ctry;
	}

	/**
	 * Element AdrLine (AddressLine)
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);
	
	/**
	 * Gets the AdrLines of type Max70Text
	 * 
	 * @return the AdrLines
	 */
	public List<Max70Text> getAdrLines()
	{
		return adrLines;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected BaseElement createChild(ElementParser elementParser, String uri, String localName, String qName) throws SAXException
	{
		// Both children are optional. There is no constructor for mandatory members and no
		// endElement check.
		if(elementParser.isParentUri(uri))
		{
			if("Ctry".equals(localName) && elementParser.allowChild(0))
			{
				return this.ctry = new CountryCode();
			}
			// -1 is passed because Ctry before it is optional, so no mandatory element has to
			// precede. AdrLine may repeat, and each one is appended in document order.
			if("AdrLine".equals(localName) && elementParser.allowOrIsChild(-1, 1))
			{
				final Max70Text value = new Max70Text();
				this.adrLines.add(value);
				return value;
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void printValue(XmlWriter XmlWriter)
	{
		XmlWriter.writeNamespacedElement(null, "Ctry", this.ctry);
		// Writes one AdrLine per list entry, after Ctry, matching positions 0 and 1.
		XmlWriter.writeElements(null, "AdrLine", this.adrLines);
	}
}
