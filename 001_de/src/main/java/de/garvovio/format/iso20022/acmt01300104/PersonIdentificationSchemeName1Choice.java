/*
 * Models a person identification scheme name holding one of two alternatives: a Cd value of type
 * ExternalPersonIdentification1Code or a Prtry value of type Max35Text. The outer element checks
 * an incoming tag with PersonSchemeNameChoice.matches and creates the nested choice. That nested
 * element then builds the chosen child in its own createChild. Output is delegated to the nested
 * choice, so no extra tag appears for it.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 Scheme name, choice: only 2 tags

      <Othr> - n
         <Id>STRING: 1..35</Id>
         <SchmeNm>
            <Cd>ExternalPersonIdentification1Code: 1..1</Cd>
               
      <Othr> - n
         <Id>STRING: 1..35</Id>
         <SchmeNm>
            <Prtry>STRING: 1..35</Prtry>
 */
public class PersonIdentificationSchemeName1Choice extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Keeps a single alternative under its tag. fromCd and fromPrtry build an instance for output,
   * and getCd and getPrtry read it back. All of them use tag strings that must stay identical to
   * those tested while parsing.
   */
  public static class PersonSchemeNameChoice extends SingleElement {
    private static final long serialVersionUID = 1L;
    
    public ExternalPersonIdentification1Code getCd() {
      return get(ExternalPersonIdentification1Code.class, "Cd");
    }
    public static PersonSchemeNameChoice fromCd(ExternalPersonIdentification1Code value) {
      return new PersonSchemeNameChoice("Cd", value);
    }

    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }
    public static PersonSchemeNameChoice fromPrtry(Max35Text value) {
      return new PersonSchemeNameChoice("Prtry", value);
    }

    protected PersonSchemeNameChoice(String tag, BaseElement value) {
      super(tag, value);
    }
    public PersonSchemeNameChoice() {
      super();
    }
    
    /**
     * Looks only at the namespace and the tag and never at position, which lets the outer element
     * decide before anything is created.
     */
    static boolean matches(ElementParser parser, String uri, String tag) {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(tag)) return true;
        if ("Prtry".equals(tag)) return true;
      }
      return false;
    }

    @Override
    protected boolean isSubSequence() {
      return true;
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String tag, String type) throws SAXException {
      if (parser.isParentUri(uri)) {
        // Cd and Prtry share position 0 because they are alternatives for the same slot.
        if ("Cd".equals(tag) && parser.allowChild(0)) {
          return setElement(tag, new ExternalPersonIdentification1Code());
        }
        if ("Prtry".equals(tag) && parser.allowChild(0)) {
          return setElement(tag, new Max35Text());
        }
      }
      return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  // sets reference, choice is made later
  private PersonSchemeNameChoice choice1;
  
  public PersonSchemeNameChoice getChoice1() {
    return choice1;
  }
  
  public PersonIdentificationSchemeName1Choice(PersonSchemeNameChoice choice1) {
    this.choice1 = choice1;
  }

  public PersonIdentificationSchemeName1Choice() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String tag, String type) throws SAXException {
    // When matches fails, the method returns null without touching choice1.
    if (PersonSchemeNameChoice.matches(parser, uri, tag) && parser.allowChild(0)) {
      choice1 = new PersonSchemeNameChoice();
      return choice1;
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(XmlWriter printer) {
    // choice1 is used without a null check, so it must come from parsing or from the one-argument
    // constructor before printing.
    choice1.printValue(printer);
  }
}
