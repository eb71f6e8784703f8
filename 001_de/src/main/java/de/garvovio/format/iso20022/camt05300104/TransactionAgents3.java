/*
 * Binds an element whose children are nine agent entries of one type plus a repeatable Prtry list.
 * createChild matches each local name to its own field, creates a fresh
 * BranchAndFinancialInstitutionIdentification5, stores it and returns it, so the parser fills the
 * same instance the getter later returns. printValue emits the fields in the order of their parse
 * indices 0 to 8, then the Prtry list under index 9. No endElement is defined here, so this class
 * makes no checkLastMandatory call.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TransactionAgents3 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	/**
	 * All nine single-valued fields share one type, so only the local name decides which field a
	 * parsed child lands in.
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
	public BranchAndFinancialInstitutionIdentification5 getDbtrAgt()
	{
		return dbtrAgt;
	}
	public void setDbtrAgt(BranchAndFinancialInstitutionIdentification5 dbtrAgt)
	{
		this.dbtrAgt = dbtrAgt;
	}
	public BranchAndFinancialInstitutionIdentification5 getCdtrAgt()
	{
		return cdtrAgt;
	}
	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification5 cdtrAgt)
	{
		this.cdtrAgt = cdtrAgt;
	}
	public BranchAndFinancialInstitutionIdentification5 getIntrmyAgt1()
	{
		return intrmyAgt1;
	}
	public void setIntrmyAgt1(BranchAndFinancialInstitutionIdentification5 intrmyAgt1)
	{
		this.intrmyAgt1 = intrmyAgt1;
	}
	public BranchAndFinancialInstitutionIdentification5 getIntrmyAgt2()
	{
		return intrmyAgt2;
	}
	public void setIntrmyAgt2(BranchAndFinancialInstitutionIdentification5 intrmyAgt2)
	{
		this.intrmyAgt2 = intrmyAgt2;
	}
	public BranchAndFinancialInstitutionIdentification5 getIntrmyAgt3()
	{
		return intrmyAgt3;
	}
	public void setIntrmyAgt3(BranchAndFinancialInstitutionIdentification5 intrmyAgt3)
	{
		this.intrmyAgt3 = intrmyAgt3;
	}
	public BranchAndFinancialInstitutionIdentification5 getRcvgAgt()
	{
		return rcvgAgt;
	}
	public void setRcvgAgt(BranchAndFinancialInstitutionIdentification5 rcvgAgt)
	{
		this.rcvgAgt = rcvgAgt;
	}
	public BranchAndFinancialInstitutionIdentification5 getDlvrgAgt()
	{
		return dlvrgAgt;
	}
	public void setDlvrgAgt(BranchAndFinancialInstitutionIdentification5 dlvrgAgt)
	{
		this.dlvrgAgt = dlvrgAgt;
	}
	public BranchAndFinancialInstitutionIdentification5 getIssgAgt()
	{
		return issgAgt;
	}
	public void setIssgAgt(BranchAndFinancialInstitutionIdentification5 issgAgt)
	{
		this.issgAgt = issgAgt;
	}
	public BranchAndFinancialInstitutionIdentification5 getSttlmPlc()
	{
		return sttlmPlc;
	}
	public void setSttlmPlc(BranchAndFinancialInstitutionIdentification5 sttlmPlc)
	{
		this.sttlmPlc = sttlmPlc;
	}
	/**
	 * Starts empty with no setter; getPrtrys hands out this list itself, so additions made through
	 * it are included when printValue writes the Prtry entries.
	 */
	private List<ProprietaryAgent3> prtrys = new ArrayList<>(0);
	public List<ProprietaryAgent3> getPrtrys()
	{
		return prtrys;
	}
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName,
			final String qName) throws SAXException
	{
		// When isParentUri rejects the uri, none of the names is tested and the method returns
		// null.
		if(parser.isParentUri(uri))
		{
			// DbtrAgt is checked with index 0 alone, while each later single child passes -1 with
			// its position, from 1 for CdtrAgt up to 8 for SttlmPlc.
			if("DbtrAgt".equals(localName) && parser.allowChild(0))
				return this.dbtrAgt = new BranchAndFinancialInstitutionIdentification5();
			if("CdtrAgt".equals(localName) && parser.allowChild(-1,1))
				return this.cdtrAgt = new BranchAndFinancialInstitutionIdentification5();
			if("IntrmyAgt1".equals(localName) && parser.allowChild(-1,2))
				return this.intrmyAgt1 = new BranchAndFinancialInstitutionIdentification5();
			if("IntrmyAgt2".equals(localName) && parser.allowChild(-1,3))
				return this.intrmyAgt2 = new BranchAndFinancialInstitutionIdentification5();
			if("IntrmyAgt3".equals(localName) && parser.allowChild(-1,4))
				return this.intrmyAgt3 = new BranchAndFinancialInstitutionIdentification5();
			if("RcvgAgt".equals(localName) && parser.allowChild(-1,5))
				return this.rcvgAgt = new BranchAndFinancialInstitutionIdentification5();
			if("DlvrgAgt".equals(localName) && parser.allowChild(-1,6))
				return this.dlvrgAgt = new BranchAndFinancialInstitutionIdentification5();
			if("IssgAgt".equals(localName) && parser.allowChild(-1,7))
				return this.issgAgt = new BranchAndFinancialInstitutionIdentification5();
			if("SttlmPlc".equals(localName) && parser.allowChild(-1,8))
				return this.sttlmPlc = new BranchAndFinancialInstitutionIdentification5();
			// Prtry uses allowOrIsChild instead of allowChild and appends on each match, so two
			// Prtry elements produce two list entries in document order.
			if("Prtry".equals(localName) && parser.allowOrIsChild(-1,9))
			{
				ProprietaryAgent3 child;
				prtrys.add(child = new ProprietaryAgent3());
				return child;
			}
		}
		return null;
	}
	@Override
	protected void printValue(final XmlWriter writer)
	{
		// Writes in the same order as the parse indices, so an object read from XML prints its
		// children back in that sequence, e.g. DbtrAgt before CdtrAgt before IntrmyAgt1.
		writer.writeNamespacedElement(null, "DbtrAgt", this.dbtrAgt);
		writer.writeNamespacedElement(null, "CdtrAgt", this.cdtrAgt);
		writer.writeNamespacedElement(null, "IntrmyAgt1", this.intrmyAgt1);
		writer.writeNamespacedElement(null, "IntrmyAgt2", this.intrmyAgt2);
		writer.writeNamespacedElement(null, "IntrmyAgt3", this.intrmyAgt3);
		writer.writeNamespacedElement(null, "RcvgAgt", this.rcvgAgt);
		writer.writeNamespacedElement(null, "DlvrgAgt", this.dlvrgAgt);
		writer.writeNamespacedElement(null, "IssgAgt", this.issgAgt);
		writer.writeNamespacedElement(null, "SttlmPlc", this.sttlmPlc);
		writer.writeElements(null, "Prtry",prtrys);
	}
}
