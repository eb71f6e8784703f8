/*
 * Holds the group-level part of a status message: two Max35Text identifiers, a count, a control
 * sum, a group status and two repeatable lists. The parser calls createChild once per child tag;
 * it creates the matching object, stores it in a field or appends it to a list, and returns it for
 * the parser to fill, passing the parser the child's place in the sequence. endElement lets the
 * parser check the end of the element, and printValue writes the fields in that same order.
 */
package de.garvovio.format.dk33.pain00200103;

public class OriginalGroupInformationSEPA extends de.garvovio.ebics.BaseElement
{ 
  private static final long serialVersionUID = 1;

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

  private Max15NumericText orgnlNbOfTxs;
  public Max15NumericText getOrgnlNbOfTxs()
  {
    return orgnlNbOfTxs;
  }
  public void setOrgnlNbOfTxs(Max15NumericText value)
  {
    this.orgnlNbOfTxs = value;
  }

  private DecimalNumber orgnlCtrlSum;
  public DecimalNumber getOrgnlCtrlSum()
  {
    return orgnlCtrlSum;
  }
  public void setOrgnlCtrlSum(DecimalNumber value)
  {
    this.orgnlCtrlSum = value;
  }

  private TransactionGroupStatus3Code grpSts;
  public TransactionGroupStatus3Code getGrpSts()
  {
    return grpSts;
  }
  public void setGrpSts(TransactionGroupStatus3Code value)
  {
    this.grpSts = value;
  }

  /**
   * Starts empty; the getter returns this very list, so callers add entries to it directly, and
   * parsed StsRsnInf children are appended in document order.
   */
  private java.util.List<StatusReasonInformationSEPA> stsRsnInfs = new java.util.ArrayList<StatusReasonInformationSEPA>(0);
  public java.util.List<StatusReasonInformationSEPA> getStsRsnInfs()
  {
    return stsRsnInfs;
  }

  private java.util.List<NumberOfTransactionsPerStatus3> nbOfTxsPerStss = new java.util.ArrayList<NumberOfTransactionsPerStatus3>(0);
  public java.util.List<NumberOfTransactionsPerStatus3> getNbOfTxsPerStss()
  {
    return nbOfTxsPerStss;
  }

  /**
   * Sets the two fields that have no setter; everything else stays null or empty.
   */
  public OriginalGroupInformationSEPA(Max35Text orgnlMsgId, Max35Text orgnlMsgNmId)
  {
    this.orgnlMsgId = orgnlMsgId;
    this.orgnlMsgNmId = orgnlMsgNmId;
  }

  public OriginalGroupInformationSEPA()
  {
  }

  @Override
  protected de.garvovio.ebics.BaseElement createChild(de.garvovio.ebics.ElementParser parser, String namespaceName, String name, String tag) throws org.xml.sax.SAXException
  {
    if (parser.isParentUri(namespaceName))
    {
      if ("OrgnlMsgId".equals(name) && parser.allowChild(0)) return this.orgnlMsgId = new Max35Text();
      // The first three tags pass allowChild one index, the rest pass two values whose leading 1
      // equals the argument endElement gives checkLastMandatory.
      if ("OrgnlMsgNmId".equals(name) && parser.allowChild(1)) return this.orgnlMsgNmId = new Max35Text();
      if ("OrgnlNbOfTxs".equals(name) && parser.allowChild(2)) return this.orgnlNbOfTxs = new Max15NumericText();
      if ("OrgnlCtrlSum".equals(name) && parser.allowChild(1, 3)) return this.orgnlCtrlSum = new DecimalNumber();
      if ("GrpSts".equals(name) && parser.allowChild(1, 4)) return this.grpSts = new TransactionGroupStatus3Code();
      // Repeatable tags go through allowOrIsChild and append a fresh object each time instead of
      // replacing a field, so three StsRsnInf tags give a list of three.
      if ("StsRsnInf".equals(name) && parser.allowOrIsChild(1, 5))
      {
        StatusReasonInformationSEPA p = new StatusReasonInformationSEPA();
        this.stsRsnInfs.add(p);
        return p;
      }
      if ("NbOfTxsPerSts".equals(name) && parser.allowOrIsChild(1, 6))
      {
        NumberOfTransactionsPerStatus3 p = new NumberOfTransactionsPerStatus3();
        this.nbOfTxsPerStss.add(p);
        return p;
      }
    }
    return null;
  }

  @Override
  protected void endElement(de.garvovio.ebics.ElementParser parser) throws org.xml.sax.SAXException
  {
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(de.garvovio.ebics.XmlWriter w)
  {
  // Writes children in the order of the indexes 0 to 6 used in createChild, so a parsed element is
  // written back in the same sequence.
  w.writeNamespacedElement(null, "OrgnlMsgId", this.orgnlMsgId);
  w.writeNamespacedElement(null, "OrgnlMsgNmId", this.orgnlMsgNmId);
  w.writeNamespacedElement(null, "OrgnlNbOfTxs", this.orgnlNbOfTxs);
  w.writeNamespacedElement(null, "OrgnlCtrlSum", this.orgnlCtrlSum);
  w.writeNamespacedElement(null, "GrpSts", this.grpSts);
  w.writeElements(null, "StsRsnInf", this.stsRsnInfs);
  w.writeElements(null, "NbOfTxsPerSts", this.nbOfTxsPerStss);
  }
}
