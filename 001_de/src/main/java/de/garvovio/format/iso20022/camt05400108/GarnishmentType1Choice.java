/*
 * Represents a choice between a Cd code and a Prtry text. An inner GarnishmentType1Choice_C1
 * stores whichever alternative is present as a tag name together with its content. While parsing,
 * the outer createChild asks C1.matches whether the incoming tag is one of the two names, and only
 * then creates an empty C1. On output, the outer element delegates straight to C1's printValue and
 * adds no element of its own around the chosen alternative.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GarnishmentType1Choice extends BaseElement {
	private static final long serialVersionUID = 1;

	public static class GarnishmentType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1;

		protected GarnishmentType1Choice_C1(String tagName, BaseElement content) {
			super(tagName, content);
		}

		public ExternalGarnishmentType1Code getCd() {
			return this.get(ExternalGarnishmentType1Code.class, "Cd");
		}

		/**
		 * Factory for the Cd alternative; fromPrtry does the same for Prtry, so each factory-built
		 * instance carries one named alternative.
		 */
		public static GarnishmentType1Choice_C1 fromCd(ExternalGarnishmentType1Code value) {
			return new GarnishmentType1Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return this.get(Max35Text.class, "Prtry");
		}

		public static GarnishmentType1Choice_C1 fromPrtry(Max35Text value) {
			return new GarnishmentType1Choice_C1("Prtry", value);
		}

		public GarnishmentType1Choice_C1() {
		}

		/**
		 * Only compares the namespace and local name and creates nothing, so the outer class can
		 * probe a tag before deciding to build a C1.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName))
					return true;
				else if ("Prtry".equals(localName))
					return true;
			}

			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String raw) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives pass index 0 to allowChild, as they fill one shared slot;
				// setElement records the local name along with the new content object, which getCd
				// and getPrtry later look up by name.
				if ("Cd".equals(localName) && parser.allowChild(0))
					return this.setElement(localName, new ExternalGarnishmentType1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return this.setElement(localName, new Max35Text());
			}

			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private GarnishmentType1Choice_C1 choice1;

	public GarnishmentType1Choice_C1 getChoice1() {
		return this.choice1;
	}

	public GarnishmentType1Choice(GarnishmentType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public GarnishmentType1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String raw) throws SAXException {
		// choice1 is created only when the tag is Cd or Prtry in the parent namespace and
		// parser.allowChild(0) agrees; otherwise null is returned.
		if (GarnishmentType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return this.choice1 = new GarnishmentType1Choice_C1();
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set, by the constructor or by parsing, before printing, because it is
		// dereferenced here without a null check.
		this.choice1.printValue(writer);
	}
}
