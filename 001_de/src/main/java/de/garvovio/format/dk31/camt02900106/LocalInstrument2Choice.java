/*
 * Models a local instrument given either as a Cd code or as a Prtry text, held in a nested
 * SingleElement wrapper with one key and one element. The outer createChild checks the name with
 * matches and allowChild(0), then creates the wrapper. The wrapper's createChild stores the real
 * child under "Cd" or "Prtry". The same keys are used by the from* factories and the getters, and
 * printValue delegates to the wrapper.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class LocalInstrument2Choice
	extends
		BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The outer element's only field; it must be set before printValue runs.
	 */
	private LocalInstrument2Choice_C1 choice1;
	
	/**
	 * A wrapper made with fromCd answers getCd, and one made with fromPrtry answers getPrtry,
	 * because both paths use the literal element name as the key.
	 */
	public static class LocalInstrument2Choice_C1
		extends
			SingleElement
	{
		private static final long serialVersionUID = 1L;
		
		protected LocalInstrument2Choice_C1(final String key, final BaseElement element) {
			super(key, element);
		}
		public ExternalLocalInstrument1Code getCd() {
			return get(ExternalLocalInstrument1Code.class, "Cd");
		}
		public static LocalInstrument2Choice_C1 fromCd(final ExternalLocalInstrument1Code value) {
			return new LocalInstrument2Choice_C1("Cd", value);
		}
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static LocalInstrument2Choice_C1 fromPrtry(final Max35Text value) {
			return new LocalInstrument2Choice_C1("Prtry", value);
		}
		
		public LocalInstrument2Choice_C1() {
		}
		/**
		 * Only the namespace and the local name are tested; any name besides Cd and Prtry makes
		 * the outer createChild return null.
		 */
		static boolean matches(final ElementParser result, final String parentUri, final String localName)
		{
			if (result.isParentUri(parentUri)) {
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
		@Override
		protected BaseElement createChild(final ElementParser result, final String parentUri, final String localName, final String qualifiedName)
			throws	SAXException
		{
			if (result.isParentUri(parentUri)) {
				// Both alternatives use index 0, and setElement keys each by localName, which here
				// always equals the literal just compared.
				if ("Cd".equals(localName) && (result.allowChild(0))) {
					return setElement(localName, new ExternalLocalInstrument1Code());
				}
				if ("Prtry".equals(localName) && (result.allowChild(0))) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(final ElementParser result)
			throws	SAXException
		{
			result.checkLastMandatory(0);
		}
	}
	public LocalInstrument2Choice_C1 getChoice1() {
		return choice1;
	}
	
	public LocalInstrument2Choice(final LocalInstrument2Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public LocalInstrument2Choice() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser result, final String parentUri, final String localName, final String qualifiedName)
		throws	SAXException
	{
		// Creates an empty wrapper that then receives the actual Cd or Prtry child through its own
		// createChild.
		if (LocalInstrument2Choice_C1.matches(result, parentUri, localName) && (result.allowChild(0))) {
			return choice1 = new LocalInstrument2Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser result)
		throws	SAXException
	{
		result.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(final XmlWriter writer) {
		// Throws NullPointerException if choice1 was never assigned, because there is no null
		// check.
		choice1.printValue(writer);
	}
}
