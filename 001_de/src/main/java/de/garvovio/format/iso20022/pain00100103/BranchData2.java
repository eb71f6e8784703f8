/*
 * Describes a branch by three optional-looking parts, Id, Nm and PstlAdr, each built by
 * createChild from the child name during parsing. printValue writes them in that same order. There
 * is no constructor with arguments, so code that builds one fills it through the three setters.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchData2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text id;
  private Max140Text nm;
  private PostalAddress6 pstlAdr;

  public Max35Text getId() {
    return id;
  }

  public void setId(Max35Text id) {
    this.id = id;
  }

  public Max140Text getNm() {
    return nm;
  }

  public void setNm(Max140Text nm) {
    this.nm = nm;
  }

  public PostalAddress6 getPstlAdr() {
    return pstlAdr;
  }

  public void setPstlAdr(PostalAddress6 pstlAdr) {
    this.pstlAdr = pstlAdr;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String fullName) throws SAXException {
    if(parser.isParentUri(namespaceURI)) {
      // Id uses the one-argument allowChild(0), while Nm and PstlAdr pass -1 with positions 1 and
      // 2. These positions follow the order in which printValue writes the fields, and unmatched
      // names return null.
      if("Id".equals(localName) && parser.allowChild(0)) {
        id = new Max35Text();
        return id;
      }
      if("Nm".equals(localName) && parser.allowChild(-1,1)) {
        nm = new Max140Text();
        return nm;
      }
      if("PstlAdr".equals(localName) && parser.allowChild(-1,2)) {
        pstlAdr = new PostalAddress6();
        return pstlAdr;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Id", id);
    writer.writeNamespacedElement(null, "Nm", nm);
    writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
  }
}
