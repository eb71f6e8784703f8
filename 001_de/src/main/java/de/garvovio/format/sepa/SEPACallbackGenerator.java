/*
 * Builds a camt.055 customer payment cancellation request for an already parsed SEPA payment file
 * and writes it as XML to the caller's stream. Both public entry points go through
 * createCamt055Document. It reads the file's first transaction to tell a credit transfer from a
 * direct debit and to get the originator name, IBAN and BIC. It then assembles the case assignment
 * and one underlying entry. That entry holds a single original payment instruction, which either
 * cancels the whole payment information with one reason or lists one record per passed
 * transaction, each with its own copy of the reason. All builders are static and keep no state
 * between calls.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.iso20022.camt05500105.AccountIdentification4Choice;
import de.garvovio.format.iso20022.camt05500105.AccountIdentification4Choice.AccountIdentification4Choice_C1;
import de.garvovio.format.iso20022.camt05500105.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05500105.ActiveOrHistoricCurrencyCode;
import de.garvovio.format.iso20022.camt05500105.BICFIIdentifier;
import de.garvovio.format.iso20022.camt05500105.BranchAndFinancialInstitutionIdentification5;
import de.garvovio.format.iso20022.camt05500105.CancellationReason14Choice;
import de.garvovio.format.iso20022.camt05500105.CancellationReason14Choice.CancellationReason14Choice_C1;
import de.garvovio.format.iso20022.camt05500105.CancellationReason5Code;
import de.garvovio.format.iso20022.camt05500105.Case3;
import de.garvovio.format.iso20022.camt05500105.CaseAssignment3;
import de.garvovio.format.iso20022.camt05500105.CashAccount24;
import de.garvovio.format.iso20022.camt05500105.CustomerPaymentCancellationRequestV05;
import de.garvovio.format.iso20022.camt05500105.DecimalNumber;
import de.garvovio.format.iso20022.camt05500105.Document;
import de.garvovio.format.iso20022.camt05500105.FinancialInstitutionIdentification8;
import de.garvovio.format.iso20022.camt05500105.GenericOrganisationIdentification1;
import de.garvovio.format.iso20022.camt05500105.GroupCancellationIndicator;
import de.garvovio.format.iso20022.camt05500105.IBAN2007Identifier;
import de.garvovio.format.iso20022.camt05500105.ISODate;
import de.garvovio.format.iso20022.camt05500105.ISODateTime;
import de.garvovio.format.iso20022.camt05500105.MandateRelatedInformation10;
import de.garvovio.format.iso20022.camt05500105.Max105Text;
import de.garvovio.format.iso20022.camt05500105.Max140Text;
import de.garvovio.format.iso20022.camt05500105.Max15NumericText;
import de.garvovio.format.iso20022.camt05500105.Max35Text;
import de.garvovio.format.iso20022.camt05500105.OrganisationIdentification8;
import de.garvovio.format.iso20022.camt05500105.OriginalGroupInformation3;
import de.garvovio.format.iso20022.camt05500105.OriginalPaymentInstruction15;
import de.garvovio.format.iso20022.camt05500105.OriginalTransactionReference22;
import de.garvovio.format.iso20022.camt05500105.Party11Choice;
import de.garvovio.format.iso20022.camt05500105.Party11Choice.Party11Choice_C1;
import de.garvovio.format.iso20022.camt05500105.Party12Choice;
import de.garvovio.format.iso20022.camt05500105.Party12Choice.Party12Choice_C1;
import de.garvovio.format.iso20022.camt05500105.PartyIdentification43;
import de.garvovio.format.iso20022.camt05500105.PaymentCancellationReason2;
import de.garvovio.format.iso20022.camt05500105.PaymentTransaction61;
import de.garvovio.format.iso20022.camt05500105.UnderlyingTransaction12;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * <p/>
 * Produces CAMT 055 documents.
 * CAMT 055 is a Cancellation/Rueckruf/Callback/Recall of SEPA transactions.
 */
public class SEPACallbackGenerator {

    /**
     * Provides all those document specific data that are already parsed within the SEPALogicalFile.
     *
     * @param assignmentId    Id of the assignment, also the base of the callback reference id
     * @param reason          The optional reason (CUST if null)
     * @param additionalInfo  An optional Freetext (Max105Text)
     * @param sepaPaymentFile The SEPAFile which is containing the data of the file to cancel
     * @param transactions    The transactions that are to be cancelled.
     *                        If null or empty, the whole payment information is cancelled
     * @param out             The document CAMT 055 will be written to this OutputStream
     */
    public static void createCamt055Callback(String assignmentId, CallbackReasonCode reason, String additionalInfo, SEPALogicalFile sepaPaymentFile,
                                             List<SEPAPaymentData> transactions, OutputStream out) throws IOException, SAXException {
        // Passing null for the BIC makes the other overload fall back to the originator BIC of the
        // file's first transaction.
        createCamt055Callback(assignmentId, reason, additionalInfo, sepaPaymentFile, transactions, null, out);
    }

