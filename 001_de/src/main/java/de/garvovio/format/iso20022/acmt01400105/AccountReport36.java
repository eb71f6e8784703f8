/*
 * Represents one account report entry: a required customer account plus an optional master
 * agreement, contract dates, repeatable mandates and groups, a reference account, a balance
 * transfer account and its servicer. createChild dispatches on the child name. It stores single
 * children in fields, appends repeatable ones to their lists, and returns each new element for the
 * parser to fill. endElement asks the parser for its mandatory check, and printValue writes all
 * children back in the fixed schema order, writing each list entry by entry.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AccountReport36
		extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private CustomerAccount5 acct;

	public CustomerAccount5 getAcct()
	{
		return acct;
	}

	/* getAcct */

	private ContractDocument1 undrlygMstrAgrmt;

	public ContractDocument1 getUndrlygMstrAgrmt()
	{
		return undrlygMstrAgrmt;
	}

	public void setUndrlygMstrAgrmt(ContractDocument1 v)
	{
		undrlygMstrAgrmt = v;
	}

	/* getUndrlygMstrAgrmt */

	private AccountContract3 ctrctDts;

	public AccountContract3 getCtrctDts()
	{
		return ctrctDts;
	}

	public void setCtrctDts(AccountContract3 v)
	{
		ctrctDts = v;
	}

	/* getCtrctDts */

	private List<OperationMandate7> mndts = new ArrayList<OperationMandate7>(0);

	public List<OperationMandate7> getMndts()
	{
		return mndts;
	}

	/* getMndts */

	private List<Group6> grps = new ArrayList<Group6>(0);

	public List<Group6> getGrps()
	{
		return grps;
	}

	/* getGrps */

	private CashAccount40 refAcct;

	public CashAccount40 getRefAcct()
	{
		return refAcct;
	}

	public void setRefAcct(CashAccount40 v)
	{
		refAcct = v;
	}

	/* getRefAcct */

	private AccountForAction1 balTrfAcct;

	public AccountForAction1 getBalTrfAcct()
	{
		return balTrfAcct;
	}

	public void setBalTrfAcct(AccountForAction1 v)
	{
		balTrfAcct = v;
	}

	/* getBalTrfAcct */

	private BranchAndFinancialInstitutionIdentification8 trfAcctSvcrId;

	public BranchAndFinancialInstitutionIdentification8 getTrfAcctSvcrId()
	{
		return trfAcctSvcrId;
	}

	public void setTrfAcctSvcrId(BranchAndFinancialInstitutionIdentification8 v)
	{
		trfAcctSvcrId = v;
	}

	/* getTrfAcctSvcrId */

	public AccountReport36(CustomerAccount5 acct)
	{
		this.acct = acct;
	}

	public AccountReport36()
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
			if ("Acct".equals(name) && parser.allowChild(0))
			{
				acct = new CustomerAccount5();
				return acct;
			}

			if ("UndrlygMstrAgrmt".equals(name) && parser.allowChild(1))
			{
				undrlygMstrAgrmt = new ContractDocument1();
				return undrlygMstrAgrmt;
			}

			if ("CtrctDts".equals(name) && parser.allowChild(0, 2))
			{
				ctrctDts = new AccountContract3();
				return ctrctDts;
			}

			if ("Mndt".equals(name) && parser.allowOrIsChild(0, 3))
			{
				// Each Mndt occurrence adds a new entry instead of replacing a field, so three
				// Mndt elements give a list of size three in document order; these repeating
				// children are checked with allowOrIsChild rather than allowChild.
				OperationMandate7 mndt = new OperationMandate7();
				mndts.add(mndt);
				return mndt;
			}

			if ("Grp".equals(name) && parser.allowOrIsChild(0, 4))
			{
				Group6 grp = new Group6();
				grps.add(grp);
				return grp;
			}

			if ("RefAcct".equals(name) && parser.allowChild(0, 5))
			{
				refAcct = new CashAccount40();
				return refAcct;
			}

			if ("BalTrfAcct".equals(name) && parser.allowChild(0, 6))
			{
				balTrfAcct = new AccountForAction1();
				return balTrfAcct;
			}

			if ("TrfAcctSvcrId".equals(name) && parser.allowChild(0, 7))
			{
				trfAcctSvcrId = new BranchAndFinancialInstitutionIdentification8();
				return trfAcctSvcrId;
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// 0 is the position of Acct, the only child that the argument constructor sets.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Acct", acct);
		writer.writeNamespacedElement(null, "UndrlygMstrAgrmt", undrlygMstrAgrmt);
		writer.writeNamespacedElement(null, "CtrctDts", ctrctDts);
		// writeNamespacedElements takes the whole list and writes one Mndt element per entry.
		writer.writeNamespacedElements(null, "Mndt", mndts);
		writer.writeNamespacedElements(null, "Grp", grps);
		writer.writeNamespacedElement(null, "RefAcct", refAcct);
		writer.writeNamespacedElement(null, "BalTrfAcct", balTrfAcct);
		writer.writeNamespacedElement(null, "TrfAcctSvcrId", trfAcctSvcrId);
	}
}
