/*
 * Holds a header element made of a message id, a creation time, an initiating party and three
 * optional agent identifications, and converts it between XML and objects in both directions. When
 * parsing, the ElementParser calls createChild at each child start tag. That method creates the
 * matching empty element, stores it in the field and returns it for the parser to fill, and
 * endElement runs at the closing tag. For writing, printValue emits the children in the same fixed
 * order.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GroupHeader36 extends BaseElement
{
	private static final long	serialVersionUID	= 1L;
	/**
	 * Set only by the two-argument constructor or by createChild while parsing, since neither
	 * msgId nor creDtTm has a setter.
	 */
	private Max35Text			msgId;
	private ISODateTime			creDtTm;
	private PartyIdentification32 initgPty;
	private BranchAndFinancialInstitutionIdentification4 fwdgAgt;
	private BranchAndFinancialInstitutionIdentification4 dbtrAgt;
	private BranchAndFinancialInstitutionIdentification4 cdtrAgt;
	/**
	 * @return the msgId
	 */
	public Max35Text getMsgId()
	{
		return msgId;
	}
	/**
	 * @return the creDtTm
	 */
	public ISODateTime getCreDtTm()
	{
		return creDtTm;
	}
	/**
	 * @return the initgPty
	 */
	public PartyIdentification32 getInitgPty()
	{
		return initgPty;
	}
	/**
	 * @param initgPty
	 *            the initgPty to set
	 */
	public void setInitgPty(PartyIdentification32 initgPty)
	{
		this.initgPty = initgPty;
	}
	/**
	 * @return the fwdgAgt
	 */
	public BranchAndFinancialInstitutionIdentification4 getFwdgAgt()
	{
		return fwdgAgt;
	}
	/**
	 * @param fwdgAgt
	 *            the fwdgAgt to set
	 */
	public void setFwdgAgt(BranchAndFinancialInstitutionIdentification4 fwdgAgt)
	{
		this.fwdgAgt = fwdgAgt;
	}
	public BranchAndFinancialInstitutionIdentification4 getDbtrAgt()
	{
		return dbtrAgt;
	}
	/**
	 * @param dbtrAgt
	 *            the dbtrAgt to set
	 */
	public void setDbtrAgt(BranchAndFinancialInstitutionIdentification4 dbtrAgt)
	{
		this.dbtrAgt = dbtrAgt;
	}
	public BranchAndFinancialInstitutionIdentification4 getCdtrAgt()
	{
		return cdtrAgt;
	}
	/**
	 * @param cdtrAgt
	 *            the cdtrAgt to set
	 */
	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification4 cdtrAgt)
	{
		this.cdtrAgt = cdtrAgt;
	}
	/**
	 * Builds a header for writing; the optional party and agents are added afterwards through the
	 * setters.
	 */
	public GroupHeader36(Max35Text msgId, ISODateTime creDtTm)
	{
		this.msgId = msgId;
		this.creDtTm = creDtTm;
	}
	/**
	 * Used for parsing; every field stays null until createChild fills it.
	 */
	public GroupHeader36()
	{
	}
	@Override
	protected BaseElement createChild(ElementParser p, String ns, String localName, String qName) throws SAXException
	{
		// Only children in this element's own namespace are considered; anything else reaches the
		// null return.
		if (p.isParentUri(ns))
		{
			// A child is taken only if p.allowChild accepts the given numbers. The field gets a
			// fresh empty element and that same object is returned, so the parser fills the field
			// in place, and an accepted repeat of a tag replaces the earlier object.
			if ("MsgId".equals(localName) && p.allowChild(0))
				return msgId = new Max35Text();
			if ("CreDtTm".equals(localName) && p.allowChild(1))
				return creDtTm = new ISODateTime();
			if ("InitgPty".equals(localName) && p.allowChild(2))
				return initgPty = new PartyIdentification32();
			if ("FwdgAgt".equals(localName) && p.allowChild(1, 3))
				return fwdgAgt = new BranchAndFinancialInstitutionIdentification4();
			if ("DbtrAgt".equals(localName) && p.allowChild(1, 4))
				return dbtrAgt = new BranchAndFinancialInstitutionIdentification4();
			if ("CdtrAgt".equals(localName) && p.allowChild(1, 5))
				return cdtrAgt = new BranchAndFinancialInstitutionIdentification4();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException
	{
		// At the closing tag the parser's checkLastMandatory is run with 1.
		p.checkLastMandatory(1);
	}
	@Override
	protected void printValue(XmlWriter writer)
	{
		// Children are written without a namespace prefix, in the order createChild accepts them,
		// MsgId first and CdtrAgt last.
		writer.printElement(null, "MsgId", msgId);
		writer.printElement(null, "CreDtTm", creDtTm);
		writer.printElement(null, "InitgPty", initgPty);
		writer.printElement(null, "FwdgAgt", fwdgAgt);
		writer.printElement(null, "DbtrAgt", dbtrAgt);
		writer.printElement(null, "CdtrAgt", cdtrAgt);
	}
}
