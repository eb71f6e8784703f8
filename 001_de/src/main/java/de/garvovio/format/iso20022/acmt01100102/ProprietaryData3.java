/*
 * Element whose children may come from any namespace: createChild accepts a child only when the
 * uri is "##any" and returns the shared SkipElementType.instance. No child is stored, so
 * printValue has nothing to write.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ProprietaryData3 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName)
			throws SAXException
	{
		if ("##any".equals(uri) && parser.allowChild(0))
			return SkipElementType.instance;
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
