/*
 * Has the same shape as PartyAndCertificate2, with a ModCd child added in front that moves Pty to
 * index 1 and Cert to index 2. createChild stores each accepted child, endElement runs the check
 * up to Pty's index, and printValue writes ModCd, Pty and Cert in that order.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyAndCertificate3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Modification1Code modCd;
	public Modification1Code getModCd() {
		return modCd;
	}
	public void setModCd(Modification1Code modCd) {
		this.modCd = modCd;
	}

	private PartyIdentification43 pty;
	public PartyIdentification43 getPty() {
		return pty;
	}

	private Max10KBinary cert;
	public Max10KBinary getCert() {
		return cert;
	}
	public void setCert(Max10KBinary cert) {
		this.cert = cert;
	}

	public PartyAndCertificate3(PartyIdentification43 pty) {
		super();
		this.pty = pty;
	}

	public PartyAndCertificate3() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("ModCd".equals(localName) && parser.allowChild(0)) {
				return modCd = new Modification1Code();
			} else if("Pty".equals(localName) && parser.allowChild(-1, 1)) {
				return pty = new PartyIdentification43();
			} else if("Cert".equals(localName) && parser.allowChild(2)) {
				return cert = new Max10KBinary();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Receives 1, the index of Pty. It differs from the 0 in PartyAndCertificate2 because
		// ModCd moves Pty back one position.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ModCd", modCd);
		writer.writeNamespacedElement(null, "Pty", pty);
		writer.writeNamespacedElement(null, "Cert", cert);
	}
}
