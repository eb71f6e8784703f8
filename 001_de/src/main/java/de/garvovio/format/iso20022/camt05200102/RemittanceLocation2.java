package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * ISO 20022 element: RemittanceLocation2.
 * <p>Details about the location where the remittance advice was sent.</p>
 */
public class RemittanceLocation2 extends BaseElement {
  /**
   * All four fields have setters and no constructor requires any of them.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Identifier of the remittance advice.
   */
  private Max35Text rmtId;

  /**
   * Identifier of the remittance advice.
   */
  public Max35Text getRmtId() { return rmtId; }
  /**
   * Identifier of the remittance advice.
   */
  public void setRmtId(Max35Text value) { rmtId = value; }

  /**
   * System providing the remittance advice (postal -post-, fax -faxi-, electronic data interchange -edic- or uniform resource identifier -urid-).
   */
  private RemittanceLocationMethod2Code rmtLctnMtd;

  /**
   * System providing the remittance advice (postal -post-, fax -faxi-, electronic data interchange -edic- or uniform resource identifier -urid-).
   */
  public RemittanceLocationMethod2Code getRmtLctnMtd() { return rmtLctnMtd; }
  /**
   * System providing the remittance advice (postal -post-, fax -faxi-, electronic data interchange -edic- or uniform resource identifier -urid-).
   */
  public void setRmtLctnMtd(RemittanceLocationMethod2Code value) { rmtLctnMtd = value; }

  /**
   * Electronic address to which an agent is to send the remittance advice.
   */
  private Max2048Text rmtLctnElctrncAdr;

  /**
   * Electronic address to which an agent is to send the remittance advice.
   */
  public Max2048Text getRmtLctnElctrncAdr() { return rmtLctnElctrncAdr; }
  /**
   * Electronic address to which an agent is to send the remittance advice.
   */
  public void setRmtLctnElctrncAdr(Max2048Text value) { rmtLctnElctrncAdr = value; }

  /**
   * Location to which an agent is to send the remittance advice.
   */
  private NameAndAddress10 rmtLctnPstlAdr;

  /**
   * Location to which an agent is to send the remittance advice.
   */
  public NameAndAddress10 getRmtLctnPstlAdr() { return rmtLctnPstlAdr; }
  /**
   * Location to which an agent is to send the remittance advice.
   */
  public void setRmtLctnPstlAdr(NameAndAddress10 value) { rmtLctnPstlAdr = value; }

  public RemittanceLocation2() {}

  @Override
  protected BaseElement createChild(ElementParser par, String uri, String localName, String qName) throws SAXException {
    // The position passed to allowChild follows the print order: RmtId 0, RmtLctnMtd 1,
    // RmtLctnElctrncAdr 2, RmtLctnPstlAdr 3. Keep both in step when the sequence changes.
    if (par.isParentUri(uri)) {
      if ("RmtId".equals(localName)) {
        // Only RmtId uses the single-argument form; the later three pass -1 as well.
        if (par.allowChild(0)) { return (rmtId = new Max35Text()); }
      }
      if ("RmtLctnMtd".equals(localName)) {
        // The method code is checked against its allowed set only when parsed, in
        // RemittanceLocationMethod2Code.endElement.
        if (par.allowChild(-1,1)) { return (rmtLctnMtd = new RemittanceLocationMethod2Code()); }
      }
      if ("RmtLctnElctrncAdr".equals(localName)) {
        if (par.allowChild(-1,2)) { return (rmtLctnElctrncAdr = new Max2048Text()); }
      }
      if ("RmtLctnPstlAdr".equals(localName)) {
        if (par.allowChild(-1,3)) { return (rmtLctnPstlAdr = new NameAndAddress10()); }
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter out) {
    out.writeNamespacedElement(null, "RmtId", rmtId);
    out.writeNamespacedElement(null, "RmtLctnMtd", rmtLctnMtd);
    out.writeNamespacedElement(null, "RmtLctnElctrncAdr", rmtLctnElctrncAdr);
    // The postal address is the last child written, after the electronic address.
    out.writeNamespacedElement(null, "RmtLctnPstlAdr", rmtLctnPstlAdr);
  }

}
