/*
 * Models an XML element whose content is one of two alternatives: Cd, holding an
 * ExternalOrganisationIdentification1Code, or Prtry, holding a Max35Text. While parsing, the outer
 * createChild tests each child name with the nested class's matches and, on a hit, creates a
 * holder kept in choice1. The holder's createChild then builds the typed child through setElement.
 * Writing delegates entirely to the holder. Code that builds one by hand passes fromCd or
 * fromPrtry to the one-argument constructor.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private OrganisationIdentificationSchemeName1Choice_C1 choice1;
	public OrganisationIdentificationSchemeName1Choice_C1 getChoice1()
	{
		return choice1;
	}

	public OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public OrganisationIdentificationSchemeName1Choice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localname, String qName) throws SAXException
	{
		// The child is accepted only if matches finds Cd or Prtry in the parent's namespace and
		// parser.allowChild(0) agrees. Otherwise null is returned.
		if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, uri, localname) && parser.allowChild(0))
		{
			return choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected OrganisationIdentificationSchemeName1Choice_C1(String name, BaseElement parent)
		{
			super(name, parent);
		}

		public ExternalOrganisationIdentification1Code getCd()
		{
			return get(ExternalOrganisationIdentification1Code.class, "Cd");
		}
		
		/**
		 * The name given to the base constructor is the one getCd asks for, so a holder made by
		 * fromCd answers through getCd and one made by fromPrtry through getPrtry.
		 */
		public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code c)
		{
			return new OrganisationIdentificationSchemeName1Choice_C1("Cd", c);
		}

		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}
		
		public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text p)
		{
			return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", p);
		}

		public OrganisationIdentificationSchemeName1Choice_C1()
		{
		}
		
		/**
		 * Must list the same names as the holder's createChild below. The outer createChild
		 * consults only this test before creating the holder.
		 */
		static boolean matches(ElementParser parser, String uri, String localname)
		{
			if (parser.isParentUri(uri))
			{
				if ("Cd".equals(localname)) return true;
				if ("Prtry".equals(localname)) return true;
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
				// Both alternatives use allowChild(0), and setElement stores the child under
				// localname for the getters to find.
				if ("Cd".equals(localname) && parser.allowChild(0)) return setElement(localname, new ExternalOrganisationIdentification1Code());
				if ("Prtry".equals(localname) && parser.allowChild(0)) return setElement(localname, new Max35Text());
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
		// Throws NullPointerException if neither the constructor nor parsing has set choice1.
		choice1.printValue(writer);
	}
}
