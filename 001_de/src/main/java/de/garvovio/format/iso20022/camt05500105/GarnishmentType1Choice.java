package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Choice type of GarnishmentType1Choice
 */
public class GarnishmentType1Choice extends BaseElement {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Choice class of GarnishmentType1Choice_C1
	 */
	public static class GarnishmentType1Choice_C1 extends SingleElement {
		/**
		 * serialVersionUID
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 * Konstruktor.
		 * @param alternativeName Element-name.
		 * @param value Initialer wert.
		 */
		protected GarnishmentType1Choice_C1(final String alternativeName, final BaseElement value) {
			// alternativeName must be "Cd" or "Prtry", because the getters below look the value up
			// by exactly these names.
			super(alternativeName, value);
		}
		
		/**
		 * @return Code, welcher die Art der Eintreibung spezifiziert.
		 */
		public ExternalGarnishmentType1Code getCd() {
			// Reads the value stored under "Cd", the same name fromCd and createChild use.
			return get(ExternalGarnishmentType1Code.class, "Cd");
		}
		
		/**
		 * Erzeuge ein Objekt mit Code, welcher die Art der Eintreibung spezifiziert.
		 * @param cd Code, welcher die Art der Eintreibung spezifiziert.
		 * @return Erzeuges Objekt.
		 */
		public static GarnishmentType1Choice_C1 fromCd(final ExternalGarnishmentType1Code cd) {
			return new GarnishmentType1Choice_C1("Cd", cd);
		}
		
		/**
		 * @return Proprietär spezifizierte Art der Eintreibung.
		 */
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		
		/**
		 * Erzeuge ein Objekt mit Proprietär spezifizierte Art der Eintreibung.
		 * @param prtry Proprietär spezifizierte Art der Eintreibung.
		 * @return Erzeuges Objekt.
		 */
		public static GarnishmentType1Choice_C1 fromPrtry(final Max35Text prtry) {
			return new GarnishmentType1Choice_C1("Prtry", prtry);
		}
		
		/**
		 * Konstruktor.
		 */
		public GarnishmentType1Choice_C1() {
			super();
		}
		
		/**
		 * Testet ob die aktuelle Node den Element entspricht.
		 * @param parser Objekt des Parser.
		 * @param uri Namespace-URI des aktuellen Elements
		 * @param localName Local name des aktuellen Elements
		 * @return true wen den Element entspricht.
		 */
		static boolean matches(final ElementParser parser, final String uri, final String localName) {
			// Accepts only the two alternative names, and only in the parent's namespace.
			if ( parser.isParentUri(uri) ) {
				if ( "Cd".equals(localName) ) return true;
				if ( "Prtry".equals(localName) ) return true;
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
			if ( parser.isParentUri(uri) ) {
				// Both alternatives use index 0 because they fill the same single slot. setElement
				// gets the element name so the getters can find the value by it.
				if ( "Cd".equals(localName) && parser.allowChild(0) ) {
					return setElement(localName, new ExternalGarnishmentType1Code());
				}
				if ( "Prtry".equals(localName) && parser.allowChild(0) ) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}
		
		@Override
		protected void endElement(final ElementParser parser) throws SAXException {
			// Index 0 is the chosen alternative, which is mandatory.
			parser.checkLastMandatory(0);
		}
	}
	
	/**
	 * @return Choice-Element.
	 */
	public GarnishmentType1Choice_C1 getChoice1() {
		return this.choice1;
	}
	
	/**
	 * Konstruktor.
	 * @param choice1 Einer der Wert von GarnishmentType1Choice_C1 (1..1).
	 */
	public GarnishmentType1Choice(final GarnishmentType1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	
	/**
	 * Konstruktor. 
	 */
	public GarnishmentType1Choice() {
		super();
	}
	
	/**
	 * Choice-Element.
	 */
	private GarnishmentType1Choice_C1 choice1;
	
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		// matches is checked first, so the empty wrapper is created only when the element is Cd or
		// Prtry.
		if ( GarnishmentType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0) ) {
			return this.choice1 = new GarnishmentType1Choice_C1();
		}
		return null;
	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(final XmlWriter writer) {
		// choice1 is dereferenced without a null check, so it must be set by constructor or
		// parsing before writing. The wrapper writes its alternative directly, with no element of
		// its own around it.
		this.choice1.printValue(writer);
	}
	
}
