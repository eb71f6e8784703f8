/*
 * Models a remittance-information element whose content is one alternative: either unstructured
 * text (Max140Text) under "Ustrd" or a StructuredRemittanceInformationSEPA1 under "Strd". The
 * outer class only holds a RemittanceInformationSEPA1Choice_C1, and that C1 carries the chosen
 * alternative. While parsing, the outer createChild uses the static matches test to decide whether
 * a tag belongs to the choice. It then creates an empty C1 and returns it, and the C1's own
 * createChild builds the concrete child. Printing runs the other way, with the outer printValue
 * delegating to the C1.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RemittanceInformationSEPA1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class RemittanceInformationSEPA1Choice_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;
		
		protected RemittanceInformationSEPA1Choice_C1(String localName, BaseElement parent) {
			super(localName, parent);
		}
		
		public Max140Text getUstrd() {
			return get(Max140Text.class, "Ustrd");
		}

		public static RemittanceInformationSEPA1Choice_C1 fromUstrd(Max140Text ustrd) {
			return new RemittanceInformationSEPA1Choice_C1("Ustrd", ustrd);
		}

		public StructuredRemittanceInformationSEPA1 getStrd() {
			return get(StructuredRemittanceInformationSEPA1.class, "Strd");
		}

		public static RemittanceInformationSEPA1Choice_C1 fromStrd(StructuredRemittanceInformationSEPA1 strd) {
			return new RemittanceInformationSEPA1Choice_C1("Strd", strd);
		}
		
		
		public RemittanceInformationSEPA1Choice_C1() {
		}
		
		
		/**
		 * Static so the enclosing element can test a tag name before any C1 exists. It accepts
		 * only the two alternative names, and only when isParentUri accepts the namespace.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Ustrd".equals(localName))
					return true;
				if ("Strd".equals(localName))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("Ustrd".equals(localName)) {
					// Both alternatives ask for slot 0, so they compete for the same single
					// position.
					if (parser.allowChild(0))
						return setElement(localName, new Max140Text());
				} else
					if ("Strd".equals(localName)) {
						if (parser.allowChild(0))
							return setElement(localName, new StructuredRemittanceInformationSEPA1());
					}
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
		
	}
	private RemittanceInformationSEPA1Choice_C1 choice1;

	public RemittanceInformationSEPA1Choice_C1 getChoice1() {
		return choice1;
	}
	
	public RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public RemittanceInformationSEPA1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A tag such as "Strd" is matched here and yields an empty C1. The same tag then goes to
		// that C1's createChild, which creates the StructuredRemittanceInformationSEPA1.
		if (RemittanceInformationSEPA1Choice_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0))
				return choice1 = new RemittanceInformationSEPA1Choice_C1();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter w) {
		// choice1 is dereferenced without a check, so the instance must be built with a C1 or
		// parsed before printing.
		choice1.printValue(w);
	}

}
