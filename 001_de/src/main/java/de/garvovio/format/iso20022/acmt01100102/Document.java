package de.garvovio.format.iso20022.acmt01100102;

/**
 * Class:<br>
 * <ul>
 * <li><code>de.garvovio.format.iso20022.acmt01100102</code>:
 * <i>Element &quot;Document&quot;</i>
 * </ul>
 */
public class Document extends DocumentType {

  private static final long serialVersionUID = 1L;


  /**
   * Returned by namespace() and, together with NAME, identifies the root element of this message.
   */
  public static final String URI = "urn:iso:std:iso:20022:tech:xsd:acmt.011.001.02";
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
   * Constructor
   * 
   * @param acctReqRjctn
   *          the account request rejection
   */
  public Document(AccountRequestRejectionV02 acctReqRjctn) {
    // The child is held by DocumentType; this class only adds the root name and namespace.
    super(acctReqRjctn);
  }


  /**
   * Constructor for automatic XML deserialization
   */
  public Document() {
  }


}
