/*
 * Represents a party identifier that is either one organisation identification or a list of
 * private identifications. Party2Choice only recognises the tag through Party2Choice_C1.matches
 * and creates an empty C1 holder. C1's own createChild then builds an OrganisationIdentification2
 * or an ElementList and stores it under the tag name with setElement. Printing delegates straight
 * to the holder, so no element of its own is written for the choice.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party2Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private Party2Choice_C1 choice1;
	
	public static class Party2Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected Party2Choice_C1(String name, BaseElement element)
		{
			super(name, element);
		}
		
		public OrganisationIdentification2 getOrgId()
		{
			// Reads back the element stored under the name OrgId, whether it was stored by parsing
			// or by fromOrgId.
			return get(OrganisationIdentification2.class, "OrgId");
		}
		
		public static Party2Choice_C1 fromOrgId(OrganisationIdentification2 orgId)
		{
			return new Party2Choice_C1("OrgId", orgId);
		}
		
		public ElementList<PersonIdentification3> getPrvtIds()
		{
			return get(ElementList.class, "PrvtId");
		}
		
		public static Party2Choice_C1 fromPrvtIds(ElementList<PersonIdentification3> prvtIds)
		{
			return new Party2Choice_C1("PrvtId", prvtIds);
		}
		
		public Party2Choice_C1()
		{
			// Empty Constructor
		}
		
		/**
		 * Checks only the namespace and the name, without asking the parser about position. This
		 * lets the outer class decide whether to open a C1 holder before allowChild is consulted.
		 */
		static boolean matches(ElementParser parser, String namespace, String name)
		{
			if(parser.isParentUri(namespace))
			{
				if("OrgId".equals(name))
				{
					return true;
				}
				if("PrvtId".equals(name))
				{
					return true;
				}
			}
			return false;
		}

		@Override
		protected boolean isSubSequence()
		{
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespace, String name, String qname) throws SAXException
		{
			if(parser.isParentUri(namespace))
			{
				// Both alternatives share position 0, because only one of them is expected.
				if("OrgId".equals(name) && parser.allowChild(0))
				{
					return setElement(name, new OrganisationIdentification2());
				}
				// PrvtId is checked with allowOrIsChild, the form this package uses for repeatable
				// children, and is stored as an ElementList of PersonIdentification3.
				if("PrvtId".equals(name) && parser.allowOrIsChild(0))
				{
					return setElement(name, new ElementList<PersonIdentification3>(PersonIdentification3.class, name));
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			// Check last Sequence has been parsed.
			parser.checkLastMandatory(0);
		}
		
	}

	public Party2Choice_C1 getChoice1()
	{
		return choice1;
	}
	
	public Party2Choice(Party2Choice_C1 pChoice1)
	{
		choice1 = pChoice1;
	}
	
	public Party2Choice()
	{
		// Empty Constructor
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String name, String qname) throws SAXException
	{
		if(Party2Choice_C1.matches(parser, namespace, name) && parser.allowChild(0))
		{
			return choice1 = new Party2Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Check last Sequence has been parsed.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		// choice1 must be non-null here. The no-argument constructor leaves it null until parsing
		// or the one-argument constructor sets it.
		choice1.printValue(writer);
	}

}
