package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for a person identification with the single element Othr
 *
 */
public class PersonIdentificationSEPA2 extends BaseElement
{
	private static final long serialVersionUID = 0x01l;

	/**
	 * Element Othr (Other)
	 */
	private RestrictedPersonIdentificationSEPA othr;
	
	/**
	 * Gets the Othr of type RestrictedPersonIdentificationSEPA
	 * 
	 * @return the Othr
	 */
	public RestrictedPersonIdentificationSEPA getOthr()
	{
		return othr;
	}

	/**
	 * Constructor that initializes all mandatory members
	 * 
	 * @param othr the value for mandatory element Othr (Other)
	 */
	public PersonIdentificationSEPA2(RestrictedPersonIdentificationSEPA othr)
	{
		this.othr = othr;
	}

	/**
	 * Constructor that creates a class without initializing any members
	 * 
	 */
	public PersonIdentificationSEPA2()
	{
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected BaseElement createChild(ElementParser elementParser, String uri, String localName, String qName) throws SAXException
	{
		if(elementParser.isParentUri(uri))
		{
			// Othr is the only child, at position 0. Any other name returns null.
			if("Othr".equals(localName) && elementParser.allowChild(0))
			{
				return this.othr = new RestrictedPersonIdentificationSEPA();
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void endElement(ElementParser elementParser) throws SAXException
	{
		// Othr at position 0 is the last and only mandatory child.
		elementParser.checkLastMandatory(0);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void printValue(XmlWriter XmlWriter)
	{
		// Othr is written under its own name, unlike the choice classes, which write their child
		// directly.
		XmlWriter.writeNamespacedElement(null, "Othr", this.othr);
	}
}
