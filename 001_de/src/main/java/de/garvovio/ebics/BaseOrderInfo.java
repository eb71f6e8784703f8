/*
 * Models the order metadata block of an EBICS message: it prints its fields as XML children in a
 * fixed order and, during SAX parsing, creates and stores a child object for each recognised
 * element name. The orderType field holds an OrderType2 for protocol version 4 and below or a
 * ServiceEntry above that, and isH004AndBelow, getOrderType, getService and the printing branch
 * all decide by that runtime type. Signers build up in one list that callers reach through
 * getSigners. Parsing fills fields in place, so after the deprecated no-argument constructor they
 * stay null until createChild sets them.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class BaseOrderInfo extends BaseElement {
	/* Serial Version ID */
	private static final long serialVersionUID = 1L;	

	/**
	 * Either an OrderType2 or a ServiceEntry; which one is stored decides the XML shape and which
	 * of getOrderType or getService returns non-null.
	 */
	protected BaseElement orderType;
	protected FileFormat fileFormat;
	protected OrderId orderID;
	protected LongValue orderDataSize;
	protected SignatureStatus signingInfo;
	/**
	 * Final and returned directly by getSigners, so callers and createChild add to this same list.
	 */
	protected final List<PartnerUserInfo> signers = new ArrayList<>();
	protected PartnerIdentity originatorInfo;
	protected LongText additionalOrderInfo;

	@Deprecated
	public BaseOrderInfo() {
	}

	public BaseOrderInfo(OrderType2 orderType, OrderId orderId, LongValue orderDataSize,
						 SignatureStatus signingInfo, PartnerIdentity originatorInfo) {
		this.orderType = orderType;
		this.orderID = orderId;
		this.orderDataSize = orderDataSize;
		this.signingInfo = signingInfo;
		this.originatorInfo = originatorInfo;
	}
	
	public BaseOrderInfo(ServiceEntry orderType, OrderId orderId, LongValue orderDataSize,
						 SignatureStatus signingInfo, PartnerIdentity originatorInfo) {
		this.orderType = orderType;
		this.orderID = orderId;
		this.orderDataSize = orderDataSize;
		this.signingInfo = signingInfo;
		this.originatorInfo = originatorInfo;
	}
	
	public final LongValue getOrderDataSize() {
		return orderDataSize;
	}

	public final OrderId getOrderID() {
		return orderID;
	}

	/**
	 * @return this order type or null if {@link #isH004AndBelow()} returns false.
	 */
	public final OrderType2 getOrderType() {
		if(isH004AndBelow())
			return (OrderType2)orderType;
		return null;
	}
	
	public final boolean isH004AndBelow() {
		return orderType instanceof OrderType2;
	}
	
	/**
	 * Mirror of getOrderType: non-null only when orderType is a ServiceEntry; a null orderType
	 * makes the cast return null.
	 */
	public ServiceEntry getService() {
		if(!isH004AndBelow())
			return (ServiceEntry)orderType;
		return null;
	}
	
	public String getOrderTypeOrServiceAsString() {
		if(isH004AndBelow())
			return getOrderType().getValue();
		return CacheKeyCodec.formatFull(getService());
	}

	public final PartnerIdentity getOriginatorInfo() {
		return originatorInfo;
	}

	public final List<PartnerUserInfo> getSigners() {
		return signers;
	}
	
	public final SignatureStatus getSigningInfo() {
		return signingInfo;
	}

	public FileFormat getFileFormat() {
		return fileFormat;
	}

	public void setFileFormat(FileFormat fileFormat) {
		this.fileFormat = fileFormat;
	}
	
	public LongText getAdditionalOrderInfo() {
		return additionalOrderInfo;
	}

	public void setAdditionalOrderInfo(LongText additionalOrderInfo) {
		this.additionalOrderInfo = additionalOrderInfo;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Service-based orders never write FileFormat; only the OrderType branch passes it to
		// writeChild.
		if(orderType instanceof OrderType2) {
			orderType.printOut("OrderType", writer);
			writer.writeChild("FileFormat", fileFormat);
		} else {
			orderType.printOut("Service", writer);
		}
		// These fields are dereferenced without null checks, so they must all be set before
		// printing or printOut throws a NullPointerException.
		orderID.printOut("OrderID", writer);
		orderDataSize.printOut("OrderDataSize", writer);
		signingInfo.printOut("SigningInfo", writer);
		writer.writeChildren("SignerInfo", signers);
		originatorInfo.printOut("OriginatorInfo", writer);
		writer.writeChild("AdditionalOrderInfo", additionalOrderInfo);
	}

	
	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(parentUri)) {
			// fromNamespace may return null here, and each null check then lets both the version-4
			// and the newer child names through.
			EbicsVersion version = EbicsVersion.fromNamespace(parentUri);

			if(version == null || version.getNumber() <= 4) {
				if(localName.equals("OrderType") && parser.allowChild(0))
					return orderType = new OrderType2();
				// Combined with the enclosing <= 4 test, FileFormat is accepted only for version 4
				// exactly or for an unknown version.
				if(localName.equals("FileFormat") && (version == null || version.getNumber() >= 4) && parser.allowChild(1))
					return fileFormat = new FileFormat();
			}
			
			if(version == null || version.getNumber() > 4) {
				if(localName.equals("Service") && parser.allowChild(0))
					return orderType = new ServiceEntry();
				if(localName.equals("AdditionalOrderInfo") && parser.allowChild(7))
					return additionalOrderInfo = new LongText();
			}
			
			
			if(localName.equals("OrderID") && parser.allowChild(0, 2))
				return orderID = new OrderId();
			if(localName.equals("OrderDataSize") && parser.allowChild(3))
				return orderDataSize = new LongValue();
			if(localName.equals("SigningInfo") && parser.allowChild(4))
				return signingInfo = new SignatureStatus();
			// SignerInfo may repeat; each occurrence appends a new PartnerUserInfo to signers and
			// returns it so its own content is parsed into it.
			if(localName.equals("SignerInfo") && parser.allowOrIsChild(5)) {
				PartnerUserInfo signer = new PartnerUserInfo();
				signers.add(signer);
				return signer;
			}
			if(localName.equals("OriginatorInfo") && parser.allowChild(4,6))
				return originatorInfo = new PartnerIdentity();
			
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Closes parsing by asking the parser to check mandatory children up to index 6, the index
		// also passed for OriginatorInfo.
		parser.checkLastMandatory(6);
	}
}
