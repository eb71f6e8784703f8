/*
 * Models one direct-debit payment-information block: identification, payment type, collection
 * date, creditor, creditor account and agent, optional ultimate creditor and charge bearer, and
 * its transactions. printValue writes these in a fixed order with the payment method always DD.
 * The nested Parser reads them back, using child indices 0 to 9 that createChild and endChild
 * share. With a Pain00800201Listener, the parser hands each transaction to the listener instead of
 * collecting it; without one, it fills drctDbtTxInfs. Pain00800201PmtInfTicket reads the creditor
 * fields of a finished instance through the getters.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.format.sepa.CashAccountSDD1;
import de.garvovio.format.sepa.PaymentMethod2Code;
import de.garvovio.format.sepa.PaymentTypeInformationSDD;
import de.garvovio.format.sepa.RestrictedIdentification1;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * This class represents PaymentInstructionInformationSDD as needed for AGGA files
 */
public class PaymentInstructionInformationSDD extends BaseElement
{
  /** Version-UID for serialization */
  private static final long                        serialVersionUID = 1L;

  /** Sequence Order : 1 */
  private RestrictedIdentification1                pmtInfId;

  /** Sequence Order : 2 PaymentMethod2Code.DD */

  /** Sequence Order : 3 */
  private PaymentTypeInformationSDD                pmtTpInf;

  /** Sequence Order : 4 */
  private XmlDateValue                             reqdColltnDt;

  /** Sequence Order : 5 */
  private PartyIdentificationSDD2                  cdtr;

  
  /** Sequence Order : 6 */
  private CashAccountSDD1                          cdtrAcct;

  
  /** Sequence Order : 7 */
  private BranchAndFinancialInstitutionIdentificationSDD1 cdtrAgt;

  /** Sequence Order : 8 */
  private PartyIdentificationSDD1                  ultmtCdtr;
  
  /** Sequence Order : 9 */
  private ChargeBearerTypeSDDCode                  chrgBr;

  /** Sequence Order : 10 */
  private List<DirectDebitTransactionInformationSDD> drctDbtTxInfs;

  /** Constructor for the Parser   */
  private PaymentInstructionInformationSDD()
  {
    // Constructor for Parser only
  }

  /** Constructor for creating a new order   */
  public PaymentInstructionInformationSDD(RestrictedIdentification1 pmtInfId, PaymentTypeInformationSDD pmtTpInf,
      XmlDateValue reqdColltnDt, PartyIdentificationSDD2 cdtr, CashAccountSDD1 cdtrAcct,
      BranchAndFinancialInstitutionIdentificationSDD1 cdtrAgt,
      List<DirectDebitTransactionInformationSDD> drctDbtTxInfs)
  {
    // ultmtCdtr and chrgBr are not set here; they come from setUltmtCdtr and setChrgBr, and
    // printValue writes them only when non-null.
    this.pmtInfId = pmtInfId;
    this.pmtTpInf = pmtTpInf;
    this.reqdColltnDt = reqdColltnDt;
    this.cdtr = cdtr;
    this.cdtrAcct = cdtrAcct;
    this.cdtrAgt = cdtrAgt;
    this.drctDbtTxInfs = drctDbtTxInfs;
  }

  /** getter methods */
  public XmlDateValue getReqdColltnDt()
  {
    return this.reqdColltnDt;
  }
  
  public PaymentTypeInformationSDD getPmtTpInf()
  {
    return this.pmtTpInf;
  }

  public PartyIdentificationSDD2 getCdtr()
  {
    return this.cdtr;
  }

  public CashAccountSDD1 getCdtrAcct()
  {
    return this.cdtrAcct;
  }

  public BranchAndFinancialInstitutionIdentificationSDD1 getCdtrAgt()
  {
    return this.cdtrAgt;
  }
  
  public ChargeBearerTypeSDDCode getChrgBr()
  {
    return this.chrgBr;
  }

  public void setChrgBr(ChargeBearerTypeSDDCode chrgBr)
  {
    this.chrgBr = chrgBr;
  }

  public RestrictedIdentification1 getPmtInfId() {
    return pmtInfId;
  }
  
  public void setPmtInfId(RestrictedIdentification1 pmtInfId) {
    this.pmtInfId = pmtInfId;
  }

  public List<DirectDebitTransactionInformationSDD> getDrctDbtTxInfs() {
    return drctDbtTxInfs;
  }

  public PartyIdentificationSDD1 getUltmtCdtr() {
    return ultmtCdtr;
  }

  /**
  * setter method
  */
  public void setUltmtCdtr(PartyIdentificationSDD1 ultmtCdtr) {
    this.ultmtCdtr = ultmtCdtr;
  }

