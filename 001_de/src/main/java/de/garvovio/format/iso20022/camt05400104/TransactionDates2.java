package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * <p>Java class for TransactionDates2 complex type.
 * 
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TransactionDates2">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AccptncDtTm" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}ISODateTime" minOccurs="0"/>
 *         &lt;element name="TradActvtyCtrctlSttlmDt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}ISODate" minOccurs="0"/>
 *         &lt;element name="TradDt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}ISODate" minOccurs="0"/>
 *         &lt;element name="IntrBkSttlmDt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}ISODate" minOccurs="0"/>
 *         &lt;element name="StartDt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}ISODate" minOccurs="0"/>
 *         &lt;element name="EndDt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}ISODate" minOccurs="0"/>
 *         &lt;element name="TxDtTm" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}ISODateTime" minOccurs="0"/>
 *         &lt;element name="Prtry" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}ProprietaryDate2" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class TransactionDates2 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * AccptncDtTm and TxDtTm are date-times, and the other single fields are dates. createChild
	 * must instantiate the same type as each field.
	 */
	private ISODateTime accptncDtTm;
	private ISODate tradActvtyCtrctlSttlmDt;
	private ISODate tradDt;
	private ISODate intrBkSttlmDt;
	private ISODate startDt;
	private ISODate endDt;
	private ISODateTime txDtTm;
	/**
	 * Starts empty and is never reassigned in this class, so getPrtrys never returns null.
	 * Capacity 0 defers allocation until the first entry.
	 */
	private List<ProprietaryDate2> prtrys=new ArrayList<ProprietaryDate2>(0);

	/**
	 * Gets the value of the accptncDtTm property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ISODateTime }
	 *     
	 */
	public ISODateTime getAccptncDtTm() {
		return accptncDtTm;
	}

	/**
	 * Sets the value of the accptncDtTm property.
	 * 
	 * @param accptncDtTm
	 *     allowed object is
	 *     {@link ISODateTime }
	 *     
	 */
	public void setAccptncDtTm(ISODateTime accptncDtTm) {
		this.accptncDtTm = accptncDtTm;
	}

	/**
	 * Gets the value of the tradActvtyCtrctlSttlmDt property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ISODate }
	 *     
	 */
	public ISODate getTradActvtyCtrctlSttlmDt() {
		return tradActvtyCtrctlSttlmDt;
	}

	/**
	 * Sets the value of the tradActvtyCtrctlSttlmDt property.
	 * 
	 * @param tradActvtyCtrctlSttlmDt
	 *     allowed object is
	 *     {@link ISODate }
	 *     
	 */
	public void setTradActvtyCtrctlSttlmDt(ISODate tradActvtyCtrctlSttlmDt) {
		this.tradActvtyCtrctlSttlmDt = tradActvtyCtrctlSttlmDt;
	}

	/**
	 * Gets the value of the tradDt property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ISODate }
	 *     
	 */
	public ISODate getTradDt() {
		return tradDt;
	}

	/**
	 * Sets the value of the tradDt property.
	 * 
	 * @param tradDt
	 *     allowed object is
	 *     {@link ISODate }
	 *     
	 */
	public void setTradDt(ISODate tradDt) {
		this.tradDt = tradDt;
	}

	/**
	 * Gets the value of the intrBkSttlmDt property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ISODate }
	 *     
	 */
	public ISODate getIntrBkSttlmDt() {
		return intrBkSttlmDt;
	}

	/**
	 * Sets the value of the intrBkSttlmDt property.
	 * 
	 * @param intrBkSttlmDt
	 *     allowed object is
	 *     {@link ISODate }
	 *     
	 */
	public void setIntrBkSttlmDt(ISODate intrBkSttlmDt) {
		this.intrBkSttlmDt = intrBkSttlmDt;
	}

	/**
	 * Gets the value of the startDt property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ISODate }
	 *     
	 */
	public ISODate getStartDt() {
		return startDt;
	}

	/**
	 * Sets the value of the startDt property.
	 * 
	 * @param startDt
	 *     allowed object is
	 *     {@link ISODate }
	 *     
	 */
	public void setStartDt(ISODate startDt) {
		this.startDt = startDt;
	}

	/**
	 * Gets the value of the endDt property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ISODate }
	 *     
	 */
	public ISODate getEndDt() {
		return endDt;
	}

	/**
	 * Sets the value of the endDt property.
	 * 
	 * @param endDt
	 *     allowed object is
	 *     {@link ISODate }
	 *     
	 */
	public void setEndDt(ISODate endDt) {
		this.endDt = endDt;
	}

	/**
	 * Gets the value of the txDtTm property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ISODateTime }
	 *     
	 */
	public ISODateTime getTxDtTm() {
		return txDtTm;
	}

	/**
	 * Sets the value of the txDtTm property.
	 * 
	 * @param txDtTm
	 *     allowed object is
	 *     {@link ISODateTime }
	 *     
	 */
	public void setTxDtTm(ISODateTime txDtTm) {
		this.txDtTm = txDtTm;
	}

	/**
	 * Gets the value of the prtry property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside this object.
	 * This is why there is not a <CODE>set</CODE> method for the prtry property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getPrtrys().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ProprietaryDate2 }
	 * 
	 * 
	 */
	public List<ProprietaryDate2> getPrtrys() {
		return this.prtrys;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Elements from another namespace, unknown names, or names the parser refuses at this
		// point, all return null.
		if(parser.isParentUri(uri)){
			// Positions in the schema sequence are AccptncDtTm 0, TradActvtyCtrctlSttlmDt 1,
			// TradDt 2, IntrBkSttlmDt 3, StartDt 4, EndDt 5, TxDtTm 6 and Prtry 7. They must
			// follow any change to the sequence.
			if("AccptncDtTm".equals(localName) && parser.allowChild(0)){
				// Assigning and returning at once makes the field hold the instance the parser
				// fills.
				return accptncDtTm=new ISODateTime();
			}
			if("TradActvtyCtrctlSttlmDt".equals(localName) && parser.allowChild(-1,1)){
				return tradActvtyCtrctlSttlmDt=new ISODate();
			}
			if("TradDt".equals(localName) && parser.allowChild(-1,2)){
				return tradDt=new ISODate();
			}
			if("IntrBkSttlmDt".equals(localName) && parser.allowChild(-1,3)){
				return intrBkSttlmDt=new ISODate();
			}
			if("StartDt".equals(localName) && parser.allowChild(-1,4)){
				return startDt=new ISODate();
			}
			if("EndDt".equals(localName) && parser.allowChild(-1,5)){
				return endDt=new ISODate();
			}
			if("TxDtTm".equals(localName) && parser.allowChild(-1,6)){
				return txDtTm=new ISODateTime();
			}
			// Prtry may repeat, so each occurrence appends a new entry in document order.
			if("Prtry".equals(localName) && parser.allowOrIsChild(-1,7)){
				ProprietaryDate2 prtry=new ProprietaryDate2();
				prtrys.add(prtry);
				return prtry;
			}
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Written in schema sequence order, with the repeatable Prtry entries last. There is no
		// endElement check, which matches every element being optional.
		out.writeNamespacedElement(null,"AccptncDtTm",accptncDtTm);
		out.writeNamespacedElement(null,"TradActvtyCtrctlSttlmDt",tradActvtyCtrctlSttlmDt);
		out.writeNamespacedElement(null,"TradDt",tradDt);
		out.writeNamespacedElement(null,"IntrBkSttlmDt",intrBkSttlmDt);
		out.writeNamespacedElement(null,"StartDt",startDt);
		out.writeNamespacedElement(null,"EndDt",endDt);
		out.writeNamespacedElement(null,"TxDtTm",txDtTm);
		out.writeElements(null,"Prtry", prtrys);
	}

}
