/*
 * Models a status report group header: a message id, a creation timestamp, and a choice of either
 * a creditor agent or a debtor agent. The outer createChild takes MsgId and CreDtTm at slots 0 and
 * 1. It hands any CdtrAgt or DbtrAgt tag to a new GroupHeaderSEPA_C1 at slot 2, which stores the
 * agent under the tag name it saw. On output, MsgId and CreDtTm are written as elements and the
 * choice prints its own content, with no wrapper element.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

/**
 * Set of characteristics shared by all individual transactions included in the status report message.
 *
 */
public class GroupHeaderSEPA extends NamespacedElement {
   private static final long serialVersionUID = 1L;

   /**
    * Point to point reference, as assigned by the original sending party, to unambiguously identify the message.
    */
   private RestrictedIdentification1 msgId;

   /**
    * Date and time at which the message was created.
    */
   private ISODateTime creDtTm;

   /**
    * {@link GroupHeaderSEPA_C1}.
    */
   private GroupHeaderSEPA_C1 choice1;

   /**
    * {@link BranchAndFinancialInstitutionIdentificationSEPA1} .<br>
    * {@link GroupHeaderSEPA}.choice1.
    *
    */
   public static class GroupHeaderSEPA_C1 extends SingleElement {
      private static final long serialVersionUID = 1L;

      /**
       * Text is the tag name the element is stored under, and it is the same name the getters pass
       * to get.
       */
      protected GroupHeaderSEPA_C1(final String text, final BaseElement element) {
         super(text, element);
      }

      public BranchAndFinancialInstitutionIdentificationSEPA1 getCdtrAgt() {
         return get(BranchAndFinancialInstitutionIdentificationSEPA1.class,
               "CdtrAgt");
      }

      /**
       * Creates the choice holding the creditor agent.
       */
      public static GroupHeaderSEPA_C1 fromCdtrAgt(final BranchAndFinancialInstitutionIdentificationSEPA1 element) {
         // "CdtrAgt" here must equal the string getCdtrAgt passes to get; fromDbtrAgt likewise
         // pairs with getDbtrAgt.
         return new GroupHeaderSEPA_C1("CdtrAgt", element);
      }

      public BranchAndFinancialInstitutionIdentificationSEPA1 getDbtrAgt() {
         return get(BranchAndFinancialInstitutionIdentificationSEPA1.class,
               "DbtrAgt");
      }

      /**
       * Creates the choice holding the debtor agent.
       */
      public static GroupHeaderSEPA_C1 fromDbtrAgt(final BranchAndFinancialInstitutionIdentificationSEPA1 element) {
         return new GroupHeaderSEPA_C1("DbtrAgt", element);
      }

      public GroupHeaderSEPA_C1() {
      }

      /**
       * Static test the outer createChild calls before any choice instance exists. It returns true
       * only for CdtrAgt or DbtrAgt in the parent's namespace. Example: "DbtrAgt" with a matching
       * URI gives true, and "MsgId" gives false.
       */
      static boolean matches(final ElementParser parser, final String uri, final String localName) {
         if (parser.isParentUri(uri))
            if ("CdtrAgt".equals(localName)) {
               return true;
            } else if ("DbtrAgt".equals(localName)) {
               return true;
            }
         return false;
      }

      @Override
      protected BaseElement createChild(final ElementParser parser, final String uri, final String localName,
            final String qName)
            throws org.xml.sax.SAXException {
         // Both branches create the same agent type and store it with setElement under localName,
         // so the tag seen decides which getter finds it. Both use slot 0, because CdtrAgt and
         // DbtrAgt are alternatives.
         if (parser.isParentUri(uri)) {
            if ("CdtrAgt".equals(localName) && parser.allowChild(0)) {
               return this.setElement(localName, new BranchAndFinancialInstitutionIdentificationSEPA1());
            } else if ("DbtrAgt".equals(localName) && parser.allowChild(-1, 0)) {
               return this.setElement(localName, new BranchAndFinancialInstitutionIdentificationSEPA1());
            }
         }
         return null;
      }
   }

   @Override
   public String name() {
      return "GroupHeaderSEPA";
   }

   @Override
   protected void addNamespaceDecls(XmlWriter writer) {
      // No namespaces.
   }

   public RestrictedIdentification1 getMsgId() {
      return msgId;
   }

   public ISODateTime getCreDtTm() {
      return creDtTm;
   }

   public GroupHeaderSEPA_C1 getChoice1() {
      return choice1;
   }

   public GroupHeaderSEPA(final RestrictedIdentification1 msgId, final ISODateTime creDtTm,
         final GroupHeaderSEPA_C1 choice1) {
      this.msgId = msgId;
      this.creDtTm = creDtTm;
      this.choice1 = choice1;
   }

   public GroupHeaderSEPA() {
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws org.xml.sax.SAXException {
      if (parser.isParentUri(uri)) {
         if ("MsgId".equals(localName) && parser.allowChild(0)) {
            return this.msgId = new RestrictedIdentification1();
         } else if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
            return this.creDtTm = new ISODateTime();
         }
      }
      // This check sits outside the isParentUri block because matches does its own URI test. Each
      // match creates a fresh choice and stores it in choice1.
      if (GroupHeaderSEPA_C1.matches(parser, uri, localName) && parser.allowChild(2)) {
         return this.choice1 = new GroupHeaderSEPA_C1();
      }
      return null;
   }

   @Override
   protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
      // Passes 2, the slot of the choice and the last of the three children.
      parser.checkLastMandatory(2);
   }

   @Override
   protected void printValue(XmlWriter writer) {
      writer.writeNamespacedElement(null, "MsgId", this.msgId);
      writer.writeNamespacedElement(null, "CreDtTm", this.creDtTm);
      // choice1 must be set before printing, because its printValue is called directly; a null
      // choice throws a NullPointerException.
      this.choice1.printValue(writer);
   }
}
