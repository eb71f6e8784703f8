/*
 * Wraps a document type code in a single Cd child. createChild creates the child during parsing,
 * endElement has the parser check position 0 on close, and printValue writes the child back out.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeCodeSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  private DocumentType3CodeSEPA cd;

  public DocumentType3CodeSEPA getCd() {
    return cd;
  }

  public CreditorReferenceTypeCodeSEPA(DocumentType3CodeSEPA cd) {
    this.cd = cd;
  }

  public CreditorReferenceTypeCodeSEPA() {
  }

  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localname, String qName) throws SAXException {
    BaseElement next = null;

    // The namespace test runs first, so a Cd element from another namespace also returns null.
    if (ep.isParentUri(uri) && "Cd".equals(localname) && ep.allowChild(0)) {
      next = cd = new DocumentType3CodeSEPA();
    }

    return next;
  }

  @Override
  protected void endElement(ElementParser ep) throws SAXException {
    ep.checkLastMandatory(0);
    return;
  }

  @Override
  protected void printValue(XmlWriter xmlw) {
    xmlw.writeNamespacedElement(null, "Cd", cd);
  }
}
