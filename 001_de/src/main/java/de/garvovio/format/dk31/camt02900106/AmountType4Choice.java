/*
 * Models an amount that holds one of two alternatives: an ActiveOrHistoricCurrencyAndAmount under
 * InstdAmt, which brings its own Ccy attribute, or an EquivalentAmount2 under EqvtAmt. While
 * parsing, the outer createChild relies on matches to spot either tag in the parent namespace and
 * creates an empty AmountType4Choice_C1 as choice1. The wrapper's createChild then builds the
 * chosen object and records it with its tag via setElement. For output, callers use fromInstdAmt
 * or fromEqvtAmt, pass the wrapper to the constructor, and printValue lets the wrapper write
 * itself.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 Schema: camt.029.001.06
*/
public class AmountType4Choice extends BaseElement {
  private static final long serialVersionUID = 1L;

  public static class AmountType4Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;
    protected AmountType4Choice_C1(String elementName, BaseElement elementValue) {
      super(elementName, elementValue);
    }

    public ActiveOrHistoricCurrencyAndAmount getInstdAmt() {
      return get(ActiveOrHistoricCurrencyAndAmount.class, "InstdAmt");
    }
    public static AmountType4Choice_C1 fromInstdAmt(ActiveOrHistoricCurrencyAndAmount value) {
      return new AmountType4Choice_C1("InstdAmt", value);
    }
    public EquivalentAmount2 getEqvtAmt() {
      return get(EquivalentAmount2.class, "EqvtAmt");
    }
    public static AmountType4Choice_C1 fromEqvtAmt(EquivalentAmount2 value) {
      return new AmountType4Choice_C1("EqvtAmt", value);
    }

    public AmountType4Choice_C1() {}
    /**
     * Tests only the namespace and local name, with no allowChild call, so the parent can decide
     * before creating anything.
     */
    static boolean matches(ElementParser val, String ns, String localName) {
      if (val.isParentUri(ns)) {
        if ("InstdAmt".equals(localName)) return true;
        if ("EqvtAmt".equals(localName)) return true;
      }
      return false;
    }

    protected boolean isSubSequence() { return true; }
    /**
     * Both tags compete for position 0, which endElement checks when the wrapper closes.
     */
    protected BaseElement createChild(ElementParser val, String ns, String localName, String name) throws SAXException {
      if (val.isParentUri(ns)) {
        if ("InstdAmt".equals(localName) && val.allowChild(0))
          return setElement(localName, new ActiveOrHistoricCurrencyAndAmount());
        if ("EqvtAmt".equals(localName) && val.allowChild(0))
          return setElement(localName, new EquivalentAmount2());
      }
      return null;
    }
    protected void endElement(ElementParser val) throws SAXException {
      val.checkLastMandatory(0);
    }
  }

  private AmountType4Choice_C1 choice1;
  public AmountType4Choice_C1 getChoice1() {
    return choice1;
  }

  public AmountType4Choice(AmountType4Choice_C1 choice1) {
    this.choice1 = choice1;
  }

  public AmountType4Choice() {}

  protected BaseElement createChild(ElementParser val, String ns, String localName, String name) throws SAXException {
    if (AmountType4Choice_C1.matches(val, ns, localName) && val.allowChild(0))
      return choice1 = new AmountType4Choice_C1();
    return null;
  }

  protected void endElement(ElementParser val) throws SAXException {
    val.checkLastMandatory(0);
  }

  /**
   * choice1 must be set before printing, because it is dereferenced directly.
   */
  @Override
  protected void printValue(XmlWriter wr) {
    choice1.printValue(wr);
  }
}
