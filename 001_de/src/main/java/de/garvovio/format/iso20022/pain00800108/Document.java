/*
 * Root element of pain.008.001.08 documents: name returns "Document", namespace returns the
 * matching ISO 20022 URN, and the CustomerDirectDebitInitiationV08 content is handed to
 * DocumentType.
 */
package de.garvovio.format.iso20022.pain00800108;

public class Document extends DocumentType {

  private static final long serialVersionUID = 1L;

  public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.008.001.08";
  public static final String NAME = "Document";

  @Override
  public String name() {
    return NAME;
  }

  @Override
  public String namespace() {
    return URI;
  }

  public Document(CustomerDirectDebitInitiationV08 value) {
    super(value);
  }

  public Document() {
  }
}
