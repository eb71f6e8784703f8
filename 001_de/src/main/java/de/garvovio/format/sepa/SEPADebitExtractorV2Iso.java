/*
 * Converts pain.008.001.01 direct-debit documents to SEPAPaymentData objects and back again. On
 * reading, getLogicalFiles and getPayments walk every payment-instruction block and every
 * transaction inside it. Each pair goes to getPaymentData, which merges the block's creditor-side
 * fields with the transaction's debtor-side fields. On writing, getDebitDocument treats each inner
 * payment list as one block and builds it with getLogicalFile and getTransactions. It adds up the
 * count and total across all blocks and then builds the group header. There the payment's
 * originator fields fill the creditor side and its recipient fields fill the debtor side.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementList;
import de.garvovio.format.iso20022.pain00800101.AccountIdentification3Choice;
import de.garvovio.format.iso20022.pain00800101.BICIdentifier;
import de.garvovio.format.iso20022.pain00800101.BatchBookingIndicator;
import de.garvovio.format.iso20022.pain00800101.BranchAndFinancialInstitutionIdentification3;
import de.garvovio.format.iso20022.pain00800101.CashAccount7;
import de.garvovio.format.iso20022.pain00800101.ChargeBearerType1Code;
import de.garvovio.format.iso20022.pain00800101.ClearingSystemMemberIdentification3Choice;
import de.garvovio.format.iso20022.pain00800101.CurrencyAndAmount;
import de.garvovio.format.iso20022.pain00800101.CurrencyCode;
import de.garvovio.format.iso20022.pain00800101.DecimalNumber;
import de.garvovio.format.iso20022.pain00800101.DirectDebitTransaction1;
import de.garvovio.format.iso20022.pain00800101.DirectDebitTransactionInformation1;
import de.garvovio.format.iso20022.pain00800101.Document;
import de.garvovio.format.iso20022.pain00800101.ExternalLocalInstrumentCode;
import de.garvovio.format.iso20022.pain00800101.ExternalPurposeCode;
import de.garvovio.format.iso20022.pain00800101.FinancialInstitutionIdentification5Choice;
import de.garvovio.format.iso20022.pain00800101.GenericIdentification4;
import de.garvovio.format.iso20022.pain00800101.GroupHeader1;
import de.garvovio.format.iso20022.pain00800101.Grouping1Code;
import de.garvovio.format.iso20022.pain00800101.IBANIdentifier;
import de.garvovio.format.iso20022.pain00800101.ISODate;
import de.garvovio.format.iso20022.pain00800101.ISODateTime;
import de.garvovio.format.iso20022.pain00800101.LocalInstrument1Choice;
import de.garvovio.format.iso20022.pain00800101.MandateRelatedInformation1;
import de.garvovio.format.iso20022.pain00800101.Max140Text;
import de.garvovio.format.iso20022.pain00800101.Max15NumericText;
import de.garvovio.format.iso20022.pain00800101.Max34Text;
import de.garvovio.format.iso20022.pain00800101.Max35Text;
import de.garvovio.format.iso20022.pain00800101.Max70Text;
import de.garvovio.format.iso20022.pain00800101.Pain_008_001_01;
import de.garvovio.format.iso20022.pain00800101.Party2Choice;
import de.garvovio.format.iso20022.pain00800101.PartyIdentification8;
import de.garvovio.format.iso20022.pain00800101.PaymentCategoryPurpose1Code;
import de.garvovio.format.iso20022.pain00800101.PaymentIdentification1;
import de.garvovio.format.iso20022.pain00800101.PaymentInstructionInformation2;
import de.garvovio.format.iso20022.pain00800101.PaymentMethod2Code;
import de.garvovio.format.iso20022.pain00800101.PaymentTypeInformation2;
import de.garvovio.format.iso20022.pain00800101.PersonIdentification3;
import de.garvovio.format.iso20022.pain00800101.Purpose1Choice;
import de.garvovio.format.iso20022.pain00800101.RemittanceInformation1;
import de.garvovio.format.iso20022.pain00800101.SequenceType1Code;
import de.garvovio.format.iso20022.pain00800101.ServiceLevel2Code;
import de.garvovio.format.iso20022.pain00800101.ServiceLevel3Choice;
import de.garvovio.format.iso20022.pain00800101.SimpleIdentificationInformation2;
import de.garvovio.format.iso20022.pain00800101.StructuredRemittanceInformation6;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Holds only static helpers and one constant, so calls share no mutable state and can run in any
 * order.
 */
