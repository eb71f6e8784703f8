/*
 * Carries the status of one original payment information block. It holds the block's identifier,
 * optional counts, control sum and status, plus three repeating lists of reasons, per-status
 * counts and transaction details. Parsing runs through createChild, which gives each element name
 * a position from 0 to 6, lets the parser accept or reject it, and fills a field or appends to a
 * list. endElement passes position 0, the only constructor-set child, and printValue writes the
 * children in position order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OriginalPaymentInstruction32 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  private Max35Text orgnlPmtInfId;
  public Max35Text getOrgnlPmtInfId()
  {
    return orgnlPmtInfId;
  }

  private Max15NumericText orgnlNbOfTxs;
  public Max15NumericText getOrgnlNbOfTxs()
  {
    return orgnlNbOfTxs;
  }
  public void setOrgnlNbOfTxs(Max15NumericText orgnlNbOfTxs)
  {
    this.orgnlNbOfTxs = orgnlNbOfTxs;
  }

  private DecimalNumber orgnlCtrlSum;
  public DecimalNumber getOrgnlCtrlSum()
  {
    return orgnlCtrlSum;
  }
  public void setOrgnlCtrlSum(DecimalNumber orgnlCtrlSum)
  {
    this.orgnlCtrlSum = orgnlCtrlSum;
  }

  private ExternalPaymentGroupStatus1Code pmtInfSts;
  public ExternalPaymentGroupStatus1Code getPmtInfSts()
  {
    return pmtInfSts;
  }
  public void setPmtInfSts(ExternalPaymentGroupStatus1Code pmtInfSts)
  {
    this.pmtInfSts = pmtInfSts;
  }

  private List<StatusReasonInformation12> stsRsnInfs = new ArrayList<StatusReasonInformation12>(0);
  public List<StatusReasonInformation12> getStsRsnInfs()
  {
    return stsRsnInfs;
  }

  private List<NumberOfTransactionsPerStatus5> nbOfTxsPerStss = new ArrayList<NumberOfTransactionsPerStatus5>(0);
  public List<NumberOfTransactionsPerStatus5> getNbOfTxsPerStss()
  {
    return nbOfTxsPerStss;
  }

  /**
   * Holds PaymentTransaction105 entries, one per TxInfAndSts element, in parse order; it stays
   * empty when none occur.
   */
  private List<PaymentTransaction105> txInfAndStss = new ArrayList<PaymentTransaction105>(0);
  public List<PaymentTransaction105> getTxInfAndStss()
  {
    return txInfAndStss;
  }



  /**
   * Only the identifier at position 0 is set; the other children remain null or empty lists.
   */
  public OriginalPaymentInstruction32(Max35Text orgnlPmtInfId)
  {
    this.orgnlPmtInfId = orgnlPmtInfId;
  }
  public OriginalPaymentInstruction32()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException
  {
    // Is the created child a child of this?
    if (!parser.isParentUri(parentUri))
      return null;

    if ("OrgnlPmtInfId".equals(localName) && parser.allowChild(0))
      return orgnlPmtInfId = new Max35Text();
    // OrgnlNbOfTxs uses the single-argument check, while positions 2 to 6 pass 0 first, the same
    // index given to checkLastMandatory.
    if ("OrgnlNbOfTxs".equals(localName) && parser.allowChild(1))
      return orgnlNbOfTxs = new Max15NumericText();
    if ("OrgnlCtrlSum".equals(localName) && parser.allowChild(0, 2))
      return orgnlCtrlSum = new DecimalNumber();
    if ("PmtInfSts".equals(localName) && parser.allowChild(0, 3))
      return pmtInfSts = new ExternalPaymentGroupStatus1Code();
    if ("StsRsnInf".equals(localName) && parser.allowOrIsChild(0, 4))
    {
      StatusReasonInformation12 o = new StatusReasonInformation12();
      stsRsnInfs.add(o);
      return o;
    }
    if ("NbOfTxsPerSts".equals(localName) && parser.allowOrIsChild(0, 5))
    {
      NumberOfTransactionsPerStatus5 o = new NumberOfTransactionsPerStatus5();
      nbOfTxsPerStss.add(o);
      return o;
    }
    // Last repeating child: a new PaymentTransaction105 is appended for each accepted element and
    // returned for the parser to fill.
    if ("TxInfAndSts".equals(localName) && parser.allowOrIsChild(0, 6))
    {
      PaymentTransaction105 o = new PaymentTransaction105();
      txInfAndStss.add(o);
      return o;
    }

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Position 0 is OrgnlPmtInfId, the child set by the constructor.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter w)
  {
    // The writing order follows positions 0 to 6, so output lines up with what createChild
    // accepts.
    w.writeNamespacedElement(null, "OrgnlPmtInfId", orgnlPmtInfId);
    w.writeNamespacedElement(null, "OrgnlNbOfTxs", orgnlNbOfTxs);
    w.writeNamespacedElement(null, "OrgnlCtrlSum", orgnlCtrlSum);
    w.writeNamespacedElement(null, "PmtInfSts", pmtInfSts);
    w.writeElements(null, "StsRsnInf", stsRsnInfs);
    w.writeElements(null, "NbOfTxsPerSts", nbOfTxsPerStss);
    w.writeElements(null, "TxInfAndSts", txInfAndStss);
  }


}
