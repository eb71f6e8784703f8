/*
 * Groups line identifications with a Desc text and an Amt. Each Id tag is appended to ids in
 * document order, while Desc and Amt fill single fields. endElement asks the parser to check
 * position 0, and printValue writes the ids first, then Desc and Amt.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class DocumentLineInformation1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Has no setter; callers add identifications through the list returned by getIds, which is the
   * field itself.
   */
  private List<DocumentLineIdentification1> ids = new ArrayList<>(1);
  private Max2048Text desc;
  private RemittanceAmount3 amt;

  public List<DocumentLineIdentification1> getIds() {
    return ids;
  }

  public Max2048Text getDesc() {
    return desc;
  }

  public void setDesc(Max2048Text desc) {
    this.desc = desc;
  }

  public RemittanceAmount3 getAmt() {
    return amt;
  }

  public void setAmt(RemittanceAmount3 amt) {
    this.amt = amt;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName,
      String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // Id goes through allowOrIsChild, the check used here for list-valued children, and each
      // accepted tag adds a new entry.
      if ("Id".equals(localName) && parser.allowOrIsChild(0)) {
        DocumentLineIdentification1 e = new DocumentLineIdentification1();
        ids.add(e);
        return e;
      }
      if ("Desc".equals(localName) && parser.allowChild(1)) {
        return desc = new Max2048Text();
      }
      // Amt passes position 0 first, the Id position that endElement also checks, while Desc at 1
      // passes no such position.
      if ("Amt".equals(localName) && parser.allowChild(0, 2)) {
        return amt = new RemittanceAmount3();
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeElements(null, "Id", ids);
    writer.writeNamespacedElement(null, "Desc", desc);
    writer.writeNamespacedElement(null, "Amt", amt);
  }
}
