/*
 * Holds one per-status count from a status report: a transaction count, a status code and an
 * optional control sum. These are read from XML through createChild and written back through
 * printValue. During parsing, createChild matches each child element name, asks the parser whether
 * that child may appear at its position, and stores the new empty object in the field the parser
 * then fills. endElement runs the parser's mandatory check when the element closes, and printValue
 * emits the three children in the order of their positions 0, 1 and 2.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class NumberOfTransactionsPerStatus5 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  private Max15NumericText dtldNbOfTxs;
  public Max15NumericText getDtldNbOfTxs()
  {
    return dtldNbOfTxs;
  }

  private ExternalPaymentTransactionStatus1Code dtldSts;
  public ExternalPaymentTransactionStatus1Code getDtldSts()
  {
    return dtldSts;
  }

  private DecimalNumber dtldCtrlSum;
  public DecimalNumber getDtldCtrlSum()
  {
    return dtldCtrlSum;
  }
  public void setDtldCtrlSum(DecimalNumber dtldCtrlSum)
  {
    this.dtldCtrlSum = dtldCtrlSum;
  }



  /**
   * Sets the two children that createChild places at positions 0 and 1; the control sum at
   * position 2 is left to setDtldCtrlSum or to parsing.
   */
  public NumberOfTransactionsPerStatus5(Max15NumericText dtldNbOfTxs, ExternalPaymentTransactionStatus1Code dtldSts)
  {
    this.dtldNbOfTxs = dtldNbOfTxs;
    this.dtldSts = dtldSts;
  }
  public NumberOfTransactionsPerStatus5()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException
  {
    // Is the created child a child of this?
    if (!parser.isParentUri(parentUri))
      return null;

    // Each name is accepted only when the parser allows its position; a match stores the new
    // object in its field and returns it for the parser to fill, and any other name falls through
    // to null.
    if ("DtldNbOfTxs".equals(localName) && parser.allowChild(0))
      return dtldNbOfTxs = new Max15NumericText();
    if ("DtldSts".equals(localName) && parser.allowChild(1))
      return dtldSts = new ExternalPaymentTransactionStatus1Code();
    if ("DtldCtrlSum".equals(localName) && parser.allowChild(2))
      return dtldCtrlSum = new DecimalNumber();

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Passes 1, the position of DtldSts, which is the highest position among the children set by
    // the two-argument constructor.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter w)
  {
    w.writeNamespacedElement(null, "DtldNbOfTxs", dtldNbOfTxs);
    w.writeNamespacedElement(null, "DtldSts", dtldSts);
    w.writeNamespacedElement(null, "DtldCtrlSum", dtldCtrlSum);
  }


}
