package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * ISO 20022 element: ReferredDocumentType1Choice.
 * <p>Reference to a document type identification scheme.</p>
 */
public class ReferredDocumentType1Choice extends BaseElement {
  /**
   * Holds exactly one of Cd or Prtry, wrapped in choice1; the wrapper is what gets parsed and
   * printed.
   */
  private static final long serialVersionUID = 1L;

  public static class ReferredDocumentType1Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    /**
     * Create choice holding the given element.
     * @param tagName tag name of the chosen element
     * @param parent the chosen element
     */
    protected ReferredDocumentType1Choice_C1(String tagName, BaseElement parent) {
      // tagName is kept with the element and later picks which getter finds it, so it must be "Cd"
      // or "Prtry".
      super(tagName, parent);
    }
    
    /**
     * Reference to a document type, in a coded form.
     */
    public DocumentType5Code getCd() {
      return get(DocumentType5Code.class, "Cd");
    }

    /**
     * Reference to a document type, in a coded form.
     */
    public static ReferredDocumentType1Choice_C1 fromCd(DocumentType5Code value) {
      // The factories fix the tag name, so a caller cannot pair a DocumentType5Code with the Prtry
      // tag.
      return new ReferredDocumentType1Choice_C1("Cd", value);
    }

    /**
     * Proprietary reference to a document type, as published in an external document type scheme.
     */
    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }

    /**
     * Proprietary reference to a document type, as published in an external document type scheme.
     */
    public static ReferredDocumentType1Choice_C1 fromPrtry(Max35Text value) {
      return new ReferredDocumentType1Choice_C1("Prtry", value );
    }

    public ReferredDocumentType1Choice_C1() {}

    /**
     * Only the parent's namespace and the two local names Cd and Prtry match; anything else
     * returns false, and the outer createChild then creates no wrapper.
     */
    static boolean matches(ElementParser par, String uri, String localName) {
      if (par.isParentUri(uri)) {
        if ("Cd".equals(localName)) return true;
        if ("Prtry".equals(localName)) return true;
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
        if ("Cd".equals(localName)) {
          if (par.allowChild(0)) { return setElement(localName, new DocumentType5Code()); }
        }
        if ("Prtry".equals(localName)) {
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
   * Stays null after the no-arg constructor until a Cd or Prtry child is parsed.
   */
  private ReferredDocumentType1Choice_C1 choice1;

  /*
   * Choice between a coded and a proprietary reference.
   */
  public ReferredDocumentType1Choice_C1 getChoice1() { return choice1; }

  /**
   * Create ReferredDocumentType1Choice with all mandatory elements.
   * @param choice1 Choice between a coded and a proprietary reference.
   */
  public ReferredDocumentType1Choice( ReferredDocumentType1Choice_C1 choice1 ) {
    this.choice1 = choice1;
  }

  public ReferredDocumentType1Choice() {}

  @Override
  protected BaseElement createChild(ElementParser par, String uri, String localName, String qName) throws SAXException {
    // A later matching child replaces choice1; the previous wrapper is dropped.
    if (ReferredDocumentType1Choice_C1.matches(par,uri,localName))
      if (par.allowChild(0)) { return (choice1 = new ReferredDocumentType1Choice_C1()); }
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
