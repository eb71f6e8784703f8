package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * All three values are set only through the constructor, and there are no setters.
 */
public class DisplayCapabilities1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Display technology that is used to format the display.
   *
   * @return Display technology that is used to format the display.
   */
  public UserInterface2Code getDispTp() {
    return dispTp;
  }

  /**
   * Number of lines.
   *
   * @return Number of lines.
   */
  public Max3NumericText getNbOfLines() {
    return nbOfLines;
  }

  /**
   * Maximum length of the line.
   *
   * @return Maximum length of the line.
   */
  public Max3NumericText getLineWidth() {
    return lineWidth;
  }

  /**
   *
   * @param dispTp
   *          Display technology that is used to format the display.
   * @param nbOfLines
   *          Number of lines.
   * @param lineWidth
   *          Maximum length of the line.
   */
  public DisplayCapabilities1(UserInterface2Code dispTp,
      Max3NumericText nbOfLines, Max3NumericText lineWidth) {
    this.dispTp = dispTp;
    this.nbOfLines = nbOfLines;
    this.lineWidth = lineWidth;
  }

  public DisplayCapabilities1() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespace,
      String localName, String qName) throws SAXException {
    // Indexes 0, 1 and 2 follow DispTp, NbOfLines and LineWidth, the order printValue writes.
    // Renumbering one means renumbering the others and the check in endElement.
    if (parser.isParentUri(namespace)) {
      if ("DispTp".equals(localName) && parser.allowChild(0))
        return (dispTp = new UserInterface2Code());

      if ("NbOfLines".equals(localName) && parser.allowChild(1))
        return (nbOfLines = new Max3NumericText());

      if ("LineWidth".equals(localName) && parser.allowChild(2))
        return (lineWidth = new Max3NumericText());
    }

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 2 refers to LineWidth, the final element.
    parser.checkLastMandatory(2);
  }

  @Override
  protected void printValue(XmlWriter printer) {
    // The output order must match the parse indexes above.
    printer.printElement(null, "DispTp", dispTp);
    printer.printElement(null, "NbOfLines", nbOfLines);
    printer.printElement(null, "LineWidth", lineWidth);
  }

  private UserInterface2Code dispTp;
  private Max3NumericText nbOfLines;
  private Max3NumericText lineWidth;

}
