package de.garvovio.format.dk31.camt02900106;

/**
 * The root element of document
 * "urn:iso:std:iso:20022:tech:xsd:camt.029.001.06".
 */
public class Document extends DocumentType {
  private static final long serialVersionUID = 1L;

  /**
   * Namespace of this document.
   */
  public static final String URI = "urn:iso:std:iso:20022:tech:xsd:camt.029.001.06";

  /**
   * Name of the root-element.
   */
  public static final String NAME = "Document";

  /**
   * Returns the name of this document.
   */
  @Override
  public String name() {
    // Returns the constant, so every instance reports the root name Document whatever it holds.
    return NAME;
  }

  /**
   * Returns the namespace of this document.
   */
  @Override
  public String namespace() {
    // Returns the constant, so every instance reports the camt.029.001.06 namespace.
    return URI;
  }

  /**
   * Constructor for setting all mandatory properties of the element directly..
   * 
   * @param rsltnOfInvstgtn
   *          Provides party and financial information in response to the
   *          Resolution Of Investigation process.
   */
  public Document(ResolutionOfInvestigationV06 rsltnOfInvstgtn) {
    // The message is handed to DocumentType. This class adds only the root name and the namespace.
    super(rsltnOfInvstgtn);
  }

  /**
   * Default constructor.
   */
  public Document() {
  }

}
