/*
 * Parses and writes a scheme name that is either a code (Cd) or a free text of at most 35
 * characters (Prtry). The design matches the other choice elements: the outer class holds one
 * nested choice object in choice1 and creates it only after the static matches accepts the tag.
 * The nested object then builds the concrete child for Cd or Prtry and stores it under that tag
 * name with setElement. To build one in code, call fromCd or fromPrtry and pass the result to the
 * outer constructor. Writing goes through the nested object's printValue.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;
		protected OrganisationIdentificationSchemeName1Choice_C1(String uri, BaseElement element) { super(uri, element); }
		public ExternalOrganisationIdentification1Code getCd() { return get(ExternalOrganisationIdentification1Code.class, "Cd"); }
		/**
		 * The name passed here must be the same string that getCd later gives to get; otherwise
		 * the getter cannot find the stored element.
		 */
		public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code value) { return new OrganisationIdentificationSchemeName1Choice_C1("Cd", value); }
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value) { return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", value); }
		public OrganisationIdentificationSchemeName1Choice_C1() { }
		
		/**
		 * Checks only that the tag is Cd or Prtry in the parent's namespace; allowChild is left to
		 * the callers, so this can answer true before any position rule has been applied.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
			}
			return false;
		}
		
		@Override protected boolean isSubSequence() { return true; }
		@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
		{
			if (parser.isParentUri(uri)) {
				// Cd and Prtry both use index 0 because they fill the same single slot of the
				// choice.
				if ("Cd".equals(localName) && parser.allowChild(0)) return setElement(localName, new ExternalOrganisationIdentification1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
			}
			return null;
		}
		/**
		 * Runs when the choice element closes and passes index 0, the one slot this choice has.
		 */
		@Override protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
	}
	private OrganisationIdentificationSchemeName1Choice_C1 choice1;
	public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() { return choice1; }
	public OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1 value) { choice1 = value; }
	public OrganisationIdentificationSchemeName1Choice() { }
	
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// A tag that does not match makes this return null, and the outer element then has no
		// choice object at all.
		if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
		return null;
	}
	@Override protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }	
	/**
	 * Produces no tags of its own; everything written comes from choice1.
	 */
	@Override protected void printValue(XmlWriter writer) { choice1.printValue(writer); }
}
