/*
 * Holds one signature of an order's signature data. The constructor sets all four parts for
 * writing. On parsing, createChild assigns each field as its element arrives, and endElement
 * rejects a signature that stops before UserID. printValue writes the parts in the same fixed
 * order that createChild expects.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * One signature of the signature data (OrderSignatureData): signature version and value, and the
 * partner and user who signed.
 */
public class OrderSignatureDataElement extends BaseElement {
	private static final long serialVersionUID = 1L;

	private SignatureVersion signatureVersion;
	private BinaryElement signatureValue;
	private PartnerIdElement partnerId;
	private UserIdElement userId;

	public OrderSignatureDataElement() {
	}

	public OrderSignatureDataElement(SignatureVersion signatureVersion, BinaryElement signatureValue,
			PartnerIdElement partnerId, UserIdElement userId) {
		this.signatureVersion = signatureVersion;
		this.signatureValue = signatureValue;
		this.partnerId = partnerId;
		this.userId = userId;
	}

	public SignatureVersion getSignatureVersion() {
		return signatureVersion;
	}

	public BinaryElement getSignatureValue() {
		return signatureValue;
	}

	public PartnerIdElement getPartnerId() {
		return partnerId;
	}

	public UserIdElement getUserId() {
		return userId;
	}

	@Override
	public void printValue(XmlWriter xml) {
		signatureVersion.printOut("SignatureVersion", xml);
		signatureValue.printOut("SignatureValue", xml);
		partnerId.printOut("PartnerID", xml);
		userId.printOut("UserID", xml);
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(ns)) {
			// The positions 0 to 3 give the order SignatureVersion, SignatureValue, PartnerID,
			// UserID, which is also the order printValue uses.
			if (localName.equals("SignatureVersion") && parser.allowChild(0)) {
				return signatureVersion = new SignatureVersion();
			}
			if (localName.equals("SignatureValue") && parser.allowChild(1)) {
				return signatureValue = new BinaryElement();
			}
			if (localName.equals("PartnerID") && parser.allowChild(2)) {
				// PartnerIdElement checks the id against its pattern when the element ends, so a
				// malformed PartnerID fails during parsing.
				return partnerId = new PartnerIdElement();
			}
			if (localName.equals("UserID") && parser.allowChild(3)) {
				return userId = new UserIdElement();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// UserID at position 3 is the last mandatory child; without it the signature entry is
		// rejected.
		parser.checkLastMandatory(3);
	}
}
