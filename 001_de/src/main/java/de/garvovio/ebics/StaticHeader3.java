/*
 * Static part of an EBICS request header, with up to ten named children. The seven-argument
 * constructor builds one for output, and the setters add SystemID, Product and BankPubKeyDigests
 * afterwards. The no-argument constructor serves parsing, where createChild creates each child by
 * local name and index. printValue writes all ten names in a fixed order, handing each field to
 * writeNamespacedElement even when it is null.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Static header of an EBICS request.
 *
 */
public class StaticHeader3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	public HostIdElement getHostId() {
		return hostId;
	}

	public Nonce getNonce() {
		return nonce;
	}

	public DateTime2 getTimestamp() {
		return timestamp;
	}

	public PartnerIdElement getPartnerId() {
		return partnerId;
	}

	public UserIdElement getUserId() {
		return userId;
	}
	public UserIdElement getSystemId() {
		return systemId;
	}
	public void setSystemId(UserIdElement id){
		this.systemId = id;
	}
	
	public InstituteLanguage getProduct() {
		return product;
	}
	public void setProduct(InstituteLanguage id){
		this.product = id;
	}	

	public OrderDetails5 getOrderDetails() {
		return orderDetails;
	}

	public AuthenticationInfo2 getBankPubKeyDigests() {
		return bankPubKeyDigests;
	}
	/**
	 * Wraps the algorithm info in a new AuthenticationInfo2 rather than taking one directly; the
	 * getter returns that wrapper.
	 */
	public void setBankPubKeyDigests(AlgorithmInfo algoInfo) {
		this.bankPubKeyDigests = new AuthenticationInfo2(algoInfo);
	}
	
	
	
	public SecurityMediumElement getSecurityMedium() {
		return securityMedium;
	}

	private HostIdElement			hostId;
	private Nonce					nonce;
	private DateTime2					timestamp;
	private PartnerIdElement		partnerId;
	private UserIdElement			userId;
	private UserIdElement			systemId;
	private InstituteLanguage 					product;
	private OrderDetails5			orderDetails;
	private AuthenticationInfo2				bankPubKeyDigests;
	private SecurityMediumElement	securityMedium;

	/**
	 * Leaves systemId, product and bankPubKeyDigests null; they are filled only through their
	 * setters.
	 */
	public StaticHeader3(final HostIdElement hostId, final Nonce nonce, final DateTime2 timestamp,
			final PartnerIdElement partnerId, final UserIdElement userId, final OrderDetails5 orderDetails,
			final SecurityMediumElement securityMedium) {
		this.hostId = hostId;
		this.nonce = nonce;
		this.timestamp = timestamp;
		this.partnerId = partnerId;
		this.userId = userId;
		this.orderDetails = orderDetails;
		this.securityMedium = securityMedium;
	}

	public StaticHeader3() {
		super();

	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		// Elements from a foreign namespace are skipped whole through SkipElementType when
		// allowOrIsChild(10) agrees; otherwise the second test below also fails and null is
		// returned.
		if (!parser.isParentUri(uri)) {		
			if (parser.allowOrIsChild(10)) {
				return SkipElementType.instance;
			}
		}	
			
		// Indices 0 to 9 follow the element order that printValue writes: HostID, Nonce,
		// Timestamp, PartnerID, UserID, SystemID, Product, OrderDetails, BankPubKeyDigests,
		// SecurityMedium. A known name at a position that allowChild refuses falls through to
		// return null.
		if (parser.isParentUri(uri)) {
			if ("HostID".equals(localName)) {
				if (parser.allowChild(0)) {
					hostId = new HostIdElement();
					return hostId;
				}
			}
			else if ("Nonce".equals(localName)) {
				if (parser.allowChild(1)) {
					nonce = new Nonce();
					return nonce;
				}

			}
			else if ("Timestamp".equals(localName)) {
				if (parser.allowChild(2)) {
					timestamp = new DateTime2();
					return timestamp;
				}

			}
			else if ("PartnerID".equals(localName)) {
				if (parser.allowChild(3)) {
					partnerId = new PartnerIdElement();
					return partnerId;
				}

			}
			else if ("UserID".equals(localName)) {
				if (parser.allowChild(4)) {
					userId = new UserIdElement();
					return userId;
				}

			}
			else if ("SystemID".equals(localName)) {
				// SystemID is parsed into a UserIdElement, the same type as UserID.
				if (parser.allowChild(5)) {
					systemId = new UserIdElement();
					return systemId;
				}

			}
			else if ("Product".equals(localName)) {
				// Unlike the other children, Product and OrderDetails pass two indices: 4, which
				// is the index of UserID, and their own.
				if (parser.allowChild(4,6)) {
					product = new InstituteLanguage();
					return product;
				}
			}
			
			else if ("OrderDetails".equals(localName)) {
				if (parser.allowChild(4,7)) {
					orderDetails = new OrderDetails5();
					return orderDetails;
				}
			}
			else if ("BankPubKeyDigests".equals(localName)) {
				if (parser.allowChild(8)) {
					bankPubKeyDigests = new AuthenticationInfo2();
					return bankPubKeyDigests;
				}
			}
			else if ("SecurityMedium".equals(localName)) {
				if (parser.allowChild(9)) {
					securityMedium = new SecurityMediumElement();
					return securityMedium;
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// 9 is the index of SecurityMedium, the last child in the order.
		parser.checkLastMandatory(9);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "HostID", hostId);
		writer.writeNamespacedElement(null, "Nonce", nonce);
		writer.writeNamespacedElement(null, "Timestamp", timestamp);
		writer.writeNamespacedElement(null, "PartnerID", partnerId);
		writer.writeNamespacedElement(null, "UserID", userId);
		writer.writeNamespacedElement(null, "SystemID", systemId);
		writer.writeNamespacedElement(null, "Product", product);
		writer.writeNamespacedElement(null, "OrderDetails", orderDetails);
		writer.writeNamespacedElement(null, "BankPubKeyDigests", bankPubKeyDigests);
		writer.writeNamespacedElement(null, "SecurityMedium", securityMedium);

	}

}
