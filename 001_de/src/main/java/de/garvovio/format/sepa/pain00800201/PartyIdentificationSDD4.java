/*
 * Wraps a PartySDD written under an Id element, forming the outer step of the chain
 * PartyIdentificationSDD4, PartySDD, PersonIdentificationSDD2. The Parser accepts only Id in the
 * parent's namespace and passes that same namespace down to PartySDD.Parser. It stores the result
 * and checks index 0 as mandatory.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSDD4 extends BaseElement {
  /** Version-UID for serialization */
  private static final long serialVersionUID = 1L;

  /** Sequence Order : 1 */
  private PartySDD       id;

  private PartyIdentificationSDD4()
  {
  }

  public PartyIdentificationSDD4(PartySDD id) {
    this.id = id;
  }

  @Override
  public void printValue(XmlWriter out) {
    // id is dereferenced directly, so an instance built with null cannot be printed.
    id.printOut("Id", out);
  }

  /** getter methods */
  public PartySDD getId()
  {
    return this.id;
  }

  public static class Parser extends ElementParser {
    PartyIdentificationSDD4 toReturn = new PartyIdentificationSDD4();
    private final String parentUri;
    public Parser(String parentUri) {
      super(0);
      this.parentUri = parentUri;
    }

    @Override
    protected ElementParser createChild(String uri,
                                        String localName,
                                        String qName) throws SAXException {
      if (parentUri.equals(uri)) {
        if ("Id".equals(localName)) {
          if (allowChild(0)) {
            return new PartySDD.Parser(uri);
          }
        }
      }
      return null;
    }

    @Override
    protected void endChild(BaseElement child) {
      // The cast needs no index test, because Id is the only child this parser creates.
      toReturn.id = (PartySDD) child;
    }

    @Override
    protected BaseElement endElement() throws SAXException {
      checkLastMandatory(0);
      return toReturn;
    }

  }
}
