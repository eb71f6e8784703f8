/*
 * Renders a payment-cancellation status notification into a PDF document as a centered title, a
 * header table of message metadata, an optional section for logical files, and an optional
 * transaction table followed by a legend of reason codes. The notification's status string decides
 * which localized sentence introduces each section, and whether the transaction table gets a
 * seventh reason-code column. addTransaction fills one row per transaction and collects each
 * non-empty reason code into a list that getReasonCodeTable turns into code and description rows.
 * Every label comes from a Messages instance built for the constructor's locale.
 */
package de.garvovio.format.sepa.pdf;

import de.garvovio.format.camt029.Camt029LogicalFile;
import de.garvovio.format.camt029.Camt029LogicalFileReasonCode;
import de.garvovio.format.camt029.Camt029Notification;
import de.garvovio.format.camt029.Camt029StatusCode;
import de.garvovio.format.camt029.Camt029Transaction;
import de.garvovio.format.camt029.Camt029TransactionReasonCode;
import de.garvovio.format.sepa.OrderData;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.StatusReason;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All fields are set once in the constructor and never changed, so addToDocument builds fresh
 * tables on every call.
 */
public class Camt029ReportGenerator {

    /**
     * The same spacing is used below the title and legend headlines and before and after every
     * table.
     */
    private static final float SPACING = 20f;
    private final Camt029Notification notification;
    private final OrderData orderData;
    private final Locale locale;
    /**
     * The locale also drives the amount formatting and the reason-code descriptions, but the
     * header and execution dates use the JVM default locale through DateFormat.
     */
    private final Messages messages;

    /**
     * orderData may be null: the title then uses the one-argument template, and the transaction
     * table treats the order as a credit order.
     */
    public Camt029ReportGenerator(final Camt029Notification notification, final OrderData orderData, final Locale locale) {
        this.notification = notification;
        this.orderData = orderData;
        this.locale = locale;
        this.messages = new Messages(locale);
    }

