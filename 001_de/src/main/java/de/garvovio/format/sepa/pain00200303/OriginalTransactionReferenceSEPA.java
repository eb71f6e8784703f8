/*
 * Holds the reference data of an original transaction: an amount, a date given as either a
 * requested collection date or a requested execution date, and optional scheme id, payment
 * details, parties, accounts and agents. The outer createChild maps each tag to a field at
 * positions 0 to 14, which follow printValue's order. The two date tags are routed to the nested
 * choice class, which stands at position 1 and has no tag of its own. Building a value by hand
 * uses the setters, and the date is built through the choice's static factories.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * OriginalTransactionReference
 */
public class OriginalTransactionReferenceSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * A choice between the two date tags: a SingleElement that keeps one date under its tag name. It
   * is created either through the static factories when building a message, or empty by the outer
   * createChild when parsing.
   */
  public static class OriginalTransactionReferenceSEPA_C1 extends SingleElement {

    private static final long serialVersionUID = 1L;

    /**
     * Passes the tag name and the element it labels to SingleElement. Because it is protected,
     * outside code goes through fromReqdColltnDt or fromReqdExctnDt.
     */
    protected OriginalTransactionReferenceSEPA_C1(String name, BaseElement parent) {
      super(name, parent);
    }

    /**
     * Choice 1 ReqdColltnDt
     */
    public ISODate getReqdColltnDt() {
      // Looks up the stored element by the ReqdColltnDt name. A choice built with fromReqdExctnDt
      // stores its date under the other name, not this one.
      return get(ISODate.class, "ReqdColltnDt");
    }

    public static OriginalTransactionReferenceSEPA_C1 fromReqdColltnDt(ISODate date) {
      // The tag name passed here is the key that getReqdColltnDt later looks up.
      return new OriginalTransactionReferenceSEPA_C1("ReqdColltnDt", date);
    }

    /**
     * Choice 1 ReqdExctnDt
     */
    public ISODate getReqdExctnDt() {
      return get(ISODate.class, "ReqdExctnDt");
    }

    public static OriginalTransactionReferenceSEPA_C1 fromReqdExctnDt(ISODate date) {
      return new OriginalTransactionReferenceSEPA_C1("ReqdExctnDt", date);
    }

    public OriginalTransactionReferenceSEPA_C1() {
    }

    /**
     * The outer createChild calls this to decide whether a tag belongs to the choice. It accepts
     * only the two date names in the parent's namespace, so a tag named Amt, for example, returns
     * false.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("ReqdColltnDt".equals(localName)) {
          return true;
        }
        if ("ReqdExctnDt".equals(localName)) {
          return true;
        }
      }
      return false;
    }

    @Override
    protected boolean isSubSequence() {
      // Reports the choice as a sub-sequence to the base class. This fits how the outer class
      // matches the date tags themselves rather than a wrapping tag.
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        if ("ReqdColltnDt".equals(localName)) {
          // Both dates share position 0 inside the choice: ReqdColltnDt is checked with
          // allowChild(0), and ReqdExctnDt with allowChild(-1, 0).
          if (!parser.allowChild(0)) {
            return null;
          }
          // setElement stores the new date under the tag's own name, which is the key the getters
          // use, and returns it.
          return setElement(localName, new ISODate());
        }
        if ("ReqdExctnDt".equals(localName)) {
          if (!parser.allowChild(-1, 0)) {
            return null;
          }
          return setElement(localName, new ISODate());
        }
      }
      return null;
    }

  }

  /**
   * Position 0 is the only position tested with allowChild(index) alone. Every later position
   * passes -1 first.
   */
  private AmountTypeSEPA amt;

  /**
   * Holds whichever date choice was parsed or set, at position 1 between Amt and CdtrSchmeId.
   */
  private OriginalTransactionReferenceSEPA_C1 choice1;

  private PartyIdentificationSEPA3 cdtrSchmeId;

  private PaymentTypeInformationSEPA pmtTpInf;

  private PaymentMethodSEPACode pmtMtd;

  private MandateRelatedInformationSEPA mndtRltdInf;

  private RemittanceInformationSEPA2Choice rmtInf;

  private PartyIdentificationSEPA1 ultmtDbtr;

  private PartyIdentificationSEPA2 dbtr;

  private CashAccountSEPA1 dbtrAcct;

  private BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt;

  private BranchAndFinancialInstitutionIdentificationSEPA3 cdtrAgt;

  private PartyIdentificationSEPA2 cdtr;

  private CashAccountSEPA1 cdtrAcct;

  private PartyIdentificationSEPA1 ultmtCdtr;

  public AmountTypeSEPA getAmt() {
    return amt;
  }

  public void setAmt(AmountTypeSEPA amt) {
    this.amt = amt;
  }

  public OriginalTransactionReferenceSEPA_C1 getChoice1() {
    return choice1;
  }

  /**
   * Build the value with fromReqdColltnDt or fromReqdExctnDt so that it carries its tag name for
   * output.
   */
  public void setChoice1(OriginalTransactionReferenceSEPA_C1 choice1) {
    this.choice1 = choice1;
  }

  public PartyIdentificationSEPA3 getCdtrSchmeId() {
    return cdtrSchmeId;
  }

  public void setCdtrSchmeId(PartyIdentificationSEPA3 cdtrSchmeId) {
    this.cdtrSchmeId = cdtrSchmeId;
  }

  public PaymentTypeInformationSEPA getPmtTpInf() {
    return pmtTpInf;
  }

  public void setPmtTpInf(PaymentTypeInformationSEPA pmtTpInf) {
    this.pmtTpInf = pmtTpInf;
  }

  public PaymentMethodSEPACode getPmtMtd() {
    return pmtMtd;
  }

  public void setPmtMtd(PaymentMethodSEPACode pmtMtd) {
    this.pmtMtd = pmtMtd;
  }

  public MandateRelatedInformationSEPA getMndtRltdInf() {
    return mndtRltdInf;
  }

  public void setMndtRltdInf(MandateRelatedInformationSEPA mndtRltdInf) {
    this.mndtRltdInf = mndtRltdInf;
  }

  public RemittanceInformationSEPA2Choice getRmtInf() {
    return rmtInf;
  }

  public void setRmtInf(RemittanceInformationSEPA2Choice rmtInf) {
    this.rmtInf = rmtInf;
  }

  public PartyIdentificationSEPA1 getUltmtDbtr() {
    return ultmtDbtr;
  }

  public void setUltmtDbtr(PartyIdentificationSEPA1 ultmtDbtr) {
    this.ultmtDbtr = ultmtDbtr;
  }

  public PartyIdentificationSEPA2 getDbtr() {
    return dbtr;
  }

  public void setDbtr(PartyIdentificationSEPA2 dbtr) {
    this.dbtr = dbtr;
  }

  public CashAccountSEPA1 getDbtrAcct() {
    return dbtrAcct;
  }

  public void setDbtrAcct(CashAccountSEPA1 dbtrAcct) {
    this.dbtrAcct = dbtrAcct;
  }

  public BranchAndFinancialInstitutionIdentificationSEPA3 getDbtrAgt() {
    return dbtrAgt;
  }

  public void setDbtrAgt(BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt) {
    this.dbtrAgt = dbtrAgt;
  }

  public BranchAndFinancialInstitutionIdentificationSEPA3 getCdtrAgt() {
    return cdtrAgt;
  }

  public void setCdtrAgt(BranchAndFinancialInstitutionIdentificationSEPA3 cdtrAgt) {
    this.cdtrAgt = cdtrAgt;
  }

  public PartyIdentificationSEPA2 getCdtr() {
    return cdtr;
  }

  public void setCdtr(PartyIdentificationSEPA2 cdtr) {
    this.cdtr = cdtr;
  }

  public CashAccountSEPA1 getCdtrAcct() {
    return cdtrAcct;
  }

  public void setCdtrAcct(CashAccountSEPA1 cdtrAcct) {
    this.cdtrAcct = cdtrAcct;
  }

  public PartyIdentificationSEPA1 getUltmtCdtr() {
    return ultmtCdtr;
  }

  public void setUltmtCdtr(PartyIdentificationSEPA1 ultmtCdtr) {
    this.ultmtCdtr = ultmtCdtr;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Amt".equals(localName)) {
        if (!parser.allowChild(0)) {
          return null;
        }
        return amt = new AmountTypeSEPA();
      }
      if ("CdtrSchmeId".equals(localName)) {
        // From here to UltmtCdtr, each tag passes -1 and then its position. DbtrAcct, for example,
        // uses allowChild(-1, 9).
        if (!parser.allowChild(-1, 2)) {
          return null;
        }
        return cdtrSchmeId = new PartyIdentificationSEPA3();
      }
      if ("PmtTpInf".equals(localName)) {
        if (!parser.allowChild(-1, 3)) {
          return null;
        }
        return pmtTpInf = new PaymentTypeInformationSEPA();
      }
      if ("PmtMtd".equals(localName)) {
        if (!parser.allowChild(-1, 4)) {
          return null;
        }
        return pmtMtd = new PaymentMethodSEPACode();
      }
      if ("MndtRltdInf".equals(localName)) {
        if (!parser.allowChild(-1, 5)) {
          return null;
        }
        return mndtRltdInf = new MandateRelatedInformationSEPA();
      }
      if ("RmtInf".equals(localName)) {
        if (!parser.allowChild(-1, 6)) {
          return null;
        }
        return rmtInf = new RemittanceInformationSEPA2Choice();
      }
      if ("UltmtDbtr".equals(localName)) {
        if (!parser.allowChild(-1, 7)) {
          return null;
        }
        return ultmtDbtr = new PartyIdentificationSEPA1();
      }
      if ("Dbtr".equals(localName)) {
        if (!parser.allowChild(-1, 8)) {
          return null;
        }
        return dbtr = new PartyIdentificationSEPA2();
      }
      if ("DbtrAcct".equals(localName)) {
        if (!parser.allowChild(-1, 9)) {
          return null;
        }
        return dbtrAcct = new CashAccountSEPA1();
      }
      if ("DbtrAgt".equals(localName)) {
        if (!parser.allowChild(-1, 10)) {
          return null;
        }
        return dbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3();
      }
      if ("CdtrAgt".equals(localName)) {
        if (!parser.allowChild(-1, 11)) {
          return null;
        }
        return cdtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3();
      }
      if ("Cdtr".equals(localName)) {
        if (!parser.allowChild(-1, 12)) {
          return null;
        }
        return cdtr = new PartyIdentificationSEPA2();
      }
      if ("CdtrAcct".equals(localName)) {
        if (!parser.allowChild(-1, 13)) {
          return null;
        }
        return cdtrAcct = new CashAccountSEPA1();
      }
      if ("UltmtCdtr".equals(localName)) {
        if (!parser.allowChild(-1, 14)) {
          return null;
        }
        return ultmtCdtr = new PartyIdentificationSEPA1();
      }
    }
    // This check runs after the named tags above. ReqdColltnDt and ReqdExctnDt match none of them,
    // so they reach this point; matches repeats the namespace test itself.
    if (OriginalTransactionReferenceSEPA_C1.matches(parser, uri, localName)) {
      if (!parser.allowChild(-1, 1)) {
        return null;
      }
      // The new choice starts empty. Its own createChild is the one that creates an ISODate for
      // these same two tag names.
      return choice1 = new OriginalTransactionReferenceSEPA_C1();
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // Output order (Amt, the date, CdtrSchmeId, through to UltmtCdtr) follows positions 0 to 14
    // used in createChild.
    writer.writeNamespacedElement(null, "Amt", amt);
    // The choice is printed only when set, through its own printValue and with no enclosing tag
    // name. Every other field goes through writeNamespacedElement with its tag name.
    if (choice1 != null) {
      choice1.printValue(writer);
    }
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
