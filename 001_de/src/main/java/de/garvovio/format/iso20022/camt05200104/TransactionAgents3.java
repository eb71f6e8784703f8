/*
 * Models the TransactionAgents3 XML type: nine optional single children, all of type
 * BranchAndFinancialInstitutionIdentification5, followed by a repeatable Prtry list. While
 * parsing, createChild matches each child tag by its local name and asks the parser about its
 * position, 0 to 9. It then stores a new object in the field for that name, or appends a new entry
 * to the list for Prtry. Every child is optional, and unlike the classes that have a required
 * child, this one has no endElement override calling checkLastMandatory. printValue writes the
 * children back in the same position order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

// <xsd:complexType name="TransactionAgents3">
public class TransactionAgents3 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	// <xsd:element name="DbtrAgt" type="BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
	private BranchAndFinancialInstitutionIdentification5 dbtrAgt;

	/**
	 * All nine single-valued agents share one type, so only the field name tells them apart; the
	 * setters simply assign, so they accept an object meant for another agent role without
	 * complaint.
	 */
	public BranchAndFinancialInstitutionIdentification5 getDbtrAgt()
	{
		return dbtrAgt;
	}

	public void setDbtrAgt(BranchAndFinancialInstitutionIdentification5 dbtrAgt)
	{
		this.dbtrAgt = dbtrAgt;
	}

	// <xsd:element name="CdtrAgt" type="BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
	private BranchAndFinancialInstitutionIdentification5 cdtrAgt;

	public BranchAndFinancialInstitutionIdentification5 getCdtrAgt()
	{
		return cdtrAgt;
	}

	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification5 cdtrAgt)
	{
		this.cdtrAgt = cdtrAgt;
	}

	// <xsd:element name="IntrmyAgt1" type="BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
	private BranchAndFinancialInstitutionIdentification5 intrmyAgt1;

	public BranchAndFinancialInstitutionIdentification5 getIntrmyAgt1()
	{
		return intrmyAgt1;
	}

	public void setIntrmyAgt1(BranchAndFinancialInstitutionIdentification5 intrmyAgt1)
	{
		this.intrmyAgt1 = intrmyAgt1;
	}

	// <xsd:element name="IntrmyAgt2" type="BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
	private BranchAndFinancialInstitutionIdentification5 intrmyAgt2;

	public BranchAndFinancialInstitutionIdentification5 getIntrmyAgt2()
	{
		return intrmyAgt2;
	}

	public void setIntrmyAgt2(BranchAndFinancialInstitutionIdentification5 intrmyAgt2)
	{
		this.intrmyAgt2 = intrmyAgt2;
	}

	// <xsd:element name="IntrmyAgt3" type="BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
	private BranchAndFinancialInstitutionIdentification5 intrmyAgt3;

	public BranchAndFinancialInstitutionIdentification5 getIntrmyAgt3()
	{
		return intrmyAgt3;
	}

	public void setIntrmyAgt3(BranchAndFinancialInstitutionIdentification5 intrmyAgt3)
	{
		this.intrmyAgt3 = intrmyAgt3;
	}

	// <xsd:element name="RcvgAgt" type="BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
	private BranchAndFinancialInstitutionIdentification5 rcvgAgt;

	public BranchAndFinancialInstitutionIdentification5 getRcvgAgt()
	{
		return rcvgAgt;
	}

	public void setRcvgAgt(BranchAndFinancialInstitutionIdentification5 rcvgAgt)
	{
		this.rcvgAgt = rcvgAgt;
	}

	// <xsd:element name="DlvrgAgt" type="BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
	private BranchAndFinancialInstitutionIdentification5 dlvrgAgt;

	public BranchAndFinancialInstitutionIdentification5 getDlvrgAgt()
	{
		return dlvrgAgt;
	}

	public void setDlvrgAgt(BranchAndFinancialInstitutionIdentification5 dlvrgAgt)
	{
		this.dlvrgAgt = dlvrgAgt;
	}

	// <xsd:element name="IssgAgt" type="BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
	private BranchAndFinancialInstitutionIdentification5 issgAgt;

	public BranchAndFinancialInstitutionIdentification5 getIssgAgt()
	{
		return issgAgt;
	}

	public void setIssgAgt(BranchAndFinancialInstitutionIdentification5 issgAgt)
	{
		this.issgAgt = issgAgt;
	}

	// <xsd:element name="SttlmPlc" type="BranchAndFinancialInstitutionIdentification5" minOccurs="0"/>
	private BranchAndFinancialInstitutionIdentification5 sttlmPlc;

	public BranchAndFinancialInstitutionIdentification5 getSttlmPlc()
	{
		return sttlmPlc;
	}

	public void setSttlmPlc(BranchAndFinancialInstitutionIdentification5 sttlmPlc)
	{
		this.sttlmPlc = sttlmPlc;
	}

	// <xsd:element name="Prtry" type="ProprietaryAgent3" minOccurs="0" maxOccurs="unbounded"/>
	private List<ProprietaryAgent3> prtrys = new ArrayList<ProprietaryAgent3>(0);

	/**
	 * Returns the live list and offers no setter, so proprietary agents are added through this
	 * list; it starts empty and this class never replaces it.
	 */
	public List<ProprietaryAgent3> getPrtrys()
	{
		return prtrys;
	}

	/**
	 * No child is required, so only a no-argument constructor is offered, and every field starts
	 * null with an empty Prtry list.
	 */
	public TransactionAgents3()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// Children outside the parent's namespace are not matched and end in the null return.
		if (parser.isParentUri(uri))
		{
			// Each name maps to a fixed position, 0 for DbtrAgt up to 9 for Prtry. Positions 0 to
			// 8 all build the same type, so the tag name alone decides which field gets the new
			// object, and a repeat that the parser admits replaces the earlier one.
			if ("DbtrAgt".equals(localName) && parser.allowChild(0))
				return dbtrAgt = new BranchAndFinancialInstitutionIdentification5();
			if ("CdtrAgt".equals(localName) && parser.allowChild(-1, 1))
				return cdtrAgt = new BranchAndFinancialInstitutionIdentification5();
			if ("IntrmyAgt1".equals(localName) && parser.allowChild(-1, 2))
				return intrmyAgt1 = new BranchAndFinancialInstitutionIdentification5();
			if ("IntrmyAgt2".equals(localName) && parser.allowChild(-1, 3))
				return intrmyAgt2 = new BranchAndFinancialInstitutionIdentification5();
			if ("IntrmyAgt3".equals(localName) && parser.allowChild(-1, 4))
				return intrmyAgt3 = new BranchAndFinancialInstitutionIdentification5();
			if ("RcvgAgt".equals(localName) && parser.allowChild(-1, 5))
				return rcvgAgt = new BranchAndFinancialInstitutionIdentification5();
			if ("DlvrgAgt".equals(localName) && parser.allowChild(-1, 6))
				return dlvrgAgt = new BranchAndFinancialInstitutionIdentification5();
			if ("IssgAgt".equals(localName) && parser.allowChild(-1, 7))
				return issgAgt = new BranchAndFinancialInstitutionIdentification5();
			if ("SttlmPlc".equals(localName) && parser.allowChild(-1, 8))
				return sttlmPlc = new BranchAndFinancialInstitutionIdentification5();
			// Prtry is the only repeatable child; each occurrence appends a new ProprietaryAgent3,
			// so the list keeps the order of the document.
			if ("Prtry".equals(localName) && parser.allowOrIsChild(-1, 9))
			{
				ProprietaryAgent3 prtry = new ProprietaryAgent3();
				prtrys.add(prtry);
				return prtry;
			}
		}
		// Reached for unknown names, for foreign namespaces, and when the parser refuses the
		// position.
		return null;
	}

	@Override
	protected void printValue(XmlWriter w)
	{
		// The write order matches the parse positions 0 to 8, so reordering these calls would
		// produce XML whose sequence differs from what createChild expects on reading.
		w.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
		w.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
		w.writeNamespacedElement(null, "IntrmyAgt1", intrmyAgt1);
		w.writeNamespacedElement(null, "IntrmyAgt2", intrmyAgt2);
		w.writeNamespacedElement(null, "IntrmyAgt3", intrmyAgt3);
		w.writeNamespacedElement(null, "RcvgAgt", rcvgAgt);
		w.writeNamespacedElement(null, "DlvrgAgt", dlvrgAgt);
		w.writeNamespacedElement(null, "IssgAgt", issgAgt);
		w.writeNamespacedElement(null, "SttlmPlc", sttlmPlc);
		// The whole Prtry list goes last, after SttlmPlc, which matches its position 9.
		w.writeElements(null, "Prtry", prtrys);
	}
}