    /**
     * Sections are appended in a fixed order: title, header table, logical-file section,
     * transaction section. Each later section is skipped when its list is null or empty.
     */
    public void addToDocument(final String subject, final BLDocument document) throws Exception {

        // titel
        document.addHeadline(this.getTitle(subject, this.orderData), BLFont.FONT_BIG_BOLD, Alignment.ALIGN_CENTER, SPACING);

        // erzeuge und f√ºge header-infos hinzu
        final BLTable<?> headerTable = this.getHeaderTable(this.notification);
        document.addTable(headerTable);

        // collective order info
        final String status = this.notification.getStatus();
        final List<Camt029LogicalFile> logicalFiles = this.notification.getLogicalFiles();
        if (logicalFiles != null && logicalFiles.size() > 0) {

            // A single logical file gets one sentence naming its PmtInfId, with its reason on a
            // second line. Several files get a generic sentence and a two-column table instead.
            if (logicalFiles.size() == 1) {

                final Camt029LogicalFile logicalFile = logicalFiles.get(0);
                final StringBuilder logicalFileMsg = new StringBuilder();
                // The status is compared by string with the enum names. A null status matches none
                // of them and reaches the otherState branch, where MessageFormat prints it as
                // "null".
                if (Camt029StatusCode.CNCL.name().equals(status)) {
                    logicalFileMsg.append(MessageFormat.format(this.messages.getString("Camt029Report.logicalFile.success"), logicalFile.getPmtInfId()));
                } else if (Camt029StatusCode.RJCR.name().equals(status)) {
                    logicalFileMsg.append(MessageFormat.format(this.messages.getString("Camt029Report.logicalFile.rejected"), logicalFile.getPmtInfId()));
                } else if (Camt029StatusCode.PDCR.name().equals(status)) {
                    logicalFileMsg.append(MessageFormat.format(this.messages.getString("Camt029Report.logicalFile.PDCR"), logicalFile.getPmtInfId()));
                } else if (Camt029StatusCode.UWFW.name().equals(status)) {
                    logicalFileMsg.append(MessageFormat.format(this.messages.getString("Camt029Report.logicalFile.UWFW"), logicalFile.getPmtInfId()));
                } else if (Camt029StatusCode.CWFW.name().equals(status)) {
                    logicalFileMsg.append(MessageFormat.format(this.messages.getString("Camt029Report.logicalFile.CWFW"), logicalFile.getPmtInfId()));
                } else {
                    // The otherState template receives two arguments: {0} is the PmtInfId and {1}
                    // is the raw status text.
                    logicalFileMsg.append(MessageFormat.format(this.messages.getString("Camt029Report.logicalFile.otherState"), logicalFile.getPmtInfId(), status));
                }

                final StatusReason statusReasonInfo = logicalFile.getStatusReasonInfo();
                if (statusReasonInfo != null) {
                    logicalFileMsg.append("\n");
                    // Logical-file reasons are described through Camt029LogicalFileReasonCode,
                    // whereas transaction reasons in the legend use Camt029TransactionReasonCode.
                    logicalFileMsg.append(MessageFormat.format(this.messages.getString("Camt029Report.reason"), Camt029LogicalFileReasonCode.getDescription(statusReasonInfo.getStatusReasonCode(), this.locale)));
                }
                document.addTextln(logicalFileMsg.toString());

            } else {

                if (Camt029StatusCode.CNCL.name().equals(status)) {
                    document.addTextln(this.messages.getString("Camt029Report.logicalFiles.success"));
                } else if (Camt029StatusCode.RJCR.name().equals(status)) {
                    document.addTextln(this.messages.getString("Camt029Report.logicalFiles.rejected"));
                } else if (Camt029StatusCode.PDCR.name().equals(status)) {
                    document.addTextln(this.messages.getString("Camt029Report.logicalFiles.PDCR"));
                } else if (Camt029StatusCode.UWFW.name().equals(status)) {
                    document.addTextln(this.messages.getString("Camt029Report.logicalFiles.UWFW"));
                } else if (Camt029StatusCode.CWFW.name().equals(status)) {
                    document.addTextln(this.messages.getString("Camt029Report.logicalFiles.CWFW"));
                } else {
                    document.addTextln(MessageFormat.format(this.messages.getString("Camt029Report.logicalFiles.otherState"), status));
                }

                // Each row holds the PmtInfId and the raw trimmed reason code, which is empty when
                // the file has no reason info. No legend is built for these codes.
                final BLTable<?> logicalFilesTable = this.createLogicalFileTable();
                for (final Camt029LogicalFile logicalFile : logicalFiles) {
                    this.addLogicalFile(logicalFilesTable, logicalFile);
                }
                document.addTable(logicalFilesTable);
            }
        }

        // add transaction table
        final List<Camt029Transaction> transactions = this.notification.getTransactions();
        if (transactions != null && transactions.size() > 0) {

            // determine if transaction was executed successfully
            final boolean transactionSuccess = Camt029StatusCode.CNCL.name().equals(status);

            if (transactionSuccess) {
                document.addTextln(this.messages.getString("Camt029Report.transactions.success"));
            } else if (Camt029StatusCode.RJCR.name().equals(status)) {
                document.addTextln(this.messages.getString("Camt029Report.transactions.rejected"));
            } else if (Camt029StatusCode.PDCR.name().equals(status)) {
                document.addTextln(this.messages.getString("Camt029Report.transactions.PDCR"));
            } else if (Camt029StatusCode.UWFW.name().equals(status)) {
                document.addTextln(this.messages.getString("Camt029Report.transactions.UWFW"));
            } else if (Camt029StatusCode.CWFW.name().equals(status)) {
                document.addTextln(this.messages.getString("Camt029Report.transactions.CWFW"));
            } else {
                document.addTextln(MessageFormat.format(this.messages.getString("Camt029Report.transactions.otherState"), status));
            }

            // Whether the order is a debit order only changes the first header label, payer
            // instead of recipient.
            final BLTable<?> transactionTable = this.createTransactionTable((this.orderData != null ? this.orderData.isDebitOrder() : false), transactionSuccess);
            // Codes are appended in row order and duplicates are kept. Two rejected rows with the
            // same code therefore give two identical legend rows.
            final List<String> reasonCodes = new ArrayList<String>();
            for (final Camt029Transaction transaction : transactions) {
                this.addTransaction(transactionTable, transactionSuccess, transaction, reasonCodes);
            }
            document.addTable(transactionTable);

            // On success this list always stays empty, because addTransaction collects codes only
            // when transactionSuccess is false.
            if (reasonCodes.size() > 0) {
                // add reason code descriptions table
                document.addHeadline(this.messages.getString("GeneralTexts.descriptionReasonCodes"), BLFont.FONT_NORMAL, Alignment.ALIGN_CENTER, SPACING);
                final BLTable<?> reasonCodeTable = this.getReasonCodeTable(reasonCodes);
                if (reasonCodeTable != null) {
                    document.addTable(reasonCodeTable);
                }
            }
        }
    }

