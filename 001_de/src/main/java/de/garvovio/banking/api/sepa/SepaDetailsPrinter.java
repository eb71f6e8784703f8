/*
 * Renders SEPA credit transfer and direct debit files as tables in a landscape PDF, with one table
 * for each logical file (payment instruction). The add methods open the stored file through
 * EncryptData and let GeneralSEPAExtractor split it into logical files. They then pass the list to
 * one of the two print methods and hand the stream to Util.closeStream in a finally block. Each
 * table has seven columns: a header line built from the first transaction, a spacer row, column
 * titles, one row per transaction and the sum rows from AmountsSum. User settings decide whether
 * salary payments are hidden entirely or listed without their amount.
 */
package de.garvovio.banking.api.sepa;

import de.garvovio.banking.api.AmountsSum;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.User;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.SEPALogicalFile;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.iban.IbanUtil;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Locale;

import org.xml.sax.SAXException;

/**
 * Holds only static methods; the private constructor at the end prevents instances.
 */
public final class SepaDetailsPrinter {

  /**
   * Parses the decrypted stream as a credit transfer file; if opening throws, is stays null and
   * that null is still passed to Util.closeStream.
   */
  public static void addCreditToDocument(File file, BLDocument doc, boolean separate, Locale locale, User params)
            throws PDFException, IOException, SAXException, GeneralSecurityException {
    InputStream is = null;
    try {
      is = EncryptData.getInstance().openInputStream(file);
      List<SEPALogicalFile> lfList = GeneralSEPAExtractor.getLogicalFilesFromCCT(is);
      printLogicalFilesWithCreditTransfers(lfList, doc, separate, locale, params);
    } finally {
      Util.closeStream(is);
    }
  }

  public static void printLogicalFilesWithCreditTransfers(List<SEPALogicalFile> logicalFiles,
      BLDocument doc, boolean separate, Locale locale, User params) throws PDFException {
    // A null or empty list returns before the page size is touched, so the document is left
    // unchanged.
    if (logicalFiles == null || logicalFiles.size() <= 0) {
      return;
    }
    doc.setPageSize(BLDocument.PageLayout.A4_LANDSCAPE);
    // This page serves the first logical file, which is why the loop opens new pages only from the
    // second file on, and only when separate is set.
    doc.newPage();
    boolean hideSalaries = Util.hideSalariesCompletely(params);
    boolean printSalaries = Util.printSalaries(params);
    BLFont font = BLFont.FONT_NORMAL;
    boolean firstLF = true;
    for (SEPALogicalFile lf : logicalFiles) {
      // The page break is decided before the empty-transaction check below, so with separate set,
      // the list [A, empty B, C] gives a page for A, a new page at B with nothing added, and
      // another for C.
      if (firstLF) {
        firstLF = false;
      } else {
        if (separate) {
          doc.newPage();
        }
      }
      // A fresh AmountsSum for each logical file keeps totals from running across files.
      AmountsSum sum = new AmountsSum();
      if (lf.getTransactions() == null || lf.getTransactions().size() == 0) {
        continue;
      }
      // Originator, account, execution date and category for the header come from the first
      // transaction only and are shown once for the whole logical file.
      SEPAPaymentData firstTransaction = (SEPAPaymentData) lf.getTransactions().get(0);
      String paymentCategory = StringUtils.checkNullAndTrim(firstTransaction.getPaymentCategory());
      BLTable table = PDFCreator.getInstance().createTable(7);
      table.setWidth(96);
      table.setPadding(3);
      table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
      String instructionId = checkForNull(lf.getPmtInfId());
      String s;
      // Picks one of four message keys: with or without payment category, each with or without
      // execution time; a blank category counts as none.
      if (paymentCategory.length() > 0) {
        s = BankingApiMessages.getString(locale, (firstTransaction.hasExecutionTime())
                ? "SepaDetailsPrinter.tableHeaderTime.withPaymentCategory"
                : "SepaDetailsPrinter.tableHeader.withPaymentCategory",
                instructionId, firstTransaction.getOriginator(),
                getAccountString(firstTransaction.getOriginatorBic(), firstTransaction.getOriginatorIban()),
                firstTransaction.getExecutionDate(), paymentCategory);
      } else {
        s = BankingApiMessages.getString(locale, (firstTransaction.hasExecutionTime())
                ? "SepaDetailsPrinter.tableHeaderTime"
                : "SepaDetailsPrinter.tableHeader", instructionId,
                firstTransaction.getOriginator(),
                getAccountString(firstTransaction.getOriginatorBic(), firstTransaction.getOriginatorIban()),
                firstTransaction.getExecutionDate());
      }
      // The header text spans all seven columns without a border, forming the first row.
      table.addCell(s, font, 7, Alignment.ALIGN_LEFT, null, null, BLBorder.NO_BORDER);
      // Padding is raised only for the empty spacer row and set back to 3 before the column
      // titles.
      table.setPadding(6);
      table.addCell("", font, 7, null, null, null, BLBorder.NO_BORDER);
      table.setPadding(3);
      table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.ultimateOriginator"), font);
      table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.recipient"), font);
      table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.ultimateRecipient"), font);
      table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.account"), font);
      table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.purpose"), font);
      table.addCell(GeneralMessages.getInstance(locale).END_TO_END_REFERENCE, font);
      table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.amount"), font);
      table.setHeaderRows(2);
      for (SEPAPaymentData transaction : lf.getTransactions()) {
        boolean isSalaryPayment = SEPAUtil.isSalaryPayment(transaction.getPaymentCategory(),
                transaction.getPurposeCode());
        if (isSalaryPayment && hideSalaries) {
          // hidden salary payment: only a hint in the purpose column, not counted in the sum
          for (int i = 1; i <= 4; i++) {
            table.addCell("");
          }
          table.addCell(BankingApiMessages.getString(locale, "SepaDetailsPrinter.salaryPaymentHint"), font);
          for (int i = 6; i <= 7; i++) {
            table.addCell("");
          }
        } else {
          table.addCell(checkForNull(transaction.getUltimateOriginator()), font);
          table.addCell(transaction.getRecipient(), font);
          table.addCell(checkForNull(transaction.getUltimateRecipient()), font);
          table.addCell(getAccountString(transaction.getRecipientBic(), transaction.getRecipientIban()), font);
          // With a structured purpose the reference and the text share one cell: reference "R1"
          // with purpose "Rent" gives "R1\nRent", "R1" alone gives "R1", and an empty reference
          // gives just the purpose text.
          if (transaction.hasStructuredPurpose()) {
            String purposeRef = checkForNull(transaction.getPurposeReference());
            String purpose = checkForNull(transaction.getPurpose());
            if (purposeRef.length() > 0) {
              table.addCell((purpose.length() > 0) ? (purposeRef + "\n" + purpose) : purposeRef, font);
            } else {
              table.addCell(purpose, font);
            }
          } else {
            table.addCell(checkForNull(transaction.getPurpose()), font);
          }
          table.addCell(checkForNull(transaction.getEndToEndId()), font);
          // Only the amount cell is right aligned; alignment returns to centre after it, so the
          // next row's cells start centred again.
          table.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
          // A salary payment that is not hidden but may not be printed shows an empty amount cell,
          // yet its amount is still added to the sum below.
          if (!printSalaries && isSalaryPayment) {
            table.addCell("");
          } else {
            table.addCell(PaymentUtils.formatAmount(transaction.getAmount(), transaction.getCurrency(), locale), font);
          }
          table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
          sum.addAmount(transaction.getAmount(), transaction.getCurrency());
        }
      }
      // addSumCells appends the total rows to the same seven-column table, and the finished table
      // is then added to the document.
      doc.addTable(sum.addSumCells(table, 7, locale));
    }
  }

