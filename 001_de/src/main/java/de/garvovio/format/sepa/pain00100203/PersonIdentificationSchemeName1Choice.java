/*
 * Models the name of a person identification scheme as one of two alternatives: a code from an
 * external list or a free-text proprietary name. The outer class spots the start of the choice
 * through the holder's static matches check and creates the holder, which then receives the chosen
 * child through setElement. Writing goes straight to the holder, so Cd or Prtry is written at this
 * level.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Name of the identification scheme.
 */
public class PersonIdentificationSchemeName1Choice extends BaseElement {
  
  private static final long serialVersionUID = 1L;
  
  public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {
    
    private static final long serialVersionUID = 1L;
    
    protected PersonIdentificationSchemeName1Choice_C1(String name, BaseElement element) {
      super(name, element);
    }
    
    /**
     * Short textual description of the name of the identification scheme, in a coded form as per a list published by an external party.
     */
    public ExternalPersonIdentification1Code getCd() {
      return get(ExternalPersonIdentification1Code.class, "Cd");
    }
    
    /**
     * Wraps a code under the name Cd, the same key getCd uses to read it back.
     */
    public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code Cd) {
      return new PersonIdentificationSchemeName1Choice_C1("Cd", Cd);
    }
    
    /**
     * Short textual description of the name of the identification scheme, in free text.
     */
    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }
    
    public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text Prtry) {
      return new PersonIdentificationSchemeName1Choice_C1("Prtry", Prtry);
    }
    
    public PersonIdentificationSchemeName1Choice_C1() {}
    
    /**
     * Accepts only Cd or Prtry in the parent's namespace; for any other tag the outer createChild
     * returns null.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(localName)) {return true;}
        if ("Prtry".equals(localName)) {return true;}
      }
      return false;
    }
    
    @Override
    protected boolean isSubSequence() {
      return true;
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        // Cd and Prtry share position 0 because only one of them may fill the slot.
        if ("Cd".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new ExternalPersonIdentification1Code());
        }
        if ("Prtry".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new Max35Text());
        }
      }
      return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      // Passes position 0, the single slot shared by both alternatives, to the parser's mandatory
      // check.
      parser.checkLastMandatory(0);
    }
  }
  
  private PersonIdentificationSchemeName1Choice_C1 choice1;
  
  public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
    return choice1;
  }
  
  public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
    this.choice1 = choice1;
  }
  
  public PersonIdentificationSchemeName1Choice() {}
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // matches runs before allowChild, so a foreign tag never reaches the parser's position check.
    if (PersonIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
      return choice1 = new PersonIdentificationSchemeName1Choice_C1();
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {parser.checkLastMandatory(0);}
  
  @Override
  protected void printValue(XmlWriter printer) {
    // choice1 must be set first, by the constructor or by parsing, or this call fails.
    choice1.printValue(printer);
  }
}
