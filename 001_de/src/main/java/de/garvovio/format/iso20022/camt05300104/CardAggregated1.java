package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Every child is optional, so there is no endElement check. Positions run from 0 to 4 in both
 * parse and write order.
 */
public class CardAggregated1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private CardPaymentServiceType2Code addtlSvc;
	/** Identifies the type of payment service facilitated by an entry in the account.<br />Choice: 0..1*/
	public CardPaymentServiceType2Code getAddtlSvc() { return addtlSvc; }
	/** Identifies the type of payment service facilitated by an entry in the account.<br />Choice: 0..1*/
	public void setAddtlSvc(CardPaymentServiceType2Code value) { addtlSvc = value; }

	private ExternalCardTransactionCategory1Code txCtgy;
	/** Identifies the category where the transaction operates.<br />Choice: 0..1*/
	public ExternalCardTransactionCategory1Code getTxCtgy() { return txCtgy; }
	/** Identifies the category where the transaction operates.<br />Choice: 0..1*/
	public void setTxCtgy(ExternalCardTransactionCategory1Code value) { txCtgy = value; }

	private Max35Text saleRcncltnId;
	/** Reconciliation Id, enables tracking of sales transactions and related clearing entries.<br />Choice: 0..1*/
	public Max35Text getSaleRcncltnId() { return saleRcncltnId; }
	/** Reconciliation Id, enables tracking of sales transactions and related clearing entries.<br />Choice: 0..1*/
	public void setSaleRcncltnId(Max35Text value) { saleRcncltnId = value; }

	private CardSequenceNumberRange1 seqNbRg;
	/** Identifies a card's sequence number.<br />Choice: 0..1*/
	public CardSequenceNumberRange1 getSeqNbRg() { return seqNbRg; }
	/** Identifies a card's sequence number.<br />Choice: 0..1*/
	public void setSeqNbRg(CardSequenceNumberRange1 value) { seqNbRg = value; }

	private DateOrDateTimePeriodChoice txDtRg;
	/** Date at which the transactions occured.<br />Choice: 0..1*/
	public DateOrDateTimePeriodChoice getTxDtRg() { return txDtRg; }
	/** Date at which the transactions occured.<br />Choice: 0..1*/
	public void setTxDtRg(DateOrDateTimePeriodChoice value) { txDtRg = value; }

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		if (parser.isParentUri(uri)) {
			// AddtlSvc is optional but opens the sequence at position 0 with the single-argument
			// check.
			if ("AddtlSvc".equals(localName) && parser.allowChild(0)) return addtlSvc = new CardPaymentServiceType2Code();
			// The remaining children pass -1 followed by their own position.
			if ("TxCtgy".equals(localName) && parser.allowChild(-1, 1)) return txCtgy = new ExternalCardTransactionCategory1Code();
			if ("SaleRcncltnId".equals(localName) && parser.allowChild(-1, 2)) return saleRcncltnId = new Max35Text();
			if ("SeqNbRg".equals(localName) && parser.allowChild(-1, 3)) return seqNbRg = new CardSequenceNumberRange1();
			if ("TxDtRg".equals(localName) && parser.allowChild(-1, 4)) return txDtRg = new DateOrDateTimePeriodChoice();
		}

		return null;
	}

	/**
	 * Keep this order in step with the positions in createChild.
	 */
	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "AddtlSvc", addtlSvc);
		writer.writeNamespacedElement(null, "TxCtgy", txCtgy);
		writer.writeNamespacedElement(null, "SaleRcncltnId", saleRcncltnId);
		writer.writeNamespacedElement(null, "SeqNbRg", seqNbRg);
		writer.writeNamespacedElement(null, "TxDtRg", txDtRg);
	}
}
