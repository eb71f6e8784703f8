/*
 * Holds a place-and-name text and an envelope. createChild sets whichever of the two arrives,
 * endElement calls checkLastMandatory with position 1 once the element closes, and printValue
 * writes PlcAndNm and then Envlp.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryData1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max350Text plcAndNm;
	public Max350Text getPlcAndNm() { return plcAndNm; }
	public void setPlcAndNm(Max350Text plcAndNm) { this.plcAndNm = plcAndNm; }

	private SupplementaryDataEnvelope1 envlp;
	/**
	 * Envlp has no setter, so it is set only by the one-argument constructor or by createChild.
	 */
	public SupplementaryDataEnvelope1 getEnvlp() { return envlp; }

	public SupplementaryData1(SupplementaryDataEnvelope1 envlp) {
		this.envlp = envlp;
	}

	public SupplementaryData1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri(uri) ) {
			if( "PlcAndNm".equals(localName) && parser.allowChild(0) ) {
				return plcAndNm = new Max350Text();
			}
			if( "Envlp".equals(localName) && parser.allowChild(-1,1) ) {
				return envlp = new SupplementaryDataEnvelope1();
			}
		}
		return null;
	}

	/**
	 * The argument 1 is the position Envlp gets in createChild, and Envlp is the one child the
	 * constructor also takes.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "PlcAndNm", plcAndNm);
		xmlWriter.writeNamespacedElement(null, "Envlp", envlp);
	}
}
