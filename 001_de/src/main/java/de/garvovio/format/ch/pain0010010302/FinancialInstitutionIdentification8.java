package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Every child is optional here. There is no constructor for required fields and no endElement
 * check.
 */
public class FinancialInstitutionIdentification8
  extends BaseElement
{  

  private static final long serialVersionUID = 1L;
  private BICFIIdentifier bICFI;

  public BICFIIdentifier getBICFI() {
    return this.bICFI;
  }

  public void setBICFI(BICFIIdentifier value)
  {
    this.bICFI = value;
  }
  private ClearingSystemMemberIdentification2 clrSysMmbId;

  public ClearingSystemMemberIdentification2 getClrSysMmbId() {
    return this.clrSysMmbId;
  }

  public void setClrSysMmbId(ClearingSystemMemberIdentification2 value)
  {
    this.clrSysMmbId = value;
  }
  private Max140Text nm;

  public Max140Text getNm() {
    return this.nm;
  }

  public void setNm(Max140Text value)
  {
    this.nm = value;
  }
  private PostalAddress6 pstlAdr;

  public PostalAddress6 getPstlAdr() {
    return this.pstlAdr;
  }

  public void setPstlAdr(PostalAddress6 value)
  {
    this.pstlAdr = value;
  }
  private GenericFinancialIdentification1 othr;

  public GenericFinancialIdentification1 getOthr() {
    return this.othr;
  }

  public void setOthr(GenericFinancialIdentification1 value)
  {
    this.othr = value;
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String name, String uri) throws SAXException
  {
    if (parser.isParentUri(parentUri)) 
    {
      // BICFI passes slot 0 alone, while the later children pass -1 together with their position 1
      // to 4.
      if ("BICFI".equals(name) && parser.allowChild(0))
      {
        return this.bICFI = new BICFIIdentifier();
      }
      
      if ("ClrSysMmbId".equals(name) && parser.allowChild(-1, 1))
      {
        return this.clrSysMmbId = new ClearingSystemMemberIdentification2();
      }
      
      if ("Nm".equals(name) && parser.allowChild(-1, 2))
      {
        return this.nm = new Max140Text();
      }
      
      if ("PstlAdr".equals(name) && parser.allowChild(-1, 3))
      {
        return this.pstlAdr = new PostalAddress6();
      }
      
      if ("Othr".equals(name) && parser.allowChild(-1, 4))
      {
        return this.othr = new GenericFinancialIdentification1();
      }
    }

    return null;
  }

  /**
   * Writes the children in the same order createChild accepts them. Keep both lists in the same
   * sequence when adding a field.
   */
  @Override
  protected void printValue(XmlWriter out)
  {
    out.writeNamespacedElement(null, "BICFI" , this.bICFI);
    out.writeNamespacedElement(null, "ClrSysMmbId" , this.clrSysMmbId);
    out.writeNamespacedElement(null, "Nm" , this.nm);
    out.writeNamespacedElement(null, "PstlAdr" , this.pstlAdr);
    out.writeNamespacedElement(null, "Othr" , this.othr);
  }
}
