/*
 * Holds plain card data and is filled either from code or by a SAX-driven parser. During parsing,
 * createChild matches each child by local name, but only in the namespace the parser reports as
 * the parent's. It stores a fresh empty element in the matching field and returns it for the
 * parser to fill. printValue writes the fields back in the same fixed order, so parsing and
 * writing share one sequence of seven positions, 0 for PAN to 6 for CardSctyCd.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PlainCardData1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private Min8Max28NumericText pAN;
  private Min2Max3NumericText cardSeqNb;
  private ISOYearMonth fctvDt;
  private ISOYearMonth xpryDt;
  private Exact3NumericText svcCd;
  /**
   * Starts empty, and each parsed TrckData element appends one entry; getTrckDatas returns this
   * same list, so callers add entries through it because there is no setter.
   */
  private java.util.List<TrackData1> trckDatas = new java.util.ArrayList<TrackData1>(
      0);
  private CardSecurityInformation1 cardSctyCd;

  public Min8Max28NumericText getPAN() {
    return pAN;
  }

  public Min2Max3NumericText getCardSeqNb() {
    return cardSeqNb;
  }

  public void setCardSeqNb(Min2Max3NumericText cardSeqNb) {
    this.cardSeqNb = cardSeqNb;
  }

  public ISOYearMonth getFctvDt() {
    return fctvDt;
  }

  public void setFctvDt(ISOYearMonth fctvDt) {
    this.fctvDt = fctvDt;
  }

  public ISOYearMonth getXpryDt() {
    return xpryDt;
  }

  public Exact3NumericText getSvcCd() {
    return svcCd;
  }

  public void setSvcCd(Exact3NumericText svcCd) {
    this.svcCd = svcCd;
  }

  public java.util.List<TrackData1> getTrckDatas() {
    return trckDatas;
  }

  public CardSecurityInformation1 getCardSctyCd() {
    return cardSctyCd;
  }

  public void setCardSctyCd(CardSecurityInformation1 cardSctyCd) {
    this.cardSctyCd = cardSctyCd;
  }

  /**
   * PAN and XpryDt are the only fields without setters, and their positions 0 and 3 are the ones
   * the two-argument checks in createChild and the check in endElement refer to.
   */
  public PlainCardData1(Min8Max28NumericText pAN, ISOYearMonth xpryDt) {
    this.pAN = pAN;
    this.xpryDt = xpryDt;
  }

  public PlainCardData1() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qname) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("PAN".equals(localName) && parser.allowChild(0))
        return pAN = new Min8Max28NumericText();
      if ("CardSeqNb".equals(localName) && parser.allowChild(1))
        return cardSeqNb = new Min2Max3NumericText();
      // The leading 0 is PAN's position; the children after XpryDt pass 3 instead, the position of
      // the nearest earlier constructor field.
      if ("FctvDt".equals(localName) && parser.allowChild(0, 2))
        return fctvDt = new ISOYearMonth();
      if ("XpryDt".equals(localName) && parser.allowChild(0, 3))
        return xpryDt = new ISOYearMonth();
      if ("SvcCd".equals(localName) && parser.allowChild(4))
        return svcCd = new Exact3NumericText();
      // Repeats append to the list rather than replace a field, so three TrckData elements give a
      // list of size three in document order.
      if ("TrckData".equals(localName) && parser.allowOrIsChild(3, 5)) {
        TrackData1 child = new TrackData1();
        trckDatas.add(child);
        return child;
      }
      if ("CardSctyCd".equals(localName) && parser.allowChild(3, 6))
        return cardSctyCd = new CardSecurityInformation1();
    }
    // Any other name, or a matching name from another namespace, yields null to the caller.
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 3 is the position of XpryDt, the later of the two fields the full constructor takes.
    parser.checkLastMandatory(3);
  }

  @Override
  protected void printValue(XmlWriter out) {
    out.writeNamespacedElement(null, "PAN", pAN);
    out.writeNamespacedElement(null, "CardSeqNb", cardSeqNb);
    out.writeNamespacedElement(null, "FctvDt", fctvDt);
    out.writeNamespacedElement(null, "XpryDt", xpryDt);
    out.writeNamespacedElement(null, "SvcCd", svcCd);
    out.writeElements(null, "TrckData", trckDatas);
    out.writeNamespacedElement(null, "CardSctyCd", cardSctyCd);
  }
}
