/*
 * Holds the details of one order: the base order info plus a data digest, a display file and two
 * availability flags. Instances come either from the two full constructors or from the parser. The
 * parser uses the no-argument constructor and then fills each field as createChild meets its
 * element. printValue writes the same four elements back after the base content, and
 * convertToResponseOrderData turns the object into an HvdResponseOrderData for a given EBICS
 * version.
 */
package com.dalrolia.bl.transaction.ba;

import de.garvovio.ebics.BinaryElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.BaseOrderInfo;
import de.garvovio.ebics.BooleanValue;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.HvdResponseOrderData;
import de.garvovio.ebics.LongValue;
import de.garvovio.ebics.OrderId;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.PartnerIdentity;
import de.garvovio.ebics.ServiceEntry;
import de.garvovio.ebics.SignatureInfo;
import de.garvovio.ebics.SignatureStatus;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ExtendedHVUOrderDetailsType extends BaseOrderInfo {

	private static final long serialVersionUID = 1L;

	private SignatureInfo dataDigest;
	private BinaryElement displayFile;
	private BooleanValue orderDataAvailable;
	private BooleanValue orderDetailsAvailable;

	public SignatureInfo getDataDigest() {
		return this.dataDigest;
	}

	public BinaryElement getDisplayFile() {
		return this.displayFile;
	}

	public BooleanValue getOrderDataAvailable() {
		return this.orderDataAvailable;
	}

	public BooleanValue getOrderDetailsAvailable() {
		return this.orderDetailsAvailable;
	}

	public HvdResponseOrderData convertToResponseOrderData(EbicsVersion ebicsVersion) {
		HvdResponseOrderData hvuResponseOrderData = new HvdResponseOrderData(ebicsVersion, getDataDigest(), getDisplayFile(),
				getOrderDataAvailable(), getOrderDataSize(), getOrderDetailsAvailable());
		// The response constructor takes no signer list, so this order's signers are added to its
		// signer list afterwards; without this step the response would carry none.
		hvuResponseOrderData.getSignerInfos().addAll(getSigners());
		return hvuResponseOrderData;
	}

	public ExtendedHVUOrderDetailsType(OrderType2 orderType, OrderId orderID, LongValue orderDataSize, SignatureStatus signatureStatus,
			PartnerIdentity partnerIdentity, SignatureInfo dataDigest, BinaryElement displayFile, BooleanValue orderDataAvailable,
			BooleanValue orderDetailsAvailable) {
		super(orderType, orderID, orderDataSize, signatureStatus, partnerIdentity);
		this.dataDigest = dataDigest;
		this.displayFile = displayFile;
		this.orderDataAvailable = orderDataAvailable;
		this.orderDetailsAvailable = orderDetailsAvailable;
	}

	public ExtendedHVUOrderDetailsType(ServiceEntry service, OrderId orderID, LongValue orderDataSize, SignatureStatus signatureStatus,
			PartnerIdentity partnerIdentity, SignatureInfo dataDigest, BinaryElement displayFile, BooleanValue orderDataAvailable,
			BooleanValue orderDetailsAvailable) {
		super(service, orderID, orderDataSize, signatureStatus, partnerIdentity);
		this.dataDigest = dataDigest;
		this.displayFile = displayFile;
		this.orderDataAvailable = orderDataAvailable;
		this.orderDetailsAvailable = orderDetailsAvailable;
	}

	/**
	 * Leaves every field of this class null; the parser sets them one by one, so a getter may
	 * still return null if its element never appeared.
	 */
	@Deprecated
	public ExtendedHVUOrderDetailsType() {
		// deserialize
	}

	@Override
	protected BaseElement createChild(ElementParser a_parser, String a_qname, String a_lname, String a_qName) throws SAXException {
		// The base class gets the first chance to claim the element; only names it rejects fall
		// through to the four fields below.
		BaseElement child = super.createChild(a_parser, a_qname, a_lname, a_qName);
		if (child != null) {
			return child;
		}
		if (a_parser.isParentUri(a_qname)) {
			// Each name is accepted only when the parser's allowChild check passes for the given
			// numbers; the new object is stored in its field and returned so the parser fills it.
			if ("DataDigest".equals(a_lname) && a_parser.allowChild(6, 8)) {
				return this.dataDigest = new SignatureInfo();
			} else if ("DisplayFile".equals(a_lname) && a_parser.allowChild(9)) {
				return this.displayFile = new BinaryElement();
			} else if ("OrderDataAvailable".equals(a_lname) && a_parser.allowChild(10)) {
				return this.orderDataAvailable = new BooleanValue();
			} else if ("OrderDetailsAvailable".equals(a_lname) && a_parser.allowChild(11)) {
				return this.orderDetailsAvailable = new BooleanValue();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser a_parser) throws SAXException {
		a_parser.checkLastMandatory(10);
	}

	@Override
	protected void printValue(XmlWriter a_writer) {
		// Base content is written first, then the four fields in the same order that createChild
		// accepts them.
		super.printValue(a_writer);
		a_writer.writeNamespacedElement(null, "DataDigest", this.dataDigest);
		a_writer.writeNamespacedElement(null, "DisplayFile", this.displayFile);
		a_writer.writeNamespacedElement(null, "OrderDataAvailable", this.orderDataAvailable);
		a_writer.writeNamespacedElement(null, "OrderDetailsAvailable", this.orderDetailsAvailable);
	}
}
