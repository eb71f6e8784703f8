/*
 * Root element named "Document" in the acmt.014.001.05 namespace; it reports both constants and
 * hands its account report to DocumentType, which holds, parses and writes it.
 */
package de.garvovio.format.iso20022.acmt01400105;

public class Document extends DocumentType {
  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 1L;
  public static final String URI = "urn:iso:std:iso:20022:tech:xsd:acmt.014.001.05";
  public static final String NAME = "Document";

  @Override
  public String name() {
    return NAME;
  }

  @Override
  public String namespace() {
    return URI;
  }

  public Document(AccountReportV05 account) {
    super(account);
  }

  public Document() {
    // parser constructor
  }

}
