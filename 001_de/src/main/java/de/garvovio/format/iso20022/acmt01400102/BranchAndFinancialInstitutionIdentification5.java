/*
 * Models a branch-and-institution identification as a tree element. While parsing, createChild
 * builds the FinInstnId or BrnchId child for a matching tag, and endElement checks slot 0 when the
 * element closes. printValue writes both children back in the order FinInstnId, BrnchId.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification5 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentification8 finInstnId;
	private BranchData2 brnchId;

	public FinancialInstitutionIdentification8 getFinInstnId()
	{
		return finInstnId;
	}

	public BranchData2 getBrnchId()
	{
		return brnchId;
	}

	public void setBrnchId(BranchData2 brnchId)
	{
		this.brnchId = brnchId;
	}

	/**
	 * FinInstnId has no setter, so a caller building this element for writing supplies it here.
	 */
	public BranchAndFinancialInstitutionIdentification5(FinancialInstitutionIdentification8 finInstnId)
	{
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentification5()
	{
	}

	/**
	 * Each new child is stored in its field before it is returned, so the parser fills the object
	 * the getters hand out. Tags from another namespace, and any other names, yield null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("FinInstnId".equals(localName) && parser.allowChild(0))
			{
				return finInstnId = new FinancialInstitutionIdentification8();
			}
			if ("BrnchId".equals(localName) && parser.allowChild(1))
			{
				return brnchId = new BranchData2();
			}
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
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
		writer.writeNamespacedElement(null, "BrnchId", brnchId);
	}
}
