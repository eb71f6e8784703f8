package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Agreement under which or rules under which the transaction should be processed.
 */
public class ServiceLevelSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Specifies the pre-agreed service or level of service between the parties, as published in an external service level code list.
   */
  private ServiceLevelSEPACode cd;

  public ServiceLevelSEPACode getCd() {
    return cd;
  }

  public ServiceLevelSEPA(ServiceLevelSEPACode cd) {
    this.cd = cd;
  }

  public ServiceLevelSEPA() {}

  /**
   * Only Cd in the parent's namespace is accepted, at position 0. Other names return null.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Cd".equals(localName) && parser.allowChild(0)) {
        return cd = new ServiceLevelSEPACode();
      }
    }
    return null;
  }

  /**
   * Cd, at position 0, is the last mandatory child, so a SvcLvl element needs its Cd.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter printer) {
    printer.printElement(null, "Cd", cd);
  }

}
