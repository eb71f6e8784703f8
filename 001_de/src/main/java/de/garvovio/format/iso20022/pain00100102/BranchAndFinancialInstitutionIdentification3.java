package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Unique and unambiguous way to identify a financial institution or a branch of a financial institution.
 */
public class BranchAndFinancialInstitutionIdentification3 extends NamespacedElement {
	/**
	 * FinInstnId is set only by the constructor or by parsing, while BrnchId also has a setter.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public String name() {
		return "BranchAndFinancialInstitutionIdentification3";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer) {
		// nothing to do here
	}

	/**
	 * Unique and unambiguous identification of a financial institution or a branch of a financial institution.
	 */
	private FinancialInstitutionIdentification5Choice finInstnId;

	public FinancialInstitutionIdentification5Choice getFinInstnId() {
		return finInstnId;
	}

	/**
	 * Identifies a specific branch or entity of a financial institution.
	 */
	private BranchData brnchId;

	public BranchData getBrnchId() {
		return brnchId;
	}

	public void setBrnchId(BranchData brnchId) {
		this.brnchId = brnchId;
	}

	public BranchAndFinancialInstitutionIdentification3(FinancialInstitutionIdentification5Choice finInstnId) {
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentification3() {
		// empty constructor
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// FinInstnId takes index 0 and BrnchId index 1, the order printValue writes them. Both
			// use single-argument allowChild, unlike the (-1, n) form in BranchData.
			if ("FinInstnId".equals(localName) && parser.allowChild(0)) {
				return finInstnId = new FinancialInstitutionIdentification5Choice();
			}
			
			if ("BrnchId".equals(localName) && parser.allowChild(1)) {
				return brnchId = new BranchData();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// On close, only index 0 (FinInstnId) is checked.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
		writer.writeNamespacedElement(null, "BrnchId", brnchId);
	}
}
