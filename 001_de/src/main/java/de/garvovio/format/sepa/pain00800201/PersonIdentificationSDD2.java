/*
 * Holds a generic identification and writes it as an OthrId child; it is the innermost step below
 * PartySDD. The Parser accepts only OthrId in the parent's namespace and delegates to
 * GenericIdentificationSDD.Parser with that namespace. It stores the result in endChild and checks
 * index 0 as mandatory before returning. The parser-only constructor leaves othrId null until
 * endChild sets it.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSDD2 extends BaseElement
{
  /** Version-UID for serialization */
  private static final long          serialVersionUID = 1L;

  /** Sequence Order : 1 */
  private GenericIdentificationSDD othrId;

  /**
   * Constructor for the Parser
   */
  private PersonIdentificationSDD2()
  {
  }

  /**
   * Constructor for creating a new order
   */
  public PersonIdentificationSDD2(GenericIdentificationSDD othrId)
  {
    this.othrId = othrId;
  }

  /** getter methods */
  public GenericIdentificationSDD getOthrId()
  {
    return this.othrId;
  }

  /** operational methods */
  @Override
  public void printValue(XmlWriter out)
  {
    // othrId is dereferenced without a check, so it must be set before printing.
    othrId.printOut("OthrId", out);
  }

  public static class Parser extends ElementParser
  {
    private final PersonIdentificationSDD2 toReturn = new PersonIdentificationSDD2();
    private final String                   parentUri;

    public Parser(String parentUri)
    {
      super(0);
      this.parentUri = parentUri;
    }

    @Override
    protected ElementParser createChild(String uri,
                                        String localName,
                                        String qName) throws SAXException
    {
      if (parentUri.equals(uri))
      {
        if ("OthrId".equals(localName))
        {
          if (allowChild(0))
            return new GenericIdentificationSDD.Parser(uri);
        }
      }
      return null;
    }

    @Override
    protected void endChild(BaseElement child)
    {
      // The cast holds because OthrId is the only child createChild produces.
      toReturn.othrId = (GenericIdentificationSDD)child;
    }

    @Override
    protected BaseElement endElement() throws SAXException
    {
      checkLastMandatory(0);
      return toReturn;
    }

  }

}
