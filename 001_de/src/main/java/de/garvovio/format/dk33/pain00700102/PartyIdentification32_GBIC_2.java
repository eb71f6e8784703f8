package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Panda ref:  PartyIdentification32_GBIC_2, PartyIdentification32    
 */
@SuppressWarnings("all")
public class PartyIdentification32_GBIC_2 extends BaseElement
{
   /** Serial version UID */
   private static final long serialVersionUID = 1L;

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
    * Creates a new instance with the mandatory elements.
    */
   public PartyIdentification32_GBIC_2(Party6Choice_GBIC_2 id)
   {
      // Id is the only mandatory element, so this constructor fills everything that is required.
      this.id = id;
   }

   /**
    * default constructor
    */
   public PartyIdentification32_GBIC_2()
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
         // Id is first and mandatory, so it takes the single-argument form with position 0.
         if ("Id".equals(localName) && parser.allowChild(0))
         {
            return this.id = new Party6Choice_GBIC_2();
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
      // Passes 0, the position of Id, which is the last and only mandatory element.
      parser.checkLastMandatory(0);
   }

   /**
    * print value
    */
   @Override
   protected void printValue(XmlWriter writer)
   {
      writer.writeNamespacedElement(null, "Id", this.id);
   }
}
