/*
 * Holds one of two alternative proxy type children, a coded Cd or a free-text Prtry, and converts
 * it between XML and Java objects. The outer class keeps the chosen alternative in choice1, and
 * the nested wrapper records which tag was used along with its value. When parsing, the outer
 * createChild tests the tag with matches and creates an empty wrapper, whose createChild builds
 * the typed child. When writing, printValue hands all output to the wrapper.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Coded Proxy.
 */
public class ProxyAccountType1Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Wrapper for the one chosen child; the tag given at construction decides whether getCd or
   * getPrtry finds the value.
   */
  public static class ProxyAccountType1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    public ExternalProxyAccountType1Code getCd() {
      return get(ExternalProxyAccountType1Code.class, "Cd");
    }

    public static ProxyAccountType1Choice_C1 fromCd(ExternalProxyAccountType1Code v) {
      return new ProxyAccountType1Choice_C1("Cd", v);
    }

    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }

    /**
     * fromCd and fromPrtry fix the tag string, so it always matches the getter that later reads it
     * back.
     */
    public static ProxyAccountType1Choice_C1 fromPrtry(Max35Text v) {
      return new ProxyAccountType1Choice_C1("Prtry", v);
    }

    protected ProxyAccountType1Choice_C1(String tag, BaseElement v) {
      super(tag, v);
    }

    public ProxyAccountType1Choice_C1() {
      super();
    }

    /**
     * Tests a tag without creating anything, so the outer class can check it before building a
     * wrapper.
     */
    static boolean matches(ElementParser p, String uri, String localName) {
      if (p.isParentUri(uri) && "Cd".equals(localName)) return true;
      if (p.isParentUri(uri) && "Prtry".equals(localName)) return true;
      return false;
    }

    @Override
    protected boolean isSubSequence() {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
      if (p.isParentUri(uri)) {
        if ("Cd".equals(localName) && p.allowChild(0)) return setElement(localName,        new ExternalProxyAccountType1Code());
        // Both alternatives pass position 0 because they fill the same slot; other tags return
        // null.
        if ("Prtry".equals(localName) && p.allowChild(0)) return setElement(localName,        new Max35Text());
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser p) throws SAXException {
      p.checkLastMandatory(0);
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
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
    // The tag list in matches and in the nested createChild must stay the same, or a tag would be
    // accepted here but not built.
    if (ProxyAccountType1Choice_C1.matches(p, uri, localName)) {
      if (p.allowChild(0)) return choice1 = new ProxyAccountType1Choice_C1();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser p) throws SAXException {
    p.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter w) {
    // choice1 must be non-null here; the no-argument constructor leaves it null until parsing sets
    // it.
    choice1.printValue(w);
  }
}
