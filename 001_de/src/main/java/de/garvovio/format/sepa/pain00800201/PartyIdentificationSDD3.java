/*
 * Holds a group-creditor name, written as a single Nm element and read back by a package-private
 * Parser. The parser reads Nm with a Max70Text parser and skips both PstlAdr and a tolerated Id.
 * It checks index 0 through checkLastMandatory before returning the instance. Because Parser has
 * no public modifier, only code in this package can create it.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * This class represents PartyIdentificationSDD3 as needed for the AGGA SDD order.
 */
public class PartyIdentificationSDD3 extends BaseElement
{
  /** Version-UID for serialization */
  private static final long serialVersionUID = 1L;

  /** Sequence Order : 1 */
  String      nm;                                                      // Group Creditor

  /** Constructor */
  private PartyIdentificationSDD3()
  {
    // used by the Parser only
  }

  /** Constructor for creating a new order   */
  public PartyIdentificationSDD3(String nm)
  {
    this.nm = nm;
  }


  @Override
  public void printValue(XmlWriter out)
  {
    // Nm is the only element written; the postal address and Id the parser meets are dropped.
    out.writeTextElement("Nm", nm);
  }

  /** getter methods */
  public String getNm()
  {
    return this.nm;
  }


  static class Parser extends ElementParser
  {
    PartyIdentificationSDD3 toReturn = new PartyIdentificationSDD3();
    final String            parentURI;
    public Parser(String parentURI)
    {
      super(0);
      this.parentURI = parentURI;
    }


    @Override
    protected ElementParser createChild(String uri,
                                        String localName,
                                        String qName) throws SAXException
    {
      // Nm uses index 0 and PstlAdr index 1, while Id is checked with 0 and 2; every other
      // element, in any namespace, returns null.
      if (parentURI.equals(uri))
      {
        if ("Nm".equals(localName))
        {
          if (allowChild(0))
            return new de.garvovio.format.sepa.Max70Text.Parser();
        }
        else if ("PstlAdr".equals(localName))
        {
          if (allowChild(1))
            return SkipElementType.parser;
        }
        else if ("Id".equals(localName))
        {
          if (allowChild(0,2))    // this should not be allowed--but it is tolerated and skipped
            return SkipElementType.parser;
        }
      }
      return null;
    }

    
    @Override
    protected void endChild(BaseElement child)
    {
      // Only a child finished at index 0 is stored as the name.
      if (currentChild == 0) toReturn.nm = ((de.garvovio.format.sepa.Max70Text)child).getValue();
    }


    @Override
    protected BaseElement endElement() throws SAXException
    {
      checkLastMandatory(0);
      return toReturn;
    }

  }
}
