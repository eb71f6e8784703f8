/*
 * Holds the group header of a SEPA credit transfer message: message id, creation timestamp,
 * transaction count, an optional control sum and the initiating party. During parsing, createChild
 * builds an empty child object for each recognised element name in the parent namespace. It stores
 * that object in the matching field and returns it so the parser can fill it. endElement then
 * checks the mandatory children, and printValue writes all five back in the fixed schema order.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GroupHeaderSCT extends BaseElement {
	private static final long serialVersionUID = 1L;
	private RestrictedIdentificationSEPA1 msgId;
	private ISODateTime creDtTm;
	private Max15NumericText nbOfTxs;
	/**
	 * ctrlSum is the optional field here: it is the only one left out of the full constructor and
	 * the only one with a setter.
	 */
	private DecimalNumber ctrlSum;
	private PartyIdentificationSEPA1 initgPty;

	public RestrictedIdentificationSEPA1 getMsgId() {
		return msgId;
	}

	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}

	public DecimalNumber getCtrlSum() {
		return ctrlSum;
	}

	public void setCtrlSum(DecimalNumber ctrlSum) {
		this.ctrlSum = ctrlSum;
	}

	public PartyIdentificationSEPA1 getInitgPty() {
		return initgPty;
	}

	public GroupHeaderSCT(RestrictedIdentificationSEPA1 msgId, ISODateTime creDtTm, Max15NumericText nbOfTxs,
			PartyIdentificationSEPA1 initgPty) {
		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.initgPty = initgPty;
	}

	public GroupHeaderSCT() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// Elements from any other namespace fall through to the null return, so no child is
		// created for them.
		if (parser.isParentUri(uri)) {
			// MsgId
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				return msgId = new RestrictedIdentificationSEPA1();
			}
			// CreDtTm
			if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
				return creDtTm = new ISODateTime();
			}
			// NbOfTxs
			if ("NbOfTxs".equals(localName) && parser.allowChild(2)) {
				return nbOfTxs = new Max15NumericText();
			}
			// CtrlSum
			if ("CtrlSum".equals(localName) && parser.allowChild(3)) {
				return ctrlSum = new DecimalNumber();
			}
			// InitgPty
			if ("InitgPty".equals(localName) && parser.allowChild(2, 4)) {
				return initgPty = new PartyIdentificationSEPA1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 4 is the index of InitgPty, the last mandatory child.
		parser.checkLastMandatory(4);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The order of these writes fixes the element order in the output, so it must stay MsgId,
		// CreDtTm, NbOfTxs, CtrlSum, InitgPty.
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
		writer.writeNamespacedElement(null, "InitgPty", initgPty);
	}

}
