/*
 * Holds a creditor name and writes it as a single Nm element. Its public Parser reads Nm through a
 * Max70Text parser and skips a PstlAdr child. It then checks index 0 through checkLastMandatory
 * before returning the filled instance, so the postal address read from a file is never kept.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * This class represents PartyIdentificationSDD2 as needed for the AGGA SDD order.
 */
public class PartyIdentificationSDD2 extends BaseElement
{
  /** Version-UID for serialization */
  private static final long serialVersionUID = 1L;

  /** Sequence Order : 1 */
  String            nm;                                                // Creditor

  /** Constructor */
  private PartyIdentificationSDD2()
  {
    // used by the Parser only
  }

  /** Constructor for creating a new order   */
  public PartyIdentificationSDD2(String nm)
  {
    this.nm = nm;
  }


  @Override
  public void printValue(XmlWriter out)
  {
    // Unlike PartyIdentificationSDD1, there is no null check, so the name is expected to be set
    // before printing.
    out.writeTextElement("Nm", nm);
  }


  public static class Parser extends ElementParser
  {
    PartyIdentificationSDD2 toReturn = new PartyIdentificationSDD2();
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
      // Index 0 is Nm and index 1 is the skipped postal address; endChild relies on the same
      // numbering.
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
      }
      return null;
    }

    
    @Override
    protected void endChild(BaseElement child)
    {
      // Only index 0 is stored, so the skipped PstlAdr result is never cast to Max70Text.
      if (currentChild == 0) toReturn.nm = ((de.garvovio.format.sepa.Max70Text)child).getValue();
    }


    @Override
    protected BaseElement endElement() throws SAXException
    {
      // Index 0, the name, is the child passed to checkLastMandatory.
      checkLastMandatory(0);
      return toReturn;
    }

  }
  /** getter methods */
  public String getNm()
  {
    return this.nm;
  }
}
