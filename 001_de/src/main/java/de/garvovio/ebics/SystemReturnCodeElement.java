/*
 * The SystemReturnCode element of the HEV response holds a return code and a localized report text
 * in the H000 namespace. Parsing fills them at slots 0 and 1 and requires both, and printing
 * writes them in that order.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * The system return code element.
 */
public class SystemReturnCodeElement extends BaseElement
{
  private static final long serialVersionUID = 1L;
  private ReturnCodeElement returnCode;
  private LocalizedText reportText;

  public SystemReturnCodeElement()
  {
    super();
  }

  public SystemReturnCodeElement(ReturnCodeElement returnCode, LocalizedText reportText)
  {
    super();
    this.returnCode = returnCode;
    this.reportText = reportText;
  }

  public ReturnCodeElement getReturnCode()
  {
    return returnCode;
  }

  public LocalizedText getReportText()
  {
    return reportText;
  }

  @Override
  public void printValue(XmlWriter writer)
  {
    returnCode.printOut("ReturnCode", writer);
    // Both children are dereferenced and must be set before printing.
    reportText.printOut("ReportText", writer);
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
                                                                                                               throws SAXException
  {
    if (HevRequest.NAMESPACE.equals(namespaceURI))
    {
      if ("ReturnCode".equals(localName) && parser.allowChild(0))
      {
        // The return code is built with VERSION_H004 whatever the namespace of the document.
        returnCode = new ReturnCodeElement(EbicsVersion.VERSION_H004);
        return returnCode;
      }
      if ("ReportText".equals(localName) && parser.allowChild(1))
      {
        reportText = new LocalizedText();
        return reportText;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Slot 1, ReportText, is the last mandatory child, so both children are required.
    parser.checkLastMandatory(1);
  }
}
