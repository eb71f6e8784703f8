/*
 * Identifies a financial institution, with an optional branch. The one-argument constructor sets
 * the mandatory FinInstnId and setBrnchId adds the branch; parsing instead uses the empty
 * constructor and createChild. endElement checks index 0, since BrnchId at index 1 is optional,
 * and printValue writes FinInstnId before BrnchId.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification8 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Tag is <b><u>MANDATORY</u></b>. */
	private FinancialInstitutionIdentification23 finInstnId;

	public FinancialInstitutionIdentification23 getFinInstnId() {
		return finInstnId;
	}

	/** Tag is optional. */
	private BranchData5 brnchId;

	public BranchData5 getBrnchId() {
		return brnchId;
	}

	public void setBrnchId(BranchData5 brnchId) {
		this.brnchId = brnchId;
	}

	public BranchAndFinancialInstitutionIdentification8(
			FinancialInstitutionIdentification23 finInstnId) {
		this.finInstnId = finInstnId;
	}

	/** Constructor for parsing the corresponding XML tag. */
	public BranchAndFinancialInstitutionIdentification8() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("FinInstnId".equals(elementName) && parser.allowChild(0)) {
				return finInstnId = new FinancialInstitutionIdentification23();
			}
			// BrnchId uses the one-argument allowChild because the child before it, FinInstnId, is
			// mandatory; compare the -1 form used after optional children in the other classes.
			if ("BrnchId".equals(elementName) && parser.allowChild(1)) {
				return brnchId = new BranchData5();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 rather than 1: BrnchId may be absent, so only FinInstnId is required.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
		writer.writeNamespacedElement(null, "BrnchId", brnchId);
	}
}