    public static void createCamt055Callback(String assignmentId, CallbackReasonCode reason, String additionalInfo, SEPALogicalFile sepaPaymentFile,
                                             List<SEPAPaymentData> transactions, String originatorsBicOrNull, OutputStream out) throws IOException, SAXException {
        // The whole object tree is built before anything is written, so an exception while
        // building leaves the output stream untouched.
        Document doc = createCamt055Document(assignmentId, reason, additionalInfo, sepaPaymentFile, transactions, originatorsBicOrNull);
        new XmlWriter(out).writeDocument(doc);
    }

    private static Document createCamt055Document(String assignmentId, CallbackReasonCode reason, String additionalInfo, SEPALogicalFile sepaPaymentFile, List<SEPAPaymentData> transactions, String originatorsBicOrNull) {
        // The file must contain at least one transaction, because its first entry alone decides
        // the direction and supplies the originator data for the whole request.
        SEPAPaymentData sepaData = (SEPAPaymentData) sepaPaymentFile.getTransactions().get(0);
        // Anything that is not a credit is treated as a direct debit, so the original message type
        // becomes pain.008 instead of pain.001.
        boolean isDb = sepaData.isCredit() ? false : true;
        // A missing reason defaults to CUST, but the Bundesbank check below can still clear it
        // again.
        if (reason == null) {
            reason = CallbackReasonCode.CUST;
        }
        String originalFileType = isDb ? "pain.008" : "pain.001";

        // For a Bundesbank originator IBAN with a future execution date the reason is dropped.
        // getCallbackReason then produces no reason code, and only the free text is sent, if there
        // is any.
        if (PaymentUtils.isBundesbank(sepaData.getOriginatorIban()) && isScheduledPayment(sepaData)) {
            // Rueckruf ohne Begr. von scheduled / future payments bei der Bundesbank
            reason = null;
        }
        if (originatorsBicOrNull == null) {
            originatorsBicOrNull = sepaData.getOriginatorBic();
        }
        // The same id serves as the assignment id here and, with a suffix, as the case id of the
        // underlying instruction.
        CustomerPaymentCancellationRequestV05 camt055 = new CustomerPaymentCancellationRequestV05(
                getAssignment(assignmentId, sepaData.getOriginator(), originatorsBicOrNull));
        // The group-level figures (payment information id, message id, transaction count and
        // control sum) come from the file, not from the selected transactions, even when only some
        // transactions are cancelled.
        camt055.getUndrlygs().add(
                getUnderlyingTransaction(getCallbackReferenceId(assignmentId), reason, additionalInfo, sepaData.getOriginatorIban(),
                        sepaPaymentFile.getPmtInfId(), sepaPaymentFile.getMsgId(), originalFileType, sepaPaymentFile.getNbOfTxs(), sepaPaymentFile.getCtrlSum(),
                        transactions));
        return new Document(camt055);
    }

