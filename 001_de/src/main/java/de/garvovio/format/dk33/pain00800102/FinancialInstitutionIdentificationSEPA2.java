/*
 * Wraps exactly one BIC child. createChild fills the field during parsing, endElement requires it,
 * and printValue writes it back under the same tag name it was parsed from.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentificationSEPA2 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set either by the one-argument constructor or by createChild during parsing; no setter
	 * exists.
	 */
	private BICIdentifier bIC;
	
	public BICIdentifier getBIC() {
		return bIC;
	}	
	public FinancialInstitutionIdentificationSEPA2(final BICIdentifier bIC) {
		this.bIC = bIC;
	}
	public FinancialInstitutionIdentificationSEPA2() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException
	{
		if (parser.isParentUri(parentUri))
		{
			// Child: BIC
			if ("BIC".equals(localName) && parser.allowChild(0))
			{
				// Assigning and returning in one step keeps the field on the same instance handed
				// to the parser. Index 0 is the only child position.
				return bIC = new BICIdentifier();
			}
		}

		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// Mandatory?
		parser.checkLastMandatory(0 /*BIC*/);
	}
	
	@Override
	protected void printValue(final XmlWriter xml)
	{
		xml.writeElement(null, "BIC", bIC);
	}
	
}
