package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * FinInstnId is mandatory and has no setter, so supply it through the constructor or by parsing.
 */
public class BranchAndFinancialInstitutionIdentification5 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentification8 finInstnId;
	/** Unique and unambiguous identification of a financial institution or a branch of a financial institution.<br />Choice: 1..1*/
	public FinancialInstitutionIdentification8 getFinInstnId() { return finInstnId; }

	private BranchData2 brnchId;
	/** Identification of a branch of a financial institution.<br />Choice: 0..1*/
	public BranchData2 getBrnchId() { return brnchId; }
	/** Identification of a branch of a financial institution.<br />Choice: 0..1*/
	public void setBrnchId(BranchData2 value) { brnchId = value; }

	public BranchAndFinancialInstitutionIdentification5(FinancialInstitutionIdentification8 finInstnId) {
		super();

		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentification5() {
		super();
	}

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("FinInstnId".equals(localName) && parser.allowChild(0)) return finInstnId = new FinancialInstitutionIdentification8();
			// BrnchId follows at position 1 and uses the single-argument check.
			if ("BrnchId".equals(localName) && parser.allowChild(1)) return brnchId = new BranchData2();
		}

		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the index of FinInstnId, the last mandatory child; BrnchId after it is optional.
		parser.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
		writer.writeNamespacedElement(null, "BrnchId", brnchId);
	}
}
