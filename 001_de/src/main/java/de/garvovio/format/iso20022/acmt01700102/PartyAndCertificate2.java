/*
 * Maps an element with a Pty child at index 0 and a Cert child at index 1 to fields and back.
 * endElement checks only up to index 0, and printValue writes Pty and then Cert.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyAndCertificate2 extends BaseElement {

	private static final long serialVersionUID = 1L;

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

	/**
	 * Cert stays null until setCert is called or a Cert element is parsed.
	 */
	public PartyAndCertificate2(PartyIdentification43 pty) {
		super();
		this.pty = pty;
	}

	public PartyAndCertificate2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Pty".equals(localName) && parser.allowChild(0)) {
				return pty = new PartyIdentification43();
			} else if("Cert".equals(localName) && parser.allowChild(1)) {
				return cert = new Max10KBinary();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Receives 0, the index of Pty. Cert at index 1 is outside this check.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Pty", pty);
		writer.writeNamespacedElement(null, "Cert", cert);
	}
}
