package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Creditor reference element with a type child Tp at position 0 and a reference text Ref at
 * position 1, both taken by the constructor. createChild assigns each recognised tag when the
 * parser accepts its position, and printValue writes Tp then Ref in that order.
 */
public class CreditorReferenceInformationSEPA1 extends BaseElement
{

  private static final long serialVersionUID = 1L;


  /** 1 CreditorReferenceTypeSEPA. */
  private CreditorReferenceTypeSEPA tp;

  public CreditorReferenceTypeSEPA getTp() {
    return tp;
  }


  /** 2 [1..1] Max35Text. */
  private Max35Text ref;

  public Max35Text getRef() {
    return ref;
  }


  public CreditorReferenceInformationSEPA1(CreditorReferenceTypeSEPA tp, Max35Text ref)
  {
    this.tp = tp;
    this.ref = ref;
  }


  public CreditorReferenceInformationSEPA1()
  {
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if (parser.isParentUri(uri))
    {
      if ("Tp".equals(localName))
      {
        // Tp is position 0 and Ref is position 1, so the positions passed to allowChild follow the
        // written order.
        if (parser.allowChild(0))
        {
          BaseElement element = new CreditorReferenceTypeSEPA();
          this.tp = (CreditorReferenceTypeSEPA) element;
          return element;
        }
      }
      if ("Ref".equals(localName))
      {
        if (parser.allowChild(1))
        {
          BaseElement element = new Max35Text();
          this.ref = (Max35Text) element;
          return element;
        }
      }
    }
    return null;
  }


  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // The last mandatory index here is 1, the Ref, rather than 0 as in the single-child types, so
    // a missing Ref is reported when the element closes.
    parser.checkLastMandatory(1);
  }


  @Override
  protected void printValue(XmlWriter out)
  {
    out.writeNamespacedElement(null, "Tp", tp);
    out.writeNamespacedElement(null, "Ref", ref);
  }

}
