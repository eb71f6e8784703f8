/*
 * Wraps exactly one of two alternatives, a name or an organisation-based identification, held in
 * the nested choice class. The parent creates the choice when matches recognises either tag name,
 * and the choice stores the element under that name through setElement. Both levels pass slot 0 to
 * the mandatory check on close. printValue writes the choice's content inline, with no wrapper tag
 * for the choice.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA6Choice extends BaseElement {
	private static final long serialVersionUID = 1;
	/**
	 * Keeps one element together with the tag name it was stored under; the from factories fix
	 * that name for code-built messages.
	 */
	public static class PartyIdentificationSEPA6Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1;
		protected PartyIdentificationSEPA6Choice_C1(String aName, BaseElement aElement) { super(aName, aElement); }

		public Max70Text getNm() { return get(Max70Text.class, "Nm"); }
		public static PartyIdentificationSEPA6Choice_C1 fromNm(Max70Text aNm) { return new PartyIdentificationSEPA6Choice_C1("Nm", aNm); }

		public PartySEPA1 getId() { return get(PartySEPA1.class, "Id"); }
		public static PartyIdentificationSEPA6Choice_C1 fromId(PartySEPA1 aId) { return new PartyIdentificationSEPA6Choice_C1("Id", aId); }

		public PartyIdentificationSEPA6Choice_C1() { super(); }
		/**
		 * Lets the parent decide, before anything is created, whether a tag starts this choice. It
		 * accepts Nm or Id only in the parent's namespace.
		 */
		static boolean matches(ElementParser aParser, String aUri, String aName) {
			if (aParser.isParentUri(aUri)) {
				if ("Nm".equals(aName)) return true;
				if ("Id".equals(aName)) return true;
			}
			return false;
		}

		@Override protected boolean isSubSequence() { return true; }
		/**
		 * Both names are placed at slot 0, which makes them alternatives: the parsed element is
		 * either a Max70Text or a PartySEPA1, stored under its tag name.
		 */
		@Override protected BaseElement createChild(ElementParser aParser, String aUri, String aName, String aQName) throws SAXException {
			if (aParser.isParentUri(aUri)) {
				if ("Nm".equals(aName) && aParser.allowChild(0)) return setElement(aName, new Max70Text());
				if ("Id".equals(aName) && aParser.allowChild(0)) return setElement(aName, new PartySEPA1());
			}
			return null;
		}
		/**
		 * Closing the choice passes slot 0, the one slot either alternative fills, to the
		 * mandatory check.
		 */
		@Override protected void endElement(ElementParser aParser) throws SAXException {
			aParser.checkLastMandatory(0);
		}
	}

	private PartyIdentificationSEPA6Choice_C1 choice1;
	public PartyIdentificationSEPA6Choice_C1 getChoice1() { return choice1; }

	/**
	 * No setter exists: the choice is fixed here or by parsing, typically built with fromNm or
	 * fromId.
	 */
	public PartyIdentificationSEPA6Choice(PartyIdentificationSEPA6Choice_C1 aChoice1) { super(); choice1 = aChoice1; }
	public PartyIdentificationSEPA6Choice() { super(); }
	@Override protected BaseElement createChild(ElementParser aParser, String aUri, String aName, String aQName) throws SAXException {
		// Here the choice sits at slot 0 and is the only child. matches already performs the
		// namespace check, so none is repeated in this method.
		if (PartyIdentificationSEPA6Choice_C1.matches(aParser, aUri, aName) && aParser.allowChild(0)) return choice1 = new PartyIdentificationSEPA6Choice_C1();
		return null;
	}
	@Override protected void endElement(ElementParser aParser) throws SAXException {
		aParser.checkLastMandatory(0);
	}
	@Override protected void printValue(XmlWriter aWriter) {
		// choice1 is dereferenced directly, so it must be set by the constructor or by parsing
		// before printing; a null choice1 throws NullPointerException.
		choice1.printValue(aWriter);
	}
}
