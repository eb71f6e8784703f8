/*
 * Describes a party by name, postal address, identification choice, country of residence and
 * contact details, all optional. Only the no-argument constructor exists, so each field is set by
 * its setter in code, or by createChild while parsing. createChild gives the five children
 * positions 0 to 4, the order in which printValue writes them. With no mandatory child there is no
 * endElement override, so nothing is checked when the element closes.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification272 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private Max140Text nm; // [0..1]
  
  public Max140Text getNm() {
    return nm;
  }

  public void setNm(Max140Text nm) {
    this.nm = nm;
  }

  private PostalAddress27 pstlAdr; // [0..1]
  
  public PostalAddress27 getPstlAdr() {
    return pstlAdr;
  }

  public void setPstlAdr(PostalAddress27 pstlAdr) {
    this.pstlAdr = pstlAdr;
  }

  private Party52Choice id; // [0..1]
  
  public Party52Choice getId() {
    return id;
  }

  public void setId(Party52Choice id) {
    this.id = id;
  }

  private CountryCode ctryOfRes; // [0..1]
  
  public CountryCode getCtryOfRes() {
    return ctryOfRes;
  }

  public void setCtryOfRes(CountryCode ctryOfRes) {
    this.ctryOfRes = ctryOfRes;
  }

  private Contact13 ctctDtls; // [0..1]
  
  public Contact13 getCtctDtls() {
    return ctctDtls;
  }

  public void setCtctDtls(Contact13 ctctDtls) {
    this.ctctDtls = ctctDtls;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Nm".equals(localName)) {
        if (parser.allowChild(0)) {
          return nm = new Max140Text();
        }
      } else if ("PstlAdr".equals(localName)) {
        // Every child after Nm uses the two-argument form with -1 first. That is the value the
        // other classes use when no [1..1] child comes earlier.
        if (parser.allowChild(-1, 1)) {
          return pstlAdr = new PostalAddress27();
        }
      } else if ("Id".equals(localName)) {
        // Id is a Party52Choice, whose content is either OrgId or PrvtId.
        if (parser.allowChild(-1, 2)) {
          return id = new Party52Choice();
        }
      } else if ("CtryOfRes".equals(localName)) {
        if (parser.allowChild(-1, 3)) {
          return ctryOfRes = new CountryCode();
        }
      } else if ("CtctDtls".equals(localName)) {
        if (parser.allowChild(-1, 4)) {
          return ctctDtls = new Contact13();
        }
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Nm", nm);
    writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
    writer.writeNamespacedElement(null, "Id", id);
    writer.writeNamespacedElement(null, "CtryOfRes", ctryOfRes);
    writer.writeNamespacedElement(null, "CtctDtls", ctctDtls);
  }
}
