/*
 * Holds up to ten optional reference children of one XML element: nine Max35Text texts and one
 * ProprietaryReference1, set through setters or by the parser. During parsing, createChild turns
 * each incoming child name into a fresh field value and hands it back for the parser to fill.
 * printValue writes the fields back out in one fixed order. If the parser allows a child name a
 * second time, the new object replaces the earlier one in its field.
 */
package de.garvovio.format.iso20022.camt05400102;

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

	private ProprietaryReference1 prtry;

	public ProprietaryReference1 getPrtry() {
		return prtry;
	}

	public void setPrtry(ProprietaryReference1 prtry) {
		this.prtry = prtry;
	}

	/**
	 * Tests the names one by one. A name that matches but is refused by parser.allowChild falls
	 * through to the later checks; like an unknown name or a child from another namespace, it ends
	 * in null. The second argument counts up from 1 to 9 in the same order printValue writes, so a
	 * new child needs its index and its writeElement line placed to match.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// MsgId alone uses the one-argument form, with index 0, as the first child in output
			// order.
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				return msgId = new Max35Text();
			}
			if ("AcctSvcrRef".equals(localName) && parser.allowChild(-1, 1)) {
				return acctSvcrRef = new Max35Text();
			}
			if ("PmtInfId".equals(localName) && parser.allowChild(-1, 2)) {
				return pmtInfId = new Max35Text();
			}
			if ("InstrId".equals(localName) && parser.allowChild(-1, 3)) {
				return instrId = new Max35Text();
			}
			if ("EndToEndId".equals(localName) && parser.allowChild(-1, 4)) {
				return endToEndId = new Max35Text();
			}
			if ("TxId".equals(localName) && parser.allowChild(-1, 5)) {
				return txId = new Max35Text();
			}
			if ("MndtId".equals(localName) && parser.allowChild(-1, 6)) {
				return mndtId = new Max35Text();
			}
			if ("ChqNb".equals(localName) && parser.allowChild(-1, 7)) {
				return chqNb = new Max35Text();
			}
			if ("ClrSysRef".equals(localName) && parser.allowChild(-1, 8)) {
				return clrSysRef = new Max35Text();
			}
			if ("Prtry".equals(localName) && parser.allowChild(-1, 9)) {
				return prtry = new ProprietaryReference1();
			}
		}
		return null;
	}

	/**
	 * Writes every field, set or null, in the order that the createChild indices give; reordering
	 * these lines changes the element order of the output.
	 */
	protected void printValue(XmlWriter out) {
		out.writeElement(null, "MsgId", msgId);
		out.writeElement(null, "AcctSvcrRef", acctSvcrRef);
		out.writeElement(null, "PmtInfId", pmtInfId);
		out.writeElement(null, "InstrId", instrId);
		out.writeElement(null, "EndToEndId", endToEndId);
		out.writeElement(null, "TxId", txId);
		out.writeElement(null, "MndtId", mndtId);
		out.writeElement(null, "ChqNb", chqNb);
		out.writeElement(null, "ClrSysRef", clrSysRef);
		out.writeElement(null, "Prtry", prtry);
	}

}
