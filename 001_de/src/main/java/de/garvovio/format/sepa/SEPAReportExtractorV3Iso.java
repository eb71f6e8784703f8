/*
 * Turns a parsed pain.002 customer payment status report into a RejectedSEPAOrder tree. The order
 * is built from the group header and the original group status. Each original payment information
 * block becomes one RejectedSEPALogicalFile, which holds per-status transaction counts and one
 * RejectedSEPAPayment per transaction status entry. Small static getters unwrap the optional
 * schema wrappers into strings, ints and BigDecimals, mapping a missing wrapper to null or 0.
 * getPaymentData rebuilds each original transaction and decides whether it was a direct debit,
 * which changes how the two parties are assigned, while isInstantPaymentReport separately inspects
 * one transaction's local instrument code.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.format.iso20022.pain00200103.AccountIdentification4Choice;
import de.garvovio.format.iso20022.pain00200103.BICIdentifier;
import de.garvovio.format.iso20022.pain00200103.CustomerPaymentStatusReportV03;
import de.garvovio.format.iso20022.pain00200103.DecimalNumber;
import de.garvovio.format.iso20022.pain00200103.Document;
import de.garvovio.format.iso20022.pain00200103.ExternalStatusReason1Code;
import de.garvovio.format.iso20022.pain00200103.GenericPersonIdentification1;
import de.garvovio.format.iso20022.pain00200103.GroupHeader36;
import de.garvovio.format.iso20022.pain00200103.IBAN2007Identifier;
import de.garvovio.format.iso20022.pain00200103.LocalInstrument2Choice;
import de.garvovio.format.iso20022.pain00200103.MandateRelatedInformation6;
import de.garvovio.format.iso20022.pain00200103.Max105Text;
import de.garvovio.format.iso20022.pain00200103.Max140Text;
import de.garvovio.format.iso20022.pain00200103.Max15NumericText;
import de.garvovio.format.iso20022.pain00200103.NumberOfTransactionsPerStatus3;
import de.garvovio.format.iso20022.pain00200103.OriginalGroupInformation20;
import de.garvovio.format.iso20022.pain00200103.OriginalPaymentInformation1;
import de.garvovio.format.iso20022.pain00200103.OriginalTransactionReference13;
import de.garvovio.format.iso20022.pain00200103.PartyIdentification32;
import de.garvovio.format.iso20022.pain00200103.PaymentTransactionInformation25;
import de.garvovio.format.iso20022.pain00200103.PaymentTypeInformation22;
import de.garvovio.format.iso20022.pain00200103.StatusReason6Choice;
import de.garvovio.format.iso20022.pain00200103.StatusReasonInformation8;
import de.garvovio.format.iso20022.pain00200103.TransactionGroupStatus3Code;
import de.garvovio.format.iso20022.pain00200103.TransactionIndividualStatus3Code;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Extracts rejected orders from ISO20022 payment reports.
 */
public class SEPAReportExtractorV3Iso {


    // ----------------------------------------------------------------------------------------------------------------
    // PROTECTED METHODS
    // ----------------------------------------------------------------------------------------------------------------

