/*
 * Models a person identification that is either a date and place of birth or some other generic
 * identification. The nested holder keeps one named child. The outer class creates that holder
 * only when matches sees one of the two tag names, and the holder's own createChild then fills it
 * through setElement. On output the outer class writes the holder's content directly, so the
 * chosen child appears without an extra wrapper tag.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Identifies a person or an organisation.
 */
public class PersonIdentificationSEPA1Choice extends BaseElement {
  
  private static final long serialVersionUID = 1L;
  
  public static class PersonIdentificationSEPA1Choice_C1 extends SingleElement {
    
    private static final long serialVersionUID = 1L;
    
    protected PersonIdentificationSEPA1Choice_C1(String name, BaseElement element) {
      super(name, element);
    }
    
    /**
     * Date and place of birth of the person.
     */
    public DateAndPlaceOfBirth getDtAndPlcOfBirth() {
      return get(DateAndPlaceOfBirth.class, "DtAndPlcOfBirth");
    }
    
    /**
     * The name given here is the tag name, and getDtAndPlcOfBirth looks the element up by that
     * same name.
     */
    public static PersonIdentificationSEPA1Choice_C1 fromDtAndPlcOfBirth(DateAndPlaceOfBirth DtAndPlcOfBirth) {
      return new PersonIdentificationSEPA1Choice_C1("DtAndPlcOfBirth", DtAndPlcOfBirth);
    }
    
    /**
     * Unique and unambiguous identification of a person.
     */
    public GenericPersonIdentification1 getOthr() {
      return get(GenericPersonIdentification1.class, "Othr");
    }
    
    public static PersonIdentificationSEPA1Choice_C1 fromOthr(GenericPersonIdentification1 Othr) {
      return new PersonIdentificationSEPA1Choice_C1("Othr", Othr);
    }
    
    public PersonIdentificationSEPA1Choice_C1() {}
    
    /**
     * Checks only the namespace and the tag name, without allowChild, so the outer createChild can
     * test whether a choice starts before any holder exists.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("DtAndPlcOfBirth".equals(localName)) {return true;}
        if ("Othr".equals(localName)) {return true;}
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
        // Both alternatives pass position 0 because they fill the same single slot.
        if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new DateAndPlaceOfBirth());
        }
        if ("Othr".equals(localName) && parser.allowChild(0)) {
          return setElement(localName, new GenericPersonIdentification1());
        }
      }
      return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }
  
  private PersonIdentificationSEPA1Choice_C1 choice1;
  
  public PersonIdentificationSEPA1Choice_C1 getChoice1() {
    return choice1;
  }
  
  public PersonIdentificationSEPA1Choice(PersonIdentificationSEPA1Choice_C1 choice1) {
    this.choice1 = choice1;
  }
  
  public PersonIdentificationSEPA1Choice() {}
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (PersonIdentificationSEPA1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
      return choice1 = new PersonIdentificationSEPA1Choice_C1();
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {parser.checkLastMandatory(0);}
  
  @Override
  protected void printValue(XmlWriter printer) {
    // choice1 must be set first, by the constructor or by parsing. The holder's printValue then
    // emits the chosen child at this level.
    choice1.printValue(printer);
  }
}
