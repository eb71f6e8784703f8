/*
 * Element with three children, Id, Nm and PstlAdr, each set through its setter or created by
 * createChild during parsing; printValue writes them in that order. Only the implicit no-argument
 * constructor exists, and unlike its sibling classes it has no endElement override, so no
 * checkLastMandatory call is made for it.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchData2 extends BaseElement
{
  private static final long serialVersionUID = 1L;
  
  private Max35Text id;
  
  public Max35Text getId()
  {
    return id;
  }

  public void setId(Max35Text id)
  {
    this.id=id;
  }

  private Max140Text nm;
  
  public Max140Text getNm()
  {
    return nm;
  }

  public void setNm(Max140Text nm)
  {
    this.nm=nm;
  }

  private PostalAddress6 pstlAdr;
  
  public PostalAddress6 getPstlAdr()
  {
    return pstlAdr;
  }

  public void setPstlAdr(PostalAddress6 pstlAdr)
  {
    this.pstlAdr=pstlAdr;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if (parser.isParentUri(uri)) {
      if ("Id".equals(localName) && parser.allowChild(0)) {
        return (id=new Max35Text());
      }
      // Nm and PstlAdr pass -1 as the first number with their ordinals 1 and 2, whereas Id passes
      // only 0.
      if ("Nm".equals(localName) && parser.allowChild(-1,1)) {
        return (nm=new Max140Text());
      }
      if ("PstlAdr".equals(localName) && parser.allowChild(-1,2)) {
        return (pstlAdr=new PostalAddress6());
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter out)
  {
    out.writeNamespacedElement(null,"Id",id);
    out.writeNamespacedElement(null,"Nm",nm);
    out.writeNamespacedElement(null,"PstlAdr",pstlAdr);
  }
}
