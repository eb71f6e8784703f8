package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Panda ref:  Party6Choice_GBIC_3, Party6Choice    
 */
@SuppressWarnings("all")
public class Party6Choice_GBIC_3 extends BaseElement
{
   /**
    * Identifies how to identify a party.
    */
   public static class Party6Choice_GBIC_3_C1 extends SingleElement
   {
      /** Serial version UID */
      private static final long serialVersionUID = 1L;

      /**
       * Unique and unambiguous way to identify an organisation.
       * XML Tag: &lt;OrgId&gt;
       * Panda ref: OrganisationIdentification4_GBIC;
       */
      public OrganisationIdentification4_GBIC getOrgId()
      {
         // The name "OrgId" must stay equal to the one stored by fromOrgId and by createChild, or
         // the stored value is not read back here.
         return get(OrganisationIdentification4_GBIC.class, "OrgId");
      }

      /**
       * Unique and unambiguous way to identify an organisation.
       * XML Tag: &lt;OrgId&gt;
       * Panda ref: OrganisationIdentification4_GBIC;
       */
      public static Party6Choice_GBIC_3_C1 fromOrgId(OrganisationIdentification4_GBIC value)
      {
         // Builds a choice holding the OrgId alternative, so a writable instance needs no parsing.
         return new Party6Choice_GBIC_3_C1("OrgId", value);
      }

      /**
       * Unique and unambiguous identification of a person, eg, a passport.
       * XML Tag: &lt;PrvtId&gt;
       * Panda ref: PersonIdentification5_GBIC;
       */
      public PersonIdentification5_GBIC getPrvtId()
      {
         // The name "PrvtId" must stay equal to the one stored by fromPrvtId and by createChild.
         return get(PersonIdentification5_GBIC.class, "PrvtId");
      }

      /**
       * Unique and unambiguous identification of a person, eg, a passport.
       * XML Tag: &lt;PrvtId&gt;
       * Panda ref: PersonIdentification5_GBIC;
       */
      public static Party6Choice_GBIC_3_C1 fromPrvtId(PersonIdentification5_GBIC value)
      {
         return new Party6Choice_GBIC_3_C1("PrvtId", value);
      }

      /**
       * default constructor
       */
      public Party6Choice_GBIC_3_C1()
      {
      }

      protected Party6Choice_GBIC_3_C1(String elementName, BaseElement parent)
      {
         super(elementName, parent);
      }

      /**
       * The namespace is tested once, then either alternative tag opens the choice. Keep this list
       * equal to the tags in createChild below, since the outer createChild relies on it.
       */
      static boolean matches(ElementParser parser, String uri, String localName)
      {
         if (!parser.isParentUri(uri)) return false;
         if ("OrgId".equals(localName)) return true;
         if ("PrvtId".equals(localName)) return true;
         return false;
      }

      /**
       * is subsequence
       */
      @Override
      protected boolean isSubSequence()
      {
         return true;
      }

      /**
       * create child
       */
      @Override
      protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
      {
         if (parser.isParentUri(uri))
         {
            // Both alternatives pass position 0 because they fill the same slot of the choice.
            if ("OrgId".equals(localName) && parser.allowChild(0))
            {
               return setElement(localName, new OrganisationIdentification4_GBIC());
            }
            else if ("PrvtId".equals(localName) && parser.allowChild(0))
            {
               return setElement(localName, new PersonIdentification5_GBIC());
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
         // Position 0 is the single slot the alternatives share, so it is also the last mandatory
         // one.
         parser.checkLastMandatory(0);
      }
   }

   /** Serial version UID */
   private static final long serialVersionUID = 1L;

   /**
    * The selected identification choice.
    */
   private Party6Choice_GBIC_3_C1 choice1;

   public Party6Choice_GBIC_3_C1 getChoice1()
   {
      return this.choice1;
   }

   /**
    * Creates a new instance with the mandatory elements.
    */
   public Party6Choice_GBIC_3(Party6Choice_GBIC_3_C1 choice1)
   {
      this.choice1 = choice1;
   }

   /**
    * default constructor
    */
   public Party6Choice_GBIC_3()
   {
   }

   /**
    * create child
    */
   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
   {
      if (Party6Choice_GBIC_3_C1.matches(parser, uri, localName) && parser.allowChild(0))
      {
         // Stores the new choice in choice1 before handing it back to the parser.
         return this.choice1 = new Party6Choice_GBIC_3_C1();
      }
      return null;
   }

   /**
    * end element
    */
   @Override
   protected void endElement(ElementParser parser) throws SAXException
   {
      parser.checkLastMandatory(0);
   }

   /**
    * print value
    */
   @Override
   protected void printValue(XmlWriter writer)
   {
      // choice1 must be set before printing: with the default constructor it stays null and this
      // line throws NullPointerException. Nothing is written for the choice itself.
      this.choice1.printValue(writer);
   }
}