public class SEPADebitExtractorV2Iso
{
    /**
     * Grouping code written into every group header this class builds.
     */
    private static final String MIXD = "MIXD";

    /**
     * Returns one SEPALogicalFile per payment-instruction block, in document order, each carrying
     * its block's transactions in document order.
     */
    protected static List<SEPALogicalFile> getLogicalFiles (Document document)
    {
        Pain_008_001_01 data = document.getPain_008_001_01();
        GroupHeader1 header = data.getGrpHdr();
        // The message id is read without a null check, so a header without MsgId fails here; the
        // same id is then shared by every logical file and payment built below.
        String messageId = header.getMsgId().getValue();
        String initiator = TextValue.getNonNullValue (header.getInitgPty().getNm());
        List<SEPALogicalFile> files = new ArrayList<>();
        for (PaymentInstructionInformation2 fileInfo : data.getPmtInfs())
        {
            // The block id comes from PmtInfId, so logical files keep the grouping of the source
            // document.
            SEPALogicalFile logicalFile = new SEPALogicalFile (TextValue.getNonNullValue (fileInfo.getPmtInfId()), messageId);
            for (DirectDebitTransactionInformation1 transaction : fileInfo.getDrctDbtTxInfs())
            {
                logicalFile.getTransactions().add (getPaymentData (messageId, initiator, fileInfo, transaction));
            }
            files.add (logicalFile);
        }
        return files;
    }

    /**
     * Walks the same structure as getLogicalFiles but flattens all blocks into one list, so the
     * block a payment came from is not kept.
     */
    protected static List<SEPAPaymentData> getPayments (Document document)
    {
        Pain_008_001_01 data = document.getPain_008_001_01();
        GroupHeader1 header = data.getGrpHdr();
        String messageId = header.getMsgId().getValue();
        String initiator = TextValue.getNonNullValue (header.getInitgPty().getNm());
        List<SEPAPaymentData> payments = new ArrayList<>();
        for (PaymentInstructionInformation2 fileInfo : data.getPmtInfs())
        {
            for (DirectDebitTransactionInformation1 transaction : fileInfo.getDrctDbtTxInfs())
            {
                payments.add (getPaymentData (messageId, initiator, fileInfo, transaction));
            }
        }
        return payments;
    }


