/*
 * Wraps a supplementary envelope with an optional place-and-name text. The parser creates both
 * children through createChild, endElement checks the required part, and printValue writes the
 * name before the envelope. In code, the envelope is given only through the constructor, while the
 * name has a setter.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryData1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max350Text plcAndNm;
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
	/**
	 * Leaves plcAndNm null until setPlcAndNm is called or parsing fills it.
	 */
	public SupplementaryData1(SupplementaryDataEnvelope1 envlp) {
		this.envlp = envlp;
	}
	public SupplementaryData1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("PlcAndNm".equals(localName) && parser.allowChild(0)) return plcAndNm = new Max350Text();
			else if ("Envlp".equals(localName) && parser.allowChild(-1, 1)) return envlp = new SupplementaryDataEnvelope1();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is Envlp, the position createChild gives it; the PlcAndNm text at index 0 is not
		// checked.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeElement(null, "PlcAndNm", plcAndNm);
		out.writeElement(null, "Envlp", envlp);
	}
}
