package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CardAggregated1 complex type.
 * 
 * <pre>
 * &lt;complexType name="CardAggregated1"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="AddtlSvc" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}CardPaymentServiceType2Code" minOccurs="0"/&gt;
 *         &lt;element name="TxCtgy" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}ExternalCardTransactionCategory1Code" minOccurs="0"/&gt;
 *         &lt;element name="SaleRcncltnId" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max35Text" minOccurs="0"/&gt;
 *         &lt;element name="SeqNbRg" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}CardSequenceNumberRange1" minOccurs="0"/&gt;
 *         &lt;element name="TxDtRg" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}DateOrDateTimePeriodChoice" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
public class CardAggregated1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private CardPaymentServiceType2Code addtlSvc;

	private ExternalCardTransactionCategory1Code txCtgy;

	private Max35Text saleRcncltnId;

	private CardSequenceNumberRange1 seqNbRg;

	private DateOrDateTimePeriodChoice txDtRg;

	/**
	 * Gets the value of the addtlSvc property.
	 * 
	 * @return possible object is {@link CardPaymentServiceType2Code}
	 */
	public CardPaymentServiceType2Code getAddtlSvc() {
		return addtlSvc;
	}

	/**
	 * Sets the value of the addtlSvc property.
	 * 
	 * @param value
	 *            allowed object is {@link CardPaymentServiceType2Code}
	 */
	public void setAddtlSvc(CardPaymentServiceType2Code value) {
		this.addtlSvc = value;
	}

	/**
	 * Gets the value of the txCtgy property.
	 * 
	 * @return possible object is {@link ExternalCardTransactionCategory1Code}
	 */
	public ExternalCardTransactionCategory1Code getTxCtgy() {
		return txCtgy;
	}

	/**
	 * Sets the value of the txCtgy property.
	 * 
	 * @param value
	 *            allowed object is {@link ExternalCardTransactionCategory1Code}
	 */
	public void setTxCtgy(ExternalCardTransactionCategory1Code value) {
		this.txCtgy = value;
	}

	/**
	 * Gets the value of the saleRcncltnId property.
	 * 
	 * @return possible object is {@link Max35Text}
	 */
	public Max35Text getSaleRcncltnId() {
		return saleRcncltnId;
	}

	/**
	 * Sets the value of the saleRcncltnId property.
	 * 
	 * @param value
	 *            allowed object is {@link Max35Text}
	 */
	public void setSaleRcncltnId(Max35Text value) {
		this.saleRcncltnId = value;
	}

	/**
	 * Gets the value of the seqNbRg property.
	 * 
	 * @return possible object is {@link CardSequenceNumberRange1}
	 */
	public CardSequenceNumberRange1 getSeqNbRg() {
		return seqNbRg;
	}

	/**
	 * Sets the value of the seqNbRg property.
	 * 
	 * @param value
	 *            allowed object is {@link CardSequenceNumberRange1}
	 */
	public void setSeqNbRg(CardSequenceNumberRange1 value) {
		this.seqNbRg = value;
	}

	/**
	 * Gets the value of the txDtRg property.
	 * 
	 * @return possible object is {@link DateOrDateTimePeriodChoice}
	 */
	public DateOrDateTimePeriodChoice getTxDtRg() {
		return txDtRg;
	}

	/**
	 * Sets the value of the txDtRg property.
	 * 
	 * @param value
	 *            allowed object is {@link DateOrDateTimePeriodChoice}
	 */
	public void setTxDtRg(DateOrDateTimePeriodChoice value) {
		this.txDtRg = value;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		// Every child is optional. Indices 0 to 4 are the schema positions of AddtlSvc, TxCtgy,
		// SaleRcncltnId, SeqNbRg and TxDtRg, and an inserted element would shift every later
		// index.
		if (parser.isParentUri(uri)) {
			if ("AddtlSvc".equals(name) && parser.allowChild(0)) {
				// AddtlSvc is a CardPaymentServiceType2Code, which rejects any code outside its
				// eleven values when its own element ends.
				return addtlSvc = new CardPaymentServiceType2Code();
			} else if ("TxCtgy".equals(name) && parser.allowChild(-1, 1)) {
				return txCtgy = new ExternalCardTransactionCategory1Code();
			} else if ("SaleRcncltnId".equals(name) && parser.allowChild(-1, 2)) {
				return saleRcncltnId = new Max35Text();
			} else if ("SeqNbRg".equals(name) && parser.allowChild(-1, 3)) {
				// SeqNbRg becomes a CardSequenceNumberRange1, which parses FrstTx and LastTx
				// itself.
				return seqNbRg = new CardSequenceNumberRange1();
			} else if ("TxDtRg".equals(name) && parser.allowChild(-1, 4)) {
				return txDtRg = new DateOrDateTimePeriodChoice();
			}
		}
		// Unlisted names or foreign namespaces yield null.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// These calls are in sequence order, and moving one would emit elements out of the schema
		// order.
		writer.writeNamespacedElement(null, "AddtlSvc", addtlSvc);
		writer.writeNamespacedElement(null, "TxCtgy", txCtgy);
		writer.writeNamespacedElement(null, "SaleRcncltnId", saleRcncltnId);
		writer.writeNamespacedElement(null, "SeqNbRg", seqNbRg);
		writer.writeNamespacedElement(null, "TxDtRg", txDtRg);
	}
}