    /**
     * Builds one payment from a block and one of its transactions. Creditor name, account, bank,
     * currency, collection date and payment type come from the block, so every transaction of a
     * block gets the same values for them. Debtor data, amount, ids, remittance text and mandate
     * come from the transaction.
     */
    private static SEPAPaymentData getPaymentData (String messageId, String originator, PaymentInstructionInformation2 fileInfo, DirectDebitTransactionInformation1 transaction)
    {

        String recipient          = TextValue.getNonNullValue (fileInfo.getCdtr().getNm());
        // getChoice1 is called without a null check, so the block's creditor account must carry an
        // identification; the result may still be null when no alternative is filled.
        String recipientIban      = getAccountIdentifier (fileInfo.getCdtrAcct().getId().getChoice1());
        String recipientBic       = getBankIdentifier (fileInfo.getCdtrAgt().getFinInstnId().getChoice1());
        // Stays null when the creditor account has no Ccy, and is set after construction through
        // setAccountCurrency, not through the constructor.
        Currency recipientCurrency = null;
        CurrencyCode recIsoCurrency = fileInfo.getCdtrAcct().getCcy();
        if (recIsoCurrency != null)
        {
            recipientCurrency = Currency.getInstance (recIsoCurrency.getValue());
        }

        String ultimateRecipient = "";
        // A block-level ultimate creditor wins; the transaction-level one is used only when the
        // block has none. For example, block "A" and transaction "B" give "A", while no block
        // value and transaction "B" give "B".
        if (fileInfo.getUltmtCdtr() != null)
        {
            ultimateRecipient = TextValue.getNonNullValue (fileInfo.getUltmtCdtr().getNm());
        }
        else if (transaction.getUltmtCdtr() != null)
        {
            ultimateRecipient = TextValue.getNonNullValue (transaction.getUltmtCdtr().getNm());
        }

        String debtorName     = TextValue.getNonNullValue (transaction.getDbtr().getNm());
        String originatorIban = getAccountIdentifier (transaction.getDbtrAcct().getId().getChoice1());
        String originatorBic  = getBankIdentifier (transaction.getDbtrAgt().getFinInstnId().getChoice1());

        String ultimateOriginator = "";
        if (transaction.getUltmtDbtr() != null)
        {
            ultimateOriginator    = TextValue.getNonNullValue (transaction.getUltmtDbtr().getNm());
        }

        // InstdAmt and its currency are read without guards, so every transaction must carry an
        // instructed amount.
        CurrencyAndAmount amount = transaction.getInstdAmt();
        BigDecimal sum           = amount.getValue();
        Currency currency        = Currency.getInstance (amount.getCcy().getValue());

        // The requested collection date belongs to the block, so all payments from one block share
        // this execution date.
        YYMMDD execDate = fileInfo.getReqdColltnDt().getDate();
        String purpose = getPurpose (transaction.getRmtInf());
        String endToEndId  = transaction.getPmtId().getEndToEndId().getValue();
        // The "NOTPROVIDED" placeholder becomes an empty string, and on writing getTransactions
        // then generates an id for it, such as "<PmtInfId>-1".
        if ( "NOTPROVIDED".equals(endToEndId) )
            endToEndId = "";

        String instructionId = TextValue.getNonNullValue (transaction.getPmtId().getInstrId());

        String category = "";
        String debitType = "";
        String sequenceType = "";
        // Without PmtTpInf, the category, local instrument and sequence type all stay empty
        // strings.
        PaymentTypeInformation2 pmtTpInf = fileInfo.getPmtTpInf();
        if ( pmtTpInf != null )
        {
            category = TextValue.getNonNullValue (pmtTpInf.getCtgyPurp());
            debitType = getDebitType (pmtTpInf);
            sequenceType = TextValue.getNonNullValue (pmtTpInf.getSeqTp());
        }

        String creditorId = "";
        String mandateId = "";
        YYMMDD mandateSignDate = null;
        DirectDebitTransaction1 drctDbtTx = transaction.getDrctDbtTx();
        // Creditor scheme id and mandate come from DrctDbtTx. mandateSignDate stays null unless
        // both the mandate information and its signature date are present.
        if (drctDbtTx != null)
        {
            creditorId = getCreditorId (drctDbtTx.getCdtrSchmeId());
            if (drctDbtTx.getMndtRltdInf() != null)
            {
                mandateId = TextValue.getNonNullValue (drctDbtTx.getMndtRltdInf().getMndtId());
                if (drctDbtTx.getMndtRltdInf().getDtOfSgntr() != null)
                {
                    mandateSignDate = drctDbtTx.getMndtRltdInf().getDtOfSgntr().getDate();
                }
            }
        }

        SEPAPaymentData sepaPayment = new SEPAPaymentData (messageId, originator, recipient, recipientIban,
                                            recipientBic, ultimateRecipient, debtorName, originatorIban, originatorBic, ultimateOriginator,
                                            sum, currency, execDate, purpose, category, endToEndId, instructionId,
                                            debitType, sequenceType, creditorId, mandateId, mandateSignDate);
        sepaPayment.setAccountCurrency (recipientCurrency);
        // A purpose code is copied only when Purp is present and its choice holds a code;
        // getChoice1 itself is assumed non-null.
        if ( transaction.getPurp() != null && transaction.getPurp().getChoice1().getCd() != null)
        {
            sepaPayment.setPurposeCode (transaction.getPurp().getChoice1().getCd().getValue());
        }

        return sepaPayment;
    }

