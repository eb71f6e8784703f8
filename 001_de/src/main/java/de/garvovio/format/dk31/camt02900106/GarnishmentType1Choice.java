/*
 * Models a choice between a Cd code and a Prtry text. The choice is wrapped in a nested
 * SingleElement subclass that holds one key and one element. The outer createChild asks matches
 * whether an incoming name belongs to the choice and, if allowChild(0) permits, creates an empty
 * wrapper. The wrapper's own createChild then stores the actual child under its element name
 * through setElement. Writing is delegated straight to the wrapper, so the outer class adds no
 * children of its own.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GarnishmentType1Choice
	extends
		BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Only slot of the outer element; it stays null until the constructor or parsing assigns it.
	 */
	private GarnishmentType1Choice_C1 choice1;
	
	/**
	 * The from* factories and the parser store under the same keys the getters read, "Cd" and
	 * "Prtry". A wrapper built with fromCd is therefore returned through getCd, while getPrtry on
	 * that instance looks up the other key.
	 */
	public static class GarnishmentType1Choice_C1
		extends
			SingleElement
	{
		private static final long serialVersionUID = 1L;
		
		protected GarnishmentType1Choice_C1(final String key, final BaseElement element) {
			super(key, element);
		}
		public ExternalGarnishmentType1Code getCd() {
			return get(ExternalGarnishmentType1Code.class, "Cd");
		}
		public static GarnishmentType1Choice_C1 fromCd(final ExternalGarnishmentType1Code value) {
			return new GarnishmentType1Choice_C1("Cd", value);
		}
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static GarnishmentType1Choice_C1 fromPrtry(final Max35Text value) {
			return new GarnishmentType1Choice_C1("Prtry", value);
		}
		
		public GarnishmentType1Choice_C1() {
		}
		/**
		 * Checks only the namespace and the name, not the position, which is why the outer
		 * createChild adds allowChild(0) itself; any name other than Cd or Prtry returns false.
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
				if ("Cd".equals(localName) && (result.allowChild(0))) {
					// localName is used as the key, and here it always equals the literal just
					// matched, so parsed values land under the same keys the getters use; both
					// alternatives are gated with index 0.
					return setElement(localName, new ExternalGarnishmentType1Code());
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
	public GarnishmentType1Choice_C1 getChoice1() {
		return choice1;
	}
	
	public GarnishmentType1Choice(final GarnishmentType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public GarnishmentType1Choice() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser result, final String parentUri, final String localName, final String qualifiedName)
		throws	SAXException
	{
		// A matching name creates a new wrapper that replaces any earlier one.
		if (GarnishmentType1Choice_C1.matches(result, parentUri, localName) && (result.allowChild(0))) {
			return choice1 = new GarnishmentType1Choice_C1();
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
		// choice1 is dereferenced without a check, so it must be set, by the constructor or by
		// parsing, before this is called.
		choice1.printValue(writer);
	}
}
