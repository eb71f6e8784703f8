package de.garvovio.format.iso20022.camt05400108;

/**
 * The {@link Document} element is the root XSD element of this ISO20022 file
 * format.
 * <p>
 *
 * Schema name: {@value #NAME}<br>
 * Namespace: {@value #URI}
 *
 */
public class Document extends DocumentType {

  private static final long serialVersionUID = 1L;

  /**
   * Fixed name of the Document element in this namespace.
   */
  public static final String NAME = "Document";

  /**
   * Fixed name of the namespace for this Document element.
   */
  public static final String URI = "urn:iso:std:iso:20022:tech:xsd:camt.054.001.08";

  /**
   * This name and the namespace below together identify the root element, so both must match the
   * camt.054.001.08 schema.
   */
  @Override
  public String name() {
    return NAME;
  }

  @Override
  public String namespace() {
    return URI;
  }

  /**
   * Initializes a new instance.
   *
   * @param bkToCstmrDbtCdtNtfctn
   *          Bank to customer debit credit notification.
   */
  public Document(BankToCustomerDebitCreditNotificationV08 bkToCstmrDbtCdtNtfctn) {
    // The root wraps a single bank-to-customer debit credit notification, handed to the base type.
    super(bkToCstmrDbtCdtNtfctn);
  }

  public Document() {
  }

}
