package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Holds up to eleven single agent identifications and any number of proprietary agents. They are
 * read from and written to XML in one fixed order.
 */
public class TransactionAgents5 
extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private BranchAndFinancialInstitutionIdentification6 instgAgt;	
	private BranchAndFinancialInstitutionIdentification6 instdAgt;	
	private BranchAndFinancialInstitutionIdentification6 dbtrAgt;	
	private BranchAndFinancialInstitutionIdentification6 cdtrAgt;	
	private BranchAndFinancialInstitutionIdentification6 intrmyAgt1;	
	private BranchAndFinancialInstitutionIdentification6 intrmyAgt2;	
	private BranchAndFinancialInstitutionIdentification6 intrmyAgt3;	
	private BranchAndFinancialInstitutionIdentification6 rcvgAgt;	
	private BranchAndFinancialInstitutionIdentification6 dlvrgAgt;	
	private BranchAndFinancialInstitutionIdentification6 issgAgt;	
	private BranchAndFinancialInstitutionIdentification6 sttlmPlc;	
	
	
	/** Get Instructing agent.
	 * 
	 * @return parameter for instgAgt
	 */
	public BranchAndFinancialInstitutionIdentification6 getInstgAgt()
	{
		return instgAgt;
	}
		
	/** Set Instructing agent.
	 *
	 * @param instgAgt parameter for instgAgt
	 */
	public void setInstgAgt(BranchAndFinancialInstitutionIdentification6 instgAgt)
	{
		this.instgAgt = instgAgt;
	}
	
	/** Get Instructed agent.
	 * 
	 * @return parameter for instdAgt
	 */
	public BranchAndFinancialInstitutionIdentification6 getInstdAgt()
	{
		return instdAgt;
	}
		
	/** Set Instructed agent.
	 *
	 * @param instdAgt parameter for instdAgt
	 */
	public void setInstdAgt(BranchAndFinancialInstitutionIdentification6 instdAgt)
	{
		this.instdAgt = instdAgt;
	}
	
	/** Get Debtor agent.
	 * 
	 * @return parameter for dbtrAgt
	 */
	public BranchAndFinancialInstitutionIdentification6 getDbtrAgt()
	{
		return dbtrAgt;
	}
		
	/** Set Debtor agent.
	 *
	 * @param dbtrAgt parameter for dbtrAgt
	 */
	public void setDbtrAgt(BranchAndFinancialInstitutionIdentification6 dbtrAgt)
	{
		this.dbtrAgt = dbtrAgt;
	}
	
	/** Get Creditor agent.
	 * 
	 * @return parameter for cdtrAgt
	 */
	public BranchAndFinancialInstitutionIdentification6 getCdtrAgt()
	{
		return cdtrAgt;
	}
		
	/** Set Creditor agent.
	 *
	 * @param cdtrAgt parameter for cdtrAgt
	 */
	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification6 cdtrAgt)
	{
		this.cdtrAgt = cdtrAgt;
	}
	
	/** Get Intermediary agent 1.
	 * 
	 * @return parameter for intrmyAgt1
	 */
	public BranchAndFinancialInstitutionIdentification6 getIntrmyAgt1()
	{
		return intrmyAgt1;
	}
		
	/** Set Intermediary agent 1.
	 *
	 * @param intrmyAgt1 parameter for intrmyAgt1
	 */
	public void setIntrmyAgt1(BranchAndFinancialInstitutionIdentification6 intrmyAgt1)
	{
		this.intrmyAgt1 = intrmyAgt1;
	}
	
	/** Get Intermediary agent 2.
	 * 
	 * @return parameter for intrmyAgt2
	 */
	public BranchAndFinancialInstitutionIdentification6 getIntrmyAgt2()
	{
		return intrmyAgt2;
	}
		
	/** Set Intermediary agent 2.
	 *
	 * @param intrmyAgt2 parameter for intrmyAgt2
	 */
	public void setIntrmyAgt2(BranchAndFinancialInstitutionIdentification6 intrmyAgt2)
	{
		this.intrmyAgt2 = intrmyAgt2;
	}
	
	/** Get Intermediary agent 3.
	 * 
	 * @return parameter for intrmyAgt3
	 */
	public BranchAndFinancialInstitutionIdentification6 getIntrmyAgt3()
	{
		return intrmyAgt3;
	}
		
	/** Set Intermediary agent 3.
	 *
	 * @param intrmyAgt3 parameter for intrmyAgt3
	 */
	public void setIntrmyAgt3(BranchAndFinancialInstitutionIdentification6 intrmyAgt3)
	{
		this.intrmyAgt3 = intrmyAgt3;
	}
	
	/** Get Receiving agent.
	 * 
	 * @return parameter for rcvgAgt
	 */
	public BranchAndFinancialInstitutionIdentification6 getRcvgAgt()
	{
		return rcvgAgt;
	}
		
	/** Set Receiving agent.
	 *
	 * @param rcvgAgt parameter for rcvgAgt
	 */
	public void setRcvgAgt(BranchAndFinancialInstitutionIdentification6 rcvgAgt)
	{
		this.rcvgAgt = rcvgAgt;
	}
	
	/** Get Delivering agent.
	 * 
	 * @return parameter for dlvrgAgt
	 */
	public BranchAndFinancialInstitutionIdentification6 getDlvrgAgt()
	{
		return dlvrgAgt;
	}
		
	/** Set Delivering agent.
	 *
	 * @param dlvrgAgt parameter for dlvrgAgt
	 */
	public void setDlvrgAgt(BranchAndFinancialInstitutionIdentification6 dlvrgAgt)
	{
		this.dlvrgAgt = dlvrgAgt;
	}
	
	/** Get Issuing agent.
	 * 
	 * @return parameter for issgAgt
	 */
	public BranchAndFinancialInstitutionIdentification6 getIssgAgt()
	{
		return issgAgt;
	}
		
	/** Set Issuing agent.
	 *
	 * @param issgAgt parameter for issgAgt
	 */
	public void setIssgAgt(BranchAndFinancialInstitutionIdentification6 issgAgt)
	{
		this.issgAgt = issgAgt;
	}
	
	/** Get Settlement place.
	 * 
	 * @return parameter for sttlmPlc
	 */
	public BranchAndFinancialInstitutionIdentification6 getSttlmPlc()
	{
		return sttlmPlc;
	}
		
	/** Set Settlement place.
	 *
	 * @param sttlmPlc parameter for sttlmPlc
	 */
	public void setSttlmPlc(BranchAndFinancialInstitutionIdentification6 sttlmPlc)
	{
		this.sttlmPlc = sttlmPlc;
	}
	
	/**
	 * Starts empty rather than null, so callers and printValue can iterate it without a check.
	 * There is no setter, so callers add to the returned list itself.
	 */
	private List<ProprietaryAgent4> prtrys = new ArrayList<ProprietaryAgent4>(0);
	
	/** Get Proprietary agent.
	 * 
	 * @return parameter for prtrys
	 */
	public List<ProprietaryAgent4> getPrtrys()
	{
		// Returns the live list, not a copy, so changes made through it show up in the next write.
		return prtrys;
	}
	
			
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String prefix)
	throws SAXException
	{
		// Children from another namespace are not handled here; returning null leaves them to the
		// parser.
		if (!parser.isParentUri(uri))
			return null;
		// Each branch stores the new element in its field before returning it, so the parser fills
		// in the same instance this object holds. A second element of the same name, if let
		// through, replaces the earlier one.
		if ("InstgAgt".equals(name) && parser.allowChild(0)) return instgAgt = new BranchAndFinancialInstitutionIdentification6();
		// The last argument is the position in the sequence, from InstgAgt 0 through Prtry 11. It
		// must stay in step with the write order in printValue, so adding or moving an element
		// means renumbering every later branch.
		if ("InstdAgt".equals(name) && parser.allowChild(-1,1)) return instdAgt = new BranchAndFinancialInstitutionIdentification6();
		if ("DbtrAgt".equals(name) && parser.allowChild(-1,2)) return dbtrAgt = new BranchAndFinancialInstitutionIdentification6();
		if ("CdtrAgt".equals(name) && parser.allowChild(-1,3)) return cdtrAgt = new BranchAndFinancialInstitutionIdentification6();
		if ("IntrmyAgt1".equals(name) && parser.allowChild(-1,4)) return intrmyAgt1 = new BranchAndFinancialInstitutionIdentification6();
		if ("IntrmyAgt2".equals(name) && parser.allowChild(-1,5)) return intrmyAgt2 = new BranchAndFinancialInstitutionIdentification6();
		if ("IntrmyAgt3".equals(name) && parser.allowChild(-1,6)) return intrmyAgt3 = new BranchAndFinancialInstitutionIdentification6();
		if ("RcvgAgt".equals(name) && parser.allowChild(-1,7)) return rcvgAgt = new BranchAndFinancialInstitutionIdentification6();
		if ("DlvrgAgt".equals(name) && parser.allowChild(-1,8)) return dlvrgAgt = new BranchAndFinancialInstitutionIdentification6();
		if ("IssgAgt".equals(name) && parser.allowChild(-1,9)) return issgAgt = new BranchAndFinancialInstitutionIdentification6();
		if ("SttlmPlc".equals(name) && parser.allowChild(-1,10)) return sttlmPlc = new BranchAndFinancialInstitutionIdentification6();
		// Prtry may repeat, so each occurrence appends a fresh instance to the list instead of
		// overwriting a field. The list keeps document order.
		if ("Prtry".equals(name) && parser.allowOrIsChild(-1,11))
		{
			ProprietaryAgent4 value = new ProprietaryAgent4();
			prtrys.add(value);
			return value;
		}
		// Unknown names, or names in a position the parser refuses, fall through to null.
		return null;
	}
	
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		// Keep this write order in step with the position indices in createChild.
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
		writer.writeElements(null, "Prtry", prtrys);
	}
	
	
}
