/*
 * Models a choice between an external member code (Id) and a free-text entry (Prtry) that identify
 * a clearing system member. The outer element holds a single inner SingleElement. While parsing,
 * the outer createChild creates that inner object only when matches accepts Id or Prtry in the
 * parent namespace. The inner object's createChild then creates the value and stores it under that
 * tag name through setElement. In code, fromId or fromPrtry builds the inner object for the
 * one-argument constructor, and printValue hands writing over to it.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ClearingSystemMemberIdentification3Choice extends BaseElement {

	private static final long serialVersionUID = 1L;
	private ClearingSystemMemberIdentification3Choice_C1 choice1;

	public static class ClearingSystemMemberIdentification3Choice_C1 extends SingleElement {
	
		private static final long serialVersionUID = 1L;

		protected ClearingSystemMemberIdentification3Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
	
		/**
		 * Looks up the held value by the name "Id" as the requested class; fromId stores it under
		 * that same name.
		 */
		public ExternalClearingSystemMemberCode getId() {
			return get(ExternalClearingSystemMemberCode.class,"Id");
		}
	
		public static ClearingSystemMemberIdentification3Choice_C1 fromId(ExternalClearingSystemMemberCode value) {
			return new ClearingSystemMemberIdentification3Choice_C1("Id", value);
		}
		public Max35Text getPrtry() {
			return get(Max35Text.class,"Prtry");
		}
	
		public static ClearingSystemMemberIdentification3Choice_C1 fromPrtry(Max35Text value) {
			return new ClearingSystemMemberIdentification3Choice_C1("Prtry", value);
		}

		public ClearingSystemMemberIdentification3Choice_C1() {
			super();
		}

		/**
		 * Checks only the namespace and the local name and creates nothing, so the outer element
		 * can decide whether this choice starts at the current tag.
		 */
		static boolean matches(ElementParser parser, String namespaceUri, String localName)
		{
			if(parser.isParentUri(namespaceUri))
			{
				if ("Id".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;
				return false;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
				throws SAXException {
			if(parser.isParentUri(namespaceUri))
			{
				// Id creates an ExternalClearingSystemMemberCode and Prtry creates a Max35Text;
				// both are registered under the tag name that was read, which is the same name the
				// getters use.
				if ("Id".equals(localName) && parser.allowChild(0))
					return setElement(localName,new ExternalClearingSystemMemberCode());
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName,new Max35Text());
			}
			// Reached for a foreign namespace, an unknown name, or when allowChild refuses the
			// tag.
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	public ClearingSystemMemberIdentification3Choice_C1 getChoice1() {
		return choice1;
	}

	public ClearingSystemMemberIdentification3Choice(ClearingSystemMemberIdentification3Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public ClearingSystemMemberIdentification3Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
			throws SAXException {
	// The inner object is stored in choice1 before it is returned, so getChoice1 and printValue
	// see the same instance the parser fills.
	if(ClearingSystemMemberIdentification3Choice_C1.matches(parser, namespaceUri, localName)&& parser.allowChild(0))
			return choice1 = new ClearingSystemMemberIdentification3Choice_C1();
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Needs choice1 to be set, by parsing or by the one-argument constructor; after the
		// no-argument constructor alone it is null and this call throws NullPointerException.
		choice1.printValue(writer);
	}
}
