/*
 * Models a two-way choice of mandate setup reason, holding either a Cd code or a Prtry text of at
 * most 70 characters. The outer element keeps one MandateSetupReason1Choice_C1. While parsing, it
 * creates that C1 only for names accepted by matches. The C1 then stores the value under its
 * element name with setElement.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class MandateSetupReason1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holder for the chosen branch, keyed by element name. fromCd and fromPrtry build it preset in
	 * code, and getCd and getPrtry fetch the value by name and class.
	 */
	public static class MandateSetupReason1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected MandateSetupReason1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public ExternalMandateSetupReason1Code getCd() {
			return get(ExternalMandateSetupReason1Code.class, "Cd");
		}

		public static MandateSetupReason1Choice_C1 fromCd(ExternalMandateSetupReason1Code cd) {
			return new MandateSetupReason1Choice_C1("Cd", cd);
		}

		public Max70Text getPrtry() {
			return get(Max70Text.class, "Prtry");
		}

		public static MandateSetupReason1Choice_C1 fromPrtry(Max70Text prtry) {
			return new MandateSetupReason1Choice_C1("Prtry", prtry);
		}

		public MandateSetupReason1Choice_C1() {
		}

		/**
		 * Accepts only Cd or Prtry in the parent namespace. The outer createChild depends on this
		 * check to decide whether a C1 is created at all.
		 */
		static boolean matches(ElementParser parser, String uri, String local) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(local)) {
					return true;
				} else if ("Prtry".equals(local)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String local, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives share slot 0 in allowChild, since only one of them may occupy
				// the position.
				if ("Cd".equals(local) && parser.allowChild(0)) {
					return setElement(local, new ExternalMandateSetupReason1Code());
				} else if ("Prtry".equals(local) && parser.allowChild(0)) {
					return setElement(local, new Max70Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	/**
	 * choice1 has to be set, by the constructor argument or by parsing, before this delegates the
	 * output to it.
	 */
	@Override
	protected void printValue(XmlWriter xw) {
		choice1.printValue(xw);
	}

	private MandateSetupReason1Choice_C1 choice1;

	public MandateSetupReason1Choice_C1 getChoice1() {
		return choice1;
	}

	public MandateSetupReason1Choice(MandateSetupReason1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public MandateSetupReason1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName)
			throws SAXException {
		// For example, an element Cd in the parent URI passes matches; if allowChild(0) agrees,
		// the new C1 becomes choice1 and is returned to the parser.
		if (MandateSetupReason1Choice_C1.matches(parser, uri, local) && parser.allowChild(0)) {
			choice1 = new MandateSetupReason1Choice_C1();
			return choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
}