    /**
     * Erstellt einen passenden Titel.
     */
    private String getTitle(final String subject, final OrderData orderData) {

        String title = null;

        if (orderData != null) {
            title = MessageFormat.format(this.messages.getString("Camt029Report.title2"), subject, orderData.getOrderInfo());
        } else {
            title = MessageFormat.format(this.messages.getString("Camt029Report.title"), subject);
        }

        return title;
    }

    /**
     * Returns an empty string for null info, so callers can add the result directly as a cell.
     */
    private String getReason(final StatusReason info) {

        String result = "";

        if (info != null) {
            result = StringUtils.checkNullAndTrim(info.getStatusReasonCode());
        }

        return result;
    }

    /**
     * Builds "recipient, info, info" from the reason's additional infos. Entries with the ATR078/
     * prefix are kept without their 7-character prefix, entries with ATR072/ are dropped, and all
     * others are kept as they are. For example, recipient " Shop " with ["ATR078/Main St 1",
     * "ATR072/x", "Berlin"] gives "Shop, Main St 1, Berlin".
     */
    private String getRecipientWithAddress(final String recipient, final List<String> additionalInfos) {

        String result = "";

        // With no additional infos the result is empty, and the recipient name is dropped too.
        // additionalInfos must not be null.
        if (additionalInfos.size() > 0) {
            final List<String> parts = new ArrayList<String>();
            final String recipientData = StringUtils.checkNullAndTrim(recipient);
            if (recipientData.length() > 0) {
                parts.add(recipientData);
            }
            for (final String info : additionalInfos) {
                if (info.startsWith("ATR078/")) {
                    parts.add(info.substring(7));
                } else if (!info.startsWith("ATR072/")) {
                    parts.add(info);
                }
            }
            result = StringUtils.getStringFromStringList(parts, ", ");
        }

        return result;
    }

    /**
     * Breite der PDF-Seite abhaengig von der Zahl der Transactions bestimmen.
     */
    public BLDocument.PageLayout getPageSize() {

        BLDocument.PageLayout pageLayout = BLDocument.PageLayout.A4;

        if (this.notification != null && this.notification.getTransactions().size() > 0) {
            pageLayout = BLDocument.PageLayout.A4_LANDSCAPE;
        }

        return pageLayout;
    }

