/*
 * Wraps a single either/or child, Cd or Prtry, in an inner SingleElement that keeps whichever one
 * was chosen. When parsing, the outer createChild asks matches whether the tag is one of the two
 * alternatives. If it is, an empty inner holder is created, and the inner createChild then stores
 * the concrete child under its tag name through setElement. Building by hand goes through fromCd
 * or fromPrtry, whose result is passed to the constructor. Writing is handed straight to the inner
 * holder, so the outer element writes nothing of its own.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Contains the choice of ExternalServiceLevel1Code or Max35Text format.
 * 
 */
public class ServiceLevel8Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class ServiceLevel8Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected ServiceLevel8Choice_C1(String uri, BaseElement value) {
			super(uri, value);
		}

		public ExternalServiceLevel1Code getCd() {
			return this.get(ExternalServiceLevel1Code.class, "Cd");
		}

		/**
		 * Creates a choice from the Cd element.
		 */
		public static ServiceLevel8Choice_C1 fromCd(ExternalServiceLevel1Code value) {
			return new ServiceLevel8Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return this.get(Max35Text.class, "Prtry");
		}

		/**
		 * Creates a choice from the Prtry element.
		 */
		public static ServiceLevel8Choice_C1 fromPrtry(Max35Text value) {
			return new ServiceLevel8Choice_C1("Prtry", value);
		}

		/**
		 * Creates a new element.
		 */
		public ServiceLevel8Choice_C1() {
		}

		/**
		 * Looks only at the namespace and tag name and never calls the parser's allow methods.
		 * This lets the outer createChild test the tag before it creates the holder.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					return true;
				} else if ("Prtry".equals(localName)) {
					return true;
				}
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives ask for position 0 because they compete for the same single
				// slot rather than following one another.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return this.setElement(localName, new ExternalServiceLevel1Code());
				} else if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return this.setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private ServiceLevel8Choice_C1 choice1;

	public ServiceLevel8Choice_C1 getChoice1() {
		return this.choice1;
	}

	/**
	 * Creates a new element.
	 */
	public ServiceLevel8Choice(ServiceLevel8Choice_C1 choice1) {
		// The usual way to build one by hand is new
		// ServiceLevel8Choice(ServiceLevel8Choice_C1.fromCd(code)).
		this.choice1 = choice1;
	}

	/**
	 * Creates a new element.
	 */
	public ServiceLevel8Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// The match test comes first, so the parser is asked only about tags that belong to the
		// choice.
		if (ServiceLevel8Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			this.choice1 = new ServiceLevel8Choice_C1();
			return this.choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Writes the holder's content with no wrapper tag of its own. choice1 must be set here: an
		// element made with the no-argument constructor and never parsed has none.
		this.choice1.printValue(writer);
	}
}
