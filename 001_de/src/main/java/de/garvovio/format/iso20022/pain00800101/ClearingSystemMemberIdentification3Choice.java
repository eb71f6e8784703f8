/*
 * Models a choice between an Id code and a Prtry text, wrapped in a namespaced element that adds
 * no namespace declarations of its own. The outer element owns one nested holder. While parsing,
 * the outer createChild opens the holder when Id or Prtry appears, and the holder's createChild
 * creates the child and stores it under its element name through setElement. To build the element
 * in code, take the holder from fromId or fromPrtry and pass it to the constructor. Both the
 * holder and the outer element call checkLastMandatory(0) when they close.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class ClearingSystemMemberIdentification3Choice extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	public static class ClearingSystemMemberIdentification3Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected ClearingSystemMemberIdentification3Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public ExternalClearingSystemMemberCode getId() {
			return get(ExternalClearingSystemMemberCode.class, "Id");
		}

		public static ClearingSystemMemberIdentification3Choice_C1 fromId(ExternalClearingSystemMemberCode id) {
			return new ClearingSystemMemberIdentification3Choice_C1("Id", id);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static ClearingSystemMemberIdentification3Choice_C1 fromPrtry(Max35Text prtry) {
			return new ClearingSystemMemberIdentification3Choice_C1("Prtry", prtry);
		}

		public ClearingSystemMemberIdentification3Choice_C1() {
		}

		/**
		 * This tests only the namespace and the name, so the outer createChild pairs it with
		 * allowChild(0).
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (!parser.isParentUri(uri))
				return false;
			if ("Id".equals(localName))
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
			// The element name passed to setElement is the same name that getId and getPrtry later
			// ask for.
			if ("Id".equals(localName) && parser.allowChild(0))
				return setElement(localName, new ExternalClearingSystemMemberCode());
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
		return "ClearingSystemMemberIdentification3Choice";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer) {
	}

	private ClearingSystemMemberIdentification3Choice_C1 choice1;

	public ClearingSystemMemberIdentification3Choice_C1 getChoice1() {
		return choice1;
	}

	public ClearingSystemMemberIdentification3Choice(ClearingSystemMemberIdentification3Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public ClearingSystemMemberIdentification3Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (ClearingSystemMemberIdentification3Choice_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0))
				return choice1 = new ClearingSystemMemberIdentification3Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Writing depends entirely on choice1. With no choice set, this call throws
		// NullPointerException.
		choice1.printValue(writer);
	}
}
