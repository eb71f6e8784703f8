/*
 * Carries the group header of a status report that points back to an original message. It holds
 * the message identifiers, an optional creation time, counts, control sum and group status, plus
 * repeating reason entries and per-status count entries. createChild maps each incoming element
 * name to a position from 0 to 7, checks that position with the parser, and either stores the new
 * object in its field or appends it to one of the two lists. endElement gives the parser the
 * position of the last constructor-set field, and printValue writes all children in position
 * order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OriginalGroupHeader17 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  private Max35Text orgnlMsgId;
  public Max35Text getOrgnlMsgId()
  {
    return orgnlMsgId;
  }

  private Max35Text orgnlMsgNmId;
  public Max35Text getOrgnlMsgNmId()
  {
    return orgnlMsgNmId;
  }

  private ISODateTime orgnlCreDtTm;
  public ISODateTime getOrgnlCreDtTm()
  {
    return orgnlCreDtTm;
  }
  public void setOrgnlCreDtTm(ISODateTime orgnlCreDtTm)
  {
    this.orgnlCreDtTm = orgnlCreDtTm;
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

  private ExternalPaymentGroupStatus1Code grpSts;
  public ExternalPaymentGroupStatus1Code getGrpSts()
  {
    return grpSts;
  }
  public void setGrpSts(ExternalPaymentGroupStatus1Code grpSts)
  {
    this.grpSts = grpSts;
  }

  private List<StatusReasonInformation12> stsRsnInfs = new ArrayList<StatusReasonInformation12>(0);
  public List<StatusReasonInformation12> getStsRsnInfs()
  {
    return stsRsnInfs;
  }

  /**
   * Entries are NumberOfTransactionsPerStatus5 objects; like stsRsnInfs, the getter returns the
   * list itself, so parsed entries and caller edits share storage.
   */
  private List<NumberOfTransactionsPerStatus5> nbOfTxsPerStss = new ArrayList<NumberOfTransactionsPerStatus5>(0);
  public List<NumberOfTransactionsPerStatus5> getNbOfTxsPerStss()
  {
    return nbOfTxsPerStss;
  }



  /**
   * Sets the two children at positions 0 and 1; every other child stays null or an empty list
   * until it is set or parsed.
   */
  public OriginalGroupHeader17(Max35Text orgnlMsgId, Max35Text orgnlMsgNmId)
  {
    this.orgnlMsgId = orgnlMsgId;
    this.orgnlMsgNmId = orgnlMsgNmId;
  }
  public OriginalGroupHeader17()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException
  {
    // Is the created child a child of this?
    if (!parser.isParentUri(parentUri))
      return null;

    if ("OrgnlMsgId".equals(localName) && parser.allowChild(0))
      return orgnlMsgId = new Max35Text();
    if ("OrgnlMsgNmId".equals(localName) && parser.allowChild(1))
      return orgnlMsgNmId = new Max35Text();
    // OrgnlCreDtTm is checked with a single argument, while positions 3 to 7 also pass 1, the same
    // value endElement gives to checkLastMandatory.
    if ("OrgnlCreDtTm".equals(localName) && parser.allowChild(2))
      return orgnlCreDtTm = new ISODateTime();
    if ("OrgnlNbOfTxs".equals(localName) && parser.allowChild(1, 3))
      return orgnlNbOfTxs = new Max15NumericText();
    if ("OrgnlCtrlSum".equals(localName) && parser.allowChild(1, 4))
      return orgnlCtrlSum = new DecimalNumber();
    if ("GrpSts".equals(localName) && parser.allowChild(1, 5))
      return grpSts = new ExternalPaymentGroupStatus1Code();
    // Each StsRsnInf becomes a new object appended to the list before it is returned, so repeated
    // elements are kept in arrival order; NbOfTxsPerSts below works the same way.
    if ("StsRsnInf".equals(localName) && parser.allowOrIsChild(1, 6))
    {
      StatusReasonInformation12 o = new StatusReasonInformation12();
      stsRsnInfs.add(o);
      return o;
    }
    if ("NbOfTxsPerSts".equals(localName) && parser.allowOrIsChild(1, 7))
    {
      NumberOfTransactionsPerStatus5 o = new NumberOfTransactionsPerStatus5();
      nbOfTxsPerStss.add(o);
      return o;
    }

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Position 1 is OrgnlMsgNmId, the later of the two children set by the constructor.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter w)
  {
    // The order here mirrors positions 0 through 7 in createChild, so written output follows the
    // order the parser accepts.
    w.writeNamespacedElement(null, "OrgnlMsgId", orgnlMsgId);
    w.writeNamespacedElement(null, "OrgnlMsgNmId", orgnlMsgNmId);
    w.writeNamespacedElement(null, "OrgnlCreDtTm", orgnlCreDtTm);
    w.writeNamespacedElement(null, "OrgnlNbOfTxs", orgnlNbOfTxs);
    w.writeNamespacedElement(null, "OrgnlCtrlSum", orgnlCtrlSum);
    w.writeNamespacedElement(null, "GrpSts", grpSts);
    w.writeElements(null, "StsRsnInf", stsRsnInfs);
    w.writeElements(null, "NbOfTxsPerSts", nbOfTxsPerStss);
  }


}
