/*
 * Writes a CSV overview of accounts with the figures of each account's newest statement, in the
 * locale given at construction. writeHeader writes the title row and writeItem writes one row per
 * CMAccount, both through the inherited addCell and format helpers. The private getters return
 * null when an account has no statement.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.AbstractCsvExport;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

public class CmOverviewCsvExport extends AbstractCsvExport<CMAccount> {

   private final Locale locale;

   public CmOverviewCsvExport(Locale locale) {
      this.locale = locale;
   }

   /**
    * Nine localized titles. Their order must match the nine cells writeItem adds per row:
    * statementDate heads the closing date, and bookingBalance heads the closing balance.
    */
   protected boolean writeHeader(Writer writer) throws IOException {

      addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.account"));
      addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.standardName"));
      addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.currency"));
      addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.accountStatement"));
      addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.statementDate"));
      addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.openingBalance"));
      addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.sumCredits"));
      addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.sumDebits"));
      addCell(writer, BankingApiMessages.getString(locale, "GeneralMessages.bookingBalance"));

      return true;
   }

   @Override
   protected boolean writeItem(Writer writer, CMAccount item) throws IOException {

      addCell(writer, item.getAccount().getName());
      addCell(writer, Account.getCmDisplayName(item.getAccount()));
      addCell(writer, item.getAccount().getCurrency());

      // The account's currency code selects the Currency used to format the four amounts.
      Currency currency = Currency.getInstance(item.getAccount().getCurrency());
      // An account without a newest statement still gets a row; the six statement cells then
      // receive null from the helpers below.
      CmStatement statement = item.getNewestStatement();

      addCell(writer, getStatementNumber(statement));
      addCell(writer, formatDate(getClosingDate(statement), locale));
      addCell(writer, formatAmount(getOpeningBalance(statement), currency, locale), true);
      addCell(writer, formatAmount(getSumCredit(statement), currency, locale), true);
      addCell(writer, formatAmount(getSumDebit(statement), currency, locale), true);
      addCell(writer, formatAmount(getClosingBalance(statement), currency, locale), true);

      return true;
   }

   /**
    * Returns null when there is no statement or it has no display number; otherwise the number's
    * toString.
    */
   private String getStatementNumber(CmStatement statement) {

      if (statement == null || statement.getStatementNumberToDisplay() == null) {
         return null;
      }

      return statement.getStatementNumberToDisplay().toString();
   }


   /**
    * These null-guarded getters let writeItem handle an account without statements without a null
    * check per cell.
    */
   private Date getClosingDate(CmStatement statement) {

      if (statement == null) {
         return null;
      }

      return statement.getClosingDate();
   }


   private BigDecimal getOpeningBalance(CmStatement statement) {

      if (statement == null) {
         return null;
      }

      return statement.getOpeningBalance();
   }


   private BigDecimal getSumCredit(CmStatement statement) {

      if (statement == null) {
         return null;
      }

      return statement.getSumCredit();
   }


   private BigDecimal getSumDebit(CmStatement statement) {

      if (statement == null) {
         return null;
      }

      return statement.getSumDebit();
   }


   private BigDecimal getClosingBalance(CmStatement statement) {

      if (statement == null) {
         return null;
      }

      return statement.getClosingBalance();
   }
}
