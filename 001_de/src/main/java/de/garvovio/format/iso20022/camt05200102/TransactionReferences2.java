/*
 * Holds up to ten transaction reference identifiers: nine Max35Text values and one
 * ProprietaryReference1. During parsing, createChild is called for each child tag. It builds the
 * matching object, stores it in its field and returns it so the parser can fill it. printValue
 * writes the fields back out as child elements in a fixed order that matches the indices
 * createChild hands to the parser. No constructor sets any field, so each starts null until it is
 * parsed or set through its setter.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TransactionReferences2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text msgId;
	public Max35Text getMsgId() {
		return msgId;
	}
	public void setMsgId(Max35Text msgId) {
		this.msgId = msgId;
	}

	private Max35Text acctSvcrRef;
	public Max35Text getAcctSvcrRef() {
		return acctSvcrRef;
	}
	public void setAcctSvcrRef(Max35Text acctSvcrRef) {
		this.acctSvcrRef = acctSvcrRef;
	}

	private Max35Text pmtInfId;
	public Max35Text getPmtInfId() {
		return pmtInfId;
	}
	public void setPmtInfId(Max35Text pmtInfId) {
		this.pmtInfId = pmtInfId;
	}

	private Max35Text instrId;
	public Max35Text getInstrId() {
		return instrId;
	}
	public void setInstrId(Max35Text instrId) {
		this.instrId = instrId;
	}

	private Max35Text endToEndId;
	public Max35Text getEndToEndId() {
		return endToEndId;
	}
	public void setEndToEndId(Max35Text endToEndId) {
		this.endToEndId = endToEndId;
	}

	private Max35Text txId;
	public Max35Text getTxId() {
		return txId;
	}
	public void setTxId(Max35Text txId) {
		this.txId = txId;
	}

	private Max35Text mndtId;
	public Max35Text getMndtId() {
		return mndtId;
	}
	public void setMndtId(Max35Text mndtId) {
		this.mndtId = mndtId;
	}

	private Max35Text chqNb;
	public Max35Text getChqNb() {
		return chqNb;
	}
	public void setChqNb(Max35Text chqNb) {
		this.chqNb = chqNb;
	}

	private Max35Text clrSysRef;
	public Max35Text getClrSysRef() {
		return clrSysRef;
	}
	public void setClrSysRef(Max35Text clrSysRef) {
		this.clrSysRef = clrSysRef;
	}

	/**
	 * Prtry is the only field that is not a Max35Text; the returned ProprietaryReference1 takes in
	 * its nested content.
	 */
	private ProprietaryReference1 prtry;
	public ProprietaryReference1 getPrtry() {
		return prtry;
	}
	public void setPrtry(ProprietaryReference1 prtry) {
		this.prtry = prtry;
	}

	/**
	 * A child is only considered when parser.isParentUri accepts its URI. An unknown name, a
	 * rejected URI or an allowChild refusal falls through to null. MsgId uses the one-argument
	 * form with 0, and the other tags pass -1 and then 1 through 9, in the order printValue writes
	 * them. Every two-argument call starts with -1, in line with no field being required by a
	 * constructor. If allowChild accepts a repeated tag such as a second TxId, the new object
	 * replaces the earlier one in the field.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri,
			String localName, String qName) throws SAXException {

		if (parser.isParentUri(parentUri)) {
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				return this.msgId = new Max35Text();
			}
			if ("AcctSvcrRef".equals(localName) && parser.allowChild(-1, 1)) {
				return this.acctSvcrRef = new Max35Text();
			}
			if ("PmtInfId".equals(localName) && parser.allowChild(-1, 2)) {
				return this.pmtInfId = new Max35Text();
			}
			if ("InstrId".equals(localName) && parser.allowChild(-1, 3)) {
				return this.instrId = new Max35Text();
			}
			if ("EndToEndId".equals(localName) && parser.allowChild(-1, 4)) {
				return this.endToEndId = new Max35Text();
			}
			if ("TxId".equals(localName) && parser.allowChild(-1, 5)) {
				return this.txId = new Max35Text();
			}
			if ("MndtId".equals(localName) && parser.allowChild(-1, 6)) {
				return this.mndtId = new Max35Text();
			}
			if ("ChqNb".equals(localName) && parser.allowChild(-1, 7)) {
				return this.chqNb = new Max35Text();
			}
			if ("ClrSysRef".equals(localName) && parser.allowChild(-1, 8)) {
				return this.clrSysRef = new Max35Text();
			}
			if ("Prtry".equals(localName) && parser.allowChild(-1, 9)) {
				return this.prtry = new ProprietaryReference1();
			}
		}

		return null;
	}

	/**
	 * Writes every field under its tag with a null namespace, in createChild's index order. Fields
	 * that were never set are passed as null, and XmlWriter decides how to treat them.
	 */
	@Override
	protected void printValue(XmlWriter writer) {

		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "AcctSvcrRef", acctSvcrRef);
		writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
		writer.writeNamespacedElement(null, "InstrId", instrId);
		writer.writeNamespacedElement(null, "EndToEndId", endToEndId);
		writer.writeNamespacedElement(null, "TxId", txId);
		writer.writeNamespacedElement(null, "MndtId", mndtId);
		writer.writeNamespacedElement(null, "ChqNb", chqNb);
		writer.writeNamespacedElement(null, "ClrSysRef", clrSysRef);
		writer.writeNamespacedElement(null, "Prtry", prtry);

	}

}
