/*
 * Unlike the parsing style that works inside BaseElement, this class is built by its nested
 * Parser. The Parser creates an empty instance up front, hands the FinInstnId tag to a child
 * parser, stores that child's result through endChild, and returns the filled instance from
 * endElement. printValue then writes FinInstnId from the stored field.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSDD1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentificationSDD1 finInstnId;

	/**
	 * Only the nested Parser uses this constructor, to create an empty instance it then fills in;
	 * outside code must supply finInstnId.
	 */
	@SuppressWarnings("unused")
	private BranchAndFinancialInstitutionIdentificationSDD1() {
	}

	public BranchAndFinancialInstitutionIdentificationSDD1(FinancialInstitutionIdentificationSDD1 finInstnId) {
		super();
		this.finInstnId = finInstnId;
	}

	@Override
	public void printValue(XmlWriter writer) {
		finInstnId.printOut("FinInstnId", writer);
	}

	public FinancialInstitutionIdentificationSDD1 getFinInstnId() {
		return finInstnId;
	}

	public static class Parser extends ElementParser {

		/**
		 * Each Parser owns exactly one result object, created with the Parser, so endElement
		 * always returns that same instance.
		 */
		final BranchAndFinancialInstitutionIdentificationSDD1 toReturn = new BranchAndFinancialInstitutionIdentificationSDD1();
		final String parentURI;

		public Parser(String parentURI) {
			super(0);
			this.parentURI = parentURI;
		}

		@Override
		protected ElementParser createChild(String uri, String name, String qName) throws SAXException {
			if (parentURI.equals(uri)) {
				if ("FinInstnId".equals(name) && allowChild(0)) {
					// The child parser receives the same namespace URI, so its own children must
					// use it too.
					return new FinancialInstitutionIdentificationSDD1.Parser(uri);
				}
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			// FinInstnId is the only child createChild ever returns a parser for, so every
			// finished child is cast to that type.
			toReturn.finInstnId = (FinancialInstitutionIdentificationSDD1) child;
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Slot 0, FinInstnId, must have been seen; the element is returned only after that
			// check passes.
			checkLastMandatory(0);
			return toReturn;
		}
	}
}
