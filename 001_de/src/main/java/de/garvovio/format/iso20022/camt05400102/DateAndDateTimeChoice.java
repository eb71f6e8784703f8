/*
 * Models a choice between a date (Dt) and a date-time (DtTm). The outer element holds one
 * DateAndDateTimeChoice_C1 in choice1, and its createChild creates an empty C1 when either name
 * arrives. The C1's own createChild stores the ISODate or ISODateTime under that name through
 * setElement, and printValue delegates to the held C1.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndDateTimeChoice extends BaseElement {
  
  
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Holds one named alternative. fromDt and fromDtTm build a filled instance for writing, and
   * getDt and getDtTm read the stored element by its name.
   */
  public static class DateAndDateTimeChoice_C1 extends SingleElement {
    
    
    
    private static final long serialVersionUID = 1L;
    
    
    
    protected DateAndDateTimeChoice_C1(String name, BaseElement element) {
      super(name, element);
    }
    
    
    public ISODate getDt() {
      return get(ISODate.class, "Dt");
    }
    
    public static DateAndDateTimeChoice_C1 fromDt(ISODate value) {
      return new DateAndDateTimeChoice_C1("Dt", value);
    }
    
    
    public ISODateTime getDtTm() {
      return get(ISODateTime.class, "DtTm");
    }
    
    public static DateAndDateTimeChoice_C1 fromDtTm(ISODateTime value) {
      return new DateAndDateTimeChoice_C1("DtTm", value);
    }
    
    
    public DateAndDateTimeChoice_C1() {
    }
    
    
    /**
     * Checks only namespace and name, without calling allowChild, so the outer class can test a
     * child name before deciding to create a C1.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("Dt".equals(localName)) return true;
        if ("DtTm".equals(localName)) return true;
      }
      return false;
    }
    
    
    @Override
    protected boolean isSubSequence() {
      return true;
    }
    
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (!parser.isParentUri(uri)) {
        return null;
      } else if ("Dt".equals(localName) && parser.allowChild(0)) {
        // Both alternatives pass index 0, the same slot.
        return setElement(localName, new ISODate());
      } else if ("DtTm".equals(localName) && parser.allowChild(0)) {
        return setElement(localName, new ISODateTime());
      }
      return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
    
    
    
  }
  private DateAndDateTimeChoice_C1 choice1;
  
  public DateAndDateTimeChoice_C1 getChoice1() {
    return choice1;
  }
  
  
  public DateAndDateTimeChoice(DateAndDateTimeChoice_C1 choice1) {
    this.choice1 = choice1;
  }
  
  
  public DateAndDateTimeChoice() {
  }
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    
    // Dt or DtTm in the parent namespace creates a new empty C1, replacing any earlier one.
    if (DateAndDateTimeChoice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
      this.choice1 = new DateAndDateTimeChoice_C1();
      return this.choice1;
    }
    
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    // choice1 must be set, by the constructor or by parsing, before printing; a null choice1
    // throws NullPointerException here.
    this.choice1.printValue(writer);
  }
  
  
  
  
}
