package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for a purpose given by the code element Cd
 *
 */
public class PurposeSEPA extends BaseElement
{
	private static final long serialVersionUID = 0x01l;

	/**
	 * Element Cd (Code)
	 */
	private ExternalPurpose1Code cd;
	
	/**
	 * Gets the Cd of type ExternalPurpose1Code
	 * 
	 * @return the Cd
	 */
	public ExternalPurpose1Code getCd()
	{
		return cd;
	}

	/**
	 * Constructor that initializes all mandatory members
	 * 
	 * @param cd the value for mandatory element Cd (Code)
	 */
	public PurposeSEPA(ExternalPurpose1Code cd)
	{
		// Stored as given. The no-argument constructor leaves cd null until parsing sets it.
		this.cd = cd;
	}

	/**
	 * Constructor that creates a class without initializing any members
	 * 
	 */
	public PurposeSEPA()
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
			// Cd is the only child, at position 0. Any other name returns null.
			if("Cd".equals(localName) && elementParser.allowChild(0))
			{
				return this.cd = new ExternalPurpose1Code();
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
		// Cd at position 0 is the last and only mandatory child.
		elementParser.checkLastMandatory(0);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void printValue(XmlWriter XmlWriter)
	{
		XmlWriter.writeNamespacedElement(null, "Cd", this.cd);
	}
}
