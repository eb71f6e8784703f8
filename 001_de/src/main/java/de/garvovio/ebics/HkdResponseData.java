/*
 * Holds HKDResponseOrderData: partner information and a list of per-user permissions, parsed from
 * one PartnerInfo child and repeated UserInfo children and written back in that order. findUserKey
 * passes a lookup by user and transfer type on to the partner information.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class HkdResponseData extends NamespacedElement {

	private static final long serialVersionUID = 1L;

	private final EbicsVersion version;
	private CustomerBankInfo partnerInfo;
	private final List<UserPermissions> userInfos;

	public HkdResponseData(EbicsVersion version) {
		this.version = version;
		this.userInfos = new ArrayList<>();
	}

	public HkdResponseData(EbicsVersion version, CustomerBankInfo partnerInfo, List<UserPermissions> userInfos) {
		this.version = version;
		this.partnerInfo = partnerInfo;
		this.userInfos = userInfos;
	}

	public void addNamespaceDecls(XmlWriter writer) {
		writer.addNamespace("", version.getNamespace());
	}

	/**
	 * @return the partnerInfo
	 */
	public CustomerBankInfo getPartnerInfo() {
		return partnerInfo;
	}

	/**
	 * @return the userInfos
	 */
	public List<UserPermissions> getUserInfos() {
		return userInfos;
	}

	@Override
	public String name() {
		return "HKDResponseOrderData";
	}

	public OrderTypeDetails findUserKey(String userId, TransferType authType) {
		// Returns null instead of delegating when no partner information has been parsed or
		// supplied.
		if( partnerInfo == null ) {
			return null;
		}
		return partnerInfo.findOrderInfo(userId, authType);
	}

	public void printValue(XmlWriter writer) {
		partnerInfo.printOut("PartnerInfo", writer);
		writer.writeChildren("UserInfo", userInfos);
	}

	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri( uri ) ) {
			if( localName.equals("PartnerInfo") && parser.allowChild( 0 ) ) {
				return partnerInfo = new CustomerBankInfo();
			}

			// allowOrIsChild lets UserInfo repeat at slot 1, and each occurrence is appended to
			// userInfos in document order.
			if( localName.equals("UserInfo") && parser.allowOrIsChild( 1 ) ) {
				UserPermissions userPermissions = new UserPermissions();
				userInfos.add(userPermissions);
				return userPermissions;
			}
		}

		return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		// Passes slot 1, the UserInfo slot, as the last mandatory child.
		parser.checkLastMandatory( 1 );
	}

}
