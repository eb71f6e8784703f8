package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Choice type of LocalInstrument2Choice
 */
public class LocalInstrument2Choice extends BaseElement {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Choice class of LocalInstrument2Choice_C1
	 */
	public static class LocalInstrument2Choice_C1 extends SingleElement {
		/**
		 * serialVersionUID
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 * Konstruktor.
		 * @param alternativeName Element-name.
		 * @param value Initialer wert.
		 */
		protected LocalInstrument2Choice_C1(final String alternativeName, final BaseElement value) {
			// alternativeName must be "Cd" or "Prtry", because getCd and getPrtry look the value
			// up by exactly these names.
			super(alternativeName, value);
		}
		
		/**
		 * @return Type des Instruments, welcher von beiden Seiten (Sender und Empfänger) akzeptiert wird.
		 */
		public ExternalLocalInstrument1Code getCd() {
			// Reads the value stored under "Cd", the same name fromCd and createChild use.
			return get(ExternalLocalInstrument1Code.class, "Cd");
		}
		
		/**
		 * Erzeuge ein Objekt mit Type des Instruments, welcher von beiden Seiten (Sender und Empfänger) akzeptiert wird.
		 * @param cd Type des Instruments, welcher von beiden Seiten (Sender und Empfänger) akzeptiert wird.
		 * @return Erzeuges Objekt.
		 */
		public static LocalInstrument2Choice_C1 fromCd(final ExternalLocalInstrument1Code cd) {
			return new LocalInstrument2Choice_C1("Cd", cd);
		}
		
		/**
		 * @return Type des Instruments, welcher von beiden Seiten (Sender und Empfänger) akzeptiert wird. Dieser Code ist proprietär, d.h. das System wird definieren, wie die Handhabung der Information ist.
		 */
		public Max35Text getPrtry() {
			// Reads the value stored under "Prtry", the same name fromPrtry and createChild use.
			return get(Max35Text.class, "Prtry");
		}
		
		/**
		 * Erzeuge ein Objekt mit Type des Instruments, welcher von beiden Seiten (Sender und Empfänger) akzeptiert wird. Dieser Code ist proprietär, d.h. das System wird definieren, wie die Handhabung der Information ist.
		 * @param prtry Type des Instruments, welcher von beiden Seiten (Sender und Empfänger) akzeptiert wird. Dieser Code ist proprietär, d.h. das System wird definieren, wie die Handhabung der Information ist.
		 * @return Erzeuges Objekt.
		 */
		public static LocalInstrument2Choice_C1 fromPrtry(final Max35Text prtry) {
			return new LocalInstrument2Choice_C1("Prtry", prtry);
		}
		
		/**
		 * Konstruktor.
		 */
		public LocalInstrument2Choice_C1() {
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
			// Accepts only the two alternative names, and only in the parent's namespace; the
			// outer createChild relies on this test.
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
					return setElement(localName, new ExternalLocalInstrument1Code());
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
	public LocalInstrument2Choice_C1 getChoice1() {
		return this.choice1;
	}
	
	/**
	 * Konstruktor.
	 * @param choice1 Einer der Wert von LocalInstrument2Choice_C1 (1..1).
	 */
	public LocalInstrument2Choice(final LocalInstrument2Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	
	/**
	 * Konstruktor. 
	 */
	public LocalInstrument2Choice() {
		super();
	}
	
	/**
	 * Choice-Element.
	 */
	private LocalInstrument2Choice_C1 choice1;
	
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		// matches is checked first, so the empty wrapper is created only when the element is Cd or
		// Prtry.
		if ( LocalInstrument2Choice_C1.matches(parser, uri, localName) && parser.allowChild(0) ) {
			return this.choice1 = new LocalInstrument2Choice_C1();
		}
		return null;
	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Index 0 is choice1, the single mandatory child of this choice type.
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
