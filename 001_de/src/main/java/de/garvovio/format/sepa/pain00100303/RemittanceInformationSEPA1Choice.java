/*
 * Models a choice between two alternatives for remittance information: unstructured text under
 * Ustrd or a structured block under Strd. When parsing, the outer createChild uses the nested
 * class's static matches to recognise either name, then creates an empty holder and returns it.
 * The parser then calls createChild on that holder, which builds the chosen child and records it
 * with setElement under its tag name. When building by hand, a from factory yields a holder
 * already bound to one name and value, which is then passed to the outer constructor.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * printValue on this element delegates to the holder, so choice1 must be set by parsing or by the
 * one-argument constructor before output.
 */
public class RemittanceInformationSEPA1Choice extends BaseElement {

  private static final long serialVersionUID = 1L;

  // A choice with 2 possible elements.
  public static class RemittanceInformationSEPA1Choice_C1 extends SingleElement {

    private static final long serialVersionUID = 1L;

    // protected constructor, use from... to create
    protected RemittanceInformationSEPA1Choice_C1(String name, BaseElement element) {
      super(name, element);
    }

    public Max140Text getUstrd() {
      return get(Max140Text.class, "Ustrd");
    }

    /**
     * Because the two-argument constructor is protected, the factories and parsing are the only
     * ways to bind a name to a value. The name given here is the same key that getUstrd later
     * passes to get.
     */
    public static RemittanceInformationSEPA1Choice_C1 fromUstrd(Max140Text value) {
      return new RemittanceInformationSEPA1Choice_C1("Ustrd", value);
    }

    public StructuredRemittanceInformationSEPA1 getStrd() {
      return get(StructuredRemittanceInformationSEPA1.class, "Strd");
    }

    public static RemittanceInformationSEPA1Choice_C1 fromStrd(StructuredRemittanceInformationSEPA1 value) {
      return new RemittanceInformationSEPA1Choice_C1("Strd", value);
    }

    public RemittanceInformationSEPA1Choice_C1() {
    }

    /**
     * This check is static so that the outer class can test a tag before any holder exists. Both
     * names must be in the parent's namespace; a Ustrd tag in another namespace fails here, and
     * the outer createChild then returns null.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        // check whether element is part of the choice
        if ("Ustrd".equals(localName)) {
          return true;
        }
        if ("Strd".equals(localName)) {
          return true;
        }
      }
      return false;
    }

    @Override
    protected boolean isSubSequence() {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri,
        String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        // create the chosen element
        if ("Ustrd".equals(localName)) {
          // Both alternatives ask the parser for slot 0, since only one of them fills the choice.
          if (parser.allowChild(0)) {
            return setElement(localName, new Max140Text());
          }
        }
        if ("Strd".equals(localName)) {
          if (parser.allowChild(0)) {
            return setElement(localName, new StructuredRemittanceInformationSEPA1());
          }
        }
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
  }

  private RemittanceInformationSEPA1Choice_C1 choice1;

  public RemittanceInformationSEPA1Choice_C1 getChoice1() {
    return choice1;
  }

  public RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice_C1 choice) {
    this.choice1 = choice;
  }

  public RemittanceInformationSEPA1Choice() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (RemittanceInformationSEPA1Choice_C1.matches(parser, uri, localName)) {
      if (parser.allowChild(0)) {
        choice1 = new RemittanceInformationSEPA1Choice_C1();
        return choice1;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  /**
   * The no-argument constructor leaves choice1 null, and it is dereferenced here without a check.
   */
  @Override
  protected void printValue(XmlWriter folder) {
    choice1.printValue(folder);
  }
}