  /**
   * Reads a container file; isCreditTransfer alone decides which print method interprets its
   * logical files.
   */
  public static void addContainerToDocument(boolean isCreditTransfer, File file, BLDocument doc, boolean separate,
      Locale locale, User params) throws PDFException, IOException, SAXException, GeneralSecurityException {
    InputStream is = null;
    try {
      is = EncryptData.getInstance().openInputStream(file);
      List<SEPALogicalFile> lfList = GeneralSEPAExtractor.getLogicalFilesFromContainer(is);
      if (isCreditTransfer) {
        printLogicalFilesWithCreditTransfers(lfList, doc, separate, locale, params);
      } else {
        printLogicalFilesWithDirectDebits(lfList, doc, separate, locale, params);
      }
    } finally {
      Util.closeStream(is);
    }
  }

  /**
   * Parses the decrypted stream as a direct debit file, with the same stream handling as
   * addCreditToDocument.
   */
  public static void addDebitToDocument(File file, BLDocument doc, boolean separate, Locale locale,
      User params) throws PDFException, IOException, SAXException, GeneralSecurityException {
    InputStream is = null;
    try {
      is = EncryptData.getInstance().openInputStream(file);
      List<SEPALogicalFile> lfList = GeneralSEPAExtractor.getLogicalFilesFromDebit(is);
      printLogicalFilesWithDirectDebits(lfList, doc, separate, locale, params);
    } finally {
      Util.closeStream(is);
    }
  }

