package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * <p>Java class for CustomerAccount5 complex type.
 */
public class CustomerAccount5 extends BaseElement {
  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 1L;
  /**
   * Live list of Id children. It starts empty, and the capacity of 1 only presizes it. The parser
   * and callers of getIds both add to this same list.
   */
  private List<AccountIdentification4Choice> ids = new ArrayList<AccountIdentification4Choice>(1);
  private Max70Text nm;
  private AccountStatus3Code sts;
  private CashAccountType2Choice tp;
  private ActiveCurrencyCode ccy;
  private ImpliedCurrencyAndAmount mnthlyPmtVal;
  private ImpliedCurrencyAndAmount mnthlyRcvdVal;
  private Max5NumericText mnthlyTxNb;
  private ImpliedCurrencyAndAmount avrgBal;
  private Max140Text acctPurp;
  private ImpliedCurrencyAndAmount flrNtfctnAmt;
  private ImpliedCurrencyAndAmount clngNtfctnAmt;

  /**
   * Gets the value of the id property.
   *
   * <p> This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside this object.
   * This is why there is not a <CODE>set</CODE> method for the id property.
   *
   * <p> For example, to add a new item, do as follows:
   * <pre>
   *    getIds().add(newItem);
   * </pre>
   *
   * <p> Objects of the following type(s) are allowed in the list
   * {@link AccountIdentification4Choice }.
   */
  public List<AccountIdentification4Choice> getIds() {
    return ids;
  }


  /**
   * Gets the value of the nm property.
   * <p> Possible object is {@link Max70Text }.
   */
  public Max70Text getNm() {
    return nm;
  }

  /**
   * Sets the value of the nm property.
   */
  public void setNm(Max70Text value) {
    nm = value;
  }


  /**
   * Gets the value of the sts property.
   * <p> Possible object is {@link AccountStatus3Code }.
   */
  public AccountStatus3Code getSts() {
    return sts;
  }

  /**
   * Sets the value of the sts property.
   */
  public void setSts(AccountStatus3Code value) {
    sts = value;
  }


  /**
   * Gets the value of the tp property.
   * <p> Possible object is {@link CashAccountType2Choice }.
   */
  public CashAccountType2Choice getTp() {
    return tp;
  }

  /**
   * Sets the value of the tp property.
   */
  public void setTp(CashAccountType2Choice value) {
    tp = value;
  }


  /**
   * Gets the value of the ccy property.
   * <p> Possible object is {@link ActiveCurrencyCode }.
   */
  public ActiveCurrencyCode getCcy() {
    return ccy;
  }

  /**
   * Gets the value of the mnthlyPmtVal property.
   * <p> Possible object is {@link ImpliedCurrencyAndAmount }.
   */
  public ImpliedCurrencyAndAmount getMnthlyPmtVal() {
    return mnthlyPmtVal;
  }

  /**
   * Sets the value of the mnthlyPmtVal property.
   */
  public void setMnthlyPmtVal(ImpliedCurrencyAndAmount value) {
    mnthlyPmtVal = value;
  }


  /**
   * Gets the value of the mnthlyRcvdVal property.
   * <p> Possible object is {@link ImpliedCurrencyAndAmount }.
   */
  public ImpliedCurrencyAndAmount getMnthlyRcvdVal() {
    return mnthlyRcvdVal;
  }

  /**
   * Sets the value of the mnthlyRcvdVal property.
   */
  public void setMnthlyRcvdVal(ImpliedCurrencyAndAmount value) {
    mnthlyRcvdVal = value;
  }


  /**
   * Gets the value of the mnthlyTxNb property.
   * <p> Possible object is {@link Max5NumericText }.
   */
  public Max5NumericText getMnthlyTxNb() {
    return mnthlyTxNb;
  }

  /**
   * Sets the value of the mnthlyTxNb property.
   */
  public void setMnthlyTxNb(Max5NumericText value) {
    mnthlyTxNb = value;
  }


  /**
   * Gets the value of the avrgBal property.
   * <p> Possible object is {@link ImpliedCurrencyAndAmount }.
   */
  public ImpliedCurrencyAndAmount getAvrgBal() {
    return avrgBal;
  }

