/*
 * Models one payment-card transaction as twelve optional-looking child elements, covering chip
 * data, payment context, service and category codes, sale references, sequence numbers,
 * transaction id, product and validation date. Parsing goes through createChild, which maps each
 * child name in the parent's namespace to a new typed object. That object is stored in its field
 * and handed back to the parser. printValue emits the fields in the same fixed order. The getters
 * and setters only read and replace those fields, and no cross-field rule is enforced in this
 * class.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <strong>CardIndividualTransaction2</strong> - Payment card individual transaction.
 * ISO20022 element name: CardIndividualTransaction2
 */
public class CardIndividualTransaction2 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private Max1025Text iCCRltdData;
	private PaymentContext3 pmtCntxt;
	private CardPaymentServiceType2Code addtlSvc;
	private ExternalCardTransactionCategory1Code txCtgy;
	private Max35Text saleRcncltnId;
	private Max35Text saleRefNb;
	private ExternalRePresentmentReason1Code rePresntmntRsn;
	private Max35Text seqNb;
	private TransactionIdentifier1 txId;
	private Product2 pdct;
	private ISODate vldtnDt;
	private Max35Text vldtnSeqNb;

	/**
	 * The accessors below do plain field access. A setter can be called at any time and replaces
	 * whatever parsing stored, and passing null clears the field.
	 */
	public Max1025Text getICCRltdData() {
		return iCCRltdData;
	}
	public void setICCRltdData(Max1025Text value) {
		iCCRltdData = value;
	}
	public PaymentContext3 getPmtCntxt() {
		return pmtCntxt;
	}
	public void setPmtCntxt(PaymentContext3 value) {
		pmtCntxt = value;
	}
	public CardPaymentServiceType2Code getAddtlSvc() {
		return addtlSvc;
	}
	public void setAddtlSvc(CardPaymentServiceType2Code value) {
		addtlSvc = value;
	}
	public ExternalCardTransactionCategory1Code getTxCtgy() {
		return txCtgy;
	}
	public void setTxCtgy(ExternalCardTransactionCategory1Code value) {
		txCtgy = value;
	}
	public Max35Text getSaleRcncltnId() {
		return saleRcncltnId;
	}
	public void setSaleRcncltnId(Max35Text value) {
		saleRcncltnId = value;
	}
	public Max35Text getSaleRefNb() {
		return saleRefNb;
	}
	public void setSaleRefNb(Max35Text value) {
		saleRefNb = value;
	}
	public ExternalRePresentmentReason1Code getRePresntmntRsn() {
		return rePresntmntRsn;
	}
	public void setRePresntmntRsn(ExternalRePresentmentReason1Code value) {
		rePresntmntRsn = value;
	}
	public Max35Text getSeqNb() {
		return seqNb;
	}
	public void setSeqNb(Max35Text value) {
		seqNb = value;
	}
	public TransactionIdentifier1 getTxId() {
		return txId;
	}
	public void setTxId(TransactionIdentifier1 value) {
		txId = value;
	}
	public Product2 getPdct() {
		return pdct;
	}
	public void setPdct(Product2 value) {
		pdct = value;
	}
	public ISODate getVldtnDt() {
		return vldtnDt;
	}
	public void setVldtnDt(ISODate value) {
		vldtnDt = value;
	}
	public Max35Text getVldtnSeqNb() {
		return vldtnSeqNb;
	}
	public void setVldtnSeqNb(Max35Text value) {
		vldtnSeqNb = value;
	}
	
	/**
	 * Names are tested top to bottom, and each name is tied to its position in the element
	 * sequence. For example, SeqNb in the parent's namespace reaches the eighth test and calls
	 * allowChild(-1, 7). If the parser accepts it, a fresh Max35Text is stored in seqNb and
	 * returned. If the same name is accepted a second time, the earlier object in the field is
	 * replaced.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// ICCRltdData is the first child and the only one here checked with the
			// single-argument allowChild(0). Every later name passes -1 and its index from 1 to
			// 11.
			if ("ICCRltdData".equals(localName) && parser.allowChild(0)) {
				return iCCRltdData = new Max1025Text();
			}
			if ("PmtCntxt".equals(localName) && parser.allowChild(-1, 1)) {
				return pmtCntxt = new PaymentContext3();
			}
			if ("AddtlSvc".equals(localName) && parser.allowChild(-1, 2)) {
				return addtlSvc = new CardPaymentServiceType2Code();
			}
			if ("TxCtgy".equals(localName) && parser.allowChild(-1, 3)) {
				return txCtgy = new ExternalCardTransactionCategory1Code();
			}
			// SaleRcncltnId, SaleRefNb, SeqNb and VldtnSeqNb all create a Max35Text, so only the
			// element name decides which field receives the object.
			if ("SaleRcncltnId".equals(localName) && parser.allowChild(-1, 4)) {
				return saleRcncltnId = new Max35Text();
			}
			if ("SaleRefNb".equals(localName) && parser.allowChild(-1, 5)) {
				return saleRefNb = new Max35Text();
			}
			if ("RePresntmntRsn".equals(localName) && parser.allowChild(-1, 6)) {
				return rePresntmntRsn = new ExternalRePresentmentReason1Code();
			}
			if ("SeqNb".equals(localName) && parser.allowChild(-1, 7)) {
				return seqNb = new Max35Text();
			}
			if ("TxId".equals(localName) && parser.allowChild(-1, 8)) {
				return txId = new TransactionIdentifier1();
			}
			if ("Pdct".equals(localName) && parser.allowChild(-1, 9)) {
				return pdct = new Product2();
			}
			// VldtnDt is the only date child and is parsed into an ISODate rather than a text
			// type.
			if ("VldtnDt".equals(localName) && parser.allowChild(-1, 10)) {
				return vldtnDt = new ISODate();
			}
			if ("VldtnSeqNb".equals(localName) && parser.allowChild(-1, 11)) {
				return vldtnSeqNb = new Max35Text();
			}
		}
		return null;
	}
	
	/**
	 * Output order mirrors the createChild indexes 0 to 11, so moving a call here changes the
	 * sequence in the written XML. All calls pass a null namespace.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ICCRltdData", iCCRltdData);
		writer.writeNamespacedElement(null, "PmtCntxt", pmtCntxt);
		writer.writeNamespacedElement(null, "AddtlSvc", addtlSvc);
		writer.writeNamespacedElement(null, "TxCtgy", txCtgy);
		writer.writeNamespacedElement(null, "SaleRcncltnId", saleRcncltnId);
		writer.writeNamespacedElement(null, "SaleRefNb", saleRefNb);
		writer.writeNamespacedElement(null, "RePresntmntRsn", rePresntmntRsn);
		writer.writeNamespacedElement(null, "SeqNb", seqNb);
		writer.writeNamespacedElement(null, "TxId", txId);
		writer.writeNamespacedElement(null, "Pdct", pdct);
		writer.writeNamespacedElement(null, "VldtnDt", vldtnDt);
		writer.writeNamespacedElement(null, "VldtnSeqNb", vldtnSeqNb);
	}
}
