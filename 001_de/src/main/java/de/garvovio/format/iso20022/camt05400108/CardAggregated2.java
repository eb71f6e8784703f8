/*
 * Summarises aggregated card data: additional service, transaction category, sale reconciliation
 * identifier, sequence-number range and transaction date range, all optional in the schema. Each
 * part has a getter and a setter. During parsing, createChild creates the matching object when its
 * tag opens, assigns it to the field and returns it, so the nested content goes into that object.
 * printValue writes the fields back in sequence order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CardAggregated2 complex type.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="CardAggregated2"&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * 			&lt;sequence&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}AddtlSvc" minOccurs="0"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}TxCtgy" minOccurs="0"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}SaleRcncltnId" minOccurs="0"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}SeqNbRg" minOccurs="0"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}TxDtRg" minOccurs="0"/&gt;
 * 			&lt;/sequence&gt;
 * 		&lt;/restriction&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
public class CardAggregated2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * The service code field is first in the sequence and is written first by printValue.
	 */
	private CardPaymentServiceType2Code addtlSvc;
	public CardPaymentServiceType2Code getAddtlSvc() {
		return this.addtlSvc;
	}
	public void setAddtlSvc(CardPaymentServiceType2Code addtlSvc) {
		this.addtlSvc = addtlSvc;
	}

	private ExternalCardTransactionCategory1Code txCtgy;
	public ExternalCardTransactionCategory1Code getTxCtgy() {
		return this.txCtgy;
	}
	public void setTxCtgy(ExternalCardTransactionCategory1Code txCtgy) {
		this.txCtgy = txCtgy;
	}

	private Max35Text saleRcncltnId;
	public Max35Text getSaleRcncltnId() {
		return this.saleRcncltnId;
	}
	public void setSaleRcncltnId(Max35Text saleRcncltnId) {
		this.saleRcncltnId = saleRcncltnId;
	}

	/**
	 * The sequence-number range is a structured child, so it is parsed and written as its own
	 * nested element.
	 */
	private CardSequenceNumberRange1 seqNbRg;
	public CardSequenceNumberRange1 getSeqNbRg() {
		return this.seqNbRg;
	}
	public void setSeqNbRg(CardSequenceNumberRange1 seqNbRg) {
		this.seqNbRg = seqNbRg;
	}

	private DateOrDateTimePeriod1Choice txDtRg;
	public DateOrDateTimePeriod1Choice getTxDtRg() {
		return this.txDtRg;
	}
	public void setTxDtRg(DateOrDateTimePeriod1Choice txDtRg) {
		this.txDtRg = txDtRg;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Indices 0 to 4 are positions in the sequence. AddtlSvc uses allowChild(0); the rest
			// pass -1 first and their position second, for example (-1, 3) for SeqNbRg.
			if ("AddtlSvc".equals(localName) && parser.allowChild(0)) {
				// A repeated tag, if accepted, builds a new object and overwrites the field
				// instead of keeping both.
				return (this.addtlSvc = new CardPaymentServiceType2Code());
			} else if ("TxCtgy".equals(localName) && parser.allowChild(-1, 1)) {
				return (this.txCtgy = new ExternalCardTransactionCategory1Code());
			} else if ("SaleRcncltnId".equals(localName) && parser.allowChild(-1, 2)) {
				return (this.saleRcncltnId = new Max35Text());
			} else if ("SeqNbRg".equals(localName) && parser.allowChild(-1, 3)) {
				return (this.seqNbRg = new CardSequenceNumberRange1());
			} else if ("TxDtRg".equals(localName) && parser.allowChild(-1, 4)) {
				return (this.txDtRg = new DateOrDateTimePeriod1Choice());
			}
		}
		// Any unmatched name or namespace returns null without touching the fields.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The order AddtlSvc, TxCtgy, SaleRcncltnId, SeqNbRg, TxDtRg must match the schema
		// sequence in the Javadoc.
		writer.writeElement(null, "AddtlSvc", this.addtlSvc);
		writer.writeElement(null, "TxCtgy", this.txCtgy);
		writer.writeElement(null, "SaleRcncltnId", this.saleRcncltnId);
		writer.writeElement(null, "SeqNbRg", this.seqNbRg);
		writer.writeElement(null, "TxDtRg", this.txDtRg);
	}

}
