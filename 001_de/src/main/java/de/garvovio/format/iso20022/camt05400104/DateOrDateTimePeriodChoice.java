/*
 * Represents a choice between a date period (Dt, held as DatePeriodDetails) and a date-time period
 * (DtTm, held as DateTimePeriodDetails). The outer class checks each child with the static matches
 * of its DateOrDateTimePeriodChoice_C1 holder and creates that holder. The holder's createChild
 * then stores a fresh period object through setElement under the child's name. For values built by
 * hand, fromDt or fromDtTm create the holder, and printValue passes writing to it.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateOrDateTimePeriodChoice extends BaseElement {
  
  
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Holds one alternative as a name and element pair in SingleElement; the stored name is the
   * literal that the matching getter passes to get.
   */
  public static class DateOrDateTimePeriodChoice_C1 extends SingleElement {
    
    
    
    private static final long serialVersionUID = 1L;
    
    
    
    /**
     * Protected, so code outside the package and outside subclasses builds holders through fromDt
     * or fromDtTm, which tie the name to the element type.
     */
    protected DateOrDateTimePeriodChoice_C1(String name, BaseElement element) {
      super(name, element);
    }
    
    
    public DatePeriodDetails getDt() {
      return get(DatePeriodDetails.class, "Dt");
    }
    
    public static DateOrDateTimePeriodChoice_C1 fromDt(DatePeriodDetails value) {
      return new DateOrDateTimePeriodChoice_C1("Dt", value);
    }
    
    
    public DateTimePeriodDetails getDtTm() {
      return get(DateTimePeriodDetails.class, "DtTm");
    }
    
    public static DateOrDateTimePeriodChoice_C1 fromDtTm(DateTimePeriodDetails value) {
      return new DateOrDateTimePeriodChoice_C1("DtTm", value);
    }
    
    
    public DateOrDateTimePeriodChoice_C1() {
    }
    
    
    /**
     * Static so the outer class can test a child before creating a holder; it is true only for Dt
     * or DtTm in the parent namespace.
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
      // Set to true for the holder only; the outer class does not override it.
      return true;
    }
    
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (!parser.isParentUri(uri)) {
        return null;
      } else if ("Dt".equals(localName) && parser.allowChild(0)) {
        // Both alternatives share slot 0: a Dt child yields a DatePeriodDetails and a DtTm child
        // yields a DateTimePeriodDetails.
        return setElement(localName, new DatePeriodDetails());
      } else if ("DtTm".equals(localName) && parser.allowChild(0)) {
        return setElement(localName, new DateTimePeriodDetails());
      }
      return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      // The choice has only slot 0, whichever alternative arrived.
      parser.checkLastMandatory(0);
    }
    
    
    
  }
  private DateOrDateTimePeriodChoice_C1 choice1;
  
  public DateOrDateTimePeriodChoice_C1 getChoice1() {
    return choice1;
  }
  
  
  public DateOrDateTimePeriodChoice(DateOrDateTimePeriodChoice_C1 choice1) {
    this.choice1 = choice1;
  }
  
  
  public DateOrDateTimePeriodChoice() {
  }
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    
    // A child that fails matches or allowChild(0) leaves choice1 unchanged and returns null.
    if (DateOrDateTimePeriodChoice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
      this.choice1 = new DateOrDateTimePeriodChoice_C1();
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
    // Writing is left entirely to the holder; no wrapper tag is added here.
    this.choice1.printValue(writer);
  }
  
  
  
  
}
