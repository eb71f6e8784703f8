/*
 * Holds the optional agent roles of one transaction, eleven single financial-institution
 * identifications and a repeatable list of proprietary agents, and converts them between XML and
 * objects. While reading, the element parser calls createChild once per child element; a
 * recognized name at an accepted position gets a new object that is stored in its field or
 * appended to the list and returned to the caller. printValue writes the same slots back in the
 * schema's sequence order, so reading and writing share one element order. Setters and the live
 * Prtry list let callers build the object by hand instead.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 *         <pre>
 * &lt;complexType name="TransactionAgents5"&gt;
 * &lt;sequence&gt;
 * &lt;element name="InstgAgt" 
 * 			type="camt05200108:BranchAndFinancialInstitutionIdentification6"
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="InstdAgt" 
 * 			type="camt05200108:BranchAndFinancialInstitutionIdentification6"
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="DbtrAgt" 
 * 			type="camt05200108:BranchAndFinancialInstitutionIdentification6"
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="CdtrAgt" 
 * 			type="camt05200108:BranchAndFinancialInstitutionIdentification6"
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="IntrmyAgt1" 
 * 			type="camt05200108:BranchAndFinancialInstitutionIdentification6"
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="IntrmyAgt2" 
 * 			type="camt05200108:BranchAndFinancialInstitutionIdentification6"
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="IntrmyAgt3" 
 * 			type="camt05200108:BranchAndFinancialInstitutionIdentification6"
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="RcvgAgt" 
 * 			type="camt05200108:BranchAndFinancialInstitutionIdentification6"
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="DlvrgAgt" 
 * 			type="camt05200108:BranchAndFinancialInstitutionIdentification6"
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="IssgAgt" 
 * 			type="camt05200108:BranchAndFinancialInstitutionIdentification6"
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="SttlmPlc" 
 * 			type="camt05200108:BranchAndFinancialInstitutionIdentification6"
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="Prtry" 
 * 			type="camt05200108:ProprietaryAgent4" 
 * 			minOccurs="0" 
 * 			maxOccurs="unbounded"&gt;&lt;/element&gt;
 * &lt;/sequence&gt;
 * &lt;/complexType&gt;
 *          </pre>
 * 
 */
