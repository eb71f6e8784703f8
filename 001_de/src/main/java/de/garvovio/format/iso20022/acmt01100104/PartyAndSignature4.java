/*
 * Reads and writes a pair made of a party identification (Pty) and a signature block (Sgntr, kept
 * as a SkipPayload). createChild fills the fields as their tags arrive and passes index 0 for Pty
 * and 1 for Sgntr to allowChild. printValue writes the tags in that same order.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * 
 *                 Party involved in an electronic signature.
 *             
 */
public class PartyAndSignature4 extends BaseElement {

	private static final long serialVersionUID = 1L;

	public PartyIdentification272 getPty() {
		return pty;
	}

	public SkipPayload getSgntr() {
		return sgntr;
	}
	
	private PartyIdentification272 pty;
	private SkipPayload sgntr;

	/** Constructor with all mandatory entries */
	public PartyAndSignature4(PartyIdentification272 pty, SkipPayload sgntr) {
		this.pty = pty;
		this.sgntr = sgntr;
	}
	
	/** Constructor used by parser */
	public PartyAndSignature4() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Pty".equals(localName) && parser.allowChild(0)) {
				pty = new PartyIdentification272();
				return pty;
			}
			if ("Sgntr".equals(localName) && parser.allowChild(1)) {
				sgntr = new SkipPayload();
				return sgntr;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Sgntr, the last of the two positions. This file is the only one in this set
		// that passes something other than 0, and both fields are mandatory here.
		parser.checkLastMandatory(1);
	}

	@Override
    protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Pty", pty);
		xmlWriter.writeNamespacedElement(null, "Sgntr", sgntr);
	}

}
