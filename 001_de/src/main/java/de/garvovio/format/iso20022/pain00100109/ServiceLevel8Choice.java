/*
 * Represents a choice between a coded service level (Cd) and a proprietary text (Prtry). The outer
 * element keeps one wrapper, ServiceLevel8Choice_C1, which stores the chosen alternative under its
 * element name and reads it back through typed getters. During parsing, the outer createChild only
 * tests the name with matches and creates the wrapper. The wrapper is reported as a sub-sequence
 * and has its own createChild, which builds the Cd or Prtry value. printValue delegates straight
 * to the wrapper.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ServiceLevel8Choice extends BaseElement {

	private static final long	serialVersionUID	= 1L;
	
	public static class ServiceLevel8Choice_C1 extends SingleElement {
		private static final long	serialVersionUID	= 1L;
		protected ServiceLevel8Choice_C1(String localName, BaseElement child) { super(localName, child); }
		
		public ExternalServiceLevel1Code getCd() { return get(ExternalServiceLevel1Code.class, "Cd"); }
		/**
		 * Each factory stores its value under the same name its getter later passes to get: "Cd"
		 * here and "Prtry" below.
		 */
		public static ServiceLevel8Choice_C1 fromCd(ExternalServiceLevel1Code cd) { return new ServiceLevel8Choice_C1("Cd", cd); }
		
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static ServiceLevel8Choice_C1 fromPrtry(Max35Text prtry) { return new ServiceLevel8Choice_C1("Prtry", prtry); }
		
		public ServiceLevel8Choice_C1() {
			super();
		}
		
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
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
				// Both alternatives pass slot 0, so they occupy the same position.
				if ("Cd".equals(localName) && parser.allowChild(0)) return setElement(localName, new ExternalServiceLevel1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private ServiceLevel8Choice_C1 choice1;
	public ServiceLevel8Choice_C1 getChoice1() { return choice1; }
	
	public ServiceLevel8Choice(ServiceLevel8Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public ServiceLevel8Choice() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// matches is static and creates nothing. A wrapper is made only for Cd or Prtry in the
		// parent namespace, and any other name falls through to null.
		if (ServiceLevel8Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new ServiceLevel8Choice_C1();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}

}