  /**
   * Follows the same page and table layout as the credit transfer printer, but salary rows are
   * never hidden. The header has no execution-time variant, and the payment category is passed to
   * the message untrimmed.
   */
  public static void printLogicalFilesWithDirectDebits(List<SEPALogicalFile> logicalFiles,
      BLDocument doc, boolean separate, Locale locale, User params) throws PDFException {
    if (logicalFiles == null || logicalFiles.size() <= 0) {
      return;
    }
    doc.setPageSize(BLDocument.PageLayout.A4_LANDSCAPE);
    doc.newPage();
    BLFont font = BLFont.FONT_NORMAL;
    boolean printSalaries = Util.printSalaries(params);
    boolean firstLF = true;
    for (SEPALogicalFile lf : logicalFiles) {
      if (firstLF) {
        firstLF = false;
      } else {
        if (separate) {
          doc.newPage();
        }
      }
      AmountsSum sum = new AmountsSum();
      if (lf.getTransactions() == null || lf.getTransactions().size() == 0) {
        continue;
      }
      SEPAPaymentData firstTransaction = (SEPAPaymentData) lf.getTransactions().get(0);
      BLTable table = PDFCreator.getInstance().createTable(7);
      table.setWidth(96);
      table.setPadding(3);
      table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
      String instructionId = checkForNull(lf.getPmtInfId());
      String s;
      // Treats a category of only blanks like a missing one, so the plain debit header is used.
      if (firstTransaction.getPaymentCategory() != null
              && firstTransaction.getPaymentCategory().trim().length() > 0) {
        s = BankingApiMessages.getString(locale, "SepaDetailsPrinter.tableHeaderDebit.withPaymentCategory", instructionId,
                firstTransaction.getOriginator(), getAccountString(firstTransaction.getOriginatorBic(), firstTransaction.getOriginatorIban()),
                firstTransaction.getExecutionDate(), firstTransaction.getPaymentCategory());
      } else {
        s = BankingApiMessages.getString(locale, "SepaDetailsPrinter.tableHeaderDebit", instructionId,
                firstTransaction.getOriginator(), getAccountString(firstTransaction.getOriginatorBic(), firstTransaction.getOriginatorIban()),
                firstTransaction.getExecutionDate());
      }
      table.addCell(s, font, 7, Alignment.ALIGN_LEFT, null, null, BLBorder.NO_BORDER);
      table.setPadding(6);
      table.addCell("", font, 7, null, null, null, BLBorder.NO_BORDER);
      table.setPadding(3);
      // The column titles name payee and payer, while the cells below are filled from the same
      // getters that the credit transfer table uses.
      table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.ultimatePayee"), font);
      table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.payer"), font);
      table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.ultimatePayer"), font);
      table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.account"), font);
      table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.purpose"), font);
      table.addCell(GeneralMessages.getInstance(locale).END_TO_END_REFERENCE, font);
      table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.amount"), font);
      table.setHeaderRows(2);
      for (SEPAPaymentData transaction : lf.getTransactions()) {
        table.addCell(checkForNull(transaction.getUltimateOriginator()), font);
        table.addCell(transaction.getRecipient(), font);
        table.addCell(checkForNull(transaction.getUltimateRecipient()), font);
        table.addCell(getAccountString(transaction.getRecipientBic(), transaction.getRecipientIban()), font);
        if (transaction.hasStructuredPurpose()) {
          String purposeRef = checkForNull(transaction.getPurposeReference());
          String purpose = checkForNull(transaction.getPurpose());
          if (purposeRef.length() > 0) {
            table.addCell((purpose.length() > 0) ? (purposeRef + "\n" + purpose)
                    : purposeRef, font);
          } else {
            table.addCell(purpose, font);
          }
        } else {
          table.addCell(checkForNull(transaction.getPurpose()), font);
        }
        table.addCell(checkForNull(transaction.getEndToEndId()), font);
        table.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
        if (printSalaries ||
                !SEPAUtil.isSalaryPayment(transaction.getPaymentCategory(),
                        transaction.getPurposeCode())) {
          table.addCell(PaymentUtils.formatAmount(transaction.getAmount(), transaction.getCurrency(), locale), font);
        } else {
          table.addCell("");
        }
        table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
        sum.addAmount(transaction.getAmount(), transaction.getCurrency());
      }
      doc.addTable(sum.addSumCells(table, 7, locale));
    }
  }

  /**
   * Builds the account column text: no IBAN gives an empty string. A BIC that is null, shorter
   * than eight characters or "NOTPROVIDED" is dropped and only the formatted IBAN is shown.
   * Otherwise the result reads like "ABCDEFGH / " followed by the formatted IBAN.
   */
  private static String getAccountString(String bic, String iban) {
    if (iban != null) {
      if (bic == null || bic.length() < 8 || bic.equals("NOTPROVIDED")) {
        return IbanUtil.formatIBAN(iban);
      }
      return new StringBuilder(bic).append(" / ").append(IbanUtil.formatIBAN(iban)).toString();
    } else {
      return "";
    }
  }

  /**
   * Maps null to the empty string so that length checks and table cells receive a non-null value.
   */
  private static String checkForNull(String s) {
    return (s == null) ? "" : s;
  }

  private SepaDetailsPrinter() {
  }
}
