package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification5 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private FinancialInstitutionIdentification8 finInstnId;
	private BranchData2 brnchId;
	
	public FinancialInstitutionIdentification8 getFinInstnId() { return finInstnId; }
	public BranchData2 getBrnchId() { return brnchId; }
	public void setBrnchId(BranchData2 c) { brnchId = c; }
	
	/**
	 * FinInstnId is set only here or by parsing. BrnchId stays null unless setBrnchId is called.
	 */
	public BranchAndFinancialInstitutionIdentification5(final FinancialInstitutionIdentification8 pFinInstnId)
	{
		finInstnId = pFinInstnId;
	}
	
	public BranchAndFinancialInstitutionIdentification5()
	{
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String name, String qname) throws SAXException
	{
		if (!parser.isParentUri(namespace)) return null;
		// The allowChild indexes follow the print order: FinInstnId is 0 and BrnchId is 1.
		if ("FinInstnId".equals(name) && parser.allowChild(0)) return finInstnId = new FinancialInstitutionIdentification8();
		else if ("BrnchId".equals(name) && parser.allowChild(1)) return brnchId = new BranchData2();
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Index 0 is the FinInstnId slot used in createChild.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		// Keep this order in step with the indexes in createChild.
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
		writer.writeNamespacedElement(null, "BrnchId", brnchId);
	}
}
