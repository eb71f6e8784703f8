package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Id is required and uses Max34Text, unlike the Max35Text Id of the other Generic*Identification1
 * types.
 */
public class GenericAccountIdentification1
  extends BaseElement
{  
  private static final long serialVersionUID = 1L;

  private Max34Text id;

  public Max34Text getId() {
    return this.id;
  }

  private AccountSchemeName1Choice schmeNm;

  public AccountSchemeName1Choice getSchmeNm() {
    return this.schmeNm;
  }

  public void setSchmeNm(AccountSchemeName1Choice schmeNm)
  {
    this.schmeNm = schmeNm;
  }
  private Max35Text issr;

  public Max35Text getIssr() {
    return this.issr;
  }

  public void setIssr(Max35Text issr)
  {
    this.issr = issr;
  }

  /**
   * Id has no setter, so this constructor is the only way to supply it outside parsing.
   */
  public GenericAccountIdentification1(Max34Text id)
  {
    this.id = id;
  }

  public GenericAccountIdentification1()
  {
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String name, String uri) throws SAXException
  {
    if (parser.isParentUri(parentUri)) 
    {
      // Id uses slot 0 and SchmeNm slot 1. Issr passes 0 plus its position 2.
      if ("Id".equals(name) && parser.allowChild(0))
      {
        return this.id = new Max34Text();
      }
      
      if ("SchmeNm".equals(name) && parser.allowChild(1))
      {
        return this.schmeNm = new AccountSchemeName1Choice();
      }
      
      if ("Issr".equals(name) && parser.allowChild(0, 2))
      {
        return this.issr = new Max35Text();
      }
    }

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Runs when the element closes, so the check for slot 0, where Id is read, happens after all
    // children are seen.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter out)
  {
    out.writeNamespacedElement(null, "Id" , this.id);
    out.writeNamespacedElement(null, "SchmeNm" , this.schmeNm);
    out.writeNamespacedElement(null, "Issr" , this.issr);
  }
}
