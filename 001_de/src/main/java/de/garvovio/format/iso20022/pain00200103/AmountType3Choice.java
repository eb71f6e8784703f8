/*
 * Represents an amount given either directly, as an ActiveOrHistoricCurrencyAndAmount under
 * InstdAmt, or as an EquivalentAmount2 under EqvtAmt. The outer class keeps one
 * AmountType3Choice_C1 in choice1; that SingleElement holds the chosen element name and value.
 * During parsing the outer createChild uses matches to recognise either name and returns a new C1.
 * The C1's createChild then creates the value object and stores it with setElement. On output the
 * outer printValue hands the writer to the C1.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmountType3Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  public static class AmountType3Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected AmountType3Choice_C1(final String name, final BaseElement value) { super(name, value); }

    /**
     * Both getters read the stored element through get with their own class and name. The
     * factories must use the same names, InstdAmt and EqvtAmt, for the getters to find the value.
     */
    public ActiveOrHistoricCurrencyAndAmount getInstdAmt() { return get(ActiveOrHistoricCurrencyAndAmount.class, "InstdAmt"); }
    public static AmountType3Choice_C1 fromInstdAmt(final ActiveOrHistoricCurrencyAndAmount value) { return new AmountType3Choice_C1("InstdAmt", value); }
    public EquivalentAmount2 getEqvtAmt() { return get(EquivalentAmount2.class, "EqvtAmt"); }
    public static AmountType3Choice_C1 fromEqvtAmt(final EquivalentAmount2 value) { return new AmountType3Choice_C1("EqvtAmt", value); }

    /**
     * Constructor for deserialization.
     */
    public AmountType3Choice_C1() { }

    static boolean matches(final ElementParser parser, final String uri, final String localName) {
      if (parser.isParentUri(uri)) {
        if ("InstdAmt".equals(localName)) return true;
        if ("EqvtAmt".equals(localName)) return true;
      }
      return false;
    }
    @Override protected boolean isSubSequence() { return true; }
    @Override protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        if ("InstdAmt".equals(localName) && parser.allowChild(0)) return setElement(localName, new ActiveOrHistoricCurrencyAndAmount());
        if ("EqvtAmt".equals(localName) && parser.allowChild(0)) return setElement(localName, new EquivalentAmount2());
      }
      return null;
    }
    /**
     * Both the C1 and the outer class run checkLastMandatory(0) when their element ends, so slot 0
     * is checked at each level.
     */
    @Override protected void endElement(final ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
  }
  private AmountType3Choice_C1 choice1;

  public AmountType3Choice_C1 getChoice1() { return choice1; }

  public AmountType3Choice(final AmountType3Choice_C1 choice1) { this.choice1 = choice1; }

  /**
   * Constructor for deserialization.
   */
  public AmountType3Choice() { }

  @Override protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
    if (AmountType3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new AmountType3Choice_C1();
    return null;
  }
  @Override protected void endElement(final ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
  @Override protected void printValue(final XmlWriter out) { choice1.printValue(out); }
}
