package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Panda ref:  PaymentTransactionInformation28_GBIC, PaymentTransactionInformation28    
 */
@SuppressWarnings("all")
public class PaymentTransactionInformation28_GBIC extends BaseElement
{
   /** Serial version UID */
   private static final long serialVersionUID = 1L;

   /**
    * Unique identification, as assigned byt an instructing party for an instructed party, to unambiguously identify the reversal item.
    * XML Tag: &lt;RvslId&gt;
    * Panda ref: Max35Text;
    */
   private Max35Text rvslId;

   /**
    * Unique identification, as assigned byt an instructing party for an instructed party, to unambiguously identify the reversal item.
    * XML Tag: &lt;RvslId&gt;
    * Panda ref: Max35Text;
    */
   public Max35Text getRvslId()
   {
      return this.rvslId;
   }

   /**
    * Unique identification, as assigned byt an instructing party for an instructed party, to unambiguously identify the reversal item.
    * XML Tag: &lt;RvslId&gt;
    * Panda ref: Max35Text;
    */
   public void setRvslId(Max35Text rvslId)
   {
      this.rvslId = rvslId;
   }

   /**
    * Unique identification, as assigned byt an instructing party for an instructed party, to unambiguously identify the instruction.
    * XML Tag: &lt;OrgnlInstrId&gt;
    * Panda ref: Max35Text;
    */
   private Max35Text orgnlInstrId;

   /**
    * Unique identification, as assigned byt an instructing party for an instructed party, to unambiguously identify the instruction.
    * XML Tag: &lt;OrgnlInstrId&gt;
    * Panda ref: Max35Text;
    */
   public Max35Text getOrgnlInstrId()
   {
      return this.orgnlInstrId;
   }

   /**
    * Unique identification, as assigned byt an instructing party for an instructed party, to unambiguously identify the instruction.
    * XML Tag: &lt;OrgnlInstrId&gt;
    * Panda ref: Max35Text;
    */
   public void setOrgnlInstrId(Max35Text orgnlInstrId)
   {
      this.orgnlInstrId = orgnlInstrId;
   }

   /**
    * Unique identification, as assigned byt an instructing party for an instructed party, to unambiguously identify the instruction.
    * XML Tag: &lt;OrgnlEndToEndId&gt;
    * Panda ref: Max35Text;
    */
   private Max35Text orgnlEndToEndId;

   /**
    * Unique identification, as assigned byt an instructing party for an instructed party, to unambiguously identify the instruction.
    * XML Tag: &lt;OrgnlEndToEndId&gt;
    * Panda ref: Max35Text;
    */
   public Max35Text getOrgnlEndToEndId()
   {
      // OrgnlEndToEndId has no setter. It is filled only by the constructor or by parsing.
      return this.orgnlEndToEndId;
   }

   /**
    * Amount of money ordered by the Debtor in the original instruction.
    * XML Tag: &lt;OrgnlInstdAmt&gt;
    * Panda ref: ActiveOrHistoricCurrencyAndAmount_GBIC;
    */
   private ActiveOrHistoricCurrencyAndAmount_GBIC orgnlInstdAmt;

   /**
    * Amount of money ordered by the Debtor in the original instruction.
    * XML Tag: &lt;OrgnlInstdAmt&gt;
    * Panda ref: ActiveOrHistoricCurrencyAndAmount_GBIC;
    */
   public ActiveOrHistoricCurrencyAndAmount_GBIC getOrgnlInstdAmt()
   {
      return this.orgnlInstdAmt;
   }

   /**
    * Amount of money ordered by the Debtor in the original instruction.
    * XML Tag: &lt;OrgnlInstdAmt&gt;
    * Panda ref: ActiveOrHistoricCurrencyAndAmount_GBIC;
    */
   public void setOrgnlInstdAmt(ActiveOrHistoricCurrencyAndAmount_GBIC orgnlInstdAmt)
   {
      this.orgnlInstdAmt = orgnlInstdAmt;
   }

   /**
    * Amount of money reversed by the instructed agent.
    * XML Tag: &lt;RvsdInstdAmt&gt;
    * Panda ref: ActiveOrHistoricCurrencyAndAmount_GBIC;
    */
   private ActiveOrHistoricCurrencyAndAmount_GBIC rvsdInstdAmt;

   /**
    * Amount of money reversed by the instructed agent.
    * XML Tag: &lt;RvsdInstdAmt&gt;
    * Panda ref: ActiveOrHistoricCurrencyAndAmount_GBIC;
    */
   public ActiveOrHistoricCurrencyAndAmount_GBIC getRvsdInstdAmt()
   {
      return this.rvsdInstdAmt;
   }

   /**
    * Amount of money reversed by the instructed agent.
    * XML Tag: &lt;RvsdInstdAmt&gt;
    * Panda ref: ActiveOrHistoricCurrencyAndAmount_GBIC;
    */
   public void setRvsdInstdAmt(ActiveOrHistoricCurrencyAndAmount_GBIC rvsdInstdAmt)
   {
      this.rvsdInstdAmt = rvsdInstdAmt;
   }

   /**
    * Specifies which party will bear the charges associated with the processing of the payment transaction.
    * XML Tag: &lt;ChrgBr&gt;
    * Panda ref: ChargeBearerType1Code;
    */
   private ChargeBearerType1Code chrgBr;

