package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Information that locates and identifies a specific address, as defined by postal services.
 */
public class PostalAddressSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Code to identify a country, a dependency, or another area of particular geopolitical interest, on the basis of country codes defined in the ISO 3166-1 norm.
   */
  private CountryCode ctry;

  public CountryCode getCtry() {
    return ctry;
  }

  public void setCtry(CountryCode ctry) {
    this.ctry = ctry;
  }

  /**
   * Free text address lines, e.g. department, street name, building number,
   * post code and the name of the town.
   */
  private List<Max70Text> adrLines;

  /**
   * Returns the live list, not a copy. Callers add lines through it, as there is no setter.
   */
  public List<Max70Text> getAdrLines() {
    return adrLines;
  }

  {
    // Set here so the list is empty, never null, when no AdrLine appears or the object is built in
    // code.
    adrLines = new ArrayList<>(0);
  }

  /**
   * There is no endElement check, so Ctry and AdrLine are both optional as far as this class goes.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Ctry".equals(localName) && parser.allowChild(0)) {
        return ctry = new CountryCode();
      }
      // AdrLine may repeat, so each occurrence is appended in document order rather than replacing
      // a field.
      if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1,1)) {
        final Max70Text adrLine = new Max70Text();
        adrLines.add(adrLine);
        return adrLine;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter printer) {
    printer.printElement(null, "Ctry", ctry);
    printer.printElements(null, "AdrLine", adrLines);
  }

}
