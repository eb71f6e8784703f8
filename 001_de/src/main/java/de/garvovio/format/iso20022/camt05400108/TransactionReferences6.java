/*
 * Models a group of optional transaction references and moves them between XML and Java objects.
 * While parsing, createChild matches each child tag by namespace and local name, stores a new
 * value object in the matching field and returns it so the parser can fill it. Repeated Prtry tags
 * are collected into a list. printValue writes the fields back out in a fixed order that matches
 * the position indices used while parsing.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Provides the identification of a number of references associated with the underlying transaction.
 */
public class TransactionReferences6 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Each single reference field holds at most one element, filled either by createChild or by
	 * its setter; if the parser admits a second tag of the same name, the assignment replaces the
	 * earlier object.
	 */
	private Max35Text msgId;
	public Max35Text getMsgId() { return msgId; }
	public void setMsgId(Max35Text msgId) { this.msgId = msgId; }

	private Max35Text acctSvcrRef;
	public Max35Text getAcctSvcrRef() { return acctSvcrRef; }
	public void setAcctSvcrRef(Max35Text acctSvcrRef) { this.acctSvcrRef = acctSvcrRef; }

	private Max35Text pmtInfId;
	public Max35Text getPmtInfId() { return pmtInfId; }
	public void setPmtInfId(Max35Text pmtInfId) { this.pmtInfId = pmtInfId; }

	private Max35Text instrId;
	public Max35Text getInstrId() { return instrId; }
	public void setInstrId(Max35Text instrId) { this.instrId = instrId; }

	private Max35Text endToEndId;
	public Max35Text getEndToEndId() { return endToEndId; }
	public void setEndToEndId(Max35Text endToEndId) { this.endToEndId = endToEndId; }

	/**
	 * UETR is the only field typed as UUIDv4Identifier; every other single reference uses
	 * Max35Text.
	 */
	private UUIDv4Identifier uETR;
	public UUIDv4Identifier getUETR() { return uETR; }
	public void setUETR(UUIDv4Identifier uETR) { this.uETR = uETR; }

	private Max35Text txId;
	public Max35Text getTxId() { return txId; }
	public void setTxId(Max35Text txId) { this.txId = txId; }

	private Max35Text mndtId;
	public Max35Text getMndtId() { return mndtId; }
	public void setMndtId(Max35Text mndtId) { this.mndtId = mndtId; }

	private Max35Text chqNb;
	public Max35Text getChqNb() { return chqNb; }
	public void setChqNb(Max35Text chqNb) { this.chqNb = chqNb; }

	private Max35Text clrSysRef;
	public Max35Text getClrSysRef() { return clrSysRef; }
	public void setClrSysRef(Max35Text clrSysRef) { this.clrSysRef = clrSysRef; }

	private Max35Text acctOwnrTxId;
	public Max35Text getAcctOwnrTxId() { return acctOwnrTxId; }
	public void setAcctOwnrTxId(Max35Text acctOwnrTxId) { this.acctOwnrTxId = acctOwnrTxId; }

	private Max35Text acctSvcrTxId;
	public Max35Text getAcctSvcrTxId() { return acctSvcrTxId; }
	public void setAcctSvcrTxId(Max35Text acctSvcrTxId) { this.acctSvcrTxId = acctSvcrTxId; }

	private Max35Text mktInfrstrctrTxId;
	public Max35Text getMktInfrstrctrTxId() { return mktInfrstrctrTxId; }
	public void setMktInfrstrctrTxId(Max35Text mktInfrstrctrTxId) { this.mktInfrstrctrTxId = mktInfrstrctrTxId; }

	private Max35Text prcgId;
	public Max35Text getPrcgId() { return prcgId; }
	public void setPrcgId(Max35Text prcgId) { this.prcgId = prcgId; }

	/**
	 * The list has no setter, and the getter returns the field itself, so callers add proprietary
	 * references through getPrtrys().
	 */
	private List<ProprietaryReference1> prtrys = new ArrayList<ProprietaryReference1>(0);
	public List<ProprietaryReference1> getPrtrys() { return prtrys; }


	/**
	 * parser actions: child elements in this element
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Tags outside the parent's namespace skip every check and fall through to the null result
		// below; so does a known name whose allowChild check fails.
		if (parser.isParentUri(uri)) {
			// MsgId is the only check that calls allowChild with one argument; the rest pass -1
			// and an index from 1 to 14 that rises in the same order printValue writes the tags,
			// so a new field needs an index that fits that order in both methods.
			if ("MsgId".equals(localName) && parser.allowChild(0))
				return msgId = new Max35Text();

			if ("AcctSvcrRef".equals(localName) && parser.allowChild(-1, 1))
				return acctSvcrRef = new Max35Text();

			if ("PmtInfId".equals(localName) && parser.allowChild(-1, 2))
				return pmtInfId = new Max35Text();

			if ("InstrId".equals(localName) && parser.allowChild(-1, 3))
				return instrId = new Max35Text();

			if ("EndToEndId".equals(localName) && parser.allowChild(-1, 4))
				return endToEndId = new Max35Text();

			if ("UETR".equals(localName) && parser.allowChild(-1, 5))
				return uETR = new UUIDv4Identifier();

			if ("TxId".equals(localName) && parser.allowChild(-1, 6))
				return txId = new Max35Text();

			if ("MndtId".equals(localName) && parser.allowChild(-1, 7))
				return mndtId = new Max35Text();

			if ("ChqNb".equals(localName) && parser.allowChild(-1, 8))
				return chqNb = new Max35Text();

			if ("ClrSysRef".equals(localName) && parser.allowChild(-1, 9))
				return clrSysRef = new Max35Text();

			if ("AcctOwnrTxId".equals(localName) && parser.allowChild(-1, 10))
				return acctOwnrTxId = new Max35Text();

			if ("AcctSvcrTxId".equals(localName) && parser.allowChild(-1, 11))
				return acctSvcrTxId = new Max35Text();

			if ("MktInfrstrctrTxId".equals(localName) && parser.allowChild(-1, 12))
				return mktInfrstrctrTxId = new Max35Text();

			if ("PrcgId".equals(localName) && parser.allowChild(-1, 13))
				return prcgId = new Max35Text();

			// Prtry alone uses allowOrIsChild and appends instead of assigning, so three Prtry
			// tags produce a list of size 3 in document order.
			if ("Prtry".equals(localName) && parser.allowOrIsChild(-1, 14)) {
				ProprietaryReference1 reference = new ProprietaryReference1();
				prtrys.add(reference);
				return reference;
			}
		}
		return null;
	}


	/**
	 * write element value
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		// The write order runs from MsgId through PrcgId to Prtry and mirrors the indices in
		// createChild, so a document written here is read back in the same positions.
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "AcctSvcrRef", acctSvcrRef);
		writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
		writer.writeNamespacedElement(null, "InstrId", instrId);
		writer.writeNamespacedElement(null, "EndToEndId", endToEndId);
		writer.writeNamespacedElement(null, "UETR", uETR);
		writer.writeNamespacedElement(null, "TxId", txId);
		writer.writeNamespacedElement(null, "MndtId", mndtId);
		writer.writeNamespacedElement(null, "ChqNb", chqNb);
		writer.writeNamespacedElement(null, "ClrSysRef", clrSysRef);
		writer.writeNamespacedElement(null, "AcctOwnrTxId", acctOwnrTxId);
		writer.writeNamespacedElement(null, "AcctSvcrTxId", acctSvcrTxId);
		writer.writeNamespacedElement(null, "MktInfrstrctrTxId", mktInfrstrctrTxId);
		writer.writeNamespacedElement(null, "PrcgId", prcgId);
		// The whole Prtry list is handed to writeElements under one tag name rather than one call
		// per field.
		writer.writeElements(null, "Prtry", prtrys);
	}
}
