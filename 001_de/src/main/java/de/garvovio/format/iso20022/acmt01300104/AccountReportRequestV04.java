package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Request message with mandatory Refs, AcctSvcrId and OrgId. AcctId, DgtlSgntr and SplmtryData may
 * repeat.
 */
public class AccountReportRequestV04 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * <table>
	 * <caption>Refs element</caption>
	 * <tr>
	 *   <th>Level</th>
	 *   <th>Type</th>
	 *   <th>Cardinality</th>
	 * </tr>
	 * <tr>
	 *   <td>1</td>
	 *   <td>References4</td>
	 *   <td>[1..1]</td>
	 * </tr>
	 * </table> 
	 */
	private References4 refs;
	
	/**
	 * @return the refs
	 */
	public References4 getRefs() {
		return refs;
	}

	/**
	 * <table>
	 * <caption>Fr element</caption>
	 * <tr>
	 *   <th>Level</th>
	 *   <th>Type</th>
	 *   <th>Cardinality</th>
	 * </tr>
	 * <tr>
	 *   <td>1</td>
	 *   <td>OrganisationIdentification39</td>
	 *   <td>[0..1]</td>
	 * </tr>
	 * </table> 
	 */
	private OrganisationIdentification39 fr;
	
	/**
	 * @return the fr
	 */
	public OrganisationIdentification39 getFr() {
		return fr;
	}

	/**
	 * @param fr the fr
	 */
	public void setFr(OrganisationIdentification39 fr) {
		this.fr = fr;
	}

	/**
	 * The getters return these lists themselves, not copies. There are no setters, so callers add
	 * entries through the returned list.
	 */
	private List<AccountForAction1> acctIds = new ArrayList<>(1);
	
	/**
	 * @return the acctIds
	 */
	public List<AccountForAction1> getAcctIds() {
		return acctIds;
	}

	/**
	 * <table>
	 * <caption>AcctSvcrId element</caption>
	 * <tr>
	 *   <th>Level</th>
	 *   <th>Type</th>
	 *   <th>Cardinality</th>
	 * </tr>
	 * <tr>
	 *   <td>1</td>
	 *   <td>BranchAndFinancialInstitutionIdentification8</td>
	 *   <td>[1..1]</td>
	 * </tr>
	 * </table> 
	 */
	private BranchAndFinancialInstitutionIdentification8 acctSvcrId;
	
	/**
	 * @return the acctSvcrId
	 */
	public BranchAndFinancialInstitutionIdentification8 getAcctSvcrId() {
		return acctSvcrId;
	}

	/**
	 * <table>
	 * <caption>OrgId element</caption>
	 * <tr>
	 *   <th>Level</th>
	 *   <th>Type</th>
	 *   <th>Cardinality</th>
	 * </tr>
	 * <tr>
	 *   <td>1</td>
	 *   <td>OrganisationIdentification39</td>
	 *   <td>[1..1]</td>
	 * </tr>
	 * </table> 
	 */
	private OrganisationIdentification39 orgId;
	
	/**
	 * @return the orgId
	 */
	public OrganisationIdentification39 getOrgId() {
		return orgId;
	}

	private List<PartyAndSignature4> dgtlSgntrs = new ArrayList<>(0);
	
	/**
	 * @return the dgtlSgntrs
	 */
	public List<PartyAndSignature4> getDgtlSgntrs() {
		return dgtlSgntrs;
	}

	private List<SupplementaryData1> splmtryDatas = new ArrayList<>(0);
	
	/**
	 * @return the splmtryDatas
	 */
	public List<SupplementaryData1> getSplmtryDatas() {
		return splmtryDatas;
	}

	/**
	 * @param refs the refs
	 * @param acctSvcrId the acctSvcrId
	 * @param orgId the orgId
	 */
	public AccountReportRequestV04(References4 refs, BranchAndFinancialInstitutionIdentification8 acctSvcrId,
			OrganisationIdentification39 orgId) {
		this.refs = refs;
		this.acctSvcrId = acctSvcrId;
		this.orgId = orgId;
	}

	public AccountReportRequestV04() {
		// empty constructor
	}

	/**
	 * Sequence positions, matching the write order in printValue, are Refs 0, Fr 1, AcctId 2,
	 * AcctSvcrId 3, OrgId 4, DgtlSgntr 5 and SplmtryData 6.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Refs".equals(localName) && parser.allowChild(0)) {
				return this.refs = new References4();
			} else if ("Fr".equals(localName) && parser.allowChild(1)) {
				return this.fr = new OrganisationIdentification39();
			} else if ("AcctId".equals(localName) && parser.allowOrIsChild(0, 2)) {
				AccountForAction1 child = new AccountForAction1();
				// Each repeated AcctId appends a new object, so the list keeps document order.
				acctIds.add(child);
				return child;
			} else if ("AcctSvcrId".equals(localName) && parser.allowChild(3)) {
				return this.acctSvcrId = new BranchAndFinancialInstitutionIdentification8();
			} else if ("OrgId".equals(localName) && parser.allowChild(4)) {
				return this.orgId = new OrganisationIdentification39();
			} else if ("DgtlSgntr".equals(localName) && parser.allowOrIsChild(5)) {
				PartyAndSignature4 child = new PartyAndSignature4();
				dgtlSgntrs.add(child);
				return child;
			} else if ("SplmtryData".equals(localName) && parser.allowOrIsChild(4, 6)) {
				SupplementaryData1 child = new SupplementaryData1();
				splmtryDatas.add(child);
				return child;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 4 is the position of OrgId, the last mandatory child. The repeating lists after it may
		// be empty.
		parser.checkLastMandatory(4);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// This is the sequence order; moving a line changes the order of the emitted elements.
		writer.writeNamespacedElement(null, "Refs", refs);
		writer.writeNamespacedElement(null, "Fr", fr);
		writer.writeElements(null, "AcctId", acctIds);
		writer.writeNamespacedElement(null, "AcctSvcrId", acctSvcrId);
		writer.writeNamespacedElement(null, "OrgId", orgId);
		writer.writeElements(null, "DgtlSgntr", dgtlSgntrs);
		writer.writeElements(null, "SplmtryData", splmtryDatas);
	}

}
