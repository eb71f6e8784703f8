/*
 * Represents a choice between two alternatives, Cd and Prtry, through two layers: an outer element
 * holds one inner wrapper, and the wrapper holds whichever alternative is present. When parsing,
 * the outer createChild tests the child name with the wrapper's static matches, creates an empty
 * wrapper and returns it. The wrapper's own createChild then builds the alternative and records it
 * with setElement under its tag name. Writing runs the other way, with the outer printValue
 * handing the work to the wrapper.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReportingSource1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps a single named child. fromCd and fromPrtry set it when building by hand, and each
	 * getter asks get for its own class and tag name.
	 */
	public static class ReportingSource1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected ReportingSource1Choice_C1(final String name, final BaseElement element) {
			super(name, element);
		}

		public ExternalReportingSource1Code getCd() {
			return get(ExternalReportingSource1Code.class, "Cd");
		}
		public static ReportingSource1Choice_C1 fromCd(final ExternalReportingSource1Code cd) {
			return new ReportingSource1Choice_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static ReportingSource1Choice_C1 fromPrtry(final Max35Text prtry) {
			return new ReportingSource1Choice_C1("Prtry", prtry);
		}

		public ReportingSource1Choice_C1() {
		}

		/**
		 * The outer createChild uses this test, so the outer element accepts the same two names,
		 * Cd and Prtry, that the wrapper's createChild can build.
		 */
		static boolean matches(final ElementParser parser, final String parentUri, final String localName) {
			if (parser.isParentUri(parentUri)) {
				if ("Cd".equals(localName)) {
					return true;
				}
				if ("Prtry".equals(localName)) {
					return true;
				}
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		/**
		 * Both alternatives check position 0, because either one fills the wrapper's only slot.
		 */
		@Override
		protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException {
			if (parser.isParentUri(parentUri)) {
				if ("Cd".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new ExternalReportingSource1Code());
					}
				} else
				if ("Prtry".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new Max35Text());
					}
				}
			}
			return null;
		}

		@Override
		protected void endElement(final ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private ReportingSource1Choice_C1 choice1;
	public ReportingSource1Choice_C1 getChoice1() { return choice1; }


	/**
	 * Takes a wrapper made beforehand with fromCd or fromPrtry.
	 */
	public ReportingSource1Choice(final ReportingSource1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public ReportingSource1Choice() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException {
		if (ReportingSource1Choice_C1.matches(parser, parentUri, localName)) {
			if (parser.allowChild(0)) {
				choice1 = new ReportingSource1Choice_C1();
				return choice1;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * Delegates to the wrapper, so what is written depends on which alternative it holds.
	 */
	@Override
	protected void printValue(final XmlWriter writer) {
		choice1.printValue(writer);
	}
}
