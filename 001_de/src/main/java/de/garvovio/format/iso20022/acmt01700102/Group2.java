/*
 * Holds ModCd, GrpId and a list of Pty entries. createChild builds each child as its tag arrives
 * and appends every Pty to ptys. endElement requires the children up to the Pty position, and
 * printValue writes ModCd, GrpId and then each Pty.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Group2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Modification1Code modCd;
	public Modification1Code getModCd() {
		return modCd;
	}
	public void setModCd(Modification1Code modCd) {
		this.modCd = modCd;
	}

	/**
	 * There is no setter, so GrpId is set only by the one-argument constructor or by parsing.
	 */
	private Max4AlphaNumericText grpId;
	public Max4AlphaNumericText getGrpId() {
		return grpId;
	}

	/**
	 * Has no setter; code building output adds Pty entries to the list that getPtys returns.
	 */
	private java.util.List<PartyAndCertificate3> ptys = new java.util.ArrayList<PartyAndCertificate3>(1);
	public java.util.List<PartyAndCertificate3> getPtys() {
		return ptys;
	}

	public Group2(Max4AlphaNumericText grpId) {
		super();
		this.grpId = grpId;
	}

	public Group2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("ModCd".equals(localName) && parser.allowChild(0)) {
				return modCd = new Modification1Code();
			} else if("GrpId".equals(localName) && parser.allowChild(-1, 1)) {
				return grpId = new Max4AlphaNumericText();
			} else if("Pty".equals(localName) && parser.allowOrIsChild(2)) {
				PartyAndCertificate3 result = new PartyAndCertificate3();
				ptys.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 2 is the Pty position used in createChild, the last required one.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ModCd", modCd);
		writer.writeNamespacedElement(null, "GrpId", grpId);
		writer.writeElements(null, "Pty", ptys);
	}
}
