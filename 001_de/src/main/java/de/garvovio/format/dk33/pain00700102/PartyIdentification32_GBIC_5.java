package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Panda ref:  PartyIdentification32_GBIC_5, PartyIdentification32    
 */
@SuppressWarnings("all")
public class PartyIdentification32_GBIC_5 extends BaseElement
{
   /** Serial version UID */
   private static final long serialVersionUID = 1L;

   /**
    * Name by which a party is known and which is usually used to identify that party.
    * XML Tag: &lt;Nm&gt;
    * Panda ref: Max140Text_GBIC; el.length = 140;
    */
   private Max140Text_GBIC nm;

   /**
    * Name by which a party is known and which is usually used to identify that party.
    * XML Tag: &lt;Nm&gt;
    * Panda ref: Max140Text_GBIC; el.length = 140;
    */
   public Max140Text_GBIC getNm()
   {
      return this.nm;
   }

   /**
    * Information that locates and identifies a specific address, as defined by postal services.
    * XML Tag: &lt;PstlAdr&gt;
    * Panda ref: PostalAddress6_GBIC;
    */
   private PostalAddress6_GBIC pstlAdr;

   /**
    * Information that locates and identifies a specific address, as defined by postal services.
    * XML Tag: &lt;PstlAdr&gt;
    * Panda ref: PostalAddress6_GBIC;
    */
   public PostalAddress6_GBIC getPstlAdr()
   {
      return this.pstlAdr;
   }

   /**
    * Information that locates and identifies a specific address, as defined by postal services.
    * XML Tag: &lt;PstlAdr&gt;
    * Panda ref: PostalAddress6_GBIC;
    */
   public void setPstlAdr(PostalAddress6_GBIC pstlAdr)
   {
      this.pstlAdr = pstlAdr;
   }

   /**
    * Unique and unambiguous way to identify an organisation or an individual person.
    * XML Tag: &lt;Id&gt;
    * Panda ref: Party6Choice_GBIC_3;
    */
   private Party6Choice_GBIC_3 id;

   /**
    * Unique and unambiguous way to identify an organisation or an individual person.
    * XML Tag: &lt;Id&gt;
    * Panda ref: Party6Choice_GBIC_3;
    */
   public Party6Choice_GBIC_3 getId()
   {
      return this.id;
   }

   /**
    * Unique and unambiguous way to identify an organisation or an individual person.
    * XML Tag: &lt;Id&gt;
    * Panda ref: Party6Choice_GBIC_3;
    */
   public void setId(Party6Choice_GBIC_3 id)
   {
      this.id = id;
   }

   /**
    * Creates a new instance with the mandatory elements.
    */
   public PartyIdentification32_GBIC_5(Max140Text_GBIC nm)
   {
      // Nm is the only mandatory element. It has no setter, so this constructor or parsing are the
      // only ways to fill it.
      this.nm = nm;
   }

   /**
    * default constructor
    */
   public PartyIdentification32_GBIC_5()
   {
   }

   /**
    * create child
    */
   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
   {
      if (parser.isParentUri(uri))
      {
         // Nm comes first and is mandatory, at position 0.
         if ("Nm".equals(localName) && parser.allowChild(0))
         {
            return this.nm = new Max140Text_GBIC();
         }
         else if ("PstlAdr".equals(localName) && parser.allowChild(1))
         {
            return this.pstlAdr = new PostalAddress6_GBIC();
         }
         else if ("Id".equals(localName) && parser.allowChild(0, 2))
         {
            return this.id = new Party6Choice_GBIC_3();
         }
      }
      return null;
   }

   /**
    * end element
    */
   @Override
   protected void endElement(ElementParser parser) throws SAXException
   {
      // 0 is the position of Nm, the last mandatory element. The optional PstlAdr and Id come
      // after it.
      parser.checkLastMandatory(0);
   }

   /**
    * print value
    */
   @Override
   protected void printValue(XmlWriter writer)
   {
      // The write order Nm, PstlAdr, Id matches positions 0, 1 and 2 given to allowChild.
      writer.writeNamespacedElement(null, "Nm", this.nm);
      writer.writeNamespacedElement(null, "PstlAdr", this.pstlAdr);
      writer.writeNamespacedElement(null, "Id", this.id);
   }
}
