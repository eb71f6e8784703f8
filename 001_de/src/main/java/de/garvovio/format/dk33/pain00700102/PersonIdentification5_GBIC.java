package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Panda ref:  PersonIdentification5_GBIC, PersonIdentification5    
 */
@SuppressWarnings("all")
public class PersonIdentification5_GBIC extends BaseElement
{
   /** Serial version UID */
   private static final long serialVersionUID = 1L;

   /**
    * Date and place of birth of a person.
    * XML Tag: &lt;DtAndPlcOfBirth&gt;
    * Panda ref: DateAndPlaceOfBirth;
    */
   private DateAndPlaceOfBirth dtAndPlcOfBirth;

   /**
    * Date and place of birth of a person.
    * XML Tag: &lt;DtAndPlcOfBirth&gt;
    * Panda ref: DateAndPlaceOfBirth;
    */
   public DateAndPlaceOfBirth getDtAndPlcOfBirth()
   {
      return this.dtAndPlcOfBirth;
   }

   /**
    * Date and place of birth of a person.
    * XML Tag: &lt;DtAndPlcOfBirth&gt;
    * Panda ref: DateAndPlaceOfBirth;
    */
   public void setDtAndPlcOfBirth(DateAndPlaceOfBirth dtAndPlcOfBirth)
   {
      this.dtAndPlcOfBirth = dtAndPlcOfBirth;
   }

   /**
    * Unique identification of a person, eg, passport.
    * XML Tag: &lt;Othr&gt;
    * Panda ref: GenericPersonIdentification1;
    */
   private GenericPersonIdentification1 othr;

   /**
    * Unique identification of a person, eg, passport.
    * XML Tag: &lt;Othr&gt;
    * Panda ref: GenericPersonIdentification1;
    */
   public GenericPersonIdentification1 getOthr()
   {
      return this.othr;
   }

   /**
    * Unique identification of a person, eg, passport.
    * XML Tag: &lt;Othr&gt;
    * Panda ref: GenericPersonIdentification1;
    */
   public void setOthr(GenericPersonIdentification1 othr)
   {
      this.othr = othr;
   }

   /**
    * create child
    */
   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
   {
      if (parser.isParentUri(uri))
      {
         // DtAndPlcOfBirth is the first element, at position 0.
         if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0))
         {
            return this.dtAndPlcOfBirth = new DateAndPlaceOfBirth();
         }
         else if ("Othr".equals(localName) && parser.allowChild(-1, 1))
         {
            return this.othr = new GenericPersonIdentification1();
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
      // The write order DtAndPlcOfBirth, Othr matches positions 0 and 1 given to allowChild. Null
      // fields are handed to the writer unchanged.
      writer.writeNamespacedElement(null, "DtAndPlcOfBirth", this.dtAndPlcOfBirth);
      writer.writeNamespacedElement(null, "Othr", this.othr);
   }
}
