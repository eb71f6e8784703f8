/*
 * A group that carries a required identifier and a list of parties. Parsing sets GrpId once and
 * appends a new party object for each Pty element, in document order. printValue writes GrpId
 * followed by every party in the list.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * ACMT.014.001.02$Group1
 * 
 */
public class Group1 extends BaseElement {


  private static final long serialVersionUID = 1L;


  private Max4AlphaNumericText grpId;

  public Max4AlphaNumericText getGrpId() {
    return grpId;
  }

  /**
   * Starts empty, not null. getPtys returns this same list, so callers add parties to it directly.
   */
  private List<PartyAndCertificate2> ptys = new ArrayList<PartyAndCertificate2>(1);

  public List<PartyAndCertificate2> getPtys() {
    return ptys;
  }

  public Group1(Max4AlphaNumericText grpId) {
    this.grpId = grpId;
  }

  public Group1() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
      throws SAXException {
    if(parser.isParentUri(uri)) {
      if("GrpId".equals(name) && parser.allowChild(0))
        return grpId = new Max4AlphaNumericText();
      // allowOrIsChild(1) is used here instead of allowChild, which lets repeated Pty elements at
      // position 1 each create an entry.
      if("Pty".equals(name) && parser.allowOrIsChild(1)) {
        PartyAndCertificate2 pty = new PartyAndCertificate2();
        this.ptys.add(pty);
        return pty;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 1 is Pty, so a group with no party left unmet is checked here.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "GrpId", this.grpId);
    writer.writeElements(null, "Pty", this.ptys);
  }
}
