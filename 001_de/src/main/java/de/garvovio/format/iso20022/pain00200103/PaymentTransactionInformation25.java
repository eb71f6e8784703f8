/*
 * Holds the status details of one transaction: optional text, code, date-time and reference
 * children, plus two repeatable lists. createChild builds each child as the parser meets its tag
 * and stores it. printValue writes the children back in the same fixed order. That order,
 * positions 0 to 9 from StsId to OrgnlTxRef, is shared by both methods and must stay aligned.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTransactionInformation25 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text stsId;
	public Max35Text getStsId() {
		return stsId;
	}
	public void setStsId(Max35Text stsId) {
		this.stsId = stsId;
	}

	private Max35Text orgnlInstrId;
	public Max35Text getOrgnlInstrId() {
		return orgnlInstrId;
	}
	public void setOrgnlInstrId(Max35Text orgnlInstrId) {
		this.orgnlInstrId = orgnlInstrId;
	}

	private Max35Text orgnlEndToEndId;
	public Max35Text getOrgnlEndToEndId() {
		return orgnlEndToEndId;
	}
	public void setOrgnlEndToEndId(Max35Text orgnlEndToEndId) {
		this.orgnlEndToEndId = orgnlEndToEndId;
	}

	private TransactionIndividualStatus3Code txSts;
	public TransactionIndividualStatus3Code getTxSts() {
		return txSts;
	}
	public void setTxSts(TransactionIndividualStatus3Code txSts) {
		this.txSts = txSts;
	}

	/**
	 * Starts empty rather than null and has no setter. Callers add to the list the getter returns,
	 * and each parsed StsRsnInf is appended to it.
	 */
	private java.util.List<StatusReasonInformation8> stsRsnInfs = new java.util.ArrayList<StatusReasonInformation8>(0);
	public java.util.List<StatusReasonInformation8> getStsRsnInfs() {
		return stsRsnInfs;
	}

	/**
	 * Like the reason list, this starts empty and has no setter. Parsed ChrgsInf elements are
	 * appended in document order.
	 */
	private java.util.List<ChargesInformation5> chrgsInfs = new java.util.ArrayList<ChargesInformation5>(0);
	public java.util.List<ChargesInformation5> getChrgsInfs() {
		return chrgsInfs;
	}

	private ISODateTime accptncDtTm;
	public ISODateTime getAccptncDtTm() {
		return accptncDtTm;
	}
	public void setAccptncDtTm(ISODateTime accptncDtTm) {
		this.accptncDtTm = accptncDtTm;
	}

	private Max35Text acctSvcrRef;
	public Max35Text getAcctSvcrRef() {
		return acctSvcrRef;
	}
	public void setAcctSvcrRef(Max35Text acctSvcrRef) {
		this.acctSvcrRef = acctSvcrRef;
	}

	private Max35Text clrSysRef;
	public Max35Text getClrSysRef() {
		return clrSysRef;
	}
	public void setClrSysRef(Max35Text clrSysRef) {
		this.clrSysRef = clrSysRef;
	}

	private OriginalTransactionReference13 orgnlTxRef;
	public OriginalTransactionReference13 getOrgnlTxRef() {
		return orgnlTxRef;
	}
	public void setOrgnlTxRef(OriginalTransactionReference13 orgnlTxRef) {
		this.orgnlTxRef = orgnlTxRef;
	}

	public PaymentTransactionInformation25() {
		super();
	}

	/**
	 * There is no endElement override here, so no checkLastMandatory call is made when this
	 * element ends.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Tags outside the parent's namespace fall through to null. Each single-valued child is
		// created fresh and assigned to its field, so an accepted repeat replaces the earlier
		// object.
		if(parser.isParentUri(uri)) {
			if("StsId".equals(localName) && parser.allowChild(0)) {
				return stsId = new Max35Text();
			} else if("OrgnlInstrId".equals(localName) && parser.allowChild(-1, 1)) {
				return orgnlInstrId = new Max35Text();
			} else if("OrgnlEndToEndId".equals(localName) && parser.allowChild(-1, 2)) {
				return orgnlEndToEndId = new Max35Text();
			} else if("TxSts".equals(localName) && parser.allowChild(-1, 3)) {
				return txSts = new TransactionIndividualStatus3Code();
			} else if("StsRsnInf".equals(localName) && parser.allowOrIsChild(-1, 4)) {
				StatusReasonInformation8 result = new StatusReasonInformation8();
				stsRsnInfs.add(result);
				return result;
			} else if("ChrgsInf".equals(localName) && parser.allowOrIsChild(-1, 5)) {
				ChargesInformation5 result = new ChargesInformation5();
				chrgsInfs.add(result);
				return result;
			} else if("AccptncDtTm".equals(localName) && parser.allowChild(-1, 6)) {
				return accptncDtTm = new ISODateTime();
			} else if("AcctSvcrRef".equals(localName) && parser.allowChild(-1, 7)) {
				return acctSvcrRef = new Max35Text();
			} else if("ClrSysRef".equals(localName) && parser.allowChild(-1, 8)) {
				return clrSysRef = new Max35Text();
			} else if("OrgnlTxRef".equals(localName) && parser.allowChild(-1, 9)) {
				return orgnlTxRef = new OriginalTransactionReference13();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "StsId", stsId);
		writer.writeNamespacedElement(null, "OrgnlInstrId", orgnlInstrId);
		writer.writeNamespacedElement(null, "OrgnlEndToEndId", orgnlEndToEndId);
		writer.writeNamespacedElement(null, "TxSts", txSts);
		// Lists go through writeElements with one tag name for the whole list. Single children go
		// through writeNamespacedElement.
		writer.writeElements(null, "StsRsnInf", stsRsnInfs);
		writer.writeElements(null, "ChrgsInf", chrgsInfs);
		writer.writeNamespacedElement(null, "AccptncDtTm", accptncDtTm);
		writer.writeNamespacedElement(null, "AcctSvcrRef", acctSvcrRef);
		writer.writeNamespacedElement(null, "ClrSysRef", clrSysRef);
		writer.writeNamespacedElement(null, "OrgnlTxRef", orgnlTxRef);
	}
}
