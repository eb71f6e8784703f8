/*
 * Parses and writes a payment's identifiers: an optional-looking instruction id (InstrId) followed
 * by an end-to-end id (EndToEndId). Both use the same restricted identification type. Parsing
 * assigns each field as its tag arrives. The closing check runs in endElement, and printValue
 * writes the fields back in the same order.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentIdentificationSEPA extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private RestrictedIdentificationSEPA1 instrId;
	public RestrictedIdentificationSEPA1 getInstrId() { return instrId; }
	public void setInstrId(RestrictedIdentificationSEPA1 instrId) { this.instrId = instrId; }
	private RestrictedIdentificationSEPA1 endToEndId;
	public RestrictedIdentificationSEPA1 getEndToEndId() { return endToEndId; }
	
	/**
	 * EndToEndId has no setter, so code building a payment supplies it here; InstrId can be added
	 * later with setInstrId.
	 */
	public PaymentIdentificationSEPA(RestrictedIdentificationSEPA1 endToEndId) { this.endToEndId = endToEndId; }
	public PaymentIdentificationSEPA() { }
	
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri)) {
			if ("InstrId".equals(localName) && parser.allowChild(0)) return instrId = new RestrictedIdentificationSEPA1();
			// EndToEndId passes -1 together with its own position 1, while InstrId passes only 0.
			if ("EndToEndId".equals(localName) && parser.allowChild(-1, 1)) return endToEndId = new RestrictedIdentificationSEPA1();
		}
		return null;
	}
	/**
	 * The index passed on closing is 1, the EndToEndId position.
	 */
	@Override protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(1); }
	
	@Override protected void printValue(XmlWriter writer)
	{
		writer.printElement(null, "InstrId", instrId);
		// EndToEndId is written after InstrId, matching the parse order.
		writer.printElement(null, "EndToEndId", endToEndId);
	}
}
