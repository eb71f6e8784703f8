package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * ISO 20022 element: RateType4Choice.
 * <p>Choice between a precentage rate and a text.</p>
 */
public class RateType4Choice extends BaseElement {
  /**
   * Holds exactly one of Pctg or Othr, wrapped in choice1; the wrapper is what gets parsed and
   * printed.
   */
  private static final long serialVersionUID = 1L;

  public static class RateType4Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    /**
     * Create choice holding the given element.
     * @param tagName tag name of the chosen element
     * @param parent the chosen element
     */
    protected RateType4Choice_C1(String tagName, BaseElement parent) {
      // tagName is kept with the element and later picks which getter finds it, so it must be
      // "Pctg" or "Othr".
      super(tagName, parent);
    }
    
    /**
     * Percentage expressed in units of 1.
     */
    public PercentageRate getPctg() {
      return get(PercentageRate.class, "Pctg");
    }

    /**
     * Percentage expressed in units of 1.
     */
    public static RateType4Choice_C1 fromPctg(PercentageRate value) {
      // The factories fix the tag name, so a caller cannot pair a PercentageRate with the Othr
      // tag.
      return new RateType4Choice_C1("Pctg", value);
    }

    /**
     * Format of the fee is specified in free text.
     */
    public Max35Text getOthr() {
      return get(Max35Text.class, "Othr");
    }

    /**
     * Format of the fee is specified in free text.
     */
    public static RateType4Choice_C1 fromOthr(Max35Text value) {
      return new RateType4Choice_C1("Othr", value );
    }

    public RateType4Choice_C1() {}

    /**
     * Only the parent's namespace and the two local names Pctg and Othr match; anything else
     * returns false, and the outer createChild then creates no wrapper.
     */
    static boolean matches(ElementParser par, String uri, String localName) {
      if (par.isParentUri(uri)) {
        if ("Pctg".equals(localName)) return true;
        if ("Othr".equals(localName)) return true;
      }
      return false;
    }

    @Override
    protected boolean isSubSequence() {
      return true;
    }

    /**
     * The same local names reach both createChild methods: the outer one creates this wrapper, and
     * this one creates the chosen element inside it.
     */
    @Override
    protected BaseElement createChild(ElementParser par, String uri, String localName, String qName) throws SAXException {
      if (par.isParentUri(uri)) {
        if ("Pctg".equals(localName)) {
          if (par.allowChild(0)) { return setElement(localName, new PercentageRate()); }
        }
        if ("Othr".equals(localName)) {
          if (par.allowChild(0)) { return setElement(localName, new Max35Text()); }
        }
      }
      return null;
    }

    @Override
    protected void endElement(ElementParser par) throws SAXException {
      par.checkLastMandatory(0);
    }
  }

  /**
   * Stays null after the no-arg constructor until a Pctg or Othr child is parsed.
   */
  private RateType4Choice_C1 choice1;

  /*
   * Choice between a precentage rate and a text.
   */
  public RateType4Choice_C1 getChoice1() { return choice1; }

  /**
   * Create RateType4Choice with all mandatory elements.
   * @param choice1 Choice between a percentage rate and a text.
   */
  public RateType4Choice( RateType4Choice_C1 choice1 ) {
    this.choice1 = choice1;
  }

  public RateType4Choice() {}

  @Override
  protected BaseElement createChild(ElementParser par, String uri, String localName, String qName) throws SAXException {
    // A later matching child replaces choice1; the previous wrapper is dropped.
    if (RateType4Choice_C1.matches(par,uri,localName))
      if (par.allowChild(0)) { return (choice1 = new RateType4Choice_C1()); }
    return null;
  }

  @Override
  protected void endElement(ElementParser par) throws SAXException {
    par.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter out) {
    // choice1 must be set before printing, or this throws NullPointerException.
    choice1.printValue(out);
  }

}
