/*
 * Holds three children, Id, Nm and PstlAdr, each with a setter and each created on parsing by
 * createChild. Id is admitted with allowChild(0), and Nm and PstlAdr with -1 and positions 1 and
 * 2; printValue writes them in that same order. No endElement override is present.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 Schema: camt.029.001.06
*/
public class BranchData2 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private Max35Text id;
  public Max35Text getId() {
    return id;
  }
  public void setId(Max35Text id) {
    this.id = id;
  }
  private Max140Text nm;
  public Max140Text getNm() {
    return nm;
  }
  public void setNm(Max140Text nm) {
    this.nm = nm;
  }
  private PostalAddress6 pstlAdr;
  public PostalAddress6 getPstlAdr() {
    return pstlAdr;
  }
  public void setPstlAdr(PostalAddress6 pstlAdr) {
    this.pstlAdr = pstlAdr;
  }

  /**
   * Returns null for tags outside the parent namespace or not named here. A tag seen again
   * replaces the earlier field whenever allowChild accepts it.
   */
  protected BaseElement createChild(ElementParser val, String ns, String localName, String name) throws SAXException {
    if (val.isParentUri(ns)) {
      if ("Id".equals(localName) && val.allowChild(0))
        return id = new Max35Text();
      if ("Nm".equals(localName) && val.allowChild(-1, 1))
        return nm = new Max140Text();
      if ("PstlAdr".equals(localName) && val.allowChild(-1, 2))
        return pstlAdr = new PostalAddress6();
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter wr) {
    wr.writeNamespacedElement(null, "Id", id);
    wr.writeNamespacedElement(null, "Nm", nm);
    wr.writeNamespacedElement(null, "PstlAdr", pstlAdr);
  }
}
