/*
 * Group header element with message id, creation time, transaction count, control sum and
 * initiating party, plus a reversal flag and creditor agent that only setters fill. createChild
 * maps each tag in the parent namespace to a new child stored in its field and passes allowChild
 * that tag's position, 0 to 6 in the same order printValue uses. endElement asks the parser to
 * check position 5, and printValue writes all seven fields in that fixed order.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GroupHeader40_GBIC extends BaseElement
{
  private final static long serialVersionUID = 1L;

  
  private Max35Text msgId;
  public Max35Text getMsgId() { return msgId; }
  
  
  private ISODateTime creDtTm;
  public ISODateTime getCreDtTm() { return creDtTm; }
  
  
  private Max15NumericText nbOfTxs;
  public Max15NumericText getNbOfTxs() { return nbOfTxs; }
  
  
  private DecimalNumber ctrlSum;
  public DecimalNumber getCtrlSum() { return ctrlSum; }
  
  private TrueFalseIndicator grpRvsl;
  public TrueFalseIndicator getGrpRvsl() { return grpRvsl; }
  public void setGrpRvsl(TrueFalseIndicator value) { grpRvsl = value; }
  
  
  private PartyIdentification32_GBIC initgPty;
  public PartyIdentification32_GBIC getInitgPty() { return initgPty; }
  
  private BranchAndFinancialInstitutionIdentification4_GBIC cdtrAgt;
  public BranchAndFinancialInstitutionIdentification4_GBIC getCdtrAgt() { return cdtrAgt; }
  public void setCdtrAgt(BranchAndFinancialInstitutionIdentification4_GBIC value) { cdtrAgt = value; }
  
  /**
   * Fills the five fields that have no setter; GrpRvsl and CdtrAgt stay null until their setters
   * run.
   */
  public GroupHeader40_GBIC(Max35Text msgId, ISODateTime creDtTm, Max15NumericText nbOfTxs, DecimalNumber ctrlSum, PartyIdentification32_GBIC initgPty)
  {
    this.msgId = msgId;
    this.creDtTm = creDtTm;
    this.nbOfTxs = nbOfTxs;
    this.ctrlSum = ctrlSum;
    this.initgPty = initgPty;
  }
  
  public GroupHeader40_GBIC() {}
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if ( parser.isParentUri(uri) )
    {
      if ( "MsgId".equals(localName) && parser.allowChild(0) )
      {
        return msgId = new Max35Text();
      }
      if ( "CreDtTm".equals(localName) && parser.allowChild(1) )
      {
        return creDtTm = new ISODateTime();
      }
      if ( "NbOfTxs".equals(localName) && parser.allowChild(2) )
      {
        return nbOfTxs = new Max15NumericText();
      }
      if ( "CtrlSum".equals(localName) && parser.allowChild(3) )
      {
        return ctrlSum = new DecimalNumber();
      }
      if ( "GrpRvsl".equals(localName) && parser.allowChild(4) )
      {
        return grpRvsl = new TrueFalseIndicator();
      }
      // InitgPty passes two positions, 3 and 5, where every other child passes only its own; 3 is
      // the position CtrlSum uses.
      if ( "InitgPty".equals(localName) && parser.allowChild(3,5) )
      {
        return initgPty = new PartyIdentification32_GBIC();
      }
      if ( "CdtrAgt".equals(localName) && parser.allowChild(6) )
      {
        return cdtrAgt = new BranchAndFinancialInstitutionIdentification4_GBIC();
      }
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // 5 is the position InitgPty takes in createChild.
    parser.checkLastMandatory(5);
  }
  
  @Override
  protected void printValue(XmlWriter writer)
  {
    // The write order matches the positions 0 to 6 used when parsing, MsgId first and CdtrAgt
    // last.
    writer.writeNamespacedElement(null, "MsgId", msgId);
    writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
    writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
    writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
    writer.writeNamespacedElement(null, "GrpRvsl", grpRvsl);
    writer.writeNamespacedElement(null, "InitgPty", initgPty);
    writer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
  }
}
