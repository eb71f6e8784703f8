/*
 * A choice element whose content is either an unstructured Ustrd text or a structured Strd block.
 * The outer element creates an empty nested C1 holder whenever a matching child name arrives. That
 * holder's own createChild builds the concrete Max140Text or StructuredRemittanceInformationSEPA
 * and stores it through setElement under the element name. When writing, the outer element prints
 * only the holder's content, so no extra tag appears between them.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RemittanceInformationSEPAChoice
  extends NamespacedElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Holds one of the two alternatives, keyed by its local name; the static from methods build it
   * with content already set, while the no-argument constructor leaves it empty for parsing.
   */
  public static class RemittanceInformationSEPAChoice_C1
    extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    protected RemittanceInformationSEPAChoice_C1(String localName, BaseElement e)
    {
      super(localName, e);
    }
    public Max140Text getUstrd()
    {
      return get(Max140Text.class, "Ustrd");
    }
    public static RemittanceInformationSEPAChoice_C1 fromUstrd(Max140Text e)
    {
      return new RemittanceInformationSEPAChoice_C1("Ustrd", e);
    }

    public StructuredRemittanceInformationSEPA getStrd()
    {
      return get(StructuredRemittanceInformationSEPA.class, "Strd");
    }
    public static RemittanceInformationSEPAChoice_C1 fromStrd(StructuredRemittanceInformationSEPA e)
    {
      return new RemittanceInformationSEPAChoice_C1("Strd", e);
    }

    public RemittanceInformationSEPAChoice_C1()
    {
    }
    /**
     * Lets the outer createChild decide before any object is created; the name test applies only
     * when the namespace is accepted as the parent's.
     */
    static boolean matches(ElementParser parser, String namespaceUri, String localName)
    {
      if (parser.isParentUri(namespaceUri))
      {
        if ("Ustrd".equals(localName)) return true;
        if ("Strd".equals(localName)) return true;
      }
      return false;
    }
    @Override
    protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String qName)
            throws SAXException
    {
      if (p.isParentUri(namespaceUri))
      {
        if ("Ustrd".equals(localName))
        {
          if (!p.allowChild(0)) return null;
          return setElement(localName, new Max140Text());
        }
        if ("Strd".equals(localName))
        {
          if (!p.allowChild(0)) return null;
          return setElement(localName, new StructuredRemittanceInformationSEPA());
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
    return "RemittanceInformationSEPAChoice";
  }
  @Override
  protected void addNamespaceDecls(XmlWriter w)
  {
  }

  private RemittanceInformationSEPAChoice_C1 choice1;

    public RemittanceInformationSEPAChoice_C1 getChoice1()
  {
    return this.choice1;
  }

  public RemittanceInformationSEPAChoice(RemittanceInformationSEPAChoice_C1 choice1)
  {
      this.choice1 = choice1;
  }
  public RemittanceInformationSEPAChoice()
  {
  }
  @Override
  protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String qName)
          throws SAXException
  {
        if (RemittanceInformationSEPAChoice_C1.matches(p, namespaceUri, localName))
    {
      
      if (!p.allowChild(0)) return null;
      // Each matching child replaces the previous holder, so only the last one read survives.
      this.choice1 = new RemittanceInformationSEPAChoice_C1();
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
    // choice1 must be set before writing, either by parsing or by the constructor; a null holder
    // here throws NullPointerException.
    this.choice1.printValue(w);
  }
}
