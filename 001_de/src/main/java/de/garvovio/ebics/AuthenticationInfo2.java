/*
 * Holds one AlgorithmInfo under the child Authentication. It writes that child through printOut,
 * creates it when an Authentication element in the parent namespace is parsed, and ends with the
 * parser's mandatory check.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Bank key digests (BankPubKeyDigests) that name the bank's authentication key only.
 */
public class AuthenticationInfo2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private AlgorithmInfo authentication;

	public AuthenticationInfo2() {
	}

	public AuthenticationInfo2(AlgorithmInfo authentication) {
		this.authentication = authentication;
	}

	public AlgorithmInfo getAuthentication() {
		return authentication;
	}

	@Override
	public void printValue(XmlWriter xml) {
		authentication.printOut("Authentication", xml);
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(ns) && localName.equals("Authentication") && parser.allowChild(0)) {
			// The returned object is stored, so after parsing getAuthentication gives the parsed
			// digest.
			return authentication = new AlgorithmInfo();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is the only child this element accepts.
		parser.checkLastMandatory(0);
	}
}
