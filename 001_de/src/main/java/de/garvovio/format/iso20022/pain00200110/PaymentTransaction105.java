/*
 * Maps one XML element with up to thirteen named children onto Java fields, both when reading and
 * when writing. During parsing, createChild is called for each child start tag. It matches the
 * local name within the parent's namespace and asks the parser whether that name is acceptable at
 * its position index. It then creates the typed object, stores it in a field or appends it to a
 * list, and returns it so the parser can fill it. printValue later writes the same fields in the
 * same order, so the index sequence in createChild and the write sequence must stay aligned; three
 * children repeat and are kept in lists.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * ISO20022-Complex-Type PaymentTransaction105 (Payment Transaction).
 */
public class PaymentTransaction105 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private Max35Text stsId;
	private Max35Text orgnlInstrId;
	private Max35Text orgnlEndToEndId;
	private UUIDv4Identifier orgnlUETR;
	private ExternalPaymentTransactionStatus1Code txSts;
	
	public Max35Text getStsId() {
		return stsId;
	}
	
	public void setStsId(Max35Text stsId) {
		this.stsId = stsId;
	}
	
	public Max35Text getOrgnlInstrId() {
		return orgnlInstrId;
	}
	
	public void setOrgnlInstrId(Max35Text orgnlInstrId) {
		this.orgnlInstrId = orgnlInstrId;
	}
	
	public Max35Text getOrgnlEndToEndId() {
		return orgnlEndToEndId;
	}
	
	public void setOrgnlEndToEndId(Max35Text orgnlEndToEndId) {
		this.orgnlEndToEndId = orgnlEndToEndId;
	}
	
	public UUIDv4Identifier getOrgnlUETR() {
		return orgnlUETR;
	}
	
	public void setOrgnlUETR(UUIDv4Identifier orgnlUETR) {
		this.orgnlUETR = orgnlUETR;
	}
	
	public ExternalPaymentTransactionStatus1Code getTxSts() {
		return txSts;
	}
	
	public void setTxSts(ExternalPaymentTransactionStatus1Code txSts) {
		this.txSts = txSts;
	}
	
	/**
	 * There is no setter, so callers add entries to the list this getter returns. printValue
	 * writes one StsRsnInf element per entry, in list order.
	 */
	private List<StatusReasonInformation12> stsRsnInfs = new ArrayList<>(0);

	public List<StatusReasonInformation12> getStsRsnInfs() {
		return stsRsnInfs;
	}
	
	/**
	 * Also filled by appending, like the other repeating children; the next three single fields
	 * follow it in position order (7, 8, 9).
	 */
	private List<Charges7> chrgsInfs = new ArrayList<>(0);
	private TrackerData1 trckrData;
	private ISODateTime accptncDtTm;
	private Max35Text acctSvcrRef;
	
	public List<Charges7> getChrgsInfs() {
		return chrgsInfs;
	}
	
	public TrackerData1 getTrckrData() {
		return trckrData;
	}
	
	public void setTrckrData(TrackerData1 trckrData) {
		this.trckrData = trckrData;
	}
	
	public ISODateTime getAccptncDtTm() {
		return accptncDtTm;
	}
	
	public void setAccptncDtTm(ISODateTime accptncDtTm) {
		this.accptncDtTm = accptncDtTm;
	}
	
	public Max35Text getAcctSvcrRef() {
		return acctSvcrRef;
	}
	
	public void setAcctSvcrRef(Max35Text acctSvcrRef) {
		this.acctSvcrRef = acctSvcrRef;
	}
	
	private Max35Text clrSysRef;
	private OriginalTransactionReference28 orgnlTxRef;
	
	public Max35Text getClrSysRef() {
		return clrSysRef;
	}
	
	public void setClrSysRef(Max35Text clrSysRef) {
		this.clrSysRef = clrSysRef;
	}
	
	public OriginalTransactionReference28 getOrgnlTxRef() {
		return orgnlTxRef;
	}
	
	public void setOrgnlTxRef(OriginalTransactionReference28 orgnlTxRef) {
		this.orgnlTxRef = orgnlTxRef;
	}
	
	/**
	 * The last slot, index 12, which repeats; callers fill it through getSplmtryDatas, and its
	 * entries are written after every other child.
	 */
	private List<SupplementaryData1> splmtryDatas = new ArrayList<>(0);

	public List<SupplementaryData1> getSplmtryDatas() {
		return splmtryDatas;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// Only children in this element's own namespace are considered; anything else falls
		// through to the null return.
		if (parser.isParentUri(uri)) {
			// StsId is the first slot and is checked with index 0 alone. Each later child passes
			// -1 together with its own position, from OrgnlInstrId at 1 up to SplmtryData at 12.
			if ("StsId".equals(localName) && parser.allowChild(0)) {
				return stsId = new Max35Text();
			}
			if ("OrgnlInstrId".equals(localName) && parser.allowChild(-1, 1)) {
				return orgnlInstrId = new Max35Text();
			}
			if ("OrgnlEndToEndId".equals(localName) && parser.allowChild(-1, 2)) {
				return orgnlEndToEndId = new Max35Text();
			}
			if ("OrgnlUETR".equals(localName) && parser.allowChild(-1, 3)) {
				return orgnlUETR = new UUIDv4Identifier();
			}
			if ("TxSts".equals(localName) && parser.allowChild(-1, 4)) {
				return txSts = new ExternalPaymentTransactionStatus1Code();
			}
			// Repeating children use allowOrIsChild and append a fresh object on every occurrence,
			// so three StsRsnInf tags give three list entries. Single-valued branches assign the
			// field instead, so a repeat the parser accepted would replace the earlier object.
			if ("StsRsnInf".equals(localName) && parser.allowOrIsChild(-1, 5)) {
				StatusReasonInformation12 ret = new StatusReasonInformation12();
				stsRsnInfs.add(ret);
				return ret;
			}
			if ("ChrgsInf".equals(localName) && parser.allowOrIsChild(-1, 6)) {
				Charges7 ret = new Charges7();
				chrgsInfs.add(ret);
				return ret;
			}
			if ("TrckrData".equals(localName) && parser.allowChild(-1, 7)) {
				return trckrData = new TrackerData1();
			}
			if ("AccptncDtTm".equals(localName) && parser.allowChild(-1, 8)) {
				return accptncDtTm = new ISODateTime();
			}
			if ("AcctSvcrRef".equals(localName) && parser.allowChild(-1, 9)) {
				return acctSvcrRef = new Max35Text();
			}
			if ("ClrSysRef".equals(localName) && parser.allowChild(-1, 10)) {
				return clrSysRef = new Max35Text();
			}
			if ("OrgnlTxRef".equals(localName) && parser.allowChild(-1, 11)) {
				return orgnlTxRef = new OriginalTransactionReference28();
			}
			if ("SplmtryData".equals(localName) && parser.allowOrIsChild(-1, 12)) {
				SupplementaryData1 ret = new SupplementaryData1();
				splmtryDatas.add(ret);
				return ret;
			}
		}
		// Null means this element does not claim the child: either the name is unknown or the
		// child is in another namespace.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order mirrors the position indexes in createChild, StsId first and SplmtryData
		// last; each child is written with a null namespace argument.
		writer.writeNamespacedElement(null, "StsId", stsId);
		writer.writeNamespacedElement(null, "OrgnlInstrId", orgnlInstrId);
		writer.writeNamespacedElement(null, "OrgnlEndToEndId", orgnlEndToEndId);
		writer.writeNamespacedElement(null, "OrgnlUETR", orgnlUETR);
		writer.writeNamespacedElement(null, "TxSts", txSts);
		// The lists go through writeElements instead of writeNamespacedElement and produce one
		// element per entry.
		writer.writeElements(null, "StsRsnInf", stsRsnInfs);
		writer.writeElements(null, "ChrgsInf", chrgsInfs);
		writer.writeNamespacedElement(null, "TrckrData", trckrData);
		writer.writeNamespacedElement(null, "AccptncDtTm", accptncDtTm);
		writer.writeNamespacedElement(null, "AcctSvcrRef", acctSvcrRef);
		writer.writeNamespacedElement(null, "ClrSysRef", clrSysRef);
		writer.writeNamespacedElement(null, "OrgnlTxRef", orgnlTxRef);
		writer.writeElements(null, "SplmtryData", splmtryDatas);
	}

}
