/*
 * Represents the static part of the EBICS header. It holds host, nonce, timestamp, partner and
 * user IDs, optional system ID and product, and the order details and security medium. The
 * constructor sets the required fields, the setters add the two optional ones, and printValue
 * writes them in a fixed sequence. createChild accepts the same sequence by position, and
 * endElement requires it to reach the security medium.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class StaticHeader extends BaseElement {
	private static final long serialVersionUID = 1L;
	private HostIdElement hostId;
	private Nonce nonce;
	private DateTime2 timestamp;
	private PartnerIdElement partnerId;
	private UserIdElement userId;
	private UserIdElement systemId;
	private StaticOrderDetails orderDetails;
	private InstituteLanguage product;
	private SecurityMediumElement securityMedium;

	public StaticHeader() {

	}

	/**
	 * systemId and product are not parameters here; setSystemId and setProduct add them before
	 * printing.
	 */
	public StaticHeader(HostIdElement hostId, Nonce nonce, DateTime2 timestamp, PartnerIdElement partnerId, UserIdElement userId, StaticOrderDetails orderDetails, SecurityMediumElement securityMedium) {
		this.hostId = hostId;
		this.nonce = nonce;
		this.timestamp = timestamp;
		this.partnerId = partnerId;
		this.userId = userId;
		this.orderDetails = orderDetails;
		this.securityMedium = securityMedium;
	}

	public void printValue(XmlWriter xml) {
		// HostID, Nonce, Timestamp, PartnerID, UserID, OrderDetails and SecurityMedium are printed
		// without null checks and must be set.
		this.hostId.printOut("HostID", xml);
		this.nonce.printOut("Nonce", xml);
		this.timestamp.printOut("Timestamp", xml);
		this.partnerId.printOut("PartnerID", xml);
		this.userId.printOut("UserID", xml);
		// SystemID and Product are written only when set, between UserID and OrderDetails,
		// matching positions 5 and 6 below.
		if (this.systemId != null) {
			this.systemId.printOut("SystemID", xml);
		}
		if (this.product != null) {
			this.product.printOut("Product", xml);
		}

		this.orderDetails.printOut("OrderDetails", xml);
		this.securityMedium.printOut("SecurityMedium", xml);
	}

	public HostIdElement getHostId() {
		return this.hostId;
	}

	public InstituteLanguage getProduct() {
		return this.product;
	}

	public void setProduct(InstituteLanguage product) {
		this.product = product;
	}

	public SecurityMediumElement getSecurityMedium() {
		return this.securityMedium;
	}

	public UserIdElement getUserId() {
		return this.userId;
	}

	public StaticOrderDetails getOrderDetails() {
		return this.orderDetails;
	}

	public PartnerIdElement getPartnerId() {
		return this.partnerId;
	}

	public UserIdElement getSystemId() {
		return this.systemId;
	}

	public void setSystemId(UserIdElement systemId) {
		this.systemId = systemId;
	}

	public Nonce getNonce() {
		return this.nonce;
	}

	public DateTime2 getTimestamp() {
		return this.timestamp;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
			throws SAXException {
		// Positions 0 to 8 follow the print order: HostID, Nonce, Timestamp, PartnerID, UserID,
		// SystemID, Product, OrderDetails, SecurityMedium.
		if (parser.isParentUri(ns)) {
			if (localName.equals("HostID") && parser.allowChild(0)) {
				return this.hostId = new HostIdElement();
			}
			if (localName.equals("Nonce") && parser.allowChild(1)) {
				return this.nonce = new Nonce();
			}
			if (localName.equals("Timestamp") && parser.allowChild(2)) {
				return this.timestamp = new DateTime2();
			}
			if ("PartnerID".equals(localName) && parser.allowChild(3)) {
				return this.partnerId = new PartnerIdElement();
			}
			if ("UserID".equals(localName) && parser.allowChild(4)) {
				return this.userId = new UserIdElement();
			}
			if ("SystemID".equals(localName) && parser.allowChild(5)) {
				return this.systemId = new UserIdElement();
			}
			// Product at 6 and OrderDetails at 7 are also passed 4, the UserID position, which
			// comes before the optional children that may be skipped.
			if ("Product".equals(localName) && parser.allowChild(4, 6)) {
				return this.product = new InstituteLanguage();
			}
			if ("OrderDetails".equals(localName) && parser.allowChild(4, 7)) {
				return this.orderDetails = new StaticOrderDetails();
			}
			if ("SecurityMedium".equals(localName) && parser.allowChild(8)) {
				return this.securityMedium = new SecurityMediumElement();
			}
		}
		return null;
	}

	public void endElement(ElementParser parser) throws SAXException {
		// Position 8, SecurityMedium, is the last mandatory child.
		parser.checkLastMandatory(8);
	}

}
