/*
 * Parses and writes an identification that takes exactly one of two forms, BICOrBEI or Othr. The
 * outer element keeps one nested choice object in choice1. While parsing, the outer createChild
 * asks the nested class's static matches whether an incoming tag belongs to the choice, then
 * creates the choice object. That object's own createChild builds the concrete child and records
 * it by tag name through setElement. When writing, the outer printValue adds no tags of its own
 * and defers entirely to the choice object.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSEPAChoice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	public static class OrganisationIdentificationSEPAChoice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;
		protected OrganisationIdentificationSEPAChoice_C1(String uri, BaseElement element) { super(uri, element); }
		public AnyBICIdentifier getBICOrBEI() { return get(AnyBICIdentifier.class, "BICOrBEI"); }
		/**
		 * Builds a choice in code, storing value under the name BICOrBEI; getBICOrBEI reads it
		 * back with get using that same name, and fromOthr works the same way for Othr.
		 */
		public static OrganisationIdentificationSEPAChoice_C1 fromBICOrBEI(AnyBICIdentifier value) { return new OrganisationIdentificationSEPAChoice_C1("BICOrBEI", value); }
		public GenericOrganisationIdentification1 getOthr() { return get(GenericOrganisationIdentification1.class, "Othr"); }
		public static OrganisationIdentificationSEPAChoice_C1 fromOthr(GenericOrganisationIdentification1 value) { return new OrganisationIdentificationSEPAChoice_C1("Othr", value); }
		public OrganisationIdentificationSEPAChoice_C1() { }
		
		/**
		 * Static, so the outer class can call it before any choice object exists; it tests only
		 * the namespace and the two tag names and never consults the parser's position checks.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if (parser.isParentUri(uri)) {
				if ("BICOrBEI".equals(localName)) return true;
				if ("Othr".equals(localName)) return true;
			}
			return false;
		}
		
		@Override protected boolean isSubSequence() { return true; }
		@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
		{
			if (parser.isParentUri(uri)) {
				// Both alternatives pass index 0 to allowChild because they share one slot.
				// Whatever setElement returns is handed to the parser as the element to fill.
				if ("BICOrBEI".equals(localName) && parser.allowChild(0)) return setElement(localName, new AnyBICIdentifier());
				if ("Othr".equals(localName) && parser.allowChild(0)) return setElement(localName, new GenericOrganisationIdentification1());
			}
			return null;
		}
		@Override protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
	}
	private OrganisationIdentificationSEPAChoice_C1 choice1;
	public OrganisationIdentificationSEPAChoice_C1 getChoice1() { return choice1; }
	public OrganisationIdentificationSEPAChoice(OrganisationIdentificationSEPAChoice_C1 value) { choice1 = value; }
	public OrganisationIdentificationSEPAChoice() { }
	
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// Assigning and returning in one expression makes the stored choice1 and the object the
		// parser fills the same instance.
		if (OrganisationIdentificationSEPAChoice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new OrganisationIdentificationSEPAChoice_C1();
		return null;
	}
	@Override protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }	
	/**
	 * The output is whatever the choice object prints for its single stored child, written inside
	 * this element's own tag.
	 */
	@Override protected void printValue(XmlWriter writer) { choice1.printValue(writer); }
}
