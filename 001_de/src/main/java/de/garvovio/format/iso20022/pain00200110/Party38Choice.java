/*
 * Models a party identification that is either an organisation id or a private person id, held
 * through a nested wrapper. While parsing, the outer createChild asks Party38Choice_C1.matches
 * whether the tag is OrgId or PrvtId in the parent namespace and then creates an empty wrapper.
 * The wrapper's own createChild builds the matching identification through setElement. printValue
 * hands all writing to the wrapper, so the output shows just the chosen alternative.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party38Choice
  extends de.garvovio.ebics.BaseElement
{

	private static final long serialVersionUID = 1L;

	public static class Party38Choice_C1
    extends de.garvovio.ebics.SingleElement
  {

		private static final long serialVersionUID = 1L;

		protected Party38Choice_C1(String elementName, BaseElement parent)
		{
			super(elementName, parent);
		}

		// Unique and unambiguous identification of an organisation.
		public OrganisationIdentification29 getOrgId() {
			return get(OrganisationIdentification29.class, "OrgId");
		}

		/**
		 * The factories build a wrapper already bound to one alternative, under the same name
		 * (OrgId or PrvtId) that the getters pass to get.
		 */
		public static Party38Choice_C1 fromOrgId(OrganisationIdentification29 orgId)
		{
			return new Party38Choice_C1("OrgId", orgId);
		}

		// Unique and unambiguous way to identify an individual person.
		public PersonIdentification13 getPrvtId() {
			return get(PersonIdentification13.class, "PrvtId");
		}

		public static Party38Choice_C1 fromPrvtId(PersonIdentification13 prvtId)
		{
			return new Party38Choice_C1("PrvtId", prvtId);
		}

	
    public Party38Choice_C1()
    {
    }

	
	  /**
	   * Checks only the namespace and the tag name, not allowChild, so the caller can add its own
	   * slot check; any other tag gives false.
	   */
	  static boolean matches(ElementParser parser, String uri, String localName)
		{
			if (parser.isParentUri(uri))
			{
				if ("OrgId".equals(localName))
				{
					return true;
				}
				else if ("PrvtId".equals(localName))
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
		{
			if (parser.isParentUri(uri))
			{
				// Both alternatives ask allowChild for slot 0, because either one fills the same
				// single choice position.
				if ("OrgId".equals(localName) && parser.allowChild(0))
				{
					
					return setElement(localName, new OrganisationIdentification29());
				}
				else if ("PrvtId".equals(localName) && parser.allowChild(0))
				{
					
					return setElement(localName, new PersonIdentification13());
				}
			}
			return null;
	
		}

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
      parser.checkLastMandatory(0);
    }

  }

	
  private Party38Choice_C1 choice1;

	public Party38Choice_C1 getChoice1()
  {
		return choice1;
	}

	public Party38Choice(Party38Choice_C1 choice1)
  {
		this.choice1 = choice1;
	}

	public Party38Choice()
  {
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		
		
		if (Party38Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
		{
			
			  
			choice1 = new Party38Choice_C1();
			return choice1;
		}
		
		return null;
	}

	@Override
  protected void endElement(ElementParser parser) throws SAXException
  {
	  parser.checkLastMandatory(0);
	  

  }

	@Override
	protected void printValue(de.garvovio.ebics.XmlWriter writer)
	{
		choice1.printValue(writer);
		
	}
}