    /**
     * Returns the first filled alternative in the order IBAN, proprietary account, BBAN, UPIC, and
     * null when none is filled.
     */
    public static String getAccountIdentifier (AccountIdentification3Choice.AccountIdentification3Choice_C1 data)
    {
        if (data.getIBAN() != null)
        {
            return data.getIBAN().getValue();
        }
        if (data.getPrtryAcct() != null)
        {
            return data.getPrtryAcct().getId().getValue();
        }
        if (data.getBBAN() != null)
        {
            return data.getBBAN().getValue();
        }
        if (data.getUPIC() != null)
        {
            return data.getUPIC().getValue();
        }
        return null;
    }

    /**
     * Returns the first filled alternative in the order BIC, proprietary id, clearing-system
     * member, combined id, name and address. Once the clearing-system or combined branch is
     * entered, a missing inner value returns null without trying the later alternatives. The last
     * branch returns the institution's name, not a code.
     */
    public static String getBankIdentifier (FinancialInstitutionIdentification5Choice.FinancialInstitutionIdentification5Choice_C1 data)
    {
        if (data.getBIC() != null)
        {
            return data.getBIC().getValue();
        }
        if (data.getPrtryId() != null)
        {
            return data.getPrtryId().getId().getValue();
        }
        if (data.getClrSysMmbId() != null)
        {
            ClearingSystemMemberIdentification3Choice.ClearingSystemMemberIdentification3Choice_C1 choice1 = data.getClrSysMmbId().getChoice1();
            // Within a clearing-system member, the member id is preferred over the proprietary
            // value.
            if (choice1.getId() != null)
            {
                return choice1.getId().getValue();
            }
            if (choice1.getPrtry() != null)
            {
                return choice1.getPrtry().getValue();
            }
            return null;
        }
        if (data.getCmbndId() != null)
        {
            if (data.getCmbndId().getBIC() != null)
            {
                return data.getCmbndId().getBIC().getValue();
            }
            return null;
        }
        if (data.getNmAndAdr() != null)
        {
            return data.getNmAndAdr().getNm().getValue();
        }
        return null;
    }

    /**
     * Public reader counterpart of the private getDebitType(String) writer: it gives the local
     * instrument code, or an empty string when the payment type or its local instrument is absent.
     */
    public static String getDebitType (PaymentTypeInformation2 pmtTpInf)
    {
        if ( pmtTpInf != null && pmtTpInf.getLclInstrm() != null )
        {
            return TextValue.getNonNullValue (pmtTpInf.getLclInstrm().getChoice1().getCd());
        }
        return "";
    }

    /**
     * Reads the creditor scheme id from only the first private identification's OthrId. Any other
     * shape of id, or a missing party, gives an empty string; getPartyFromId writes exactly this
     * shape.
     */
    private static String getCreditorId (PartyIdentification8 party)
    {
        if (party != null && party.getId() != null)
        {
            List<PersonIdentification3> idList = party.getId().getChoice1().getPrvtIds();
            if (idList!= null && idList.size() > 0)
            {
                PersonIdentification3 person = idList.get(0);
                GenericIdentification4 generic = person.getChoice1().getOthrId();
                if (generic != null)
                {
                    return TextValue.getNonNullValue (generic.getId());
                }
            }
        }
        return "";
    }

    /**
     * Unstructured lines are joined with no separator, so "ABC" and "DEF" give "ABCDEF".
     * Structured entries are read only when no unstructured line exists, and then only their
     * referred document numbers are joined. A null remittance object gives an empty string.
     */
    protected static String getPurpose (RemittanceInformation1 remittanceInformation)
    {
        String purpose = "";
        if ( remittanceInformation != null )
        {
            StringBuilder s = new StringBuilder();
            // The list returned by getUstrds is used without a null check, so the remittance type
            // is expected to return a list even when it is empty.
            if ( remittanceInformation.getUstrds().size() > 0 )
            {
                for (Max140Text purposeLine : remittanceInformation.getUstrds())
                {
                    s.append(TextValue.getNonNullValue(purposeLine));
                }
                purpose = s.toString();
            }
            else if ( remittanceInformation.getStrds().size() > 0 )
            {
                for (StructuredRemittanceInformation6 information : remittanceInformation.getStrds())
                {
                    if ( information.getRfrdDocInf() != null )
                        s.append(TextValue.getNonNullValue(information.getRfrdDocInf().getRfrdDocNb()));
                }
                purpose = s.toString();
            }
        }
        return purpose;
    }


