/*
 * Holds one CdtrRefInf child, which createChild builds during parsing and printValue writes back
 * under the same name. Unlike its sibling classes, it has no constructor that takes the child and
 * no endElement override. A caller therefore supplies the value through setCdtrRefInf, and no
 * checkLastMandatory call is made.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformationSEPA1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private CreditorReferenceInformationSEPA1 cdtrRefInf;

  public CreditorReferenceInformationSEPA1 getCdtrRefInf() {
    return cdtrRefInf;
  }

  public void setCdtrRefInf(CreditorReferenceInformationSEPA1 cdtrRefInf) {
    this.cdtrRefInf = cdtrRefInf;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("CdtrRefInf".equals(localName)) {
        if (parser.allowChild(0)) {
          // If the parser allows a second CdtrRefInf, it replaces the first in the field.
          cdtrRefInf = new CreditorReferenceInformationSEPA1();
          return cdtrRefInf;
        }
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter folder) {
    folder.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
  }
}
