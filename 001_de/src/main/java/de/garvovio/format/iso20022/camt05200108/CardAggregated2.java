package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Summary of an aggregated card entry. All five children are optional, so there is only a
 * no-argument constructor and no end-of-element check.
 */
public class CardAggregated2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Indicates that the certain additional service is required.
	 * <p><?###'AddtlSvc'###?> is an optional element.</p>
	 */
	private CardPaymentServiceType2Code addtlSvc;

	public CardPaymentServiceType2Code getAddtlSvc() {
		return addtlSvc;
	}

	public void setAddtlSvc(CardPaymentServiceType2Code addtlSvc) {
		this.addtlSvc = addtlSvc;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Defines the category to which the card transaction belongs to.
	 * <p><?###'TxCtgy'###?> is an optional element.</p>
	 */
	private ExternalCardTransactionCategory1Code txCtgy;

	public ExternalCardTransactionCategory1Code getTxCtgy() {
		return txCtgy;
	}

	public void setTxCtgy(ExternalCardTransactionCategory1Code txCtgy) {
		this.txCtgy = txCtgy;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Identification attributed by the merchant or acquirer to a POS sale.
	 * <p><?###'SaleRcncltnId'###?> is an optional element.</p>
	 */
	private Max35Text saleRcncltnId;

	public Max35Text getSaleRcncltnId() {
		return saleRcncltnId;
	}

	public void setSaleRcncltnId(Max35Text saleRcncltnId) {
		this.saleRcncltnId = saleRcncltnId;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Identification of the range of card transactions for which the entry has been aggregated.
	 * <p><?###'SeqNbRg'###?> is an optional element.</p>
	 */
	private CardSequenceNumberRange1 seqNbRg;

	public CardSequenceNumberRange1 getSeqNbRg() {
		return seqNbRg;
	}

	public void setSeqNbRg(CardSequenceNumberRange1 seqNbRg) {
		this.seqNbRg = seqNbRg;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Range of dates or date-times during which the transactions were executed.
	 * <p><?###'TxDtRg'###?> is an optional element.</p>
	 */
	private DateOrDateTimePeriod1Choice txDtRg;

	public DateOrDateTimePeriod1Choice getTxDtRg() {
		return txDtRg;
	}

	public void setTxDtRg(DateOrDateTimePeriod1Choice txDtRg) {
		this.txDtRg = txDtRg;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("AddtlSvc".equals(localName)) {
				if (parser.allowChild(0)) {
					return addtlSvc = new CardPaymentServiceType2Code();
				}
			} else if ("TxCtgy".equals(localName)) {
				// AddtlSvc is at position 0. TxCtgy, SaleRcncltnId, SeqNbRg and TxDtRg follow at
				// positions 1 to 4, each passing -1 first.
				if (parser.allowChild(-1, 1)) {
					return txCtgy = new ExternalCardTransactionCategory1Code();
				}
			} else if ("SaleRcncltnId".equals(localName)) {
				if (parser.allowChild(-1, 2)) {
					return saleRcncltnId = new Max35Text();
				}
			} else if ("SeqNbRg".equals(localName)) {
				if (parser.allowChild(-1, 3)) {
					return seqNbRg = new CardSequenceNumberRange1();
				}
			} else if ("TxDtRg".equals(localName)) {
				if (parser.allowChild(-1, 4)) {
					return txDtRg = new DateOrDateTimePeriod1Choice();
				}
			}
		}
		// Elements with another name or from another namespace get no child object here.
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Keep the order AddtlSvc, TxCtgy, SaleRcncltnId, SeqNbRg, TxDtRg so it matches positions
		// 0 to 4 used when parsing.
		writer.writeNamespacedElement(null, "AddtlSvc", addtlSvc);
		writer.writeNamespacedElement(null, "TxCtgy", txCtgy);
		writer.writeNamespacedElement(null, "SaleRcncltnId", saleRcncltnId);
		writer.writeNamespacedElement(null, "SeqNbRg", seqNbRg);
		writer.writeNamespacedElement(null, "TxDtRg", txDtRg);
	}
}