    /**
     * The 1:3 width ratio gives the labels a quarter of the table width. Message id and creation
     * time are always printed, while bank and customer rows appear only when set. The creation
     * date must not be null.
     */
    private BLTable<?> getHeaderTable(final Camt029Notification notification) throws PDFException {

        final BLTable<?> headTable = PDFCreator.getInstance().createTable(2);
        headTable.setWidths(new int[] { 1, 3 });
        headTable.setSpacingBefore(SPACING);
        headTable.setSpacingAfter(SPACING);
        headTable.setPadding(3);
        headTable.setBorder(BLBorder.NO_BORDER);
        headTable.setHorizontalAlignment(Alignment.ALIGN_LEFT);

        headTable.addCell(this.messages.getString("GeneralTexts.messageId"));
        headTable.addCell(notification.getAssignmentId());

        if (notification.getAssigner() != null) {
            headTable.addCell(this.messages.getString("GeneralTexts.bank"));
            headTable.addCell(notification.getAssigner());
        }

        if (notification.getAssignee() != null) {
            headTable.addCell(this.messages.getString("GeneralTexts.customer"));
            headTable.addCell(notification.getAssignee());
        }

        headTable.addCell(this.messages.getString("GeneralTexts.creationTime"));
        final Date creationDate = notification.getCreationDate();
        headTable.addCell(DateFormat.getDateInstance().format(creationDate) + " "
                + DateFormat.getTimeInstance().format(creationDate));

        return headTable;
    }

    private BLTable<?> createLogicalFileTable() throws PDFException {

        final BLTable<?> logicalFilesTable = PDFCreator.getInstance().createTable(2);
        logicalFilesTable.setSpacingBefore(SPACING);
        logicalFilesTable.setSpacingAfter(SPACING);
        logicalFilesTable.setWidth(96);
        logicalFilesTable.setPadding(3);
        logicalFilesTable.setHorizontalAlignment(Alignment.ALIGN_CENTER);

        logicalFilesTable.addCell(this.messages.getString("GeneralTexts.collectiveReference"));
        logicalFilesTable.addCell(this.messages.getString("GeneralTexts.reasonCode"));
        logicalFilesTable.setHeaderRows(1);

        return logicalFilesTable;
    }

    private void addLogicalFile(final BLTable<?> logicalFileTable, final Camt029LogicalFile logicalFile) throws PDFException {

        logicalFileTable.addCell(logicalFile.getPmtInfId());
        logicalFileTable.addCell(this.getReason(logicalFile.getStatusReasonInfo()));
    }

    private BLTable<?> createTransactionTable(final boolean isDebitOrder, final boolean transactionSuccess) throws PDFException {

        // The column count must match both the header cells added below and the cells
        // addTransaction adds per row, otherwise cells shift into the wrong columns. Both width
        // sets sum to 100: 18+18+15+19+15+15 and 25+13*5+10.
        final BLTable<?> transactionTable = PDFCreator.getInstance().createTable(transactionSuccess ? 6 : 7);
        transactionTable.setWidth(96);
        transactionTable.setPadding(3);
        transactionTable.setSpacingBefore(SPACING);
        transactionTable.setSpacingAfter(SPACING);
        transactionTable.setHorizontalAlignment(Alignment.ALIGN_CENTER);

        transactionTable.addCell(isDebitOrder ? this.messages.getString("GeneralTexts.payer") : this.messages.getString("GeneralTexts.recipient"));
        transactionTable.addCell(this.messages.getString("GeneralTexts.account"));
        transactionTable.addCell(this.messages.getString("GeneralTexts.amount"));
        transactionTable.addCell(this.messages.getString("GeneralTexts.purpose"));
        transactionTable.addCell(this.messages.getString("GeneralTexts.executionDate"));
        transactionTable.addCell(this.messages.getString("GeneralTexts.reference"));
        if (transactionSuccess) {
            transactionTable.setWidths(new int[] {
                18, 18, 15, 19, 15, 15
            });
        } else {
            transactionTable.addCell(this.messages.getString("GeneralTexts.reasonCode"));
            transactionTable.setWidths(new int[] {
                25, 13, 13, 13, 13, 13, 10
            });
        }
        transactionTable.setHeaderRows(1);

        return transactionTable;
    }

