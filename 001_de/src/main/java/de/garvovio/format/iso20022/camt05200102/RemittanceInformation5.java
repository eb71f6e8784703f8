package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * ISO 20022 element: RemittanceInformation5.
 * <p>Information supplied to enable the matching/reconciliation of an entry with the items that the payment is intended to settle, such as commercial invoices in an accounts receivable system, in an unstructured form.</p>
 */
public class RemittanceInformation5 extends BaseElement {
  /**
   * Both lists start empty and are filled through their getters or by parsing; there are no
   * setters.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Information supplied to match the items (invoice, credit note, etc.) that the payment is intended to settle, in an unstructured form.
   */
  private java.util.List<Max140Text> ustrds = new java.util.ArrayList<Max140Text>(0);

  /**
   * Information supplied to match the items (invoice, credit note, etc.) that the payment is intended to settle, in an unstructured form.
   */
  public java.util.List<Max140Text> getUstrds() { return ustrds; }

  /**
   * Information supplied to enable the matching of an entry with the items that the transfer is intended to settle, such as commercial invoices in an accounts' receivable system, in a structured form.
   */
  private java.util.List<StructuredRemittanceInformation7> strds = new java.util.ArrayList<StructuredRemittanceInformation7>(0);

  /**
   * Information supplied to enable the matching of an entry with the items that the transfer is intended to settle, such as commercial invoices in an accounts' receivable system, in a structured form.
   */
  public java.util.List<StructuredRemittanceInformation7> getStrds() { return strds; }

  public RemittanceInformation5() {}

  @Override
  protected BaseElement createChild(ElementParser par, String uri, String localName, String qName) throws SAXException {
    if (par.isParentUri(uri)) {
      // Every Ustrd or Strd appends a new entry instead of replacing one, so repeats are kept in
      // document order within each list.
      if ("Ustrd".equals(localName)) {
        if (par.allowOrIsChild(0)) {
          Max140Text elem = new Max140Text();
          ustrds.add(elem);
          return elem;
        }
      }
      if ("Strd".equals(localName)) {
        if (par.allowOrIsChild(-1,1)) {
          StructuredRemittanceInformation7 elem = new StructuredRemittanceInformation7();
          strds.add(elem);
          return elem;
        }
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter out) {
    // All Ustrd entries are written before all Strd entries, so interleaved input is regrouped on
    // output.
    out.writeElements(null, "Ustrd", ustrds);
    out.writeElements(null, "Strd", strds);
  }

}
