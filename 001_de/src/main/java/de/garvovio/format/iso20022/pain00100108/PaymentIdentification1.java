/*
 * Holds the InstrId and EndToEndId texts of an XML element, each 1 to 35 characters, fills them
 * during SAX parsing and writes them back in the same order. EndToEndId has no setter, so it comes
 * only from the one-argument constructor or from parsing. InstrId can also be set through its
 * setter.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentIdentification1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text instrId;
	private Max35Text endToEndId;

	public Max35Text getInstrId()
	{
		return instrId;
	}

	public void setInstrId(Max35Text instrId)
	{
		this.instrId = instrId;
	}

	public Max35Text getEndToEndId()
	{
		return endToEndId;
	}

	public PaymentIdentification1(Max35Text endToEndId)
	{
		this.endToEndId = endToEndId;
	}

	public PaymentIdentification1()
	{
		// Empty Constructor
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String name, String qname)
			throws SAXException
	{
		if(parser.isParentUri(namespace))
		{
			// The positions passed to allowChild, 0 and then 1, follow the order in which
			// printValue writes the two elements.
			if("InstrId".equals(name) && parser.allowChild(0))
			{
				return instrId = new Max35Text();
			}
			if("EndToEndId".equals(name) && parser.allowChild(-1, 1))
			{
				return endToEndId = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "InstrId", instrId);
		writer.writeNamespacedElement(null, "EndToEndId", endToEndId);
	}

}
