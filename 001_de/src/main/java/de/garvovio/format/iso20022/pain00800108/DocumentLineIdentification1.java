/*
 * Identifies a document line by a Tp, an Nb number text and an RltdDt date, each with its own
 * setter. Parsing stores each recognised child in its field, and printValue writes Tp, Nb and
 * RltdDt in that order.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentLineIdentification1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private DocumentLineType1 tp;
  private Max35Text nb;
  private ISODate rltdDt;

  public DocumentLineType1 getTp() {
    return tp;
  }

  public void setTp(DocumentLineType1 tp) {
    this.tp = tp;
  }

  public Max35Text getNb() {
    return nb;
  }

  public void setNb(Max35Text nb) {
    this.nb = nb;
  }

  public ISODate getRltdDt() {
    return rltdDt;
  }

  public void setRltdDt(ISODate rltdDt) {
    this.rltdDt = rltdDt;
  }

  /**
   * Nb and RltdDt pass -1 as their first argument, and no constructor takes any part, so every
   * field may stay unset after the no-argument constructor.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName,
      String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Tp".equals(localName) && parser.allowChild(0)) {
        return tp = new DocumentLineType1();
      }
      if ("Nb".equals(localName) && parser.allowChild(-1, 1)) {
        return nb = new Max35Text();
      }
      if ("RltdDt".equals(localName) && parser.allowChild(-1, 2)) {
        return rltdDt = new ISODate();
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Nb", nb);
    writer.writeNamespacedElement(null, "RltdDt", rltdDt);
  }
}
