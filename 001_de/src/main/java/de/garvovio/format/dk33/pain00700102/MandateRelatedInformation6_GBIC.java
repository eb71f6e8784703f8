/*
 * Mandate details element with a mandate id and signature date, plus an amendment flag, amendment
 * details and an electronic signature that only setters fill. createChild stores each tag in the
 * parent namespace as a new child in its field, and endElement asks the parser to check position
 * 1. printValue writes the five in the order MndtId, DtOfSgntr, AmdmntInd, AmdmntInfDtls,
 * ElctrncSgntr, the same order as their positions 0 to 4.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class MandateRelatedInformation6_GBIC extends BaseElement
{
  private final static long serialVersionUID = 1L;

  
  private Max35Text mndtId;
  public Max35Text getMndtId() { return mndtId; }
  
  
  private ISODate dtOfSgntr;
  public ISODate getDtOfSgntr() { return dtOfSgntr; }
  
  
  private TrueFalseIndicator amdmntInd;
  public TrueFalseIndicator getAmdmntInd() { return amdmntInd; }
  public void setAmdmntInd(TrueFalseIndicator value) { amdmntInd = value; }
  
  
  private AmendmentInformationDetails6_GBIC amdmntInfDtls;
  public AmendmentInformationDetails6_GBIC getAmdmntInfDtls() { return amdmntInfDtls; }
  public void setAmdmntInfDtls(AmendmentInformationDetails6_GBIC value) { amdmntInfDtls = value; }
  
  
  private Max1025Text elctrncSgntr;
  public Max1025Text getElctrncSgntr() { return elctrncSgntr; }
  public void setElctrncSgntr(Max1025Text value) { elctrncSgntr = value; }
  
  /**
   * Takes the two fields that have no setter; the other three stay null until set.
   */
  public MandateRelatedInformation6_GBIC(Max35Text mndtId, ISODate dtOfSgntr)
  {
    this.mndtId = mndtId;
    this.dtOfSgntr = dtOfSgntr;
  }
  
  public MandateRelatedInformation6_GBIC() {}
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if ( parser.isParentUri(uri) )
    {
      if ( "MndtId".equals(localName) && parser.allowChild(0) )
      {
        return mndtId = new Max35Text();
      }
      if ( "DtOfSgntr".equals(localName) && parser.allowChild(1) )
      {
        return dtOfSgntr = new ISODate();
      }
      if ( "AmdmntInd".equals(localName) && parser.allowChild(2) )
      {
        return amdmntInd = new TrueFalseIndicator();
      }
      // AmdmntInfDtls and ElctrncSgntr each pass position 1, the one DtOfSgntr uses, together with
      // their own, where the first three children pass a single position.
      if ( "AmdmntInfDtls".equals(localName) && parser.allowChild(1,3) )
      {
        return amdmntInfDtls = new AmendmentInformationDetails6_GBIC();
      }
      if ( "ElctrncSgntr".equals(localName) && parser.allowChild(1,4) )
      {
        return elctrncSgntr = new Max1025Text();
      }
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // 1 is the position DtOfSgntr takes in createChild.
    parser.checkLastMandatory(1);
  }
  
  @Override
  protected void printValue(XmlWriter writer)
  {
    writer.writeNamespacedElement(null, "MndtId", mndtId);
    writer.writeNamespacedElement(null, "DtOfSgntr", dtOfSgntr);
    writer.writeNamespacedElement(null, "AmdmntInd", amdmntInd);
    writer.writeNamespacedElement(null, "AmdmntInfDtls", amdmntInfDtls);
    writer.writeNamespacedElement(null, "ElctrncSgntr", elctrncSgntr);
  }
}