  /**
   * Sets the value of the avrgBal property.
   */
  public void setAvrgBal(ImpliedCurrencyAndAmount value) {
    avrgBal = value;
  }


  /**
   * Gets the value of the acctPurp property.
   * <p> Possible object is {@link Max140Text }.
   */
  public Max140Text getAcctPurp() {
    return acctPurp;
  }

  /**
   * Sets the value of the acctPurp property.
   */
  public void setAcctPurp(Max140Text value) {
    acctPurp = value;
  }


  /**
   * Gets the value of the flrNtfctnAmt property.
   * <p> Possible object is {@link ImpliedCurrencyAndAmount }.
   */
  public ImpliedCurrencyAndAmount getFlrNtfctnAmt() {
    return flrNtfctnAmt;
  }

  /**
   * Sets the value of the flrNtfctnAmt property.
   */
  public void setFlrNtfctnAmt(ImpliedCurrencyAndAmount value) {
    flrNtfctnAmt = value;
  }


  /**
   * Gets the value of the clngNtfctnAmt property.
   * <p> Possible object is {@link ImpliedCurrencyAndAmount }.
   */
  public ImpliedCurrencyAndAmount getClngNtfctnAmt() {
    return clngNtfctnAmt;
  }

  /**
   * Sets the value of the clngNtfctnAmt property.
   */
  public void setClngNtfctnAmt(ImpliedCurrencyAndAmount value) {
    clngNtfctnAmt = value;
  }

  /**
   * Statement formats and restrictions start empty. The parser appends each repeated element to
   * its list in document order.
   */
  private List<StatementFrequencyAndForm1> stmtFrqcyAndFrmts = new ArrayList<StatementFrequencyAndForm1>(0);
  private ISODate clsgDt;

  /**
   * Gets the value of the stmtFrqcyAndFrmt property.
   *
   * <p> This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside this object.
   * This is why there is not a <CODE>set</CODE> method for the stmtFrqcyAndFrmt property.
   *
   * <p> For example, to add a new item, do as follows:
   * <pre>
   *    getStmtFrqcyAndFrmts().add(newItem);
   * </pre>
   *
   * <p> Objects of the following type(s) are allowed in the list
   * {@link StatementFrequencyAndForm1 }.
   */
  public List<StatementFrequencyAndForm1> getStmtFrqcyAndFrmts() {
    return stmtFrqcyAndFrmts;
  }

  /**
   * Gets the value of the clsgDt property.
   * <p> Possible object is {@link ISODate }.
   */
  public ISODate getClsgDt() {
    return clsgDt;
  }

  /**
   * Sets the value of the clsgDt property.
   */
  public void setClsgDt(ISODate value) {
    clsgDt = value;
  }

  private List<Restriction1> rstrctns = new ArrayList<Restriction1>(0);

  /**
   * Gets the value of the rstrctn property.
   *
   * <p> This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside this object.
   * This is why there is not a <CODE>set</CODE> method for the rstrctn property.
   *
   * <p> For example, to add a new item, do as follows:
   * <pre>
   *    getRstrctns().add(newItem);
   * </pre>
   *
   * <p> Objects of the following type(s) are allowed in the list {@link Restriction1 }.
   */
  public List<Restriction1> getRstrctns() {
    return rstrctns;
  }

  /**
   * Sets only the currency. Every other field stays null and the lists stay empty until they are
   * filled through setters or the list getters.
   */
  public CustomerAccount5(ActiveCurrencyCode currency) {
    this.ccy = currency;
  }

  /**
   * Used by the parser, which fills the fields as child elements arrive.
   */
  public CustomerAccount5() {
    // parser constructor
  }

