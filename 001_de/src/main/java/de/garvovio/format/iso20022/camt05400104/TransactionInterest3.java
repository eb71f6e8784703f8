package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * <p>Java class for TransactionInterest3 complex type.
 * 
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TransactionInterest3">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TtlIntrstAndTaxAmt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}ActiveOrHistoricCurrencyAndAmount" minOccurs="0"/>
 *         &lt;element name="Rcrd" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}InterestRecord1" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class TransactionInterest3 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private ActiveOrHistoricCurrencyAndAmount ttlIntrstAndTaxAmt;
	/**
	 * Starts empty and is never reassigned in this class, so getRcrds never returns null. Capacity
	 * 0 defers allocation until the first record.
	 */
	private List<InterestRecord1> rcrds=new ArrayList<InterestRecord1>(0);

	/**
	 * Gets the value of the ttlIntrstAndTaxAmt property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ActiveOrHistoricCurrencyAndAmount }
	 *     
	 */
	public ActiveOrHistoricCurrencyAndAmount getTtlIntrstAndTaxAmt() {
		return ttlIntrstAndTaxAmt;
	}

	/**
	 * Sets the value of the ttlIntrstAndTaxAmt property.
	 * 
	 * @param ttlIntrstAndTaxAmt
	 *     allowed object is
	 *     {@link ActiveOrHistoricCurrencyAndAmount }
	 *     
	 */
	public void setTtlIntrstAndTaxAmt(
			ActiveOrHistoricCurrencyAndAmount ttlIntrstAndTaxAmt) {
		this.ttlIntrstAndTaxAmt = ttlIntrstAndTaxAmt;
	}

	/**
	 * Gets the value of the rcrd property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside this object.
	 * This is why there is not a <CODE>set</CODE> method for the rcrd property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getRcrds().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link InterestRecord1 }
	 * 
	 * 
	 */
	public List<InterestRecord1> getRcrds() {
		return this.rcrds;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Elements outside the parent's namespace, or names the parser refuses, end in the null
		// below.
		if(parser.isParentUri(uri)){
			// Positions in the schema sequence are TtlIntrstAndTaxAmt 0 and Rcrd 1. Both elements
			// are optional, so there is no endElement check.
			if("TtlIntrstAndTaxAmt".equals(localName) && parser.allowChild(0)){
				return ttlIntrstAndTaxAmt=new ActiveOrHistoricCurrencyAndAmount();
			}
			// Rcrd may repeat, so each occurrence appends a new InterestRecord1 and the list keeps
			// document order.
			if("Rcrd".equals(localName) && parser.allowOrIsChild(-1,1)){
				InterestRecord1 obj=new InterestRecord1();
				rcrds.add(obj);
				return obj;
			}
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		// The total is written before the records, following the schema sequence.
		out.writeNamespacedElement(null,"TtlIntrstAndTaxAmt",ttlIntrstAndTaxAmt);
		out.writeElements(null,"Rcrd", rcrds);
	}

}
