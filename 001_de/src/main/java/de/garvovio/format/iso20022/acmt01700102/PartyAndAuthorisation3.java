/*
 * Maps an element with ModCd, PtyOrGrp, SgntrOrdr and Authstn at indexes 0 to 3 to fields and
 * back. createChild stores each accepted child, endElement runs the mandatory check up to index 3,
 * and printValue writes the four in that same order. The constructor takes the children at indexes
 * 1 and 3. ModCd and SgntrOrdr have setters instead.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyAndAuthorisation3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Modification1Code modCd;
	public Modification1Code getModCd() {
		return modCd;
	}
	public void setModCd(Modification1Code modCd) {
		this.modCd = modCd;
	}

	private PartyOrGroup1Choice ptyOrGrp;
	public PartyOrGroup1Choice getPtyOrGrp() {
		return ptyOrGrp;
	}

	private Max15PlusSignedNumericText sgntrOrdr;
	public Max15PlusSignedNumericText getSgntrOrdr() {
		return sgntrOrdr;
	}
	public void setSgntrOrdr(Max15PlusSignedNumericText sgntrOrdr) {
		this.sgntrOrdr = sgntrOrdr;
	}

	private Authorisation2 authstn;
	public Authorisation2 getAuthstn() {
		return authstn;
	}

	public PartyAndAuthorisation3(PartyOrGroup1Choice ptyOrGrp, Authorisation2 authstn) {
		super();
		this.ptyOrGrp = ptyOrGrp;
		this.authstn = authstn;
	}

	public PartyAndAuthorisation3() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("ModCd".equals(localName) && parser.allowChild(0)) {
				return modCd = new Modification1Code();
			} else if("PtyOrGrp".equals(localName) && parser.allowChild(-1, 1)) {
				return ptyOrGrp = new PartyOrGroup1Choice();
			} else if("SgntrOrdr".equals(localName) && parser.allowChild(2)) {
				return sgntrOrdr = new Max15PlusSignedNumericText();
			} else if("Authstn".equals(localName) && parser.allowChild(1, 3)) {
				return authstn = new Authorisation2();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Receives 3, the index of Authstn, which is the last child.
		parser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ModCd", modCd);
		writer.writeNamespacedElement(null, "PtyOrGrp", ptyOrGrp);
		writer.writeNamespacedElement(null, "SgntrOrdr", sgntrOrdr);
		writer.writeNamespacedElement(null, "Authstn", authstn);
	}
}
