/*
 * Holds up to ten reference values for one transaction, filled through setters or by the parser
 * one child element at a time, and written back in a fixed order. createChild matches each
 * incoming child by local name, stores a new empty value object in the matching field and returns
 * it for the parser to fill. printValue emits the fields in the same order as the positions passed
 * to the parser. Every field has a setter, and no endElement check is declared here.
 */
package de.garvovio.format.iso20022.camt05300102;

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
	 * Stores the new object in its field before returning it, so the object the parser fills is
	 * the one printValue later writes. The second number passed to allowChild is the child's
	 * position in printValue's order, MsgId 0 through Prtry 9. MsgId alone passes a single number;
	 * the others pass -1 first. A second occurrence of a tag, if allowChild accepts it, replaces
	 * the earlier object, since each field holds one value.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("MsgId".equals(localName) && parser.allowChild(0)) {
				return msgId = new Max35Text();
			} else if("AcctSvcrRef".equals(localName) && parser.allowChild(-1, 1)) {
				return acctSvcrRef = new Max35Text();
			} else if("PmtInfId".equals(localName) && parser.allowChild(-1, 2)) {
				return pmtInfId = new Max35Text();
			} else if("InstrId".equals(localName) && parser.allowChild(-1, 3)) {
				return instrId = new Max35Text();
			} else if("EndToEndId".equals(localName) && parser.allowChild(-1, 4)) {
				return endToEndId = new Max35Text();
			} else if("TxId".equals(localName) && parser.allowChild(-1, 5)) {
				return txId = new Max35Text();
			} else if("MndtId".equals(localName) && parser.allowChild(-1, 6)) {
				return mndtId = new Max35Text();
			} else if("ChqNb".equals(localName) && parser.allowChild(-1, 7)) {
				return chqNb = new Max35Text();
			} else if("ClrSysRef".equals(localName) && parser.allowChild(-1, 8)) {
				return clrSysRef = new Max35Text();
			} else if("Prtry".equals(localName) && parser.allowChild(-1, 9)) {
				return prtry = new ProprietaryReference1();
			}
		}
		// Reached for a foreign namespace, an unknown name, or a name that allowChild refuses.
		return null;
	}

	/**
	 * Every child gets a null namespace and is written in the same position order that createChild
	 * uses.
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
