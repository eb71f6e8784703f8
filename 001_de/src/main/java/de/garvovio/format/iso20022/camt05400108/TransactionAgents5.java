package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Provides details on the different financial institutions or branches thereof involved
 * in the processing chain of the transaction.
 * <p>
 * <p>
 * Java class for TransactionAgents5 complex type.
 * <p>
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="TransactionAgents5">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="InstgAgt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}BranchAndFinancialInstitutionIdentification6" minOccurs="0"/>
 *         &lt;element name="InstdAgt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}BranchAndFinancialInstitutionIdentification6" minOccurs="0"/>
 *         &lt;element name="DbtrAgt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}BranchAndFinancialInstitutionIdentification6" minOccurs="0"/>
 *         &lt;element name="CdtrAgt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}BranchAndFinancialInstitutionIdentification6" minOccurs="0"/>
 *         &lt;element name="IntrmyAgt1" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}BranchAndFinancialInstitutionIdentification6" minOccurs="0"/>
 *         &lt;element name="IntrmyAgt2" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}BranchAndFinancialInstitutionIdentification6" minOccurs="0"/>
 *         &lt;element name="IntrmyAgt3" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}BranchAndFinancialInstitutionIdentification6" minOccurs="0"/>
 *         &lt;element name="RcvgAgt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}BranchAndFinancialInstitutionIdentification6" minOccurs="0"/>
 *         &lt;element name="DlvrgAgt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}BranchAndFinancialInstitutionIdentification6" minOccurs="0"/>
 *         &lt;element name="IssgAgt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}BranchAndFinancialInstitutionIdentification6" minOccurs="0"/>
 *         &lt;element name="SttlmPlc" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}BranchAndFinancialInstitutionIdentification6" minOccurs="0"/>
 *         &lt;element name="Prtry" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}ProprietaryAgent4" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