    /**
     * Compares the execution date with the current system time to the millisecond, and a null date
     * counts as not scheduled. Example: an execution date stored as midnight today is already in
     * the past by the afternoon, so it is not treated as scheduled.
     */
    private static boolean isScheduledPayment(SEPAPaymentData sepaData) {
        Date executionDate = sepaData.getExecutionDate();
        if (executionDate != null) {
            Calendar executionCal = Calendar.getInstance();
            executionCal.setTime(executionDate);
            if (executionCal.getTimeInMillis() > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the case id within 35 characters. A 33-character id becomes 35 characters long with
     * the suffix, while a 34-character id is returned unchanged and so equals the assignment id.
     */
    private static String getCallbackReferenceId(String originalReferenceId) {
        // append "-1" to the original reference id if it stays within 35 chars
        if (originalReferenceId.length() <= 33) {
            return originalReferenceId + "-1";
        }
        return originalReferenceId;
    }

    /**
     * The assigner is the originator as a named party and the assignee is the originator's bank
     * identified by its BIC. The creation time is the moment the document is built.
     */
    private static CaseAssignment3 getAssignment(String assignmentId, String originatorsName, String originatorsBic) {
        PartyIdentification43 partyIdentification = new PartyIdentification43();
        partyIdentification.setNm(new Max140Text(originatorsName));
        Party12Choice partyChoice = new Party12Choice(Party12Choice_C1.fromPty(partyIdentification));
        FinancialInstitutionIdentification8 financialIdentification = new FinancialInstitutionIdentification8();
        financialIdentification.setBICFI(new BICFIIdentifier(originatorsBic));
        BranchAndFinancialInstitutionIdentification5 financialBranch = new BranchAndFinancialInstitutionIdentification5(financialIdentification);
        Party12Choice agentsChoice = new Party12Choice(Party12Choice_C1.fromAgt(financialBranch));
        ISODateTime issue = new ISODateTime(new Date());
        return new CaseAssignment3(
                new Max35Text(assignmentId),
                partyChoice, agentsChoice, issue);
    }

    /**
     * Wraps exactly one original payment instruction, since this generator emits a single
     * instruction per request.
     */
    private static UnderlyingTransaction12 getUnderlyingTransaction(String newCaseId, CallbackReasonCode reason, String additionalInfo,
                                                                    String originatorsIban, String originalPaymentId, String originalFileId, String originalFileType, long originalNbOfTxs, BigDecimal originalCtrlSum,
                                                                    List<SEPAPaymentData> transactions) {
        UnderlyingTransaction12 undrlyg = new UnderlyingTransaction12();
        OriginalPaymentInstruction15 orgnlPmtInfAndCxl = getCallbackInstruction(newCaseId, reason, additionalInfo, originatorsIban, originalPaymentId,
                originalFileId, originalFileType, originalNbOfTxs, originalCtrlSum, transactions);
        undrlyg.getOrgnlPmtInfAndCxls().add(orgnlPmtInfAndCxl);
        return undrlyg;
    }

    private static OriginalPaymentInstruction15 getCallbackInstruction(String newCaseId, CallbackReasonCode reason, String additionalInfo, String originatorsIban, String originalPaymentId, String originalFileId,
                                                                       String originalFileType, long originalNbOfTxs, BigDecimal originalCtrlSum, List<SEPAPaymentData> transactions) {
        OriginalPaymentInstruction15 orgnlPmtInf = new OriginalPaymentInstruction15(new Max35Text(originalPaymentId));
        orgnlPmtInf.set_case(getCallbackCase(newCaseId, originatorsIban));
        orgnlPmtInf.setOrgnlGrpInf(new OriginalGroupInformation3(new Max35Text(originalFileId), new Max35Text(originalFileType)));
        // A count of zero or less is treated as absent and the element is left out.
        if (originalNbOfTxs > 0) {
            orgnlPmtInf.setNbOfTxs(new Max15NumericText(String.valueOf(originalNbOfTxs)));
        }
        // Likewise, a null control sum leaves the control sum element out.
        if (originalCtrlSum != null) {
            orgnlPmtInf.setCtrlSum(new DecimalNumber(originalCtrlSum));
        }
        // In the whole-cancellation case the reason sits at payment-information level. If both the
        // reason and the free text are empty, no reason block is added at all.
        if (transactions == null || transactions.size() == 0) { // no Tx's passed = cancel whole payment information
            orgnlPmtInf.setPmtInfCxl(new GroupCancellationIndicator(true)); // all Tx's
            PaymentCancellationReason2 cxlRsnInf = getCallbackReason(reason, additionalInfo);
            if (cxlRsnInf != null) {
                orgnlPmtInf.getCxlRsnInfs().add(cxlRsnInf);
            }
        } else { // Tx's passed in arguments = cancel those
            // In the partial case the payment-level reason list stays empty, and each transaction
            // carries its own reason block built from the same reason and text.
            orgnlPmtInf.setPmtInfCxl(new GroupCancellationIndicator(false));
            for (SEPAPaymentData sepaData : transactions) {
                orgnlPmtInf.getTxInfs().add(getTransaction(reason, additionalInfo, sepaData));
            }
        }
        return orgnlPmtInf;
    }

    /**
     * The case creator is identified only by the originator IBAN, placed in a generic organisation
     * id, not by name.
     */
    private static Case3 getCallbackCase(String newCaseId, String originatorsIban) {
        OrganisationIdentification8 orgId = new OrganisationIdentification8();
        orgId.getOthrs().add(new GenericOrganisationIdentification1(new Max35Text(originatorsIban)));
        PartyIdentification43 originalCaseCreator = new PartyIdentification43();
        originalCaseCreator.setId(new Party11Choice(Party11Choice_C1.fromOrgId(orgId)));
        return new Case3(new Max35Text(newCaseId), new Party12Choice(Party12Choice_C1.fromPty(originalCaseCreator)));
    }

    /**
     * Returns null only when there is neither a reason nor non-blank free text. Otherwise it
     * returns one block holding the reason, the text, or both.
     */
    private static PaymentCancellationReason2 getCallbackReason(CallbackReasonCode reason, String additionalInfo) {
        PaymentCancellationReason2 paymentCancellationReason = null;

        if (reason != null) {
            paymentCancellationReason = new PaymentCancellationReason2();
            if (CallbackReasonCode.AC03.equals(reason) || CallbackReasonCode.AM09.equals(reason)) {
                // AC03 und AM09 werden als Proprietary gesetzt
                paymentCancellationReason.setRsn(new CancellationReason14Choice(CancellationReason14Choice_C1
                        .fromPrtry(new Max35Text(reason.toString()))));
            } else {
                // The remaining codes TECH, CUST and DUPL are passed by their enum name in the
                // code form.
                paymentCancellationReason.setRsn(new CancellationReason14Choice(CancellationReason14Choice_C1
                        .fromCd(new CancellationReason5Code(reason.toString()))));
            }
        }
        // Free text is trimmed before the check and before storing it, so "  note " becomes "note"
        // and all-blank text adds nothing. With a null reason this creates a block that holds only
        // the text.
        if (additionalInfo != null && additionalInfo.trim().length() > 0) {
            if (paymentCancellationReason == null) {
                paymentCancellationReason = new PaymentCancellationReason2();
            }
            paymentCancellationReason.getAddtlInfs().add(new Max105Text(additionalInfo.trim()));
        }
        return paymentCancellationReason;
    }

    private static PaymentTransaction61 getTransaction(CallbackReasonCode reason, String additionalInfo, SEPAPaymentData cancellationTransaction) {
        PaymentTransaction61 tx = new PaymentTransaction61();

        // The instruction id is optional and is left out when null or empty, whereas an end-to-end
        // id is always written.
        if (cancellationTransaction.getInstructionId() != null && cancellationTransaction.getInstructionId().length() > 0) {
            tx.setOrgnlInstrId(new Max35Text(cancellationTransaction.getInstructionId()));
        }
        if (cancellationTransaction.getEndToEndId() != null && cancellationTransaction.getEndToEndId().length() > 0) {
            tx.setOrgnlEndToEndId(new Max35Text(cancellationTransaction.getEndToEndId()));
        } else {
            // no EndToEndId available
            tx.setOrgnlEndToEndId(new Max35Text("NOTPROVIDED"));
        }

        // The transaction must carry a currency and an execution date, since both are used here
        // without a null check.
        tx.setOrgnlInstdAmt(new ActiveOrHistoricCurrencyAndAmount(cancellationTransaction.getAmount(),
                new ActiveOrHistoricCurrencyCode(cancellationTransaction.getCurrency().getCurrencyCode())));
        // The execution date is reduced to a day value. It is stored as the requested execution
        // date for a credit transfer or as the requested collection date for a direct debit.
        ISODate dt = new ISODate(new YYMMDD(cancellationTransaction.getExecutionDate().getTime()));
        if (cancellationTransaction.isCredit()) {
            tx.setOrgnlReqdExctnDt(dt);
        } else {
            tx.setOrgnlReqdColltnDt(dt);
        }
        PaymentCancellationReason2 paymentCancellationReason = getCallbackReason(reason, additionalInfo);
        if (paymentCancellationReason != null) {
            tx.getCxlRsnInfs().add(paymentCancellationReason);
        }
        tx.setOrgnlTxRef(getTransactionReference(cancellationTransaction));
        return tx;
    }

    /**
     * Builds the counterparty side of the original transaction: the recipient is the creditor for
     * a credit transfer and the debtor for a direct debit.
     */
    private static OriginalTransactionReference22 getTransactionReference(SEPAPaymentData cancellationTransaction) {
        OriginalTransactionReference22 txRef = new OriginalTransactionReference22();
        PartyIdentification43 recipientIdentification = new PartyIdentification43();
        recipientIdentification.setNm(new Max140Text(cancellationTransaction.getRecipient()));
        CashAccount24 recipientAccount = null;
        // An IBAN that is empty after trimming leaves the account null, so no account
        // identification is built.
        String recipientsIban = StringUtils.checkNullAndTrim(cancellationTransaction.getRecipientIban());
        if (recipientsIban.length() > 0) {
            recipientAccount = new CashAccount24(new AccountIdentification4Choice(AccountIdentification4Choice_C1
                    .fromIBAN(new IBAN2007Identifier(recipientsIban))));
        }
        if (cancellationTransaction.isCredit()) {
            txRef.setCdtr(recipientIdentification);
            txRef.setCdtrAcct(recipientAccount);
        } else {
            txRef.setDbtr(recipientIdentification);
            txRef.setDbtrAcct(recipientAccount);
            // Only direct debits carry mandate information, taken from the transaction's mandate
            // id.
            MandateRelatedInformation10 mndtRltdInf = new MandateRelatedInformation10();
            mndtRltdInf.setMndtId(new Max35Text(cancellationTransaction.getMandateId()));
            txRef.setMndtRltdInf(mndtRltdInf);
        }
        return txRef;
    }

    /**
     * Reasons a caller can give. getCallbackReason writes AC03 and AM09 as proprietary text and
     * all others as codes.
     */
    public enum CallbackReasonCode {
        TECH, CUST, DUPL, AC03, AM09;
    }
}
