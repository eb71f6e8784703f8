/*
 * Groups the financial-institution agents of a transaction into named roles. These are debtor,
 * creditor, three intermediaries, receiving, delivering and issuing agent and settlement place,
 * followed by a repeating list of proprietary agents. Each single role holds one
 * BranchAndFinancialInstitutionIdentification4 and has both a getter and a setter. The Prtry list
 * is reached only through getPrtrys. createChild assigns each role a position from 0 to 9.
 * printValue writes the children in that same order, so a role's place in createChild and in
 * printValue must change together.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TransactionAgents2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * The nine single roles share one type. Only the element name in createChild and printValue
	 * tells them apart, so setting the wrong role still produces valid-looking output under the
	 * other name.
	 */
	private BranchAndFinancialInstitutionIdentification4 dbtrAgt;
	public BranchAndFinancialInstitutionIdentification4 getDbtrAgt() {
		return dbtrAgt;
	}
	public void setDbtrAgt(BranchAndFinancialInstitutionIdentification4 dbtrAgt) {
		this.dbtrAgt = dbtrAgt;
	}

	private BranchAndFinancialInstitutionIdentification4 cdtrAgt;
	public BranchAndFinancialInstitutionIdentification4 getCdtrAgt() {
		return cdtrAgt;
	}
	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification4 cdtrAgt) {
		this.cdtrAgt = cdtrAgt;
	}

	private BranchAndFinancialInstitutionIdentification4 intrmyAgt1;
	public BranchAndFinancialInstitutionIdentification4 getIntrmyAgt1() {
		return intrmyAgt1;
	}
	public void setIntrmyAgt1(BranchAndFinancialInstitutionIdentification4 intrmyAgt1) {
		this.intrmyAgt1 = intrmyAgt1;
	}

	private BranchAndFinancialInstitutionIdentification4 intrmyAgt2;
	public BranchAndFinancialInstitutionIdentification4 getIntrmyAgt2() {
		return intrmyAgt2;
	}
	public void setIntrmyAgt2(BranchAndFinancialInstitutionIdentification4 intrmyAgt2) {
		this.intrmyAgt2 = intrmyAgt2;
	}

	private BranchAndFinancialInstitutionIdentification4 intrmyAgt3;
	public BranchAndFinancialInstitutionIdentification4 getIntrmyAgt3() {
		return intrmyAgt3;
	}
	public void setIntrmyAgt3(BranchAndFinancialInstitutionIdentification4 intrmyAgt3) {
		this.intrmyAgt3 = intrmyAgt3;
	}

	private BranchAndFinancialInstitutionIdentification4 rcvgAgt;
	public BranchAndFinancialInstitutionIdentification4 getRcvgAgt() {
		return rcvgAgt;
	}
	public void setRcvgAgt(BranchAndFinancialInstitutionIdentification4 rcvgAgt) {
		this.rcvgAgt = rcvgAgt;
	}

	private BranchAndFinancialInstitutionIdentification4 dlvrgAgt;
	public BranchAndFinancialInstitutionIdentification4 getDlvrgAgt() {
		return dlvrgAgt;
	}
	public void setDlvrgAgt(BranchAndFinancialInstitutionIdentification4 dlvrgAgt) {
		this.dlvrgAgt = dlvrgAgt;
	}

	private BranchAndFinancialInstitutionIdentification4 issgAgt;
	public BranchAndFinancialInstitutionIdentification4 getIssgAgt() {
		return issgAgt;
	}
	public void setIssgAgt(BranchAndFinancialInstitutionIdentification4 issgAgt) {
		this.issgAgt = issgAgt;
	}

	private BranchAndFinancialInstitutionIdentification4 sttlmPlc;
	public BranchAndFinancialInstitutionIdentification4 getSttlmPlc() {
		return sttlmPlc;
	}
	public void setSttlmPlc(BranchAndFinancialInstitutionIdentification4 sttlmPlc) {
		this.sttlmPlc = sttlmPlc;
	}

	/**
	 * Starts empty with capacity 0. It has no setter, so entries are added by parsing or through
	 * the list getPrtrys returns.
	 */
	private java.util.List<ProprietaryAgent2> prtrys = new java.util.ArrayList<ProprietaryAgent2>(0);
	public java.util.List<ProprietaryAgent2> getPrtrys() {
		return prtrys;
	}

	public TransactionAgents2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// DbtrAgt, at position 0, is the only role checked with a single argument. Every later
			// role passes -1 with its position.
			if("DbtrAgt".equals(localName) && parser.allowChild(0)) {
				return dbtrAgt = new BranchAndFinancialInstitutionIdentification4();
			} else if("CdtrAgt".equals(localName) && parser.allowChild(-1, 1)) {
				return cdtrAgt = new BranchAndFinancialInstitutionIdentification4();
			} else if("IntrmyAgt1".equals(localName) && parser.allowChild(-1, 2)) {
				return intrmyAgt1 = new BranchAndFinancialInstitutionIdentification4();
			} else if("IntrmyAgt2".equals(localName) && parser.allowChild(-1, 3)) {
				return intrmyAgt2 = new BranchAndFinancialInstitutionIdentification4();
			} else if("IntrmyAgt3".equals(localName) && parser.allowChild(-1, 4)) {
				return intrmyAgt3 = new BranchAndFinancialInstitutionIdentification4();
			} else if("RcvgAgt".equals(localName) && parser.allowChild(-1, 5)) {
				return rcvgAgt = new BranchAndFinancialInstitutionIdentification4();
			} else if("DlvrgAgt".equals(localName) && parser.allowChild(-1, 6)) {
				return dlvrgAgt = new BranchAndFinancialInstitutionIdentification4();
			} else if("IssgAgt".equals(localName) && parser.allowChild(-1, 7)) {
				return issgAgt = new BranchAndFinancialInstitutionIdentification4();
			} else if("SttlmPlc".equals(localName) && parser.allowChild(-1, 8)) {
				return sttlmPlc = new BranchAndFinancialInstitutionIdentification4();
			} else if("Prtry".equals(localName) && parser.allowOrIsChild(-1, 9)) {
				ProprietaryAgent2 result = new ProprietaryAgent2();
				prtrys.add(result);
				return result;
			}
		}
		return null;
	}

	/**
	 * Writes the roles in position order and the Prtry list last. There is no endElement override,
	 * so closing the element runs no mandatory-child check.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
		writer.writeNamespacedElement(null, "IntrmyAgt1", intrmyAgt1);
		writer.writeNamespacedElement(null, "IntrmyAgt2", intrmyAgt2);
		writer.writeNamespacedElement(null, "IntrmyAgt3", intrmyAgt3);
		writer.writeNamespacedElement(null, "RcvgAgt", rcvgAgt);
		writer.writeNamespacedElement(null, "DlvrgAgt", dlvrgAgt);
		writer.writeNamespacedElement(null, "IssgAgt", issgAgt);
		writer.writeNamespacedElement(null, "SttlmPlc", sttlmPlc);
		writer.writeElements(null, "Prtry", prtrys);
	}
}
