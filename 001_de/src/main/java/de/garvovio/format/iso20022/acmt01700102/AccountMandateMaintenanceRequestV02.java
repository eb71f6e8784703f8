/*
 * Represents an account mandate maintenance request as a tree of child elements, covering
 * references, sender, contract dates, master agreement, account entries, servicer, organisation,
 * mandates, groups, extra message information, digital signatures and supplementary data. Single
 * children are kept in fields. Repeatable ones are kept in lists that createChild appends to as
 * each tag opens. printValue writes every child back in the order of the positions passed to the
 * parser, and endElement runs a final check after the closing tag.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AccountMandateMaintenanceRequestV02 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private References4 refs;
	public References4 getRefs() { return refs; }
	private OrganisationIdentification8 fr;
	public OrganisationIdentification8 getFr() { return fr; }
	public void setFr(OrganisationIdentification8 value) { this.fr = value; }
	private AccountContract2 ctrctDts;
	public AccountContract2 getCtrctDts() { return ctrctDts; }
	public void setCtrctDts(AccountContract2 value) { this.ctrctDts = value; }
	private ContractDocument1 undrlygMstrAgrmt;
	public ContractDocument1 getUndrlygMstrAgrmt() { return undrlygMstrAgrmt; }
	public void setUndrlygMstrAgrmt(ContractDocument1 value) { this.undrlygMstrAgrmt = value; }
	/**
	 * Initial capacities of 1 here and for mndts, and 0 for the other lists, only size the backing
	 * arrays; every list starts empty.
	 */
	private List<AccountForAction1> acctIds = new ArrayList<>(1);
	public List<AccountForAction1> getAcctIds() { return acctIds; }
	private BranchAndFinancialInstitutionIdentification5 acctSvcrId;
	public BranchAndFinancialInstitutionIdentification5 getAcctSvcrId() { return acctSvcrId; }
	private Organisation14 orgId;
	public Organisation14 getOrgId() { return orgId; }
	private List<OperationMandate3> mndts = new ArrayList<>(1);
	public List<OperationMandate3> getMndts() { return mndts; }
	private List<Group2> grps = new ArrayList<>(0);
	public List<Group2> getGrps() { return grps; }
	private AdditionalInformation5 addtlMsgInf;
	public AdditionalInformation5 getAddtlMsgInf() { return addtlMsgInf; }
	public void setAddtlMsgInf(AdditionalInformation5 value) { this.addtlMsgInf = value; }
	private List<PartyAndSignature2> dgtlSgntrs = new ArrayList<>(0);
	public List<PartyAndSignature2> getDgtlSgntrs() { return dgtlSgntrs; }
	private List<SupplementaryData1> splmtryDatas = new ArrayList<>(0);
	public List<SupplementaryData1> getSplmtryDatas() { return splmtryDatas; }
	/**
	 * Sets only refs, acctSvcrId and orgId. Other single fields go through setters. Lists are
	 * filled through their getters, which return the live lists.
	 */
	public AccountMandateMaintenanceRequestV02(References4 refs, BranchAndFinancialInstitutionIdentification5 acctSvcrId, Organisation14 orgId)
	{
		this.refs = refs;
		this.acctSvcrId = acctSvcrId;
		this.orgId = orgId;
	}
	public AccountMandateMaintenanceRequestV02() {}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Refs".equals(localName))
			{
				if (parser.allowChild(0))
				{
					return refs = new References4();
				}
			}
			else if ("Fr".equals(localName))
			{
				if (parser.allowChild(1))
				{
					return fr = new OrganisationIdentification8();
				}
			}
			else if ("CtrctDts".equals(localName))
			{
				// With two arguments, the last is the element's place in the write order (CtrctDts
				// is third, so 2), and the first is handed to the parser as given.
				if (parser.allowChild(0, 2))
				{
					return ctrctDts = new AccountContract2();
				}
			}
			else if ("UndrlygMstrAgrmt".equals(localName))
			{
				if (parser.allowChild(0, 3))
				{
					return undrlygMstrAgrmt = new ContractDocument1();
				}
			}
			else if ("AcctId".equals(localName))
			{
				// Repeatable elements use allowOrIsChild. Each accepted AcctId appends a fresh
				// AccountForAction1 to acctIds in document order and returns that same object.
				if (parser.allowOrIsChild(0, 4))
				{
					AccountForAction1 value = new AccountForAction1();
					acctIds.add(value);
					return value;
				}
			}
			else if ("AcctSvcrId".equals(localName))
			{
				if (parser.allowChild(5))
				{
					return acctSvcrId = new BranchAndFinancialInstitutionIdentification5();
				}
			}
			else if ("OrgId".equals(localName))
			{
				if (parser.allowChild(6))
				{
					return orgId = new Organisation14();
				}
			}
			else if ("Mndt".equals(localName))
			{
				// Mndt is the last element checked with a single position; its index 7 reappears
				// as the first argument of every element after it.
				if (parser.allowOrIsChild(7))
				{
					OperationMandate3 value = new OperationMandate3();
					mndts.add(value);
					return value;
				}
			}
			else if ("Grp".equals(localName))
			{
				if (parser.allowOrIsChild(8))
				{
					Group2 value = new Group2();
					grps.add(value);
					return value;
				}
			}
			else if ("AddtlMsgInf".equals(localName))
			{
				// AddtlMsgInf, DgtlSgntr and SplmtryData all pass 7, Mndt's position, first. Their
				// last argument continues the write order at 9, 10 and 11.
				if (parser.allowChild(7, 9))
				{
					return addtlMsgInf = new AdditionalInformation5();
				}
			}
			else if ("DgtlSgntr".equals(localName))
			{
				if (parser.allowOrIsChild(7, 10))
				{
					PartyAndSignature2 value = new PartyAndSignature2();
					dgtlSgntrs.add(value);
					return value;
				}
			}
			else if ("SplmtryData".equals(localName))
			{
				if (parser.allowOrIsChild(7, 11))
				{
					SupplementaryData1 value = new SupplementaryData1();
					splmtryDatas.add(value);
					return value;
				}
			}
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// 7 is the same position Mndt uses in createChild.
		parser.checkLastMandatory(7);
	}
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Refs", refs);
		writer.writeNamespacedElement(null, "Fr", fr);
		writer.writeNamespacedElement(null, "CtrctDts", ctrctDts);
		writer.writeNamespacedElement(null, "UndrlygMstrAgrmt", undrlygMstrAgrmt);
		// Lists go through writeElements, which gets the tag name once for all entries; single
		// fields go through writeNamespacedElement.
		writer.writeElements(null, "AcctId", acctIds);
		writer.writeNamespacedElement(null, "AcctSvcrId", acctSvcrId);
		writer.writeNamespacedElement(null, "OrgId", orgId);
		writer.writeElements(null, "Mndt", mndts);
		writer.writeElements(null, "Grp", grps);
		writer.writeNamespacedElement(null, "AddtlMsgInf", addtlMsgInf);
		writer.writeElements(null, "DgtlSgntr", dgtlSgntrs);
		writer.writeElements(null, "SplmtryData", splmtryDatas);
	}
}
