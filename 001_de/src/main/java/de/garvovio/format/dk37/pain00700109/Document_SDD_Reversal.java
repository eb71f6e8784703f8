/*
 * Models a document with a single CstmrPmtRvsl child, which createChild creates when that name
 * arrives in the parent namespace and printValue writes back. Document extends this class to
 * supply the root name and namespace, so the content and parsing rules here are shared by that
 * root.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Document_SDD_Reversal extends BaseElement {

  private static final long serialVersionUID = 1L;

  private CustomerPaymentReversalV09_SDD_Reversal cstmrPmtRvsl;
  
  public CustomerPaymentReversalV09_SDD_Reversal getCstmrPmtRvsl() {
    return cstmrPmtRvsl;
  }
  
  public Document_SDD_Reversal(
    CustomerPaymentReversalV09_SDD_Reversal cstmrPmtRvsl) {
    this.cstmrPmtRvsl = cstmrPmtRvsl;
  }
  public Document_SDD_Reversal() {
    super();
  }

  /* (non-Javadoc)
  * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
  */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException {
    // Namespace and name are checked first, so allowChild(0) is asked only about a CstmrPmtRvsl
    // element; any other name yields null.
    if(parser.isParentUri(uri)&&"CstmrPmtRvsl".equals(localName)&&parser.allowChild(0))
      return cstmrPmtRvsl = new CustomerPaymentReversalV09_SDD_Reversal();
    return null;
  }

  /* (non-Javadoc)
  * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
  */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "CstmrPmtRvsl", cstmrPmtRvsl);
  }

}
