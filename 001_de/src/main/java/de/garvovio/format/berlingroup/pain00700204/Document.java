/*
 * Root element of the pain.007.002.04 message: it reuses DocumentBG's parsing and printing and
 * only supplies the element name Document and its namespace URI.
 */
package de.garvovio.format.berlingroup.pain00700204;

public class Document extends DocumentBG {
  private static final long serialVersionUID = 1L;

  public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.007.002.04";
  public static final String NAME = "Document";

  @Override
  public String name() {
    return NAME;
  }

  @Override
  public String namespace() {
    return URI;
  }

  public Document(CustomerPaymentReversalV04BG cstmrPmtRvsl) {
    super(cstmrPmtRvsl);
  }

  public Document() {
    super();
  }

}
