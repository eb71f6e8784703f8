/*
 * Collects repeated Inf text elements, each a Max256Text, in document order. printValue writes
 * them back as a run of Inf elements.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AdditionalInformation5 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private List<Max256Text> infs = new ArrayList<>(1);
	public List<Max256Text> getInfs() { return infs; }
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Inf".equals(localName))
			{
				// allowOrIsChild lets position 0 repeat; every accepted Inf becomes a new list
				// entry returned to the parser.
				if (parser.allowOrIsChild(0))
				{
					Max256Text value = new Max256Text();
					infs.add(value);
					return value;
				}
			}
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Runs after the closing tag, against position 0, the only position this element has.
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeElements(null, "Inf", infs);
	}
}
