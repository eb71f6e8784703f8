/*
 * Wraps a single Id child of type PartySEPA2, set by the constructor or by parsing, and writes it
 * back as Id.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA3 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private PartySEPA2 id;
	public PartySEPA2 getId()
	{
		return id;
	}

	public PartyIdentificationSEPA3(PartySEPA2 id)
	{
		this.id = id;
	}
	
	public PartyIdentificationSEPA3()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localname, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Id".equals(localname) && parser.allowChild(0))
			{
				// Reassigning id means a repeated Id, if the parser permits it, overwrites the
				// earlier one.
				return id = new PartySEPA2();
			}
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// When the element closes, checkLastMandatory(0) runs, matching the single allowChild(0)
		// slot used for Id.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Id", id);
	}
}