    private void addTransaction(final BLTable<?> transactionTable, final boolean transactionSuccess, final Camt029Transaction transaction, final List<String> reasonCodes)
            throws PDFException {

        // The payment data must be present; every cell below reads from it.
        final SEPAPaymentData pData = transaction.getPaymentData();
        String reasonCode = "";

        // recipient / reason info
        final StatusReason statusReasonInfo = transaction.getStatusReasonInfo();
        // The address from the additional infos is used only for a failed status with reason info.
        // Otherwise the plain trimmed recipient is shown, and reasonCode stays empty.
        if (!transactionSuccess && statusReasonInfo != null) {
            reasonCode = this.getReason(statusReasonInfo);
            transactionTable.addCell(this.getRecipientWithAddress(pData.getRecipient(), statusReasonInfo.getAdditionalInfos()));
        } else {
            transactionTable.addCell(StringUtils.checkNullAndTrim(pData.getRecipient()));
        }

        // bank details
        final String recipientAccountNo = StringUtils.checkNullAndTrim(pData.getRecipientIban());
        // The account cell is "BIC/IBAN" when both are present and the IBAN alone when there is no
        // BIC. A BIC without an IBAN leaves the cell empty.
        if (recipientAccountNo.length() > 0) {
            final String recipientAccountBic = StringUtils.checkNullAndTrim(pData.getRecipientBic());
            if (recipientAccountBic.length() > 0) {
                transactionTable.addCell(recipientAccountBic + "/" + recipientAccountNo);
            } else {
                transactionTable.addCell(recipientAccountNo);
            }
        } else {
            transactionTable.addCell("");
        }

        // amount
        final String recipientAmount = PaymentUtils.formatAmount(pData.getAmount(), pData.getCurrency(), this.locale);
        transactionTable.addCell(recipientAmount);

        // purpose
        transactionTable.addCell(StringUtils.checkNullAndTrim(pData.getPurpose()));

        // execution date
        String executionDate = "";
        if (pData.getExecutionDate() != null) {
            executionDate = DateFormat.getDateInstance().format(pData.getExecutionDate());
        }
        transactionTable.addCell(executionDate);

        // reference
        final String reference = StringUtils.checkNullAndTrim(pData.getEndToEndId());
        if (reference.length() > 0) {
            transactionTable.addCell(reference);
        } else {
            transactionTable.addCell(StringUtils.checkNullAndTrim(transaction.getEndToEndId()));
        }

        // The seventh cell is added only for the seven-column table. An empty code still fills the
        // cell but is not collected for the legend.
        if (!transactionSuccess) {
            transactionTable.addCell(reasonCode);
            if (reasonCode.length() > 0) {
                reasonCodes.add(reasonCode);
            }
        }
    }

    private BLTable<?> getReasonCodeTable(final Collection<String> reasonCodes) throws PDFException {

        // The narrower table gives the code a fifth and the description four fifths of its width.
        final BLTable<?> reasonTable = PDFCreator.getInstance().createTable(2, Alignment.ALIGN_CENTER);
        reasonTable.setWidth(60);
        reasonTable.setWidths(new int[] {
            20, 80
        });
        reasonTable.setSpacingBefore(SPACING);
        reasonTable.setSpacingAfter(SPACING);
        reasonTable.setPadding(3);
        reasonTable.setHorizontalAlignment(Alignment.ALIGN_CENTER);

        reasonTable.addCell(this.messages.getString("GeneralTexts.reasonCode"));
        reasonTable.addCell(this.messages.getString("GeneralTexts.description"));
        reasonTable.setHeaderRows(1);

        for (final String reason : reasonCodes) {
            reasonTable.addCell(reason, BLFont.FONT_NORMAL);
            // Each code's description is looked up separately, in the report locale, and centered.
            reasonTable.addCell(Camt029TransactionReasonCode.getDescription(reason, this.locale), Alignment.ALIGN_CENTER, null);
        }

        return reasonTable;
    }

}
