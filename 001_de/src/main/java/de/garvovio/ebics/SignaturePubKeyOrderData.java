/*
 * Writes and parses the INI order data element, which has three children: the signature key info,
 * the partner ID and the user ID. Writing declares the signature namespace of the given version as
 * the default namespace, then prints the three children in a fixed order. Parsing starts from the
 * version-only constructor, and createChild fills each field as its element arrives. endElement
 * then checks that the mandatory children were seen.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * INI order data: the user's public signature key with partner and user ID, in the namespace of
 * the signature documents of the version (S001 up to H004, S002 from H005 on).
 */
public class SignaturePubKeyOrderData extends NamespacedElement {

	private static final long serialVersionUID = 1L;

	private final EbicsVersion version;
	private SignatureVersionInfo signaturePubKeyInfo;
	private PartnerIdElement partnerId;
	private UserIdElement userId;

	/**
	 * Used for parsing; the fields stay null until createChild fills them.
	 */
	public SignaturePubKeyOrderData(EbicsVersion version) {
		this.version = version;
	}

	public SignaturePubKeyOrderData(EbicsVersion version, SignatureVersionInfo signaturePubKeyInfo,
			PartnerIdElement partnerId, UserIdElement userId) {
		this.version = version;
		this.signaturePubKeyInfo = signaturePubKeyInfo;
		this.partnerId = partnerId;
		this.userId = userId;
	}

	public SignatureVersionInfo getSignaturePubKeyInfo() {
		return signaturePubKeyInfo;
	}

	public PartnerIdElement getPartnerId() {
		return partnerId;
	}

	public UserIdElement getUserId() {
		return userId;
	}

	@Override
	public String name() {
		return "SignaturePubKeyOrderData";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer) {
		// The default namespace depends on the version held since construction. The ds prefix
		// covers the XML signature elements inside the key info.
		writer.addNamespace("", SignatureDataDocument.namespaceFor(version));
		writer.addNamespace("ds", "http://www.w3.org/2000/09/xmldsig#");
	}

	@Override
	public void printValue(XmlWriter writer) {
		// The print order matches the child indexes 0, 1 and 2 that createChild allows, so a
		// written document parses back in the same order.
		signaturePubKeyInfo.printOut("SignaturePubKeyInfo", writer);
		partnerId.printOut("PartnerID", writer);
		userId.printOut("UserID", writer);
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only children in the element's own namespace are accepted. Any other element, or a name
		// out of order, gets null.
		if (parser.isParentUri(uri)) {
			if ("SignaturePubKeyInfo".equals(localName) && parser.allowChild(0)) {
				return signaturePubKeyInfo = new SignatureVersionInfo();
			}
			if ("PartnerID".equals(localName) && parser.allowChild(1)) {
				return partnerId = new PartnerIdElement();
			}
			if ("UserID".equals(localName) && parser.allowChild(2)) {
				return userId = new UserIdElement();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 2 is UserID, the last of the three children.
		parser.checkLastMandatory(2);
	}
}
