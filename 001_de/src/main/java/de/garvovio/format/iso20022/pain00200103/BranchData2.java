/*
 * Branch details made of an id, a name and a postal address, each with a getter and setter, filled
 * by createChild from the matching child element. printValue writes Id, Nm and PstlAdr in that
 * order; the class does not override endElement.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchData2 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private Max35Text id;
  public Max35Text getId() { return id; }
  public void setId(final Max35Text value) { this.id = value; }

  private Max140Text nm;
  public Max140Text getNm() { return nm; }
  public void setNm(final Max140Text value) { this.nm = value; }

  private PostalAddress6 pstlAdr;
  public PostalAddress6 getPstlAdr() { return pstlAdr; }
  public void setPstlAdr(final PostalAddress6 value) { this.pstlAdr = value; }

  @Override protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // Id uses allowChild(0), while Nm and PstlAdr pass -1 with their positions 1 and 2, matching
      // the write order; any other name returns null.
      if ("Id".equals(localName) && parser.allowChild(0)) return id = new Max35Text();
      if ("Nm".equals(localName) && parser.allowChild(-1, 1)) return nm = new Max140Text();
      if ("PstlAdr".equals(localName) && parser.allowChild(-1, 2)) return pstlAdr = new PostalAddress6();
    }
    return null;
  }
  @Override protected void printValue(final XmlWriter out) {
    out.writeNamespacedElement(null, "Id", id);
    out.writeNamespacedElement(null, "Nm", nm);
    out.writeNamespacedElement(null, "PstlAdr", pstlAdr);
  }
}
