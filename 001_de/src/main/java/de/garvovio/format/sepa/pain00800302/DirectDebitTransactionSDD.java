/*
 * Holds the mandate part of a direct debit transaction: MndtRltdInf, which the constructor
 * requires, and CdtrSchmeId, which has a setter. createChild fills them from slots 0 and 1 as
 * their elements arrive, endElement names slot 0 as the last mandatory one, and printValue writes
 * them back in that order.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DirectDebitTransactionSDD extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private MandateRelatedInformationSDD mndtRltdInf;
	public MandateRelatedInformationSDD getMndtRltdInf()
	{
		return mndtRltdInf;
	}

	private PartyIdentificationSEPA3 cdtrSchmeId;
	public PartyIdentificationSEPA3 getCdtrSchmeId()
	{
		return cdtrSchmeId;
	}
	public void setCdtrSchmeId(PartyIdentificationSEPA3 cdtrSchmeId)
	{
		this.cdtrSchmeId = cdtrSchmeId;
	}

	public DirectDebitTransactionSDD(MandateRelatedInformationSDD mndtRltdInf)
	{
		this.mndtRltdInf = mndtRltdInf;
	}
	public DirectDebitTransactionSDD()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String qName) throws SAXException
	{
		if (!parser.isParentUri(uri))
		{
			return null;
		}
		// The namespace test above runs first, so a MndtRltdInf element from another namespace
		// yields null instead of a new object.
		if ("MndtRltdInf".equals(localName) && parser.allowChild(0))
		{
			return mndtRltdInf = new MandateRelatedInformationSDD();
		}
		else if ("CdtrSchmeId".equals(localName) && parser.allowChild(1))
		{
			return cdtrSchmeId = new PartyIdentificationSEPA3();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "MndtRltdInf", mndtRltdInf);
		writer.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
	}
}