    /**
     * Extracts rejected order file from payment report.
     *
     * @param document payment report
     * @return rejected order file from payment report
     */
    protected static RejectedSEPAOrder getRejectedOrder(Document document) {

        // The status report, its group header, message id, creation timestamp and original group
        // information are dereferenced without checks, so a report lacking any of them fails here
        // with a NullPointerException instead of producing an order.
        CustomerPaymentStatusReportV03 customerPaymentStatusReport = document.getCstmrPmtStsRpt();
        GroupHeader36 groupHeader = customerPaymentStatusReport.getGrpHdr();
        String msgId = groupHeader.getMsgId().getValue();
        Date creationDate = groupHeader.getCreDtTm().getDate();
        // The originator BIC prefers the header's debtor agent over its creditor agent and may end
        // up null.
        String bic = getOriginatorBic(groupHeader);
        OriginalGroupInformation20 originalGroupInformationAndStatus = customerPaymentStatusReport.getOrgnlGrpInfAndSts();
        String originalMsgId = originalGroupInformationAndStatus.getOrgnlMsgId().getValue();
        String originalMsgNmId = originalGroupInformationAndStatus.getOrgnlMsgNmId().getValue();
        // A report answering a pain.008 message, such as "pain.008.001.02", starts every
        // transaction as a debit; a null message name id counts as not debit. getPaymentData can
        // still switch single transactions to debit from their own fields.
        boolean isDebit = originalMsgNmId != null && originalMsgNmId.startsWith("pain.008");

        // Header
        RejectedSEPAOrder order = new RejectedSEPAOrder(
                                                        msgId,
                                                        creationDate,
                                                        bic,
                                                        originalMsgId,
                                                        originalMsgNmId,
                                                        getCtrlSum(originalGroupInformationAndStatus.getOrgnlCtrlSum()),
                                                        getNbOfTxs(originalGroupInformationAndStatus.getOrgnlNbOfTxs()),
                                                        getStatusCode(originalGroupInformationAndStatus.getGrpSts()),
                                                        getStatusReasons(originalGroupInformationAndStatus.getStsRsnInfs()));

        // Original Payment data
        List<OriginalPaymentInformation1> originalPaymentInformationsAndStatus = customerPaymentStatusReport.getOrgnlPmtInfAndStss();
        // A null and an empty payment information list both leave the order with no logical files.
        if (originalPaymentInformationsAndStatus != null && originalPaymentInformationsAndStatus.size() > 0) {
            // Logical files are appended to the list obtained from the order, in the order the
            // report lists them.
            List<RejectedSEPALogicalFile> files = order.getRejectedLogicalFiles();
            for (OriginalPaymentInformation1 originalPaymentInformationAndStatus : originalPaymentInformationsAndStatus) {
                String originalPaymentInformationId = originalPaymentInformationAndStatus.getOrgnlPmtInfId().getValue();
                RejectedSEPALogicalFile file = new RejectedSEPALogicalFile(
                                                                           originalPaymentInformationId,
                                                                           getNbOfTxs(originalPaymentInformationAndStatus.getOrgnlNbOfTxs()),
                                                                           getCtrlSum(originalPaymentInformationAndStatus.getOrgnlCtrlSum()),
                                                                           getStatusCode(originalPaymentInformationAndStatus.getPmtInfSts()),
                                                                           getStatusReasons(originalPaymentInformationAndStatus.getStsRsnInfs()));
                // The per-status count list must be non-null, because it is iterated directly.
                // Each entry becomes a StatusTransactionInfo whose count falls back to 0 and whose
                // control sum falls back to null when absent.
                List<NumberOfTransactionsPerStatus3> numbersOfTransactionsPerStatus = originalPaymentInformationAndStatus.getNbOfTxsPerStss();
                for (NumberOfTransactionsPerStatus3 numbersOfTransactionPerStatus : numbersOfTransactionsPerStatus) {
                    int nOfTxs = getNbOfTxs(numbersOfTransactionPerStatus.getDtldNbOfTxs());
                    String detailStatusCode = getStatusCode(numbersOfTransactionPerStatus.getDtldSts());
                    BigDecimal dtldCtrlSum = getCtrlSum(numbersOfTransactionPerStatus.getDtldCtrlSum());
                    StatusTransactionInfo statusTransaction = new StatusTransactionInfo(detailStatusCode, nOfTxs, dtldCtrlSum);
                    file.addStatusTransactionInfo(statusTransaction);
                }
                List<PaymentTransactionInformation25> paymentTransactionInformationsAndStatus = originalPaymentInformationAndStatus.getTxInfAndStss();
                if (paymentTransactionInformationsAndStatus != null && paymentTransactionInformationsAndStatus.size() > 0) {
                    for (PaymentTransactionInformation25 paymentTransactionInformationAndStatus : paymentTransactionInformationsAndStatus) {
                        // isDebit is passed by value, so a transaction that getPaymentData
                        // reclassifies as a debit does not change the flag seen by later
                        // transactions.
                        SEPAPaymentData paymentData = getPaymentData(paymentTransactionInformationAndStatus, isDebit);
                        if (paymentData != null) {
                            file.addPayment(new RejectedSEPAPayment(
                                                                    paymentData,
                                                                    getStatusCode(paymentTransactionInformationAndStatus.getTxSts()),
                                                                    getStatusReasons(paymentTransactionInformationAndStatus.getStsRsnInfs())));
                        }
                    }
                }
                // The file is added even when it has no transactions, so each payment information
                // block yields exactly one logical file.
                files.add(file);
            }
        }

        return order;
    }