public class TransactionAgents5 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 *         <pre>
	 * &lt;element name="InstgAgt" 
	 * 				type="camt05200108:BranchAndFinancialInstitutionIdentification6" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private BranchAndFinancialInstitutionIdentification6 instgAgt;

	/**
	 * Returns null when no InstgAgt was read or set; every single-valued getter in this class
	 * behaves the same way.
	 */
	public BranchAndFinancialInstitutionIdentification6 getInstgAgt() {
		return instgAgt;
	}

	/**
	 * Stores the given reference as is; null is accepted and simply empties the slot, and the same
	 * holds for every other setter here.
	 */
	public void setInstgAgt(
			BranchAndFinancialInstitutionIdentification6 instgAgt) {
		this.instgAgt = instgAgt;
	}

	/**
	 *         <pre>
	 * &lt;element name="InstdAgt" 
	 * 				type="camt05200108:BranchAndFinancialInstitutionIdentification6" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private BranchAndFinancialInstitutionIdentification6 instdAgt;

	public BranchAndFinancialInstitutionIdentification6 getInstdAgt() {
		return instdAgt;
	}

	public void setInstdAgt(
			BranchAndFinancialInstitutionIdentification6 instdAgt) {
		this.instdAgt = instdAgt;
	}

	/**
	 *         <pre>
	 * &lt;element name="DbtrAgt" 
	 * 				type="camt05200108:BranchAndFinancialInstitutionIdentification6" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private BranchAndFinancialInstitutionIdentification6 dbtrAgt;

	public BranchAndFinancialInstitutionIdentification6 getDbtrAgt() {
		return dbtrAgt;
	}

	public void setDbtrAgt(BranchAndFinancialInstitutionIdentification6 dbtrAgt) {
		this.dbtrAgt = dbtrAgt;
	}

	/**
	 *         <pre>
	 * &lt;element name="CdtrAgt" 
	 * 				type="camt05200108:BranchAndFinancialInstitutionIdentification6" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private BranchAndFinancialInstitutionIdentification6 cdtrAgt;

	public BranchAndFinancialInstitutionIdentification6 getCdtrAgt() {
		return cdtrAgt;
	}

	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification6 cdtrAgt) {
		this.cdtrAgt = cdtrAgt;
	}

	/**
	 *         <pre>
	 * &lt;element name="IntrmyAgt1" 
	 * 				type="camt05200108:BranchAndFinancialInstitutionIdentification6" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private BranchAndFinancialInstitutionIdentification6 intrmyAgt1;

	public BranchAndFinancialInstitutionIdentification6 getIntrmyAgt1() {
		return intrmyAgt1;
	}

	public void setIntrmyAgt1(
			BranchAndFinancialInstitutionIdentification6 intrmyAgt1) {
		this.intrmyAgt1 = intrmyAgt1;
	}

	/**
	 *         <pre>
	 * &lt;element name="IntrmyAgt2" 
	 * 				type="camt05200108:BranchAndFinancialInstitutionIdentification6" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private BranchAndFinancialInstitutionIdentification6 intrmyAgt2;

	public BranchAndFinancialInstitutionIdentification6 getIntrmyAgt2() {
		return intrmyAgt2;
	}

	public void setIntrmyAgt2(
			BranchAndFinancialInstitutionIdentification6 intrmyAgt2) {
		this.intrmyAgt2 = intrmyAgt2;
	}

	/**
	 *         <pre>
	 * &lt;element name="IntrmyAgt3" 
	 * 				type="camt05200108:BranchAndFinancialInstitutionIdentification6" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private BranchAndFinancialInstitutionIdentification6 intrmyAgt3;

	public BranchAndFinancialInstitutionIdentification6 getIntrmyAgt3() {
		return intrmyAgt3;
	}

	public void setIntrmyAgt3(
			BranchAndFinancialInstitutionIdentification6 intrmyAgt3) {
		this.intrmyAgt3 = intrmyAgt3;
	}

	/**
	 *         <pre>
	 * &lt;element name="RcvgAgt" 
	 * 				type="camt05200108:BranchAndFinancialInstitutionIdentification6" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private BranchAndFinancialInstitutionIdentification6 rcvgAgt;

	public BranchAndFinancialInstitutionIdentification6 getRcvgAgt() {
		return rcvgAgt;
	}

	public void setRcvgAgt(
			BranchAndFinancialInstitutionIdentification6 rcvgAgt) {
		this.rcvgAgt = rcvgAgt;
	}

	/**
	 *         <pre>
	 * &lt;element name="DlvrgAgt" 
	 * 				type="camt05200108:BranchAndFinancialInstitutionIdentification6" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private BranchAndFinancialInstitutionIdentification6 dlvrgAgt;

	public BranchAndFinancialInstitutionIdentification6 getDlvrgAgt() {
		return dlvrgAgt;
	}

	public void setDlvrgAgt(
			BranchAndFinancialInstitutionIdentification6 dlvrgAgt) {
		this.dlvrgAgt = dlvrgAgt;
	}

	/**
	 *         <pre>
	 * &lt;element name="IssgAgt" 
	 * 				type="camt05200108:BranchAndFinancialInstitutionIdentification6" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private BranchAndFinancialInstitutionIdentification6 issgAgt;

	public BranchAndFinancialInstitutionIdentification6 getIssgAgt() {
		return issgAgt;
	}

	public void setIssgAgt(BranchAndFinancialInstitutionIdentification6 issgAgt) {
		this.issgAgt = issgAgt;
	}

	/**
	 *         <pre>
	 * &lt;element name="SttlmPlc" 
	 * 				type="camt05200108:BranchAndFinancialInstitutionIdentification6" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private BranchAndFinancialInstitutionIdentification6 sttlmPlc;

	public BranchAndFinancialInstitutionIdentification6 getSttlmPlc() {
		return sttlmPlc;
	}

	public void setSttlmPlc(
			BranchAndFinancialInstitutionIdentification6 sttlmPlc) {
		this.sttlmPlc = sttlmPlc;
	}

	/**
	 *         <pre>
	 * &lt;element name="Prtry" 
	 * 				type="camt05200108:ProprietaryAgent4" 
	 * 				minOccurs="0" 
	 * 				maxOccurs="unbounded"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private List<ProprietaryAgent4> prtrys = new ArrayList<ProprietaryAgent4>(0);

	/**
	 * Returns the field itself, not a copy, so entries a caller adds are the ones printValue
	 * writes, and entries appended during parsing show up here at once. There is no setter, and
	 * the list starts as an empty ArrayList, so it is never null.
	 */
	public List<ProprietaryAgent4> getPrtrys() {
		return this.prtrys;
	}

	/**
	 * Maps one child element to a new value object. The integer handed to the parser is the
	 * element's position in the sequence documented on the class, from 0 for InstgAgt up to 11 for
	 * Prtry. Only the first position uses the one-argument allowChild, and every later one passes
	 * -1 with its index. Changing an index changes which position the parser checks the element
	 * against.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String name, String qName) throws SAXException {
		BaseElement child;
		// Children from a namespace other than this element's never reach the name checks and fall
		// straight to null.
		if (parser.isParentUri(uri)) {
			if ("InstgAgt".equals(name) && parser.allowChild(0)) {
				// The chained assignment stores and returns the same instance, so whatever the
				// parser later puts into the returned child is what getInstgAgt sees. If a second
				// InstgAgt were accepted, it would overwrite the field with a fresh object.
				child = instgAgt = new BranchAndFinancialInstitutionIdentification6();
			} else if ("InstdAgt".equals(name) && parser.allowChild(-1, 1)) {
				child = instdAgt = new BranchAndFinancialInstitutionIdentification6();
			} else if ("DbtrAgt".equals(name) && parser.allowChild(-1, 2)) {
				child = dbtrAgt = new BranchAndFinancialInstitutionIdentification6();
			} else if ("CdtrAgt".equals(name) && parser.allowChild(-1, 3)) {
				child = cdtrAgt = new BranchAndFinancialInstitutionIdentification6();
			} else if ("IntrmyAgt1".equals(name) && parser.allowChild(-1, 4)) {
				child = intrmyAgt1 = new BranchAndFinancialInstitutionIdentification6();
			} else if ("IntrmyAgt2".equals(name) && parser.allowChild(-1, 5)) {
				child = intrmyAgt2 = new BranchAndFinancialInstitutionIdentification6();
			} else if ("IntrmyAgt3".equals(name) && parser.allowChild(-1, 6)) {
				child = intrmyAgt3 = new BranchAndFinancialInstitutionIdentification6();
			} else if ("RcvgAgt".equals(name) && parser.allowChild(-1, 7)) {
				child = rcvgAgt = new BranchAndFinancialInstitutionIdentification6();
			} else if ("DlvrgAgt".equals(name) && parser.allowChild(-1, 8)) {
				child = dlvrgAgt = new BranchAndFinancialInstitutionIdentification6();
			} else if ("IssgAgt".equals(name) && parser.allowChild(-1, 9)) {
				child = issgAgt = new BranchAndFinancialInstitutionIdentification6();
			} else if ("SttlmPlc".equals(name) && parser.allowChild(-1, 10)) {
				child = sttlmPlc = new BranchAndFinancialInstitutionIdentification6();
			} else if ("Prtry".equals(name) && parser.allowOrIsChild(-1, 11)) {
				child = new ProprietaryAgent4();
				// Each accepted Prtry is appended rather than assigned, so two Prtry elements
				// yield a list of size 2 in document order. The cast only restates the type
				// created on the line above.
				this.prtrys.add((ProprietaryAgent4) child);
			} else {
				// Reached for an unknown name and also for a known name whose position the parser
				// rejects. For example, a DbtrAgt whose allowChild(-1, 2) returns false matches no
				// later branch and ends here.
				child = null;
			}
		} else {
			child = null;
		}
		return child;
	}

	/**
	 * Writes the slots in the same order as the schema sequence and the indexes in createChild, so
	 * keep these lines in the same order as the index numbers there when adding or moving an
	 * element.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "InstgAgt", instgAgt);
		writer.writeNamespacedElement(null, "InstdAgt", instdAgt);
		writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
		writer.writeNamespacedElement(null, "IntrmyAgt1", intrmyAgt1);
		writer.writeNamespacedElement(null, "IntrmyAgt2", intrmyAgt2);
		writer.writeNamespacedElement(null, "IntrmyAgt3", intrmyAgt3);
		writer.writeNamespacedElement(null, "RcvgAgt", rcvgAgt);
		writer.writeNamespacedElement(null, "DlvrgAgt", dlvrgAgt);
		writer.writeNamespacedElement(null, "IssgAgt", issgAgt);
		writer.writeNamespacedElement(null, "SttlmPlc", sttlmPlc);
		// The repeatable Prtry list is written last, after all single agents, matching its
		// position at index 11.
		writer.writeElements(null, "Prtry", prtrys);
	}

}
