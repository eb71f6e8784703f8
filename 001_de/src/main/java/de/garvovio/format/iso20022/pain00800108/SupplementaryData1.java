/*
 * Holds two children in a fixed order: an optional-looking PlcAndNm text and an Envlp envelope.
 * The envelope is given through the constructor and has no setter. createChild fills whichever of
 * the two arrives in the parent namespace. endElement calls checkLastMandatory with Envlp's
 * position, and printValue writes both in sequence order.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class SupplementaryData1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Has both a getter and a setter, unlike envlp.
	 */
	private Max350Text plcAndNm;
	
	public Max350Text getPlcAndNm() {
		return plcAndNm;
	}
	public void setPlcAndNm(Max350Text plcAndNm) {
		this.plcAndNm = plcAndNm;
	}
	/**
	 * Can be set only by the one-argument constructor or by parsing, because no setter exists.
	 */
	private SupplementaryDataEnvelope1 envlp;
	
	public SupplementaryDataEnvelope1 getEnvlp() {
		return envlp;
	}

	public SupplementaryData1(SupplementaryDataEnvelope1 envlp) {
		this.envlp = envlp;
	}
	
	public SupplementaryData1() {
	}

	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String tagName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("PlcAndNm".equals(tagName)) {
				// PlcAndNm passes position 0 and Envlp passes (-1, 1), matching their order in
				// printValue.
				if (parser.allowChild(0)) {
					plcAndNm = new Max350Text();
					return plcAndNm;
				}
			}
			if ("Envlp".equals(tagName)) {
				if (parser.allowChild(-1, 1)) {
					envlp = new SupplementaryDataEnvelope1();
					return envlp;
				}
			}
		}
		
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 1 is Envlp's position in the sequence, the last one this element checks.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "PlcAndNm", plcAndNm);
		out.writeNamespacedElement(null, "Envlp", envlp);
	}
	
}
