package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CardIndividualTransaction1 complex type.
 * 
 * <pre>
 * &lt;complexType name="CardIndividualTransaction1"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="AddtlSvc" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}CardPaymentServiceType2Code" minOccurs="0"/&gt;
 *         &lt;element name="TxCtgy" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}ExternalCardTransactionCategory1Code" minOccurs="0"/&gt;
 *         &lt;element name="SaleRcncltnId" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max35Text" minOccurs="0"/&gt;
 *         &lt;element name="SaleRefNb" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max35Text" minOccurs="0"/&gt;
 *         &lt;element name="SeqNb" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max35Text" minOccurs="0"/&gt;
 *         &lt;element name="TxId" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}TransactionIdentifier1" minOccurs="0"/&gt;
 *         &lt;element name="Pdct" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Product2" minOccurs="0"/&gt;
 *         &lt;element name="VldtnDt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}ISODate" minOccurs="0"/&gt;
 *         &lt;element name="VldtnSeqNb" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max35Text" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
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
	 * Gets the value of the saleRefNb property.
	 * 
	 * @return possible object is {@link Max35Text}
	 */
	public Max35Text getSaleRefNb() {
		return saleRefNb;
	}

	/**
	 * Sets the value of the saleRefNb property.
	 * 
	 * @param value
	 *            allowed object is {@link Max35Text}
	 */
	public void setSaleRefNb(Max35Text value) {
		this.saleRefNb = value;
	}

	/**
	 * Gets the value of the seqNb property.
	 * 
	 * @return possible object is {@link Max35Text}
	 */
	public Max35Text getSeqNb() {
		return seqNb;
	}

	/**
	 * Sets the value of the seqNb property.
	 * 
	 * @param value
	 *            allowed object is {@link Max35Text}
	 */
	public void setSeqNb(Max35Text value) {
		this.seqNb = value;
	}

	/**
	 * Gets the value of the txId property.
	 * 
	 * @return possible object is {@link TransactionIdentifier1}
	 */
	public TransactionIdentifier1 getTxId() {
		return txId;
	}

	/**
	 * Sets the value of the txId property.
	 * 
	 * @param value
	 *            allowed object is {@link TransactionIdentifier1}
	 */
	public void setTxId(TransactionIdentifier1 value) {
		this.txId = value;
	}

	/**
	 * Gets the value of the pdct property.
	 * 
	 * @return possible object is {@link Product2}
	 */
	public Product2 getPdct() {
		return pdct;
	}

	/**
	 * Sets the value of the pdct property.
	 * 
	 * @param value
	 *            allowed object is {@link Product2}
	 */
	public void setPdct(Product2 value) {
		this.pdct = value;
	}

	/**
	 * Gets the value of the vldtnDt property.
	 * 
	 * @return possible object is {@link ISODate}
	 */
	public ISODate getVldtnDt() {
		return vldtnDt;
	}

	/**
	 * Sets the value of the vldtnDt property.
	 * 
	 * @param value
	 *            allowed object is {@link ISODate}
	 */
	public void setVldtnDt(ISODate value) {
		this.vldtnDt = value;
	}

	/**
	 * Gets the value of the vldtnSeqNb property.
	 * 
	 * @return possible object is {@link Max35Text}
	 */
	public Max35Text getVldtnSeqNb() {
		return vldtnSeqNb;
	}

	/**
	 * Sets the value of the vldtnSeqNb property.
	 * 
	 * @param value
	 *            allowed object is {@link Max35Text}
	 */
	public void setVldtnSeqNb(Max35Text value) {
		this.vldtnSeqNb = value;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		// There are nine optional children at positions 0 to 8 in schema order. Each index is tied
		// to its element's position, so inserting or reordering elements means renumbering every
		// later index. The first branch uses the single-argument form at 0, and the rest pass -1
		// before their position.
		if (parser.isParentUri(uri)) {
			// <AddtlSvc> [0..1]
			if ("AddtlSvc".equals(name) && parser.allowChild(0)) {
				// The created object is stored in the field and also returned. What the parser
				// fills is therefore what getAddtlSvc returns and printValue writes.
				return addtlSvc = new CardPaymentServiceType2Code();
			}
			// <TxCtgy> [0..1]
			else if ("TxCtgy".equals(name) && parser.allowChild(-1, 1)) {
				return txCtgy = new ExternalCardTransactionCategory1Code();
			}
			// <SaleRcncltnId> [0..1]
			else if ("SaleRcncltnId".equals(name) && parser.allowChild(-1, 2)) {
				return saleRcncltnId = new Max35Text();
			}
			// <SaleRefNb> [0..1]
			else if ("SaleRefNb".equals(name) && parser.allowChild(-1, 3)) {
				// SaleRefNb, SeqNb and VldtnSeqNb share the Max35Text type with SaleRcncltnId, so
				// only the element name decides which field is filled. The names are compared with
				// String.equals, so they must match exactly, including case.
				return saleRefNb = new Max35Text();
			}
			// <SeqNb> [0..1]
			else if ("SeqNb".equals(name) && parser.allowChild(-1, 4)) {
				return seqNb = new Max35Text();
			}
			// <TxId> [0..1]
			else if ("TxId".equals(name) && parser.allowChild(-1, 5)) {
				return txId = new TransactionIdentifier1();
			}
			// <Pdct> [0..1]
			else if ("Pdct".equals(name) && parser.allowChild(-1, 6)) {
				return pdct = new Product2();
			}
			// <VldtnDt> [0..1]
			else if ("VldtnDt".equals(name) && parser.allowChild(-1, 7)) {
				// VldtnDt is the only date child in this type and is parsed into an ISODate.
				return vldtnDt = new ISODate();
			}
			// <VldtnSeqNb> [0..1]
			else if ("VldtnSeqNb".equals(name) && parser.allowChild(-1, 8)) {
				return vldtnSeqNb = new Max35Text();
			}
		}
		// Any name not listed, or an element from a foreign namespace, yields null.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The nine elements are written in the same order as the schema sequence. Reordering these
		// calls would emit XML that no longer fits that sequence.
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
