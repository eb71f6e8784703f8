/*
 * Holds the card payment transaction details of a supl.017.002.01 message and translates them
 * between XML and objects. While parsing, createChild turns each recognised child tag into a new
 * value object and stores it in the matching field; repeated Amt tags collect in one list.
 * printValue writes the same fields back out in a fixed order, so the position numbers in
 * createChild and the write order in printValue must stay in step. Getters and setters give direct
 * access to the same fields.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Additional elements related to card payment transaction.
 */
public class CardPaymentTransactionDetails8BGSupl extends BaseElement {
	// ---------- static ----------

	private static final long serialVersionUID = 1L;

	// ---------- geter/seter Amt ----------

	/**
	 * Returns {@link CardPaymentTransactionDetails8BGSupl#amts}
	 *
	 * @return amounts
	 */
	public List<CardAmountAndCurrencyExchange1> getAmts() {
		// Returns the list field itself, so adding or removing entries here changes what
		// printValue writes.
		return amts;
	}

	// ---------- geter/seter ICCRltdData ----------

	/**
	 * Returns {@link CardPaymentTransactionDetails8BGSupl#iCCRltdData}
	 *
	 * @return ICC Rltd Data
	 */
	public Max1025Text getICCRltdData() {
		return iCCRltdData;
	}

	/**
	 * Sets {@link CardPaymentTransactionDetails8BGSupl#iCCRltdData}
	 *
	 * @param iCCRltdData ICC Rltd Data
	 */
	public void setICCRltdData(Max1025Text iCCRltdData) {
		this.iCCRltdData = iCCRltdData;
	}

	// ---------- geter/seter PmtCntxt ----------

	/**
	 * Returns {@link CardPaymentTransactionDetails8BGSupl#pmtCntxt}
	 *
	 * @return PmtCntxt
	 */
	public PaymentContext3 getPmtCntxt() {
		return pmtCntxt;
	}

	/**
	 * Sets {@link CardPaymentTransactionDetails8BGSupl#pmtCntxt}
	 *
	 * @param pmtCntxt PmtCntxt
	 */
	public void setPmtCntxt(PaymentContext3 pmtCntxt) {
		this.pmtCntxt = pmtCntxt;
	}

	// ---------- geter/seter MrchntCtgyCd ----------

	/**
	 * Returns {@link CardPaymentTransactionDetails8BGSupl#mrchntCtgyCd}
	 *
	 * @return MrchntCtgyCd
	 */
	public Min3Max4TextSWIFT getMrchntCtgyCd() {
		return mrchntCtgyCd;
	}

	/**
	 * Sets {@link CardPaymentTransactionDetails8BGSupl#mrchntCtgyCd}
	 *
	 * @param mrchntCtgyCd MrchntCtgyCd
	 */
	public void setMrchntCtgyCd(Min3Max4TextSWIFT mrchntCtgyCd) {
		this.mrchntCtgyCd = mrchntCtgyCd;
	}

	// ---------- geter/seter TxDtTm ----------

	/**
	 * Returns {@link CardPaymentTransactionDetails8BGSupl#txDtTm}
	 *
	 * @return TxDtTm
	 */
	public ISODateTime getTxDtTm() {
		return txDtTm;
	}

	/**
	 * Sets {@link CardPaymentTransactionDetails8BGSupl#txDtTm}
	 *
	 * @param txDtTm TxDtTm
	 */
	public void setTxDtTm(ISODateTime txDtTm) {
		this.txDtTm = txDtTm;
	}

	// ---------- geter/seter SaleRefNb ----------

	/**
	 * Returns {@link CardPaymentTransactionDetails8BGSupl#saleRefNb}
	 *
	 * @return SaleRefNb
	 */
	public Max35TextSWIFT getSaleRefNb() {
		return saleRefNb;
	}

	/**
	 * Sets {@link CardPaymentTransactionDetails8BGSupl#saleRefNb}
	 *
	 * @param saleRefNb SaleRefNb
	 */
	public void setSaleRefNb(Max35TextSWIFT saleRefNb) {
		this.saleRefNb = saleRefNb;
	}

	// ---------- geter/seter RePresntmntRsn ----------

	/**
	 * Returns {@link CardPaymentTransactionDetails8BGSupl#rePresntmntRsn}
	 *
	 * @return RePresntmntRsn
	 */
	public ExternalRePresentmentReason1Code getRePresntmntRsn() {
		return rePresntmntRsn;
	}

	/**
	 * Sets {@link CardPaymentTransactionDetails8BGSupl#rePresntmntRsn}
	 *
	 * @param rePresntmntRsn RePresntmntRsn
	 */
	public void setRePresntmntRsn(ExternalRePresentmentReason1Code rePresntmntRsn) {
		this.rePresntmntRsn = rePresntmntRsn;
	}

