package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Category purpose element with one mandatory Cd child of type ExternalCategoryPurpose1Code.
 * createChild builds it for a Cd tag in the parent namespace when the parser accepts position 0.
 * endElement asks the parser to confirm that mandatory index 0 was seen, and printValue writes the
 * child back as Cd.
 */
public class CategoryPurposeSEPA extends BaseElement
{

  private static final long serialVersionUID = 1L;


  /** 1 [1..1] ExternalCategoryPurpose1Code. */
  private ExternalCategoryPurpose1Code cd;

  public ExternalCategoryPurpose1Code getCd() {
    return cd;
  }


  public CategoryPurposeSEPA(ExternalCategoryPurpose1Code cd)
  {
    this.cd = cd;
  }


  public CategoryPurposeSEPA()
  {
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if (parser.isParentUri(uri))
    {
      if ("Cd".equals(localName))
      {
        if (parser.allowChild(0))
        {
          // The field is assigned as soon as the child is created, before its content is parsed,
          // so cd already refers to this object while parsing continues.
          BaseElement element = new ExternalCategoryPurpose1Code();
          this.cd = (ExternalCategoryPurpose1Code) element;
          return element;
        }
      }
    }
    return null;
  }


  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    parser.checkLastMandatory(0);
  }


  @Override
  protected void printValue(XmlWriter out)
  {
    out.writeNamespacedElement(null, "Cd", cd);
  }

}
