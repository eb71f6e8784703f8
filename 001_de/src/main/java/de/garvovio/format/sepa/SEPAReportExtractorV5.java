/*
 * Turns a parsed pain.002.001.03 status report document into the program's own values.
 * getRejectedOrder walks the group header and original group info and returns null.
 * getRejectionCodes and getPaymentData each work on single transaction entries: one flattens
 * status reasons into a list of code strings, the other copies the fields of a transaction's
 * original reference into a SEPAPaymentData. All three methods are static and share no state.
 * Missing optional elements become empty strings or null, but elements nested below a present
 * optional element are dereferenced without checks.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.format.sepa.pain00200103.BICIdentifier;
import de.garvovio.format.sepa.pain00200103.CustomerPaymentStatusReportV03;
import de.garvovio.format.sepa.pain00200103.Document;
import de.garvovio.format.sepa.pain00200103.MandateRelatedInformationSEPA;
import de.garvovio.format.sepa.pain00200103.OriginalTransactionReferenceSEPA;
import de.garvovio.format.sepa.pain00200103.PaymentTransactionInformationSEPA;
import de.garvovio.format.sepa.pain00200103.PaymentTypeInformationSEPA;
import de.garvovio.format.sepa.pain00200103.RemittanceInformationSEPA2Choice;
import de.garvovio.format.sepa.pain00200103.StatusReasonInformationSEPA;
import de.garvovio.format.sepa.pain00200103.StatusReasonSEPA;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads pain.002.001.03 payment status reports in the German SEPA format (version 3.0).
 */
public class SEPAReportExtractorV5 {


    // ----------------------------------------------------------------------------------------------------------------
    // PROTECTED METHODS
    // ----------------------------------------------------------------------------------------------------------------

    /**
     * Reads the report header; no rejected order is built for this format.
     *
     * @param document payment report
     * @return always null
     */
    protected static RejectedSEPAOrder getRejectedOrder(Document document) {
        // Each getter's result is dereferenced by the next call, so a document lacking
        // CstmrPmtStsRpt, GrpHdr, CreDtTm or OrgnlGrpInfAndSts throws a NullPointerException here;
        // the values read are not kept.
        CustomerPaymentStatusReportV03 customerPaymentStatusReport = document.getCstmrPmtStsRpt();
        customerPaymentStatusReport.getGrpHdr().getCreDtTm().getDate();
        customerPaymentStatusReport.getOrgnlGrpInfAndSts().getOrgnlMsgId().getValue();
        return null;
    }

    /**
     * Returns a new, possibly empty list of reason code strings in input order. A null list yields
     * an empty list, and entries without an Rsn element are skipped, so three entries where the
     * second lacks Rsn give two codes. A present Rsn is expected to carry a Cd.
     */
    private static List<String> getRejectionCodes(List<StatusReasonInformationSEPA> list) {
        List<String> statusReasons = new ArrayList<String>();

        if (list != null) {
            for (StatusReasonInformationSEPA statusReasonInformation : list) {
                StatusReasonSEPA statusReason = statusReasonInformation.getRsn();
                if (statusReason != null) {
                    statusReasons.add(statusReason.getCd().getValue());
                }
            }
        }

        return statusReasons;
    }

