/*
 * Holds a private identification and writes it as a PrvtId child, between PartyIdentificationSDD4
 * above and PersonIdentificationSDD2 below. Its Parser creates a PersonIdentificationSDD2.Parser
 * for PrvtId in the parent's namespace and stores the result in endChild. It calls
 * checkLastMandatory with index 0 before returning.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySDD extends BaseElement
{
  /** Version-UID for serialization */
  private static final long   serialVersionUID = 1L;

  /** Sequence Order : 1 */
  private PersonIdentificationSDD2 prvtId;

  /** Constructor for the Parser */
  private PartySDD()
  {
  }

  /** Constructor for creating a new order   */
  public PartySDD(PersonIdentificationSDD2 prvtId)
  {
    this.prvtId = prvtId;
  }

  /** getter methods */
  public PersonIdentificationSDD2 getPrvtId()
  {
    return this.prvtId;
  }

  /** operational methods */
  @Override
  public void printValue(XmlWriter out)
  {
    // prvtId is dereferenced without a check, so it must be set before printing.
    prvtId.printOut("PrvtId", out);
  }

  public static class Parser extends ElementParser
  {
    private final PartySDD toReturn = new PartySDD();
    private final String parentUri;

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
        if ("PrvtId".equals(localName))
        {
          if (allowChild(0))
            return new PersonIdentificationSDD2.Parser(uri);
        }
      }
      return null;
    }

    @Override
    protected void endChild(BaseElement child)
    {
      // The cast holds because PrvtId is the only child createChild produces.
      toReturn.prvtId = (PersonIdentificationSDD2)child;
    }

    @Override
    protected BaseElement endElement() throws SAXException
    {
      checkLastMandatory(0);
      return toReturn;
    }

  }

}
