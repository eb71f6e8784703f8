/*
 * Represents an element with exactly one child field, Id, holding an OthrIdentificationCode. The
 * field is filled by the constructor or by parsing, and written back as an Id element.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OthrIdentification extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private OthrIdentificationCode id;
	public OthrIdentificationCode getId()
	{
		return id;
	}

	public OthrIdentification(OthrIdentificationCode id)
	{
		this.id = id;
	}

	public OthrIdentification()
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
				// Plain field assignment, so if the parser lets a second Id through, it replaces
				// the first.
				return id = new OthrIdentificationCode();
			}
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// Passes a null namespace argument and whatever id currently holds.
		writer.writeNamespacedElement(null, "Id", id);
	}
}
