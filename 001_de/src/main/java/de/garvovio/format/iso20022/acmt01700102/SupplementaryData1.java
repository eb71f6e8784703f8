/*
 * Holds an optional PlcAndNm text and an Envlp envelope. The envelope is set through the
 * constructor or by parsing, while PlcAndNm also has a setter. Both are parsed from child elements
 * and written back with PlcAndNm first.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryData1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max350Text plcAndNm;
	/**
	 * Has no setter; only the one-argument constructor or a parsed Envlp child assigns it.
	 */
	private SupplementaryDataEnvelope1 envlp;

	public Max350Text getPlcAndNm() {
		return plcAndNm;
	}

	public void setPlcAndNm(Max350Text plcAndNm) {
		this.plcAndNm = plcAndNm;
	}

	public SupplementaryDataEnvelope1 getEnvlp() {
		return envlp;
	}

	public SupplementaryData1(SupplementaryDataEnvelope1 envlp) {
		super();
		this.envlp = envlp;
	}

	public SupplementaryData1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("PlcAndNm".equals(localName) && parser.allowChild(0)) {
				this.plcAndNm = new Max350Text();
				return this.plcAndNm;
			}
			// Envlp uses -1 with position 1, after PlcAndNm, which uses index 0.
			if ("Envlp".equals(localName) && parser.allowChild(-1, 1)) {
				this.envlp = new SupplementaryDataEnvelope1();
				return this.envlp;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the position of Envlp, which is the field the one-argument constructor
		// requires.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "PlcAndNm", this.plcAndNm);
		out.writeNamespacedElement(null, "Envlp", this.envlp);
	}
}
