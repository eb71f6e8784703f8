/*
 * Represents structured remittance details: referred documents, their amount, a creditor
 * reference, invoicer and invoicee parties, and free-text lines. Parsing goes through createChild,
 * which allocates the child object for each recognised name and either stores it in a single field
 * or appends it to one of two lists. printValue emits the same six children in that order, writing
 * the lists element by element.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation9 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Filled during parsing with one ReferredDocumentInformation3 per RfrdDocInf element. The
	 * getter returns this list uncopied, so callers add entries to it directly to have them
	 * written.
	 */
	private List<ReferredDocumentInformation3> rfrdDocInfs = new ArrayList<ReferredDocumentInformation3>(0);
	public List<ReferredDocumentInformation3> getRfrdDocInfs()
	{
		return this.rfrdDocInfs;
	}

	private RemittanceAmount2 rfrdDocAmt;
	public RemittanceAmount2 getRfrdDocAmt()
	{
		return rfrdDocAmt;
	}
	public void setRfrdDocAmt(RemittanceAmount2 value)
	{
		this.rfrdDocAmt = value;
	}

	private CreditorReferenceInformation2 cdtrRefInf;
	public CreditorReferenceInformation2 getCdtrRefInf()
	{
		return cdtrRefInf;
	}
	public void setCdtrRefInf(CreditorReferenceInformation2 value)
	{
		this.cdtrRefInf = value;
	}

	private PartyIdentification43 invcr;
	public PartyIdentification43 getInvcr()
	{
		return invcr;
	}
	public void setInvcr(PartyIdentification43 value)
	{
		this.invcr = value;
	}

	private PartyIdentification43 invcee;
	public PartyIdentification43 getInvcee()
	{
		return invcee;
	}
	public void setInvcee(PartyIdentification43 value)
	{
		this.invcee = value;
	}

	/**
	 * Follows the same pattern as rfrdDocInfs, holding one Max140Text per AddtlRmtInf, written
	 * after all other children.
	 */
	private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0);
	public List<Max140Text> getAddtlRmtInfs()
	{
		return this.addtlRmtInfs;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String name) throws SAXException
	{
		if(parser.isParentUri(namespaceURI))
		{
			if("RfrdDocInf".equals(localName) && parser.allowOrIsChild(0))
			{
				ReferredDocumentInformation3 instance = new ReferredDocumentInformation3();
				rfrdDocInfs.add(instance);
				return instance;
			}
			if("RfrdDocAmt".equals(localName) && parser.allowChild(-1, 1))
			{
				rfrdDocAmt = new RemittanceAmount2();
				return rfrdDocAmt;
			}
			if("CdtrRefInf".equals(localName) && parser.allowChild(-1, 2))
			{
				cdtrRefInf = new CreditorReferenceInformation2();
				return cdtrRefInf;
			}
			if("Invcr".equals(localName) && parser.allowChild(-1, 3))
			{
				invcr = new PartyIdentification43();
				return invcr;
			}
			if("Invcee".equals(localName) && parser.allowChild(-1, 4))
			{
				invcee = new PartyIdentification43();
				return invcee;
			}
			if("AddtlRmtInf".equals(localName) && parser.allowOrIsChild(-1, 5))
			{
				Max140Text instance = new Max140Text();
				addtlRmtInfs.add(instance);
				return instance;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeElements(null, "RfrdDocInf", this.rfrdDocInfs);
		writer.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);
		writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
		writer.writeNamespacedElement(null, "Invcr", invcr);
		writer.writeNamespacedElement(null, "Invcee", invcee);
		writer.writeElements(null, "AddtlRmtInf", this.addtlRmtInfs);
	}
}
