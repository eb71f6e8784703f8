package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class:<br>
 * <ul>
 * <li><code>de.garvovio.format.iso20022.acmt01100102</code>:
 * <i>Element &quot;DocumentType&quot;</i>
 * </ul>
 */
public class DocumentType extends BaseElement {

  private static final long serialVersionUID = 1L;


  /**
   * The single, mandatory child. The default constructor leaves it null until parsing sets it.
   */
  private AccountRequestRejectionV02 acctReqRjctn;


  /**
   * 
   * @return {@link #acctReqRjctn}
   */
  public AccountRequestRejectionV02 getAcctReqRjctn() {
    return acctReqRjctn;
  }


  /**
   * Constructor
   * 
   * @param acctReqRjctn
   *          {@link #acctReqRjctn}
   */
  public DocumentType(AccountRequestRejectionV02 acctReqRjctn) {
    this.acctReqRjctn = acctReqRjctn;
  }


  /**
   * Constructor for automatic XML deserialization
   */
  public DocumentType() {
  }


  /**
   * 
   * @param parser
   *          the parser which triggered this call back
   * @param uri
   *          the URI of the parsed element
   * @param localName
   *          the parsed element name
   * @param qName
   *          the qualified name of the element (not used)
   * @return the element just created or <code>null</code>
   * @throws SAXException
   *           a parser exception
   * @see BaseElement#createChild(ElementParser, String, String, String)
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // Only AcctReqRjctn in the parent's namespace is accepted, at index 0; any other element
    // yields null. The field is set before the empty child is returned, so the parsed content is
    // visible through the getter.
    if ((parser.isParentUri(uri)) && ("AcctReqRjctn".equals(localName)) && (parser.allowChild(0)))
      return acctReqRjctn = new AccountRequestRejectionV02();
    return null;
  }


  /**
   * <p>
   * Checks that the mandatory elements of the current element are set
   * </p>
   * 
   * @param parser
   *          the parser which triggered this call back
   * @throws SAXException
   *           a parser exception
   * @see BaseElement#endElement(ElementParser)
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 0 is the index of AcctReqRjctn, the only child, so a document without it is caught here.
    parser.checkLastMandatory(0);
  }


  @Override
  protected void printValue(XmlWriter writer) {
    // The namespace argument is null, as for every child written in this package.
    writer.writeNamespacedElement(null, "AcctReqRjctn", acctReqRjctn);
  }


}
