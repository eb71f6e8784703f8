/*
 * Category purpose that holds one of two alternatives: an ExternalCategoryPurpose1Code under Cd,
 * or a Max35Text under Prtry. The nested CodeOrProprietaryChoice stores the chosen alternative,
 * and the outer element keeps it in choice1. During parsing, the outer createChild asks matches
 * whether the name is Cd or Prtry and opens a holder. The holder's createChild then stores the
 * concrete value with setElement under that name. Printing delegates to the holder.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CategoryPurpose1Choice extends BaseElement
{
  private static final long serialVersionUID = 1L;

  public static class CodeOrProprietaryChoice extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    protected CodeOrProprietaryChoice (
      String uri,
      BaseElement element)
    {
      super (uri, element);
    }
  
    /**
     * Typed reads through get: getCd asks for the element under Cd, and getPrtry for the one under
     * Prtry. The from methods build a holder already set to one alternative, for code that creates
     * messages instead of parsing them.
     */
    public ExternalCategoryPurpose1Code getCd ()
    { return get (ExternalCategoryPurpose1Code.class, "Cd"); }
  
    public static CodeOrProprietaryChoice fromCd (ExternalCategoryPurpose1Code value)
    { return new CodeOrProprietaryChoice ("Cd", value); }
  
    public Max35Text getPrtry ()
    { return get (Max35Text.class, "Prtry"); }
  
    public static CodeOrProprietaryChoice fromPrtry (Max35Text value)
    { return new CodeOrProprietaryChoice ("Prtry", value); }
  
    public CodeOrProprietaryChoice ()
    {
    }
  
    /**
     * Tests only the namespace and the name. The outer createChild adds the allowChild check for
     * position 0.
     */
    static boolean matches (
      ElementParser parser,
      String uri,
      String name)
    {
      if (parser.isParentUri (uri))
      {
        if ("Cd".equals (name))
          return true;
        if ("Prtry".equals (name))
          return true;
      }
      return false;
    }

    @Override
    protected boolean isSubSequence ()
    { return true; }

    @Override
    protected BaseElement createChild (
      ElementParser parser,
      String uri,
      String name,
      String rawName)
      throws SAXException
    {
      if (parser.isParentUri (uri))
      {
        // Cd and Prtry share position 0 because they are alternatives for the same slot.
        if ("Cd".equals (name) && parser.allowChild (0))
          return setElement (name, new ExternalCategoryPurpose1Code ());
        if ("Prtry".equals (name) && parser.allowChild (0))
          return setElement (name, new Max35Text ());
      }
      
      return null;
    }

    @Override
    protected void endElement (
      ElementParser parser)
      throws SAXException
    {
      parser.checkLastMandatory (0);
    }
  }

  private CodeOrProprietaryChoice choice1;

  public CodeOrProprietaryChoice getChoice1 ()
  { return choice1; }

  public CategoryPurpose1Choice (
    CodeOrProprietaryChoice choice1)
  {
    this.choice1 = choice1;
  }

  public CategoryPurpose1Choice ()
  {
  }
  
  @Override
  protected BaseElement createChild (
    ElementParser parser,
    String uri,
    String name,
    String rawName)
    throws SAXException
  {
    // Each call that passes both tests creates a new holder and overwrites choice1. A name other
    // than Cd or Prtry returns null.
    if (CodeOrProprietaryChoice.matches (parser, uri, name) && parser.allowChild (0))
      return choice1 = new CodeOrProprietaryChoice ();
    else
      return null;
  }

  @Override
  protected void endElement (
    ElementParser parser)
    throws SAXException
  {
    parser.checkLastMandatory (0);
  }

  @Override
  protected void printValue (
    XmlWriter writer)
  {
    // choice1 must be set by the constructor or by parsing; otherwise it is null, and this call
    // throws NullPointerException.
    choice1.printValue (writer);
  }
}
