/*
 * Models an XML element whose content is one of two alternatives, BICOrBEI or Othr. It is read
 * through ElementParser callbacks and written through XmlWriter. During parsing, createChild uses
 * the nested class's static matches test to decide whether an incoming child name belongs to the
 * choice, then creates a holder and keeps it in choice1. The holder's own createChild builds the
 * typed child for whichever name arrives. For building in code, wrap the result of fromBICOrBEI or
 * fromOthr in the one-argument constructor.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSEPAChoice extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private OrganisationIdentificationSEPAChoice_C1 choice1;
	public OrganisationIdentificationSEPAChoice_C1 getChoice1()
	{
		return choice1;
	}

	public OrganisationIdentificationSEPAChoice(OrganisationIdentificationSEPAChoice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public OrganisationIdentificationSEPAChoice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localname, String qName) throws SAXException
	{
		// Both tests must pass. matches accepts only BICOrBEI or Othr in the parent's namespace,
		// and parser.allowChild(0) must also agree. Any other name falls through to null.
		if (OrganisationIdentificationSEPAChoice_C1.matches(parser, uri, localname) && parser.allowChild(0))
		{
			return choice1 = new OrganisationIdentificationSEPAChoice_C1();
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	public static class OrganisationIdentificationSEPAChoice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected OrganisationIdentificationSEPAChoice_C1(String name, BaseElement parent)
		{
			super(name, parent);
		}

		public AnyBICIdentifier getBICOrBEI()
		{
			return get(AnyBICIdentifier.class, "BICOrBEI");
		}
		
		/**
		 * Each factory passes the same element name that its paired getter asks for, so
		 * fromBICOrBEI pairs with getBICOrBEI and fromOthr with getOthr.
		 */
		public static OrganisationIdentificationSEPAChoice_C1 fromBICOrBEI(AnyBICIdentifier b)
		{
			return new OrganisationIdentificationSEPAChoice_C1("BICOrBEI", b);
		}

		public GenericOrganisationIdentification1 getOthr()
		{
			return get(GenericOrganisationIdentification1.class, "Othr");
		}
		
		public static OrganisationIdentificationSEPAChoice_C1 fromOthr(GenericOrganisationIdentification1 g)
		{
			return new OrganisationIdentificationSEPAChoice_C1("Othr", g);
		}

		public OrganisationIdentificationSEPAChoice_C1()
		{
		}
		
		/**
		 * Checks only the namespace, via parser.isParentUri, and the two names. A name added to
		 * the holder's createChild but not here is never routed into the choice by the outer
		 * createChild.
		 */
		static boolean matches(ElementParser parser, String uri, String localname)
		{
			if (parser.isParentUri(uri))
			{
				if ("BICOrBEI".equals(localname)) return true;
				if ("Othr".equals(localname)) return true;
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
				// setElement stores the new child under localname, the same name that getBICOrBEI
				// or getOthr later passes to get.
				if ("BICOrBEI".equals(localname) && parser.allowChild(0)) return setElement(localname, new AnyBICIdentifier());
				if ("Othr".equals(localname) && parser.allowChild(0)) return setElement(localname, new GenericOrganisationIdentification1());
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
		// choice1 must be set, either by the one-argument constructor or by parsing, before
		// writing. After the no-argument constructor with nothing parsed, this throws
		// NullPointerException.
		choice1.printValue(writer);
	}
}
