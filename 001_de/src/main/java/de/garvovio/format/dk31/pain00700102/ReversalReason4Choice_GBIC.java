/*
 * Models an element whose content is a single choice, a coded reversal reason under the tag Cd,
 * for both parsing and writing. During parsing, the outer createChild tests the incoming element
 * with the wrapper's matches method, creates an empty wrapper and keeps it in choice. The
 * wrapper's own createChild then stores an ExternalReversalReason1Code under Cd. On output,
 * printValue hands the work to the wrapper. Code that builds a document combines fromCd with the
 * one-argument constructor.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReversalReason4Choice_GBIC extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Reversal reason as a coded value.
	 */
	public static class ReversalReason4Choice_GBIC_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected ReversalReason4Choice_GBIC_C1(String tagName, BaseElement element) {
			super(tagName, element);
		}

		public ReversalReason4Choice_GBIC_C1() { }

		/**
		 * This is the same namespace and name test as in the wrapper's createChild, so the outer
		 * element accepts a Cd only when the wrapper will accept it too.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri) && "Cd".equals(localName))
				return true;
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			// Returning true marks the wrapper as a sub-sequence for the base class rather than a
			// separately tagged element.
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri) && "Cd".equals(localName) && parser.allowChild(0))
				return setElement(localName, new ExternalReversalReason1Code());
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// The index 0 checked here is the same slot that allowChild guards for Cd.
			parser.checkLastMandatory(0);
		}

		public ExternalReversalReason1Code getCd() {
			return get(ExternalReversalReason1Code.class, "Cd");
		}
		public static ReversalReason4Choice_GBIC_C1 fromCd(ExternalReversalReason1Code value) {
			return new ReversalReason4Choice_GBIC_C1("Cd", value);
		}

	}

	private ReversalReason4Choice_GBIC_C1 choice;

	public ReversalReason4Choice_GBIC() { }

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (ReversalReason4Choice_GBIC_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return this.choice = new ReversalReason4Choice_GBIC_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The wrapper's content is written directly, with no extra tag for the choice itself.
		choice.printValue(writer);
	}

	public ReversalReason4Choice_GBIC_C1 getChoice1() {
		return choice;
	}

	public ReversalReason4Choice_GBIC(ReversalReason4Choice_GBIC_C1 choice1) {
		super();
		this.choice = choice1;
	}

}
