/*
 * Holds one payment-information block of a status message: a RestrictedIdentificationSEPA1
 * identifier, a count, a control sum, a status and three repeatable lists, the last of them
 * PaymentTransactionInformationSEPA entries. For each child tag the parser calls createChild,
 * which builds the right object, sets a field or appends to a list, and returns it to be filled,
 * giving the parser the child's position. endElement lets the parser check the element's end, and
 * printValue writes the children back in the same order.
 */
package de.garvovio.format.dk33.pain00200103;

public class OriginalPaymentInformationSEPA extends de.garvovio.ebics.BaseElement
{ 
  private static final long serialVersionUID = 1;

  private RestrictedIdentificationSEPA1 orgnlPmtInfId;
  public RestrictedIdentificationSEPA1 getOrgnlPmtInfId()
  {
    return orgnlPmtInfId;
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

  private TransactionGroupStatus3Code pmtInfSts;
  public TransactionGroupStatus3Code getPmtInfSts()
  {
    return pmtInfSts;
  }
  public void setPmtInfSts(TransactionGroupStatus3Code value)
  {
    this.pmtInfSts = value;
  }

  /**
   * Empty until filled; the getter returns the live list, so additions by callers go straight into
   * what printValue writes.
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
   * Collects each TxInfAndSts child in document order; it is the last of the three lists and the
   * last thing written.
   */
  private java.util.List<PaymentTransactionInformationSEPA> txInfAndStss = new java.util.ArrayList<PaymentTransactionInformationSEPA>(0);
  public java.util.List<PaymentTransactionInformationSEPA> getTxInfAndStss()
  {
    return txInfAndStss;
  }

  /**
   * Sets only orgnlPmtInfId, the one field without a setter; the lists start empty.
   */
  public OriginalPaymentInformationSEPA(RestrictedIdentificationSEPA1 orgnlPmtInfId)
  {
    this.orgnlPmtInfId = orgnlPmtInfId;
  }

  public OriginalPaymentInformationSEPA()
  {
  }

  @Override
  protected de.garvovio.ebics.BaseElement createChild(de.garvovio.ebics.ElementParser parser, String namespaceName, String name, String tag) throws org.xml.sax.SAXException
  {
    if (parser.isParentUri(namespaceName))
    {
      // The first two tags pass a single index; the later ones pass 0 first, the same value
      // endElement hands checkLastMandatory, whereas the group class uses 1 in both places.
      if ("OrgnlPmtInfId".equals(name) && parser.allowChild(0)) return this.orgnlPmtInfId = new RestrictedIdentificationSEPA1();
      if ("OrgnlNbOfTxs".equals(name) && parser.allowChild(1)) return this.orgnlNbOfTxs = new Max15NumericText();
      if ("OrgnlCtrlSum".equals(name) && parser.allowChild(0, 2)) return this.orgnlCtrlSum = new DecimalNumber();
      if ("PmtInfSts".equals(name) && parser.allowChild(0, 3)) return this.pmtInfSts = new TransactionGroupStatus3Code();
      // Each StsRsnInf tag appends a new object, so repeated tags build up the list rather than
      // overwrite a field.
      if ("StsRsnInf".equals(name) && parser.allowOrIsChild(0, 4))
      {
        StatusReasonInformationSEPA p = new StatusReasonInformationSEPA();
        this.stsRsnInfs.add(p);
        return p;
      }
      if ("NbOfTxsPerSts".equals(name) && parser.allowOrIsChild(0, 5))
      {
        NumberOfTransactionsPerStatus3 p = new NumberOfTransactionsPerStatus3();
        this.nbOfTxsPerStss.add(p);
        return p;
      }
      // Highest index, 6, so this tag comes last in the sequence.
      if ("TxInfAndSts".equals(name) && parser.allowOrIsChild(0, 6))
      {
        PaymentTransactionInformationSEPA p = new PaymentTransactionInformationSEPA();
        this.txInfAndStss.add(p);
        return p;
      }
    }
    return null;
  }

  @Override
  protected void endElement(de.garvovio.ebics.ElementParser parser) throws org.xml.sax.SAXException
  {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(de.garvovio.ebics.XmlWriter w)
  {
  // Keeps the order of the indexes 0 to 6 in createChild; changing one without the other would
  // write children in an order the parser no longer reads.
  w.writeNamespacedElement(null, "OrgnlPmtInfId", this.orgnlPmtInfId);
  w.writeNamespacedElement(null, "OrgnlNbOfTxs", this.orgnlNbOfTxs);
  w.writeNamespacedElement(null, "OrgnlCtrlSum", this.orgnlCtrlSum);
  w.writeNamespacedElement(null, "PmtInfSts", this.pmtInfSts);
  w.writeElements(null, "StsRsnInf", this.stsRsnInfs);
  w.writeElements(null, "NbOfTxsPerSts", this.nbOfTxsPerStss);
  w.writeElements(null, "TxInfAndSts", this.txInfAndStss);
  }
}
