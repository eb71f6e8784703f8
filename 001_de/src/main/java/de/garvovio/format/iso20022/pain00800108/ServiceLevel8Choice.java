/*
 * Models an element whose content is one of two alternatives: a Cd code or a Prtry text. While
 * parsing, the outer element sees either tag in the parent namespace and creates a
 * ServiceLevel8Choice_C1 holder. The holder's createChild then builds the actual value and stores
 * it with setElement under the tag name. Both levels call checkLastMandatory(0) when the element
 * ends. Printing passes straight through to the holder, so the outer element writes nothing of its
 * own around the chosen alternative.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ServiceLevel8Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Set by the one-argument constructor or by createChild during parsing, otherwise null.
	 * printValue dereferences it without a check, so it must be set before an instance is printed.
	 */
	private ServiceLevel8Choice.ServiceLevel8Choice_C1 choice1;
	
	
	/**
	 * Keeps a single value together with the tag name it was stored under. fromCd stores under
	 * "Cd" and fromPrtry under "Prtry", and getCd and getPrtry read back by those same tag names.
	 */
	static public class ServiceLevel8Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected ServiceLevel8Choice_C1(String tagName, BaseElement value) {
			super(tagName, value);
		}

		public ExternalServiceLevel1Code getCd() {
			return get(ExternalServiceLevel1Code.class, "Cd");
		}
		
		public static ServiceLevel8Choice_C1 fromCd(ExternalServiceLevel1Code value) {
			return new ServiceLevel8Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		
		public static ServiceLevel8Choice_C1 fromPrtry(Max35Text value) {
			return new ServiceLevel8Choice_C1("Prtry", value);
		}

		public ServiceLevel8Choice_C1() {
		}

		
		/**
		 * Uses only the namespace and the tag name, not the parser's position state. This lets the
		 * outer element decide whether to open a holder before any child has been created.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String tagName) {
			if (parser.isParentUri(namespaceURI)) {
				if ("Cd".equals(tagName)) return true;
				if ("Prtry".equals(tagName)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}
		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String tagName, String qName) throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				if ("Cd".equals(tagName)) {
					// Both alternatives pass the same position 0 because they fill one slot, not
					// two places in a sequence.
					if (parser.allowChild(0)) {
						return setElement(tagName, new ExternalServiceLevel1Code());
					}
				}
				if ("Prtry".equals(tagName)) {
					if (parser.allowChild(0)) {
						return setElement(tagName, new Max35Text());
					}
				}
			}
			
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
		
	}
	
	public ServiceLevel8Choice.ServiceLevel8Choice_C1 getChoice1() {
		return choice1;
	}
	

	public ServiceLevel8Choice(ServiceLevel8Choice.ServiceLevel8Choice_C1 choice1) {
		this.choice1 = choice1;
		
	}
	public ServiceLevel8Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String tagName, String qName) throws SAXException {
		// matches is checked first, so a holder is created only for a Cd or Prtry tag in the
		// parent namespace. Any other tag, or a refusal from allowChild, returns null.
		if (ServiceLevel8Choice.ServiceLevel8Choice_C1.matches(parser, namespaceURI, tagName)) {
			if (parser.allowChild(0)) {
				choice1 = new ServiceLevel8Choice.ServiceLevel8Choice_C1();
				return choice1;
			}
		}
		
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Needs choice1 to be non-null, because there is no fallback when neither alternative was
		// set.
		choice1.printValue(out);
	}
	
}