    /**
     * Returns the debtor agent's BIC if set, otherwise the creditor agent's, otherwise null. An
     * agent that is present must carry financial institution identification, since getFinInstnId
     * is dereferenced without a check.
     */
    private static String getOriginatorBic(GroupHeader36 groupHeader36) {
        if (groupHeader36.getDbtrAgt() != null && groupHeader36.getDbtrAgt().getFinInstnId().getBIC() != null) {
            return groupHeader36.getDbtrAgt().getFinInstnId().getBIC().getValue();
        } else if (groupHeader36.getCdtrAgt() != null && groupHeader36.getCdtrAgt().getFinInstnId().getBIC() != null) {
            return groupHeader36.getCdtrAgt().getFinInstnId().getBIC().getValue();
        }
        return null;

    }

    /**
     * Parses a numeric text count after removing leading '0' characters, e.g. "0042" becomes 42. A
     * null wrapper gives 0. Any exception while parsing also gives 0, for instance a value above
     * Integer.MAX_VALUE such as "99999999999", so callers cannot tell a missing or unreadable
     * count from a real zero.
     */
    private static int getNbOfTxs(Max15NumericText number) {
        try {
            if (number == null) {
                return 0;
            }

            return Integer.valueOf(StringUtils.removeLeadingChars(number.getValue(), '0'));
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * A missing control sum yields null, not zero, so absence stays distinguishable from 0.00.
     */
    private static BigDecimal getCtrlSum(DecimalNumber number) {
        if (number == null) {
            return null;
        } else {
            return number.getValue();
        }
    }

    /**
     * Group-level status code as a plain string, or null when the report gives none.
     */
    private static String getStatusCode(TransactionGroupStatus3Code code) {
        if (code == null) {
            return null;
        } else {
            return code.getValue();
        }
    }

    /**
     * Same unwrapping for a transaction-level status code, or null when absent.
     */
    private static String getStatusCode(TransactionIndividualStatus3Code code) {
        if (code == null) {
            return null;
        } else {
            return code.getValue();
        }
    }

    /**
     * @return List of {@link StatusReason Status Reason}
     */
    private static List<StatusReason> getStatusReasons(List<StatusReasonInformation8> list) {
        // Null or empty input returns null rather than an empty list, so the order, files and
        // payments built from it may hold a null reason list.
        List<StatusReason> statusReasons = null;
        if (list != null && list.size() > 0) {
            statusReasons = new ArrayList<StatusReason>();
            for (StatusReasonInformation8 statusReasonInformation : list) {
                StatusReason statusReason = new StatusReason();
                // For each entry the reason code comes from Cd when present, otherwise from Prtry.
                // With neither, or with no Rsn at all, the StatusReason keeps no code but is still
                // added together with its additional texts.
                StatusReason6Choice rsn = statusReasonInformation.getRsn();
                if (rsn != null) {
                    // When Rsn is present its choice element is dereferenced directly and must be
                    // set.
                    ExternalStatusReason1Code code = rsn.getChoice1().getCd();
                    if (code != null) {
                        statusReason.setStatusReasonCode(code.getValue());
                    } else {
                        if (rsn.getChoice1().getPrtry() != null) {
                            statusReason.setStatusReasonCode(rsn.getChoice1().getPrtry().getValue());
                        }
                    }
                }
                List<Max105Text> addtlInfs = statusReasonInformation.getAddtlInfs();
                if (addtlInfs != null && addtlInfs.size() > 0) {
                    // Additional info lines are added one by one, in document order.
                    for (Max105Text addtlInf : addtlInfs) {
                        statusReason.addAdditionalInfo(addtlInf.getValue());
                    }
                }
                statusReasons.add(statusReason);
            }
        }
        return statusReasons;
    }

    /**
     * Rebuilds one original transaction as SEPAPaymentData. The local isDebit is reassigned when
     * the transaction carries its own direct debit markers, and its final value decides which
     * original party fills the debitor slots and which fills the creditor slots.
     */
    private static SEPAPaymentData getPaymentData(PaymentTransactionInformation25 paymentTransactionInformationAndStatus, boolean isDebit) {
        // Both reserved values stay null on every path.
        String exceptionReserved1 = null;
        String exceptionReserved2 = null;
        YYMMDD executionDate = null;
        String remittanceInformation;
        // End-to-end id and instruction id default to the empty string, not null, when absent.
        String endToEndId = "";
        if (paymentTransactionInformationAndStatus.getOrgnlEndToEndId() != null) {
            endToEndId = paymentTransactionInformationAndStatus.getOrgnlEndToEndId().getValue();
        }

        String instructionId = "";
        if (paymentTransactionInformationAndStatus.getOrgnlInstrId() != null) {
            instructionId = paymentTransactionInformationAndStatus.getOrgnlInstrId().getValue();
        }

        OriginalTransactionReference13 originalTransactionReference = paymentTransactionInformationAndStatus.getOrgnlTxRef();
        // Without an original transaction reference only the two ids are known. All remaining
        // values are passed as empty strings or null through the shorter constructor.
        if (originalTransactionReference == null) {
            return new SEPAPaymentData(exceptionReserved1, exceptionReserved2, "", "", "", "", "", "", "", "", null, null, "", null, endToEndId, instructionId);
        } else {
            // a requested collection date marks a direct debit
            if (originalTransactionReference.getReqdColltnDt() != null) {
                // A collection date takes precedence over an execution date. Either one is
                // converted to YYMMDD, and the date stays null when both are missing.
                executionDate = originalTransactionReference.getReqdColltnDt().getDate();
                isDebit = true;
            } else if (originalTransactionReference.getReqdExctnDt() != null) {
                executionDate = originalTransactionReference.getReqdExctnDt().getDate();
            }

            String debtorBic = "";
            if (originalTransactionReference.getDbtrAgt() != null) {
                // A present debtor agent must carry institution identification. Only its BIC is
                // read, and it stays an empty string when missing.
                BICIdentifier bicIdentifier = originalTransactionReference.getDbtrAgt().getFinInstnId().getBIC();
                if (bicIdentifier != null) {
                    debtorBic = bicIdentifier.getValue();
                }
            }

            String debtorName = "";
            if (originalTransactionReference.getDbtr() != null && originalTransactionReference.getDbtr().getNm() != null) {
                debtorName = originalTransactionReference.getDbtr().getNm().getValue();
            }

            String debtorIban = "";
            if (originalTransactionReference.getDbtrAcct() != null) {
                // Only an IBAN is read for the debtor account. The account id and its choice
                // element must be present whenever the account is.
                IBAN2007Identifier iban = originalTransactionReference.getDbtrAcct().getId().getChoice1().getIBAN();
                if (iban != null) {
                    debtorIban = iban.getValue();
                }
            }

            // Unlike the other party fields, the ultimate debtor name defaults to null rather than
            // an empty string.
            String ultimateDebtorName = null;
            if (originalTransactionReference.getUltmtDbtr() != null && originalTransactionReference.getUltmtDbtr().getNm() != null) {
                ultimateDebtorName = originalTransactionReference.getUltmtDbtr().getNm().getValue();
            }

            String creditorBic = "";
            if (originalTransactionReference.getCdtrAgt() != null) {
                BICIdentifier bicIdentifier = originalTransactionReference.getCdtrAgt().getFinInstnId().getBIC();
                if (bicIdentifier != null) {
                    creditorBic = bicIdentifier.getValue();
                }
            }

            String creditorName = "";
            if (originalTransactionReference.getCdtr() != null && originalTransactionReference.getCdtr().getNm() != null) {
                creditorName = originalTransactionReference.getCdtr().getNm().getValue();
            }

            String creditorIban = "";
            if (originalTransactionReference.getCdtrAcct() != null) {
                // When the creditor account has no IBAN, the Othr id is used instead, so
                // creditorIban can hold a non-IBAN identifier.
                AccountIdentification4Choice.AccountIdentification4Choice_C1 creditor = originalTransactionReference.getCdtrAcct().getId().getChoice1();
                if (creditor.getIBAN() != null) {
                    creditorIban = creditor.getIBAN().getValue();
                } else if (creditor.getOthr() != null) {
                    creditorIban = creditor.getOthr().getId().getValue();
                }
            }

            String ultimateCreditorName = "";
            if (originalTransactionReference.getUltmtCdtr() != null && originalTransactionReference.getUltmtCdtr().getNm() != null) {
                ultimateCreditorName = originalTransactionReference.getUltmtCdtr().getNm().getValue();
            }

            // The amount needs both Amt and its instructed amount, otherwise it is null. The
            // currency additionally needs a currency code and is obtained from that code through
            // Currency.getInstance.
            BigDecimal amount = originalTransactionReference.getAmt() != null && originalTransactionReference.getAmt().getChoice1().getInstdAmt() != null ? originalTransactionReference.getAmt().getChoice1().getInstdAmt().getValue() : null;
            Currency currency = originalTransactionReference.getAmt() != null && originalTransactionReference.getAmt().getChoice1().getInstdAmt() != null && originalTransactionReference.getAmt().getChoice1().getInstdAmt().getCcy() != null ? Currency.getInstance(originalTransactionReference.getAmt().getChoice1().getInstdAmt().getCcy().getValue()) : null;

            // Unstructured remittance lines are joined in order with no separator, e.g. "INV 12"
            // and "PAID" give "INV 12PAID". Null lines are skipped, and the result is an empty
            // string when there are none.
            StringBuffer sb = new StringBuffer();
            if (originalTransactionReference.getRmtInf() != null) {
                List<Max140Text> list = originalTransactionReference.getRmtInf().getUstrds();
                if (list != null && list.size() > 0) {
                    for (Max140Text text : list) {
                        if (text != null) {
                            sb.append(text.getValue());
                        }
                    }
                }
            }
            remittanceInformation = sb.toString();

            // PurposeCode
            String purposeCode = null;
            PaymentTypeInformation22 paymentTypeInformation = originalTransactionReference.getPmtTpInf();
            // Only a coded category purpose is read; a proprietary one leaves purposeCode null.
            if (paymentTypeInformation != null && paymentTypeInformation.getCtgyPurp() != null) {
                if (paymentTypeInformation.getCtgyPurp().getChoice1().getCd() != null) {
                    purposeCode = paymentTypeInformation.getCtgyPurp().getChoice1().getCd().getValue();
                }
            }

            // SEQTP, LOCALINSTR
            String code = null;
            String seqTp = null;
            if (paymentTypeInformation != null) {
                // The local instrument code and the sequence type are read independently, and
                // either may stay null.
                if (paymentTypeInformation.getLclInstrm() != null && paymentTypeInformation.getLclInstrm().getChoice1().getCd() != null) {
                    code = paymentTypeInformation.getLclInstrm().getChoice1().getCd().getValue();
                }
                if (paymentTypeInformation.getSeqTp() != null) {
                    seqTp = paymentTypeInformation.getSeqTp().getValue();
                }
            }

            // CID
            String othr = null;
            // Any creditor scheme id marks the transaction as a debit, even when it holds no
            // readable identifier.
            PartyIdentification32 creditorSchemeId = originalTransactionReference.getCdtrSchmeId();
            if (creditorSchemeId != null) {
                isDebit = true;
                if (creditorSchemeId.getId() != null && creditorSchemeId.getId().getChoice1().getPrvtId() != null) {
                    // Only the first private Othr identifier is kept. The Othrs list is sized
                    // without a null check, so it must be non-null whenever PrvtId is present.
                    List<GenericPersonIdentification1> list = creditorSchemeId.getId().getChoice1().getPrvtId().getOthrs();
                    if (list.size() > 0) {
                        othr = list.get(0).getId().getValue();
                    }
                }
            }

            // MANDATE
            String mndtId = null;
            YYMMDD dateOfSignature = null;
            MandateRelatedInformation6 mandateRelatedInformation = originalTransactionReference.getMndtRltdInf();
            // Mandate information also marks a debit; its mandate id and signature date are each
            // optional.
            if (mandateRelatedInformation != null) {
                isDebit = true;
                if (mandateRelatedInformation.getMndtId() != null) {
                    mndtId = mandateRelatedInformation.getMndtId().getValue();
                }
                if (mandateRelatedInformation.getDtOfSgntr() != null) {
                    dateOfSignature = mandateRelatedInformation.getDtOfSgntr().getDate();
                }
            }

            String debitor;
            String debitorIBAN;
            String debitorBIC;
            String ultimateDebitor;
            String creditor;
            String creditorIBAN;
            String creditorBIC;
            String ultimateCreditor;
            // For a credit transfer the parties keep their original roles. For a debit the
            // original debtor and creditor swap slots together with their IBAN, BIC and ultimate
            // party: a collection with Dbtr "A" and Cdtr "B" yields debitor "B" and creditor "A".
            if ( ! isDebit) {
                debitor = debtorName;
                debitorIBAN = debtorIban;
                debitorBIC = debtorBic;
                ultimateDebitor = ultimateDebtorName;
                creditor = creditorName;
                creditorIBAN = creditorIban;
                creditorBIC = creditorBic;
                ultimateCreditor = ultimateCreditorName;
            } else {
                debitor = creditorName;
                debitorIBAN = creditorIban;
                debitorBIC = creditorBic;
                ultimateDebitor = ultimateCreditorName;
                creditor = debtorName;
                creditorIBAN = debtorIban;
                creditorBIC = debtorBic;
                ultimateCreditor = ultimateDebtorName;
            }

            // Unlike the early return above, this constructor also receives currency, local
            // instrument code, sequence type, creditor scheme identifier and mandate data.
            return new SEPAPaymentData(
                                       exceptionReserved1,
                                       exceptionReserved2,
                                       debitor,
                                       debitorIBAN,
                                       debitorBIC,
                                       ultimateDebitor,
                                       creditor,
                                       creditorIBAN,
                                       creditorBIC,
                                       ultimateCreditor,
                                       amount,
                                       currency,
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

    /**
     * Decides from the first transaction of the first payment information block only, returning
     * true when its local instrument code equals the name of SEPALocalInstrument.INST. Empty
     * lists, a missing reference, missing type information or a missing code all give false. Both
     * lists must be non-null, since size() is called on them directly.
     */
    public static boolean isInstantPaymentReport(Document document) {
        List<OriginalPaymentInformation1> paymentInformations = document.getCstmrPmtStsRpt().getOrgnlPmtInfAndStss();
        if (paymentInformations.size() > 0) {
            List<PaymentTransactionInformation25> paymentTransactions = paymentInformations.get(0).getTxInfAndStss();
            if (paymentTransactions.size() > 0 && paymentTransactions.get(0).getOrgnlTxRef() != null) {
                if (paymentTransactions.get(0).getOrgnlTxRef().getPmtTpInf() != null) {
                    LocalInstrument2Choice localInstrument = paymentTransactions.get(0).getOrgnlTxRef().getPmtTpInf().getLclInstrm();
                    if (localInstrument != null && localInstrument.getChoice1() != null && localInstrument.getChoice1().getCd() != null) {
                        return SEPALocalInstrument.INST.name().equals(localInstrument.getChoice1().getCd().getValue());
                    }
                }
            }
        }
        return false;
    }

}
