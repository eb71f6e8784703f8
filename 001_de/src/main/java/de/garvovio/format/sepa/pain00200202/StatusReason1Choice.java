/*
 * A reason choice whose content is either a Cd code or a Prtry proprietary reason. The outer
 * element's createChild uses the nested holder's matches test, then creates an empty
 * StatusReason1Choice_C1. That holder builds the concrete TransactionRejectReason2Code or
 * RestrictedProprietaryReasonSEPA and stores it with setElement under the element name. printValue
 * delegates straight to the holder, so the chosen child is written without an intermediate tag.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class StatusReason1Choice
  extends NamespacedElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Holds one alternative keyed by its local name; fromCd and fromPrtry build it for writing, and
   * the getters read back the entry stored under that name.
   */
  public static class StatusReason1Choice_C1
    extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    protected StatusReason1Choice_C1(String localName, BaseElement e)
    {
      super(localName, e);
    }
    public TransactionRejectReason2Code getCd()
    {
      return get(TransactionRejectReason2Code.class, "Cd");
    }
    public static StatusReason1Choice_C1 fromCd(TransactionRejectReason2Code e)
    {
      return new StatusReason1Choice_C1("Cd", e);
    }

    public RestrictedProprietaryReasonSEPA getPrtry()
    {
      return get(RestrictedProprietaryReasonSEPA.class, "Prtry");
    }
    public static StatusReason1Choice_C1 fromPrtry(RestrictedProprietaryReasonSEPA e)
    {
      return new StatusReason1Choice_C1("Prtry", e);
    }

    public StatusReason1Choice_C1()
    {
    }
    static boolean matches(ElementParser parser, String namespaceUri, String localName)
    {
      if (parser.isParentUri(namespaceUri))
      {
        if ("Cd".equals(localName)) return true;
        if ("Prtry".equals(localName)) return true;
      }
      return false;
    }
    /**
     * Both branches pass the same argument to allowChild. A refused or unknown child yields null
     * and does not call setElement, so the stored alternative stays unchanged.
     */
    @Override
    protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String qName)
            throws SAXException
    {
      if (p.isParentUri(namespaceUri))
      {
        if ("Cd".equals(localName))
        {
          if (!p.allowChild(0)) return null;
          return setElement(localName, new TransactionRejectReason2Code());
        }
        if ("Prtry".equals(localName))
        {
          if (!p.allowChild(0)) return null;
          return setElement(localName, new RestrictedProprietaryReasonSEPA());
        }
      }
      return null;
    }
    @Override
    protected void endElement(ElementParser p) throws SAXException
    {
      p.checkLastMandatory(0);
    }
  }
  @Override
  public String name()
  {
    return "StatusReason1Choice";
  }
  @Override
  protected void addNamespaceDecls(XmlWriter w)
  {
  }

  private StatusReason1Choice_C1 choice1;

    public StatusReason1Choice_C1 getChoice1()
  {
    return this.choice1;
  }

  public StatusReason1Choice(StatusReason1Choice_C1 choice1)
  {
      this.choice1 = choice1;
  }
  public StatusReason1Choice()
  {
  }
  @Override
  protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String qName)
          throws SAXException
  {
        // matches accepts only Cd or Prtry in the parent's namespace, so any other name falls
        // through to null.
        if (StatusReason1Choice_C1.matches(p, namespaceUri, localName))
    {
      
      if (!p.allowChild(0)) return null;
      this.choice1 = new StatusReason1Choice_C1();
      return this.choice1;
    }

    return null;
  }
  @Override
  protected void endElement(ElementParser p) throws SAXException
  {
    p.checkLastMandatory(0);
  }
  @Override
  protected void printValue(XmlWriter w)
  {
    // A holder must exist before writing; with choice1 still null this call throws
    // NullPointerException.
    this.choice1.printValue(w);
  }
}