    /**
     * Each inner list becomes one payment-instruction block, and all lists feed one group header
     * with the combined transaction count and control sum.
     */
    public static Document getDebitDocument(String messageId, String originator, List<List<SEPAPaymentData>> files) throws IOException,SAXException
    {
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        boolean hasSingleBooking = false;
        Boolean msgSingleBooking = null;

        int size = files.size();
        List<PaymentInstructionInformation2> fileInfos = new ArrayList<>(size);
        for ( int f = 0 ; f < size ; f++ )
        {
            List<SEPAPaymentData> payments = files.get(f);
            String paymentInfo = null;
            // The first payment of a list supplies the block id and the single-booking flag; later
            // payments in the same list do not affect them.
            if ( payments != null && payments.size() > 0 )
            {
                SEPAPaymentData payment = payments.get(0);
                paymentInfo = payment.getPmtInfId();
                // The flag is overwritten for each non-empty list, so the value from the last such
                // list decides the message-level batch booking.
                hasSingleBooking = payment.displayAsSingleBooking();
            }
            if ( paymentInfo == null )
            {
                // Without a stored block id, one is built from the message id, the 1-based list
                // index and the list's payment count; for example, the second list of three
                // payments passes f + 1 = 2 and size 3.
                paymentInfo = GeneralSEPAWriter.buildPmtInfId(messageId, f + 1, payments.size());
            }

            // getLogicalFile reads payments.get(0), so every list passed in must hold at least one
            // payment.
            PaymentInstructionInformation2 file = getLogicalFile(paymentInfo, payments);
            fileInfos.add(file);

            // The count and total run across all lists; two lists of 2 and 3 payments of 10.00
            // each give a count of 5 and a control sum of 50.00.
            count += payments.size();
            for (SEPAPaymentData payment : payments)
            {
                total = total.add(payment.getAmount());
            }
        }
        // A true single-booking flag writes BtchBookg as false. Otherwise msgSingleBooking stays
        // null and getGroupHeader leaves the element out entirely.
        if ( hasSingleBooking )
            msgSingleBooking = Boolean.FALSE;

        GroupHeader1 groupHeader = getGroupHeader(messageId, originator, count, total, msgSingleBooking);
        Pain_008_001_01 debitRequest = new Pain_008_001_01(groupHeader, fileInfos);
        Document document = new Document (debitRequest);
        return document;
    }


    /**
     * The creation timestamp is the current time at the call, and the transaction count is written
     * as its decimal string, such as 5 as "5".
     */
    private static GroupHeader1 getGroupHeader(String messageId, String initiator, long numberOfTransactions, BigDecimal totalAmount, Boolean singleBooking)
    {
        Grouping1Code groupingCode = new Grouping1Code (MIXD);
        GroupHeader1 header = new GroupHeader1 (new Max35Text (messageId),
            new ISODateTime (new Date()), new Max15NumericText (String.valueOf (numberOfTransactions)), groupingCode, getParty (initiator));
        header.setCtrlSum(new DecimalNumber (totalAmount));
        // A null flag omits BtchBookg, so the receiving side applies its own default.
        if ( singleBooking != null )
        {
            header.setBtchBookg (new BatchBookingIndicator(singleBooking.booleanValue()));
        }
        return header;
    }

