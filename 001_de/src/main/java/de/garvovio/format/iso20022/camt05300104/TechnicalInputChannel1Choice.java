/*
 * Models an XML choice whose content is either a Cd or a Prtry child, held inside a nested
 * wrapper. When parsing, the outer createChild first checks the incoming name with matches, then
 * creates and returns the wrapper, whose own createChild stores the chosen child by name through
 * setElement. When building, fromCd or fromPrtry creates the wrapper, which is passed to the
 * argument constructor. printValue writes whichever child the wrapper holds.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TechnicalInputChannel1Choice extends de.garvovio.ebics.BaseElement {

	private final static long serialVersionUID = 1L;

	private TechnicalInputChannel1Choice_C1 choice1;

	public static class TechnicalInputChannel1Choice_C1 extends SingleElement {

		private final static long serialVersionUID = 1L;

		protected TechnicalInputChannel1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		/**
		   * Cd(ExternalTechnicalInputChannel1Code) 
		   */
		public ExternalTechnicalInputChannel1Code getCd() {
			return get(ExternalTechnicalInputChannel1Code.class, "Cd");
		}

		public static TechnicalInputChannel1Choice_C1 fromCd(ExternalTechnicalInputChannel1Code value) {
			return new TechnicalInputChannel1Choice_C1("Cd", value);
		}

		/**
		   * Prtry(Max35Text) Proprietary pattern or format 
		   */
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static TechnicalInputChannel1Choice_C1 fromPrtry(Max35Text value) {
			return new TechnicalInputChannel1Choice_C1("Prtry", value);
		}

		public TechnicalInputChannel1Choice_C1() {
		}

		/**
		 * Accepts only the two alternative names in the parent's namespace, so the outer element
		 * can decide before creating a wrapper.
		 */
		static boolean matches(ElementParser p, String namespaceURI, String localName) {
			if (p.isParentUri(namespaceURI)) {
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser p, String namespaceURI, String localName, String qName) throws SAXException {
			if (p.isParentUri(namespaceURI)) {
				// Both alternatives ask for slot 0 because they compete for the same single
				// position.
				if ("Cd".equals(localName) && p.allowChild(0)) {
					return setElement(localName, new ExternalTechnicalInputChannel1Code());
				}
				if ("Prtry".equals(localName) && p.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser p) throws SAXException {
			// On closing, checks the mandatory slot 0, meaning the Cd or Prtry child.
			p.checkLastMandatory(0);
		}
	}

	public TechnicalInputChannel1Choice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * 
	 * @param choice1Arg C1
	 */
	public TechnicalInputChannel1Choice(TechnicalInputChannel1Choice_C1 choice1Arg) {
		choice1 = choice1Arg;
	}

	public TechnicalInputChannel1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser p, String namespaceURI, String localName, String qName) throws SAXException {
		// Unmatched names fall through to null, so no empty wrapper is stored for them.
		if (TechnicalInputChannel1Choice_C1.matches(p, namespaceURI, localName) && p.allowChild(0)) {
			choice1 = new TechnicalInputChannel1Choice_C1();
			return choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must already be set, either through the argument constructor or by parsing.
		choice1.printValue(writer);
	}
}
