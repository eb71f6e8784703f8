/*
 * Stores a single BIC string and writes it as a BIC text element. The package-private Parser fills
 * an instance made by the private no-argument constructor. It accepts a BIC child only in the
 * namespace it was given and when allowChild(0) permits. When that child ends, it copies the
 * child's TextValue value into bic, then returns the instance after checkLastMandatory(0).
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * An institution identification, reduced to the BIC.
 */
public class FinancialInstitutionIdentification4 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/** Only usable within this class */
	private FinancialInstitutionIdentification4() {
		
	}

	public FinancialInstitutionIdentification4 (String bic) {
		this.bic = bic;
	}

	/** The bank identification code */
	private String bic;
	
	public String getBic() {
		return bic;
	}

	@Override
	public void printValue(XmlWriter writer) {
		writer.writeTextElement("BIC",  bic);
		
	}

	static class Parser extends ElementParser {
		final FinancialInstitutionIdentification4 toReturn
			= new FinancialInstitutionIdentification4();
		final String parentURI;
		
		Parser (String uri) { 
			super(0);
			parentURI = uri;
		}

		@Override
		protected ElementParser createChild(String uri, String localName,
				String qName) throws SAXException {
			if (parentURI.equals(uri) && "BIC".equals(localName)
					&& allowChild(0)) {
				return new TextValue().createParser();
			} else {
				return null;
			}
		}

		@Override
		protected void endChild(BaseElement child) {
			// Only children from createChild arrive here, so this cast depends on the parser from
			// TextValue.createParser ending with a TextValue.
			toReturn.bic = ((TextValue) child).getValue();
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			return toReturn;
		}	
	}
}
