/*
 * Writes signed payments as CSV rows under localized column headers, leaving the text of the state
 * column to subclasses through getState. writeHeader and writeItem emit the same column order, and
 * the optional IBAN column follows the account column in both, so each row lines up with the
 * header.
 */
package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.AbstractCsvExport;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

/**
 * Class to export a list of signed payments into a csv file
 *
 */
public abstract class SignedPaymentsTableCsvExport extends AbstractCsvExport<SignedPayment>
{
   /**
    * Used both for the header texts and for formatting amounts and execution dates.
    */
   private final Locale locale;
   /**
    * When false, salary payments are exported without amount and currency.
    */
   private final boolean displaySalaryAmounts;
   private final boolean ibanColumn;

   /**
    * This form exports without the IBAN column.
    */
   public SignedPaymentsTableCsvExport(Locale locale, boolean displaySalaryAmounts)
   {
      this(locale, displaySalaryAmounts, false);
   }
   
   public SignedPaymentsTableCsvExport(Locale locale, boolean displaySalaryAmounts, boolean ibanColumn)
   {
      this.locale = locale;
      this.displaySalaryAmounts = displaySalaryAmounts;
      this.ibanColumn = ibanColumn;
   }

   protected boolean writeHeader(Writer out) throws IOException
   {
      addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.account"));
      
      if (ibanColumn)
      {
         addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.iban"));
      }

      addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.state"));
      addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.order"));
      addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.refNumberPayment"));
      addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.recipient"));
      addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.amount"));
      addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.currency"));
      addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.purpose"));
      addCell(out, BankingApiMessages.getString(locale, "GeneralMessages.executionDate"));

      return true;
   }

   @Override
   protected boolean writeItem(Writer out, SignedPayment item) throws IOException
   {
      if (item.getAccount() != null)
      {
         addCell(out, item.getAccount().getName());
         
         if (ibanColumn)
         {
            addCell(out, item.getAccount().getIban());
         }
      }
      else
      {
         // Empty cells keep the column count when a payment has no account.
         addCell(out, "");
         
         if (ibanColumn)
         {
            addCell(out, "");
         }
      }
      
      addCell(out, getState(item));
      addCell(out, item.getSend().getOrderNumber());
      addCell(out, item.getReference());
      addCell(out, item.getRecipient());
      
      // Hidden salary amounts still write two null cells, for amount and currency, so the later
      // columns stay aligned.
      if (displaySalaryAmounts || !item.isSalaryPayment())
      {
         // The number of decimals for the amount comes from this currency's default fraction
         // digits.
         final Currency currency = Currency.getInstance(item.getAmountCurrency());
   
         addCell(out, PaymentUtils.formatAmount(item.getAmount(), null,
               currency.getDefaultFractionDigits(), locale), true);

         addCell(out, currency.getCurrencyCode());
      }
      else
      {
         addCell(out, null);
         addCell(out, null);
      }
      
      addCell(out, item.getPurpose());
      
      if (item.getExecutionDate() != null)
      {
         addCell(out, Util.getFormattedExecutionTime(item.getExecutionDate(), locale));
      }
      else
      {
         // A missing execution date still writes a null cell, so the column is not skipped.
         addCell(out, null);
      }

      return true;
   }
   
   /**
    * Supplies the text for the state column of each payment.
    */
   protected abstract String getState(SignedPayment item);
}
