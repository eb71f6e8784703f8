package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Additional information that can not be captured in the structured fields and/or
 * any other specific block.
 * <rm:SplmtryData>....</rm:SplmtryData>
 */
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
	 * Envlp is the child whose position is checked when the element closes, so this constructor
	 * takes it. PlcAndNm can be set afterwards.
	 */
	public SupplementaryData1(SupplementaryDataEnvelope1 envlp) {
		this.envlp = envlp;
	}
	
	public SupplementaryData1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("PlcAndNm".equals(elementName) && parser.allowChild(0)) {
				return plcAndNm = new Max350Text();
			}
			if ("Envlp".equals(elementName) && parser.allowChild(-1, 1)) {
				return envlp = new SupplementaryDataEnvelope1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The 1 is Envlp's position in createChild. Change both together if the children are
		// reordered.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xml) {
		xml.writeNamespacedElement(null, "PlcAndNm", plcAndNm);
		xml.writeNamespacedElement(null, "Envlp", envlp);
	}

}
