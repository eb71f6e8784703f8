package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Formatbeschreibung für BG SUPL
 * {@link AccountIdentification4ChoiceBGSupl}
 */
public class AccountIdentification4ChoiceBGSupl  extends BaseElement {

	// ---------- static ----------

	private static final long serialVersionUID = 1L;

	// ---------- Element ----------

	/**
	 * Hierarchiestufe 1
	 */
	public static class AccountIdentification4ChoiceBGSupl_C1 extends SingleElement {

		// ---------- static ----------

		private static final long serialVersionUID = 1L;

		// ---------- constructors conversion ----------

		protected AccountIdentification4ChoiceBGSupl_C1(String childName, BaseElement childElement) {
			// Stores the one chosen child under its element name. fromOthr uses this; parsing goes
			// through the no-argument constructor instead.
			super(childName, childElement);
		}

		// ---------- geter/seter Othr ----------

		/**
		 * Gibt die Child Element Othr zurück.
		 *
		 * @return instance of {@link GenericAccountIdentification1BGSupl}
		 */
		public GenericAccountIdentification1BGSupl getOthr() {
			// Looks the child up by the name "Othr", which must stay the same as in fromOthr and
			// createChild.
			return get(GenericAccountIdentification1BGSupl.class, "Othr");
		}

		/**
		 * Erzeugt ein Hierarchieobjekt mit dem Child Element Othr.
		 *
		 * @param child das child Element
		 * @return instance of {@link AccountIdentification4ChoiceBGSupl_C1}
		 */
		public static AccountIdentification4ChoiceBGSupl_C1 fromOthr(GenericAccountIdentification1BGSupl child) {
			// Builds the level directly from code, with "Othr" as the only child this level can
			// hold.
			return new AccountIdentification4ChoiceBGSupl_C1("Othr", child);
		}

		// ---------- parser ----------

		/**
		 * Constructor
		 */
		public AccountIdentification4ChoiceBGSupl_C1() {
		}

		/**
		 * Prüft, ob das übergebene Element zu dieser Hierarchiestufe gehört.
		 *
		 * @param parser {@link ElementParser}
		 * @param uri namespace
		 * @param localName name des Elements
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			// Checks against the parent's namespace rather than a fixed URI, and accepts only
			// "Othr", so this level has a single possible child.
			if (parser.isParentUri(uri) && "Othr".equals(localName)) {
				return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		/**
		 * Erzeugt das entsprechende Child Element.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String qName, String localName) throws SAXException {
			// Unlike matches, this compares against the fixed supl.017.002.01 namespace. Any other
			// element or namespace gives null.
			if ("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(uri) && "Othr".equals(qName) && parser.allowChild(0)) {
				return setElement(qName, new GenericAccountIdentification1BGSupl());
			}
			return null;
		}

		/**
		 * Prüft, ob alle Mandatory Elemente gefüllt wurden.
		 */
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	// ---------- geter/seter Hierarchiestufe 1 ----------

	/**
	 * Gibt die Hierarchiestufe 1 zurück.
	 *
	 * @return instance of {@link AccountIdentification4ChoiceBGSupl_C1}
	 */
	public AccountIdentification4ChoiceBGSupl_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Erzeugt ein Hierarchieobjekt mit der Hierarchiestufe 1.
	 *
	 * @param choice1 instance of {@link AccountIdentification4ChoiceBGSupl_C1}
	 */
	public AccountIdentification4ChoiceBGSupl(AccountIdentification4ChoiceBGSupl_C1 choice1) {
		// Constructor for building a message in code. choice1 is the only content this element
		// holds.
		this.choice1 = choice1;
	}

	// ---------- fields ----------

	private AccountIdentification4ChoiceBGSupl_C1 choice1;

	// ---------- parser ----------

	/**
	 * constructor
	 */
	public AccountIdentification4ChoiceBGSupl() {
	}

	/**
	 * Erzeugt das entsprechende Child Element.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String qName, String localName) throws SAXException {
		// qName is passed as the localName argument of matches. The new level is kept in choice1
		// and returned so its children are parsed into it.
		if (AccountIdentification4ChoiceBGSupl_C1.matches(parser, uri, qName) && parser.allowChild(0)) {
			return choice1 = new AccountIdentification4ChoiceBGSupl_C1();
		}
		return null;
	}

	/**
	 * Prüft, ob alle Mandatory Elemente gefüllt wurden.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	// ---------- writer ----------

	/**
	 * Schreibt das Element zurück in ein gemeinsames Dokument.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		// Requires choice1 to be set, either by the one-argument constructor or by parsing.
		// Otherwise this throws NullPointerException.
		choice1.printValue(writer);
	}
}
