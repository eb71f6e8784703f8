/*
 * Either-or party identification in which Party2Choice wraps one Party2Choice_C1, and that wrapper
 * holds exactly one named child, either OrgId or a list of PrvtId entries. During parsing the
 * outer createChild uses the static matches test to recognise a child name and creates the
 * wrapper, which then builds the real child through its own createChild. On output the outer
 * element writes the wrapper's content directly, with no element of its own around it.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party2Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;

	public static class Party2Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		/**
		 * @param name
		 * @param element
		 */
		protected Party2Choice_C1(String name, BaseElement element)
		{
			super(name, element);
		}

		public OrganisationIdentification2 getOrgId()
		{
			// Asks SingleElement for the held element by class under the name OrgId, the same name
			// that fromOrgId and createChild store it with.
			return get(OrganisationIdentification2.class, "OrgId");
		}

		public static Party2Choice_C1 fromOrgId(OrganisationIdentification2 x)
		{
			return new Party2Choice_C1("OrgId", x);
		}

		public ElementList<PersonIdentification3> getPrvtIds()
		{
			// Uses the raw ElementList class with the name PrvtId, the same name that fromPrvtIds
			// and createChild store the list with.
			return get(ElementList.class, "PrvtId");
		}

		public static Party2Choice_C1 fromPrvtIds(ElementList<PersonIdentification3> x)
		{
			return new Party2Choice_C1("PrvtId", x);
		}

		public Party2Choice_C1()
		{
		}

		/**
		 * Used by the outer createChild before any wrapper exists, it must accept the same names
		 * as this class's createChild, or a valid child is never routed here.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if (parser.isParentUri(uri))
			{
				if ("OrgId".equals(localName))
					return true;
				if ("PrvtId".equals(localName))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence()
		{
			return true;
		}

		/* (non-Javadoc)
		 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException
		{
			if (parser.isParentUri(uri))
			{
				// Both alternatives use position 0, so they compete for the one slot, and PrvtId
				// goes through allowOrIsChild and is stored as an ElementList of
				// PersonIdentification3 under its element name.
				if ("OrgId".equals(localName) && parser.allowChild(0))
					return setElement(localName, new OrganisationIdentification2());
				if ("PrvtId".equals(localName) && parser.allowOrIsChild(0))
					return setElement(localName, new ElementList<PersonIdentification3>(PersonIdentification3.class, localName));
			}
			return null;
		}

		/* (non-Javadoc)
		 * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
		 */
		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}

	private Party2Choice_C1 choice1;

	/**
	 * @return the choice1
	 */
	public Party2Choice_C1 getChoice1()
	{
		return choice1;
	}

	/**
	 * @param choice1
	 */
	public Party2Choice(Party2Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public Party2Choice()
	{
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException
	{
		if (Party2Choice_C1.matches(parser, uri, localName))
		{
			if (parser.allowChild(0))
				return choice1 = new Party2Choice_C1();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		// Delegates to the chosen alternative, so no Party2Choice element wraps the output;
		// choice1 is set either by the one-argument constructor or by parsing.
		choice1.printValue(writer);
	}
}
