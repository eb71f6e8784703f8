/*
 * Writes bank statements, statement pages and bookings from the database as delimited text rows to
 * a file, one line per record, using the column list, separators and number and date patterns of a
 * Conversion setting. A caller creates one instance per output file and feeds it statements,
 * pages, single bookings or whole accounts through the convert overloads. When done, the caller
 * must call close to release the file. Each convert call checks the conversion type to choose
 * between statement or page summary rows and booking rows. The three row builders walk the same
 * field list and hand each cell to getField, which takes the value from the statement, page or
 * booking and passes it through the format helpers. When requested, the header row is written once
 * by the constructor, and only when the file starts empty.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.Conversion;
import de.garvovio.banking.database.vo.Conversion.Field;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.StatementsPeriodProvider;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import io.ebean.PagedList;
import io.ebean.Query;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Converter implements Closeable
{
   /**
    * Conversion settings: field order, field and text separators, number and date patterns, header
    * flag and row type. They are read for every row, so all rows of one file share one layout.
    */
   private final Conversion              vo;
   /**
    * Preference store. Three flags are read once in the constructor; the positive-debits flag is
    * read again for every debit cell.
    */
   private final DatabasePreferenceStore store;
   /**
    * Locale for the localized column titles, the decimal symbols and the fallback medium date
    * style.
    */
   private final Locale                  locale;

   /**
    * When set, statement-type output writes one row per statement instead of one row per stored
    * page.
    */
   private final boolean mergeSheets;
   /**
    * When set, booking output replaces a collective booking by its single bookings, if any are
    * found.
    */
   private final boolean exportSingleBookings;
   /**
    * Chooses whether the single bookings of a collective are searched in all statements or only in
    * the collective's own statement.
    */
   private final boolean exportSingleBookingsFromOtherStatements;

   private final boolean       doAppendLastSeparator = false;
   private final List<Field>   fieldsWithoutTextSeparator = null;
   /**
    * Stream for every row and the header. It is opened by the constructor and closed only by
    * close.
    */
   private final PrintStream   w;
   /**
    * Date and number formatters, chosen once in the constructor and used by formatDate and
    * formatAmount. DateFormat and DecimalFormat instances are not synchronized, so a Converter
    * should be used from one thread at a time.
    */
   private DateFormat          dateFormat;
   private NumberFormat        numberFormat;

   /**
    * A FileOutputStream truncates the file unless append is true. It is wrapped in a PrintStream
    * without auto-flush.
    */
   private static PrintStream getPrintStream(File file, boolean append)
         throws FileNotFoundException
   {
      PrintStream w = new PrintStream(new FileOutputStream(file, append), false);
      return w;
   }

   /**
    * Sets up the formatters, opens the file and writes the header if needed. If opening the file
    * throws FileNotFoundException, no instance is returned. Otherwise the file stays open until
    * close is called, even when no row is ever written.
    */
   public Converter(final Conversion pageFormat, final File file, final boolean append, final DatabasePreferenceStore store, final Locale locale)
         throws FileNotFoundException
   {
      this.vo = pageFormat;
      this.store = store;
      this.locale = locale;

      // A null, empty or invalid number pattern falls back to "0.00". Every pattern uses the
      // locale's symbols, so 1234.5 becomes "1234,50" for a German locale and "1234.50" for an
      // English one.
      String format = pageFormat.getNumberFormat();
      if (format != null && format.length() != 0)
      {
         try
         {
            numberFormat = new DecimalFormat(format, DecimalFormatSymbols.getInstance(locale));
         }
         catch (IllegalArgumentException e)
         {
            numberFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(locale));
         }
      }
      else
      {
         numberFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(locale));
      }
      // A custom date pattern is built without the locale, so month or day names in it follow the
      // JVM default locale. A null, empty or invalid pattern falls back to the locale's medium
      // date style.
      format = pageFormat.getDateFormat();
      if (format != null && format.length() != 0)
      {
         try
         {
            dateFormat = new SimpleDateFormat(format);
         }
         catch (IllegalArgumentException e)
         {
            dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
         }
      }
      else
      {
         dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
      }

      w = getPrintStream(file, append);
      if (pageFormat.isIncludeHeader())
      {
         // In append mode the stream does not truncate, so the length check sees the existing
         // content and the header goes only into a new or empty file. Without append the file has
         // just been truncated, so the header is always written.
         if (append == false || file.length() == 0) w.println(getHeader());
      }

      // The three flags are captured once, so later changes to these preferences affect only
      // converters created afterwards.
      mergeSheets = store.getBoolean(CmPreferenceConstants.MERGE_SHEETS_IN_STATEMENT_CONVERSION);
      exportSingleBookings = store.getBoolean(CmPreferenceConstants.EXPORT_SINGLE_BOOKINGS);
      exportSingleBookingsFromOtherStatements = store.getBoolean(CmPreferenceConstants.EXPORT_SINGLE_BOOKINGS_FROM_OTHER_STATEMENTS);
   }

   /**
    * Construct a single statement line.
    * 
    * @param statement
    * @return The statement line.
    */
   private String convertStatement(final CmStatement statement)
   {
      // Builds the row from the statement alone by passing a null page, so the statement-level
      // balances, dates, sums and counts are used. Each configured field becomes a cell, and cells
      // are joined by the field separator.
      final StringBuffer sb = new StringBuffer(256);

      // With a non-empty text separator each cell is wrapped in it. For example, separator ",
      // field separator ; and fields bank name and balance give "Bank";"100.00". A blank cell
      // becomes "" so the column still exists. Without a text separator, cells are written bare.
      if (vo.getTextSeparator() != null && vo.getTextSeparator().length() > 0)
      {
         final Iterator<Field> it = vo.getFieldsAsList().iterator();
         while (it.hasNext())
         {
            final Field field = it.next();

            if (addTextSeparator(field))
            {
               sb.append(vo.getTextSeparator());
               appendStatementField(sb, field, statement);
               sb.append(vo.getTextSeparator());
            }
            else
            {
               appendStatementField(sb, field, statement);
            }
            // Every field except the last is followed by the field separator, so n fields give n-1
            // separators. After the last field a separator is added only if doAppendLastSeparator
            // is true.
            if (!it.hasNext())
            {
               if (doAppendLastSeparator)
               {
                  sb.append(vo.getFieldSeparator());
               }
            }
            else
            {
               sb.append(vo.getFieldSeparator());
            }
         }
      }
      else
      {
         final Iterator<Field> it = vo.getFieldsAsList().iterator();
         while (it.hasNext())
         {
            final Field field = it.next();
            appendStatementField(sb, field, statement);
            if (!it.hasNext())
            {
               if (doAppendLastSeparator)
               {
                  sb.append(vo.getFieldSeparator());
               }
            }
            else
            {
               sb.append(vo.getFieldSeparator());
            }
         }
      }
      return sb.toString();
   }

   /**
    * Construct a single Page line.
    * 
    * @param page
    * @return The page line.
    */
   private String convertPage(final CmPage page)
   {
      // Same layout and separator rules as convertStatement, but the page is passed on. Page-level
      // balances, dates, sums, counts, references and page number replace the statement's values,
      // while account data still comes from the page's statement.
      final StringBuffer sb = new StringBuffer(256);

      if (vo.getTextSeparator() != null && vo.getTextSeparator().length() > 0)
      {
         final Iterator<Field> it = vo.getFieldsAsList().iterator();
         while (it.hasNext())
         {
            final Field field = it.next();

            if (addTextSeparator(field))
            {
               sb.append(vo.getTextSeparator());
               appendStatementField(sb, field, page);
               sb.append(vo.getTextSeparator());
            }
            else
            {
               appendStatementField(sb, field, page);
            }
            if (!it.hasNext())
            {
               if (doAppendLastSeparator)
               {
                  sb.append(vo.getFieldSeparator());
               }
            }
            else
            {
               sb.append(vo.getFieldSeparator());
            }
         }
      }
      else
      {
         final Iterator<Field> it = vo.getFieldsAsList().iterator();
         while (it.hasNext())
         {
            final Field field = it.next();
            appendStatementField(sb, field, page);
            if (!it.hasNext())
            {
               if (doAppendLastSeparator)
               {
                  sb.append(vo.getFieldSeparator());
               }
            }
            else
            {
               sb.append(vo.getFieldSeparator());
            }
         }
      }
      return sb.toString();
   }

   public void convert(final CmStatement statement)
   {
      // Writes the rows for one statement in the layout chosen by the conversion type. Depending
      // on pages and bookings, this can be zero, one or many lines.
      switch (vo.getType())
      {
         case StatementType:
         case StatementTypeCFONB120:
            // Merged mode and CFONB120 statements get a single statement row. Otherwise the stored
            // pages are looked up and each gets its own row. A statement without pages falls back
            // to one statement row, so it still appears in the output.
            if (mergeSheets == true || CmStatement.Type.CFONB120.name().equals(statement.getFormatName()))
            {
               w.println(convertStatement(statement));
            }
            else
            {
               final List<CmPage> pages = CmPage.findByStatement(statement, false);
               if (pages.isEmpty())
               {
                  w.println(convertStatement(statement));
               }
               else
               {
                  for (final CmPage page : pages)
                  {
                     w.println(convertPage(page));
                  }
               }
            }
            break;

         case BookingType:
         case BookingTypeCFONB120:
            // Booking types write the statement's bookings through addBookings in unmodified
            // order. Collective and child handling is applied there.
            addBookings(CmBooking.findByStatement(statement, CmBooking.BookingSorting.UNMODIFIED, true));
            break;
      }
   }

   /**
    * Converts every statement of one account within the provider's period. Statements are fetched
    * 100 per query, starting at page index 0, until the paged list reports no further page. For
    * example, 250 statements take three queries returning 100, 100 and 50. The period dates are
    * read from the provider again for each query.
    */
   public int convert(final CMAccount account, final StatementsPeriodProvider periodProvider)
   {
      int conversionCount = 0;
      int page = 0;
      PagedList<CmStatement> pl;
      do
      {
         pl = CmStatement.findStatements(account.getAccount(), page++, 100, true, periodProvider.getStatementsPeriodStartDate(), periodProvider.getStatementsPeriodEndDate());
         for (final CmStatement stmt : pl.getList())
         {
            convert(stmt);
            ++conversionCount;
         }
      }
      while (pl.hasNext());

      // The count is the number of statements processed, not lines written. Pages and bookings can
      // make one statement produce several lines or none.
      return conversionCount;
   }

   /**
    * Static pre-count that needs no instance: it sums the per-account statement counts between the
    * two dates. For example, three accounts with 10, 0 and 5 statements give 15.
    */
   public static int getCountStatementsToConvert(final List<CMAccount> accounts, final java.sql.Date startDate, final java.sql.Date endDate)
   {
      int conversionCount = 0;

      for (final CMAccount account : accounts)
      {
         conversionCount += CmStatement.findCountStatements(account.getAccount(), startDate, endDate);
      }

      return conversionCount;
   }

   public void convert(final CmPage page)
   {
      // A single page gives one page row in the statement types, or one row per booking of that
      // page in the booking types. Unlike convert(statement), it does not consult mergeSheets.
      switch (vo.getType())
      {
         case StatementType:
         case StatementTypeCFONB120:
            w.println(convertPage(page));
            break;

         case BookingType:
         case BookingTypeCFONB120:
            addBookings(CmBooking.findByPage(page, CmBooking.BookingSorting.UNMODIFIED));
            break;
      }
   }

   public void convert(final CmBooking bookingToExport)
   {
      // Writes exactly one row for the given booking, taking statement and page from the booking
      // itself. The parent filtering and collective expansion of addBookings do not apply here.
      w.println(convertBooking(bookingToExport.getStatement(), bookingToExport.getPage(), bookingToExport));
   }

   private void addBookings(final Query<CmBooking> bookings)
   {
      // findEach streams the query, so bookings are handled one at a time instead of being
      // collected into a list first. For each booking the lambda either skips it, replaces it by
      // its single bookings, or writes it as is.
      bookings.findEach(booking -> {
         CmBooking parentBooking = booking.getParentBooking();
         // A child booking whose parent belongs to the same statement writes no row here. A parent
         // from a different statement does not stop the child from being written.
         if (parentBooking != null && parentBooking.getStatement().equals(booking.getStatement()))
         {
            return;
         }

         // When expansion is on and the booking is collective, its single bookings are fetched.
         // Each single is written with the collective's statement and page, so the statement
         // columns of those rows describe the collective's statement even when a single came from
         // another one.
         if (exportSingleBookings && booking.isCollective())
         {
            List<CmBooking> singleBookings = exportSingleBookingsFromOtherStatements ?
                  CmBooking.findSingleBookings(booking, true) : CmBooking.findSingleBookingsInSameStatement(booking, true);
            if (singleBookings.size() > 0)
            {
               for (CmBooking singleBooking : singleBookings)
               {
                  w.println(convertBooking(booking.getStatement(), booking.getPage(), singleBooking));
               }
               // This return only ends the handling of the current booking; findEach continues
               // with the next one. It also keeps the collective itself from being written after
               // its singles.
               return;
            }
         }

         // Reached by plain bookings, by collectives when expansion is off, and by collectives for
         // which no single booking was found.
         w.println(convertBooking(booking.getStatement(), booking.getPage(), booking));
      });
   }

   private String convertBooking(CmStatement statement, CmPage page, CmBooking booking)
   {
      // Statement and page are passed separately from the booking so that single bookings can be
      // shown under their collective's statement. Statement fields in a booking row use the page's
      // values whenever the page is not null. The separator rules match convertStatement.
      final StringBuffer sb = new StringBuffer(256);

      if (vo.getTextSeparator() != null && vo.getTextSeparator().length() > 0)
      {
         final Iterator<Field> it = vo.getFieldsAsList().iterator();
         while (it.hasNext())
         {
            final Field field = it.next();

            if (addTextSeparator(field))
            {
               sb.append(vo.getTextSeparator());
               appendBookingField(sb, field, statement, page, booking);
               sb.append(vo.getTextSeparator());
            }
            else
            {
               appendBookingField(sb, field, statement, page, booking);
            }
            if (!it.hasNext())
            {
               if (doAppendLastSeparator)
               {
                  sb.append(vo.getFieldSeparator());
               }
            }
            else
            {
               sb.append(vo.getFieldSeparator());
            }
         }
      }
      else
      {
         final Iterator<Field> it = vo.getFieldsAsList().iterator();
         while (it.hasNext())
         {
            final Field field = it.next();
            appendBookingField(sb, field, statement, page, booking);
            if (!it.hasNext())
            {
               if (doAppendLastSeparator)
               {
                  sb.append(vo.getFieldSeparator());
               }
            }
            else
            {
               sb.append(vo.getFieldSeparator());
            }
         }
      }
      return sb.toString();
   }

   private String getHeader()
   {
      // Joins the localized column titles with the field separator. Titles are not wrapped in the
      // text separator and get no trailing separator. EMPTY columns still get a title here while
      // their data cells stay blank, so header and data columns line up.
      final StringBuilder sb = new StringBuilder(256);

      final Iterator<Field> it = vo.getFieldsAsList().iterator();
      while (it.hasNext())
      {
         sb.append(getFieldName(it.next(), locale));
         if (it.hasNext()) sb.append(vo.getFieldSeparator());
      }

      return sb.toString();
   }

   public static String getFieldName(final Field field, Locale locale)
   {
      // Maps a field to its localized column title, drawn from two message bundles and
      // GeneralMessages. Any field without a case gets an empty title. It is static, so it can be
      // called without a Converter.
      switch (field)
      {
         case EMPTY:
            return Messages.getString(locale, "Conversion.emptyField");
         case STATEMENT_FORMAT:
            return BankingApiMessages.getString(locale, "GeneralMessages.format");
         case STATEMENT_BANK_NAME:
            return BankingApiMessages.getString(locale, "GeneralMessages.bankName");
         case STATEMENT_ACCOUNT_NAME:
            return Messages.getString(locale, "Conversion.statementField.accountName");
         case STATEMENT_ACCOUNT_IDENTIFIER:
            return BankingApiMessages.getString(locale, "GeneralMessages.account");
         case STATEMENT_ACCOUNT_HOLDER:
            return BankingApiMessages.getString(locale, "GeneralMessages.accountOwner");
         case STATEMENT_BANK_CODE:
            return BankingApiMessages.getString(locale, "GeneralMessages.bankleitzahl");
         case STATEMENT_IBAN:
            return BankingApiMessages.getString(locale, "GeneralMessages.iban");
         case STATEMENT_BIC:
            return BankingApiMessages.getString(locale, "GeneralMessages.bic");
         case STATEMENT_BRANCH_CODE:
            return BankingApiMessages.getString(locale, "GeneralMessages.branchCode");
         case STATEMENT_RIB:
            return BankingApiMessages.getString(locale, "GeneralMessages.rib");
         case STATEMENT_ACCOUNT_NUMBER:
            return BankingApiMessages.getString(locale, "GeneralMessages.accountNumber");
         case STATEMENT_CURRENCY:
            return BankingApiMessages.getString(locale, "GeneralMessages.currency");
         case STATEMENT_DATE:
            return BankingApiMessages.getString(locale, "GeneralMessages.date");
         case STATEMENT_BALANCE:
            return BankingApiMessages.getString(locale, "GeneralMessages.balance");
         case STATEMENT_OPENING_DATE:
            return BankingApiMessages.getString(locale, "GeneralMessages.openingDate");
         case STATEMENT_OPENING_BALANCE:
            return BankingApiMessages.getString(locale, "GeneralMessages.openingBalance");
         case STATEMENT_NUMBER:
            return BankingApiMessages.getString(locale, "GeneralMessages.statementNumber");
         case STATEMENT_LEGAL_NUMBER:
            return BankingApiMessages.getString(locale, "GeneralMessages.legalNumber");
         case STATEMENT_SUB_NUMBER:
            return Messages.getString(locale, "Conversion.statementField.subNumber");
         case STATEMENT_NUMBER_WITH_SUB_NUMBER:
            return Messages.getString(locale, "Conversion.statementField.numberWithSubNumber");
         case STATEMENT_COUNT_BOOKINGS:
            return BankingApiMessages.getString(locale, "GeneralMessages.countBookings");
         case STATEMENT_SUM_CREDITS:
            return BankingApiMessages.getString(locale, "GeneralMessages.sumCredits");
         case STATEMENT_SUM_DEBITS:
            return BankingApiMessages.getString(locale, "GeneralMessages.sumDebits");
         case STATEMENT_COUNT_CREDITS:
            return BankingApiMessages.getString(locale, "GeneralMessages.stmt.countCredits");
         case STATEMENT_COUNT_DEBITS:
            return BankingApiMessages.getString(locale, "GeneralMessages.stmt.countDebits");
         case STATEMENT_HIGHEST_CREDIT:
            return BankingApiMessages.getString(locale, "GeneralMessages.stmt.highestCredit");
         case STATEMENT_SMALLEST_CREDIT:
            return BankingApiMessages.getString(locale, "GeneralMessages.stmt.smallestCredit");
         case STATEMENT_HIGHEST_DEBIT:
            return BankingApiMessages.getString(locale, "GeneralMessages.stmt.highestDebit");
         case STATEMENT_SMALLEST_DEBIT:
            return BankingApiMessages.getString(locale, "GeneralMessages.stmt.smallestDebit");
         case STATEMENT_REFERENCE_1:
            return BankingApiMessages.getString(locale, "GeneralMessages.messageId");
         case STATEMENT_REFERENCE_2:
            return BankingApiMessages.getString(locale, "GeneralMessages.reference");
         case BOOKING_AMOUNT:
            return BankingApiMessages.getString(locale, "GeneralMessages.amount");
         case BOOKING_ABSOLUTE_AMOUNT:
            return BankingApiMessages.getString(locale, "GeneralMessages.absoluteAmount");
         case BOOKING_AMOUNT_SIGN_FLAG:
            return BankingApiMessages.getString(locale, "GeneralMessages.amountSignFlag");
         case BOOKING_CONVERTED_AMOUNT:
            return Messages.getString(locale, "Conversion.bookingField.convertedAmount");
         case BOOKING_CONVERTED_CURRENCY:
            return Messages.getString(locale, "Conversion.bookingField.convertedAmountCurrency");
         case BOOKING_VALUE_DATE:
            return BankingApiMessages.getString(locale, "GeneralMessages.valueDate");
         case BOOKING_BOOKING_DATE:
            return BankingApiMessages.getString(locale, "GeneralMessages.bookingDate2");
         case BOOKING_PURPOSE:
            return BankingApiMessages.getString(locale, "GeneralMessages.purpose1");
         case BOOKING_TOTAL_PURPOSE:
            return Messages.getString(locale, "Conversion.bookingField.totalPurpose");
         case BOOKING_REVERSAL:
            return Messages.getString(locale, "Conversion.bookingField.reversal");
         case BOOKING_ORIGINAL_AMOUNT:
            return BankingApiMessages.getString(locale, "GeneralMessages.originalAmount2");
         case BOOKING_ORIGINAL_CURRENCY:
            return Messages.getString(locale, "Conversion.bookingField.originalCurrency");
         case BOOKING_CHARGES_AMOUNT:
            return BankingApiMessages.getString(locale, "GeneralMessages.chargesAmount");
         case BOOKING_CHARGES_CURRENCY:
            return Messages.getString(locale, "Conversion.bookingField.chargesCurrency");
         case BOOKING_LOCALPARTY:
            return BankingApiMessages.getString(locale, "GeneralMessages.originator");
         case BOOKING_LOCALPARTY_BANK_CODE:
            return Messages.getString(locale, "BookingDetailsView.origBankcode");
         case BOOKING_LOCALPARTY_BRANCH_CODE:
            return Messages.getString(locale, "Conversion.bookingField.origBranchCode");
         case BOOKING_LOCALPARTY_ACCOUNT_NUMBER:
            return BankingApiMessages.getString(locale, "GeneralMessages.originatorAccountNumber");
         case BOOKING_LOCALPARTY_RIB:
            return Messages.getString(locale, "Conversion.bookingField.origRIB");
         case BOOKING_COUNTERPARTY:
            return BankingApiMessages.getString(locale, "GeneralMessages.recipient");
         case BOOKING_COUNTERPARTY_BANK_CODE:
            return BankingApiMessages.getString(locale, "GeneralMessages.recipBankCode");
         case BOOKING_COUNTERPARTY_BRANCH_CODE:
            return Messages.getString(locale, "Conversion.bookingField.recipBranchCode");
         case BOOKING_COUNTERPARTY_ACCOUNT_NUMBER:
            return BankingApiMessages.getString(locale, "GeneralMessages.recipientAccountNumber");
         case BOOKING_COUNTERPARTY_RIB:
            return Messages.getString(locale, "Conversion.bookingField.recipRIB");
         case BOOKING_TRANSACTION_CODE:
            return BankingApiMessages.getString(locale, "CFONB120.bnpParibasTransactionCode");
         case MT94X_BOOKING_BOOKING_KEY:
            return BankingApiMessages.getString(locale, "GeneralMessages.booking.type.BOOKING_KEY");
         case MT94X_BOOKING_CUSTOMER_REFERENCE:
            return Messages.getString(locale, "BookingDetailsView.customerReference");
         case MT94X_BOOKING_BANK_REFERENCE:
            return BankingApiMessages.getString(locale, "GeneralMessages.bankReference");
         case MT94X_BOOKING_ADDITIONAL_INFO:
            return BankingApiMessages.getString(locale, "GeneralMessages.furtherInformation");
         case MT94X_BOOKING_FIELD_END_TO_END_ID:
            return GeneralMessages.getInstance(locale).END_TO_END_REFERENCE;
         case MT94X_BOOKING_FIELD_MANDATE_REFERENCE:
            return GeneralMessages.getInstance(locale).MANDATE_REFERENCE;
         case MT94X_BOOKING_FIELD_CREDITOR_ID:
            return GeneralMessages.getInstance(locale).CREDITOR_ID;
         case MT94X_BOOKING_GVC:
            return BankingApiMessages.getString(locale, "GeneralMessages.booking.type.GVC");
         case MT94X_BOOKING_BOOKING_TEXT:
            return BankingApiMessages.getString(locale, "GeneralMessages.bookingText");
         case MT94X_BOOKING_PRIMANOTA:
            return BankingApiMessages.getString(locale, "GeneralMessages.primanota");
         case MT94X_BOOKING_TEXT_KEY_APPENDIX:
            return BankingApiMessages.getString(locale, "GeneralMessages.textKeyAppendix");
         case BOOKING_ORIG_RECIP_1:
            return Messages.getString(locale, "Conversion.bookingField.origRecipName1");
         case BOOKING_ORIG_RECIP_2:
            return Messages.getString(locale, "Conversion.bookingField.origRecipName2");
         case BOOKING_PURPOSE_2:
            return BankingApiMessages.getString(locale, "GeneralMessages.purpose2");
         case BOOKING_PURPOSE_3:
            return BankingApiMessages.getString(locale, "GeneralMessages.purpose3");
         case BOOKING_PURPOSE_4:
            return BankingApiMessages.getString(locale, "GeneralMessages.purpose4");
         case BOOKING_PURPOSE_5:
            return BankingApiMessages.getString(locale, "GeneralMessages.purpose5");
         case BOOKING_PURPOSE_6:
            return BankingApiMessages.getString(locale, "GeneralMessages.purpose6");
         case BOOKING_PURPOSE_7:
            return BankingApiMessages.getString(locale, "GeneralMessages.purpose7");
         case BOOKING_PURPOSE_8:
            return BankingApiMessages.getString(locale, "GeneralMessages.purpose8");
         case BOOKING_PURPOSE_9:
            return BankingApiMessages.getString(locale, "GeneralMessages.purpose9");
         case BOOKING_PURPOSE_10:
            return BankingApiMessages.getString(locale, "GeneralMessages.purpose10");
         case BOOKING_PURPOSE_11:
            return BankingApiMessages.getString(locale, "GeneralMessages.purpose11");
         case BOOKING_PURPOSE_12:
            return BankingApiMessages.getString(locale, "GeneralMessages.purpose12");
         case BOOKING_PURPOSE_13:
            return BankingApiMessages.getString(locale, "GeneralMessages.purpose13");
         case BOOKING_PURPOSE_14:
            return BankingApiMessages.getString(locale, "GeneralMessages.purpose14");
         case BOOKING_UNIQUE_ID:
            return Messages.getString(locale, "Conversion.bookingField.uniqueId");
         case BOOKING_POS:
            return Messages.getString(locale, "Conversion.bookingField.pos");
         case BOOKING_FEE_TYPE:
            return BankingApiMessages.getString(locale, "GeneralMessages.chargingScheme");
         case BOOKING_TRX_ID:
            return BankingApiMessages.getString(locale, "GeneralMessages.transactionId");
         case BOOKING_PURPOSE_CODE:
            return Messages.getString(locale, "BookingDetailsView.purposeCode");
         case BOOKING_CURRENT_BALANCE:
            return BankingApiMessages.getString(locale, "GeneralMessages.currentBalance");
         case CFONB_BOOKING_INTERBANK_TRANSACTION_CODE:
            return BankingApiMessages.getString(locale, "CFONB120.interbankTransactionCode");
         case CFONB_BOOKING_REJECTION_CAUSE_CODE:
            return BankingApiMessages.getString(locale, "CFONB120.rejectionCauseCode");
         case CFONB_BOOKING_ENTRY_NUMBER:
            return BankingApiMessages.getString(locale, "CFONB120.entryNumber");
         case CFONB_BOOKING_EXEMPTION:
            return BankingApiMessages.getString(locale, "CFONB120.exemption");
         case CFONB_BOOKING_UNAVAILABILITY_RATING:
            return BankingApiMessages.getString(locale, "CFONB120.unavailabilityRating");
         default:
            return "";
      }
   }

   private boolean addTextSeparator(final Field field)
   {
      // Returns false only for fields listed in fieldsWithoutTextSeparator. While that list is
      // null, every field is wrapped.
      if (fieldsWithoutTextSeparator != null)
      {
         for (final Field f : fieldsWithoutTextSeparator)
         {
            if (f.equals(field))
            {
               return false;
            }
         }
      }
      return true;
   }

   private void appendStatementField(final StringBuffer sb, final Field field, final CmStatement statement)
   {
      // Statement and page rows look up only fields whose id is greater than EMPTY's id. EMPTY, or
      // any field with a smaller or equal id, produces a blank cell, but its separators remain.
      if (field.getId() > Field.EMPTY.getId()) sb.append(getField(field, statement, null, null));
   }

   private void appendStatementField(final StringBuffer sb, final Field field, final CmPage page)
   {
      if (field.getId() > Field.EMPTY.getId()) sb.append(getField(field, page.getStatement(), page, null));
   }

   private void appendBookingField(final StringBuffer sb, final Field field, final CmStatement statement, final CmPage page, final CmBooking booking)
   {
      // Booking rows skip only EMPTY itself. Every other field, statement or booking, is looked
      // up.
      if (Field.EMPTY.equals(field) == false) sb.append(getField(field, statement, page, booking));
   }

   private boolean usePositveDebits()
   {
      // Read from the store on every call, so a changed preference takes effect even in a
      // converter that is already open.
      return store.getBoolean(CmPreferenceConstants.CONVERSION_USE_POSITIVE_DEBITS);
   }

   private String getField(final Field field, final CmStatement statement, final CmPage page, final CmBooking booking)
   {
      // Turns one field into cell text. STATEMENT_ fields read the statement and prefer page
      // values when a page is given. BOOKING_, MT94X_ and CFONB_ fields read the booking, so they
      // need a non-null booking. Null values become empty strings through the format helpers.
      switch (field)
      {
         case EMPTY:
            return "";
         case STATEMENT_FORMAT:
            return formatString(statement.getFormatName());
         case STATEMENT_BANK_NAME:
            return formatString(statement.getAccount().getBank().getDisplayName());
         case STATEMENT_ACCOUNT_NAME:
            return formatString(Account.getDefaultDisplayName(statement.getAccount()));
         case STATEMENT_ACCOUNT_IDENTIFIER:
            // Precedence: a non-empty CM identification is returned as is. Otherwise a German
            // identifier gives bank code and account number joined by "/", e.g.
            // "12345678/1234567890". Otherwise a French identifier gives bank, branch and account
            // joined by "/". The IBAN is used last. This value does not go through formatString,
            // so line feeds are not removed and text separators are not doubled.
            Account account = statement.getAccount();
            String cmIdentification = account.getCmIdentification();
            if (cmIdentification != null && cmIdentification.length() > 0)
            {
               return cmIdentification;
            }
            String germanAccountIdentifier = account.getGermanAccountIdentifier();
            if (germanAccountIdentifier != null && germanAccountIdentifier.length() > 0)
            {
               return account.getGermanBankCode() + "/" + account.getGermanAccountNumber();
            }
            String frenchAccountIdentifier = account.getFrenchAccountIdentifier();
            if (frenchAccountIdentifier != null && frenchAccountIdentifier.length() > 0)
            {
               return account.getFrenchBankCode() + "/" + account.getFrenchBranchCode() + "/" + account.getFrenchAccountNumber();
            }
            return account.getIban();
         case STATEMENT_ACCOUNT_HOLDER:
            return formatString(statement.getAccount().getAccountHolder());
         case STATEMENT_BANK_CODE:
            String bankCode = statement.getAccount().getGermanBankCode();
            // Without a stored German bank code, IbanUtil derives the bank code from the IBAN.
            // With neither, the cell is empty.
            if (bankCode == null && statement.getAccount().getIban() != null)
            {
               bankCode = IbanUtil.getBankCode(statement.getAccount().getIban());
            }
            return formatString(bankCode);
         case STATEMENT_IBAN:
            return formatString(statement.getAccount().getIban());
         case STATEMENT_BIC:
            return formatString(statement.getAccount().getBic());
         case STATEMENT_BRANCH_CODE:
            return formatString(statement.getAccount().getFrenchBranchCode());
         case STATEMENT_RIB:
            return formatString(statement.getAccount().getFrenchCheckCode());
         case STATEMENT_ACCOUNT_NUMBER:
            String accountNumber = statement.getAccount().getGermanAccountNumber();
            // Falls back from the German account number to the part IbanUtil extracts from the
            // IBAN, then to the whole IBAN when that extraction yields null. The cell is empty
            // only when both the German number and the IBAN are missing.
            if (accountNumber == null && statement.getAccount().getIban() != null)
            {
               accountNumber = IbanUtil.getAccountNumber(statement.getAccount().getIban());
               if (accountNumber == null)
               {
                  accountNumber = statement.getAccount().getIban();
               }
            }
            return formatString(accountNumber);
         case STATEMENT_CURRENCY:
            return formatCurrency(statement.getCurrency());
         case STATEMENT_DATE:
            return formatDate(statement.getClosingDate());
         case STATEMENT_BALANCE:
            // Page rows show the page's closing balance. Statement rows, and booking rows without
            // a page, show the statement's closing balance.
            if (page != null)
            {
               return formatAmount(page.getClosingBalance());
            }
            return formatAmount(statement.getClosingBalance());
         case STATEMENT_OPENING_DATE:
            if (page != null)
            {
               return formatDate(page.getOpeningDate());
            }
            return formatDate(statement.getOpeningDate());
         case STATEMENT_OPENING_BALANCE:
            if (page != null)
            {
               return formatAmount(page.getOpeningBalance());
            }
            return formatAmount(statement.getOpeningBalance());
         case STATEMENT_NUMBER:
            return formatString(statement.getStatementNumber());
         case STATEMENT_LEGAL_NUMBER:
            return formatString(statement.getLegalNumber());
         case STATEMENT_SUB_NUMBER:
            if (page != null)
            {
               return formatString(page.getPageNumber());
            }
            return formatString(statement.getPageNumber());
         case STATEMENT_NUMBER_WITH_SUB_NUMBER:
            // The sub number is the statement's page number unless a page is given. For example,
            // statement number 12 with page number 3 gives "12/3", and a missing page number gives
            // "12/".
            Integer pageNumberWithSubNumber = statement.getPageNumber();
            if (page != null)
            {
               pageNumberWithSubNumber = page.getPageNumber();
            }
            return formatString(statement.getStatementNumber()) + "/" + formatString(pageNumberWithSubNumber);
         case STATEMENT_COUNT_BOOKINGS:
            if (page != null)
            {
               // Booking counts are queried from the database for each row rather than read from
               // stored totals, so every row with this field costs one count query.
               return String.valueOf(CmBooking.findCountByPage(page));
            }
            return String.valueOf(CmBooking.findCountByStatement(statement));
         case STATEMENT_SUM_CREDITS:
            if (page != null)
            {
               return formatAmount(page.getSumCredit());
            }
            return formatAmount(statement.getSumCredit());
         case STATEMENT_SUM_DEBITS:
            BigDecimal sumDebit;
            if (page != null)
            {
               sumDebit = page.getSumDebit();
            }
            else
            {
               sumDebit = statement.getSumDebit();
            }
            // With the positive-debits preference set, the debit sum is written without its sign,
            // e.g. -250.00 becomes "250.00"; otherwise the stored sign is kept. A null sum gives
            // an empty cell either way. The highest and smallest debit below follow the same rule.
            if (usePositveDebits() == false) return formatAmount(sumDebit);
            return sumDebit != null ? formatAmount(sumDebit.abs()) : "";
         case STATEMENT_COUNT_CREDITS:
            if (page != null)
            {
               return String.valueOf(page.getCountCredit());
            }
            return String.valueOf(statement.getCountCredit());
         case STATEMENT_COUNT_DEBITS:
            if (page != null)
            {
               return String.valueOf(page.getCountDebit());
            }
            return String.valueOf(statement.getCountDebit());
         case STATEMENT_HIGHEST_CREDIT:
            if (page != null)
            {
               return formatAmount(page.getMaxCredit());
            }
            return formatAmount(statement.getMaxCredit());
         case STATEMENT_SMALLEST_CREDIT:
            if (page != null)
            {
               return formatAmount(page.getMinCredit());
            }
            return formatAmount(statement.getMinCredit());
         case STATEMENT_HIGHEST_DEBIT:
            BigDecimal maxDebit;
            if (page != null)
            {
               maxDebit = page.getMaxDebit();
            }
            else
            {
               maxDebit = statement.getMaxDebit();
            }
            if (usePositveDebits() == false) return formatAmount(maxDebit);
            return maxDebit != null ? formatAmount(maxDebit.abs()) : "";
         case STATEMENT_SMALLEST_DEBIT:
            BigDecimal minDebit;
            if (page != null)
            {
               minDebit = page.getMinDebit();
            }
            else
            {
               minDebit = statement.getMinDebit();
            }
            if (usePositveDebits() == false) return formatAmount(minDebit);
            return minDebit != null ? formatAmount(minDebit.abs()) : "";
         case STATEMENT_REFERENCE_1:
            if (page != null)
            {
               return formatString(page.getReference1());
            }
            return formatString(statement.getReference1());
         case STATEMENT_REFERENCE_2:
            if (page != null)
            {
               return formatString(page.getReference2());
            }
            return formatString(statement.getReference2());
         case BOOKING_AMOUNT:
            return formatAmount(booking.getAmount());
         case BOOKING_ABSOLUTE_AMOUNT:
            return booking.getAmount() != null ? formatAmount(booking.getAmount().abs()) : "";
         case BOOKING_AMOUNT_SIGN_FLAG:
            if (booking.getAmount() != null)
            {
               // A negative amount gives "C" and a positive one "D". Zero or a null amount falls
               // through to an empty cell.
               if (booking.getAmount().signum() == -1) return "C";
               else if (booking.getAmount().signum() == 1) return "D";
            }
            return "";
         case BOOKING_VALUE_DATE:
            // Value and booking dates come from EclipseFreeHelper and are formatted with the
            // shared date format; null gives an empty cell.
            return formatDate(EclipseFreeHelper.getValueDate(booking));
         case BOOKING_BOOKING_DATE:
            return formatDate(EclipseFreeHelper.getBookingDate(booking));
         case BOOKING_PURPOSE:
            return getArrayElement(booking.getPurpose(), 0);
         case BOOKING_CONVERTED_AMOUNT:
            return formatAmount(booking.getConvertedAmount());
         case BOOKING_CONVERTED_CURRENCY:
            return formatCurrency(booking.getConvertedCurrency());
         case BOOKING_TOTAL_PURPOSE:
            // The whole purpose is written with its line feeds removed and nothing inserted, so
            // "Rent\nMay" becomes "RentMay".
            return formatString(booking.getPurpose());
         case BOOKING_REVERSAL:
            // Only a reversal gets "true"; every other booking gets an empty cell rather than
            // "false".
            if (booking.isReversal() == true) return "true";
            return "";
         case BOOKING_ORIGINAL_AMOUNT:
            return formatAmount(booking.getOriginalAmount());
         case BOOKING_ORIGINAL_CURRENCY:
            return formatCurrency(booking.getOriginalCurrency());
         case BOOKING_CHARGES_AMOUNT:
            return formatAmount(EclipseFreeHelper.getChargesAmount(booking));
         case BOOKING_CHARGES_CURRENCY:
            String chargesCurrrencyCode = EclipseFreeHelper.getChargesCurrencyCode(booking);
            return chargesCurrrencyCode != null ? chargesCurrrencyCode : "";
         case BOOKING_LOCALPARTY:
            return formatString(booking.getLocalParty());
         case BOOKING_LOCALPARTY_BANK_CODE:
            // In CFONB120 statements the local party account number holds bank code, branch code
            // and account number separated by "/". For example, "A/B/C" gives bank code A, branch
            // B and account C. Other formats use the separate bank code field.
            if (CmStatement.Type.CFONB120.name().equals(booking.getStatement().getFormatName()))
            {
               return formatString(getArrayElement(booking.getLocalPartyAccountNumber(), "/", 0));
            }
            return formatString(booking.getLocalPartyBankCode());
         case BOOKING_LOCALPARTY_BRANCH_CODE:
            // The branch code is always taken as the second "/"-separated part, whatever the
            // format. If the value has fewer parts, the cell is empty.
            return formatString(getArrayElement(booking.getLocalPartyAccountNumber(), "/", 1));
         case BOOKING_LOCALPARTY_ACCOUNT_NUMBER:
            if (CmStatement.Type.CFONB120.name().equals(booking.getStatement().getFormatName()))
            {
               return formatString(getArrayElement(booking.getLocalPartyAccountNumber(), "/", 2));
            }
            return formatString(booking.getLocalPartyAccountNumber());
         case BOOKING_LOCALPARTY_RIB:
            return formatString(booking.getLocalPartyAccountNumber());
         case BOOKING_COUNTERPARTY:
            return formatString(booking.getCounterParty());
         case BOOKING_COUNTERPARTY_BANK_CODE:
            // The counterparty columns follow the same CFONB120 "/" split as the local party ones
            // above.
            if (CmStatement.Type.CFONB120.name().equals(booking.getStatement().getFormatName()))
            {
               return formatString(getArrayElement(booking.getCounterPartyAccountNumber(), "/", 0));
            }
            return formatString(booking.getCounterPartyBankCode());
         case BOOKING_COUNTERPARTY_BRANCH_CODE:
            return formatString(getArrayElement(booking.getCounterPartyAccountNumber(), "/", 1));
         case BOOKING_COUNTERPARTY_ACCOUNT_NUMBER:
            if (CmStatement.Type.CFONB120.name().equals(booking.getStatement().getFormatName()))
            {
               return formatString(getArrayElement(booking.getCounterPartyAccountNumber(), "/", 2));
            }
            return formatString(booking.getCounterPartyAccountNumber());
         case BOOKING_COUNTERPARTY_RIB:
            return formatString(booking.getCounterPartyAccountNumber());
         case BOOKING_TRANSACTION_CODE:
            return formatString(booking.getTransactionCode());
         case MT94X_BOOKING_BOOKING_KEY:
            return formatString(booking.getBookingKey());
         case MT94X_BOOKING_CUSTOMER_REFERENCE:
            return formatString(booking.getCustomerReferenceOrPmtInfId());
         case MT94X_BOOKING_BANK_REFERENCE:
            return formatString(booking.getBankReference());
         case MT94X_BOOKING_ADDITIONAL_INFO:
            return formatString(booking.getAdditionalInformation());
         case MT94X_BOOKING_FIELD_END_TO_END_ID:
            return formatString(booking.getEndToEndId());
         case MT94X_BOOKING_FIELD_MANDATE_REFERENCE:
            return formatString(booking.getLocalPartyMandateReference());
         case MT94X_BOOKING_FIELD_CREDITOR_ID:
            return formatString(booking.getCounterPartyCreditorId());
         case MT94X_BOOKING_GVC:
            return formatString(booking.getGvc());
         case MT94X_BOOKING_BOOKING_TEXT:
            return formatString(booking.getBookingText());
         case MT94X_BOOKING_PRIMANOTA:
            return formatString(booking.getPrimanota());
         case MT94X_BOOKING_TEXT_KEY_APPENDIX:
            return formatString(booking.getTextKeyAppendix());
         case BOOKING_ORIG_RECIP_1:
            // The counterparty name is split at line feeds. Its first two lines fill the two name
            // columns, and a missing line gives an empty cell.
            return getArrayElement(booking.getCounterParty(), 0);
         case BOOKING_ORIG_RECIP_2:
            return getArrayElement(booking.getCounterParty(), 1);
         case BOOKING_PURPOSE_2:
            return getArrayElement(booking.getPurpose(), 1);
         case BOOKING_PURPOSE_3:
            return getArrayElement(booking.getPurpose(), 2);
         case BOOKING_PURPOSE_4:
            return getArrayElement(booking.getPurpose(), 3);
         case BOOKING_PURPOSE_5:
            return getArrayElement(booking.getPurpose(), 4);
         case BOOKING_PURPOSE_6:
            return getArrayElement(booking.getPurpose(), 5);
         case BOOKING_PURPOSE_7:
            return getArrayElement(booking.getPurpose(), 6);
         case BOOKING_PURPOSE_8:
            return getArrayElement(booking.getPurpose(), 7);
         case BOOKING_PURPOSE_9:
            return getArrayElement(booking.getPurpose(), 8);
         case BOOKING_PURPOSE_10:
            return getArrayElement(booking.getPurpose(), 9);
         case BOOKING_PURPOSE_11:
            return getArrayElement(booking.getPurpose(), 10);
         case BOOKING_PURPOSE_12:
            return getArrayElement(booking.getPurpose(), 11);
         case BOOKING_PURPOSE_13:
            return getArrayElement(booking.getPurpose(), 12);
         case BOOKING_PURPOSE_14:
            return getArrayElement(booking.getPurpose(), 13);
         case BOOKING_UNIQUE_ID:
            return String.valueOf(booking.getId());
         case BOOKING_POS:
            return String.valueOf(booking.getPos());
         case BOOKING_FEE_TYPE:
            return formatString(booking.getFeeType());
         case BOOKING_TRX_ID:
            return formatString(booking.getTransactionId());
         case BOOKING_PURPOSE_CODE:
            return formatString(booking.getPurposeCode());
         case BOOKING_CURRENT_BALANCE:
            return formatAmount(booking.getBalance());
         case CFONB_BOOKING_INTERBANK_TRANSACTION_CODE:
            return formatString(booking.getInterbankTransactionCode());
         case CFONB_BOOKING_REJECTION_CAUSE_CODE:
            return formatString(booking.getRejectionCauseCode());
         case CFONB_BOOKING_ENTRY_NUMBER:
            return formatString(booking.getEntryNumber());
         case CFONB_BOOKING_EXEMPTION:
            // Both flags are written as "true" or "false", and null becomes an empty cell, so "not
            // set" stays distinct from false.
            Boolean exemption = booking.getExemption();
            if (exemption != null)
               return exemption.toString();
            return "";
         case CFONB_BOOKING_UNAVAILABILITY_RATING:
            Boolean unavailabiltyRating = booking.getUnavailabiltyRating();
            if (unavailabiltyRating != null)
               return unavailabiltyRating.toString();
            return "";
         default:
            return "";
      }
   }

   private String formatString(final Integer value)
   {
      // Null becomes an empty cell. Otherwise the plain decimal digits are written, with no number
      // pattern applied.
      if (value == null) return "";
      return String.valueOf(value);
   }

   private String formatString(final String value)
   {
      // Removes line feeds so a value cannot split a row; carriage returns are left in. It also
      // doubles every text separator inside the value, e.g. with separator " the text a"b becomes
      // a""b, so the wrapping quotes still delimit the cell.
      if (value != null)
      {
         String replaceCarriageReturn = value.replace("\n", "");
         if (vo.getTextSeparator() != null)
         {
            return replaceCarriageReturn.replace(vo.getTextSeparator(), vo.getTextSeparator() + vo.getTextSeparator());
         }
         else
         {
            return replaceCarriageReturn;
         }
      }
      return "";
   }

   private String formatDate(final java.util.Date value)
   {
      // Takes java.util.Date, so java.sql.Date values from the database work too. Null gives an
      // empty cell.
      if (value != null) return dateFormat.format(value);
      return "";
   }

   private String formatAmount(final BigDecimal value)
   {
      // Uses the pattern chosen in the constructor. With the default "0.00", 3.456 becomes "3.46"
      // and 7 becomes "7.00". Null gives an empty cell.
      if (value != null) return numberFormat.format(value);
      return "";
   }

   private String formatCurrency(final Currency value)
   {
      // Writes only the currency code, or an empty cell for null.
      if (value != null) return value.getCurrencyCode();
      return "";
   }

   private String getArrayElement(final String s, final int i)
   {
      // The line-feed form used for purpose and counterparty lines.
      return getArrayElement(s, "\n", i);
   }

   private String getArrayElement(final String s, final String delim, final int i)
   {
      // Splits s at delim and returns element i after formatString. A null input, or an index at
      // or beyond the number of parts, gives an empty string.
      if (s == null) return "";
      final String[] values = StringUtils.getStringArrayFromString(s, delim);
      if (values != null && values.length > i)
      {
         return formatString(values[i]);
      }
      return "";
   }

   @Override
   public void close()
   {
      // Closes the stream and the file. Rows already written stay, but the converter must not be
      // used afterwards.
      w.close();
   }
}
