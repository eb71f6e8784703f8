package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Panda ref:  Party6Choice_GBIC_2, Party6Choice    
 */
@SuppressWarnings("all")
public class Party6Choice_GBIC_2 extends BaseElement
{
   /**
    * Identifies how to identify a party.
    */
   public static class Party6Choice_GBIC_2_C1 extends SingleElement
   {
      /** Serial version UID */
      private static final long serialVersionUID = 1L;

      /**
       * Additional identification done on the basis of supplementary data.
       * XML Tag: &lt;PrvtId&gt;
       * Panda ref: PersonIdentification5_GBIC_2;
       */
      public PersonIdentification5_GBIC_2 getPrvtId()
      {
         // The name "PrvtId" must stay equal to the one stored by fromPrvtId and by createChild,
         // or the value stored there is not read back here.
         return get(PersonIdentification5_GBIC_2.class, "PrvtId");
      }

      /**
       * Additional identification done on the basis of supplementary data.
       * XML Tag: &lt;PrvtId&gt;
       * Panda ref: PersonIdentification5_GBIC_2;
       */
      public static Party6Choice_GBIC_2_C1 fromPrvtId(PersonIdentification5_GBIC_2 value)
      {
         // Builds a choice that already holds its only alternative, so a writable instance needs
         // no parsing.
         return new Party6Choice_GBIC_2_C1("PrvtId", value);
      }

      /**
       * default constructor
       */
      public Party6Choice_GBIC_2_C1()
      {
      }

      protected Party6Choice_GBIC_2_C1(String elementName, BaseElement parent)
      {
         super(elementName, parent);
      }

      /**
       * Accepts only PrvtId in the parent's namespace. The outer createChild opens this choice
       * only when this returns true, so keep the tag list equal to the one in createChild below.
       */
      static boolean matches(ElementParser parser, String uri, String localName)
      {
         if (parser.isParentUri(uri)) if ("PrvtId".equals(localName)) return true;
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
            if ("PrvtId".equals(localName) && parser.allowChild(0))
            {
               return setElement(localName, new PersonIdentification5_GBIC_2());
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
         // Position 0 is the only alternative, so it is also the last mandatory position.
         parser.checkLastMandatory(0);
      }
   }

   /** Serial version UID */
   private static final long serialVersionUID = 1L;

   /**
    * The selected identification choice.
    */
   private Party6Choice_GBIC_2_C1 choice1;

   public Party6Choice_GBIC_2_C1 getChoice1()
   {
      return this.choice1;
   }

   /**
    * Creates a new instance with the mandatory elements.
    */
   public Party6Choice_GBIC_2(Party6Choice_GBIC_2_C1 choice1)
   {
      this.choice1 = choice1;
   }

   /**
    * default constructor
    */
   public Party6Choice_GBIC_2()
   {
   }

   /**
    * create child
    */
   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
   {
      if (Party6Choice_GBIC_2_C1.matches(parser, uri, localName) && parser.allowChild(0))
      {
         // Stores the new choice in choice1 before handing it back to the parser.
         return this.choice1 = new Party6Choice_GBIC_2_C1();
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
      // choice1 must be set before printing. The default constructor leaves it null, and then this
      // line throws NullPointerException. No tag is written for the choice itself, only what
      // choice1 prints.
      this.choice1.printValue(writer);
   }
}
