/*
 * Holds a supplementary data block: a place-and-name text and an envelope. Parsing creates
 * PlcAndNm at position 0 and Envlp at position 1. endElement checks position 1, the envelope, as
 * mandatory. printValue writes the two fields in that order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryData1 extends BaseElement {
	// ===========================================================================
	private static final long serialVersionUID = 1L;

	// ===========================================================================
	private Max350Text plcAndNm;
	private SupplementaryDataEnvelope1 envlp;
	
	// ===========================================================================
	public Max350Text getPlcAndNm() { return plcAndNm; }
	public void setPlcAndNm(Max350Text plcAndNm) { this.plcAndNm = plcAndNm; }
	/**
	 * The envelope has no setter. Outside parsing, the one-argument constructor is the only way to
	 * set it.
	 */
	public SupplementaryDataEnvelope1 getEnvlp() { return envlp; }
	
	// ===========================================================================
	public SupplementaryData1(SupplementaryDataEnvelope1 envlp) {
		super();
		this.envlp = envlp;
	}
	
	// ===========================================================================
	public SupplementaryData1() {
		super();
	}
	
	// ===========================================================================
	@Override protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(namespaceURI)) {
			if ("PlcAndNm".equals(localName)) {
				if (parser.allowChild(0)) return plcAndNm = new Max350Text();
			} 
			else if ("Envlp".equals(localName)) {
				// The envelope passes -1 with its position 1. PlcAndNm above passes only 0.
				if (parser.allowChild(-1, 1)) return envlp = new SupplementaryDataEnvelope1();
			}
		}
		return null;
	}

	// ===========================================================================
	@Override protected void endElement(ElementParser parser) throws SAXException {
		// Checks position 1, the envelope. Most sibling classes check position 0 instead.
		parser.checkLastMandatory(1);
	}
	
	// ===========================================================================
	@Override protected void printValue(XmlWriter writer) {
		// Each field is passed as it stands, null included, with a null namespace argument.
		writer.writeNamespacedElement(null, "PlcAndNm", plcAndNm);
		writer.writeNamespacedElement(null, "Envlp", envlp);
	}

	// ===========================================================================
}