    /**
     * Builds one block header from the first payment only. Every payment in the list is assumed to
     * share its execution date, originator, account, bank, currency, debit type, sequence type and
     * category. The payment method is always "DD" and the charge bearer always "SLEV".
     */
    private static PaymentInstructionInformation2 getLogicalFile(String logicalFileId, List<SEPAPaymentData> payments)
    {
        SEPAPaymentData logicalFileEntry = payments.get(0);

        // prepare logical file header
        ISODate requestedExecutionDate = getDate(logicalFileEntry.getExecutionDate());
        // The originator fills the creditor party of the block, mirroring getPaymentData, where
        // the creditor is read into the recipient fields.
        PartyIdentification8 originator = getParty(logicalFileEntry.getOriginator());
        // creditor account
        CashAccount7 originatorAccount = getAccountId(logicalFileEntry.getOriginatorIban());
        // creditor bank
        BranchAndFinancialInstitutionIdentification3 originatorBank = getBankId(logicalFileEntry.getOriginatorBic());

        // The account currency is optional and is written only when the first payment carries one.
        if ( logicalFileEntry.getAccountCurrency() != null )
        {
            originatorAccount.setCcy(new CurrencyCode(logicalFileEntry.getAccountCurrency().getCurrencyCode()));
        }

        PaymentInstructionInformation2 logicalFile = new PaymentInstructionInformation2(new PaymentMethod2Code("DD"),
            requestedExecutionDate, originator, originatorAccount, originatorBank, getTransactions(logicalFileId, payments));

        PaymentTypeInformation2 pmtTpInf = getPaymentTypeInfo(logicalFileEntry.getDebitType(), logicalFileEntry.getSequenceType(), logicalFileEntry.getPaymentCategory());
        logicalFile.setPmtTpInf (pmtTpInf);

        // The block id is set after construction, so the value chosen in getDebitDocument is the
        // one written.
        logicalFile.setPmtInfId(new Max35Text(logicalFileId));

        logicalFile.setChrgBr(new ChargeBearerType1Code("SLEV"));

        return logicalFile;
    }

    /**
     * The service level is always the SEPA constant shared with GeneralSEPAExtractor, and the
     * sequence type is always set. The local instrument and category are added only when
     * non-empty.
     */
    private static PaymentTypeInformation2 getPaymentTypeInfo(String debitType, String sequenceType, String category)
    {
        PaymentTypeInformation2 pmtTpInf = new PaymentTypeInformation2();
        // service level
        ServiceLevel2Code serviceLevel = new ServiceLevel2Code (GeneralSEPAExtractor.SEPA);
        pmtTpInf.setChoice1 (PaymentTypeInformation2.PaymentTypeInformation2_C1.fromSvcLvl(new ServiceLevel3Choice(ServiceLevel3Choice.ServiceLevel3Choice_C1.fromCd(serviceLevel))));
        // local instrument
        LocalInstrument1Choice localInstrument = getDebitType(debitType);
        // getDebitType returns null for an empty or null debit type, which leaves LclInstrm out.
        if ( localInstrument != null )
        {
            pmtTpInf.setLclInstrm(localInstrument);
        }

        // sequence type (FRST, RCUR, ...)
        pmtTpInf.setSeqTp (getSequenceType(sequenceType));

        if ( category != null && category.length() > 0 )
        {
            pmtTpInf.setCtgyPurp (new PaymentCategoryPurpose1Code(category));
        }

        return pmtTpInf;
    }

