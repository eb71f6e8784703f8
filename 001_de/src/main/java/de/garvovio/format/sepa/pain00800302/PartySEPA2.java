/*
 * Wraps a single PrvtId child of type PersonIdentificationSEPA2. It is filled by the constructor
 * or during parsing, and written back under the same name.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPA2 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private PersonIdentificationSEPA2 prvtId;
	public PersonIdentificationSEPA2 getPrvtId()
	{
		return prvtId;
	}

	public PartySEPA2(PersonIdentificationSEPA2 prvtId)
	{
		this.prvtId = prvtId;
	}
	
	public PartySEPA2()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localname, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("PrvtId".equals(localname) && parser.allowChild(0))
			{
				// Only PrvtId in the parent's namespace, with allowChild(0) agreeing, creates the
				// child. Any other name yields null.
				return prvtId = new PersonIdentificationSEPA2();
			}
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// When the element closes, checkLastMandatory(0) runs.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "PrvtId", prvtId);
	}
}
