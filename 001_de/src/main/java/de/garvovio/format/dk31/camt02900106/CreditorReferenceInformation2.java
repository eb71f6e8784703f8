package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Reference information provided by the creditor to allow the identification of
 * the underlying documents.
 */
public class CreditorReferenceInformation2 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Specifies the type of creditor reference.
   */
  private CreditorReferenceType2 tp;

  /**
   * Specifies the creditor reference.
   */
  private Max35Text ref;

  /**
   * Specifies the type of creditor reference.
   */
  public CreditorReferenceType2 getTp() {
    return tp;
  }

  /**
   * Specifies the type of creditor reference.
   */
  public void setTp(CreditorReferenceType2 tp) {
    this.tp = tp;
  }

  /**
   * Specifies the creditor reference.
   */
  public Max35Text getRef() {
    return ref;
  }

  /**
   * Specifies the creditor reference.
   */
  public void setRef(Max35Text ref) {
    this.ref = ref;
  }

  /**
   * Both children are optional here and can be set through setters. This class adds no check of
   * its own when the element closes, unlike its siblings.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String uri) throws SAXException {
    if (parser.isParentUri(parentUri)) {
      if ("Tp".equals(parentLocalName) && parser.allowChild(0)) {
        return tp = new CreditorReferenceType2();
      }
      if ("Ref".equals(parentLocalName) && parser.allowChild(-1, 1)) {
        return ref = new Max35Text();
      }
    }
    
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // Tp is written before Ref, the same order createChild tests them in.
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Ref", ref);
  }
}
