/*
 * Holds the optional details of one card transaction as a tree node, with each of its nine child
 * elements in its own field behind a getter and setter. While parsing, createChild is called for
 * each start tag. When the tag is in the parent's namespace and its local name is one of the nine,
 * a fresh child object is stored in the matching field and returned to the parser to fill.
 * printValue writes the fields back in the same fixed order. None of the children is marked
 * mandatory, so there is no end-of-element check.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * <ComplexType name="CardIndividualTransaction1">
 */
public class CardIndividualTransaction1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts null and stays null until a setter runs or the matching element is
	 * parsed.
	 */
	private CardPaymentServiceType2Code addtlSvc;
	private ExternalCardTransactionCategory1Code txCtgy;
	private Max35Text saleRcncltnId; // XmlType Max35Text
	private Max35Text saleRefNb; // XmlType Max35Text
	private Max35Text seqNb; // XmlType Max35Text
	private TransactionIdentifier1 txId;
	private Product2 pdct;
	private ISODate vldtnDt; // XmlType ISODate
	private Max35Text vldtnSeqNb; // XmlType Max35Text

	public CardPaymentServiceType2Code getAddtlSvc() {
		return addtlSvc;
	}

	public void setAddtlSvc(CardPaymentServiceType2Code addtlSvc) {
		this.addtlSvc = addtlSvc;
	}

	public ExternalCardTransactionCategory1Code getTxCtgy() {
		return txCtgy;
	}

	public void setTxCtgy(ExternalCardTransactionCategory1Code txCtgy) {
		this.txCtgy = txCtgy;
	}

	public Max35Text getSaleRcncltnId() {
		return saleRcncltnId;
	}

	public void setSaleRcncltnId(Max35Text saleRcncltnId) {
		this.saleRcncltnId = saleRcncltnId;
	}

	public Max35Text getSaleRefNb() {
		return saleRefNb;
	}

	public void setSaleRefNb(Max35Text saleRefNb) {
		this.saleRefNb = saleRefNb;
	}

	public Max35Text getSeqNb() {
		return seqNb;
	}

	public void setSeqNb(Max35Text seqNb) {
		this.seqNb = seqNb;
	}

	public TransactionIdentifier1 getTxId() {
		return txId;
	}

	public void setTxId(TransactionIdentifier1 txId) {
		this.txId = txId;
	}

	public Product2 getPdct() {
		return pdct;
	}

	public void setPdct(Product2 pdct) {
		this.pdct = pdct;
	}

	public ISODate getVldtnDt() {
		return vldtnDt;
	}

	public void setVldtnDt(ISODate vldtnDt) {
		this.vldtnDt = vldtnDt;
	}

	public Max35Text getVldtnSeqNb() {
		return vldtnSeqNb;
	}

	public void setVldtnSeqNb(Max35Text vldtnSeqNb) {
		this.vldtnSeqNb = vldtnSeqNb;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only elements in the parent's namespace are considered. Any other namespace or an
		// unknown local name ends at the final null, so no field changes.
		if (parser.isParentUri(uri)) {
			// Each branch assigns and returns the new child in one step, so the field and the
			// object the parser fills are the same instance. The second argument of allowChild
			// follows the element's place in the sequence: 1 for TxCtgy, 2 for SaleRcncltnId, and
			// so on up to 8 for VldtnSeqNb.
			if ("AddtlSvc".equals(localName) && parser.allowChild(0))
				return addtlSvc = new CardPaymentServiceType2Code(); // minOccurs=0
			if ("TxCtgy".equals(localName) && parser.allowChild(-1,1))
				return txCtgy = new ExternalCardTransactionCategory1Code(); // minOccurs=0
			if ("SaleRcncltnId".equals(localName) && parser.allowChild(-1,2))
				return saleRcncltnId = new Max35Text(); // minOccurs=0
			if ("SaleRefNb".equals(localName) && parser.allowChild(-1,3))
				return saleRefNb = new Max35Text(); // minOccurs=0
			if ("SeqNb".equals(localName) && parser.allowChild(-1,4))
				return seqNb = new Max35Text(); // minOccurs=0
			if ("TxId".equals(localName) && parser.allowChild(-1,5))
				return txId = new TransactionIdentifier1(); // minOccurs=0
			if ("Pdct".equals(localName) && parser.allowChild(-1,6))
				return pdct = new Product2(); // minOccurs=0
			if ("VldtnDt".equals(localName) && parser.allowChild(-1,7))
				return vldtnDt = new ISODate(); // minOccurs=0
			if ("VldtnSeqNb".equals(localName) && parser.allowChild(-1,8))
				return vldtnSeqNb = new Max35Text(); // minOccurs=0
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// These calls set the output order of the children. It matches the order in which
		// createChild checks them, so a new field has to go into both lists at the same place.
		writer.writeNamespacedElement(null, "AddtlSvc", addtlSvc);
		writer.writeNamespacedElement(null, "TxCtgy", txCtgy);
		writer.writeNamespacedElement(null, "SaleRcncltnId", saleRcncltnId);
		writer.writeNamespacedElement(null, "SaleRefNb", saleRefNb);
		writer.writeNamespacedElement(null, "SeqNb", seqNb);
		writer.writeNamespacedElement(null, "TxId", txId);
		writer.writeNamespacedElement(null, "Pdct", pdct);
		writer.writeNamespacedElement(null, "VldtnDt", vldtnDt);
		writer.writeNamespacedElement(null, "VldtnSeqNb", vldtnSeqNb);
	}

	
}
