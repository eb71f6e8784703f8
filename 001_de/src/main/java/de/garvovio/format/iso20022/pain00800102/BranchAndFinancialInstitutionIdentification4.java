/*
 * Pairs an institution identification with a branch description. createChild stores FinInstnId at
 * allowChild position 0 and BrnchId at position 1. endElement calls checkLastMandatory(0) when the
 * element closes, and printValue writes both children in the same order.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification4 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private FinancialInstitutionIdentification7 finInstnId;
	private BranchData2 brnchId;

	/**
	 * There is no setter, so finInstnId comes only from the one-argument constructor or from
	 * parsing.
	 */
	public FinancialInstitutionIdentification7 getFinInstnId() {return finInstnId;}

	public BranchData2 getBrnchId() {return brnchId;}
	public void setBrnchId(BranchData2 brnchId) {this.brnchId = brnchId;}

	/**
	 * The no-argument constructor leaves finInstnId null until a parsed FinInstnId child sets it.
	 */
	public BranchAndFinancialInstitutionIdentification4(FinancialInstitutionIdentification7 finInstnId) {this.finInstnId = finInstnId;}
	public BranchAndFinancialInstitutionIdentification4() {}

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("FinInstnId".equals(localName) && parser.allowChild(0)) return this.finInstnId = new FinancialInstitutionIdentification7();
			if ("BrnchId".equals(localName) && parser.allowChild(1)) return this.brnchId = new BranchData2();
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {parser.checkLastMandatory(0);}

	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
		writer.writeNamespacedElement(null, "BrnchId", brnchId);
	}
}
