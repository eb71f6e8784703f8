/*
 * Models a choice between unstructured text (Ustrd) and a structured block (Strd). It keeps
 * whichever one is present in a single field and tells them apart by runtime type. The typed
 * getters return null for the alternative that is not held, and printValue picks the element name
 * by the same test. The nested Parser fills the field from whichever child element closed.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.sepa.Max140Text;

import org.xml.sax.SAXException;

public class RemittanceInformationSDDChoice extends BaseElement {
	private static final long serialVersionUID = 1L;

	private BaseElement choice;

	private RemittanceInformationSDDChoice() {
	}

	public RemittanceInformationSDDChoice(Max140Text choice) {
		this.choice = choice;
	}

	public RemittanceInformationSDDChoice(StructuredRemittanceInformationSDD choice) {
		this.choice = choice;
	}

	public Max140Text getUstrd() {
		return choice instanceof Max140Text ? (Max140Text)choice : null;
	}

	public StructuredRemittanceInformationSDD getStrd() {
		return choice instanceof StructuredRemittanceInformationSDD
			? (StructuredRemittanceInformationSDD)choice
			: null;
	}

	@Override
	public void printValue(final XmlWriter out) {
		// Anything that is not a Max140Text is written under the name Strd.
		if (choice instanceof Max140Text) {
			choice.printOut("Ustrd", out);
		}
		else {
			choice.printOut("Strd", out);
		}
	}

	public static class Parser extends ElementParser {
		private RemittanceInformationSDDChoice toReturn = new RemittanceInformationSDDChoice();

		public Parser(String parentUri) {
			super(0);
			this.URI = parentUri;
		}

		private final String URI;
		@Override
		protected ElementParser createChild(String uri, String name,
				String qName) throws SAXException {
			if (URI.equals(uri)) {
				// Both alternatives share child index 0, so the same allowChild gate decides
				// whichever of Ustrd or Strd appears.
				if ("Ustrd".equals(name) && allowChild(0)) {
					return new Max140Text.Parser();
				}
				if ("Strd".equals(name) && allowChild(0)) {
					return new StructuredRemittanceInformationSDD.Parser(uri);
				}
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			// Each ended child overwrites choice, so the last one closed wins.
			toReturn.choice = child;
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			return toReturn;
		}
		
	}
}