  @Override
  public void printValue(XmlWriter out)
  {
    if (pmtInfId != null) pmtInfId.printOut("PmtInfId", out);
    // No field holds the payment method; DD is written every time, so a PmtMtd value read by the
    // parser is not kept.
    PaymentMethod2Code.DD.printOut("PmtMtd", out);
    out.writeChild("PmtTpInf", pmtTpInf);
    // The collection date, creditor, account and agent are dereferenced directly and must all be
    // present.
    reqdColltnDt.printOut("ReqdColltnDt", out);
    cdtr.printOut("Cdtr", out);
    cdtrAcct.printOut("CdtrAcct", out);
    cdtrAgt.printOut("CdtrAgt", out);
    if (ultmtCdtr != null) ultmtCdtr.printOut("UltmtCdtr", out);

    if (chrgBr != null)
    {
      out.writeChild("ChrgBr", chrgBr);
    }
    // Requires a non-null list; the parser creates one only when it has no listener.
    for (DirectDebitTransactionInformationSDD sdd : drctDbtTxInfs)
    {
      sdd.printOut("DrctDbtTxInf", out);
    }
  }

  static class Parser extends ElementParser
  {
    final PaymentInstructionInformationSDD toReturn = new PaymentInstructionInformationSDD();
    final Pain00800201Listener listener;
    final String parentUri; 

    public Parser(String parentUri, Pain00800201Listener listener)
    {
      super(0);
      this.listener = listener;
      // With a listener, drctDbtTxInfs stays null and transactions go to the listener instead.
      if (listener == null) toReturn.drctDbtTxInfs = new ArrayList<DirectDebitTransactionInformationSDD>();
      this.parentUri = parentUri;
    }

    @Override
    protected ElementParser createChild(String uri,
                                        String localName,
                                        String qName) throws SAXException
    {
      // PmtInfId is index 0, PmtTpInf 2, ReqdColltnDt 3, Cdtr 4, CdtrAcct 5, CdtrAgt 6, UltmtCdtr
      // 7, ChrgBr 8 and DrctDbtTxInf 9; index 1 is the payment method, which has no field.
      if (parentUri.equals(uri))
      {
        if ("PmtInfId".equals(localName))
        {
          if (allowChild(0))
            return new de.garvovio.format.sepa.RestrictedIdentification1.Parser();
        }
        else if ("PmtMtd".equals(localName))
        {
          if (allowChild(-1, 1))  // This is not allowed--but tolerated when reading files
            return PaymentMethod2Code.DD.createParser();
        }
        else if ("PmtTpInf".equals(localName))
        {
          if (allowChild(2))
            return new PaymentTypeInformationSDD.Parser(uri);
        }
        else if ("ReqdColltnDt".equals(localName))
        {
          if (allowChild(3))
            return new XmlDateValue().createParser();
        }
        else if ("Cdtr".equals(localName))
        {
          if (allowChild(4))
            return new PartyIdentificationSDD2.Parser(uri);
        }
        else if ("CdtrAcct".equals(localName))
        {
          if (allowChild(5))
            return new CashAccountSDD1.Parser(uri);
        }
        else if ("CdtrAgt".equals(localName))
        {
          if (allowChild(6))
            return new BranchAndFinancialInstitutionIdentificationSDD1.Parser(uri);
        }
        else if ("UltmtCdtr".equals(localName))
        {
          if (allowChild(7))
            return new PartyIdentificationSDD1.Parser(uri);
        }
        else if ("ChrgBr".equals(localName))
        {
          // The charge-bearer value is parsed through the createParser of the SLEV constant.
          if (allowChild(6, 8)) // This is not allowed--but tolerated when reading files
            return ChargeBearerTypeSDDCode.SLEV.createParser();
        }
        else if ("DrctDbtTxInf".equals(localName))
        {
          // After one transaction is accepted, currentChild is 9, so further DrctDbtTxInf elements
          // are accepted without consulting allowChild.
          if (currentChild == 9 || allowChild(6, 9))
            return new DirectDebitTransactionInformationSDD.Parser(uri);
        }
      }
      return null;
    }


    @Override
    protected void endChild(BaseElement child)
    {
      // Each case stores the finished child under the index chosen in createChild.
      switch (currentChild)
      {
        case 0:
          toReturn.pmtInfId = (RestrictedIdentification1)child;
          break;
        case 2:
          toReturn.pmtTpInf = (PaymentTypeInformationSDD)child;
          break;
        case  3:
          toReturn.reqdColltnDt = (XmlDateValue)child;
          break;
        case 4:
          toReturn.cdtr = (PartyIdentificationSDD2)child;
          break;
        case 5:
          toReturn.cdtrAcct = (CashAccountSDD1)child;
          break;
        case 6:
          toReturn.cdtrAgt = (BranchAndFinancialInstitutionIdentificationSDD1)child;
          break;  
        case 7:
            toReturn.ultmtCdtr = (PartyIdentificationSDD1) child;
            break;  
        case 8:
          toReturn.chrgBr = (ChargeBearerTypeSDDCode)child;
          break;
        case 9:
          // Each transaction goes either to the listener or to the list, never to both.
          if (listener != null) listener.handleTransaction((DirectDebitTransactionInformationSDD)child);
          else                  toReturn.drctDbtTxInfs.add((DirectDebitTransactionInformationSDD)child);
          break;
      }
    }


    @Override
    protected BaseElement endElement() throws SAXException
    {
      // Index 9, the transactions, is the child passed to checkLastMandatory.
      checkLastMandatory(9);
      return toReturn;
    }

  }

}
