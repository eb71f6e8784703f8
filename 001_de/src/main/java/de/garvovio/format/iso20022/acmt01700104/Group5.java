/*
 * Group element with a modification code, a group id and a list of parties. createChild maps ModCd
 * and GrpId to single fields and appends each accepted Pty to ptys. endElement checks position 2,
 * and printValue writes ModCd, GrpId and then each party under its own Pty tag.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Group5 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Modification1Code modCd;
	public Modification1Code getModCd() {
		return modCd;
	}
	public void setModCd(Modification1Code modCd) {
		this.modCd = modCd;
	}

	/**
	 * GrpId has no setter, so it comes only from the constructor or from parsing.
	 */
	private Max4AlphaNumericText grpId;
	public Max4AlphaNumericText getGrpId() {
		return grpId;
	}

	/**
	 * The list starts empty, and the getter returns this same list, so callers add parties through
	 * it.
	 */
	private java.util.List<PartyAndCertificate7> ptys = new java.util.ArrayList<PartyAndCertificate7>(1);
	public java.util.List<PartyAndCertificate7> getPtys() {
		return ptys;
	}

	public Group5(Max4AlphaNumericText grpId) {
		super();
		this.grpId = grpId;
	}

	public Group5() {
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
				PartyAndCertificate7 result = new PartyAndCertificate7();
				ptys.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 2 is the Pty position, so this check concerns the party list, not ModCd or GrpId.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ModCd", modCd);
		writer.writeNamespacedElement(null, "GrpId", grpId);
		writer.writeElements(null, "Pty", ptys);
	}
}
