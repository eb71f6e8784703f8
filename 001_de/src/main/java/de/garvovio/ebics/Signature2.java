/*
 * XML signature element, used as the AuthSignature of EbicsInstRequest. Parsing accepts SignedInfo
 * and then SignatureValue, only in the xmldsig namespace, and drops the Id attribute; printValue
 * writes both back with the ds prefix.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * XML signature consisting of SignedInfo and SignatureValue.
 */
public class Signature2 extends BaseElement {

	private static final long	serialVersionUID	= 1L;

	public Signature2() {
		super();
	}

	/**
	 * Both parts must be set before printValue, which calls printOut on each of them.
	 */
	public Signature2(final SignedInfo signedInfo, final SignatureValue signatureValue) {
		super();
		this.signedInfo = signedInfo;
		this.signatureValue = signatureValue;
	}

	private SignedInfo		signedInfo;
	private SignatureValue	signatureValue;

	public SignatureValue getSignatureValue() {
		return signatureValue;
	}

	public SignedInfo getSignedInfo() {
		return signedInfo;
	}

	@Override
	public void printValue(XmlWriter writer) {
		signedInfo.printOut("ds:SignedInfo", writer);
		signatureValue.printOut("ds:SignatureValue", writer);
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if ("http://www.w3.org/2000/09/xmldsig#".equals(uri)) {
			if (localName.equals("SignedInfo") && parser.allowChild(0)) {
				signedInfo = new SignedInfo();
				return signedInfo;
			}
			else if (localName.equals("SignatureValue") && parser.allowChild(1)) {
				signatureValue = new SignatureValue();
				return signatureValue;
			}
		}
		return null;
	}

	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		// Id is accepted on input but is not written on output.
		attributes.consumeValue("Id");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the index of SignatureValue in createChild.
		parser.checkLastMandatory(1);
	}

}