	// ---------- geter/seter AddtlSvc ----------

	/**
	 * Returns {@link CardPaymentTransactionDetails8BGSupl#addtlSvc}
	 *
	 * @return AddtlSvc
	 */
	public CardPaymentServiceType2CodeBGSupl getAddtlSvc() {
		return addtlSvc;
	}

	/**
	 * Sets {@link CardPaymentTransactionDetails8BGSupl#addtlSvc}
	 *
	 * @param addtlSvc AddtlSvc
	 */
	public void setAddtlSvc(CardPaymentServiceType2CodeBGSupl addtlSvc) {
		// A value set here is not checked against the NRES code list;
		// CardPaymentServiceType2CodeBGSupl runs that check only in its endElement while parsing.
		this.addtlSvc = addtlSvc;
	}

	// ---------- geter/seter TxRef ----------

	/**
	 * Returns {@link CardPaymentTransactionDetails8BGSupl#txRef}
	 *
	 * @return TxRef
	 */
	public Max35TextSWIFT getTxRef() {
		return txRef;
	}

	/**
	 * Sets {@link CardPaymentTransactionDetails8BGSupl#txRef}
	 *
	 * @param txRef TxRef
	 */
	public void setTxRef(Max35TextSWIFT txRef) {
		this.txRef = txRef;
	}

	// ---------- parser ----------

	private List<CardAmountAndCurrencyExchange1> amts = new ArrayList<CardAmountAndCurrencyExchange1>(0);
	/**
	 * These single-valued fields stay null when the element is absent from the parsed input or
	 * never set, and printValue passes them to the writer as they are.
	 */
	private Max1025Text iCCRltdData;
	private PaymentContext3 pmtCntxt;
	private Min3Max4TextSWIFT mrchntCtgyCd;
	private ISODateTime txDtTm;
	private Max35TextSWIFT saleRefNb;
	private ExternalRePresentmentReason1Code rePresntmntRsn;
	private CardPaymentServiceType2CodeBGSupl addtlSvc;
	private Max35TextSWIFT txRef;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String qName, String localName) throws SAXException {
		// Only tags in the supl.017.002.01 namespace are matched; a child in any other namespace
		// falls through to the null return.
		if ("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(uri)) {
			// Amt is the only branch that uses allowOrIsChild rather than allowChild. Each
			// accepted Amt tag appends a fresh entry, so repeated amounts build up in document
			// order.
			if ("Amt".equals(qName) && parser.allowOrIsChild(0)) {
				CardAmountAndCurrencyExchange1 amt1 = new CardAmountAndCurrencyExchange1();
				// The entry is added to the list before it is returned, so the parser fills the
				// same object the list already holds.
				amts.add(amt1);
				return amt1;
			} else if ("ICCRltdData".equals(qName) && parser.allowChild(-1, 1)) {
				// If the tag occurs again and the parser allows it, the field is replaced and the
				// earlier object is dropped.
				return iCCRltdData = new Max1025Text();
			} else if ("PmtCntxt".equals(qName) && parser.allowChild(-1, 2)) {
				return pmtCntxt = new PaymentContext3();
			} else if ("MrchntCtgyCd".equals(qName) && parser.allowChild(-1, 3)) {
				return mrchntCtgyCd = new Min3Max4TextSWIFT();
			} else if ("TxDtTm".equals(qName) && parser.allowChild(-1, 4)) {
				return txDtTm = new ISODateTime();
			} else if ("SaleRefNb".equals(qName) && parser.allowChild(-1, 5)) {
				return saleRefNb = new Max35TextSWIFT();
			} else if ("RePresntmntRsn".equals(qName) && parser.allowChild(-1, 6)) {
				return rePresntmntRsn = new ExternalRePresentmentReason1Code();
			} else if ("AddtlSvc".equals(qName) && parser.allowChild(-1, 7)) {
				return addtlSvc = new CardPaymentServiceType2CodeBGSupl();
			} else if ("TxRef".equals(qName) && parser.allowChild(-1, 8)) {
				return txRef = new Max35TextSWIFT();
			}
		}
		// Returning null signals that the tag is unknown or not allowed at this point in the
		// sequence.
		return null;
	}

	// ---------- writer ----------

	@Override
	protected void printValue(XmlWriter writer) {
		// The amount list is written first, to match its position 0 in createChild, and each entry
		// becomes its own Amt element.
		writer.writeElements("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "Amt", amts);
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "ICCRltdData", iCCRltdData);
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "PmtCntxt", pmtCntxt);
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "MrchntCtgyCd", mrchntCtgyCd);
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "TxDtTm", txDtTm);
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "SaleRefNb", saleRefNb);
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "RePresntmntRsn", rePresntmntRsn);
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "AddtlSvc", addtlSvc);
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "TxRef", txRef);
	}
}
