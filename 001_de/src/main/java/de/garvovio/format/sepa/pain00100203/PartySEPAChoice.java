/*
 * Parses and writes a party identification that is either an organisation (OrgId) or a private
 * person (PrvtId). Each alternative is itself a choice element, so the tree nests: a
 * PartySEPAChoice holds a PartySEPAChoice_C1, which holds an OrganisationIdentificationSEPAChoice
 * or a PersonIdentificationSEPA1Choice, each with its own inner choice. Parsing creates choice1
 * only after the static matches accepts the tag. The nested object then stores the concrete child
 * by name with setElement. Writing delegates to choice1.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPAChoice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	public static class PartySEPAChoice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;
		protected PartySEPAChoice_C1(String uri, BaseElement element) { super(uri, element); }
		public OrganisationIdentificationSEPAChoice getOrgId() { return get(OrganisationIdentificationSEPAChoice.class, "OrgId"); }
		/**
		 * Stores value under the name OrgId, which getOrgId reads back with get; fromPrvtId and
		 * getPrvtId pair up the same way.
		 */
		public static PartySEPAChoice_C1 fromOrgId(OrganisationIdentificationSEPAChoice value) { return new PartySEPAChoice_C1("OrgId", value); }
		public PersonIdentificationSEPA1Choice getPrvtId() { return get(PersonIdentificationSEPA1Choice.class, "PrvtId"); }
		public static PartySEPAChoice_C1 fromPrvtId(PersonIdentificationSEPA1Choice value) { return new PartySEPAChoice_C1("PrvtId", value); }
		public PartySEPAChoice_C1() { }
		
		/**
		 * Decides only from the namespace and the tag name, before any choice object or position
		 * check exists.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if (parser.isParentUri(uri)) {
				if ("OrgId".equals(localName)) return true;
				if ("PrvtId".equals(localName)) return true;
			}
			return false;
		}
		
		@Override protected boolean isSubSequence() { return true; }
		@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
		{
			if (parser.isParentUri(uri)) {
				// Both alternatives share index 0, the single slot of the choice.
				if ("OrgId".equals(localName) && parser.allowChild(0)) return setElement(localName, new OrganisationIdentificationSEPAChoice());
				if ("PrvtId".equals(localName) && parser.allowChild(0)) return setElement(localName, new PersonIdentificationSEPA1Choice());
			}
			return null;
		}
		@Override protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
	}
	private PartySEPAChoice_C1 choice1;
	public PartySEPAChoice_C1 getChoice1() { return choice1; }
	public PartySEPAChoice(PartySEPAChoice_C1 value) { choice1 = value; }
	public PartySEPAChoice() { }
	
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// If the tag is neither OrgId nor PrvtId this returns null, and choice1 keeps its previous
		// value, which is null for a freshly parsed element.
		if (PartySEPAChoice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new PartySEPAChoice_C1();
		return null;
	}
	@Override protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }	
	/**
	 * Adds no tags of its own; the output is entirely what choice1 prints.
	 */
	@Override protected void printValue(XmlWriter writer) { choice1.printValue(writer); }
}
