/*
 * Maps a party-and-authorisation element with three child positions: PtyOrGrp at 0, optional
 * SgntrOrdr at 1 and Authstn at 2. createChild stores each child in its field, endElement checks
 * the required positions up to 2, and printValue writes them in that order. The constructor takes
 * the two required children, and SgntrOrdr is set through its setter.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyAndAuthorisation1 extends BaseElement {

	private static final long serialVersionUID = 1L;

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

	public PartyAndAuthorisation1(PartyOrGroup1Choice ptyOrGrp, Authorisation2 authstn) {
		super();
		this.ptyOrGrp = ptyOrGrp;
		this.authstn = authstn;
	}

	public PartyAndAuthorisation1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("PtyOrGrp".equals(localName) && parser.allowChild(0)) {
				return ptyOrGrp = new PartyOrGroup1Choice();
			} else if("SgntrOrdr".equals(localName) && parser.allowChild(1)) {
				return sgntrOrdr = new Max15PlusSignedNumericText();
			} else if("Authstn".equals(localName) && parser.allowChild(0, 2)) {
				return authstn = new Authorisation2();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 2 is Authstn's index and also the last child, so every required position is covered.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PtyOrGrp", ptyOrGrp);
		writer.writeNamespacedElement(null, "SgntrOrdr", sgntrOrdr);
		writer.writeNamespacedElement(null, "Authstn", authstn);
	}
}
