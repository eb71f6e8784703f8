/*
 * Identifies a financial institution with a mandatory FinInstnId and an optional BrnchId branch
 * record. The two are parsed in that order and written back in the same order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification6 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Information that locates and identifies a specific financial institution.
	 * <p><?###'FinInstnId'###?> is a mandatory element.</p>
	 */
	private FinancialInstitutionIdentification18 finInstnId;

	public FinancialInstitutionIdentification18 getFinInstnId() {
		return finInstnId;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Information that identifies a specific branch of a financial institution.
	 * <p><?###'BrnchId'###?> is an optional element.</p>
	 */
	private BranchData3 brnchId;

	public BranchData3 getBrnchId() {
		return brnchId;
	}

	public void setBrnchId(BranchData3 brnchId) {
		this.brnchId = brnchId;
	}

	/**
	 * Takes only the mandatory identification; the branch is supplied through setBrnchId.
	 */
	public BranchAndFinancialInstitutionIdentification6(FinancialInstitutionIdentification18 finInstnId) {
		this.finInstnId = finInstnId;
	}
	
	public BranchAndFinancialInstitutionIdentification6() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("FinInstnId".equals(localName)) {
				if (parser.allowChild(0)) {
					return finInstnId = new FinancialInstitutionIdentification18();
				}
			} else if ("BrnchId".equals(localName)) {
				// BrnchId asks for slot 1, after FinInstnId in slot 0, matching the field order.
				if (parser.allowChild(1)) {
					return brnchId = new BranchData3();
				}
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the index of FinInstnId, the last mandatory child; BrnchId at index 1 is optional
		// and is not counted.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Written in slot order, so the result parses back into the same fields.
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
		writer.writeNamespacedElement(null, "BrnchId", brnchId);
	}
}
