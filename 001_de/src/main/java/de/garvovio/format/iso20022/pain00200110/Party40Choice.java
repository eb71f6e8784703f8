/*
 * Models a party given either as a general party identification or as a financial institution
 * agent, held through a nested wrapper. The outer createChild uses Party40Choice_C1.matches to see
 * whether the tag is Pty or Agt in the parent namespace, then creates an empty wrapper. The
 * wrapper's own createChild builds a PartyIdentification135 or a
 * BranchAndFinancialInstitutionIdentification6 through setElement. printValue hands writing to the
 * wrapper, so only the chosen alternative appears in the output.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party40Choice
  extends de.garvovio.ebics.BaseElement
{

	private static final long serialVersionUID = 1L;

	public static class Party40Choice_C1
    extends de.garvovio.ebics.SingleElement
  {

		private static final long serialVersionUID = 1L;

		protected Party40Choice_C1(String elementName, BaseElement parent)
		{
			super(elementName, parent);
		}

	
		   // Specifies the identification of a person or an organisation.
			public PartyIdentification135 getPty() {
				return get(PartyIdentification135.class, "Pty");
			}

			/**
			 * The factories create a wrapper already bound to one alternative under the name Pty
			 * or Agt, the same names the getters pass to get.
			 */
			public static Party40Choice_C1 fromPty(PartyIdentification135 pty)
			{
				return new Party40Choice_C1("Pty", pty);
			}

				// Specifies the identification of a financial institution
			public BranchAndFinancialInstitutionIdentification6 getAgt() {
				return get(BranchAndFinancialInstitutionIdentification6.class, "Agt");
			}

			public static Party40Choice_C1 fromAgt(BranchAndFinancialInstitutionIdentification6 agt)
			{
				return new Party40Choice_C1("Agt", agt);
			}

	
    public Party40Choice_C1()
    {
    }

	
	  /**
	   * Tests the namespace and the tag only; the slot check through allowChild is left to the
	   * outer createChild. Unknown tags yield false.
	   */
	  static boolean matches(ElementParser parser, String uri, String localName)
		{
			if (parser.isParentUri(uri))
			{
				if ("Pty".equals(localName))
				{
					return true;
				}
				else if ("Agt".equals(localName))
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
				// Pty and Agt share slot 0, since either one of them fills the single choice
				// position.
				if ("Pty".equals(localName) && parser.allowChild(0))
				{
					
					return setElement(localName, new PartyIdentification135());
				}
				else if ("Agt".equals(localName) && parser.allowChild(0))
				{
					
					return setElement(localName, new BranchAndFinancialInstitutionIdentification6());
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

	
  private Party40Choice_C1 choice1;

	public Party40Choice_C1 getChoice1()
  {
		return choice1;
	}

	public Party40Choice(Party40Choice_C1 choice1)
  {
		this.choice1 = choice1;
	}

	public Party40Choice()
  {
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		
		
		if (Party40Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
		{
			
			  
			choice1 = new Party40Choice_C1();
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