public class TransactionAgents5 extends BaseElement {

private static final long						serialVersionUID	= 1L;

/**
 * All eleven agent slots share one type, so only the element name tells them apart. Swapping a
 * field, a getter/setter pair or a name string moves an agent into another role without any
 * compile error.
 */
private BranchAndFinancialInstitutionIdentification6	instgAgt;
private BranchAndFinancialInstitutionIdentification6	instdAgt;
private BranchAndFinancialInstitutionIdentification6	dbtrAgt;
private BranchAndFinancialInstitutionIdentification6	cdtrAgt;
private BranchAndFinancialInstitutionIdentification6	intrmyAgt1;
private BranchAndFinancialInstitutionIdentification6	intrmyAgt2;
private BranchAndFinancialInstitutionIdentification6	intrmyAgt3;
private BranchAndFinancialInstitutionIdentification6	rcvgAgt;
private BranchAndFinancialInstitutionIdentification6	dlvrgAgt;
private BranchAndFinancialInstitutionIdentification6	issgAgt;
private BranchAndFinancialInstitutionIdentification6	sttlmPlc;

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.BranchAndFinancialInstitutionIdentification6
 * <p>
 * Set of elements used to identify a financial institution or a branch of a financial
 * institution.
 */
public BranchAndFinancialInstitutionIdentification6 getInstgAgt() {
	return instgAgt;
}

public void setInstgAgt(BranchAndFinancialInstitutionIdentification6 value) {
	this.instgAgt = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.BranchAndFinancialInstitutionIdentification6
 * <p>
 * Set of elements used to identify a financial institution or a branch of a financial
 * institution.
 */
public BranchAndFinancialInstitutionIdentification6 getInstdAgt() {
	return instdAgt;
}

public void setInstdAgt(BranchAndFinancialInstitutionIdentification6 value) {
	this.instdAgt = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.BranchAndFinancialInstitutionIdentification6
 * <p>
 * Set of elements used to identify a financial institution or a branch of a financial
 * institution.
 */
public BranchAndFinancialInstitutionIdentification6 getDbtrAgt() {
	return dbtrAgt;
}

public void setDbtrAgt(BranchAndFinancialInstitutionIdentification6 value) {
	this.dbtrAgt = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.BranchAndFinancialInstitutionIdentification6
 * <p>
 * Set of elements used to identify a financial institution or a branch of a financial
 * institution.
 */
public BranchAndFinancialInstitutionIdentification6 getCdtrAgt() {
	return cdtrAgt;
}

public void setCdtrAgt(BranchAndFinancialInstitutionIdentification6 value) {
	this.cdtrAgt = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.BranchAndFinancialInstitutionIdentification6
 * <p>
 * Set of elements used to identify a financial institution or a branch of a financial
 * institution.
 */
public BranchAndFinancialInstitutionIdentification6 getIntrmyAgt1() {
	return intrmyAgt1;
}

public void setIntrmyAgt1(BranchAndFinancialInstitutionIdentification6 value) {
	this.intrmyAgt1 = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.BranchAndFinancialInstitutionIdentification6
 * <p>
 * Set of elements used to identify a financial institution or a branch of a financial
 * institution.
 */
public BranchAndFinancialInstitutionIdentification6 getIntrmyAgt2() {
	return intrmyAgt2;
}

public void setIntrmyAgt2(BranchAndFinancialInstitutionIdentification6 value) {
	this.intrmyAgt2 = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.BranchAndFinancialInstitutionIdentification6
 * <p>
 * Set of elements used to identify a financial institution or a branch of a financial
 * institution.
 */
public BranchAndFinancialInstitutionIdentification6 getIntrmyAgt3() {
	return intrmyAgt3;
}

public void setIntrmyAgt3(BranchAndFinancialInstitutionIdentification6 value) {
	this.intrmyAgt3 = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.BranchAndFinancialInstitutionIdentification6
 * <p>
 * Set of elements used to identify a financial institution or a branch of a financial
 * institution.
 */
public BranchAndFinancialInstitutionIdentification6 getRcvgAgt() {
	return rcvgAgt;
}

public void setRcvgAgt(BranchAndFinancialInstitutionIdentification6 value) {
	this.rcvgAgt = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.BranchAndFinancialInstitutionIdentification6
 * <p>
 * Set of elements used to identify a financial institution or a branch of a financial
 * institution.
 */
public BranchAndFinancialInstitutionIdentification6 getDlvrgAgt() {
	return dlvrgAgt;
}

public void setDlvrgAgt(BranchAndFinancialInstitutionIdentification6 value) {
	this.dlvrgAgt = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.BranchAndFinancialInstitutionIdentification6
 * <p>
 * Set of elements used to identify a financial institution or a branch of a financial
 * institution.
 */
public BranchAndFinancialInstitutionIdentification6 getIssgAgt() {
	return issgAgt;
}

public void setIssgAgt(BranchAndFinancialInstitutionIdentification6 value) {
	this.issgAgt = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.BranchAndFinancialInstitutionIdentification6
 * <p>
 * Set of elements used to identify a financial institution or a branch of a financial
 * institution.
 */
public BranchAndFinancialInstitutionIdentification6 getSttlmPlc() {
	return sttlmPlc;
}

public void setSttlmPlc(BranchAndFinancialInstitutionIdentification6 value) {
	this.sttlmPlc = value;
}

/**
 * There is no setter for this list. Proprietary agents are added to the list the getter returns,
 * which is this field itself. It starts empty.
 */
private List<ProprietaryAgent4>	prtrys	= new ArrayList<ProprietaryAgent4>(0);

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.ProprietaryAgent4
 * <p>
 * Identifies an agent based on a proprietary code.
 * <p>
 */
public List<ProprietaryAgent4> getPrtrys() {
	return prtrys;
}

/**
 * Positions 0 to 11 follow the schema order, InstgAgt through Prtry. Adding an element means
 * renumbering every later check and placing its write at the matching point in printValue. All
 * twelve elements are optional, and this type has no endElement override.
 */
@Override
protected BaseElement createChild(ElementParser ep, String uri, String localName, String qname)
		throws SAXException {
	if (ep.isParentUri(uri)) {
		// In each branch the name string, the field and the position must agree. Every branch
		// creates the same type, so a wrong pairing still compiles and parses.
		if (("InstgAgt").equals(localName) && ep.allowChild(0)) {
			instgAgt = new BranchAndFinancialInstitutionIdentification6();
			return instgAgt;
		}
		if (("InstdAgt").equals(localName) && ep.allowChild(-1, 1)) {
			instdAgt = new BranchAndFinancialInstitutionIdentification6();
			return instdAgt;
		}
		if (("DbtrAgt").equals(localName) && ep.allowChild(-1, 2)) {
			dbtrAgt = new BranchAndFinancialInstitutionIdentification6();
			return dbtrAgt;
		}
		if (("CdtrAgt").equals(localName) && ep.allowChild(-1, 3)) {
			cdtrAgt = new BranchAndFinancialInstitutionIdentification6();
			return cdtrAgt;
		}
		// The three intermediary agents take consecutive positions 4, 5 and 6, in their numbered
		// order.
		if (("IntrmyAgt1").equals(localName) && ep.allowChild(-1, 4)) {
			intrmyAgt1 = new BranchAndFinancialInstitutionIdentification6();
			return intrmyAgt1;
		}
		if (("IntrmyAgt2").equals(localName) && ep.allowChild(-1, 5)) {
			intrmyAgt2 = new BranchAndFinancialInstitutionIdentification6();
			return intrmyAgt2;
		}
		if (("IntrmyAgt3").equals(localName) && ep.allowChild(-1, 6)) {
			intrmyAgt3 = new BranchAndFinancialInstitutionIdentification6();
			return intrmyAgt3;
		}
		// RcvgAgt, DlvrgAgt, IssgAgt and SttlmPlc continue at positions 7 to 10.
		if (("RcvgAgt").equals(localName) && ep.allowChild(-1, 7)) {
			rcvgAgt = new BranchAndFinancialInstitutionIdentification6();
			return rcvgAgt;
		}
		if (("DlvrgAgt").equals(localName) && ep.allowChild(-1, 8)) {
			dlvrgAgt = new BranchAndFinancialInstitutionIdentification6();
			return dlvrgAgt;
		}
		if (("IssgAgt").equals(localName) && ep.allowChild(-1, 9)) {
			issgAgt = new BranchAndFinancialInstitutionIdentification6();
			return issgAgt;
		}
		if (("SttlmPlc").equals(localName) && ep.allowChild(-1, 10)) {
			sttlmPlc = new BranchAndFinancialInstitutionIdentification6();
			return sttlmPlc;
		}
		// Prtry is the only repeatable slot here. Each occurrence is appended in document order,
		// and the slot is checked with allowOrIsChild where the single slots use allowChild.
		if (("Prtry").equals(localName) && ep.allowOrIsChild(-1, 11)) {
			ProprietaryAgent4 prtry = new ProprietaryAgent4();
			prtrys.add(prtry);
			return prtry;
		}
	}
	// Any other name, or an element outside the parent's namespace, gets null from this method.
	return null;
}

@Override
protected void printValue(XmlWriter xw) {
	// Written in schema order, the same order as the positions in createChild. Swapping two lines
	// changes the element order in the output.
	xw.writeNamespacedElement(null, "InstgAgt", instgAgt);
	xw.writeNamespacedElement(null, "InstdAgt", instdAgt);
	xw.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
	xw.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
	xw.writeNamespacedElement(null, "IntrmyAgt1", intrmyAgt1);
	xw.writeNamespacedElement(null, "IntrmyAgt2", intrmyAgt2);
	xw.writeNamespacedElement(null, "IntrmyAgt3", intrmyAgt3);
	xw.writeNamespacedElement(null, "RcvgAgt", rcvgAgt);
	xw.writeNamespacedElement(null, "DlvrgAgt", dlvrgAgt);
	xw.writeNamespacedElement(null, "IssgAgt", issgAgt);
	xw.writeNamespacedElement(null, "SttlmPlc", sttlmPlc);
	xw.writeElements(null, "Prtry", prtrys);
}

}
