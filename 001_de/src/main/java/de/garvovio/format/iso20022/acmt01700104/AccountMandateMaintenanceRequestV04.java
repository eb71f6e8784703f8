/*
 * Models the whole mandate maintenance request: references, sender, contract dates, master
 * agreement, accounts, servicer, organisation, mandates, groups, extra information, signatures and
 * supplementary data. Single children are kept in fields and repeating children are appended to
 * lists. Each child is created in createChild when its local name matches in the parent's
 * namespace and the parser admits it at that point. endElement then has the parser check the
 * mandatory children, and printValue writes everything back in the same order, writing lists with
 * writeElements.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 *XML type Acmt017_00104.AccountMandateMaintenanceRequestV04.
 */
public class AccountMandateMaintenanceRequestV04 extends BaseElement {
	private static final long serialVersionUID = 1L;

	public References4 getRefs() {
		return refs;
	}

	private References4 refs;

	public OrganisationIdentification39 getFr() {
		return fr;
	}

	public void setFr(OrganisationIdentification39 fr) {
		this.fr = fr;
	}

	public AccountContract2 getCtrctDts() {
		return ctrctDts;
	}

	public void setCtrctDts(AccountContract2 ctrctDts) {
		this.ctrctDts = ctrctDts;
	}

	public ContractDocument1 getUndrlygMstrAgrmt() {
		return undrlygMstrAgrmt;
	}

	public void setUndrlygMstrAgrmt(ContractDocument1 undrlygMstrAgrmt) {
		this.undrlygMstrAgrmt = undrlygMstrAgrmt;
	}

	private OrganisationIdentification39 fr;
	private AccountContract2 ctrctDts;
	private ContractDocument1 undrlygMstrAgrmt;

	public List<AccountForAction1> getAcctIds() {
		return acctIds;
	}

	public BranchAndFinancialInstitutionIdentification8 getAcctSvcrId() {
		return acctSvcrId;
	}

	public Organisation44 getOrgId() {
		return orgId;
	}

	/**
	 * Lists start empty and grow by one entry per repeated child; the getters return these same
	 * list objects, so callers add entries through them.
	 */
	private List<AccountForAction1> acctIds=new ArrayList<AccountForAction1>(1);
	private BranchAndFinancialInstitutionIdentification8 acctSvcrId;
	private Organisation44 orgId;

	public List<OperationMandate6> getMndts() {
		return mndts;
	}

	private List<OperationMandate6> mndts=new ArrayList<OperationMandate6>(1);

	public List<Group5> getGrps() {
		return grps;
	}

	public AdditionalInformation5 getAddtlMsgInf() {
		return addtlMsgInf;
	}

	public void setAddtlMsgInf(AdditionalInformation5 addtlMsgInf) {
		this.addtlMsgInf = addtlMsgInf;
	}

	private List<Group5> grps=new ArrayList<Group5>(0);
	private AdditionalInformation5 addtlMsgInf;

	public List<PartyAndSignature4> getDgtlSgntrs() {
		return dgtlSgntrs;
	}

	private List<PartyAndSignature4> dgtlSgntrs=new ArrayList<PartyAndSignature4>(0);

	public List<SupplementaryData1> getSplmtryDatas() {
		return splmtryDatas;
	}

	private List<SupplementaryData1> splmtryDatas=new ArrayList<SupplementaryData1>(0);

	/**
	 * Sets only the references, servicer and organisation; the other single fields stay null and
	 * the lists stay empty until they are set or filled.
	 */
	public AccountMandateMaintenanceRequestV04(References4 refs, BranchAndFinancialInstitutionIdentification8 acctSvcrId, Organisation44 orgId) {
		this.refs=refs;
		this.acctSvcrId=acctSvcrId;
		this.orgId=orgId;
	}

	public AccountMandateMaintenanceRequestV04() {
		//nothing to do
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		if(parser.isParentUri(uri)){
			if("Refs".equals(localName)	&&	parser.allowChild(0)){
				return refs=new References4();
			}
			if("Fr".equals(localName)	&&	parser.allowChild(1)){
				return fr=new OrganisationIdentification39();
			}
			if("CtrctDts".equals(localName)	&&	parser.allowChild(0,2)){
				return ctrctDts=new AccountContract2();
			}
			if("UndrlygMstrAgrmt".equals(localName)	&&	parser.allowChild(0,3)){
				return undrlygMstrAgrmt=new ContractDocument1();
			}
			// Repeating children use allowOrIsChild rather than allowChild, and each match appends
			// a new entry to its list instead of replacing a field.
			if("AcctId".equals(localName)	&&	parser.allowOrIsChild(0,4)){
				AccountForAction1 result=new AccountForAction1();
				acctIds.add(result);
				return result;
			}
			if("AcctSvcrId".equals(localName)	&&	parser.allowChild(5)){
				return acctSvcrId=new BranchAndFinancialInstitutionIdentification8();
			}
			if("OrgId".equals(localName)	&&	parser.allowChild(6)){
				return orgId=new Organisation44();
			}
			// Mndt's index 7 reappears as the first argument for AddtlMsgInf, DgtlSgntr and
			// SplmtryData, and in the check in endElement.
			if("Mndt".equals(localName)	&&	parser.allowOrIsChild(7)){
				OperationMandate6 result=new OperationMandate6();
				mndts.add(result);
				return result;
			}
			if("Grp".equals(localName)	&&	parser.allowOrIsChild(8)){
				Group5 result=new Group5();
				grps.add(result);
				return result;
			}
			if("AddtlMsgInf".equals(localName)	&&	parser.allowChild(7,9)){
				return addtlMsgInf=new AdditionalInformation5();
			}
			if("DgtlSgntr".equals(localName)	&&	parser.allowOrIsChild(7,10)){
				PartyAndSignature4 result=new PartyAndSignature4();
				dgtlSgntrs.add(result);
				return result;
			}
			if("SplmtryData".equals(localName)	&&	parser.allowOrIsChild(7,11)){
				SupplementaryData1 result=new SupplementaryData1();
				splmtryDatas.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Runs once all children were read, passing 7, the index Mndt was tested with.
		parser.checkLastMandatory(7);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order mirrors the order of the name tests in createChild, so a parsed request
		// is written back with its children in that order.
		writer.writeNamespacedElement(null, "Refs", refs);
		writer.writeNamespacedElement(null, "Fr", fr);
		writer.writeNamespacedElement(null, "CtrctDts", ctrctDts);
		writer.writeNamespacedElement(null, "UndrlygMstrAgrmt", undrlygMstrAgrmt);
		// writeElements emits one AcctId element per list entry, and nothing for an empty list.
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
