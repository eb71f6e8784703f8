/*
 * Holds the children of one card transaction element as typed fields, filled either through the
 * setters or by the SAX-driven parser, and writes them back in a fixed order. While parsing,
 * createChild matches each child by namespace and local name, stores a new empty object in the
 * matching field and returns it to the parser to fill. printValue then emits the nine fields in
 * the same order that createChild tests them. This class adds no end-of-element check of its own
 * because it does not override endElement.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CardIndividualTransaction1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private CardPaymentServiceType2Code addtlSvc;
	private ExternalCardTransactionCategory1Code txCtgy;
	private Max35Text saleRcncltnId;
	private Max35Text saleRefNb;
	private Max35Text seqNb;
	private TransactionIdentifier1 txId;
	private Product2 pdct;
	private ISODate vldtnDt;
	private Max35Text vldtnSeqNb;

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
		// Only children in the parent's namespace are considered, and a name is accepted only when
		// parser.allowChild also agrees, so a matching name alone is not enough. If the parser
		// allows a repeated child, the new object replaces the earlier one in its field.
		if(parser.isParentUri(uri)) {
			if("AddtlSvc".equals(localName) && parser.allowChild(0)) {
				return addtlSvc = new CardPaymentServiceType2Code();
			}
			else if("TxCtgy".equals(localName) && parser.allowChild(-1, 1)) {
				return txCtgy = new ExternalCardTransactionCategory1Code();
			}
			else if("SaleRcncltnId".equals(localName) && parser.allowChild(-1, 2)) {
				return saleRcncltnId = new Max35Text();
			}
			else if("SaleRefNb".equals(localName) && parser.allowChild(-1, 3)) {
				return saleRefNb = new Max35Text();
			}
			else if("SeqNb".equals(localName) && parser.allowChild(-1, 4)) {
				return seqNb = new Max35Text();
			}
			else if("TxId".equals(localName) && parser.allowChild(-1, 5)) {
				return txId = new TransactionIdentifier1();
			}
			else if("Pdct".equals(localName) && parser.allowChild(-1, 6)) {
				return pdct = new Product2();
			}
			else if("VldtnDt".equals(localName) && parser.allowChild(-1, 7)) {
				return vldtnDt = new ISODate();
			}
			else if("VldtnSeqNb".equals(localName) && parser.allowChild(-1, 8)) {
				return vldtnSeqNb = new Max35Text();
			}
		}
		// Any other name or namespace, or a refusal by allowChild, yields null.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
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
