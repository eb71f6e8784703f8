package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * <p>Java class for TotalsPerBankTransactionCode3 complex type.
 * 
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TotalsPerBankTransactionCode3">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="NbOfNtries" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max15NumericText" minOccurs="0"/>
 *         &lt;element name="Sum" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}DecimalNumber" minOccurs="0"/>
 *         &lt;element name="TtlNetNtry" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}AmountAndDirection35" minOccurs="0"/>
 *         &lt;element name="FcstInd" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}TrueFalseIndicator" minOccurs="0"/>
 *         &lt;element name="BkTxCd" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}BankTransactionCodeStructure4"/>
 *         &lt;element name="Avlbty" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}CashBalanceAvailability2" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class TotalsPerBankTransactionCode3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max15NumericText nbOfNtries;
	private DecimalNumber sum;
	private AmountAndDirection35 ttlNetNtry;
	private TrueFalseIndicator fcstInd;
	/**
	 * BkTxCd is the only mandatory element of the sequence. It has no setter, so it is set only by
	 * the one-argument constructor or by parsing.
	 */
	private BankTransactionCodeStructure4 bkTxCd;
	/**
	 * Starts empty and is never reassigned in this class, so getAvlbtys never returns null.
	 * Capacity 0 defers allocation until the first entry.
	 */
	private List<CashBalanceAvailability2> avlbtys=new ArrayList<CashBalanceAvailability2>(0);

	/**
	 * Gets the value of the nbOfNtries property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Max15NumericText }
	 *     
	 */
	public Max15NumericText getNbOfNtries() {
		return nbOfNtries;
	}

	/**
	 * Sets the value of the nbOfNtries property.
	 * 
	 * @param nbOfNtries
	 *     allowed object is
	 *     {@link Max15NumericText }
	 *     
	 */
	public void setNbOfNtries(Max15NumericText nbOfNtries) {
		this.nbOfNtries = nbOfNtries;
	}

	/**
	 * Gets the value of the sum property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link DecimalNumber }
	 *     
	 */
	public DecimalNumber getSum() {
		return sum;
	}

	/**
	 * Sets the value of the sum property.
	 * 
	 * @param sum
	 *     allowed object is
	 *     {@link DecimalNumber }
	 *     
	 */
	public void setSum(DecimalNumber sum) {
		this.sum = sum;
	}

	/**
	 * Gets the value of the ttlNetNtry property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link AmountAndDirection35 }
	 *     
	 */
	public AmountAndDirection35 getTtlNetNtry() {
		return ttlNetNtry;
	}

	/**
	 * Sets the value of the ttlNetNtry property.
	 * 
	 * @param ttlNetNtry
	 *     allowed object is
	 *     {@link AmountAndDirection35 }
	 *     
	 */
	public void setTtlNetNtry(AmountAndDirection35 ttlNetNtry) {
		this.ttlNetNtry = ttlNetNtry;
	}

	/**
	 * Gets the value of the fcstInd property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TrueFalseIndicator }
	 *     
	 */
	public TrueFalseIndicator getFcstInd() {
		return fcstInd;
	}

	/**
	 * Sets the value of the fcstInd property.
	 * 
	 * @param fcstInd
	 *     allowed object is
	 *     {@link TrueFalseIndicator }
	 *     
	 */
	public void setFcstInd(TrueFalseIndicator fcstInd) {
		this.fcstInd = fcstInd;
	}

	/**
	 * Gets the value of the bkTxCd property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BankTransactionCodeStructure4 }
	 *     
	 */
	public BankTransactionCodeStructure4 getBkTxCd() {
		return bkTxCd;
	}

	/**
	 * Gets the value of the avlbty property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside this object.
	 * This is why there is not a <CODE>set</CODE> method for the avlbty property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getAvlbtys().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link CashBalanceAvailability2 }
	 * 
	 * 
	 */
	public List<CashBalanceAvailability2> getAvlbtys() {
		return this.avlbtys;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Elements outside the parent's namespace, unknown names, and names the parser refuses at
		// this point all end in the null below.
		if(parser.isParentUri(uri)){
			// Positions in the schema sequence are NbOfNtries 0, Sum 1, TtlNetNtry 2, FcstInd 3,
			// BkTxCd 4 and Avlbty 5. The numbers here and in endElement must follow any change to
			// that sequence.
			if("NbOfNtries".equals(localName) && parser.allowChild(0)){
				return nbOfNtries=new Max15NumericText();
			}
			if("Sum".equals(localName) && parser.allowChild(-1,1)){
				return sum=new DecimalNumber();
			}
			if("TtlNetNtry".equals(localName) && parser.allowChild(-1,2)){
				return ttlNetNtry=new AmountAndDirection35();
			}
			if("FcstInd".equals(localName) && parser.allowChild(-1,3)){
				return fcstInd=new TrueFalseIndicator();
			}
			if("BkTxCd".equals(localName) && parser.allowChild(-1,4)){
				return bkTxCd=new BankTransactionCodeStructure4();
			}
			// Avlbty passes its position 5 to allowOrIsChild without the leading -1 used by the
			// other branches. Each occurrence appends a new entry in document order.
			if("Avlbty".equals(localName) && parser.allowOrIsChild(5)){
				CashBalanceAvailability2 obj=new CashBalanceAvailability2();
				avlbtys.add(obj);
				return obj;
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 4 is the position of BkTxCd, the one mandatory element of the sequence.
		parser.checkLastMandatory(4);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Write order mirrors the schema sequence, with the repeatable Avlbty entries last.
		out.writeNamespacedElement(null,"NbOfNtries",nbOfNtries);
		out.writeNamespacedElement(null,"Sum",sum);
		out.writeNamespacedElement(null,"TtlNetNtry",ttlNetNtry);
		out.writeNamespacedElement(null,"FcstInd",fcstInd);
		out.writeNamespacedElement(null,"BkTxCd",bkTxCd);
		out.writeElements(null,"Avlbty", avlbtys);
	}

	/**
	 * Supplies the mandatory BkTxCd at construction, since there is no setter for it.
	 */
	public TotalsPerBankTransactionCode3(BankTransactionCodeStructure4 bkTxCd) {
		this.bkTxCd = bkTxCd;
	}

	/**
	 * TotalTransactions4.createChild creates instances through this constructor, so bkTxCd stays
	 * null until a BkTxCd child is read.
	 */
	public TotalsPerBankTransactionCode3() {
	}

}
