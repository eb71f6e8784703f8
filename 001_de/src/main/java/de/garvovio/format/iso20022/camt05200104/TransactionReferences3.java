/*
 * Models a set of optional transaction references: thirteen Max35Text identifiers plus any number
 * of Prtry proprietary references. createChild fills the fields as elements arrive, passing each
 * name a fixed position index, and printValue writes them back in that same order. Each identifier
 * field keeps one value, while Prtry entries accumulate in a list.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TransactionReferences3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Each Max35Text field stays null unless its element was parsed or its setter was called.
	 */
	private Max35Text msgId;
	private Max35Text acctSvcrRef;
	private Max35Text pmtInfId;
	private Max35Text instrId;
	private Max35Text endToEndId;
	private Max35Text txId;
	private Max35Text mndtId;
	private Max35Text chqNb;
	private Max35Text clrSysRef;
	private Max35Text acctOwnrTxId;
	private Max35Text acctSvcrTxId;
	private Max35Text mktInfrstrctrTxId;
	private Max35Text prcgId;

	public Max35Text getMsgId() {
		return msgId;
	}

	public void setMsgId(Max35Text msgId) {
		this.msgId = msgId;
	}

	public Max35Text getAcctSvcrRef() {
		return acctSvcrRef;
	}

	public void setAcctSvcrRef(Max35Text acctSvcrRef) {
		this.acctSvcrRef = acctSvcrRef;
	}

	public Max35Text getPmtInfId() {
		return pmtInfId;
	}

	public void setPmtInfId(Max35Text pmtInfId) {
		this.pmtInfId = pmtInfId;
	}

	public Max35Text getInstrId() {
		return instrId;
	}

	public void setInstrId(Max35Text instrId) {
		this.instrId = instrId;
	}

	public Max35Text getEndToEndId() {
		return endToEndId;
	}

	public void setEndToEndId(Max35Text endToEndId) {
		this.endToEndId = endToEndId;
	}

	public Max35Text getTxId() {
		return txId;
	}

	public void setTxId(Max35Text txId) {
		this.txId = txId;
	}

	public Max35Text getMndtId() {
		return mndtId;
	}

	public void setMndtId(Max35Text mndtId) {
		this.mndtId = mndtId;
	}

	public Max35Text getChqNb() {
		return chqNb;
	}

	public void setChqNb(Max35Text chqNb) {
		this.chqNb = chqNb;
	}

	public Max35Text getClrSysRef() {
		return clrSysRef;
	}

	public void setClrSysRef(Max35Text clrSysRef) {
		this.clrSysRef = clrSysRef;
	}

	public Max35Text getAcctOwnrTxId() {
		return acctOwnrTxId;
	}

	public void setAcctOwnrTxId(Max35Text acctOwnrTxId) {
		this.acctOwnrTxId = acctOwnrTxId;
	}

	public Max35Text getAcctSvcrTxId() {
		return acctSvcrTxId;
	}

	public void setAcctSvcrTxId(Max35Text acctSvcrTxId) {
		this.acctSvcrTxId = acctSvcrTxId;
	}

	public Max35Text getMktInfrstrctrTxId() {
		return mktInfrstrctrTxId;
	}

	public void setMktInfrstrctrTxId(Max35Text mktInfrstrctrTxId) {
		this.mktInfrstrctrTxId = mktInfrstrctrTxId;
	}

	public Max35Text getPrcgId() {
		return prcgId;
	}

	public void setPrcgId(Max35Text prcgId) {
		this.prcgId = prcgId;
	}

	/**
	 * Created empty with capacity 0, so an element without Prtry children costs no backing
	 * storage. Each accepted Prtry appends to it.
	 */
	private List<ProprietaryReference1> prtrys = new ArrayList<ProprietaryReference1>(0);

	/**
	 * Returns the live list, so callers add or remove proprietary references directly through it.
	 */
	public List<ProprietaryReference1> getPrtrys() {
		return prtrys;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localname, String qname) throws SAXException {
		if (parser.isParentUri(uri)) {
			// MsgId is checked with allowChild(0). Every later name passes -1 and its own
			// position, from 1 for AcctSvcrRef up to 13 for Prtry. A name that arrives again and
			// is accepted reassigns its field, so only the last value remains.
			if ("MsgId".equals(localname) && parser.allowChild(0)) return msgId = new Max35Text();
			if ("AcctSvcrRef".equals(localname) && parser.allowChild(-1, 1)) return acctSvcrRef = new Max35Text();
			if ("PmtInfId".equals(localname) && parser.allowChild(-1, 2)) return pmtInfId = new Max35Text();
			if ("InstrId".equals(localname) && parser.allowChild(-1, 3)) return instrId = new Max35Text();
			if ("EndToEndId".equals(localname) && parser.allowChild(-1, 4)) return endToEndId = new Max35Text();
			if ("TxId".equals(localname) && parser.allowChild(-1, 5)) return txId = new Max35Text();
			if ("MndtId".equals(localname) && parser.allowChild(-1, 6)) return mndtId = new Max35Text();
			if ("ChqNb".equals(localname) && parser.allowChild(-1, 7)) return chqNb = new Max35Text();
			if ("ClrSysRef".equals(localname) && parser.allowChild(-1, 8)) return clrSysRef = new Max35Text();
			if ("AcctOwnrTxId".equals(localname) && parser.allowChild(-1, 9)) return acctOwnrTxId = new Max35Text();
			if ("AcctSvcrTxId".equals(localname) && parser.allowChild(-1, 10)) return acctSvcrTxId = new Max35Text();
			if ("MktInfrstrctrTxId".equals(localname) && parser.allowChild(-1, 11)) return mktInfrstrctrTxId = new Max35Text();
			if ("PrcgId".equals(localname) && parser.allowChild(-1, 12)) return prcgId = new Max35Text();
			// Prtry uses allowOrIsChild, the variant also used for repeatable names elsewhere.
			// Each accepted occurrence creates a new ProprietaryReference1 and adds it to prtrys
			// before returning it. For example, three Prtry elements leave three entries in the
			// list.
			if ("Prtry".equals(localname) && parser.allowOrIsChild(-1, 13)) {
				ProprietaryReference1 elem = new ProprietaryReference1();
				prtrys.add(elem);
				return elem;
			}
		}
		// Yields null for unknown names or a foreign namespace.
		return null;
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// Writes the fields in the same order as the position indices 0 to 12 in createChild, with
		// the list last at index 13. Reordering these calls would break that match.
		xmlWriter.writeNamespacedElement(null, "MsgId", msgId);
		xmlWriter.writeNamespacedElement(null, "AcctSvcrRef", acctSvcrRef);
		xmlWriter.writeNamespacedElement(null, "PmtInfId", pmtInfId);
		xmlWriter.writeNamespacedElement(null, "InstrId", instrId);
		xmlWriter.writeNamespacedElement(null, "EndToEndId", endToEndId);
		xmlWriter.writeNamespacedElement(null, "TxId", txId);
		xmlWriter.writeNamespacedElement(null, "MndtId", mndtId);
		xmlWriter.writeNamespacedElement(null, "ChqNb", chqNb);
		xmlWriter.writeNamespacedElement(null, "ClrSysRef", clrSysRef);
		xmlWriter.writeNamespacedElement(null, "AcctOwnrTxId", acctOwnrTxId);
		xmlWriter.writeNamespacedElement(null, "AcctSvcrTxId", acctSvcrTxId);
		xmlWriter.writeNamespacedElement(null, "MktInfrstrctrTxId", mktInfrstrctrTxId);
		xmlWriter.writeNamespacedElement(null, "PrcgId", prcgId);
		// All collected Prtry entries are written under the same element name, in list order.
		xmlWriter.writeElements(null, "Prtry", prtrys);
	}

}
