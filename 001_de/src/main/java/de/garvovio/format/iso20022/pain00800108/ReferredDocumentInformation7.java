/*
 * Maps a referred document, with its type, number, related date and any number of line-detail
 * entries, between parsed XML and Java fields. createChild matches each child tag in the parent's
 * namespace, creates the typed object, stores it and returns it for filling. printValue writes the
 * children in the same fixed order.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ReferredDocumentInformation7 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Specifies the type of the referred document.
   */
  private ReferredDocumentType4 tp;

  public ReferredDocumentType4 getTp() {
    return tp;
  }

  public void setTp(ReferredDocumentType4 tp) {
    this.tp = tp;
  }

  /**
   * Unique and unambiguous identifier of the referred document.
   */
  private Max35Text nb;

  public Max35Text getNb() {
    return nb;
  }

  public void setNb(Max35Text nb) {
    this.nb = nb;
  }

  /**
   * Date associated with the referred document.
   */
  private ISODate rltdDt;

  public ISODate getRltdDt() {
    return rltdDt;
  }

  public void setRltdDt(ISODate rltdDt) {
    this.rltdDt = rltdDt;
  }

  /**
   * Set of elements used to provide the details per line of the referred document.
   */
  private List<DocumentLineInformation1> lineDtlss = new ArrayList<DocumentLineInformation1>(0);

  /**
   * Returns the field itself rather than a copy, and there is no setter, so callers add line
   * details by adding to the returned list.
   */
  public List<DocumentLineInformation1> getLineDtlss() {
    return lineDtlss;
  }

  @Override
  protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
    if (p.isParentUri(uri)) {
      if ("Tp".equals(localName) && p.allowChild(0)) return tp = new ReferredDocumentType4();
      // Tp passes position 0, and later children pass -1 with rising positions 1 to 3 that follow
      // the printValue order.
      if ("Nb".equals(localName) && p.allowChild(-1, 1)) return nb = new Max35Text();
      if ("RltdDt".equals(localName) && p.allowChild(-1, 2)) return rltdDt = new ISODate();
      // Unlike the single-valued branches, LineDtls uses allowOrIsChild and appends a new entry
      // each time, so repeated tags build up in document order.
      if ("LineDtls".equals(localName) && p.allowOrIsChild(-1, 3)) { DocumentLineInformation1 v = new DocumentLineInformation1(); lineDtlss.add(v); return v; }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter w) {
    w.writeNamespacedElement(null, "Tp", tp);
    w.writeNamespacedElement(null, "Nb", nb);
    w.writeNamespacedElement(null, "RltdDt", rltdDt);
    // writeElements writes one LineDtls element per list entry, after the three single children.
    w.writeElements(null, "LineDtls", lineDtlss);
  }
}
