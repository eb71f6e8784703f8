/*
 * Models a choice element whose content is either unstructured text (Ustrd) or a structured block
 * (Strd), and is used both to parse it and to write it. The nested holder keeps whichever branch
 * is present under its element name. When writing, that holder comes from fromUstrd or fromStrd.
 * When parsing, the outer createChild creates an empty holder once matches accepts the name, and
 * the holder's createChild then builds a Max140Text or a StructuredRemittanceInformationSEPA2
 * through setElement. printValue passes writing to the holder, so choice1 must be set first.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RemittanceInformationSEPA2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Keeps exactly one branch, stored under its element name; getUstrd and getStrd look the
	 * element up through get using the names "Ustrd" and "Strd".
	 */
	public static class RemittanceInformationSEPA2Choice_C1 extends SingleElement {
	
		private static final long serialVersionUID = 1L;

		protected RemittanceInformationSEPA2Choice_C1(String name,
				BaseElement elem) {
			super(name, elem);
		}

		public Max140Text getUstrd() {
			return get(Max140Text.class, "Ustrd");
		}

		public static RemittanceInformationSEPA2Choice_C1 fromUstrd(Max140Text id) {
			return new RemittanceInformationSEPA2Choice_C1("Ustrd", id);
		}

		public StructuredRemittanceInformationSEPA2 getStrd() {
			return get(StructuredRemittanceInformationSEPA2.class, "Strd");
		}

		public static RemittanceInformationSEPA2Choice_C1 fromStrd(StructuredRemittanceInformationSEPA2 id) {
			return new RemittanceInformationSEPA2Choice_C1("Strd", id);
		}

		public RemittanceInformationSEPA2Choice_C1() {}

		/**
		 * Lets the outer element test a child name before any holder exists; it accepts Ustrd or
		 * Strd only in the parent's namespace, the same names the holder's createChild accepts.
		 */
		static boolean matches(ElementParser p, String uri, String localName) {
			if (p.isParentUri(uri)) {
				if ("Ustrd".equals(localName)) return true;
				if ("Strd".equals(localName)) return true;
			}
			return false;
		}

		protected boolean isSubSequence() {
			return true;
		}

		protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) 
				throws SAXException {
			if (p.isParentUri(uri)) {
				// Both alternatives use allowChild(0), since each of them fills the holder's
				// single slot.
				if ("Ustrd".equals(localName) && p.allowChild(0)) {
					return setElement(localName, new Max140Text());
				}
				if ("Strd".equals(localName) && p.allowChild(0)) {
					return setElement(localName, new StructuredRemittanceInformationSEPA2());
				}
			}
			return null;
		}

		protected void endElement(ElementParser p) throws SAXException {
			p.checkLastMandatory(0);
		}

	}
	
	private RemittanceInformationSEPA2Choice_C1 choice1;

	public RemittanceInformationSEPA2Choice_C1 getChoice1() {
		return choice1;
	}

	public RemittanceInformationSEPA2Choice(RemittanceInformationSEPA2Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public RemittanceInformationSEPA2Choice() {}

	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) 
			throws SAXException {
		// Only a name that matches accepts creates a new empty holder, which is stored in choice1
		// and returned; anything else gives null.
		if (RemittanceInformationSEPA2Choice_C1.matches(p, uri, localName) && p.allowChild(0)) {
			return choice1 = new RemittanceInformationSEPA2Choice_C1();
		}
		return null;
	}

	protected void endElement(ElementParser p) throws SAXException {
		// With only position 0 in this element, the check concerns the required choice.
		p.checkLastMandatory(0);
	}

	protected void printValue(XmlWriter w) {
		choice1.printValue(w);
	}
	
}
