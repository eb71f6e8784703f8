package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Class for the complex element TransactionReferences6.
 */
public class TransactionReferences6 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text msgId;

	/**
     * Returns the value of the Max35Text Message Identification 
     * @return the value of the Max35Text Message Identification 
     */
	public Max35Text getMsgId() {
		return msgId;
	}

	/**
     * Sets the value of the Max35Text Message Identification 
     * @param msgId the value of the Max35Text Message Identification 
     */
	public void setMsgId(Max35Text msgId) {
		// The object is stored as given. This class does not check the 35-character limit of the
		// value.
		this.msgId = msgId;
	}

	private Max35Text acctSvcrRef;

	/**
     * Returns the value of the Max35Text Account Servicer Reference 
     * @return the value of the Max35Text Account Servicer Reference 
     */
	public Max35Text getAcctSvcrRef() {
		return acctSvcrRef;
	}

	/**
     * Sets the value of the Max35Text Account Servicer Reference 
     * @param acctSvcrRef the value of the Max35Text Account Servicer Reference 
     */
	public void setAcctSvcrRef(Max35Text acctSvcrRef) {
		this.acctSvcrRef = acctSvcrRef;
	}

	private Max35Text pmtInfId;

	/**
     * Returns the value of the Max35Text Payment Information Identification 
     * @return the value of the Max35Text Payment Information Identification 
     */
	public Max35Text getPmtInfId() {
		return pmtInfId;
	}

	/**
     * Sets the value of the Max35Text Payment Information Identification 
     * @param pmtInfId the value of the Max35Text Payment Information Identification 
     */
	public void setPmtInfId(Max35Text pmtInfId) {
		this.pmtInfId = pmtInfId;
	}

	private Max35Text instrId;

	/**
     * Returns the value of the Max35Text Instruction Identification 
     * @return the value of the Max35Text Instruction Identification 
     */
	public Max35Text getInstrId() {
		return instrId;
	}

	/**
     * Sets the value of the Max35Text Instruction Identification 
     * @param instrId the value of the Max35Text Instruction Identification 
     */
	public void setInstrId(Max35Text instrId) {
		this.instrId = instrId;
	}

	private Max35Text endToEndId;

	/**
     * Returns the value of the Max35Text End To End Identification 
     * @return the value of the Max35Text End To End Identification 
     */
	public Max35Text getEndToEndId() {
		return endToEndId;
	}

	/**
     * Sets the value of the Max35Text End To End Identification 
     * @param endToEndId the value of the Max35Text End To End Identification 
     */
	public void setEndToEndId(Max35Text endToEndId) {
		this.endToEndId = endToEndId;
	}

	private UUIDv4Identifier uETR;

	/**
     * Returns the value of the UUIDv4Identifier Unique End To End Transaction Reference 
     * @return the value of the UUIDv4Identifier Unique End To End Transaction Reference 
     */
	public UUIDv4Identifier getUETR() {
		return uETR;
	}

	/**
     * Sets the value of the UUIDv4Identifier Unique End To End Transaction Reference 
     * @param uETR the value of the UUIDv4Identifier Unique End To End Transaction Reference 
     */
	public void setUETR(UUIDv4Identifier uETR) {
		this.uETR = uETR;
	}

	private Max35Text txId;

	/**
     * Returns the value of the Max35Text Transaction Identification 
     * @return the value of the Max35Text Transaction Identification 
     */
	public Max35Text getTxId() {
		return txId;
	}

	/**
     * Sets the value of the Max35Text Transaction Identification 
     * @param txId the value of the Max35Text Transaction Identification 
     */
	public void setTxId(Max35Text txId) {
		this.txId = txId;
	}

	private Max35Text mndtId;

	/**
     * Returns the value of the Max35Text Mandate Identification 
     * @return the value of the Max35Text Mandate Identification 
     */
	public Max35Text getMndtId() {
		return mndtId;
	}

	/**
     * Sets the value of the Max35Text Mandate Identification 
     * @param mndtId the value of the Max35Text Mandate Identification 
     */
	public void setMndtId(Max35Text mndtId) {
		this.mndtId = mndtId;
	}

	private Max35Text chqNb;

	/**
     * Returns the value of the Max35Text Cheque Number 
     * @return the value of the Max35Text Cheque Number 
     */
	public Max35Text getChqNb() {
		return chqNb;
	}

	/**
     * Sets the value of the Max35Text Cheque Number 
     * @param chqNb the value of the Max35Text Cheque Number 
     */
	public void setChqNb(Max35Text chqNb) {
		this.chqNb = chqNb;
	}

	private Max35Text clrSysRef;

	/**
     * Returns the value of the Max35Text Clearing System Reference 
     * @return the value of the Max35Text Clearing System Reference 
     */
	public Max35Text getClrSysRef() {
		return clrSysRef;
	}

	/**
     * Sets the value of the Max35Text Clearing System Reference 
     * @param clrSysRef the value of the Max35Text Clearing System Reference 
     */
	public void setClrSysRef(Max35Text clrSysRef) {
		this.clrSysRef = clrSysRef;
	}

	private Max35Text acctOwnrTxId;

	/**
     * Returns the value of the Max35Text Account Owner Transaction Identification 
     * @return the value of the Max35Text Account Owner Transaction Identification 
     */
	public Max35Text getAcctOwnrTxId() {
		return acctOwnrTxId;
	}

	/**
     * Sets the value of the Max35Text Account Owner Transaction Identification 
     * @param acctOwnrTxId the value of the Max35Text Account Owner Transaction Identification 
     */
	public void setAcctOwnrTxId(Max35Text acctOwnrTxId) {
		this.acctOwnrTxId = acctOwnrTxId;
	}

	private Max35Text acctSvcrTxId;

	/**
     * Returns the value of the Max35Text Account Servicer Transaction Identification 
     * @return the value of the Max35Text Account Servicer Transaction Identification 
     */
	public Max35Text getAcctSvcrTxId() {
		return acctSvcrTxId;
	}

	/**
     * Sets the value of the Max35Text Account Servicer Transaction Identification 
     * @param acctSvcrTxId the value of the Max35Text Account Servicer Transaction Identification 
     */
	public void setAcctSvcrTxId(Max35Text acctSvcrTxId) {
		this.acctSvcrTxId = acctSvcrTxId;
	}

	private Max35Text mktInfrstrctrTxId;

	/**
     * Returns the value of the Max35Text Market Infrastructure Transaction Identification 
     * @return the value of the Max35Text Market Infrastructure Transaction Identification 
     */
	public Max35Text getMktInfrstrctrTxId() {
		return mktInfrstrctrTxId;
	}

	/**
     * Sets the value of the Max35Text Market Infrastructure Transaction Identification 
     * @param mktInfrstrctrTxId the value of the Max35Text Market Infrastructure Transaction Identification 
     */
	public void setMktInfrstrctrTxId(Max35Text mktInfrstrctrTxId) {
		this.mktInfrstrctrTxId = mktInfrstrctrTxId;
	}

	private Max35Text prcgId;

	/**
     * Returns the value of the Max35Text Processing Identification 
     * @return the value of the Max35Text Processing Identification 
     */
	public Max35Text getPrcgId() {
		return prcgId;
	}

	/**
     * Sets the value of the Max35Text Processing Identification 
     * @param prcgId the value of the Max35Text Processing Identification 
     */
	public void setPrcgId(Max35Text prcgId) {
		this.prcgId = prcgId;
	}

	/**
	 * Starts empty, so getPrtrys returns a list even when no Prtry was read. The getter hands out
	 * this list itself, and there is no setter, so callers add entries to it directly.
	 */
	private List<ProprietaryReference1> prtrys = new ArrayList<ProprietaryReference1>(0);
	
	/**
	 * Returns a list of ProprietaryReference1
	 * @return a list of ProprietaryReference1
	 */
	public List<ProprietaryReference1> getPrtrys() {
		return prtrys;
	}
	
	/**
	 * Creates the child element matching the given element name during SAX reading.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only names in the parent's namespace are handled. Any other element, or a name not
		// listed here, makes this method return null.
		if(parser.isParentUri(uri)) {
			// MsgId is the first position and the only one checked with a single index. Every
			// later element passes -1 and its position, 1 to 14, in the same order that printValue
			// writes them. Keep the indices and the write order in step when adding or moving an
			// element. If one of these single fields were accepted twice, the later object would
			// replace the earlier one.
			if("MsgId".equals(localName) && parser.allowChild(0)) return msgId = new Max35Text();
			if("AcctSvcrRef".equals(localName) && parser.allowChild(-1, 1)) return acctSvcrRef = new Max35Text();
			if("PmtInfId".equals(localName) && parser.allowChild(-1, 2)) return pmtInfId = new Max35Text();
			if("InstrId".equals(localName) && parser.allowChild(-1, 3)) return instrId = new Max35Text();
			if("EndToEndId".equals(localName) && parser.allowChild(-1, 4)) return endToEndId = new Max35Text();
			if("UETR".equals(localName) && parser.allowChild(-1, 5)) return uETR = new UUIDv4Identifier();
			if("TxId".equals(localName) && parser.allowChild(-1, 6)) return txId = new Max35Text();
			if("MndtId".equals(localName) && parser.allowChild(-1, 7)) return mndtId = new Max35Text();
			if("ChqNb".equals(localName) && parser.allowChild(-1, 8)) return chqNb = new Max35Text();
			if("ClrSysRef".equals(localName) && parser.allowChild(-1, 9)) return clrSysRef = new Max35Text();
			if("AcctOwnrTxId".equals(localName) && parser.allowChild(-1, 10)) return acctOwnrTxId = new Max35Text();
			if("AcctSvcrTxId".equals(localName) && parser.allowChild(-1, 11)) return acctSvcrTxId = new Max35Text();
			if("MktInfrstrctrTxId".equals(localName) && parser.allowChild(-1, 12)) return mktInfrstrctrTxId = new Max35Text();
			if("PrcgId".equals(localName) && parser.allowChild(-1, 13)) return prcgId = new Max35Text();
			// Prtry is the only repeating element. Each occurrence appends a new
			// ProprietaryReference1, so duplicates are kept in document order. Unlike the single
			// fields, it is checked with allowOrIsChild.
			if("Prtry".equals(localName) && parser.allowOrIsChild(-1, 14)) {
				ProprietaryReference1 reference = new ProprietaryReference1();
				prtrys.add(reference);
				return reference;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order matches the position indices used in createChild, so reordering these
		// lines changes the element order in the output. Fields still null are passed on as they
		// are. Prtry is written from the whole list, once per entry.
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
		writer.writeElements(null, "Prtry", prtrys);
	}
}
