/*
 * Builds the localized one-line labels for account statements, statement pages and bookings.
 * getDTIText finds the statement a booking belongs to and passes it to
 * getDisplayText(CmStatement). Both getDisplayText overloads choose a layout from the statement.
 * File-based statements get a type prefix, the localized file label and the reference. Other
 * statements get a localized statement or advice label with the statement number. The page
 * overload takes its page number and creation time from the page and never uses the statement's.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CMUtil {

    public static String getDTIText(CmBooking booking, Locale locale) {
        // A booking with no statement yields an empty label instead of failing.
        CmStatement stmt = CmBooking.findSingleBookingsStatement(booking);
        if (stmt == null) {
            return "";
        }
        return getDisplayText(stmt, locale);
    }

    /**
     * For a DTI statement with reference 4711 and page 2 whose isHasPages is false, the label is
     * "DTI-" plus the fileWithRefNumber text, then " 4711 / 2".
     */
    public static String getDisplayText(CmStatement stmt, Locale locale) {
        StringBuffer seqNumberString = null;
        if (stmt.isDtiFile()) {
            CmStatement.Type type = stmt.getType();
            if (CmStatement.Type.LOGICAL_PAYMENT_FILE.equals(type)) {
                // Logical payment files are labelled by the send-order name derived from the
                // original file name, so none of the prefix logic below applies.
                return SignedPaymentsUtil.getSendOrderName(locale, stmt.getOriginalFilename());
            }

            StringBuffer seqNumberStringBuffer = null;
            if (CmStatement.Type.CAMT054.equals(type)) {
                // CAMT054 uses the literal "camt.054" instead of the enum name and is labelled by
                // reference number, like DTI.
                seqNumberStringBuffer = new StringBuffer("camt.054"); //$NON-NLS-1$
                seqNumberStringBuffer.append('-');
                seqNumberStringBuffer.append(BankingApiMessages.getString(locale, "AccountStatement.fileWithRefNumber")); //$NON-NLS-1$
            } else {
                // Other file types use the enum constant's name as the prefix and the
                // sequence-number label.
                seqNumberStringBuffer = new StringBuffer(type.name());
                seqNumberStringBuffer.append('-');

                if (CmStatement.Type.DTI.equals(type)) {
                    seqNumberStringBuffer.append(BankingApiMessages.getString(locale, "AccountStatement.fileWithRefNumber")); //$NON-NLS-1$
                } else {
                    seqNumberStringBuffer.append(BankingApiMessages.getString(locale, "AccountStatement.fileWithSeqNumber")); //$NON-NLS-1$
                }
            }
            seqNumberStringBuffer.append(' ');
            seqNumberStringBuffer.append(stmt.getReference1());

            // The page suffix is added only when the statement is not split into separate pages,
            // so a split statement is not given one page number for the whole file.
            if (!stmt.isHasPages() && stmt.getPageNumber() != null) {
                seqNumberStringBuffer.append(" / "); //$NON-NLS-1$
                seqNumberStringBuffer.append(stmt.getPageNumber());
            }
            seqNumberString = seqNumberStringBuffer;
        } else if (CmStatement.Type.CFONB120.equals(stmt.getType())) {
            seqNumberString = new StringBuffer(MessageFormat.format(
                    BankingApiMessages.getString(locale, "AccountOverviewLabelProvider.statementFromDate"), //$NON-NLS-1$
                    DateFormat.getDateInstance().format(stmt.getCreationDate())));
        } else {
            StringBuffer baseString = null;
            if (stmt.isAdvice()) {
                if (CmStatement.Type.CAMT054Advice.equals(stmt.getType())) {
                    baseString = new StringBuffer(
                            BankingApiMessages.getString(locale, "AccountOverviewLabelProvider.creditAdviceCamt054")); //$NON-NLS-1$
                } else {
                    baseString = new StringBuffer(BankingApiMessages.getString(locale, "GeneralMessages.advice")); //$NON-NLS-1$
                }
            } else {
                baseString = new StringBuffer(BankingApiMessages.getString(locale, "GeneralMessages.accountStatement")); //$NON-NLS-1$
            }
            baseString.append(": "); //$NON-NLS-1$

            // Without a display number the label ends with ": ", and the page suffix is skipped as
            // well.
            if (stmt.getStatementNumberToDisplay() != null) {
                baseString.append(stmt.getStatementNumberToDisplay());

                if (!stmt.isHasPages() && stmt.getPageNumber() != null) {
                    baseString.append(" / "); //$NON-NLS-1$
                    baseString.append(stmt.getPageNumber());
                }
            }
            if (!stmt.isHasPages() && stmt.isAdvice() && stmt.getCreationDate() != null) {
                // Advices that are not split into pages also show their creation time as HH:mm,
                // after three spaces.
                baseString.append("   ").append(new SimpleDateFormat("HH:mm").format(stmt.getCreationDate())); //$NON-NLS-1$ //$NON-NLS-2$
            }
            seqNumberString = baseString;
        }
        return seqNumberString.toString();
    }

    /**
     * Unlike the statement overload, this one has no CFONB120 or CAMT054Advice case, and it takes
     * the page number and time from the page itself, so each page of a split statement gets its
     * own suffix.
     */
    public static String getDisplayText(CmPage paper, Locale locale) {
        StringBuffer seqNumberString = null;
        CmStatement stmt = paper.getStatement();
        if (stmt.isDtiFile()) {
            CmStatement.Type type = stmt.getType();
            if (CmStatement.Type.LOGICAL_PAYMENT_FILE.equals(type)) {
                return SignedPaymentsUtil.getSendOrderName(locale, stmt.getOriginalFilename());
            }

            StringBuffer seqNumberStringBuffer = null;
            if (CmStatement.Type.CAMT054.equals(type)) {
                seqNumberStringBuffer = new StringBuffer("camt.054"); //$NON-NLS-1$
                seqNumberStringBuffer.append('-');
                seqNumberStringBuffer.append(BankingApiMessages.getString(locale, "AccountStatement.fileWithRefNumber")); //$NON-NLS-1$
            } else {
                seqNumberStringBuffer = new StringBuffer(type.name());
                seqNumberStringBuffer.append('-');
                if (CmStatement.Type.DTI.equals(type)) {
                    seqNumberStringBuffer.append(BankingApiMessages.getString(locale, "AccountStatement.fileWithRefNumber")); //$NON-NLS-1$
                } else {
                    seqNumberStringBuffer.append(BankingApiMessages.getString(locale, "AccountStatement.fileWithSeqNumber")); //$NON-NLS-1$
                }
            }
            seqNumberStringBuffer.append(' ');
            seqNumberStringBuffer.append(stmt.getReference1());

            if (paper.getPageNumber() != null) {
                seqNumberStringBuffer.append(" / "); //$NON-NLS-1$
                seqNumberStringBuffer.append(paper.getPageNumber());
            }
            seqNumberString = seqNumberStringBuffer;
        } else {
            StringBuffer baseString = null;
            if (stmt.isAdvice()) {
                baseString = new StringBuffer(BankingApiMessages.getString(locale, "GeneralMessages.advice")); //$NON-NLS-1$
            } else {
                baseString = new StringBuffer(BankingApiMessages.getString(locale, "GeneralMessages.accountStatement")); //$NON-NLS-1$
            }
            baseString.append(": "); //$NON-NLS-1$
            // Appended without a null check.
            baseString.append(stmt.getStatementNumberToDisplay());

            if (paper.getPageNumber() != null) {
                baseString.append(" / "); //$NON-NLS-1$
                baseString.append(paper.getPageNumber());
            }

            if (stmt.isAdvice() && paper.getCreationDate() != null) {
                baseString.append("   ").append(new SimpleDateFormat("HH:mm").format(paper.getCreationDate())); //$NON-NLS-1$ //$NON-NLS-2$
            }
            seqNumberString = baseString;
        }
        return seqNumberString.toString();
    }

}
