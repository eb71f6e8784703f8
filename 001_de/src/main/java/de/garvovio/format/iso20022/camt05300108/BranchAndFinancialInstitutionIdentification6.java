/*
 * Models an institution identification with a required FinInstnId, supplied by the one-argument
 * constructor, and an optional BrnchId set through setBrnchId. createChild places FinInstnId at
 * position 0 and BrnchId at position 1, building a fresh object for each accepted tag. printValue
 * writes them in that order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification6 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private FinancialInstitutionIdentification18 finInstnId;

	public FinancialInstitutionIdentification18 getFinInstnId() {
		return finInstnId;
	}

	private BranchData3 brnchId;

	public BranchData3 getBrnchId() {
		return brnchId;
	}

	public void setBrnchId(BranchData3 element) {
		this.brnchId = element;
	}

	public BranchAndFinancialInstitutionIdentification6(FinancialInstitutionIdentification18 finInstnId) {
		super();
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentification6() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException {
		if (ep.isParentUri(uri)) {
			if ("FinInstnId".equals(localName)) {
				if (ep.allowChild(0)) {
					finInstnId = new FinancialInstitutionIdentification18();
					return finInstnId;
				}
			}
			if ("BrnchId".equals(localName)) {
				if (ep.allowChild(1)) {
					brnchId = new BranchData3();
					return brnchId;
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// Index 0 is FinInstnId, the one child the full constructor requires, not the trailing
		// BrnchId.
		ep.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "FinInstnId", finInstnId);
		xw.writeNamespacedElement(null, "BrnchId", brnchId);
	}
}
