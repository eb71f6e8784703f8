/*
 * Holds a payment's InstrId and EndToEndId, both RestrictedIdentificationSEPA1 values. EndToEndId
 * comes from the constructor or parsing and has no setter, while InstrId has one. Parsing fills
 * whichever arrives, and output order is InstrId, then EndToEndId.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentIdentificationSEPA extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private RestrictedIdentificationSEPA1 instrId;
	public RestrictedIdentificationSEPA1 getInstrId()
	{
		return instrId;
	}
	public void setInstrId(RestrictedIdentificationSEPA1 instrId)
	{
		this.instrId = instrId;
	}
	
	private RestrictedIdentificationSEPA1 endToEndId;
	public RestrictedIdentificationSEPA1 getEndToEndId()
	{
		return endToEndId;
	}

	public PaymentIdentificationSEPA(RestrictedIdentificationSEPA1 endToEndId)
	{
		this.endToEndId = endToEndId;
	}

	public PaymentIdentificationSEPA()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localname, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("InstrId".equals(localname) && parser.allowChild(0))
			{
				return instrId = new RestrictedIdentificationSEPA1();
			}
			
			// EndToEndId uses allowChild(-1, 1), InstrId uses allowChild(0).
			if ("EndToEndId".equals(localname) && parser.allowChild(-1, 1))
			{
				return endToEndId = new RestrictedIdentificationSEPA1();
			}
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Unlike the sibling classes in this package, which pass 0, this passes index 1 to
		// checkLastMandatory.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// InstrId is written first even when only EndToEndId was set through the constructor. How
		// a null field is handled is left to writeNamespacedElement.
		writer.writeNamespacedElement(null, "InstrId", instrId);
		writer.writeNamespacedElement(null, "EndToEndId", endToEndId);		
	}
}
