/*
 * Root element of the camt.054.001.02 tree. It reports its own name and namespace, declares that
 * namespace when written, and holds one child, a BankToCustomerDebitCreditNotificationV02. During
 * parsing, createChild creates and stores that child, and endElement passes index 0 to the
 * parser's mandatory check. printValue writes the child under the name BkToCstmrDbtCdtNtfctn.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <li>This class extends NamespacedElement.
 *
 */
public class Document extends NamespacedElement {

  private static final long serialVersionUID = 1L;

  /** Namespace URI */
  public static final String URI = "urn:iso:std:iso:20022:tech:xsd:camt.054.001.02";
  /** Element name */
  public static final String NAME = "Document";

  @Override
  public String name() {
    return NAME;
  }

  @Override
  public String namespace() {
    return URI;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void addNamespaceDecls(XmlWriter writer) {
    // Registers URI under the empty prefix, which is the XML form of a default namespace
    // declaration.
    writer.addNamespace("", URI);
  }


  



  private BankToCustomerDebitCreditNotificationV02 bkToCstmrDbtCdtNtfctn;




  public BankToCustomerDebitCreditNotificationV02 getBkToCstmrDbtCdtNtfctn() { return bkToCstmrDbtCdtNtfctn; }



  public Document(BankToCustomerDebitCreditNotificationV02 bkToCstmrDbtCdtNtfctn) {
    this.bkToCstmrDbtCdtNtfctn = bkToCstmrDbtCdtNtfctn;
  }

  public Document() {
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    // Stays null when the namespace or the name does not match the single child.
    BaseElement result = null;
    if (parser.isParentUri(uri)) {
      if ("BkToCstmrDbtCdtNtfctn".equals(name) && parser.allowChild(0)) {
        // The field and the returned element are the same new object, so its parsed content ends
        // up in bkToCstmrDbtCdtNtfctn.
        result = bkToCstmrDbtCdtNtfctn = new BankToCustomerDebitCreditNotificationV02();
      }
    }
    return result;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 0 is the only child position, BkToCstmrDbtCdtNtfctn.
    parser.checkLastMandatory(0);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "BkToCstmrDbtCdtNtfctn", bkToCstmrDbtCdtNtfctn);
  }


}
