/*
 * Payment type block that carries only the fixed service level SEPA, so the one shared instance,
 * SEPA, stands for every value. The private constructor allows no other instance.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentTypeInformation7 extends BaseElement {
	private static final long serialVersionUID = 1L;
	public static final PaymentTypeInformation7 SEPA = new PaymentTypeInformation7();
	
	private PaymentTypeInformation7() {	
	}

	@Override
	public void printValue(XmlWriter writer) {
		ServiceLevel4.SEPA.printOut("SvcLvl", writer);
	}
	
	/**
	 * Always the SEPA constant, whatever was parsed.
	 */
	public ServiceLevel4 getSvcLvl() {
		return ServiceLevel4.SEPA;
	}
	
	public static class Parser extends ElementParser {
		private final String parentUri;
		
		public Parser(String parentUri) {
			super(0);
			this.parentUri = parentUri;
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			if (parentUri.equals(uri) && "SvcLvl".equals(localName) && allowChild(0))
				return new ServiceLevel4.Parser(uri);
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(0);
			// Returns the shared instance whatever SvcLvl contained, since endChild keeps nothing.
			return SEPA;
		}
	}
}
