/*
 * Root element that reuses the SDD reversal content and only fixes its element name to Document
 * and its namespace to the pain.007.001.09 URI that namespace() returns.
 */
package de.garvovio.format.dk37.pain00700109;

public class Document extends Document_SDD_Reversal {

  private static final long serialVersionUID = 1L;

  public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.007.001.09";
  public static final String NAME = "Document";

  @Override
  public String name() {
    return NAME;
  }

  @Override
  public String namespace() {
    return URI;
  }

  public Document(
    CustomerPaymentReversalV09_SDD_Reversal cstmrPmtRvsl) {
    super(cstmrPmtRvsl);
  }
  public Document() {
    super();
  }

}
