package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * ISO 20022 element: ReferredDocumentInformation3.
 * <p>Reference information provided for the remittance information.</p>
 */
public class ReferredDocumentInformation3 extends BaseElement {
  /**
   * Every field has a setter, so any mix of Tp, Nb and RltdDt can be built.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Type of the referred document.
   */
  private ReferredDocumentType2 tp;

  /**
   * Type of the referred document.
   */
  public ReferredDocumentType2 getTp() { return tp; }
  /**
   * Type of the referred document.
   */
  public void setTp(ReferredDocumentType2 value) { tp = value; }

  /**
   * Unique and unambiguous reference to the referred document.
   */
  private Max35Text nb;

  /**
   * Unique and unambiguous reference to the referred document.
   */
  public Max35Text getNb() { return nb; }
  /**
   * Unique and unambiguous reference to the referred document.
   */
  public void setNb(Max35Text value) { nb = value; }

  /**
   * Date associated with the referred document.
   */
  private ISODate rltdDt;

  /**
   * Date associated with the referred document.
   */
  public ISODate getRltdDt() { return rltdDt; }
  /**
   * Date associated with the referred document.
   */
  public void setRltdDt(ISODate value) { rltdDt = value; }

  public ReferredDocumentInformation3() {}

  @Override
  protected BaseElement createChild(ElementParser par, String uri, String localName, String qName) throws SAXException {
    // The position passed to allowChild follows the print order: Tp 0, Nb 1, RltdDt 2. Keep both
    // in step when adding or reordering children.
    if (par.isParentUri(uri)) {
      if ("Tp".equals(localName)) {
        // Only Tp uses the single-argument form; Nb and RltdDt pass -1 as well.
        if (par.allowChild(0)) { return (tp = new ReferredDocumentType2()); }
      }
      if ("Nb".equals(localName)) {
        if (par.allowChild(-1,1)) { return (nb = new Max35Text()); }
      }
      if ("RltdDt".equals(localName)) {
        if (par.allowChild(-1,2)) { return (rltdDt = new ISODate()); }
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter out) {
    out.writeNamespacedElement(null, "Tp", tp);
    out.writeNamespacedElement(null, "Nb", nb);
    out.writeNamespacedElement(null, "RltdDt", rltdDt);
  }

}
