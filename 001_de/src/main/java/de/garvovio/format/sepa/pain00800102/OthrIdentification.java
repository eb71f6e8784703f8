/*
 * Reads and writes an element whose single child is Id, of type OthrIdentificationCode. The child
 * is created during parsing, or passed to the constructor when building by hand.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OthrIdentification extends BaseElement
{
	private static final long						serialVersionUID	= 1L;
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
	protected BaseElement createChild(ElementParser parser, String xmlns, String lName, String qName) throws SAXException
	{
		// All three conditions must hold. A matching Id gets a new OthrIdentificationCode that
		// replaces any earlier one, and it is returned for the parser to fill.
		if (parser.isParentUri(xmlns) && "Id".equals(lName) && parser.allowChild(0))
		{
			id = new OthrIdentificationCode();
			return id;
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
		writer.writeNamespacedElement(null, "Id", id);
	}
}
