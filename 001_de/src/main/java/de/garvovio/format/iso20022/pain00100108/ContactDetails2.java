/*
 * Holds up to seven optional contact fields of a party (name prefix, name, three phone numbers,
 * email, other) as a tree node that is filled while parsing XML and written back out. During
 * parsing, the parser calls createChild for each child tag. createChild creates the matching typed
 * value object, stores it in its field and returns it so the parser can fill it. printValue later
 * writes the same fields in the same fixed order, so the order in createChild, the positions
 * passed to allowChild and the write order must stay in step.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of elements used to indicate how to contact the party.
 */
public class ContactDetails2 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Specifies the terms used to formally address a person.
   */
  private NamePrefix1Code nmPrfx;

  /**
   * Name by which a party is known and which is usually used to identify that party.
   */
  private Max140Text nm;
  
  /**
   * telephone number of the contact person
   */
  private PhoneNumber phneNb;
  
  /**
   * mobile telephone number of the contact person
   */
  private PhoneNumber mobNb;

  /**
   * fax number of the contact person
   */
  private PhoneNumber faxNb;
  
  /**
   * email address of the contact person
   */
  private Max2048Text emailAdr;

  /**
   * other details
   */
  private Max35Text othr;

  public NamePrefix1Code getNmPrfx()
  {
    return nmPrfx;
  }

  public void setNmPrfx(NamePrefix1Code nmPrfx)
  {
    this.nmPrfx = nmPrfx;
  }

  public Max140Text getNm()
  {
    return nm;
  }

  public void setNm(Max140Text nm)
  {
    this.nm = nm;
  }

  public PhoneNumber getPhneNb()
  {
    return phneNb;
  }

  public void setPhneNb(PhoneNumber phneNb)
  {
    this.phneNb = phneNb;
  }

  public PhoneNumber getMobNb()
  {
    return mobNb;
  }

  public void setMobNb(PhoneNumber mobNb)
  {
    this.mobNb = mobNb;
  }

  public PhoneNumber getFaxNb()
  {
    return faxNb;
  }

  public void setFaxNb(PhoneNumber faxNb)
  {
    this.faxNb = faxNb;
  }

  public Max2048Text getEmailAdr()
  {
    return emailAdr;
  }

  public void setEmailAdr(Max2048Text emailAdr)
  {
    this.emailAdr = emailAdr;
  }

  public Max35Text getOthr()
  {
    return othr;
  }

  public void setOthr(Max35Text othr)
  {
    this.othr = othr;
  }

  /**
   * Leaves every field null until setters or createChild fill them.
   */
  public ContactDetails2()
  {
  }
  
  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException
  {
    // Children from any other namespace, and unknown local names, fall through to return null.
    if (ep.isParentUri(uri))
    {
      // allowChild gets the child's position: 0 for the first child, and (-1, n) for positions 1
      // to 6, numbered in the order printValue writes them. If a tag is accepted again, a new
      // object replaces the earlier one.
      if ("NmPrfx".equals(localName) && ep.allowChild(0))
      {
        nmPrfx = new NamePrefix1Code();
        return nmPrfx;
      }

      if ("Nm".equals(localName) && ep.allowChild(-1, 1))
      {
        nm = new Max140Text();
        return nm;
      }

      if ("PhneNb".equals(localName) && ep.allowChild(-1, 2))
      {
        phneNb = new PhoneNumber();
        return phneNb;
      }
      
      if ("MobNb".equals(localName) && ep.allowChild(-1, 3))
      {
        mobNb = new PhoneNumber();
        return mobNb;
      }
      
      if ("FaxNb".equals(localName) && ep.allowChild(-1, 4))
      {
        faxNb = new PhoneNumber();
        return faxNb;
      }
      
      if ("EmailAdr".equals(localName) && ep.allowChild(-1, 5))
      {
        emailAdr = new Max2048Text();
        return emailAdr;
      }
      
      if ("Othr".equals(localName) && ep.allowChild(-1, 6))
      {
        othr = new Max35Text();
        return othr;
      }
    }
    
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer)
  {
    // Writes in schema order whatever order the setters were called in; each field is passed even
    // when null, and writeElement decides what to emit for it.
    writer.writeElement(null, "NmPrfx", nmPrfx);
    writer.writeElement(null, "Nm", nm);
    writer.writeElement(null, "PhneNb", phneNb);
    writer.writeElement(null, "MobNb", mobNb);
    writer.writeElement(null, "FaxNb", faxNb);
    writer.writeElement(null, "EmailAdr", emailAdr);
    writer.writeElement(null, "Othr", othr);
  }
}
