/*
 * Names the root Document element of the pain.002.001.03 namespace, reusing DocumentType for its
 * single CstmrPmtStsRpt child.
 */
package de.garvovio.format.dk33.pain00200103;

public class Document extends DocumentType {
  private static final long serialVersionUID = 1L;

  /**
   * Returned by namespace(), alongside NAME returned by name(), to identify this root element.
   */
  public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.002.001.03";

  public static final String NAME = "Document";

  @Override
  public String name() {
    return NAME;
  }

  @Override
  public String namespace() {
    return URI;
  }

  public Document(CustomerPaymentStatusReportV03 cstmrPmtStsRpt) {
    super(cstmrPmtStsRpt);
  }

  public Document() {
    super();
  }

}
