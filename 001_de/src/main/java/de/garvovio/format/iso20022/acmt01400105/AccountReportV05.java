/*
 * Forms the body of an account report message: references, an optional sender, the servicer and
 * the organisation, followed by repeatable reports, digital signatures and supplementary data.
 * createChild matches each child name, keeps single children in fields and appends every
 * occurrence of a repeating child to its list. It returns the new element for the parser to
 * populate. endElement triggers the parser's mandatory check, and printValue writes the children
 * in schema order.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AccountReportV05
		extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private References5 refs;

	public References5 getRefs()
	{
		return refs;
	}

	/* getRefs */

	private OrganisationIdentification39 fr;

	public OrganisationIdentification39 getFr()
	{
		return fr;
	}

	public void setFr(OrganisationIdentification39 v)
	{
		fr = v;
	}

	/* getFr */

	private BranchAndFinancialInstitutionIdentification8 acctSvcrId;

	public BranchAndFinancialInstitutionIdentification8 getAcctSvcrId()
	{
		return acctSvcrId;
	}

	/* getAcctSvcrId */

	private Organisation42 org;

	public Organisation42 getOrg()
	{
		return org;
	}

	/* getOrg */

	private List<AccountReport36> rpts = new ArrayList<AccountReport36>(0);

	public List<AccountReport36> getRpts()
	{
		return rpts;
	}

	/* getRpts */

	private List<PartyAndSignature4> dgtlSgntrs = new ArrayList<PartyAndSignature4>(0);

	public List<PartyAndSignature4> getDgtlSgntrs()
	{
		return dgtlSgntrs;
	}

	/* getDgtlSgntrs */

	private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);

	public List<SupplementaryData1> getSplmtryDatas()
	{
		return splmtryDatas;
	}

	/* getSplmtryDatas */

	public AccountReportV05(References5 refs,
			BranchAndFinancialInstitutionIdentification8 acctSvcrId,
			Organisation42 org)
	{
		this.refs = refs;
		this.acctSvcrId = acctSvcrId;
		this.org = org;
	}

	public AccountReportV05()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser,
			String uri,
			String name,
			String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Refs".equals(name) && parser.allowChild(0))
			{
				refs = new References5();
				return refs;
			}

			if ("Fr".equals(name) && parser.allowChild(1))
			{
				fr = new OrganisationIdentification39();
				return fr;
			}

			if ("AcctSvcrId".equals(name) && parser.allowChild(0, 2))
			{
				acctSvcrId = new BranchAndFinancialInstitutionIdentification8();
				return acctSvcrId;
			}

			if ("Org".equals(name) && parser.allowChild(3))
			{
				org = new Organisation42();
				return org;
			}

			// Rpt sits at position 4 and repeats: each occurrence appends a new AccountReport36,
			// so two Rpt elements leave getRpts() with a size of two, in document order.
			if ("Rpt".equals(name) && parser.allowOrIsChild(4))
			{
				AccountReport36 rpt = new AccountReport36();
				rpts.add(rpt);
				return rpt;
			}

			if ("DgtlSgntr".equals(name) && parser.allowOrIsChild(3, 5))
			{
				PartyAndSignature4 dgtlSgntr = new PartyAndSignature4();
				dgtlSgntrs.add(dgtlSgntr);
				return dgtlSgntr;
			}

			if ("SplmtryData".equals(name) && parser.allowOrIsChild(3, 6))
			{
				SupplementaryData1 splmtryData = new SupplementaryData1();
				splmtryDatas.add(splmtryData);
				return splmtryData;
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// 3 is the position of Org, the last of the children that the three-argument constructor
		// requires: Refs, AcctSvcrId and Org.
		parser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Refs", refs);
		writer.writeNamespacedElement(null, "Fr", fr);
		writer.writeNamespacedElement(null, "AcctSvcrId", acctSvcrId);
		writer.writeNamespacedElement(null, "Org", org);
		// The lists are written after the single elements, in the same order as positions 4 to 6
		// in createChild.
		writer.writeNamespacedElements(null, "Rpt", rpts);
		writer.writeNamespacedElements(null, "DgtlSgntr", dgtlSgntrs);
		writer.writeNamespacedElements(null, "SplmtryData", splmtryDatas);
	}
}
