/*
 * Group header for a reversal message, made up of a message id, creation time, transaction count,
 * control sum, optional group-reversal flag, initiating party and optional creditor agent.
 * createChild maps each tag to its field and to a position from 0 (MsgId) to 6 (CdtrAgt).
 * endElement asks the parser to check mandatory index 5, and printValue writes all seven fields in
 * the same order. The constructor takes the five required parts, and only the two optional ones
 * have setters. MsgId uses MessageIdText, which adds a character pattern on top of Max35Text.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class GroupHeader88_SDD_Reversal extends BaseElement {
   
   private static final long serialVersionUID = 1L;

   /**
    * The pattern is checked only when parsing closes MsgId, through the parser's checkPattern.
    */
   public static class MessageIdText extends Max35Text {

      private static final long serialVersionUID = 1L;

      public MessageIdText(String value) {
         super(value);
      }

      public MessageIdText() {
         super();
      }

      /**
       * Allows 1 to 35 letters, digits, spaces and the punctuation + ? / - : ( ) . , ' characters.
       * MSG-001 A matches, while MSG_001 fails on the underscore.
       */
      private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");

      @Override
      protected void endElement(ElementParser parser) throws SAXException {
         super.endElement(parser);
         ((TextValue.TextParser) parser).checkPattern(PATTERN);
      }

   }

   private MessageIdText msgId;
   private ISODateTime creDtTm;
   private Max15NumericText nbOfTxs;
   private DecimalNumber ctrlSum;
   /**
    * This field is optional and stays null unless it is parsed or set with setGrpRvsl.
    */
   private TrueFalseIndicator grpRvsl;
   private PartyIdentification135_SDD_Reversal initgPty;
   private BranchAndFinancialInstitutionIdentification6_SDD_Reversal cdtrAgt;

   public MessageIdText getMsgId() {
      return msgId;
   }

   public ISODateTime getCreDtTm() {
      return creDtTm;
   }

   public Max15NumericText getNbOfTxs() {
      return nbOfTxs;
   }

   public DecimalNumber getCtrlSum() {
      return ctrlSum;
   }

   public TrueFalseIndicator getGrpRvsl() {
      return grpRvsl;
   }

   public void setGrpRvsl(TrueFalseIndicator grpRvslParam) {
      grpRvsl = grpRvslParam;
   }

   public PartyIdentification135_SDD_Reversal getInitgPty() {
      return initgPty;
   }

   public BranchAndFinancialInstitutionIdentification6_SDD_Reversal getCdtrAgt() {
      return cdtrAgt;
   }

   public void setCdtrAgt(BranchAndFinancialInstitutionIdentification6_SDD_Reversal cdtrAgtParam) {
      cdtrAgt = cdtrAgtParam;
   }

   public GroupHeader88_SDD_Reversal(MessageIdText msgIdParam, ISODateTime creDtTmParam, Max15NumericText nbOfTxsParam, DecimalNumber ctrlSumParam, PartyIdentification135_SDD_Reversal initgPtyParam) {
      msgId = msgIdParam;
      creDtTm = creDtTmParam;
      nbOfTxs = nbOfTxsParam;
      ctrlSum = ctrlSumParam;
      initgPty = initgPtyParam;
   }

   public GroupHeader88_SDD_Reversal() {
      super();
   }

   @Override
   protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
         throws SAXException {
        if (parser.isParentUri(uri) && "MsgId".equals(localName) && parser.allowChild(0)) {
           return msgId = new MessageIdText();
        }
        if (parser.isParentUri(uri) && "CreDtTm".equals(localName) && parser.allowChild(1)) {
           return creDtTm = new ISODateTime();
        }
        if (parser.isParentUri(uri) && "NbOfTxs".equals(localName) && parser.allowChild(2)) {
           return nbOfTxs = new Max15NumericText();
        }
        if (parser.isParentUri(uri) && "CtrlSum".equals(localName) && parser.allowChild(3)) {
           return ctrlSum = new DecimalNumber();
        }
        if (parser.isParentUri(uri) && "GrpRvsl".equals(localName) && parser.allowChild(4)) {
           return grpRvsl = new TrueFalseIndicator();
        }
        // InitgPty gives two positions, 3 for CtrlSum and its own 5, because the optional GrpRvsl
        // at 4 may lie between them.
        if (parser.isParentUri(uri) && "InitgPty".equals(localName) && parser.allowChild(3, 5)) {
           return initgPty = new PartyIdentification135_SDD_Reversal();
        }
        if (parser.isParentUri(uri) && "CdtrAgt".equals(localName) && parser.allowChild(6)) {
           return cdtrAgt = new BranchAndFinancialInstitutionIdentification6_SDD_Reversal();
        }
        return null;
     }

   @Override
   protected void endElement(ElementParser parser) throws SAXException {
      // Index 5 is InitgPty, the last child the constructor also requires; CdtrAgt at 6 may be
      // absent.
      parser.checkLastMandatory(5);
   }

   @Override
   protected void printValue(XmlWriter w) {
      w.writeNamespacedElement(null, "MsgId" ,msgId);
      w.writeNamespacedElement(null, "CreDtTm" ,creDtTm);
      w.writeNamespacedElement(null, "NbOfTxs" ,nbOfTxs);
      w.writeNamespacedElement(null, "CtrlSum" ,ctrlSum);
      w.writeNamespacedElement(null, "GrpRvsl" ,grpRvsl);
      w.writeNamespacedElement(null, "InitgPty" ,initgPty);
      w.writeNamespacedElement(null, "CdtrAgt" ,cdtrAgt);
   }

}
