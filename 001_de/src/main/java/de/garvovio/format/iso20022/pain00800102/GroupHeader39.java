package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * <p>Java class for GroupHeader39 complex type.</p>
 *
 *
 */
public class GroupHeader39
	extends BaseElement
{

	private static final long serialVersionUID = 1L;

	/**
	 * <p>Getter: msgId (class: Max35Text)</p>
	 *
	 * <p>Mandatory entry</p>
	 *
	 * @return Element msgId
	 */
	public Max35Text getMsgId()
	{
		return this.msgId;
	}

	private Max35Text msgId;

	/**
	 * <p>Getter: creDtTm (class: ISODateTime)</p>
	 *
	 * <p>Mandatory entry</p>
	 *
	 * @return Element creDtTm
	 */
	public ISODateTime getCreDtTm()
	{
		return this.creDtTm;
	}

	private ISODateTime creDtTm;

	/**
	 * <p>Getter: authstns (list class: Authorisation1Choice)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @return Element authstns
	 */
	public List<Authorisation1Choice> getAuthstns()
	{
		return this.authstns;
	}

	/**
	 * Starts empty and is never reassigned, so getAuthstns never returns null. With no setter,
	 * callers add entries through the returned list.
	 */
	private List<Authorisation1Choice> authstns = new ArrayList<Authorisation1Choice>(0);

	/**
	 * <p>Getter: nbOfTxs (class: Max15NumericText)</p>
	 *
	 * <p>Mandatory entry</p>
	 *
	 * @return Element nbOfTxs
	 */
	public Max15NumericText getNbOfTxs()
	{
		return this.nbOfTxs;
	}

	private Max15NumericText nbOfTxs;

	/**
	 * <p>Getter: ctrlSum (class: DecimalNumber)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @return Element ctrlSum
	 */
	public DecimalNumber getCtrlSum()
	{
		return this.ctrlSum;
	}

	/**
	 * <p>Setter: ctrlSum (class: DecimalNumber)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @param x Element ctrlSum
	 */
	public void setCtrlSum(DecimalNumber x)
	{
		this.ctrlSum = x;
	}

	private DecimalNumber ctrlSum;

	/**
	 * <p>Getter: initgPty (class: PartyIdentification32)</p>
	 *
	 * <p>Mandatory entry</p>
	 *
	 * @return Element initgPty
	 */
	public PartyIdentification32 getInitgPty()
	{
		return this.initgPty;
	}

	private PartyIdentification32 initgPty;

	/**
	 * <p>Getter: fwdgAgt (class: BranchAndFinancialInstitutionIdentification4)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @return Element fwdgAgt
	 */
	public BranchAndFinancialInstitutionIdentification4 getFwdgAgt()
	{
		return this.fwdgAgt;
	}

	/**
	 * <p>Setter: fwdgAgt (class: BranchAndFinancialInstitutionIdentification4)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @param x Element fwdgAgt
	 */
	public void setFwdgAgt(BranchAndFinancialInstitutionIdentification4 x)
	{
		this.fwdgAgt = x;
	}

	private BranchAndFinancialInstitutionIdentification4 fwdgAgt;

	/**
	 * Takes the four mandatory children, which have no setters. ctrlSum and fwdgAgt are set
	 * through setters, and authstns through its list.
	 */
	public GroupHeader39(Max35Text msgId, ISODateTime creDtTm, Max15NumericText nbOfTxs, PartyIdentification32 initgPty)
	{
		// mandatory parameters
		this.msgId = msgId;
		this.creDtTm = creDtTm;
		this.nbOfTxs = nbOfTxs;
		this.initgPty = initgPty;
	}

	/**
	 * Leaves the mandatory fields null for the parser to fill.
	 */
	public GroupHeader39()
	{
		// nothing to do
	}

	/*
	 * Finished override methods.
	 */

	@Override
	protected BaseElement createChild(ElementParser elementParser, String elemUri, String elemNsName, String elemName)
	throws SAXException
	{
		// MsgId
		if (elementParser.isParentUri(elemUri))
		{
			if ("MsgId".equals(elemNsName)
				&& elementParser.allowChild(0))
			{
				return this.msgId = new Max35Text();
			}
		}

		// CreDtTm
		if (elementParser.isParentUri(elemUri))
		{
			if ("CreDtTm".equals(elemNsName)
				&& elementParser.allowChild(1))
			{
				return this.creDtTm = new ISODateTime();
			}
		}

		// Authstn
		if (elementParser.isParentUri(elemUri))
		{
			// Authstn may repeat, so it uses allowOrIsChild and appends to the list instead of
			// replacing a field.
			if ("Authstn".equals(elemNsName)
				&& elementParser.allowOrIsChild(2))
			{
				Authorisation1Choice tmpChild = new Authorisation1Choice();
				this.authstns.add(tmpChild);
				return tmpChild;
			}
		}

		// NbOfTxs
		if (elementParser.isParentUri(elemUri))
		{
			// Positions are MsgId 0, CreDtTm 1, Authstn 2, NbOfTxs 3, CtrlSum 4, InitgPty 5 and
			// FwdgAgt 6. The first number is the last mandatory position before this child, here
			// CreDtTm at 1, because the Authstn between them is optional.
			if ("NbOfTxs".equals(elemNsName)
				&& elementParser.allowChild(1, 3))
			{
				return this.nbOfTxs = new Max15NumericText();
			}
		}

		// CtrlSum
		if (elementParser.isParentUri(elemUri))
		{
			if ("CtrlSum".equals(elemNsName)
				&& elementParser.allowChild(4))
			{
				return this.ctrlSum = new DecimalNumber();
			}
		}

		// InitgPty
		if (elementParser.isParentUri(elemUri))
		{
			// 3 is NbOfTxs, the mandatory child before the optional CtrlSum.
			if ("InitgPty".equals(elemNsName)
				&& elementParser.allowChild(3, 5))
			{
				return this.initgPty = new PartyIdentification32();
			}
		}

		// FwdgAgt
		if (elementParser.isParentUri(elemUri))
		{
			if ("FwdgAgt".equals(elemNsName)
				&& elementParser.allowChild(6))
			{
				return this.fwdgAgt = new BranchAndFinancialInstitutionIdentification4();
			}
		}

		return null;
	}

	/**
	 * 5 is the position of InitgPty, the last mandatory child. Inserting a child before it means
	 * updating this number and every later index in createChild.
	 */
	@Override
	protected void endElement(ElementParser elementParser)
	throws SAXException
	{
		// MsgId
		// CreDtTm
		// Authstn
		// NbOfTxs
		// CtrlSum
		// InitgPty
		// FwdgAgt
		elementParser.checkLastMandatory(5);
	}

	/**
	 * Writes in the order createChild accepts, with the whole Authstn list written in its slot.
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		// MsgId
		writer.writeNamespacedElement(null, "MsgId", this.msgId);

		// CreDtTm
		writer.writeNamespacedElement(null, "CreDtTm", this.creDtTm);

		// Authstn
		writer.writeElements(null, "Authstn", this.authstns);

		// NbOfTxs
		writer.writeNamespacedElement(null, "NbOfTxs", this.nbOfTxs);

		// CtrlSum
		writer.writeNamespacedElement(null, "CtrlSum", this.ctrlSum);

		// InitgPty
		writer.writeNamespacedElement(null, "InitgPty", this.initgPty);

		// FwdgAgt
		writer.writeNamespacedElement(null, "FwdgAgt", this.fwdgAgt);
	}

}
