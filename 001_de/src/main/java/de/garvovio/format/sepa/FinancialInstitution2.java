/*
 * Holds one FinancialInstitutionIdentification4 and writes it as a FinInstnId child. The nested
 * Parser builds an instance through the private constructor and accepts a FinInstnId child only in
 * the namespace passed to its constructor, and only when allowChild(0) permits. endChild stores
 * the finished child in that instance, which endElement returns after checkLastMandatory(0).
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Financial Institution, wrapping its identification
 */
public class FinancialInstitution2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/** Only usable within the parser */
	private FinancialInstitution2() {
	}
	
	private FinancialInstitutionIdentification4 finInstnId;
	
	public FinancialInstitution2 (FinancialInstitutionIdentification4 bic) {
		finInstnId = bic;
	}
	
	public FinancialInstitutionIdentification4 getFinInstnId() {
		return finInstnId;
	}

	@Override
	public void printValue (XmlWriter writer) {
		finInstnId.printOut ("FinInstnId", writer);
	}


	public static class Parser extends ElementParser {
		final FinancialInstitution2 toReturn = new FinancialInstitution2();
		final String parentURI;
		
		public Parser (String uri) {
			super(0);
			parentURI = uri;
		}

		@Override
		protected ElementParser createChild(String uri, String localName,
				String qName) throws SAXException {
			if (parentURI.equals(uri) && "FinInstnId".equals(localName)
					&& allowChild(0)) {
				return new FinancialInstitutionIdentification4.Parser(uri);
			} else {
				return null;
			}
		}

		@Override
		protected void endChild(BaseElement child) {
			// The cast relies on createChild creating only
			// FinancialInstitutionIdentification4.Parser, whose endElement returns that type.
			toReturn.finInstnId = (FinancialInstitutionIdentification4) child;
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			return toReturn;
		}
	}
}
