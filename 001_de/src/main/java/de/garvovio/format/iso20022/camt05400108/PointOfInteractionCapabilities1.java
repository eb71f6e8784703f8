/*
 * Lists what a point of interaction can do: three repeatable code lists and two single values,
 * none of them taken by a constructor. createChild maps child names to positions 0 to 4 and either
 * appends a new element to a list or replaces a field. printValue writes them back in the same
 * order. Unlike its sibling classes it overrides no end-of-element check, and its later children
 * pass -1 where the siblings pass the position of a constructor field.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PointOfInteractionCapabilities1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Each list starts empty with capacity 0 and grows as elements arrive; the getters hand out
   * these same lists, and adding through them is the only way to fill them from code.
   */
  private java.util.List<CardDataReading1Code> cardRdngCpbltiess = new java.util.ArrayList<CardDataReading1Code>(
      0);

  public java.util.List<CardDataReading1Code> getCardRdngCpbltiess() {
    return cardRdngCpbltiess;
  }

  private java.util.List<CardholderVerificationCapability1Code> crdhldrVrfctnCpbltiess = new java.util.ArrayList<CardholderVerificationCapability1Code>(
      0);
  private OnLineCapability1Code onLineCpblties;

  public java.util.List<CardholderVerificationCapability1Code> getCrdhldrVrfctnCpbltiess() {
    return crdhldrVrfctnCpbltiess;
  }

  public OnLineCapability1Code getOnLineCpblties() {
    return onLineCpblties;
  }

  public void setOnLineCpblties(OnLineCapability1Code onLineCpblties) {
    this.onLineCpblties = onLineCpblties;
  }

  private java.util.List<DisplayCapabilities1> dispCpbltiess = new java.util.ArrayList<DisplayCapabilities1>(
      0);
  private Max3NumericText prtLineWidth;

  public java.util.List<DisplayCapabilities1> getDispCpbltiess() {
    return dispCpbltiess;
  }

  public Max3NumericText getPrtLineWidth() {
    return prtLineWidth;
  }

  public void setPrtLineWidth(Max3NumericText prtLineWidth) {
    this.prtLineWidth = prtLineWidth;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qname) throws SAXException {
    if (parser.isParentUri(uri)) {
      // The first child passes only position 0, and its matches append, so several leading
      // CardRdngCpblties elements collect in document order.
      if ("CardRdngCpblties".equals(localName) && parser.allowOrIsChild(0)) {
        CardDataReading1Code child = new CardDataReading1Code();
        cardRdngCpbltiess.add(child);
        return child;
      }
      // -1 stands where sibling classes pass a required field's position; no field here is taken
      // by a constructor.
      if ("CrdhldrVrfctnCpblties".equals(localName)
          && parser.allowOrIsChild(-1, 1)) {
        CardholderVerificationCapability1Code child = new CardholderVerificationCapability1Code();
        crdhldrVrfctnCpbltiess.add(child);
        return child;
      }
      if ("OnLineCpblties".equals(localName) && parser.allowChild(-1, 2))
        return onLineCpblties = new OnLineCapability1Code();
      if ("DispCpblties".equals(localName) && parser.allowOrIsChild(-1, 3)) {
        DisplayCapabilities1 child = new DisplayCapabilities1();
        dispCpbltiess.add(child);
        return child;
      }
      if ("PrtLineWidth".equals(localName) && parser.allowChild(-1, 4))
        return prtLineWidth = new Max3NumericText();
    }
    // null for any other name or namespace.
    return null;
  }

  @Override
  protected void printValue(XmlWriter out) {
    // Lists and single fields interleave in the order of positions 0 to 4 used in createChild, so
    // the output follows the sequence the parser accepts.
    out.writeElements(null, "CardRdngCpblties", cardRdngCpbltiess);
    out.writeElements(null, "CrdhldrVrfctnCpblties", crdhldrVrfctnCpbltiess);
    out.writeNamespacedElement(null, "OnLineCpblties", onLineCpblties);
    out.writeElements(null, "DispCpblties", dispCpbltiess);
    out.writeNamespacedElement(null, "PrtLineWidth", prtLineWidth);
  }
}
