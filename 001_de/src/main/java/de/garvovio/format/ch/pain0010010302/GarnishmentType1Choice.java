package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Wrapper whose only content is the single Cd or Prtry alternative held in choice1.
 */
public class GarnishmentType1Choice
  extends BaseElement
{  
  private static final long serialVersionUID = 1L;

  /**
   * Holds exactly one of Cd or Prtry, stored under the element name given to the constructor. The
   * fromCd and fromPrtry factories pick that name.
   */
  public static class GarnishmentType1Choice_C1
    extends SingleElement
  {

    private static final long serialVersionUID = 1L;
    protected GarnishmentType1Choice_C1(String elementName, BaseElement value)
    {
      super (elementName, value);
    }

      /**
       * Looks up the "Cd" name that fromCd stores, so the two strings must stay identical.
       */
      public ExternalGarnishmentType1Code getCd()
      {
        return get(ExternalGarnishmentType1Code.class, "Cd");
      }

      public static GarnishmentType1Choice_C1 fromCd(ExternalGarnishmentType1Code cd)
      {
        return new GarnishmentType1Choice_C1("Cd", cd);
      }

	public Max35Text getPrtry()
	{
	  return get(Max35Text.class, "Prtry");
	}

      public static GarnishmentType1Choice_C1 fromPrtry(Max35Text prtry)
      {
        return new GarnishmentType1Choice_C1("Prtry", prtry);
      }

    public GarnishmentType1Choice_C1()
    {
    }

      /**
       * Must recognise exactly the names that createChild below handles. Otherwise the outer
       * element never creates this holder for a newly added alternative.
       */
      static boolean matches(ElementParser parser, String parentUri, String name)
      {
        if (parser.isParentUri(parentUri))
        {
          if ("Cd".equals(name))
          {
            return true;
          }

          if ("Prtry".equals(name))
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
    protected BaseElement createChild(ElementParser parser, String parentUri, String name, String uri) throws SAXException
    {
      if (parser.isParentUri(parentUri)) 
      {
        // Both alternatives use slot 0, because only one of them may fill it.
        if ("Cd".equals(name) && parser.allowChild(0))
        {
          return setElement(name, new ExternalGarnishmentType1Code());
        }
      
        if ("Prtry".equals(name) && parser.allowChild(0))
        {
          return setElement(name, new Max35Text());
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

  private GarnishmentType1Choice_C1 choice1;
  public GarnishmentType1Choice_C1 getChoice1()
  {
    return choice1;
  }


  public GarnishmentType1Choice(GarnishmentType1Choice_C1 choice1)
  {
    this.choice1 = choice1;
  }

  public GarnishmentType1Choice()
  {
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String name, String uri) throws SAXException
  {
	// The holder is created and stored as soon as a Cd or Prtry name arrives. It is then filled by
	// its own createChild.
	if (GarnishmentType1Choice_C1.matches(parser, parentUri, name) && parser.allowChild(0))
	{
	  return this.choice1 = new GarnishmentType1Choice_C1();
	}

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    parser.checkLastMandatory(0);
  }

  /**
   * choice1 must be non-null here. Printing an instance that was neither constructed with a choice
   * nor parsed throws NullPointerException.
   */
  @Override
  protected void printValue(XmlWriter out)
  {
    choice1.printValue(out);
  }
}
