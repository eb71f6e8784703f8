/*
 * Represents an identifier paired with the fixed identifier type SEPA and converts it to and from
 * XML. Writing always emits Id followed by IdTp with SEPA. Parsing reads Id into the field and
 * accepts IdTp in the namespace given by the caller but does not store it, since the type is not
 * kept.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RestrictedIdentification2_Ebics23 extends BaseElement {

    private static final long serialVersionUID = 1L;
    private String id;

	private RestrictedIdentification2_Ebics23() {
	}

	public RestrictedIdentification2_Ebics23(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	@Override
	public void printValue(XmlWriter out) {
		out.writeTextElement("Id", id);
		RestrictedSEPACodeText.SEPA.printOut("IdTp", out);
	}

	public static class Parser  extends ElementParser {
		private final RestrictedIdentification2_Ebics23 toReturn = new RestrictedIdentification2_Ebics23();
		private final String parentUri;

		public Parser(String parentUri) {
            super(0);
			this.parentUri = parentUri;
		}

		@Override
		protected ElementParser createChild (String uri, String localName, String qName) throws SAXException {
			if (parentUri.equals(uri)) {
				if ("Id".equals(localName) && allowChild(0)) return new Max35Text.Parser();
				if ("IdTp".equals(localName) && allowChild(1)) return RestrictedSEPACodeText.SEPA.createParser();
			}

			return null;
		}

		@Override
		@SuppressWarnings("incomplete-switch")
		protected void endChild(BaseElement child) {
			// Only slot 0 is copied; the IdTp child in slot 1 is dropped because printValue writes
			// SEPA regardless.
			switch (currentChild) {
			case 0:
				toReturn.id = ((Max35Text) child).getValue();
				break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(1);
			return toReturn;
		}
	}
}
