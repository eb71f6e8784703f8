/*
 * Same one-child layout as the SEPA1 variant, but the FinInstnId child is a
 * FinancialInstitutionIdentificationSEPA3. Parsing creates it, endElement reports slot 0, and
 * printValue writes it back.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentificationSEPA3 finInstnId;

	/**
	 * @see #finInstnId
	 */
	public FinancialInstitutionIdentificationSEPA3 getFinInstnId() {
		return finInstnId;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA3(FinancialInstitutionIdentificationSEPA3 finInstnId) {
		super();
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA3() {
		super();
	}
	
	@Override
	protected  BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The new FinancialInstitutionIdentificationSEPA3 is stored and returned for the parser to
		// fill. Other names or namespaces fall through to null.
		if (parser.isParentUri(uri) && "FinInstnId".equals(localName) && parser.allowChild(0) ) {
			return finInstnId = new FinancialInstitutionIdentificationSEPA3();
		}
		return null;
	}
	
	@Override
	protected  void endElement(ElementParser parser) throws SAXException {
		// 0 is the finInstnId slot, the child passed to the full constructor.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "FinInstnId", finInstnId);
	}
}
