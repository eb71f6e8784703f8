/*
 * Identifies a clearing system either by a listed code under ClrSysId or by free text under Prtry,
 * with one nested holder carrying whichever was given. During parsing, the outer element consults
 * the holder's static matches test and, if it accepts the tag and allowChild(0) passes, creates an
 * empty holder. The holder's own createChild then builds the typed value for a ClrSysId or Prtry
 * tag and stores it with setElement under that tag name. printValue hands output to the holder.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class ClearingSystemIdentification1Choice extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Stores a single value keyed by its tag name. getClrSysId and getPrtry look the value up by
	 * that name, and the factories set it, e.g. fromPrtry(text) files the text under Prtry.
	 */
	public static class ClearingSystemIdentification1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected ClearingSystemIdentification1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public CashClearingSystem3Code getClrSysId() {
			return get(CashClearingSystem3Code.class, "ClrSysId");
		}

		public static ClearingSystemIdentification1Choice_C1 fromClrSysId(CashClearingSystem3Code clrSysId) {
			return new ClearingSystemIdentification1Choice_C1("ClrSysId", clrSysId);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static ClearingSystemIdentification1Choice_C1 fromPrtry(Max35Text prtry) {
			return new ClearingSystemIdentification1Choice_C1("Prtry", prtry);
		}

		public ClearingSystemIdentification1Choice_C1() {
		}

		/**
		 * Static so it can run before a holder exists; it accepts only the two tag names, and only
		 * in the parent namespace.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (!parser.isParentUri(uri))
				return false;
			if ("ClrSysId".equals(localName))
				return true;
			if ("Prtry".equals(localName))
				return true;
			return false;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			if (!parser.isParentUri(uri))
				return null;
			// Both branches pass 0 to allowChild, and each stores the new object under its own tag
			// name so the matching getter can find it later.
			if ("ClrSysId".equals(localName) && parser.allowChild(0))
				return setElement(localName, new CashClearingSystem3Code());
			if ("Prtry".equals(localName) && parser.allowChild(0))
				return setElement(localName, new Max35Text());
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	@Override
	public String name() {
		return "ClearingSystemIdentification1Choice";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer) {
	}

	private ClearingSystemIdentification1Choice_C1 choice1;

	public ClearingSystemIdentification1Choice_C1 getChoice1() {
		return choice1;
	}

	public ClearingSystemIdentification1Choice(ClearingSystemIdentification1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public ClearingSystemIdentification1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (ClearingSystemIdentification1Choice_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0))
				return choice1 = new ClearingSystemIdentification1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Throws a NullPointerException if no holder was set by construction or parsing.
		choice1.printValue(writer);
	}
}