    /**
     * Builds one SEPAPaymentData from a transaction's OrgnlTxRef plus its original end-to-end and
     * instruction ids, and OrgnlTxRef itself must be present. Names, IBANs, BICs, the ultimate
     * creditor name, ids and remittance text default to an empty string when absent. The ultimate
     * debtor name, amount, purpose code, local instrument, sequence type, creditor scheme id,
     * mandate id and signature date default to null. The execution date and both reserved fields
     * stay null in every case.
     */
    private static SEPAPaymentData getPaymentData(PaymentTransactionInformationSEPA paymentTransactionInformation) {
        Date executionDate = null;
        String exceptionReserved1 = null;
        String exceptionReserved2 = null;
        String remittanceInformation;

        String debtorBic = "";
        String debtorName = "";
        String debtorIban = "";
        String ultimateDebtorName = null;
        String creditorBic = "";
        String creditorName = "";
        String creditorIban = "";
        String ultimateCreditorName = "";

        OriginalTransactionReferenceSEPA originalTransactionReference = paymentTransactionInformation.getOrgnlTxRef();

        if (originalTransactionReference.getDbtrAgt() != null) {
            // Only the BIC form of the institution id is read, so an agent identified another way
            // leaves the BIC empty; FinInstnId and its first choice must still exist.
            BICIdentifier bicIdentifier = originalTransactionReference.getDbtrAgt().getFinInstnId().getChoice1().getBIC();
            if (bicIdentifier != null) {
                debtorBic = bicIdentifier.getValue();
            }
        }

        if (originalTransactionReference.getDbtr() != null && originalTransactionReference.getDbtr().getNm() != null) {
            debtorName = originalTransactionReference.getDbtr().getNm().getValue();
        }

        // Only the IBAN form of the account id is read; Id and IBAN are required once DbtrAcct is
        // present.
        if (originalTransactionReference.getDbtrAcct() != null) {
            debtorIban = originalTransactionReference.getDbtrAcct().getId().getIBAN().getValue();
        }

        if (originalTransactionReference.getUltmtDbtr() != null && originalTransactionReference.getUltmtDbtr().getNm() != null) {
            ultimateDebtorName = originalTransactionReference.getUltmtDbtr().getNm().getValue();
        }

        if (originalTransactionReference.getCdtrAgt() != null) {
            BICIdentifier bicIdentifier = originalTransactionReference.getCdtrAgt().getFinInstnId().getChoice1().getBIC();
            if (bicIdentifier != null) {
                creditorBic = bicIdentifier.getValue();
            }
        }

        if (originalTransactionReference.getCdtr() != null && originalTransactionReference.getCdtr().getNm() != null) {
            creditorName = originalTransactionReference.getCdtr().getNm().getValue();
        }

        if (originalTransactionReference.getCdtrAcct() != null) {
            creditorIban = originalTransactionReference.getCdtrAcct().getId().getIBAN().getValue();
        }

        if (originalTransactionReference.getUltmtCdtr() != null && originalTransactionReference.getUltmtCdtr().getNm() != null) {
            ultimateCreditorName = originalTransactionReference.getUltmtCdtr().getNm().getValue();
        }

        // Only the instructed amount is taken; a present Amt must carry InstdAmt.
        BigDecimal amount = originalTransactionReference.getAmt() != null ? originalTransactionReference.getAmt().getInstdAmt().getValue() : null;

        // Structured, empty and absent remittance information all give an empty string, so they
        // cannot be told apart afterwards.
        if (originalTransactionReference.getRmtInf() != null) {
            RemittanceInformationSEPA2Choice.RemittanceInformationSEPA2Choice_C1 remittanceInformationChoice = originalTransactionReference.getRmtInf().getChoice1();
            if (remittanceInformationChoice.getUstrd() != null) {
                remittanceInformation = remittanceInformationChoice.getUstrd().getValue();
            } else if (remittanceInformationChoice.getStrd() != null) {
                // structured remittance information is not read
                remittanceInformation = "";
            } else {
                remittanceInformation = "";
            }
        } else {
            remittanceInformation = "";
        }

        String endToEndId = "";
        if (paymentTransactionInformation.getOrgnlEndToEndId() != null) {
            endToEndId = paymentTransactionInformation.getOrgnlEndToEndId().getValue();
        }

        String instructionId = "";
        if (paymentTransactionInformation.getOrgnlInstrId() != null) {
            instructionId = paymentTransactionInformation.getOrgnlInstrId().getValue();
        }

        String purposeCode = null;
        // The payment type information is fetched once and reused below for the local instrument
        // code and the sequence type.
        PaymentTypeInformationSEPA paymentTypeInformation = originalTransactionReference.getPmtTpInf();
        if (paymentTypeInformation != null && paymentTypeInformation.getCtgyPurp() != null) {
            purposeCode = paymentTypeInformation.getCtgyPurp().getCd().getValue();
        }

        // SEQTP, LOCALINSTR
        String code = null;
        String seqTp = null;
        if (paymentTypeInformation != null) {
            if (paymentTypeInformation.getLclInstrm() != null) {
                code = paymentTypeInformation.getLclInstrm().getCd().getValue();
            }
            if (paymentTypeInformation.getSeqTp() != null) {
                seqTp = paymentTypeInformation.getSeqTp().getValue();
            }
        }

        // CID
        String othr = null;
        if (originalTransactionReference.getCdtrSchmeId() != null) {
            // Once CdtrSchmeId is present, the whole path through the private id and Othr down to
            // the id value must exist.
            othr = originalTransactionReference.getCdtrSchmeId().getId().getPrvtId().getOthr().getId().getValue();
        }

        // MANDATE
        String mndtId = null;
        YYMMDD dateOfSignature = null;
        MandateRelatedInformationSEPA mandateRelatedInformation = originalTransactionReference.getMndtRltdInf();
        if (mandateRelatedInformation != null) {
            if (mandateRelatedInformation.getMndtId() != null) {
                mndtId = mandateRelatedInformation.getMndtId().getValue();
            }
            if (mandateRelatedInformation.getDtOfSgntr() != null) {
                // The signature date keeps the parser's YYMMDD type instead of being turned into a
                // java.util.Date like the execution date slot.
                dateOfSignature = mandateRelatedInformation.getDtOfSgntr().getDate();
            }
        }

        // The argument order must match the SEPAPaymentData constructor exactly. Eighteen of the
        // twenty-one arguments are Strings, so swapping two of them, such as debtor name and IBAN,
        // would still compile.
        return new SEPAPaymentData(
                                   exceptionReserved1,
                                   exceptionReserved2,
                                   debtorName,
                                   debtorIban,
                                   debtorBic,
                                   ultimateDebtorName,
                                   creditorName,
                                   creditorIban,
                                   creditorBic,
                                   ultimateCreditorName,
                                   amount,
                                   executionDate,
                                   remittanceInformation,
                                   purposeCode,
                                   endToEndId,
                                   instructionId,
                                   code,
                                   seqTp,
                                   othr,
                                   mndtId,
                                   dateOfSignature);
    }

}
