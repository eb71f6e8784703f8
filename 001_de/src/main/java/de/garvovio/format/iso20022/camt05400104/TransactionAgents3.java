package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * <p>Java class for TransactionAgents3 complex type.
 * 
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TransactionAgents3">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DbtrAgt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
 *         &lt;element name="CdtrAgt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
 *         &lt;element name="IntrmyAgt1" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
 *         &lt;element name="IntrmyAgt2" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
 *         &lt;element name="IntrmyAgt3" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
 *         &lt;element name="RcvgAgt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
 *         &lt;element name="DlvrgAgt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
 *         &lt;element name="IssgAgt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
 *         &lt;element name="SttlmPlc" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
 *         &lt;element name="Prtry" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}ProprietaryAgent3" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class TransactionAgents3 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Nine optional agents share one type, so the compiler cannot catch a field paired with the
	 * wrong element name. Keep createChild and printValue matched name by name.
	 */
	private BranchAndFinancialInstitutionIdentification5 dbtrAgt;
	private BranchAndFinancialInstitutionIdentification5 cdtrAgt;
	private BranchAndFinancialInstitutionIdentification5 intrmyAgt1;
	private BranchAndFinancialInstitutionIdentification5 intrmyAgt2;
	private BranchAndFinancialInstitutionIdentification5 intrmyAgt3;
	private BranchAndFinancialInstitutionIdentification5 rcvgAgt;
	private BranchAndFinancialInstitutionIdentification5 dlvrgAgt;
	private BranchAndFinancialInstitutionIdentification5 issgAgt;
	private BranchAndFinancialInstitutionIdentification5 sttlmPlc;
	/**
	 * Starts empty and is never reassigned in this class, so getPrtrys never returns null.
	 * Capacity 0 defers allocation until the first entry.
	 */
	private List<ProprietaryAgent3> prtrys=new ArrayList<ProprietaryAgent3>(0);

	/**
	 * Gets the value of the dbtrAgt property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public BranchAndFinancialInstitutionIdentification5 getDbtrAgt() {
		return dbtrAgt;
	}

	/**
	 * Sets the value of the dbtrAgt property.
	 * 
	 * @param dbtrAgt
	 *     allowed object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public void setDbtrAgt(BranchAndFinancialInstitutionIdentification5 dbtrAgt) {
		this.dbtrAgt = dbtrAgt;
	}

	/**
	 * Gets the value of the cdtrAgt property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public BranchAndFinancialInstitutionIdentification5 getCdtrAgt() {
		return cdtrAgt;
	}

	/**
	 * Sets the value of the cdtrAgt property.
	 * 
	 * @param cdtrAgt
	 *     allowed object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification5 cdtrAgt) {
		this.cdtrAgt = cdtrAgt;
	}

	/**
	 * Gets the value of the intrmyAgt1 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public BranchAndFinancialInstitutionIdentification5 getIntrmyAgt1() {
		return intrmyAgt1;
	}

	/**
	 * Sets the value of the intrmyAgt1 property.
	 * 
	 * @param intrmyAgt1
	 *     allowed object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public void setIntrmyAgt1(
			BranchAndFinancialInstitutionIdentification5 intrmyAgt1) {
		this.intrmyAgt1 = intrmyAgt1;
	}

	/**
	 * Gets the value of the intrmyAgt2 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public BranchAndFinancialInstitutionIdentification5 getIntrmyAgt2() {
		return intrmyAgt2;
	}

	/**
	 * Sets the value of the intrmyAgt2 property.
	 * 
	 * @param intrmyAgt2
	 *     allowed object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public void setIntrmyAgt2(
			BranchAndFinancialInstitutionIdentification5 intrmyAgt2) {
		this.intrmyAgt2 = intrmyAgt2;
	}

	/**
	 * Gets the value of the intrmyAgt3 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public BranchAndFinancialInstitutionIdentification5 getIntrmyAgt3() {
		return intrmyAgt3;
	}

	/**
	 * Sets the value of the intrmyAgt3 property.
	 * 
	 * @param intrmyAgt3
	 *     allowed object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public void setIntrmyAgt3(
			BranchAndFinancialInstitutionIdentification5 intrmyAgt3) {
		this.intrmyAgt3 = intrmyAgt3;
	}

	/**
	 * Gets the value of the rcvgAgt property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public BranchAndFinancialInstitutionIdentification5 getRcvgAgt() {
		return rcvgAgt;
	}

	/**
	 * Sets the value of the rcvgAgt property.
	 * 
	 * @param rcvgAgt
	 *     allowed object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public void setRcvgAgt(BranchAndFinancialInstitutionIdentification5 rcvgAgt) {
		this.rcvgAgt = rcvgAgt;
	}

	/**
	 * Gets the value of the dlvrgAgt property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public BranchAndFinancialInstitutionIdentification5 getDlvrgAgt() {
		return dlvrgAgt;
	}

	/**
	 * Sets the value of the dlvrgAgt property.
	 * 
	 * @param dlvrgAgt
	 *     allowed object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public void setDlvrgAgt(
			BranchAndFinancialInstitutionIdentification5 dlvrgAgt) {
		this.dlvrgAgt = dlvrgAgt;
	}

	/**
	 * Gets the value of the issgAgt property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public BranchAndFinancialInstitutionIdentification5 getIssgAgt() {
		return issgAgt;
	}

	/**
	 * Sets the value of the issgAgt property.
	 * 
	 * @param issgAgt
	 *     allowed object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public void setIssgAgt(BranchAndFinancialInstitutionIdentification5 issgAgt) {
		this.issgAgt = issgAgt;
	}

	/**
	 * Gets the value of the sttlmPlc property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public BranchAndFinancialInstitutionIdentification5 getSttlmPlc() {
		return sttlmPlc;
	}

	/**
	 * Sets the value of the sttlmPlc property.
	 * 
	 * @param sttlmPlc
	 *     allowed object is
	 *     {@link BranchAndFinancialInstitutionIdentification5 }
	 *     
	 */
	public void setSttlmPlc(
			BranchAndFinancialInstitutionIdentification5 sttlmPlc) {
		this.sttlmPlc = sttlmPlc;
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
	 * {@link ProprietaryAgent3 }
	 * 
	 * 
	 */
	public List<ProprietaryAgent3> getPrtrys() {
		return this.prtrys;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Anything outside the parent's namespace, an unknown name, or a name the parser refuses
		// here, ends in the null below.
		if(parser.isParentUri(uri)){
			// Positions in the schema sequence run from DbtrAgt 0 through CdtrAgt 1, IntrmyAgt1 2,
			// IntrmyAgt2 3, IntrmyAgt3 4, RcvgAgt 5, DlvrgAgt 6, IssgAgt 7 and SttlmPlc 8 to Prtry
			// 9. Inserting an element means renumbering everything after it.
			if("DbtrAgt".equals(localName) && parser.allowChild(0)){
				// Assigning and returning together keeps the field bound to the instance the
				// parser fills.
				return dbtrAgt=new BranchAndFinancialInstitutionIdentification5();
			}
			if("CdtrAgt".equals(localName) && parser.allowChild(-1,1)){
				return cdtrAgt=new BranchAndFinancialInstitutionIdentification5();
			}
			if("IntrmyAgt1".equals(localName) && parser.allowChild(-1,2)){
				return intrmyAgt1=new BranchAndFinancialInstitutionIdentification5();
			}
			if("IntrmyAgt2".equals(localName) && parser.allowChild(-1,3)){
				return intrmyAgt2=new BranchAndFinancialInstitutionIdentification5();
			}
			if("IntrmyAgt3".equals(localName) && parser.allowChild(-1,4)){
				return intrmyAgt3=new BranchAndFinancialInstitutionIdentification5();
			}
			if("RcvgAgt".equals(localName) && parser.allowChild(-1,5)){
				return rcvgAgt=new BranchAndFinancialInstitutionIdentification5();
			}
			if("DlvrgAgt".equals(localName) && parser.allowChild(-1,6)){
				return dlvrgAgt=new BranchAndFinancialInstitutionIdentification5();
			}
			if("IssgAgt".equals(localName) && parser.allowChild(-1,7)){
				return issgAgt=new BranchAndFinancialInstitutionIdentification5();
			}
			if("SttlmPlc".equals(localName) && parser.allowChild(-1,8)){
				return sttlmPlc=new BranchAndFinancialInstitutionIdentification5();
			}
			// Prtry may repeat, so each occurrence appends a new entry and the list keeps document
			// order.
			if("Prtry".equals(localName) && parser.allowOrIsChild(-1,9)){
				ProprietaryAgent3 prtry=new ProprietaryAgent3();
				prtrys.add(prtry);
				return prtry;
			}
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Order matches the schema sequence and must stay so. There is no endElement check, which
		// matches every element being optional.
		out.writeNamespacedElement(null,"DbtrAgt",dbtrAgt);
		out.writeNamespacedElement(null,"CdtrAgt",cdtrAgt);
		out.writeNamespacedElement(null,"IntrmyAgt1",intrmyAgt1);
		out.writeNamespacedElement(null,"IntrmyAgt2",intrmyAgt2);
		out.writeNamespacedElement(null,"IntrmyAgt3",intrmyAgt3);
		out.writeNamespacedElement(null,"RcvgAgt",rcvgAgt);
		out.writeNamespacedElement(null,"DlvrgAgt",dlvrgAgt);
		out.writeNamespacedElement(null,"IssgAgt",issgAgt);
		out.writeNamespacedElement(null,"SttlmPlc",sttlmPlc);
		out.writeElements(null,"Prtry", prtrys);
	}

}