    /**
     * Builds one transaction per payment in list order, with the recipient fields filling the
     * debtor side and optional elements added only when their values are non-blank.
     */
    private static List<DirectDebitTransactionInformation1> getTransactions(String logicalFileId, List<SEPAPaymentData> payments)
    {
        List<DirectDebitTransactionInformation1> transactions = new ArrayList<>(payments.size());

        // The counter advances only when an id is generated, so the ids "", "X" and null in block
        // "F" become "F-1", "X" and "F-2".
        int entryCount = 1;
        for (SEPAPaymentData payment : payments)
        {
            String id = payment.getEndToEndId();
            // Empty ids, and ids beginning with "TempMessageId", are replaced by a generated id
            // made of the block id and the counter.
            if (id == null || id.length() == 0 || id.startsWith("TempMessageId"))
            {
                id = logicalFileId + "-" + entryCount++;
            }
            PaymentIdentification1 pmtId = new PaymentIdentification1 (new Max35Text (id));

            String instructionId = payment.getInstructionId();
            // The instruction id is written only when non-blank after trimming, but the untrimmed
            // value is written.
            if ( instructionId != null && instructionId.trim().length() > 0 )
            {
                pmtId.setInstrId(new Max35Text(instructionId));
            }

            // transaction amount
            CurrencyAndAmount amount = getCurrencyAndAmount(payment.getAmount(), payment.getCurrency());

            // debtor party
            PartyIdentification8 recipient = getParty(payment.getRecipient());
            // debtor bank
            BranchAndFinancialInstitutionIdentification3 recipientBank = getBankId(payment.getRecipientBic());

            // The debtor account is written as an IBAN when the value matches the IBAN pattern,
            // and as a proprietary account otherwise.
            CashAccount7 dbtrAccount = getAccountId(payment.getRecipientIban());

            DirectDebitTransactionInformation1 transaction = new DirectDebitTransactionInformation1
                    (pmtId, amount, recipientBank, recipient, dbtrAccount);

            String creditorId = payment.getCreditorId();
            String contractId = payment.getMandateId();
            Date mandateSignDate = payment.getMandateSignDate();
            // Mandate data is written only when the creditor id and mandate id are both non-blank
            // and a signature date exists; both ids are trimmed first.
            if (creditorId != null && creditorId.trim().length() > 0 && contractId != null && contractId.trim().length() > 0 && mandateSignDate != null)
            {
                DirectDebitTransaction1 directDebitTx = getMandateInfo(creditorId.trim(), contractId.trim(), mandateSignDate);
                transaction.setDrctDbtTx(directDebitTx);
            }

            // The payment's ultimate originator becomes the ultimate creditor, matching the
            // reading side, where the ultimate creditor fills ultimateRecipient.
            String ultimateCreditor = payment.getUltimateOriginator();
            if (ultimateCreditor != null && ultimateCreditor.length() > 0)
            {
                transaction.setUltmtCdtr (getParty(ultimateCreditor));
            }

            // The payment's ultimate recipient becomes the ultimate debtor, and it is added only
            // when non-empty.
            String ultimateDebtor = payment.getUltimateRecipient();
            if (ultimateDebtor != null && ultimateDebtor.length() > 0)
            {
                transaction.setUltmtDbtr (getParty(ultimateDebtor));
            }

            String purposeCode = payment.getPurposeCode();
            if (purposeCode != null && purposeCode.trim().length() > 0)
            {
                // The purpose code is trimmed before it is written.
                transaction.setPurp (new Purpose1Choice(Purpose1Choice.Purpose1Choice_C1.fromCd(new ExternalPurposeCode(purposeCode.trim()))));
            }

            // purpose
            String purpose = payment.getPurpose();
            // The whole purpose text is written as one unstructured line; getPurpose reads such
            // lines back by concatenation.
            if ( purpose != null && purpose.length() > 0 )
            {
                RemittanceInformation1 information = new RemittanceInformation1();
                information.getUstrds().add(new Max140Text(purpose));
                transaction.setRmtInf (information);
            }
            transactions.add(transaction);
        }
        return transactions;
    }

    /**
     * Wraps the creditor scheme id, mandate id and signature date into the transaction's
     * direct-debit element; callers pass already trimmed ids and a non-null date.
     */
    private static DirectDebitTransaction1 getMandateInfo (String creditorId, String mandateId, Date mandateDate)
    {
        DirectDebitTransaction1 directDebitTx = new DirectDebitTransaction1();
        // ID des Überweisungsempfängers
        directDebitTx.setCdtrSchmeId ( getPartyFromId(creditorId) );
        // Ursache der Lastschrift
        MandateRelatedInformation1 mandate = new MandateRelatedInformation1();
        // getDate converts the signature date to the document's date type.
        mandate.setDtOfSgntr (getDate(mandateDate));
        mandate.setMndtId(new Max35Text(mandateId));
        directDebitTx.setMndtRltdInf (mandate);
        return directDebitTx;
    }

    /**
     * The name is written only when it is non-null and non-empty; otherwise a party with no name
     * is returned rather than null.
     */
    private static PartyIdentification8 getParty (String name)
    {
        PartyIdentification8 party = new PartyIdentification8();
        if ( name != null && !name.isEmpty() )
            party.setNm (new Max70Text(name));
        return party;
    }

