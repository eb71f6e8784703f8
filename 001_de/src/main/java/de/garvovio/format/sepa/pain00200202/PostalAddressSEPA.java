/*
 * Postal address element holding an ordered list of address lines and one country code, read from
 * parser callbacks and written back through an XmlWriter. During parsing, createChild builds a
 * fresh child object for each recognised element and keeps it. endElement asks the parser for its
 * final mandatory check, and printValue writes all lines before the country.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddressSEPA extends NamespacedElement
{
  private static final long serialVersionUID = 1L;
  @Override
  public String name()
  {
    return "PostalAddressSEPA";
  }
  @Override
  protected void addNamespaceDecls(XmlWriter w)
  {
  }
  
  /**
   * Starts empty, and each parsed AdrLine is appended in document order. The getter hands out this
   * same list, so changes made through it appear in the output.
   */
  private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);
  private CountryCode ctry;

  public List<Max70Text> getAdrLines()
  {
    return this.adrLines;
  }

    public CountryCode getCtry()
  {
    return this.ctry;
  }


  public PostalAddressSEPA(CountryCode ctry)
  {
    this.ctry = ctry;
  }
  public PostalAddressSEPA()
  {
  }

@Override
  protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String qName)
          throws SAXException
  {
    if (p.isParentUri(namespaceUri))
    {
      if ("AdrLine".equals(localName))
      {
       if (!p.allowOrIsChild(0)) return null;
       Max70Text e = new Max70Text();
       adrLines.add(e);
       return e;
      }
      if ("Ctry".equals(localName))
      {
       if (!p.allowChild(-1, 1)) return null;
       this.ctry = new CountryCode();
       return this.ctry;
      }
    }
    return null;
  }
  @Override
  protected void endElement(ElementParser p) throws SAXException
  {
    p.checkLastMandatory(1);
  }
  @Override
  protected void printValue(XmlWriter w)
  {
    w.writeElements(null, "AdrLine", adrLines);
    w.writeElement(null, "Ctry", ctry);
  }
}
