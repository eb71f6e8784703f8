/*
 * Pairs an optional place-and-name text with an envelope. Parsing fills the fields through
 * createChild, endElement checks child index 1, and printValue writes PlcAndNm and then Envlp.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryData1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	private Max350Text plcAndNm;
	private SupplementaryDataEnvelope1 envlp;
	
	public Max350Text getPlcAndNm() { return plcAndNm; }
	public void setPlcAndNm(Max350Text value) { plcAndNm = value; }
	public SupplementaryDataEnvelope1 getEnvlp() { return envlp; }
	
	/**
	 * Only the envelope is a constructor argument and it has no setter. PlcAndNm can be set later
	 * through setPlcAndNm.
	 */
	public SupplementaryData1(SupplementaryDataEnvelope1 envlp) {
		this.envlp = envlp;
	}
	
	public SupplementaryData1() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("PlcAndNm".equals(localName)) {
				if(parser.allowChild(0))
					return plcAndNm = new Max350Text();
			} else if("Envlp".equals(localName)) {
				// Envlp follows PlcAndNm, so it passes -1 and its position 1.
				if(parser.allowChild(-1,1))
					return envlp = new SupplementaryDataEnvelope1();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Envlp, the child taken by the constructor, checked once the element ends.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PlcAndNm", plcAndNm);
		writer.writeNamespacedElement(null, "Envlp", envlp);
	}
	
}