   /**
    * Specifies which party will bear the charges associated with the processing of the payment transaction.
    * XML Tag: &lt;ChrgBr&gt;
    * Panda ref: ChargeBearerType1Code;
    */
   public ChargeBearerType1Code getChrgBr()
   {
      return this.chrgBr;
   }

   /**
    * Specifies which party will bear the charges associated with the processing of the payment transaction.
    * XML Tag: &lt;ChrgBr&gt;
    * Panda ref: ChargeBearerType1Code;
    */
   public void setChrgBr(ChargeBearerType1Code chrgBr)
   {
      this.chrgBr = chrgBr;
   }

   /**
    * Reason for the reversal, in a coded form or additional information.
    * XML Tag: &lt;RvslRsnInf&gt;
    * Panda ref: ReversalReasonInformation6_GBIC_3;
    */
   private ReversalReasonInformation6_GBIC_3 rvslRsnInf;

   /**
    * Reason for the reversal, in a coded form or additional information.
    * XML Tag: &lt;RvslRsnInf&gt;
    * Panda ref: ReversalReasonInformation6_GBIC_3;
    */
   public ReversalReasonInformation6_GBIC_3 getRvslRsnInf()
   {
      return this.rvslRsnInf;
   }

   /**
    * Reason for the reversal, in a coded form or additional information.
    * XML Tag: &lt;RvslRsnInf&gt;
    * Panda ref: ReversalReasonInformation6_GBIC_3;
    */
   public void setRvslRsnInf(ReversalReasonInformation6_GBIC_3 rvslRsnInf)
   {
      this.rvslRsnInf = rvslRsnInf;
   }

   /**
    * Specifies the original transaction references as sent in the original payment instruction.
    * XML Tag: &lt;OrgnlTxRef&gt;
    * Panda ref: OriginalTransactionReference13_GBIC;
    */
   private OriginalTransactionReference13_GBIC orgnlTxRef;

   /**
    * Specifies the original transaction references as sent in the original payment instruction.
    * XML Tag: &lt;OrgnlTxRef&gt;
    * Panda ref: OriginalTransactionReference13_GBIC;
    */
   public OriginalTransactionReference13_GBIC getOrgnlTxRef()
   {
      // OrgnlTxRef has no setter. It is filled only by the constructor or by parsing.
      return this.orgnlTxRef;
   }

   /**
    * Creates a new instance with the mandatory elements.
    */
   public PaymentTransactionInformation28_GBIC(Max35Text orgnlEndToEndId, OriginalTransactionReference13_GBIC orgnlTxRef)
   {
      // OrgnlEndToEndId (position 2) and OrgnlTxRef (position 7) are the two mandatory elements.
      // Every other field stays null until it is set or parsed.
      this.orgnlEndToEndId = orgnlEndToEndId;
      this.orgnlTxRef = orgnlTxRef;
   }

   /**
    * default constructor
    */
   public PaymentTransactionInformation28_GBIC()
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
         // RvslId is the first element, at position 0.
         if ("RvslId".equals(localName) && parser.allowChild(0))
         {
            return this.rvslId = new Max35Text();
         }
         else if ("OrgnlInstrId".equals(localName) && parser.allowChild(-1, 1))
         {
            return this.orgnlInstrId = new Max35Text();
         }
         else if ("OrgnlEndToEndId".equals(localName) && parser.allowChild(-1, 2))
         {
            return this.orgnlEndToEndId = new Max35Text();
         }
         else if ("OrgnlInstdAmt".equals(localName) && parser.allowChild(3))
         {
            return this.orgnlInstdAmt = new ActiveOrHistoricCurrencyAndAmount_GBIC();
         }
         else if ("RvsdInstdAmt".equals(localName) && parser.allowChild(2, 4))
         {
            return this.rvsdInstdAmt = new ActiveOrHistoricCurrencyAndAmount_GBIC();
         }
         else if ("ChrgBr".equals(localName) && parser.allowChild(2, 5))
         {
            return this.chrgBr = new ChargeBearerType1Code();
         }
         else if ("RvslRsnInf".equals(localName) && parser.allowChild(2, 6))
         {
            return this.rvslRsnInf = new ReversalReasonInformation6_GBIC_3();
         }
         else if ("OrgnlTxRef".equals(localName) && parser.allowChild(2, 7))
         {
            return this.orgnlTxRef = new OriginalTransactionReference13_GBIC();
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
      // 7 is the position of OrgnlTxRef, the last mandatory element, which is also the last
      // element overall.
      parser.checkLastMandatory(7);
   }

   /**
    * print value
    */
   @Override
   protected void printValue(XmlWriter writer)
   {
      // The write order follows positions 0 to 7 as given to allowChild. Adding or moving an
      // element means renumbering both places. Null fields are handed to the writer unchanged.
      writer.writeNamespacedElement(null, "RvslId", this.rvslId);
      writer.writeNamespacedElement(null, "OrgnlInstrId", this.orgnlInstrId);
      writer.writeNamespacedElement(null, "OrgnlEndToEndId", this.orgnlEndToEndId);
      writer.writeNamespacedElement(null, "OrgnlInstdAmt", this.orgnlInstdAmt);
      writer.writeNamespacedElement(null, "RvsdInstdAmt", this.rvsdInstdAmt);
      writer.writeNamespacedElement(null, "ChrgBr", this.chrgBr);
      writer.writeNamespacedElement(null, "RvslRsnInf", this.rvslRsnInf);
      writer.writeNamespacedElement(null, "OrgnlTxRef", this.orgnlTxRef);
   }
}
