/*
 * Models a choice whose content is either a code element Cd or a proprietary text element Prtry.
 * The outer class holds one LocalInstrument2Choice_C1, which wraps whichever single element was
 * chosen under its tag name. When parsing, the outer createChild creates the C1 once it sees a Cd
 * or Prtry tag, and the C1 then stores the concrete value with setElement. When writing, the outer
 * printValue delegates to the C1 without writing a wrapper element, so Cd or Prtry appear directly
 * inside the outer element.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class LocalInstrument2Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds exactly one of Cd or Prtry as a named element; getCd and getPrtry ask for the element
	 * by class and by tag name.
	 */
	public static class LocalInstrument2Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected LocalInstrument2Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public ExternalLocalInstrument1Code getCd() { return get(ExternalLocalInstrument1Code.class, "Cd"); }

		/**
		 * The static factories fromCd and fromPrtry are the way to build a filled C1 in code,
		 * since the two-argument constructor is protected.
		 */
		public static LocalInstrument2Choice_C1 fromCd(
		    ExternalLocalInstrument1Code coded)
		{
			return new LocalInstrument2Choice_C1("Cd", coded);
		}

		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }

		public static LocalInstrument2Choice_C1 fromPrtry(Max35Text proprietary) {
			return new LocalInstrument2Choice_C1("Prtry", proprietary);
		}

		public LocalInstrument2Choice_C1() {}

		/**
		 * Only tests the tag name under the expected parent namespace and does not call
		 * allowChild, so the outer createChild can apply its own position check.
		 */
		static boolean matches(ElementParser parser, String parentTag, String tag) {
			if (parser.isParentUri(parentTag)) {
				if ("Cd".equals(tag)) return true;
				if ("Prtry".equals(tag)) return true;
			}
			return false;
		}

		/**
		 * Returning true marks C1 as a sub-sequence, in line with the outer class creating it from
		 * a Cd or Prtry tag rather than from a tag of its own.
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String parentTag,
		                                  String tag, String namespaceUri)
		    throws SAXException
		{
			if (parser.isParentUri(parentTag)) {
				// Cd and Prtry both use position 0, so they are alternatives for the same single
				// slot.
				if ("Cd".equals(tag) && parser.allowChild(0))
					return (setElement(tag,
					                   new ExternalLocalInstrument1Code()));
				if ("Prtry".equals(tag) && parser.allowChild(0))
					return (setElement(tag, new Max35Text()));
			}
			return null;
		}
		   
		@Override
		protected void endElement(ElementParser parser)
		    throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}

	private LocalInstrument2Choice_C1 choice1;

	public LocalInstrument2Choice_C1 getChoice1() {
		return choice1;
	}
	/** Creates a new LocalInstrument2Choice instance. */
	public LocalInstrument2Choice(LocalInstrument2Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public LocalInstrument2Choice() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentTag,
	                                  String tag, String namespaceUri)
	    throws SAXException
	{
		// Any Cd or Prtry tag leads to a new C1 at position 0 of the outer element.
		if (LocalInstrument2Choice_C1.matches(parser, parentTag, tag)
		    && parser.allowChild(0))
			return (choice1 = new LocalInstrument2Choice_C1());
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
	    throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Calls printValue on the held C1 directly rather than writing a named element, so no
		// extra tag surrounds the chosen child.
		choice1.printValue(writer);
	}
}