    private static PartyIdentification8 getPartyFromId (String id)
    {
        // The creditor id goes into OthrId, with the SEPA constant as its proprietary scheme,
        // inside a list whose elements are named "PrvtId". getCreditorId reads back the first
        // entry of exactly this structure.
        GenericIdentification4 generic = new GenericIdentification4 (new Max35Text(id), new Max35Text(GeneralSEPAExtractor.SEPA));
        ElementList<PersonIdentification3> personList = new ElementList<>(PersonIdentification3.class, "PrvtId");
        personList.addElement (new PersonIdentification3 (PersonIdentification3.PersonIdentification3_C1.fromOthrId (generic)));
        PartyIdentification8 party = new PartyIdentification8();
        party.setId (new Party2Choice(Party2Choice.Party2Choice_C1.fromPrvtIds(personList)));
        return party;
    }


    private static BranchAndFinancialInstitutionIdentification3 getBankId(String bankId)
    {
        // The value is always written as a BIC, whatever form it had when read, because this
        // writer has no other bank alternative.
        FinancialInstitutionIdentification5Choice.FinancialInstitutionIdentification5Choice_C1 choice = FinancialInstitutionIdentification5Choice.FinancialInstitutionIdentification5Choice_C1.fromBIC (new BICIdentifier(bankId));
        FinancialInstitutionIdentification5Choice financialInstitution = new FinancialInstitutionIdentification5Choice (choice);
        BranchAndFinancialInstitutionIdentification3 bank = new BranchAndFinancialInstitutionIdentification3 (financialInstitution);
        return bank;
    }

    private static CashAccount7 getAccountId(String accountId)
    {
        AccountIdentification3Choice.AccountIdentification3Choice_C1 choice;
        // The pattern check decides between the IBAN and proprietary alternatives, which are the
        // first two that getAccountIdentifier reads back.
        if (IbanUtil.checkIbanPattern (accountId))
            choice = AccountIdentification3Choice.AccountIdentification3Choice_C1.fromIBAN(new IBANIdentifier(accountId));
        else
        {
            choice = AccountIdentification3Choice.AccountIdentification3Choice_C1.fromPrtryAcct(
                        new SimpleIdentificationInformation2(new Max34Text(accountId)));
        }
        return new CashAccount7 (new AccountIdentification3Choice(choice));
    }

    private static CurrencyAndAmount getCurrencyAndAmount(BigDecimal amount, Currency currency)
    {
        // The currency's code string is used as the ISO currency code; a null currency fails here.
        CurrencyCode currencyCode = new de.garvovio.format.iso20022.pain00800101.CurrencyCode (currency.getCurrencyCode());
        return new CurrencyAndAmount (amount, currencyCode);
    }

    /**
     * Converts through the millisecond timestamp into a YYMMDD value. It is used for both
     * execution and mandate signature dates, and a null date fails.
     */
    public static ISODate getDate(Date date)
    {
        return new ISODate(new YYMMDD(date.getTime()));
    }


    /**
     * Returns null for a null or empty code so that getPaymentTypeInfo can skip the local
     * instrument; any other string is passed through unchecked.
     */
    private static LocalInstrument1Choice getDebitType (String debitType)
    {
        if (debitType != null && debitType.length() > 0)
        {
            LocalInstrument1Choice.LocalInstrument1Choice_C1 choice = LocalInstrument1Choice.LocalInstrument1Choice_C1.fromCd(new ExternalLocalInstrumentCode(debitType));
            return new LocalInstrument1Choice (choice);
        }
        return null;
    }


    /**
     * Only the exact strings "FRST", "RCUR" and "FNAL" pass through. Anything else, including
     * null, an empty string or "rcur" in lower case, becomes "OOFF".
     */
    private static SequenceType1Code getSequenceType (String sequenceType)
    {
        if ( "FRST".equals(sequenceType) )
            return new de.garvovio.format.iso20022.pain00800101.SequenceType1Code ("FRST");
        if ( "RCUR".equals(sequenceType) )
            return new de.garvovio.format.iso20022.pain00800101.SequenceType1Code ("RCUR");
        if ( "FNAL".equals(sequenceType) )
            return new de.garvovio.format.iso20022.pain00800101.SequenceType1Code ("FNAL");
        return new de.garvovio.format.iso20022.pain00800101.SequenceType1Code ("OOFF");
    }

}
