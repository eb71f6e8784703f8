/*
 * Extends the base order metadata with the details reported for one order: a data digest,
 * availability flags, and optional totals, currency and first-order information. The nested
 * CreditAmount, AccountInfo and FirstOrderInfo classes model sub-elements with their own printing
 * and parsing. printValue writes inherited and own fields in one fixed sequence, guarding only the
 * optional ones with null checks, and createChild maps each child name to a field, choosing
 * OrderType/FileFormat or Service/AdditionalOrderInfo by the namespace version.
 */
package de.garvovio.ebics;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class OrderDetails4 extends BaseOrderInfo {
	/* Serial Version ID */
	private static final long serialVersionUID = 1L;	

	protected SignatureInfo dataDigest;
	protected BooleanValue orderDataAvailable;
	protected BooleanValue orderDetailsAvailable;
	
	/**
	 * Optional totals; printValue skips each one that is null.
	 */
	protected LongValue totalOrders;
	protected CreditAmount totalAmount;
	protected CurrencyCode2 currency;
	protected FirstOrderInfo firstOrderInfo;

	@Deprecated
	public OrderDetails4() {
	}
	
	/**
	 * Shared fields go to BaseOrderInfo; totals, currency and first-order info stay null until
	 * their setters run.
	 */
	public OrderDetails4(OrderType2 orderType, OrderId orderId, SignatureInfo dataDigest,
				BooleanValue orderDataAvailable, LongValue orderDataSize, BooleanValue orderDetailsAvailable,
				SignatureStatus signingInfo, PartnerIdentity originatorInfo) {
		super(orderType, orderId, orderDataSize, signingInfo, originatorInfo);
		this.orderDataAvailable = orderDataAvailable;
		this.dataDigest = dataDigest;
		this.orderDetailsAvailable = orderDetailsAvailable;
	}
	

	public OrderDetails4(ServiceEntry serviceEntry, OrderId orderId, SignatureInfo dataDigest,
			BooleanValue orderDataAvailable, LongValue orderDataSize, BooleanValue orderDetailsAvailable,
			SignatureStatus signingInfo, PartnerIdentity originatorInfo) {
		super(serviceEntry, orderId, orderDataSize, signingInfo, originatorInfo);
		this.orderDataAvailable = orderDataAvailable;
		this.dataDigest = dataDigest;
		this.orderDetailsAvailable = orderDetailsAvailable;
	}

	public LongValue getTotalOrders() {
		return totalOrders;
	}


	public void setTotalOrders(LongValue totalOrders) {
		this.totalOrders = totalOrders;
	}


	public CreditAmount getTotalAmount() {
		return totalAmount;
	}


	public void setTotalAmount(CreditAmount totalAmount) {
		this.totalAmount = totalAmount;
	}


	public CurrencyCode2 getCurrency() {
		return currency;
	}


	public void setCurrency(CurrencyCode2 currency) {
		this.currency = currency;
	}


	public FirstOrderInfo getFirstOrderInfo() {
		return firstOrderInfo;
	}


	public void setFirstOrderInfo(FirstOrderInfo firstOrderInfo) {
		this.firstOrderInfo = firstOrderInfo;
	}


	public SignatureInfo getDataDigest() {
		return dataDigest;
	}

	public BooleanValue getOrderDataAvailable() {
		return orderDataAvailable;
	}

	public BooleanValue getOrderDetailsAvailable() {
		return orderDetailsAvailable;
	}

	/**
	 * An Amount that can carry an isCredit attribute.
	 */
	public static class CreditAmount extends Amount {
		/* Serial Version ID */
		private static final long serialVersionUID = 1L;	
		/**
		 * Null means the attribute is absent, and addAttributes then writes nothing.
		 */
		private BooleanValue credit;
	

		/**
		 * Called from OrderDetails4.createChild when a TotalAmount element is parsed; being
		 * private, outside code must use the constructor that takes a sum.
		 */
		@Deprecated
		@SuppressWarnings("unused")
		private CreditAmount() {
			
		}
		
		public CreditAmount(BigDecimal sum) {
			super(sum);
		}
		
		public BooleanValue getCredit() {
			return credit;
		}
		
		public void setCredit(BooleanValue credit) {
			this.credit = credit;
		}

		@Override
		protected void addAttributes(XmlWriter writer) {
			if(credit!=null)
				writer.writeAttribute("isCredit", credit.toString());
		}

		@Override
		protected void setAttributes(ElementAttributes atts) throws SAXException {
			credit = atts.parseAttribute("isCredit", BooleanValue.class);
		}
	}
	
	/**
	 * Account number and bank code, each either international or national, with an optional
	 * alternative of each; the runtime type of each value decides which element name is written.
	 */
	public static class AccountInfo extends BaseElement {
		/* Serial Version ID */
		private static final long serialVersionUID = 1L;	
		TextValue accountNumber;
		TextValue altAccountNumber;
		TextValue bankCode;
		TextValue altBankCode;
		

		@Deprecated
		public AccountInfo() {
		}

		public AccountInfo(TextValue accountNumber) {
			this.accountNumber = accountNumber;
		}
		
		public TextValue getAltAccountNumber() {
			return altAccountNumber;
		}

		public void setAltAccountNumber(TextValue altAccountNumber) {
			this.altAccountNumber = altAccountNumber;
		}

		public TextValue getAltBankCode() {
			return altBankCode;
		}

		public void setAltBankCode(TextValue altBankCode) {
			this.altBankCode = altBankCode;
		}

		public TextValue getAccountNumber() {
			return accountNumber;
		}

		public TextValue getBankCode() {
			return bankCode;
		}

		public void setBankCode(TextValue bankCode) {
			this.bankCode = bankCode;
		}

		@Override
		public void printValue(XmlWriter writer) {
			// InternationalName values are written as AccountNumber and every other TextValue as
			// NationalAccountNumber; accountNumber is dereferenced without a check, so it must be
			// set.
			if(accountNumber instanceof InternationalName) {
				accountNumber.printOut("AccountNumber", writer);
			} else {
				accountNumber.printOut("NationalAccountNumber", writer);
			}
			if(altAccountNumber != null) {
				if(altAccountNumber instanceof InternationalName) {
					altAccountNumber.printOut("AccountNumber", writer);
				} else {
					altAccountNumber.printOut("NationalAccountNumber", writer);
				}
			}
			if(bankCode != null) {
				// A NameWithPrefix is written as BankCode, any other type as NationalBankCode.
				if(bankCode instanceof NameWithPrefix) {
					bankCode.printOut("BankCode", writer);
				} else {
					bankCode.printOut("NationalBankCode", writer);
				}
			}
			if(altBankCode != null) {
				if(altBankCode instanceof NameWithPrefix) {
					altBankCode.printOut("BankCode", writer);
				} else {
					altBankCode.printOut("NationalBankCode", writer);
				}
			}
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String parentUri, String localPart, String qName)
				throws SAXException {
			if(parser.isParentUri(parentUri)) {
				// The first account element read goes into accountNumber when allowChild accepts
				// index 0, otherwise into altAccountNumber at index 1; the subtype created records
				// which name was read so printValue writes the same name back.
				if(localPart.equals("AccountNumber")) {
					if(parser.allowChild(0))
						return accountNumber = new InternationalName();
					if(parser.allowChild(1))
						return altAccountNumber = new InternationalName();
				}
				if(localPart.equals("NationalAccountNumber")) {
					if(parser.allowChild(0))
						return accountNumber = new FormattedText();
					if(parser.allowChild(1))
						return altAccountNumber = new FormattedText();
				}
				// Bank codes try the index pair 0,2 before index 3, so the first one read fills
				// bankCode whenever the parser allows it and a later one fills altBankCode.
				if(localPart.equals("BankCode")) {
					if(parser.allowChild(0,2))
						return bankCode = new NameWithPrefix();
					if(parser.allowChild(3))
						return altBankCode = new NameWithPrefix();
				}
				if(localPart.equals("NationalBankCode")) {
					if(parser.allowChild(0,2))
						return bankCode = new FormattedValue();
					if(parser.allowChild(3))
						return altBankCode = new FormattedValue();
				}
			}
		
		
		return null;
	}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Before H005 the check uses index 2 and from H005 on index 0; for example a parent
			// namespace older than H005 gives compare < 0 and so 2. fromNamespace must return a
			// version here, since compare is called on it directly.
			parser.checkLastMandatory(EbicsVersion.fromNamespace(parser.getParentUri()).compare(EbicsVersion.VERSION_H005) < 0 ? 2 : 0);
		}
	}
	
	/**
	 * Party text and account info of the first order; both may be null and are passed to
	 * writeChild as they are.
	 */
	public static class FirstOrderInfo extends BaseElement {
		/* Serial Version ID */
		private static final long serialVersionUID = 1L;	
		private TextValue orderPartyInfo;
		private AccountInfo accountInfo;

		
		@Override
		public void printValue(XmlWriter writer) {
			writer.writeChild("OrderPartyInfo", orderPartyInfo);
			writer.writeChild("AccountInfo",accountInfo);
		}

		public AccountInfo getAccountInfo() {
			return accountInfo;
		}

		public void setAccountInfo(AccountInfo accountInfo) {
			this.accountInfo = accountInfo;
		}

		public TextValue getOrderPartyInfo() {
			return orderPartyInfo;
		}

		public void setOrderPartyInfo(TextValue orderPartyInfo) {
			this.orderPartyInfo = orderPartyInfo;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(parentUri)) {
				if("OrderPartyInfo".equals(localName) && parser.allowChild(0))
					return orderPartyInfo = new TextValue();
				if("AccountInfo".equals(localName) && parser.allowChild(-1,1))
					return accountInfo = new AccountInfo();
			}
			return null;
		}
	}
	
	@Override
	public void printValue(XmlWriter writer) {
		// Same sequence as BaseOrderInfo.printValue, with DataDigest, the availability flags and
		// the optional totals inserted between OrderID and SigningInfo.
		if(orderType instanceof OrderType2) {
			orderType.printOut("OrderType", writer);
			writer.writeChild("FileFormat", fileFormat);
		} else {
			orderType.printOut("Service", writer);
		}
		orderID.printOut("OrderID", writer);
		// DataDigest is the only optional field among the leading ones; orderDataAvailable,
		// orderDataSize and orderDetailsAvailable are dereferenced without checks.
		if(dataDigest!=null)
			dataDigest.printOut("DataDigest", writer);
		orderDataAvailable.printOut("OrderDataAvailable", writer);
		orderDataSize.printOut("OrderDataSize", writer);
		orderDetailsAvailable.printOut("OrderDetailsAvailable", writer);
		if(totalOrders != null)
			totalOrders.printOut("TotalOrders", writer);
		if(totalAmount != null)
			totalAmount.printOut("TotalAmount", writer);
		if(currency != null)
			currency.printOut("Currency", writer);
		if(firstOrderInfo != null)
			firstOrderInfo.printOut("FirstOrderInfo", writer);
		signingInfo.printOut("SigningInfo", writer);
		writer.writeChildren("SignerInfo", signers);
		originatorInfo.printOut("OriginatorInfo", writer);
		writer.writeChild("AdditionalOrderInfo", additionalOrderInfo);
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(parentUri)) {
			// fromNamespace must return a version here, since getNumber is called on it directly,
			// unlike the null-tolerant check in BaseOrderInfo.
			short versionNumber = EbicsVersion.fromNamespace(parentUri).getNumber();

			if (versionNumber <= 4) {
				if (localName.equals("OrderType") && parser.allowChild(0))
					return orderType = new OrderType2();
				if (localName.equals("FileFormat") && versionNumber >= 4 && parser.allowChild(1))
					return fileFormat = new FileFormat();
			} else {
				if (localName.equals("Service") && parser.allowChild(0))
					return orderType = new ServiceEntry();
				if (localName.equals("AdditionalOrderInfo") && parser.allowChild(14))
					return additionalOrderInfo = new LongText();
			}

			// These repeat checks have no upper version bound, so OrderType and, from version 4
			// on, FileFormat are also accepted under newer namespaces.
			if (localName.equals("OrderType") && parser.allowChild(0))
				return orderType = new OrderType2();
			if (localName.equals("FileFormat") && versionNumber >= 4 && parser.allowChild(1))
				return fileFormat = new FileFormat();
			if (localName.equals("OrderID") && parser.allowChild(0, 2))
				return orderID = new OrderId();
			if (localName.equals("DataDigest") && parser.allowChild(3))
				return dataDigest = new SignatureInfo();
			if (localName.equals("OrderDataAvailable") && parser.allowChild(4))
				return orderDataAvailable = new BooleanValue();
			if (localName.equals("OrderDataSize") && parser.allowChild(5))
				return orderDataSize = new LongValue();
			if (localName.equals("OrderDetailsAvailable") && parser.allowChild(6))
				return orderDetailsAvailable = new BooleanValue();
			if (localName.equals("TotalOrders") && parser.allowChild(7))
				return totalOrders = new LongValue();
			if (localName.equals("TotalAmount") && parser.allowChild(6,8))
				return totalAmount = new CreditAmount();
			if (localName.equals("Currency") && parser.allowChild(7,9))
				return currency = new CurrencyCode2();
			if (localName.equals("FirstOrderInfo") && parser.allowChild(6,10))
				return firstOrderInfo = new FirstOrderInfo();
			if (localName.equals("SigningInfo") && parser.allowChild(6,11))
				return signingInfo = new SignatureStatus();
			// Repeating SignerInfo elements append to the inherited signers list.
			if (localName.equals("SignerInfo") && parser.allowOrIsChild(12)) {
				PartnerUserInfo result = new PartnerUserInfo();
				signers.add(result);
				return result;
			}
			if (localName.equals("OriginatorInfo") && parser.allowChild(11,13))
				return originatorInfo = new PartnerIdentity();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 13 is the index also passed for OriginatorInfo, the last indexed element before
		// AdditionalOrderInfo at 14.
		parser.checkLastMandatory(13);
	}
}
