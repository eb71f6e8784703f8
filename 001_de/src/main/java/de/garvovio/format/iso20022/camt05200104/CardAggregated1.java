/*
 * Holds aggregated card data: an additional service code, a transaction category, a sale
 * reconciliation id, a card sequence number range and a transaction date range. Every field has a
 * setter and there is no argument constructor. createChild maps the five element names to slots 0
 * to 4, and printValue writes them in that same order. No endElement override is declared, so
 * closing the element runs no mandatory check here.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CardAggregated1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Each field stays null until it is set by its setter or by parsing.
	 */
	private CardPaymentServiceType2Code addtlSvc;

	public CardPaymentServiceType2Code getAddtlSvc() {
		return addtlSvc;
	}

	public void setAddtlSvc(CardPaymentServiceType2Code addtlSvc) {
		this.addtlSvc = addtlSvc;
	}

	private ExternalCardTransactionCategory1Code txCtgy;

	public ExternalCardTransactionCategory1Code getTxCtgy() {
		return txCtgy;
	}

	public void setTxCtgy(ExternalCardTransactionCategory1Code txCtgy) {
		this.txCtgy = txCtgy;
	}

	private Max35Text saleRcncltnId;

	public Max35Text getSaleRcncltnId() {
		return saleRcncltnId;
	}

	public void setSaleRcncltnId(Max35Text saleRcncltnId) {
		this.saleRcncltnId = saleRcncltnId;
	}

	private CardSequenceNumberRange1 seqNbRg;

	public CardSequenceNumberRange1 getSeqNbRg() {
		return seqNbRg;
	}

	public void setSeqNbRg(CardSequenceNumberRange1 seqNbRg) {
		this.seqNbRg = seqNbRg;
	}

	private DateOrDateTimePeriodChoice txDtRg;

	public DateOrDateTimePeriodChoice getTxDtRg() {
		return txDtRg;
	}

	public void setTxDtRg(DateOrDateTimePeriodChoice txDtRg) {
		this.txDtRg = txDtRg;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// AddtlSvc is slot 0 and the only child using the one-argument allowChild.
			if ("AddtlSvc".equals(localName) && parser.allowChild(0)) {
				addtlSvc = new CardPaymentServiceType2Code();
				return addtlSvc;
			}
			else if ("TxCtgy".equals(localName) && parser.allowChild(-1, 1)) {
				txCtgy = new ExternalCardTransactionCategory1Code();
				return txCtgy;
			}
			else if ("SaleRcncltnId".equals(localName) && parser.allowChild(-1, 2)) {
				saleRcncltnId = new Max35Text();
				return saleRcncltnId;
			}
			else if ("SeqNbRg".equals(localName) && parser.allowChild(-1, 3)) {
				seqNbRg = new CardSequenceNumberRange1();
				return seqNbRg;
			}
			else if ("TxDtRg".equals(localName) && parser.allowChild(-1, 4)) {
				// TxDtRg gets a DateOrDateTimePeriodChoice, which takes over parsing of the nested
				// date or date-time period.
				txDtRg = new DateOrDateTimePeriodChoice();
				return txDtRg;
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// The write order must mirror slots 0 to 4 in createChild, so adding a field means
		// inserting it at the same position in both methods.
		writer.writeNamespacedElement(null, "AddtlSvc", addtlSvc);
		writer.writeNamespacedElement(null, "TxCtgy", txCtgy);
		writer.writeNamespacedElement(null, "SaleRcncltnId", saleRcncltnId);
		writer.writeNamespacedElement(null, "SeqNbRg", seqNbRg);
		writer.writeNamespacedElement(null, "TxDtRg", txDtRg);
	}
}
