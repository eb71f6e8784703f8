package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * <p>Java class for TotalTransactions4 complex type.
 * 
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TotalTransactions4">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TtlNtries" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}NumberAndSumOfTransactions4" minOccurs="0"/>
 *         &lt;element name="TtlCdtNtries" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}NumberAndSumOfTransactions1" minOccurs="0"/>
 *         &lt;element name="TtlDbtNtries" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}NumberAndSumOfTransactions1" minOccurs="0"/>
 *         &lt;element name="TtlNtriesPerBkTxCd" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}TotalsPerBankTransactionCode3" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class TotalTransactions4 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private NumberAndSumOfTransactions4 ttlNtries;
	private NumberAndSumOfTransactions1 ttlCdtNtries;
	private NumberAndSumOfTransactions1 ttlDbtNtries;
	/**
	 * Starts empty and is never reassigned in this class, so getTtlNtriesPerBkTxCds never returns
	 * null. Capacity 0 means no backing storage is allocated until the first entry is added.
	 */
	private List<TotalsPerBankTransactionCode3> ttlNtriesPerBkTxCds=new ArrayList<TotalsPerBankTransactionCode3>(0);

	/**
	 * Gets the value of the ttlNtries property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link NumberAndSumOfTransactions4 }
	 *     
	 */
	public NumberAndSumOfTransactions4 getTtlNtries() {
		return ttlNtries;
	}

	/**
	 * Sets the value of the ttlNtries property.
	 * 
	 * @param ttlNtries
	 *     allowed object is
	 *     {@link NumberAndSumOfTransactions4 }
	 *     
	 */
	public void setTtlNtries(NumberAndSumOfTransactions4 ttlNtries) {
		this.ttlNtries = ttlNtries;
	}

	/**
	 * Gets the value of the ttlCdtNtries property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link NumberAndSumOfTransactions1 }
	 *     
	 */
	public NumberAndSumOfTransactions1 getTtlCdtNtries() {
		return ttlCdtNtries;
	}

	/**
	 * Sets the value of the ttlCdtNtries property.
	 * 
	 * @param ttlCdtNtries
	 *     allowed object is
	 *     {@link NumberAndSumOfTransactions1 }
	 *     
	 */
	public void setTtlCdtNtries(NumberAndSumOfTransactions1 ttlCdtNtries) {
		this.ttlCdtNtries = ttlCdtNtries;
	}

	/**
	 * Gets the value of the ttlDbtNtries property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link NumberAndSumOfTransactions1 }
	 *     
	 */
	public NumberAndSumOfTransactions1 getTtlDbtNtries() {
		return ttlDbtNtries;
	}

	/**
	 * Sets the value of the ttlDbtNtries property.
	 * 
	 * @param ttlDbtNtries
	 *     allowed object is
	 *     {@link NumberAndSumOfTransactions1 }
	 *     
	 */
	public void setTtlDbtNtries(NumberAndSumOfTransactions1 ttlDbtNtries) {
		this.ttlDbtNtries = ttlDbtNtries;
	}

	/**
	 * Gets the value of the ttlNtriesPerBkTxCd property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside this object.
	 * This is why there is not a <CODE>set</CODE> method for the ttlNtriesPerBkTxCd property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getTtlNtriesPerBkTxCds().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TotalsPerBankTransactionCode3 }
	 * 
	 * 
	 */
	public List<TotalsPerBankTransactionCode3> getTtlNtriesPerBkTxCds() {
		return this.ttlNtriesPerBkTxCds;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Only elements in the parent's namespace are matched. Any other element, or a known name
		// the parser refuses here, falls through to the null at the end.
		if(parser.isParentUri(uri)){
			// The numbers passed to the parser are each element's zero-based position in the
			// schema sequence: TtlNtries 0, TtlCdtNtries 1, TtlDbtNtries 2, TtlNtriesPerBkTxCd 3.
			// They must be renumbered if the sequence changes.
			if("TtlNtries".equals(localName) && parser.allowChild(0)){
				// Assigning and returning in one expression makes the field hold the same instance
				// the parser goes on to fill.
				return ttlNtries=new NumberAndSumOfTransactions4();
			}
			if("TtlCdtNtries".equals(localName) && parser.allowChild(-1,1)){
				return ttlCdtNtries=new NumberAndSumOfTransactions1();
			}
			if("TtlDbtNtries".equals(localName) && parser.allowChild(-1,2)){
				return ttlDbtNtries=new NumberAndSumOfTransactions1();
			}
			// The repeatable element uses allowOrIsChild and appends a fresh instance for each
			// occurrence, so the list keeps document order.
			if("TtlNtriesPerBkTxCd".equals(localName) && parser.allowOrIsChild(-1,3)){
				TotalsPerBankTransactionCode3 obj=new TotalsPerBankTransactionCode3();
				ttlNtriesPerBkTxCds.add(obj);
				return obj;
			}
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Calls follow the schema sequence, so reordering them would write elements out of
		// sequence. There is no endElement check here, which matches every element being optional.
		out.writeNamespacedElement(null,"TtlNtries",ttlNtries);
		out.writeNamespacedElement(null,"TtlCdtNtries",ttlCdtNtries);
		out.writeNamespacedElement(null,"TtlDbtNtries",ttlDbtNtries);
		out.writeElements(null,"TtlNtriesPerBkTxCd", ttlNtriesPerBkTxCds);
	}
	
}
