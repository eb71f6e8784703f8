/*
 * Represents a service level whose code is fixed to the SEPA constant and exposed as the shared
 * SEPA instance. Printing always writes that constant as Cd. The nested Parser accepts a Cd child
 * in the parent's namespace but ignores its content and returns SEPA.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.sepa.ServiceLevelSDDCode;

import org.xml.sax.SAXException;

public class ServiceLevelSDD extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static final ServiceLevelSDD SEPA = new ServiceLevelSDD();
	
	private ServiceLevelSDD() {}

	public ServiceLevelSDDCode getCd() {
		return ServiceLevelSDDCode.SEPA;
	}

	@Override
	public void printValue(final XmlWriter out) {
		ServiceLevelSDDCode.SEPA.printOut("Cd", out);
	}

	public static class Parser extends ElementParser {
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
					return ServiceLevelSDDCode.SEPA.createParser();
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
			return SEPA;
		}
		
	}
}
