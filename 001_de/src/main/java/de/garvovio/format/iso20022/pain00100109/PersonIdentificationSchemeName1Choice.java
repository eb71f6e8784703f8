/*
 * Represents a choice between Cd and Prtry, held by a nested SingleElement holder. Parsing runs on
 * two levels. The outer createChild recognises either name through the holder's matches and
 * creates an empty holder. The holder's own createChild then stores the concrete child under its
 * local name with setElement. printValue writes the holder's content directly, so Cd or Prtry
 * appears inside this element with no extra wrapper.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    /**
     * The name stored here is the same string that getCd and getPrtry pass to get.
     */
    protected PersonIdentificationSchemeName1Choice_C1(String name, BaseElement value) {
      super(name, value);
    }

    public ExternalPersonIdentification1Code getCd() {
      return get(ExternalPersonIdentification1Code.class, "Cd");
    }
    public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code element) {
      return new PersonIdentificationSchemeName1Choice_C1("Cd", element);
    }
    
    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }
    public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text element) {
      return new PersonIdentificationSchemeName1Choice_C1("Prtry", element);
    }

    public PersonIdentificationSchemeName1Choice_C1() {
    }
    
    /**
     * The outer createChild calls this before any holder exists. It checks only namespace and
     * name, not position.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(localName)) return true;
        if ("Prtry".equals(localName)) return true;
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
        // Both alternatives use position 0 because they share one slot. setElement receives
        // localName, which equals the strings used by the factories and the getters.
        if ("Cd".equals(localName)&&parser.allowChild(0)) return setElement(localName,new ExternalPersonIdentification1Code());
        if ("Prtry".equals(localName)&&parser.allowChild(0)) return setElement(localName,new Max35Text());
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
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

  public PersonIdentificationSchemeName1Choice() {
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // The holder is returned empty here; which alternative it carries is settled in its own
    // createChild.
    if (PersonIdentificationSchemeName1Choice_C1.matches(parser, uri, localName)&&parser.allowChild(0)) return choice1=new PersonIdentificationSchemeName1Choice_C1();
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // choice1 must be set, by the constructor or by parsing, before printing.
    choice1.printValue(writer);
  }
  
  
}
