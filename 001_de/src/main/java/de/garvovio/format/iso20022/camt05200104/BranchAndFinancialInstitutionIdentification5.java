/*
 * Identifies a financial institution and, optionally, one of its branches. The constructor takes
 * only the institution identification, while the branch data has a setter. createChild maps
 * FinInstnId to slot 0 and BrnchId to slot 1. endElement checks only up to slot 0, and printValue
 * writes institution then branch.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification5 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentification8 finInstnId;

	public FinancialInstitutionIdentification8 getFinInstnId() {
		return finInstnId;
	}

	private BranchData2 brnchId;

	public BranchData2 getBrnchId() {
		return brnchId;
	}

	public void setBrnchId(BranchData2 brnchId) {
		this.brnchId = brnchId;
	}
	
	/**
	 * finInstnId has no setter, so it is set only here or by parsing.
	 */
	public BranchAndFinancialInstitutionIdentification5(
			FinancialInstitutionIdentification8 finInstnId) {
		this.finInstnId = finInstnId;
	}
	
	public BranchAndFinancialInstitutionIdentification5() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("FinInstnId".equals(localName) && parser.allowChild(0)) {
				finInstnId = new FinancialInstitutionIdentification8();
				return finInstnId;
			}
			else if ("BrnchId".equals(localName) && parser.allowChild(1)) {
				brnchId = new BranchData2();
				return brnchId;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0, the slot of FinInstnId, and does not reach BrnchId at slot 1.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Writes in slot order, FinInstnId first, matching createChild.
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
		writer.writeNamespacedElement(null, "BrnchId", brnchId);
	}
}
