/*
 * Holds customer and bank details: a postal address, host parameters, and repeating account and
 * order-type entries, with lookups over the two lists. Output writes AddressInfo, BankInfo, then
 * every AccountInfo and OrderInfo entry, and parsing rebuilds the same fields through createChild,
 * appending each repeated element to its list.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerBankInfo extends BaseElement {
	/* Serial Version ID */
	private static final long serialVersionUID = 1L;	
	/**
	 * Package-visible final lists, filled during parsing and handed out by the getters as they
	 * are.
	 */
	final List<AccountInfo> accountInfos = new ArrayList<AccountInfo>();
	final List<OrderTypeDetails> orderInfos = new ArrayList<OrderTypeDetails>();
	PostalAddress addressInfo;
	HostParameters bankInfo;

	@Deprecated
	public CustomerBankInfo() {
	}

	public CustomerBankInfo(PostalAddress addressInfo, HostParameters hostInfo) {
		this.addressInfo = addressInfo;
		this.bankInfo = hostInfo;
	}

	public List<AccountInfo> getAccountInfos() {
		return accountInfos;
	}

	public PostalAddress getAddressInfo() {
		return addressInfo;
	}

	public HostParameters getBankInfo() {
		return bankInfo;
	}

	/**
	 * Returns the first entry whose order type value equals orderType; a null transferType matches
	 * any transfer type, otherwise the transfer types must be equal. Each entry must have an order
	 * type, and a transfer type when transferType is non-null, or the calls throw.
	 */
	public OrderTypeDetails findOrderInfo(String orderType, TransferType transferType) {
		for (OrderTypeDetails orderInfo : orderInfos) {
			if(orderInfo.getOrderType().getValue().equals(orderType)) {
				if(transferType == null)
					return orderInfo;
				if(orderInfo.getTransferType().equals(transferType))
					return orderInfo;
			}
		}
		return null;
	}
	
	/**
	 * Both account and bank must match; entries without a bank code are skipped, so a match on the
	 * account alone returns null.
	 */
	public AccountInfo findAccountInfo(String bank, String account) {
		for (AccountInfo accountInfo : accountInfos) {
			if(!accountInfo.getAccount().getValue().equals(account))
				continue;
			if(accountInfo.getBankCode() == null)
				continue;
			if(!accountInfo.getBankCode().getValue().equals(bank))
				continue;
			return accountInfo;
		}
		return null;
	}

	public List<OrderTypeDetails> getOrderInfos() {
		return orderInfos;
	}

	@Override
	public void printValue(XmlWriter writer) {
		addressInfo.printOut("AddressInfo", writer);
		bankInfo.printOut("BankInfo", writer);
		writer.writeChildren("AccountInfo", accountInfos);
		writer.writeChildren("OrderInfo", orderInfos);
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(parentUri)) {
			if("AddressInfo".equals(localName) && parser.allowChild(0))
				return addressInfo = new PostalAddress();
			if("BankInfo".equals(localName) && parser.allowChild(1))
				return bankInfo = new HostParameters();
			// Each AccountInfo or OrderInfo element appends a fresh entry, and the returned object
			// receives that element's content.
			if("AccountInfo".equals(localName) && parser.allowOrIsChild(2)) {
				AccountInfo accountInfo = new AccountInfo();
				accountInfos.add(accountInfo);
				return accountInfo;
			}
			if("OrderInfo".equals(localName) && parser.allowOrIsChild(1,3)) {
				OrderTypeDetails orderInfo = new OrderTypeDetails();
				orderInfos.add(orderInfo);
				return orderInfo;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 3 is the one passed for OrderInfo entries.
		parser.checkLastMandatory(3);
	}
}
