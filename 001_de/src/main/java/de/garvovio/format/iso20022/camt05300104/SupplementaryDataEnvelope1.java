/*
 * Stands for an envelope whose children may come from any namespace. Parsing hands each accepted
 * child to SkipElementType.instance instead of keeping it, and printValue writes nothing, so
 * content that was read is not reproduced on output.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryDataEnvelope1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String name) throws SAXException
	{
		if("##any".equals(namespaceURI) && parser.allowChild(0))
		{
			return SkipElementType.instance;// content of any namespace is skipped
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
	}
}
