/*
 * Wraps a financial institution identification as the single FinInstnId child. A parsed instance
 * gets that child from createChild, and a built one gets it from the constructor; printValue
 * writes it back under the same name.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentificationSEPA1 finInstnId;

	public FinancialInstitutionIdentificationSEPA1 getFinInstnId() {
		return this.finInstnId;
	}

	/**
	 * Used when building output. Parsing starts from the no-argument constructor and fills
	 * finInstnId through createChild.
	 */
	public BranchAndFinancialInstitutionIdentificationSEPA1(final FinancialInstitutionIdentificationSEPA1 finInstnId) {
		super();
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA1() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName,
			final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// The fresh child is assigned before being returned, so later reads of getFinInstnId
			// see the parsed content. Any other element name, or a namespace that is not the
			// parent's, returns null.
			if ("FinInstnId".equals(localName) && parser.allowChild(0)) {
				return this.finInstnId = new FinancialInstitutionIdentificationSEPA1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Index 0, the FinInstnId position, is the last mandatory child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "FinInstnId", this.finInstnId);
	}

}
