/*
 * Models an element whose content is one of two alternatives, OrgId (an
 * OrganisationIdentificationSEPAChoice) or PrvtId (a PersonIdentificationSEPA1Choice). During
 * parsing, the outer createChild uses the nested class's matches to recognise either name, then
 * creates a holder kept in choice1. The holder's createChild builds the typed child via
 * setElement. Writing is delegated to the holder. In code, build the holder with fromOrgId or
 * fromPrvtId and pass it to the one-argument constructor.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPAChoice extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private PartySEPAChoice_C1 choice1;
	public PartySEPAChoice_C1 getChoice1()
	{
		return choice1;
	}

	public PartySEPAChoice(PartySEPAChoice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public PartySEPAChoice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localname, String qName) throws SAXException
	{
		// A name outside OrgId and PrvtId, or a refusal from allowChild(0), returns null and
		// creates no holder.
		if (PartySEPAChoice_C1.matches(parser, uri, localname) && parser.allowChild(0))
		{
			return choice1 = new PartySEPAChoice_C1();
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	public static class PartySEPAChoice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected PartySEPAChoice_C1(String name, BaseElement parent)
		{
			super(name, parent);
		}

		public OrganisationIdentificationSEPAChoice getOrgId()
		{
			return get(OrganisationIdentificationSEPAChoice.class, "OrgId");
		}
		
		/**
		 * The element name passed to the base constructor is the one the paired getter asks for:
		 * OrgId for getOrgId, PrvtId for getPrvtId.
		 */
		public static PartySEPAChoice_C1 fromOrgId(OrganisationIdentificationSEPAChoice o)
		{
			return new PartySEPAChoice_C1("OrgId", o);
		}

		public PersonIdentificationSEPA1Choice getPrvtId()
		{
			return get(PersonIdentificationSEPA1Choice.class, "PrvtId");
		}
		
		public static PartySEPAChoice_C1 fromPrvtId(PersonIdentificationSEPA1Choice p)
		{
			return new PartySEPAChoice_C1("PrvtId", p);
		}

		public PartySEPAChoice_C1()
		{
		}
		
		/**
		 * Keep this name list in step with the holder's createChild, because the outer createChild
		 * routes only names accepted here.
		 */
		static boolean matches(ElementParser parser, String uri, String localname)
		{
			if (parser.isParentUri(uri))
			{
				if ("OrgId".equals(localname)) return true;
				if ("PrvtId".equals(localname)) return true;
			}

			return false;			
		}

		@Override
		protected boolean isSubSequence()
		{
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri,
				String localname, String qName) throws SAXException
		{
			if (parser.isParentUri(uri))
			{
				// OrgId nests another choice element, OrganisationIdentificationSEPAChoice, so
				// parsing descends through two choice levels.
				if ("OrgId".equals(localname) && parser.allowChild(0)) return setElement(localname, new OrganisationIdentificationSEPAChoice());
				if ("PrvtId".equals(localname) && parser.allowChild(0)) return setElement(localname, new PersonIdentificationSEPA1Choice());
			}
			
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// choice1 must be non-null here, otherwise this throws NullPointerException.
		choice1.printValue(writer);
	}
}
