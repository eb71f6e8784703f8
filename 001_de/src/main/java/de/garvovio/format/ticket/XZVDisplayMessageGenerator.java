/*
 * Parses a pain.001.zzv.05 XML document through SAX callbacks into a Pain001ZZV05Ticket that holds
 * its payment instructions. The static Path constants describe element positions below the
 * Document root, and each @Callback method names the constant whose element triggers it. The MsgId
 * element creates the ticket and each PmtInfId creates a payment instruction and appends it. The
 * debtor and amount callbacks then fill whichever instruction was created last, so these elements
 * must follow their identifiers in document order. getMessage(InputStream) runs the parse and
 * returns the resulting ticket.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XZVDisplayMessageGenerator extends SmartDefaultHandler implements DisplayMessageGenerator
{
   public static final Path P115_MSG_ID;
   public static final Path P115_CRE_DT_TM;
   public static final Path P115_PMT_INF_ID;
   public static final Path P115_PMT_REQD_EXCTN_DT;
   public static final Path P115_DBTR_NM;
   public static final Path P115_DBTR_ACCT_IBAN;
   public static final Path P115_DBTR_ACCT_OTHR;
   public static final Path P115_DBTR_AGT_BICFI;
   public static final Path P115_DBTR_AGT_CLR_SYS_MMB_ID;
   public static final Path P115_DBTR_AGT_NM;
   public static final Path P115_INSTD_AMT;
   public static final Path P115_EQVT_AMT;
   static
   {
      // The root is built with the namespace URI and no parent; every other path chains a child
      // element name onto its parent, so e.g. P115_DBTR_ACCT_IBAN denotes
      // Document/CstmrCdtTrfInitn/PmtInf/DbtrAcct/Id/IBAN.
      Path document = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.001.zzv.05", "Document");
      Path cstmrCdtTrfInitn = new Path(document, "CstmrCdtTrfInitn");
      Path grpHdr = new Path(cstmrCdtTrfInitn, "GrpHdr");
      P115_MSG_ID = new Path(grpHdr, "MsgId");
      P115_CRE_DT_TM = new Path(grpHdr, "CreDtTm");
      Path pmtInf = new Path(cstmrCdtTrfInitn, "PmtInf");
      P115_PMT_INF_ID = new Path(pmtInf, "PmtInfId");
      P115_PMT_REQD_EXCTN_DT = new Path(pmtInf, "ReqdExctnDt");
      Path dbtr = new Path(pmtInf, "Dbtr");
      P115_DBTR_NM = new Path(dbtr, "Nm");
      Path dbtrAcct = new Path(pmtInf, "DbtrAcct");
      Path dbtrAcctId = new Path(dbtrAcct, "Id");
      P115_DBTR_ACCT_IBAN = new Path(dbtrAcctId, "IBAN");
      Path dbtrAcctOthr = new Path(dbtrAcctId, "Othr");
      P115_DBTR_ACCT_OTHR = new Path(dbtrAcctOthr, "Id");
      Path dbtrAgt = new Path(pmtInf, "DbtrAgt");
      Path dbtrFinInstnId = new Path(dbtrAgt, "FinInstnId");
      P115_DBTR_AGT_BICFI = new Path(dbtrFinInstnId, "BICFI");
      Path dbtrClrSysMmbId = new Path(dbtrFinInstnId, "ClrSysMmbId");
      P115_DBTR_AGT_CLR_SYS_MMB_ID = new Path(dbtrClrSysMmbId, "MmbId");
      P115_DBTR_AGT_NM = new Path(dbtrFinInstnId, "Nm");
      Path cdtTrfTxInf = new Path(pmtInf, "CdtTrfTxInf");
      Path amt = new Path(cdtTrfTxInf, "Amt");
      P115_INSTD_AMT = new Path(amt, "InstdAmt");
      Path eqvtAmt = new Path(amt, "EqvtAmt");
      P115_EQVT_AMT = new Path(eqvtAmt, "Amt");
   }

   /**
    * Namespace URI of the last parsed message, read from the path of its MsgId element.
    */
   private String namespace;
   private Pain001ZZV05Ticket p115Message;
   private Pain001ZZV05PaymentInstruction p115Payment;
   /**
    * Currency of the amount element currently being read, carried from its start callback to its
    * text callback.
    */
   private String ccy;

   @Override
   protected String getNamespaceSchemaLocations()
   {
      return "urn:iso:std:iso:20022:tech:xsd:pain.001.zzv.05 /de/garvovio/format/iso20022/pain.001.zzv.05.xsd";
   }

   public String getNamespace()
   {
      return namespace;
   }

   @Callback("P115_MSG_ID")
   public void setP115MsgId()
   {
      namespace = getPath().getUri();
      // A fresh ticket is started at each MsgId; later callbacks dereference p115Message, so they
      // rely on this having run first.
      p115Message = new Pain001ZZV05Ticket();
      p115Message.messageIdentification = getString();
   }

   @Callback("P115_CRE_DT_TM")
   public void setP115CreDtTm() throws SAXParseException
   {
      p115Message.creationDateTime = getDateTime();
   }

   @Callback("P115_PMT_INF_ID")
   public void setP115PmtInfId()
   {
      // Each PmtInfId opens a new instruction, which stays the target of the debtor and amount
      // callbacks until the next one.
      p115Payment = new Pain001ZZV05PaymentInstruction();
      p115Payment.pmtInfId = getString();
      p115Message.payments.add(p115Payment);
   }

   @Callback("P115_PMT_REQD_EXCTN_DT")
   public void setP115PmtReqdExtnDt() throws SAXException
   {
      p115Payment.reqdExctnDt = getDate();
   }

   @Callback("P115_DBTR_NM")
   public void setP115PmtDbtrNm()
   {
      p115Payment.dbtrNm = getString();
   }

   @Callback("P115_DBTR_ACCT_IBAN")
   public void setP115PmtDbtrIban()
   {
      p115Payment.dbtrAcct = getString();
      // OR-ing the flag records which account form was seen, while the account string is
      // overwritten by whichever of IBAN or Othr/Id comes last.
      p115Payment.dbtrFlags |= Pain001ZZV05PaymentInstruction.ACCOUNT_TYPE_IBAN;
   }

   @Callback("P115_DBTR_ACCT_OTHR")
   public void setP115PmtDbtrAcctOthr()
   {
      p115Payment.dbtrAcct = getString();
      p115Payment.dbtrFlags |= Pain001ZZV05PaymentInstruction.ACCOUNT_TYPE_OTHR;
   }

   @Callback("P115_DBTR_AGT_BICFI")
   public void setP115PmtDbtrBic()
   {
      p115Payment.dbtrAgt = getString();
      p115Payment.dbtrFlags |= 0x10;
   }

   @Callback("P115_DBTR_AGT_CLR_SYS_MMB_ID")
   public void setP115PmtDbtrAgt()
   {
      // The clearing member id is used only when no BIC was stored for this payment yet, so an
      // earlier BIC wins; a BIC read later still overwrites it.
      if (p115Payment.dbtrAgt == null)
         p115Payment.dbtrAgt = getString();
   }

   @Callback("P115_DBTR_AGT_NM")
   public void setP115PmtDbtrAgtNm()
   {
      p115Payment.dbtrAgtNm = getString();
   }

   @Callback( { "P115_INSTD_AMT", "P115_EQVT_AMT" })
   public void startInstdAmt(final Attributes attributes) throws SAXParseException
   {
      // This overload receives the element's attributes and keeps the Ccy value; the no-argument
      // callback on the same paths then pairs it with the element's decimal text.
      ccy = attributes.getValue("Ccy");
   }

   @Callback( { "P115_INSTD_AMT", "P115_EQVT_AMT" })
   public void setP115InstdAmt() throws SAXParseException
   {
      // The instructed amount and the equivalent amount both go to the same add call, each with
      // the currency captured at its own start.
      p115Payment.add(ccy, getDecimal());
   }

   public Pain001ZZV05Ticket getMessage(final InputStream stream) throws IOException, SAXException
   {
      // Reset so that a document without MsgId yields null instead of the previous parse's ticket.
      p115Message = null;
      parse(stream);
      return p115Message;
   }

   public DisplayMessage getMessage()
   {
      // Returns the ticket of the last parse, or null when that parse produced none.
      return p115Message;
   }
}
