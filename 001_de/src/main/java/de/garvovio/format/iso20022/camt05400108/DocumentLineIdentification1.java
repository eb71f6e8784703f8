package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Every field has a setter, and the only constructor takes no arguments. This class overrides no
 * endElement, so no checkLastMandatory call is made when the element closes.
 */
public class DocumentLineIdentification1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Specifies the type of document to be matched.
   *
   * @return Specifies the type of document to be matched.
   */
  public DocumentLineType1 getTp() {
    return tp;
  }

  /**
   * Specifies the type of document to be matched.
   *
   * @param tp
   *          Specifies the type of document to be matched.
   */
  public void setTp(DocumentLineType1 tp) {
    this.tp = tp;
  }

  /**
   * Unique and unambiguous identification of the related document.
   *
   * @return Unique and unambiguous identification of the related document.
   */
  public Max35Text getNb() {
    return nb;
  }

  /**
   * Unique and unambiguous identification of the related document.
   *
   * @param nb
   *          Unique and unambiguous identification of the related document.
   */
  public void setNb(Max35Text nb) {
    this.nb = nb;
  }

  /**
   * Date associated with the document, for example, the document date.
   *
   * @return Date associated with the document, for example, the document date.
   */
  public ISODate getRltdDt() {
    return rltdDt;
  }

  /**
   * Date associated with the document, for example, the document date.
   *
   * @param rltdDt
   *          Date associated with the document, for example, the document date.
   */
  public void setRltdDt(ISODate rltdDt) {
    this.rltdDt = rltdDt;
  }

  public DocumentLineIdentification1() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespace,
      String localName, String qName) throws SAXException {
    // Tp is index 0. Nb and RltdDt pass -1 together with their positions 1 and 2, the same pattern
    // Amt uses in DiscountAmountAndType1.
    if (parser.isParentUri(namespace)) {
      if ("Tp".equals(localName) && parser.allowChild(0))
        return (tp = new DocumentLineType1());

      if ("Nb".equals(localName) && parser.allowChild(-1, 1))
        return (nb = new Max35Text());

      if ("RltdDt".equals(localName) && parser.allowChild(-1, 2))
        return (rltdDt = new ISODate());
    }

    return null;
  }

  @Override
  protected void printValue(XmlWriter printer) {
    // Written in the same order as the parse indexes: Tp, Nb, RltdDt.
    printer.printElement(null, "Tp", tp);
    printer.printElement(null, "Nb", nb);
    printer.printElement(null, "RltdDt", rltdDt);
  }

  private DocumentLineType1 tp;
  private Max35Text nb;
  private ISODate rltdDt;

}