  /**
   * Creates a holder for a child element, stores it in its field or appends it to a list, and
   * returns it for the parser to fill. A foreign namespace or an unknown name yields null. The
   * last number passed to allowChild or allowOrIsChild equals the element's position in
   * printValue, from Id at 0 to Rstrctn at 14.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
    if (parser.isParentUri(namespaceURI)) {
      // Id, StmtFrqcyAndFrmt and Rstrctn go through allowOrIsChild and are appended, so they may
      // repeat. Single elements are assigned, so an accepted second occurrence replaces the first.
      if ("Id".equals(localName) && parser.allowOrIsChild(0)) {
        AccountIdentification4Choice child = new AccountIdentification4Choice();
        ids.add(child);
        return child;
      }
      if ("Nm".equals(localName) && parser.allowChild(1)) {
        return nm = new Max70Text();
      }
      if ("Sts".equals(localName) && parser.allowChild(0, 2)) {
        return sts = new AccountStatus3Code();
      }
      if ("Tp".equals(localName) && parser.allowChild(0, 3)) {
        return tp = new CashAccountType2Choice();
      }
      if ("Ccy".equals(localName) && parser.allowChild(0, 4)) {
        return ccy = new ActiveCurrencyCode();
      }
      if ("MnthlyPmtVal".equals(localName) && parser.allowChild(5)) {
        return mnthlyPmtVal = new ImpliedCurrencyAndAmount();
      }
      if ("MnthlyRcvdVal".equals(localName) && parser.allowChild(4, 6)) {
        return mnthlyRcvdVal = new ImpliedCurrencyAndAmount();
      }
      if ("MnthlyTxNb".equals(localName) && parser.allowChild(4, 7)) {
        return mnthlyTxNb = new Max5NumericText();
      }
      if ("AvrgBal".equals(localName) && parser.allowChild(4, 8)) {
        return avrgBal = new ImpliedCurrencyAndAmount();
      }
      if ("AcctPurp".equals(localName) && parser.allowChild(4, 9)) {
        return acctPurp = new Max140Text();
      }
      if ("FlrNtfctnAmt".equals(localName) && parser.allowChild(4, 10)) {
        return flrNtfctnAmt = new ImpliedCurrencyAndAmount();
      }
      if ("ClngNtfctnAmt".equals(localName) && parser.allowChild(4, 11)) {
        return clngNtfctnAmt = new ImpliedCurrencyAndAmount();
      }
      if ("StmtFrqcyAndFrmt".equals(localName) && parser.allowOrIsChild(4, 12)) {
        StatementFrequencyAndForm1 child = new StatementFrequencyAndForm1();
        stmtFrqcyAndFrmts.add(child);
        return child;
      }
      if ("ClsgDt".equals(localName) && parser.allowChild(4, 13)) {
        return clsgDt = new ISODate();
      }
      if ("Rstrctn".equals(localName) && parser.allowOrIsChild(4, 14)) {
        Restriction1 child = new Restriction1();
        rstrctns.add(child);
        return child;
      }
    }
    return null;
  }

  /**
   * 4 is the position used for Ccy in createChild.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(4);
  }

  /**
   * Writes children in the same order as the positions used in createChild. Reordering these lines
   * changes the output sequence, and it no longer matches what the parser accepts.
   */
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeElements(null, "Id", ids);
    writer.writeNamespacedElement(null, "Nm", nm);
    writer.writeNamespacedElement(null, "Sts", sts);
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Ccy", ccy);
    writer.writeNamespacedElement(null, "MnthlyPmtVal", mnthlyPmtVal);
    writer.writeNamespacedElement(null, "MnthlyRcvdVal", mnthlyRcvdVal);
    writer.writeNamespacedElement(null, "MnthlyTxNb", mnthlyTxNb);
    writer.writeNamespacedElement(null, "AvrgBal", avrgBal);
    writer.writeNamespacedElement(null, "AcctPurp", acctPurp);
    writer.writeNamespacedElement(null, "FlrNtfctnAmt", flrNtfctnAmt);
    writer.writeNamespacedElement(null, "ClngNtfctnAmt", clngNtfctnAmt);
    writer.writeElements(null, "StmtFrqcyAndFrmt", stmtFrqcyAndFrmts);
    writer.writeNamespacedElement(null, "ClsgDt", clsgDt);
    writer.writeElements(null, "Rstrctn", rstrctns);
  }

}
