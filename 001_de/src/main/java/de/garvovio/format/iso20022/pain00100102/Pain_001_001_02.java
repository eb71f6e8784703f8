/*
 * Root element of the payment-initiation message: a group header at position 0 followed by
 * repeatable PmtInf blocks at position 1. Both are parsed through createChild and written back in
 * that order by printValue.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Pain_001_001_02 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private GroupHeader1 grpHdr;
	
	public GroupHeader1 getGrpHdr()
	{
		return grpHdr;
	}
	
	/**
	 * Starts empty with capacity 1, and the two-argument constructor swaps in the caller's list.
	 * Parsed PmtInf elements are appended to whichever list is current, and getPmtInfs returns
	 * that same list.
	 */
	private List<PaymentInstructionInformation1> pmtInfs = new ArrayList<PaymentInstructionInformation1>(1);

	public List<PaymentInstructionInformation1> getPmtInfs()
	{
		return pmtInfs;
	}

	public Pain_001_001_02(GroupHeader1 pGrpHdr, List<PaymentInstructionInformation1> pPmtInfs)
	{
		grpHdr = pGrpHdr;
		pmtInfs = pPmtInfs;
	}

	public Pain_001_001_02(GroupHeader1 pGrpHdr)
	{
		grpHdr = pGrpHdr;
	}
	
	public Pain_001_001_02()
	{
		// Empty Constructor
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String name, String qname) throws SAXException
	{
		if(parser.isParentUri(namespace))
		{
			if("GrpHdr".equals(name) && parser.allowChild(0))
			{
				return grpHdr = new GroupHeader1();
			}
			// allowOrIsChild lets position 1 repeat, so each PmtInf tag adds a new entry instead
			// of overwriting one.
			if("PmtInf".equals(name) && parser.allowOrIsChild(1))
			{
				PaymentInstructionInformation1 pmtInf = new PaymentInstructionInformation1();
				pmtInfs.add(pmtInf);
				return pmtInf;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Index 1 is checked at the end of the element because it is the last position in this
		// sequence, the repeatable PmtInf slot.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		writer.writeElements(null, "PmtInf", pmtInfs);
	}
}
