/*
 * Holds a financial institution identification and an optional branch. During parsing it builds
 * the matching child object as each child tag arrives, and it writes both children back out in the
 * same order. Callers either pass the institution identification to the constructor or leave it
 * for the parser to fill; the branch is set afterwards through its setter.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Financial institution servicing an account for a party.
 * 
 */
public class BranchAndFinancialInstitutionIdentification6 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	/** Financial institution servicing an account for a party. */
	private FinancialInstitutionIdentification18 finInstnId;

	/** Identifies a specific branch of a financial institution. */
	private BranchData3 brnchId;

	public FinancialInstitutionIdentification18 getFinInstnId() {
		return finInstnId;
	}

	public BranchData3 getBrnchId() {
		return brnchId;
	}


	public void setBrnchId(BranchData3 brnchId) {
		this.brnchId = brnchId;
	}


	/**
	 * This is the only way to supply FinInstnId, since the class has no setter for it.
	 */
	public BranchAndFinancialInstitutionIdentification6(FinancialInstitutionIdentification18 finInstnId) {
		super();
		this.finInstnId = finInstnId;
	}


	public BranchAndFinancialInstitutionIdentification6() {
	}


	@Override
	protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String rawName) throws SAXException {
		if (p.isParentUri(namespaceUri)) {
			// Index 0 belongs to FinInstnId and index 1 to BrnchId, and endElement checks index 0
			// when the element closes.
			if ("FinInstnId".equals(localName) && p.allowChild(0)) {
				return this.finInstnId=new FinancialInstitutionIdentification18();
			}
			if ("BrnchId".equals(localName) && p.allowChild(1)) {
				return this.brnchId=new BranchData3();
			}
		}
		return null;
	}


	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}


	@Override
	protected void printValue(XmlWriter xs) {
		// The output order matches the child indexes used while parsing.
		xs.writeNamespacedElement(null, "FinInstnId", finInstnId);
		xs.writeNamespacedElement(null, "BrnchId", brnchId);
	}
}
