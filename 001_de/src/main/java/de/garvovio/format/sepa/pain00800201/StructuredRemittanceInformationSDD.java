/*
 * Holds an optional creditor reference block and writes it as CdtrRefInf only when one is set. The
 * nested Parser accepts a CdtrRefInf child in the parent's namespace and stores it at index 0. It
 * returns the instance without any mandatory check, so an empty element yields an instance whose
 * reference is null.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformationSDD extends BaseElement {
	private static final long serialVersionUID = 1L;

	private CreditorReferenceInformationSDD cdtrRefInf;

	@Override
	public void printValue(final XmlWriter out) {
		if (cdtrRefInf != null) {
			cdtrRefInf.printOut("CdtrRefInf", out);
		}
	}

	public static class Parser extends ElementParser {
		private final String parentUri;
		private final StructuredRemittanceInformationSDD toReturn = new StructuredRemittanceInformationSDD();

		public Parser(String parentUri) {
			super(0);
			this.parentUri = parentUri;
		}

		@Override
		protected ElementParser createChild(String uri, String name,
				String qName) throws SAXException {
			if (parentUri.equals(uri)) {
				if ("CdtrRefInf".equals(name) && allowChild(0)) {
					// The child's own namespace is passed on; it equals the parent namespace just
					// compared.
					return new CreditorReferenceInformationSDD.Parser(uri);
				}
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			switch (currentChild) {
				case 0:
					toReturn.cdtrRefInf = (CreditorReferenceInformationSDD)child;
					break;
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			return toReturn;
		}
		
	}
}
