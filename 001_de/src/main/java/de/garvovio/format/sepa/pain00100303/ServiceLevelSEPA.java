/*
 * Wraps a single Cd child holding an ExternalServiceLevel1Code. createChild builds that child only
 * for the name Cd in the parent namespace, and only when the parser allows slot 0. endElement
 * passes the same index 0 to checkLastMandatory, and printValue writes the code back under Cd with
 * null as the namespace argument.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ServiceLevelSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  private ExternalServiceLevel1Code cd;

  public ExternalServiceLevel1Code getCd() {
    return cd;
  }

  public ServiceLevelSEPA(ExternalServiceLevel1Code cd) {
    this.cd = cd;
  }

  public ServiceLevelSEPA() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Cd".equals(localName)) {
        if (parser.allowChild(0)) {
          cd = new ExternalServiceLevel1Code();
          return cd;
        }
      }
    }
    // A tag with any other name or namespace ends here, and cd keeps its previous value.
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter folder) {
    folder.writeNamespacedElement(null, "Cd", cd);
  }
}
