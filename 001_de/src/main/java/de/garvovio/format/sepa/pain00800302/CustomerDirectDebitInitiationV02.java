/*
 * Holds a direct debit initiation made of one GrpHdr followed by a list of PmtInf entries. While
 * parsing, each PmtInf element appends a fresh PaymentInstructionInformationSDD to pmtInfs, and
 * printValue writes the header and then every list entry in list order.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerDirectDebitInitiationV02 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private GroupHeaderSDD grpHdr;
	public GroupHeaderSDD getGrpHdr()
	{
		return grpHdr;
	}

	private List<PaymentInstructionInformationSDD> pmtInfs;
	public List<PaymentInstructionInformationSDD> getPmtInfs()
	{
		return pmtInfs;
	}

	public CustomerDirectDebitInitiationV02(GroupHeaderSDD grpHdr)
	{
		// Both constructors start the list empty, so createChild can append without a null check;
		// getPmtInfs hands out this same list, so changes made through it show up in printValue.
		pmtInfs = new ArrayList<PaymentInstructionInformationSDD>(1);
		this.grpHdr = grpHdr;
	}
	public CustomerDirectDebitInitiationV02()
	{
		pmtInfs = new ArrayList<PaymentInstructionInformationSDD>(1);
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String qName) throws SAXException
	{
		if (!parser.isParentUri(uri))
		{
			return null;
		}
		if ("GrpHdr".equals(localName) && parser.allowChild(0))
		{
			return grpHdr = new GroupHeaderSDD();
		}
		else if ("PmtInf".equals(localName) && parser.allowOrIsChild(1))
		{
			PaymentInstructionInformationSDD eleToCreate = new PaymentInstructionInformationSDD();
			pmtInfs.add(eleToCreate);
			return eleToCreate;
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		writer.writeElements(null, "PmtInf", pmtInfs);
	}
}
