/*
 * Models a reference to an original transaction: an amount, one of two requested dates held in a
 * nested choice object, and further details for the creditor scheme, payment type and method,
 * mandate, remittance, and the debtor and creditor parties, accounts and agents. During parsing,
 * createChild builds each child, stores it in its field and returns it for the parser to fill.
 * When either date element arrives, it first creates an OriginalTransactionReferenceSEPA_C1, whose
 * own createChild handles the same two names. printValue writes the fields in the same order that
 * createChild checks them. It calls the choice's printValue directly rather than through
 * writeNamespacedElement, so no element named for the choice itself is written at this level.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OriginalTransactionReferenceSEPA extends BaseElement
{
  private static final long serialVersionUID = 1;

  private AmountTypeSEPA amt;
  public AmountTypeSEPA getAmt()
  {
    return amt;
  }
  public void setAmt(final AmountTypeSEPA v)
  {
    amt = v;
  }
  
  /**
   * Holds exactly one of two date alternatives as a name and value pair through SingleElement. The
   * static from methods fix the element name, and each getter asks get for the value stored under
   * one of the two names.
   */
  public static class OriginalTransactionReferenceSEPA_C1 extends SingleElement
  {
    private static final long serialVersionUID = 1;
  
    protected OriginalTransactionReferenceSEPA_C1(final String name, final BaseElement value)
    {
      super(name, value);
    }
  
    public ISODate getReqdColltnDt()
    {
      return get(ISODate.class, "ReqdColltnDt");
    }
  
    /**
     * For example, fromReqdColltnDt(d) builds the pair with the name ReqdColltnDt and the value d.
     * fromReqdExctnDt does the same with ReqdExctnDt.
     */
    public static OriginalTransactionReferenceSEPA_C1 fromReqdColltnDt(final ISODate v)
    {
      return new OriginalTransactionReferenceSEPA_C1("ReqdColltnDt", v);
    }
  
    public ISODate getReqdExctnDt()
    {
      return get(ISODate.class, "ReqdExctnDt");
    }
  
    public static OriginalTransactionReferenceSEPA_C1 fromReqdExctnDt(final ISODate v)
    {
      return new OriginalTransactionReferenceSEPA_C1("ReqdExctnDt", v);
    }
    
    public OriginalTransactionReferenceSEPA_C1()
    {
    }
    
    /**
     * The outer createChild calls this test before it creates the choice object, so the choice is
     * only started when ReqdColltnDt or ReqdExctnDt appears in the parent namespace.
     */
    static boolean matches(final ElementParser parser, final String namespaceUri, final String localName)
    {
      if (parser.isParentUri(namespaceUri))
      {
        if ("ReqdColltnDt".equals(localName)) return true;
        if ("ReqdExctnDt".equals(localName)) return true;
      }
      return false;
    }
    
    @Override
    protected boolean isSubSequence()
    {
      return true;
    }
    
    @Override
    protected BaseElement createChild(final ElementParser parser, final String namespaceUri, final String localName, final String qName) throws SAXException
    {
      if (parser.isParentUri(namespaceUri))
      {
        // Both dates are stored through setElement under the name that was received. The
        // collection date is checked with allowChild(0) and the execution date with
        // allowChild(-1,0), which matches the outer class's pattern for a first element and a
        // following one.
        if ("ReqdColltnDt".equals(localName) && parser.allowChild(0)) return setElement(localName, new ISODate());
        if ("ReqdExctnDt".equals(localName) && parser.allowChild(-1,0)) return setElement(localName, new ISODate());
      }
      return null;
    }
  }
  
  /**
   * Stays null until a date choice is set or parsed. printValue checks for null before writing it.
   */
  private OriginalTransactionReferenceSEPA_C1 choice1;
  public OriginalTransactionReferenceSEPA_C1 getChoice1()
  {
    return choice1;
  }
  public void setChoice1(final OriginalTransactionReferenceSEPA_C1 v)
  {
    choice1 = v;
  }
  
  private PartyIdentificationSEPA3 cdtrSchmeId;
  public PartyIdentificationSEPA3 getCdtrSchmeId()
  {
    return cdtrSchmeId;
  }
  public void setCdtrSchmeId(final PartyIdentificationSEPA3 v)
  {
    cdtrSchmeId = v;
  }
  
  private PaymentTypeInformationSEPA pmtTpInf;
  public PaymentTypeInformationSEPA getPmtTpInf()
  {
    return pmtTpInf;
  }
  public void setPmtTpInf(final PaymentTypeInformationSEPA v)
  {
    pmtTpInf = v;
  }

  private PaymentMethodSEPACode pmtMtd;
  public PaymentMethodSEPACode getPmtMtd()
  {
    return pmtMtd;
  }
  public void setPmtMtd(final PaymentMethodSEPACode v)
  {
    pmtMtd = v;
  }
  
  private MandateRelatedInformationSEPA mndtRltdInf;
  public MandateRelatedInformationSEPA getMndtRltdInf()
  {
    return mndtRltdInf;
  }
  public void setMndtRltdInf(final MandateRelatedInformationSEPA v)
  {
    mndtRltdInf = v;
  }
  
  private RemittanceInformationSEPA2Choice rmtInf;
  public RemittanceInformationSEPA2Choice getRmtInf()
  {
    return rmtInf;
  }
  public void setRmtInf(final RemittanceInformationSEPA2Choice v)
  {
    rmtInf = v;
  }
  
  private PartyIdentificationSEPA1 ultmtDbtr;
  public PartyIdentificationSEPA1 getUltmtDbtr()
  {
    return ultmtDbtr;
  }
  public void setUltmtDbtr(final PartyIdentificationSEPA1 v)
  {
    ultmtDbtr = v;
  }
  
  private PartyIdentificationSEPA2 dbtr;
  public PartyIdentificationSEPA2 getDbtr()
  {
    return dbtr;
  }
  public void setDbtr(final PartyIdentificationSEPA2 v)
  {
    dbtr = v;
  }
  
  private CashAccountSEPA1 dbtrAcct;
  public CashAccountSEPA1 getDbtrAcct()
  {
    return dbtrAcct;
  }
  public void setDbtrAcct(final CashAccountSEPA1 v)
  {
    dbtrAcct = v;
  }
  
  private BranchAndFinancialInstitutionIdentificationSEPA1 dbtrAgt;
  public BranchAndFinancialInstitutionIdentificationSEPA1 getDbtrAgt()
  {
    return dbtrAgt;
  }
  public void setDbtrAgt(final BranchAndFinancialInstitutionIdentificationSEPA1 v)
  {
    dbtrAgt = v;
  }
  
  private BranchAndFinancialInstitutionIdentificationSEPA1 cdtrAgt;
  public BranchAndFinancialInstitutionIdentificationSEPA1 getCdtrAgt()
  {
    return cdtrAgt;
  }
  public void setCdtrAgt(final BranchAndFinancialInstitutionIdentificationSEPA1 v)
  {
    cdtrAgt = v;
  }

  private PartyIdentificationSEPA2 cdtr;
  public PartyIdentificationSEPA2 getCdtr()
  {
    return cdtr;
  }
  public void setCdtr(final PartyIdentificationSEPA2 v)
  {
    cdtr = v;
  }

  private CashAccountSEPA1 cdtrAcct;
  public CashAccountSEPA1 getCdtrAcct()
  {
    return cdtrAcct;
  }
  public void setCdtrAcct(final CashAccountSEPA1 v)
  {
    cdtrAcct = v;
  }

  private PartyIdentificationSEPA1 ultmtCdtr;
  public PartyIdentificationSEPA1 getUltmtCdtr()
  {
    return ultmtCdtr;
  }
  public void setUltmtCdtr(final PartyIdentificationSEPA1 v)
  {
    ultmtCdtr = v;
  }
    
  public OriginalTransactionReferenceSEPA()
  {
  }

  /**
   * Amt is checked with allowChild(0). Every later element uses allowChild(-1, n), where n rises
   * from 2 to 14 in the order that printValue writes them. Slot 1 belongs to the date choice,
   * which is handled after this block.
   */
  @Override
  protected BaseElement createChild(final ElementParser parser, final String namespaceUri, final String localName, final String qName) throws SAXException
  {
    if (parser.isParentUri(namespaceUri))
    {
      if ("Amt".equals(localName) && parser.allowChild(0)) return amt = new AmountTypeSEPA();
      if ("CdtrSchmeId".equals(localName) && parser.allowChild(-1,2)) return cdtrSchmeId = new PartyIdentificationSEPA3();
      if ("PmtTpInf".equals(localName) && parser.allowChild(-1,3)) return pmtTpInf = new PaymentTypeInformationSEPA();
      if ("PmtMtd".equals(localName) && parser.allowChild(-1,4)) return pmtMtd = new PaymentMethodSEPACode();
      if ("MndtRltdInf".equals(localName) && parser.allowChild(-1,5)) return mndtRltdInf = new MandateRelatedInformationSEPA();
      if ("RmtInf".equals(localName) && parser.allowChild(-1,6)) return rmtInf = new RemittanceInformationSEPA2Choice();
      if ("UltmtDbtr".equals(localName) && parser.allowChild(-1,7)) return ultmtDbtr = new PartyIdentificationSEPA1();
      if ("Dbtr".equals(localName) && parser.allowChild(-1,8)) return dbtr = new PartyIdentificationSEPA2();
      if ("DbtrAcct".equals(localName) && parser.allowChild(-1,9)) return dbtrAcct = new CashAccountSEPA1();
      if ("DbtrAgt".equals(localName) && parser.allowChild(-1,10)) return dbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA1();
      if ("CdtrAgt".equals(localName) && parser.allowChild(-1, 11)) return cdtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA1();
      if ("Cdtr".equals(localName) && parser.allowChild(-1, 12)) return cdtr = new PartyIdentificationSEPA2();
      if ("CdtrAcct".equals(localName) && parser.allowChild(-1, 13)) return cdtrAcct = new CashAccountSEPA1();
      if ("UltmtCdtr".equals(localName) && parser.allowChild(-1, 14)) return ultmtCdtr = new PartyIdentificationSEPA1();
    }
    // matches repeats the namespace check itself, so this line works outside the namespace block.
    // allowChild(-1,1) places the choice between Amt and CdtrSchmeId, as printValue does.
    if (OriginalTransactionReferenceSEPA_C1.matches(parser, namespaceUri, localName) && parser.allowChild(-1,1)) return choice1 = new OriginalTransactionReferenceSEPA_C1();
    return null;
  }
  
  @Override
  protected void printValue(final XmlWriter writer)
  {
    writer.writeNamespacedElement(null, "Amt", amt);
    // Because the choice is written through its own printValue rather than a named element call,
    // the null check is needed to skip it when no date was set.
    if (choice1 != null)
      choice1.printValue(writer);
    writer.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
    writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
    writer.writeNamespacedElement(null, "PmtMtd", pmtMtd);
    writer.writeNamespacedElement(null, "MndtRltdInf", mndtRltdInf);
    writer.writeNamespacedElement(null, "RmtInf", rmtInf);
    writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
    writer.writeNamespacedElement(null, "Dbtr", dbtr);
    writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
    writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
    writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
    writer.writeNamespacedElement(null, "Cdtr", cdtr);
    writer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
    writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
  }
}
