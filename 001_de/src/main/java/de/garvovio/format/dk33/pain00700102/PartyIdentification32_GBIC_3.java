package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Panda ref:  PartyIdentification32_GBIC_3, PartyIdentification32    
 */
@SuppressWarnings("all")
public class PartyIdentification32_GBIC_3 extends BaseElement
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
    * Name by which a party is known and which is usually used to identify that party.
    * XML Tag: &lt;Nm&gt;
    * Panda ref: Max140Text_GBIC; el.length = 140;
    */
   public void setNm(Max140Text_GBIC nm)
   {
      this.nm = nm;
   }

   /**
    * Unique and unambiguous way to identify an organisation or an individual person.
    * XML Tag: &lt;Id&gt;
    * Panda ref: Party6Choice_GBIC_2;
    */
   private Party6Choice_GBIC_2 id;

   /**
    * Unique and unambiguous way to identify an organisation or an individual person.
    * XML Tag: &lt;Id&gt;
    * Panda ref: Party6Choice_GBIC_2;
    */
   public Party6Choice_GBIC_2 getId()
   {
      return this.id;
   }

   /**
    * Unique and unambiguous way to identify an organisation or an individual person.
    * XML Tag: &lt;Id&gt;
    * Panda ref: Party6Choice_GBIC_2;
    */
   public void setId(Party6Choice_GBIC_2 id)
   {
      this.id = id;
   }

   /**
    * create child
    */
   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
   {
      if (parser.isParentUri(uri))
      {
         // Nm is the first element, so it takes position 0.
         if ("Nm".equals(localName) && parser.allowChild(0))
         {
            return this.nm = new Max140Text_GBIC();
         }
         else if ("Id".equals(localName) && parser.allowChild(-1, 1))
         {
            return this.id = new Party6Choice_GBIC_2();
         }
      }
      return null;
   }

   /**
    * print value
    */
   @Override
   protected void printValue(XmlWriter writer)
   {
      // The write order Nm, Id matches positions 0 and 1 given to allowChild. Keep the two in
      // step. Null fields are handed to the writer unchanged.
      writer.writeNamespacedElement(null, "Nm", this.nm);
      writer.writeNamespacedElement(null, "Id", this.id);
   }
}
