/*
 * Holds a structured remittance record as a tree of child elements, built while parsing and
 * written back out. createChild makes a child object when a matching element opens, stores it in
 * its field and returns it for the parser to fill. printValue later writes those same fields back.
 * The position numbers passed to the parser in createChild follow the same order that printValue
 * writes, so the two methods must change together.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation6 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private ReferredDocumentInformation1 rfrdDocInf;
	public ReferredDocumentInformation1 getRfrdDocInf()
	{
		return this.rfrdDocInf;
	}
	public void setRfrdDocInf(ReferredDocumentInformation1 rfrdDocInf)
	{
		this.rfrdDocInf = rfrdDocInf;
	}

	private ISODate rfrdDocRltdDt;
	public ISODate getRfrdDocRltdDt()
	{
		return this.rfrdDocRltdDt;
	}
	public void setRfrdDocRltdDt(ISODate rfrdDocRltdDt)
	{
		this.rfrdDocRltdDt = rfrdDocRltdDt;
	}

	/**
	 * Starts as an empty list, never null, so printValue and callers can iterate it without a
	 * check; there is no setter, so entries are added through the live list that the getter
	 * returns.
	 */
	private List<ReferredDocumentAmount1Choice> rfrdDocAmts = new ArrayList<ReferredDocumentAmount1Choice>(0);
	public List<ReferredDocumentAmount1Choice> getRfrdDocAmts()
	{
		return this.rfrdDocAmts;
	}

	private CreditorReferenceInformation1 cdtrRefInf;
	public CreditorReferenceInformation1 getCdtrRefInf()
	{
		return this.cdtrRefInf;
	}
	public void setCdtrRefInf(CreditorReferenceInformation1 cdtrRefInf)
	{
		this.cdtrRefInf = cdtrRefInf;
	}

	private PartyIdentification8 invcr;
	public PartyIdentification8 getInvcr()
	{
		return this.invcr;
	}
	public void setInvcr(PartyIdentification8 invcr)
	{
		this.invcr = invcr;
	}

	private PartyIdentification8 invcee;
	public PartyIdentification8 getInvcee()
	{
		return this.invcee;
	}
	public void setInvcee(PartyIdentification8 invcee)
	{
		this.invcee = invcee;
	}

	private Max140Text addtlRmtInf;
	public Max140Text getAddtlRmtInf()
	{
		return this.addtlRmtInf;
	}
	public void setAddtlRmtInf(Max140Text addtlRmtInf)
	{
		this.addtlRmtInf = addtlRmtInf;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// Only elements in the parent's namespace are matched; any other namespace or an unlisted
		// local name falls through to null.
		if (parser.isParentUri(uri))
		{
			// The first child is checked with allowChild(0); each later one passes -1 and its
			// position, from 1 for RfrdDocRltdDt to 6 for AddtlRmtInf, which is the order
			// printValue writes them.
			if ("RfrdDocInf".equals(localName) && parser.allowChild(0))
			{
				// The new child is stored before it is returned, so the parser fills the same
				// object this record later prints; a second accepted RfrdDocInf would replace the
				// first.
				return (this.rfrdDocInf = new ReferredDocumentInformation1());
			}
			if ("RfrdDocRltdDt".equals(localName) && parser.allowChild(-1, 1))
			{
				return (this.rfrdDocRltdDt = new ISODate());
			}
			// This is the repeatable child: allowOrIsChild is used here, and each accepted
			// RfrdDocAmt appends a new object, so three RfrdDocAmt elements leave three entries in
			// document order.
			if ("RfrdDocAmt".equals(localName) && parser.allowOrIsChild(-1, 2))
			{
				ReferredDocumentAmount1Choice child = new ReferredDocumentAmount1Choice();
				this.rfrdDocAmts.add(child);
				return child;
			}
			if ("CdtrRefInf".equals(localName) && parser.allowChild(-1, 3))
			{
				return (this.cdtrRefInf = new CreditorReferenceInformation1());
			}
			if ("Invcr".equals(localName) && parser.allowChild(-1, 4))
			{
				return (this.invcr = new PartyIdentification8());
			}
			if ("Invcee".equals(localName) && parser.allowChild(-1, 5))
			{
				return (this.invcee = new PartyIdentification8());
			}
			if ("AddtlRmtInf".equals(localName) && parser.allowChild(-1, 6))
			{
				return (this.addtlRmtInf = new Max140Text());
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// Fields are written in the fixed order the parse positions assume, and the list expands
		// into one RfrdDocAmt element per entry.
		writer.writeNamespacedElement(null, "RfrdDocInf", this.rfrdDocInf);
		writer.writeNamespacedElement(null, "RfrdDocRltdDt", this.rfrdDocRltdDt);
		writer.writeElements(null, "RfrdDocAmt", this.rfrdDocAmts);
		writer.writeNamespacedElement(null, "CdtrRefInf", this.cdtrRefInf);
		writer.writeNamespacedElement(null, "Invcr", this.invcr);
		writer.writeNamespacedElement(null, "Invcee", this.invcee);
		writer.writeNamespacedElement(null, "AddtlRmtInf", this.addtlRmtInf);
	}
}
