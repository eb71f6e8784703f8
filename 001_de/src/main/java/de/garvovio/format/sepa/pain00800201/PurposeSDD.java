/*
 * Holds one purpose code and writes it as a Cd child element. The nested Parser builds an instance
 * from SAX events: it accepts a Cd element only in the parent's namespace, stores the finished
 * ExternalPurposeCode at child index 0, and runs the mandatory check for that index at the end.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.sepa.ExternalPurposeCode;

import org.xml.sax.SAXException;

public class PurposeSDD extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ExternalPurposeCode cd;

	public PurposeSDD(ExternalPurposeCode cd) {
		this.cd = cd;
	}
	/**
	 * Leaves cd null; only the Parser uses this constructor, and it fills cd later in endChild.
	 */
	private PurposeSDD() {}

	public ExternalPurposeCode getCd() {
		return cd;
	}

	@Override
	public void printValue(final XmlWriter out) {
		// Dereferences cd, so cd must be set before an instance is printed.
		cd.printOut("Cd", out);
	}

	public static class Parser extends ElementParser {
		PurposeSDD toReturn = new PurposeSDD();

		public Parser(String parentUri) {
			super(0);
			this.URI = parentUri;
		}

		private final String URI;
		@Override
		protected ElementParser createChild(String uri, String name,
				String qName) throws SAXException {
			if (URI.equals(uri)) {
				if ("Cd".equals(name) && allowChild(0)) {
					return new ExternalPurposeCode.Parser();
				}
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			switch (currentChild) {
				case 0:
					toReturn.cd = (ExternalPurposeCode)child;
					break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			return toReturn;
		}
		
	}
}
