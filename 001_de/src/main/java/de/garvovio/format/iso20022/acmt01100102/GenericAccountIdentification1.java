package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class:<br>
 * <ul>
 * <li><code>de.garvovio.format.iso20022.acmt01100102</code>:
 * <i>Element &quot;GenericAccountIdentification1&quot;</i>
 * </ul>
 */
public class GenericAccountIdentification1 extends BaseElement {

  private static final long serialVersionUID = 1L;


  /**
   * Id is mandatory and has no setter; it comes from the constructor or from parsing. Here it is
   * Max34Text, unlike the Max35Text Id of the financial and organisation variants. SchmeNm and
   * Issr are optional.
   */
  private Max34Text id;
  private AccountSchemeName1Choice schmeNm;
  private Max35Text issr;


  /**
   * 
   * @return {@link #id}
   */
  public Max34Text getId() {
    return id;
  }


  /**
   * 
   * @return {@link #schmeNm}
   */
  public AccountSchemeName1Choice getSchmeNm() {
    return schmeNm;
  }


  /**
   * 
   * @param schmeNm
   *          {@link #schmeNm}
   */
  public void setSchmeNm(AccountSchemeName1Choice schmeNm) {
    this.schmeNm = schmeNm;
  }


  /**
   * 
   * @return {@link #issr}
   */
  public Max35Text getIssr() {
    return issr;
  }


  /**
   * 
   * @param issr
   *          {@link #issr}
   */
  public void setIssr(Max35Text issr) {
    this.issr = issr;
  }


  /**
   * Constructor
   * 
   * @param id
   *          {@link #id}
   */
  public GenericAccountIdentification1(Max34Text id) {
    this.id = id;
  }


  /**
   * Constructor for automatic XML deserialization
   */
  public GenericAccountIdentification1() {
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
    // Any other namespace or name yields null.
    if (parser.isParentUri(uri)) {
      // Indices follow document order: Id 0, SchmeNm 1, Issr 2. Issr passes two indices, 0 and
      // then its own 2.
      if (("Id".equals(localName)) && (parser.allowChild(0)))
        return id = new Max34Text();
      if (("SchmeNm".equals(localName)) && (parser.allowChild(1)))
        return schmeNm = new AccountSchemeName1Choice();
      if (("Issr".equals(localName)) && (parser.allowChild(0, 2)))
        return issr = new Max35Text();
    }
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
    // 0 is the index of Id, the only mandatory child, so a missing Id is caught here.
    parser.checkLastMandatory(0);
  }


  @Override
  protected void printValue(XmlWriter writer) {
    // The order of these calls fixes the output order and must match the indices in createChild.
    writer.writeNamespacedElement(null, "Id", id);
    writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
    writer.writeNamespacedElement(null, "Issr", issr);
  }


}
