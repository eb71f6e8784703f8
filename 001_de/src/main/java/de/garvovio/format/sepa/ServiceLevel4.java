/*
 * Models a service level element whose code is always SEPA. The single shared instance writes the
 * code as a Cd child, and the nested Parser turns a parsed element back into that same instance.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ServiceLevel4 extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static final ServiceLevel4 SEPA = new ServiceLevel4();

	private ServiceLevel4() {

	}

	public ServiceLevel3Code getCd() {
		return ServiceLevel3Code.SEPA;
	}

	@Override
	public void printValue(XmlWriter xmlWriter) {
		ServiceLevel3Code.SEPA.printOut("Cd", xmlWriter);
	}

	/**
	 * Accepts a Cd child only in the namespace given to the constructor, and returns the shared
	 * SEPA instance from endElement.
	 */
	public static class Parser extends ElementParser {

		private final String URI;

		public Parser(String uri) {
			super(0);
			URI = uri;
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			if (URI.equals(uri)) {
				if ("Cd".equals(localName) && allowChild(0)) {
					return ServiceLevel3Code.SEPA.createParser();
				}
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {

		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);

			return ServiceLevel4.SEPA;
		}

	}
}
