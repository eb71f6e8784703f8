/*
 * Models one choice between a Pty child of type PartyIdentification135 and an Agt child of type
 * BranchAndFinancialInstitutionIdentification6. Parsing works in two stages: the outer createChild
 * uses the static matches test and allocates a Party40Choice_C1, and that inner object creates the
 * concrete child under its name through setElement. To write, build a C1 with fromPty or fromAgt
 * and pass it to the constructor. printValue then delegates entirely to that inner object.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party40Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	// Elements
	private Party40Choice_C1 choice1;

	/**
	 * Returns null until it is set by the constructor or by parsing.
	 */
	public Party40Choice_C1 getChoice1() { return choice1; }

	public Party40Choice(Party40Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	/** Constructor used for parsing */
	public Party40Choice() {
		super();
	}

	/** Parser/writer for Choice C1 */
	public static class Party40Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		// Constructors
		protected Party40Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		public Party40Choice_C1() {
		}

		// Choice getters and factories
		public PartyIdentification135 getPty() {
			return get(PartyIdentification135.class, "Pty");
		}
		/**
		 * The factory stores the value under the name Pty, and getPty later reads it back with the
		 * same name.
		 */
		public static Party40Choice_C1 fromPty(PartyIdentification135 value) {
			return new Party40Choice_C1("Pty", value);
		}
		public BranchAndFinancialInstitutionIdentification6 getAgt() {
			return get(BranchAndFinancialInstitutionIdentification6.class, "Agt");
		}
		public static Party40Choice_C1 fromAgt(BranchAndFinancialInstitutionIdentification6 value) {
			return new Party40Choice_C1("Agt", value);
		}

		// Matching
		static boolean matches(ElementParser parser, String uri, String localName) {
			// Names from another namespace are rejected before the local name is compared, so a
			// foreign Pty does not match.
			if (parser.isParentUri(uri)) {
				if ("Pty".equals(localName))
					return true;
				if ("Agt".equals(localName))
					return true;
			}
			return false;
		}

		// Parsing
		@Override
		protected boolean isSubSequence() { return true; }

		/**
		 * Pty and Agt both use allowChild(0) because only one of them fills the choice. If the
		 * name is unknown, the method returns null.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("Pty".equals(localName) && parser.allowChild(0))
					return setElement(localName, new PartyIdentification135());
				if ("Agt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new BranchAndFinancialInstitutionIdentification6());
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Checks slot 0 when the inner choice element closes.
			parser.checkLastMandatory(0);
		}
	}

	// Parsing
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		// Returns the inner C1 rather than a concrete child. The concrete type is chosen later by
		// the C1's own createChild, whose isSubSequence returns true.
		if (Party40Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new Party40Choice_C1();
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	// Generation
	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set first. Otherwise this dereference throws NullPointerException.
		choice1.printValue(writer);
	}
}
