/*
 * Holds one of two alternatives, Cd or Prtry, inside a nested SingleElement holder that records
 * the child's name with its value. The outer createChild only recognises the names through matches
 * and creates an empty holder. The holder's createChild then stores the concrete child through
 * setElement. Writing adds no wrapper of its own and delegates to the holder, so the chosen child
 * sits directly inside this element.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ProxyAccountType1Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  public static class ProxyAccountType1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected ProxyAccountType1Choice_C1(String name, BaseElement value) {
      super(name, value);
    }

    public ExternalProxyAccountType1Code getCd() {
      return get(ExternalProxyAccountType1Code.class, "Cd");
    }
    /**
     * The factories fix the name to Cd or Prtry. These are the same strings that getCd and
     * getPrtry pass to get and that parsing stores through setElement.
     */
    public static ProxyAccountType1Choice_C1 fromCd(ExternalProxyAccountType1Code element) {
      return new ProxyAccountType1Choice_C1("Cd", element);
    }
    
    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }
    public static ProxyAccountType1Choice_C1 fromPrtry(Max35Text element) {
      return new ProxyAccountType1Choice_C1("Prtry", element);
    }

    public ProxyAccountType1Choice_C1() {
    }
    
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
        // Cd and Prtry share position 0, since the holder keeps a single element.
        if ("Cd".equals(localName)&&parser.allowChild(0)) return setElement(localName,new ExternalProxyAccountType1Code());
        if ("Prtry".equals(localName)&&parser.allowChild(0)) return setElement(localName,new Max35Text());
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      // Position 0 is the slot shared by the two alternatives.
      parser.checkLastMandatory(0);
    }

  }

  private ProxyAccountType1Choice_C1 choice1;
  public ProxyAccountType1Choice_C1 getChoice1() {
    return choice1;
  }

  public ProxyAccountType1Choice(ProxyAccountType1Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public ProxyAccountType1Choice() {
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // matches tests only namespace and name; the position check comes from allowChild(0) after it.
    if (ProxyAccountType1Choice_C1.matches(parser, uri, localName)&&parser.allowChild(0)) return choice1=new ProxyAccountType1Choice_C1();
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // choice1 must be set, by the constructor or by parsing, before this is called.
    choice1.printValue(writer);
  }
  
  
}
