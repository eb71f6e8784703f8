/*
 * Same shape as the SEPA1 variant but with a FinancialInstitutionIdentificationSEPA3 child:
 * createChild creates and stores FinInstnId while parsing, endElement requires it, and printValue
 * writes it back.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentificationSEPA3 finInstnId;

	public FinancialInstitutionIdentificationSEPA3 getFinInstnId() {
		return finInstnId;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA3(FinancialInstitutionIdentificationSEPA3 finInstnId) {
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA3() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Assigning inside the return hands the parser the very object kept in finInstnId; a
		// different name or namespace gives null.
		if (parser.isParentUri(uri) && "FinInstnId".equals(localName) && parser.allowChild(0))
			return finInstnId = new FinancialInstitutionIdentificationSEPA3();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 marks FinInstnId as the last mandatory child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "FinInstnId", finInstnId);
	}
}
