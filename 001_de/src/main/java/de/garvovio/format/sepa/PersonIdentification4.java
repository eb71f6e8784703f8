/*
 * Person identification that wraps a single OthrId value. printValue writes that value as OthrId,
 * and the nested Parser reads that one child in the enclosing element's namespace.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PersonIdentification4 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private RestrictedIdentification2_Ebics23 othrId;

	private PersonIdentification4() {
	}

	public PersonIdentification4(RestrictedIdentification2_Ebics23 othrId) {
		this.othrId = othrId;
	}

	public RestrictedIdentification2_Ebics23 getOthrId() {
		return othrId;
	}

	@Override
	public void printValue(XmlWriter writer) {
		// othrId must be set before printing, because it is written without a null check.
		othrId.printOut("OthrId", writer);
	}

	public static class Parser extends ElementParser {
		private final PersonIdentification4 toReturn = new PersonIdentification4();
		private final String parentUri;

		public Parser(String parentUri) {
			super(0);
			this.parentUri = parentUri;
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			if (parentUri.equals(uri)) {
				if ("OthrId".equals(localName) && allowChild(0))
					return new RestrictedIdentification2_Ebics23.Parser(uri);
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			// No switch on currentChild is needed: createChild returns no parser except the OthrId
			// one, so every child reaching here is that value.
			toReturn.othrId = (RestrictedIdentification2_Ebics23) child;
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			return toReturn;
		}
	}
}
