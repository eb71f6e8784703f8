/*
 * Carries one mandatory Id child of type RestrictedSMNDACode. It is filled by createChild while
 * parsing, checked for presence in endElement, and written back by printValue under the tag Id.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericAccountIdentificationSEPA extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private RestrictedSMNDACode id;
	
	public RestrictedSMNDACode getId() {
		return id;
	}	
	public GenericAccountIdentificationSEPA(final RestrictedSMNDACode id) {
		this.id = id;
	}
	public GenericAccountIdentificationSEPA() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException
	{
		if (parser.isParentUri(parentUri))
		{
			// Child: Id
			if ("Id".equals(localName) && parser.allowChild(0))
			{
				// Index 0 is the only position. Assigning while returning keeps the field pointing
				// at the instance the parser fills.
				return id = new RestrictedSMNDACode();
			}
		}

		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// Mandatory?
		parser.checkLastMandatory(0 /*Id*/);
	}
	
	@Override
	protected void printValue(final XmlWriter xml)
	{
		// The tag name here must match the name tested in createChild, or written output would not
		// parse back into this field.
		xml.writeElement(null, "Id", id);
	}
	
}
