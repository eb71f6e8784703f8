/*
 * Holds one original payment-information group from a status report: an identifier, a transaction
 * count, a control sum and a group status, plus repeated status-reason and transaction entries.
 * During parsing, the ElementParser calls createChild for each child element. createChild builds
 * the matching object, stores it in a field or appends it to a list, and returns it so the parser
 * can fill it. endElement then calls checkLastMandatory(0). printValue writes the fields back in
 * the same order that createChild checks them, with each list written as repeated elements.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OriginalPaymentInformationSEPA extends BaseElement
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
  public void setOrgnlNbOfTxs(Max15NumericText v)
  {
    orgnlNbOfTxs = v;
  }
  
  private DecimalNumber orgnlCtrlSum;
  public DecimalNumber getOrgnlCtrlSum()
  {
    return orgnlCtrlSum;
  }
  public void setOrgnlCtrlSum(DecimalNumber v)
  {
    orgnlCtrlSum = v;
  }
  
  private TransactionGroupStatusCodeSEPA pmtInfSts;
  public TransactionGroupStatusCodeSEPA getPmtInfSts()
  {
    return pmtInfSts;
  }
  public void setPmtInfSts(TransactionGroupStatusCodeSEPA v)
  {
    pmtInfSts = v;
  }
  
  /**
   * Created empty and never reassigned, so callers add reason entries through the list that the
   * getter returns. printValue writes one StsRsnInf element for each entry, and nothing when the
   * list is empty.
   */
  private List<StatusReasonInformationSEPA> stsRsnInfs = new ArrayList<StatusReasonInformationSEPA>(0);
  public List<StatusReasonInformationSEPA> getStsRsnInfs()
  {
    return stsRsnInfs;
  }
  
  private List<PaymentTransactionInformationSEPA> txInfAndStss = new ArrayList<PaymentTransactionInformationSEPA>(0);
  public List<PaymentTransactionInformationSEPA> getTxInfAndStss()
  {
    return txInfAndStss;
  }
  
  /**
   * Sets only the identifier. The other fields stay null and both lists stay empty until they are
   * set or parsed.
   */
  public OriginalPaymentInformationSEPA(final RestrictedIdentificationSEPA1 orgnlPmtInfId)
  {
    this.orgnlPmtInfId = orgnlPmtInfId;
  }
  
  public OriginalPaymentInformationSEPA()
  {
  }
  
  @Override
  protected BaseElement createChild(final ElementParser parser, final String namespaceUri, final String localName, final String qName) throws SAXException
  {
    if (parser.isParentUri(namespaceUri))
    {
      // Each branch assigns the new child to its field before returning it, so a second element
      // with the same name that the parser allows replaces the earlier object.
      if ("OrgnlPmtInfId".equals(localName) && parser.allowChild(0)) return orgnlPmtInfId = new RestrictedIdentificationSEPA1();
      if ("OrgnlNbOfTxs".equals(localName) && parser.allowChild(1)) return orgnlNbOfTxs = new Max15NumericText();
      if ("OrgnlCtrlSum".equals(localName) && parser.allowChild(0,2)) return orgnlCtrlSum = new DecimalNumber();
      if ("PmtInfSts".equals(localName) && parser.allowChild(0,3)) return pmtInfSts = new TransactionGroupStatusCodeSEPA();
      // The two repeating elements use allowOrIsChild instead of allowChild. Each occurrence
      // appends a new entry rather than overwriting a field.
      if ("StsRsnInf".equals(localName) && parser.allowOrIsChild(0,4))
      {
        final StatusReasonInformationSEPA statusReason = new StatusReasonInformationSEPA();
        stsRsnInfs.add(statusReason);
        return statusReason;
      }
      if ("TxInfAndSts".equals(localName) && parser.allowOrIsChild(0,5))
      {
        final PaymentTransactionInformationSEPA paymentTransaction = new PaymentTransactionInformationSEPA();
        txInfAndStss.add(paymentTransaction);
        return paymentTransaction;
      }
    }
    // Reached for any element outside the parent namespace or any name that the parser does not
    // accept at this point.
    return null;
  }
  
  @Override
  protected void endElement(final ElementParser parser) throws SAXException
  {
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(final XmlWriter writer)
  {
    writer.writeNamespacedElement(null, "OrgnlPmtInfId", orgnlPmtInfId);
    writer.writeNamespacedElement(null, "OrgnlNbOfTxs", orgnlNbOfTxs);
    writer.writeNamespacedElement(null, "OrgnlCtrlSum", orgnlCtrlSum);
    writer.writeNamespacedElement(null, "PmtInfSts", pmtInfSts);
    writer.writeElements(null, "StsRsnInf", stsRsnInfs);
    writer.writeElements(null, "TxInfAndSts", txInfAndStss);
  }
}
