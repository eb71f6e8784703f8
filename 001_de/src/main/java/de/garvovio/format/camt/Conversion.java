/*
 * Turns a list of CamtStatement objects into delimited text rows, with the columns chosen by
 * numeric field ids. Ids up to 100 name statement values and ids above 100 name booking values.
 * The constructor scans the chosen ids: if none exceeds 100 it writes one row per statement,
 * otherwise one row per booking record. Separators, date and number patterns, sign markers and
 * account trimming come from system properties read once when the class loads, and getInstance
 * turns a preset name or a comma list into a configured instance. Callers construct an instance
 * (which writes the header), call setStatements, then close() to write the rows and closeOutput()
 * to close the writer; main does this for one input file and any number of format/output pairs.
 */
package de.garvovio.format.camt;

import de.garvovio.iban.IbanUtil;
import de.garvovio.license.UnsignedJarLicense;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Implements Closeable, but close() writes the data rows rather than releasing anything; the
 * writer is only closed by closeOutput(), so a try-with-resources block on an instance exports the
 * rows and leaves the output open.
 */
public class Conversion implements Closeable
{
  /** Leeres Feld*/
  public static final int EMPTY_FIELD = 0;
  /** Statement-Feld: Format (CAMT052, CAMT053 oder CAMT054)*/
  public static final int STATEMENT_FIELD_FORMAT = 1;
  /** Statement-Feld: Name der Bank*/
  public static final int STATEMENT_FIELD_BANK_NAME = 2;
  /** Statement-Feld: Kontoname*/
  public static final int STATEMENT_FIELD_ACCOUNT_NAME = 3;
  /** Statement-Feld: IBAN*/
  public static final int STATEMENT_FIELD_ACCOUNT_IDENTIFIER = 4;
  /** Statement-Feld: Bankleitzahl*/
  public static final int STATEMENT_FIELD_BANK_CODE = 5;
  /** Statement-Feld: Kontonummer*/
  public static final int STATEMENT_FIELD_ACCOUNT_NUMBER = 6;
  /** Statement-Feld: Währung des Kontos*/
  public static final int STATEMENT_FIELD_CURRENCY = 7;
  /** Statement-Feld: Datum des Kontostandes*/
  public static final int STATEMENT_FIELD_DATE = 8;
  /** Statement-Feld: Kontostand*/
  public static final int STATEMENT_FIELD_BALANCE = 9;
  /** Statement-Feld: Datum des Eröffnungssaldos*/
  public static final int STATEMENT_FIELD_OPENING_DATE = 10;
  /** Statement-Feld: Eröffnungssaldo*/
  public static final int STATEMENT_FIELD_OPENING_BALANCE = 11;
  /** Statement-Feld: Auszugsnummer*/
  public static final int STATEMENT_FIELD_NUMBER = 12;
  /** Statement-Feld: Auszug-Unternummer*/
  public static final int STATEMENT_FIELD_SUB_NUMBER = 13;
  /** Statement-Feld: Anzahl Buchungen*/
  public static final int STATEMENT_FIELD_COUNT_BOOKINGS = 15;
  /** Statement-Feld: Summe Gutschriften*/
  public static final int STATEMENT_FIELD_SUM_CREDITS = 16;
  /** Statement-Feld: Summe Lastschriften*/
  public static final int STATEMENT_FIELD_SUM_DEBITS = 17;
  /** Statement-Feld: Anzahl Gutschriften*/
  public static final int STATEMENT_FIELD_COUNT_CREDITS = 18;
  /** Statement-Feld: Anzahl Lastschriften*/
  public static final int STATEMENT_FIELD_COUNT_DEBITS = 19;
  /** Statement-Feld: Höchste Gutschrift*/
  public static final int STATEMENT_FIELD_HIGHEST_CREDIT = 20;
  /** Statement-Feld: Kleinste Gutschrift*/
  public static final int STATEMENT_FIELD_SMALLEST_CREDIT = 21;
  /** Statement-Feld: Höchste Lastschrift*/
  public static final int STATEMENT_FIELD_HIGHEST_DEBIT = 22;
  /** Statement-Feld: Kleinste Lastschrift*/
  public static final int STATEMENT_FIELD_SMALLEST_DEBIT = 23;
  /** Statement-Feld: CAMT Zusatzfeld 1*/
  public static final int STATEMENT_FIELD_REFERENCE_1 = 24;
  /** Statement-Feld: CAMT Zusatzfeld 2*/
  public static final int STATEMENT_FIELD_REFERENCE_2 = 25;
  /** Statement-Feld: IBAN*/
  public static final int STATEMENT_FIELD_IBAN = 26;
  /** Statement-Feld: Legal Seq Number*/
  public static final int STATEMENT_FIELD_LEGAL_NUMBER = 27;
  /** Höchster Index der Statement-Felder; größere Indizes sind Buchungsfelder*/
  private static final int MAX_STATEMENT_FIELD_INDEX = 100;

  /** Buchungsfeld: Betrag*/
  public static final int BOOKING_FIELD_AMOUNT = 1*MAX_STATEMENT_FIELD_INDEX + 1;
  /** Buchungsfeld: Valuta-Datum*/
  public static final int BOOKING_FIELD_VALUE_DATE = 1*MAX_STATEMENT_FIELD_INDEX + 3;
  /** Buchungsfeld: Buchungsdatum*/
  public static final int BOOKING_FIELD_BOOKING_DATE = 1*MAX_STATEMENT_FIELD_INDEX + 4;
  /** Buchungsfeld: Buchungstext (erste Zeile)*/
  public static final int BOOKING_FIELD_PURPOSE = 1*MAX_STATEMENT_FIELD_INDEX + 5;
  /** Buchungsfeld: Zusammenfassung Buchungstext*/
  public static final int BOOKING_FIELD_TOTAL_PURPOSE = 1*MAX_STATEMENT_FIELD_INDEX + 6;
  /** Buchungsfeld: Reversal-Merker*/
  public static final int BOOKING_FIELD_REVERSAL = 1*MAX_STATEMENT_FIELD_INDEX+7;
  /** Buchungsfeld: Absoluter Betrag unabhängig von Soll/Haben*/
  public static final int BOOKING_FIELD_ABS_AMOUNT = 1*MAX_STATEMENT_FIELD_INDEX + 8;
  /** Buchungsfeld: Vorzeichen des Betrags als Soll/Haben-Kennzeichen*/
  public static final int BOOKING_FIELD_AMOUNT_SIGN = 1*MAX_STATEMENT_FIELD_INDEX+9;
  /** Buchungsfeld: Zusammenfassung Auftraggeber*/
  public static final int BOOKING_FIELD_TOTAL_ORIG = 1*MAX_STATEMENT_FIELD_INDEX + 11;
  /** Buchungsfeld: BLZ Auftraggeber*/
  public static final int BOOKING_FIELD_ORIG_BANK_CODE = 1*MAX_STATEMENT_FIELD_INDEX + 12;
  /** Buchungsfeld: KTO Auftraggeber*/
  public static final int BOOKING_FIELD_ORIG_ACCOUNT_NUMBER = 1*MAX_STATEMENT_FIELD_INDEX + 13;
  /** Buchungsfeld: Zusammenfassung Empfänger*/
  public static final int BOOKING_FIELD_TOTAL_RECIP = 1*MAX_STATEMENT_FIELD_INDEX + 14;
  /** Buchungsfeld: BLZ Empfänger*/
  public static final int BOOKING_FIELD_RECIP_BANK_CODE = 1*MAX_STATEMENT_FIELD_INDEX + 15;
  /** Buchungsfeld: KTO Empfänger*/
  public static final int BOOKING_FIELD_RECIP_ACCOUNT_NUMBER = 1*MAX_STATEMENT_FIELD_INDEX + 16;
  /** Buchungsfeld: Ursprungsbetrag in Ursprungswährung*/
  public static final int BOOKING_FIELD_ORIGINAL_AMOUNT = 1*MAX_STATEMENT_FIELD_INDEX + 21;
  /** Buchungsfeld: Ursprungswährung*/
  public static final int BOOKING_FIELD_ORIGINAL_CURRENCY = 1*MAX_STATEMENT_FIELD_INDEX + 22;
  /** Buchungsfeld: Bankgebühren*/
  public static final int BOOKING_FIELD_CHARGES_AMOUNT = 1*MAX_STATEMENT_FIELD_INDEX + 23;
  /** Buchungsfeld: Währung der Bankgebühren*/
  public static final int BOOKING_FIELD_CHARGES_CURRENCY = 1*MAX_STATEMENT_FIELD_INDEX + 24;
  /** Buchungsfeld: Zusatzfeld BLZ Auftraggeberkonto*/
  public static final int BOOKING_FIELD_ORIG_BLZ = 1*MAX_STATEMENT_FIELD_INDEX + 25;
  /** Buchungsfeld: Zusatzfeld KTO Auftraggeberkonto*/
  public static final int BOOKING_FIELD_ORIG_KTO = 1*MAX_STATEMENT_FIELD_INDEX + 26;
  /** Buchungsfeld: Zusatzfeld BIC Auftraggeberkonto*/
  public static final int BOOKING_FIELD_ORIG_BIC = 1*MAX_STATEMENT_FIELD_INDEX + 27;
  /** Buchungsfeld: Zusatzfeld IBAN Auftraggeberkonto*/
  public static final int BOOKING_FIELD_ORIG_IBAN = 1*MAX_STATEMENT_FIELD_INDEX + 28;
  /** Buchungsfeld: Zusatzfeld BLZ Empfängerkonto*/
  public static final int BOOKING_FIELD_RECIP_BLZ = 1*MAX_STATEMENT_FIELD_INDEX + 29;
  /** Buchungsfeld: Zusatzfeld KTO Empfängerkonto*/
  public static final int BOOKING_FIELD_RECIP_KTO = 1*MAX_STATEMENT_FIELD_INDEX + 30;
  /** Buchungsfeld: Zusatzfeld BIC Empfängerkonto*/
  public static final int BOOKING_FIELD_RECIP_BIC = 1*MAX_STATEMENT_FIELD_INDEX + 31;
  /** Buchungsfeld: Zusatzfeld IBAN Empfängerkonto*/
  public static final int BOOKING_FIELD_RECIP_IBAN = 1*MAX_STATEMENT_FIELD_INDEX + 32;
  /** Buchungsfeld: Zusatzfeld Transaktionsnummer*/
  public static final int BOOKING_FIELD_TRANSACTION_ID = 1*MAX_STATEMENT_FIELD_INDEX +33;
  /** Buchungsfeld: Zusatzfeld Transaktionsgrund*/
  public static final int BOOKING_FIELD_TRANSACTION_REASON = 1*MAX_STATEMENT_FIELD_INDEX +34;
  /** Buchungsfeld: Zusatzfeld Fehlergrund Text*/
  public static final int BOOKING_FIELD_RETURN_REASON = 1*MAX_STATEMENT_FIELD_INDEX +35;
  /** Buchungsfeld: Buchungsschlüssel oder Geschäftsvorfallcode*/
  public static final int BOOKING_FIELD_BOOKING_KEY = 1*MAX_STATEMENT_FIELD_INDEX +51;
  /** Buchungsfeld: Kundenreferenz*/
  public static final int BOOKING_FIELD_CUSTOMER_REFERENCE = 1*MAX_STATEMENT_FIELD_INDEX +52;
  /** Buchungsfeld: "Account Servicer Reference"*/
  public static final int BOOKING_FIELD_BANK_REFERENCE = 1*MAX_STATEMENT_FIELD_INDEX +53;
  /** Buchungsfeld: Zusatzinformationen zum Geschäftsvorfall*/
  public static final int BOOKING_FIELD_ADDITIONAL_INFO = 1*MAX_STATEMENT_FIELD_INDEX +54;
  /** Buchungsfeld: End-to-End-ID*/
  public static final int BOOKING_FIELD_END_TO_END_ID = 1*MAX_STATEMENT_FIELD_INDEX +55;
  /** Buchungsfeld: <MndtId> Mandat ID*/
  public static final int BOOKING_FIELD_MANDATE_REFERENCE= 1*MAX_STATEMENT_FIELD_INDEX +56;
  /** Buchungsfeld: Creditor ID*/
  public static final int BOOKING_FIELD_CREDITOR_ID= 1*MAX_STATEMENT_FIELD_INDEX +57;
  /** Buchungsfeld: MT940 - Geschäftsvorfallcode aus :86:*/
  public static final int BOOKING_FIELD_GVC = 1*MAX_STATEMENT_FIELD_INDEX +61;
  /** Buchungsfeld: MT940 - Primanota aus :86:*/
  public static final int BOOKING_FIELD_PRIMANOTA = 1*MAX_STATEMENT_FIELD_INDEX +63;
  /** Buchungsfeld: MT940 - Text Key Appendix aus :86:*/
  public static final int BOOKING_FIELD_TEXT_KEY_APPENDIX = 1*MAX_STATEMENT_FIELD_INDEX +64;
  /** Buchungsfeld: MT940 - Auftraggeber Name 1 aus :86:*/
  public static final int BOOKING_FIELD_ORIG_1 = 1*MAX_STATEMENT_FIELD_INDEX +65;
  /** Buchungsfeld: MT940 - Auftraggeber Name 2 aus :86:*/
  public static final int BOOKING_FIELD_ORIG_2 = 1*MAX_STATEMENT_FIELD_INDEX +66;
  /** Buchungsfeld: MT940 - Empfänger Name 1 aus :86:*/
  public static final int BOOKING_FIELD_RECIP_1 = 1*MAX_STATEMENT_FIELD_INDEX +67;
  /** Buchungsfeld: MT940 - Empfänger Name 2 aus :86:*/
  public static final int BOOKING_FIELD_RECIP_2 = 1*MAX_STATEMENT_FIELD_INDEX +68;
  /** Buchungsfeld: Buchungstext 2. Zeile*/
  public static final int BOOKING_FIELD_PURPOSE_2 = 1*MAX_STATEMENT_FIELD_INDEX + 71;
  /** Buchungsfeld: Buchungstext 3. Zeile*/
  public static final int BOOKING_FIELD_PURPOSE_3 = 1*MAX_STATEMENT_FIELD_INDEX + 72;
  /** Buchungsfeld: Buchungstext 4. Zeile*/
  public static final int BOOKING_FIELD_PURPOSE_4 = 1*MAX_STATEMENT_FIELD_INDEX + 73;
  /** Buchungsfeld: Buchungstext 5. Zeile*/
  public static final int BOOKING_FIELD_PURPOSE_5 = 1*MAX_STATEMENT_FIELD_INDEX + 74;
  /** Buchungsfeld: Buchungstext 6. Zeile*/
  public static final int BOOKING_FIELD_PURPOSE_6 = 1*MAX_STATEMENT_FIELD_INDEX + 75;
  /** Buchungsfeld: Buchungstext 7. Zeile*/
  public static final int BOOKING_FIELD_PURPOSE_7 = 1*MAX_STATEMENT_FIELD_INDEX + 76;
  /** Buchungsfeld: Buchungstext 8. Zeile*/
  public static final int BOOKING_FIELD_PURPOSE_8 = 1*MAX_STATEMENT_FIELD_INDEX + 77;
  /** Buchungsfeld: Buchungstext 9. Zeile*/
  public static final int BOOKING_FIELD_PURPOSE_9 = 1*MAX_STATEMENT_FIELD_INDEX + 78;
  /** Buchungsfeld: Buchungstext 10. Zeile*/
  public static final int BOOKING_FIELD_PURPOSE_10 = 1*MAX_STATEMENT_FIELD_INDEX + 79;
  /** Buchungsfeld: Buchungstext 11. Zeile*/
  public static final int BOOKING_FIELD_PURPOSE_11 = 1*MAX_STATEMENT_FIELD_INDEX + 80;
  /** Buchungsfeld: Buchungstext 12. Zeile*/
  public static final int BOOKING_FIELD_PURPOSE_12 = 1*MAX_STATEMENT_FIELD_INDEX + 81;
  /** Buchungsfeld: Buchungstext 13. Zeile*/
  public static final int BOOKING_FIELD_PURPOSE_13 = 1*MAX_STATEMENT_FIELD_INDEX + 82;
  /** Buchungsfeld: Buchungstext 14. Zeile*/
  public static final int BOOKING_FIELD_PURPOSE_14 = 1*MAX_STATEMENT_FIELD_INDEX + 83;
  /** Buchungsfeld: Gebührenart*/
  public static final int BOOKING_FIELD_FEE_TYPE = 1*MAX_STATEMENT_FIELD_INDEX +91;

  // Listen mit den jeweiligen Feldinhalten
  
  private static final List<Integer> statementFields = new ArrayList<Integer>();
  /**
   * Together with statementFields above, this list is filled once in the static block and only
   * serves usage() and the two getAvailable methods; it has no effect on what an instance exports.
   */
  private static final List<Integer> bookingFields = new ArrayList<Integer>();
  // Konstanten zur Formatierung der Ausgaben
  private static final String FIELD_SEPARATOR;
  /**
   * These static settings are the defaults getInstance passes to the constructor; a caller using
   * the constructor directly chooses its own separators, but still inherits the date and number
   * patterns when it passes null formats, and always inherits the sign markers and account
   * trimming.
   */
  private static final String TEXT_SEPARATOR;
  private static final boolean USE_HEADER;
  /**
   * Null unless the property is set, in which case the constructor falls back to
   * DateFormat.getDateInstance(); a set value is a SimpleDateFormat pattern such as dd.MM.yyyy,
   * and an invalid pattern makes the constructor throw IllegalArgumentException.
   */
  private static final String DATE_FORMAT;
  /**
   * A DecimalFormat pattern using the default locale's symbols, e.g. #,##0.00 writes 1234.5 as
   * 1,234.50 in an English locale and as 1.234,50 in a German one.
   */
  private static final String NUMBER_FORMAT;
  /**
   * When true, accountTrim removes leading zeros from counterpart account numbers before the BLZ,
   * KTO and IBAN columns are derived; the statement's own account is never trimmed.
   */
  private static final boolean ACCOUNT_TRIM;
  /**
   * Not final because it is assigned only conditionally in the static block; it stays null unless
   * SIGN_CHARS has at least two characters, and then each instance builds its own locale-based
   * pair instead.
   */
  private static String AMOUNT_SIGN_CHARS [] = null;
  
  // Konstanten für Trennung bei Buchungen/Statements
  private enum Type {
    /**
     * Statement writes one row per CamtStatement; Booking writes one row per record of every
     * statement.
     */
    Statement, Booking
  };

  /** Typ der Koversion, also Buchung oder Statement*/
  private final Type type;

  /**
   * Trenner zwischen zwei Feldern
   */
  private final String fieldSeparator;

  // Parameter für die Ausgabeformatierung

  /**
   * Trenner zwischen Text-Feldern. Ein Textfeld wird mit diesem Zeichen
   * komplett eingeschlossen. Dieses Zeichen kann auch innerhalb eines Textes
   * vorkommen, dann wird es jeweils verdoppelt. Ist das Textzeichen = null,
   * entfällt das spezielle Markieren eines Textfeldes.
   */
  private final String textSeparator;

  /**
   * Trenner zwischen zwei textuellen Feldern aus der Kombination des Texttrenners (nämlich doppelt) + des Feldtrenners. Wenn
   * der Texttrenner null oder leer ist, wird einfach der Feldtrenner verwendet.
   */
  private final String totalSeparator;

  /** Format für die Ausgabe von Datumsfeldern*/
  private final DateFormat dateFormat;
  /** Format für die Ausgabe von Zahlenfeldern*/
  private final NumberFormat numberFormat;
  /** Kennzeichen für positive (Index 0) und negative (Index 1) Beträge*/
  private final String[] amountSignChars;

  /** Liste der Exportfelder (entweder Const für Statement- oder BuchungsfeldId*/
  private final int fields[];

  /**
   * Ausgabestream, auf den die Daten geschrieben werden sollen. Bei der
   * Initialisierung wird der Header in diesen Stream geschrieben, beim
   * Aufruf von close() auch die Datenzeilen.
   */
  private final PrintWriter out;
  
  /**
   * Set through setStatements and iterated by close(), so it has to be set before close() is
   * called; main hands the same list to every instance.
   */
  private List<CamtStatement> statements;

  /**
   * Statische Initialisierung
   */
  static {
      // Lizenz für unsigned Jar - nur wenn die Lizenzdatei vorhanden ist
      InputStream licenseFile = Conversion.class.getResourceAsStream("/de/garvovio/format/camt/license");
      // The resource is optional: when it is absent nothing happens, and when present it is passed
      // to UnsignedJarLicense, whose instance is not kept anywhere.
      if (licenseFile!=null) new UnsignedJarLicense(licenseFile);
      
    // Laden der Konfigurationsvariablen
    String systemSeparator = System.getProperty(Conversion.class.getName()
        + ".FIELD_SEPARATOR", ";");
    // Every setting is read once, when the class loads, from a system property named after this
    // class, e.g. de.garvovio.format.camt.Conversion.FIELD_SEPARATOR. Setting a property
    // later has no effect. The two characters backslash and t are mapped to a real tab so that a
    // tab can be given on a command line.
    FIELD_SEPARATOR = (systemSeparator.equals("\\t")) ? "\t" : systemSeparator;

    // Defaults to a double quote. An empty value turns quoting off in effect: the constructor then
    // uses the bare field separator between values, the opening and closing appends add nothing,
    // and doubling an empty separator leaves text unchanged.
    TEXT_SEPARATOR = System.getProperty(Conversion.class.getName()
        + ".TEXT_SEPARATOR", "\"");
    
    // Boolean.parseBoolean yields true only for the text true in any letter case, so values such
    // as yes or 1 switch the header row off.
    USE_HEADER = Boolean.parseBoolean(System.getProperty(Conversion.class
        .getName() + ".USE_HEADER", "true"));
    
    DATE_FORMAT = System.getProperty(Conversion.class.getName() + ".DATE_FORMAT", null);

    NUMBER_FORMAT = System.getProperty(Conversion.class.getName() + ".NUMBER_FORMAT", null);
    
    // Defaults to false, which leaves counterpart account numbers exactly as delivered.
    ACCOUNT_TRIM = Boolean.parseBoolean(System.getProperty(Conversion.class.getName() + ".ACCOUNT_TRIM", "false"));
    
    String signChars = System.getProperty(Conversion.class.getName() + ".SIGN_CHARS");
    // An unset property or one with a single character leaves AMOUNT_SIGN_CHARS null; a value such
    // as +- gives + for zero and positive amounts and - for negative ones.
    if (signChars!=null && signChars.length()>1) {
      AMOUNT_SIGN_CHARS = new String[2];
      AMOUNT_SIGN_CHARS[0] = signChars.substring(0,1);
      // The negative marker takes every character after the first, so a three-character value HSX
      // yields H and SX.
      AMOUNT_SIGN_CHARS[1] = signChars.substring(1);
    }

    // Erzeugen der Statementfeld-Liste
    statementFields.add(STATEMENT_FIELD_FORMAT);
    // The order of these add calls is the order in which usage() prints the statement ids, not
    // their numeric order.
    statementFields.add(STATEMENT_FIELD_BANK_NAME);
    statementFields.add(STATEMENT_FIELD_ACCOUNT_NAME);
    statementFields.add(STATEMENT_FIELD_ACCOUNT_IDENTIFIER);
    statementFields.add(STATEMENT_FIELD_BANK_CODE);
    statementFields.add(STATEMENT_FIELD_ACCOUNT_NUMBER);
    statementFields.add(STATEMENT_FIELD_CURRENCY);
    statementFields.add(STATEMENT_FIELD_DATE);
    statementFields.add(STATEMENT_FIELD_BALANCE);
    statementFields.add(STATEMENT_FIELD_OPENING_DATE);
    statementFields.add(STATEMENT_FIELD_OPENING_BALANCE);
    statementFields.add(STATEMENT_FIELD_NUMBER);
    statementFields.add(STATEMENT_FIELD_SUB_NUMBER);
    statementFields.add(STATEMENT_FIELD_COUNT_BOOKINGS);
    statementFields.add(STATEMENT_FIELD_SUM_CREDITS);
    statementFields.add(STATEMENT_FIELD_SUM_DEBITS);
    statementFields.add(STATEMENT_FIELD_COUNT_CREDITS);
    statementFields.add(STATEMENT_FIELD_COUNT_DEBITS);
    statementFields.add(STATEMENT_FIELD_HIGHEST_CREDIT);
    statementFields.add(STATEMENT_FIELD_SMALLEST_CREDIT);
    statementFields.add(STATEMENT_FIELD_HIGHEST_DEBIT);
    statementFields.add(STATEMENT_FIELD_SMALLEST_DEBIT);
    statementFields.add(STATEMENT_FIELD_REFERENCE_1);
    statementFields.add(STATEMENT_FIELD_REFERENCE_2);
    statementFields.add(STATEMENT_FIELD_IBAN);
    statementFields.add(STATEMENT_FIELD_LEGAL_NUMBER);

    // Erzeugen der Buchungsfeld-Liste
    bookingFields.add(STATEMENT_FIELD_FORMAT);
    // This list starts with statement ids because a booking row may repeat statement values;
    // exportBooking routes any id up to 100 to getStatementField.
    bookingFields.add(STATEMENT_FIELD_BANK_NAME);
    bookingFields.add(STATEMENT_FIELD_ACCOUNT_NAME);
    bookingFields.add(STATEMENT_FIELD_ACCOUNT_IDENTIFIER);
    bookingFields.add(STATEMENT_FIELD_BANK_CODE);
    bookingFields.add(STATEMENT_FIELD_ACCOUNT_NUMBER);
    bookingFields.add(STATEMENT_FIELD_CURRENCY);
    bookingFields.add(STATEMENT_FIELD_DATE);
    bookingFields.add(STATEMENT_FIELD_BALANCE);
    bookingFields.add(STATEMENT_FIELD_OPENING_DATE);
    bookingFields.add(STATEMENT_FIELD_OPENING_BALANCE);
    bookingFields.add(STATEMENT_FIELD_NUMBER);
    bookingFields.add(STATEMENT_FIELD_SUB_NUMBER);
    
    // Statement ids 15 to 23, the counts, sums and extremes, are not offered for booking export;
    // the references, IBAN and legal sequence number follow instead.
    bookingFields.add(STATEMENT_FIELD_REFERENCE_1);
    bookingFields.add(STATEMENT_FIELD_REFERENCE_2);
    bookingFields.add(STATEMENT_FIELD_IBAN);
    bookingFields.add(STATEMENT_FIELD_LEGAL_NUMBER);

    bookingFields.add(BOOKING_FIELD_AMOUNT);
    bookingFields.add(BOOKING_FIELD_VALUE_DATE);
    bookingFields.add(BOOKING_FIELD_BOOKING_DATE);
    
    bookingFields.add(BOOKING_FIELD_TOTAL_PURPOSE);
    bookingFields.add(BOOKING_FIELD_PURPOSE);
    bookingFields.add(BOOKING_FIELD_PURPOSE_2);
    bookingFields.add(BOOKING_FIELD_PURPOSE_3);
    bookingFields.add(BOOKING_FIELD_PURPOSE_4);
    bookingFields.add(BOOKING_FIELD_PURPOSE_5);
    bookingFields.add(BOOKING_FIELD_PURPOSE_6);
    bookingFields.add(BOOKING_FIELD_PURPOSE_7);
    bookingFields.add(BOOKING_FIELD_PURPOSE_8);
    bookingFields.add(BOOKING_FIELD_PURPOSE_9);
    bookingFields.add(BOOKING_FIELD_PURPOSE_10);
    bookingFields.add(BOOKING_FIELD_PURPOSE_11);
    bookingFields.add(BOOKING_FIELD_PURPOSE_12);
    bookingFields.add(BOOKING_FIELD_PURPOSE_13);
    bookingFields.add(BOOKING_FIELD_PURPOSE_14);
    
    // Reversal flag, absolute amount and sign marker form a group so an amount can be exported
    // either signed or as magnitude plus marker.
    bookingFields.add(BOOKING_FIELD_REVERSAL);
    bookingFields.add(BOOKING_FIELD_ABS_AMOUNT);
    bookingFields.add(BOOKING_FIELD_AMOUNT_SIGN);
    
    bookingFields.add(BOOKING_FIELD_TOTAL_ORIG);
    bookingFields.add(BOOKING_FIELD_ORIG_1);
    bookingFields.add(BOOKING_FIELD_ORIG_2);
    bookingFields.add(BOOKING_FIELD_TOTAL_RECIP);
    bookingFields.add(BOOKING_FIELD_RECIP_1);
    bookingFields.add(BOOKING_FIELD_RECIP_2);
    bookingFields.add(BOOKING_FIELD_ORIG_BANK_CODE);
    bookingFields.add(BOOKING_FIELD_ORIG_ACCOUNT_NUMBER);
    bookingFields.add(BOOKING_FIELD_RECIP_BANK_CODE);
    bookingFields.add(BOOKING_FIELD_RECIP_ACCOUNT_NUMBER);

    bookingFields.add(BOOKING_FIELD_ORIGINAL_AMOUNT);
    bookingFields.add(BOOKING_FIELD_ORIGINAL_CURRENCY);
    bookingFields.add(BOOKING_FIELD_CHARGES_AMOUNT);
    bookingFields.add(BOOKING_FIELD_CHARGES_CURRENCY);

    bookingFields.add(BOOKING_FIELD_ORIG_BLZ);
    bookingFields.add(BOOKING_FIELD_ORIG_KTO);
    bookingFields.add(BOOKING_FIELD_ORIG_BIC);
    bookingFields.add(BOOKING_FIELD_ORIG_IBAN);

    bookingFields.add(BOOKING_FIELD_RECIP_BLZ);
    bookingFields.add(BOOKING_FIELD_RECIP_KTO);
    bookingFields.add(BOOKING_FIELD_RECIP_BIC);
    bookingFields.add(BOOKING_FIELD_RECIP_IBAN);
    
    bookingFields.add(BOOKING_FIELD_TRANSACTION_ID);
    bookingFields.add(BOOKING_FIELD_TRANSACTION_REASON);
    bookingFields.add(BOOKING_FIELD_RETURN_REASON);

    bookingFields.add(BOOKING_FIELD_BOOKING_KEY);
    bookingFields.add(BOOKING_FIELD_CUSTOMER_REFERENCE);
    bookingFields.add(BOOKING_FIELD_BANK_REFERENCE);
    bookingFields.add(BOOKING_FIELD_ADDITIONAL_INFO);
    bookingFields.add(BOOKING_FIELD_END_TO_END_ID);
    bookingFields.add(BOOKING_FIELD_MANDATE_REFERENCE);
    bookingFields.add(BOOKING_FIELD_CREDITOR_ID);

    // The ids from 161 upward read values that the comments on their constants tie to MT940 :86:
    // data; here they are simply read from the booking details like the other fields.
    bookingFields.add(BOOKING_FIELD_GVC);
    bookingFields.add(BOOKING_FIELD_PRIMANOTA);
    bookingFields.add(BOOKING_FIELD_TEXT_KEY_APPENDIX);
  }

  /**
   * Initialisiert einen neuen Konverter von CAMT-Format in ein lesbares Format.
   * 
   * @param printHeader
   *          Header in den Ausgabestream schreiben?
   * @param fieldSeparator
   *          Trennzeichen, z.B. ";"
   * @param textSeparator
   *          Begrenzungszeichen (am Anfang und Ende), z.B. "\""
   * @param dateFormat
   *          Ausgabeformat für Datumsfelder, z.B. dd.MM.yyyy
   * @param numberFormat
   *          Ausgabeformat für Zahlenfelder, z.B. #0,00;#0,00-
   * @param fields
   *          die Liste der Felder, die in der Ausgabe enthalten sein sollen
   *          (Konstanten)
   * @param out
   *          Ausgabestream
   */
  public Conversion(boolean printHeader, String fieldSeparator,
                   String textSeparator, DateFormat dateFormat,
                  NumberFormat numberFormat, int[] fields, PrintWriter out) {

    // Parameters are stored as given; fields must not be null, because both the header loop and
    // the type scan below iterate it.
    this.fieldSeparator = fieldSeparator;
    this.textSeparator = textSeparator;

    // Example: text separator " and field separator ; give totalSeparator ";" so that, with the
    // opening and closing quote added by the export methods, a row with values A and B reads
    // "A";"B".
    if ((textSeparator != null) && (textSeparator.length()>0))
      totalSeparator = textSeparator + fieldSeparator + textSeparator;
    else
      totalSeparator = fieldSeparator;

    // An explicit format wins, then the DATE_FORMAT pattern, then the default locale's medium date
    // style from DateFormat.getDateInstance().
    if (dateFormat == null) {
      if (DATE_FORMAT == null)
        this.dateFormat = DateFormat.getDateInstance();
      else
        this.dateFormat = new SimpleDateFormat(DATE_FORMAT);
    } else
      this.dateFormat = dateFormat;

    // The same precedence holds for numbers; the final fallback is getDefaultNumberFormat, so
    // 1234.5 becomes 1234.50 and -3 becomes -3.00.
    if (numberFormat == null) {
      if (NUMBER_FORMAT == null)
        this.numberFormat = getDefaultNumberFormat();
      else
        this.numberFormat = new DecimalFormat(NUMBER_FORMAT);
    }
    else
      this.numberFormat = numberFormat;

    // The static array is shared by reference among all instances that use it.
    if (Conversion.AMOUNT_SIGN_CHARS!= null)
      this.amountSignChars = Conversion.AMOUNT_SIGN_CHARS;
    else {
      // Fallback markers depend on the default locale's language: German yields H for zero or
      // positive and S for negative amounts, any other language yields D and C.
      amountSignChars = new String[2];
      amountSignChars[0] = (Locale.getDefault().getLanguage().equalsIgnoreCase("DE")) ? "H" : "D";
      amountSignChars[1] = (Locale.getDefault().getLanguage().equalsIgnoreCase("DE")) ? "S" : "C";
    }
    
    // The array is kept by reference, so if the caller changes it after construction the rows
    // change, but the header already written does not.
    this.fields = fields;

    this.out = out;

    // Written during construction so it precedes every row that close() writes later; the names
    // are joined by the plain field separator, without text quoting.
    if (printHeader)
      out.println(getHeader());

    // Analyse der Export-Felder, ob Statement-Exoprt oder Buchungen exportiert
    // werden
    Type t = Type.Statement;
    // A single id above 100 switches the whole conversion to one row per booking, e.g. fields
    // 5,6,101 give Booking while 5,6,9 give Statement; EMPTY_FIELD (0) never affects the choice.
    for (int i : fields) {
      if (i > MAX_STATEMENT_FIELD_INDEX) {
        t = Type.Booking;
        break;
      }
    }

    // The type is final, so an instance keeps one row shape for its whole life.
    type = t;
  }
  
  /**
   * Returns the static list object itself, so a caller that modifies it changes what usage()
   * prints for every later call.
   */
  public static List<Integer> getAvailableStatementFields() {
    return statementFields;
  }
  
  /**
   * Same as above: the shared list object is returned.
   */
  public static List<Integer> getAvailableBookingFields() {
    return bookingFields;
  }
  
  /**
   * Liefert eine lesbare Beschreibung des angeforderten Feldes zurück. Die
   * Bezeichnungen werden aus der Properties-Datei "Conversion" geladen, so dass
   * die Bezeichnungen veränderbar sind und Lokalisierbar.
   * 
   * @param field
   *          einer der Feldkonstanten
   * @return die Beschreibung des Feldes, z.B. "IBAN" zur Konstante
   *         STATEMENT_FIELD_IBAN
   */
  public static String getFieldName(int field) {
    // The bundle is looked up on every call with the current default locale; a missing key makes
    // getString throw MissingResourceException rather than return a fallback text.
    ResourceBundle bundle = ResourceBundle.getBundle(Conversion.class.getName(), Locale
        .getDefault());

    // Case order is irrelevant here; ids without a case, such as 14 or any undefined number, reach
    // the default and yield an empty name.
    switch (field) {
    case EMPTY_FIELD:
      return bundle.getString("emptyField");

    case STATEMENT_FIELD_FORMAT:
      return bundle.getString("statementField.format");

    case STATEMENT_FIELD_BANK_NAME:
      return bundle.getString("statementField.bankName");

    case STATEMENT_FIELD_ACCOUNT_NAME:
      return bundle.getString("statementField.accountName");

    case STATEMENT_FIELD_ACCOUNT_IDENTIFIER:
      return bundle.getString("statementField.account");

    case STATEMENT_FIELD_BANK_CODE:
      return bundle.getString("statementField.bankCode");

    case STATEMENT_FIELD_ACCOUNT_NUMBER:
      return bundle.getString("statementField.accountNumber");

    case STATEMENT_FIELD_CURRENCY:
      return bundle.getString("statementField.currency");

    case STATEMENT_FIELD_DATE:
      return bundle.getString("statementField.date");

    case STATEMENT_FIELD_BALANCE:
      return bundle.getString("statementField.balance");

    case STATEMENT_FIELD_OPENING_DATE:
      return bundle.getString("statementField.openingDate");

    case STATEMENT_FIELD_OPENING_BALANCE:
      return bundle.getString("statementField.openingBalance");

    case STATEMENT_FIELD_NUMBER:
      return bundle.getString("statementField.number");

    case STATEMENT_FIELD_SUB_NUMBER:
      return bundle.getString("statementField.subNumber");

    case STATEMENT_FIELD_COUNT_BOOKINGS:
      return bundle.getString("statementField.countBookings");

    case STATEMENT_FIELD_SUM_CREDITS:
      return bundle.getString("statementField.sumCredits");

    case STATEMENT_FIELD_SUM_DEBITS:
      return bundle.getString("statementField.sumDebits");

    case STATEMENT_FIELD_COUNT_CREDITS:
      return bundle.getString("statementField.countCredits");

    case STATEMENT_FIELD_COUNT_DEBITS:
      return bundle.getString("statementField.countDebits");

    case STATEMENT_FIELD_HIGHEST_CREDIT:
      return bundle.getString("statementField.highestCredit");

    case STATEMENT_FIELD_SMALLEST_CREDIT:
      return bundle.getString("statementField.smallestCredit");

    // These booking references sit between statement cases but are looked up the same way as all
    // other ids.
    case BOOKING_FIELD_CUSTOMER_REFERENCE:
      return bundle.getString("bookingField.customerReference");

    case BOOKING_FIELD_BANK_REFERENCE:
      return bundle.getString("bookingField.bankReference");

    case BOOKING_FIELD_ADDITIONAL_INFO:
      return bundle.getString("bookingField.additionalInformation");

    case BOOKING_FIELD_END_TO_END_ID:
      return bundle.getString("bookingField.endToEndReference");

    case BOOKING_FIELD_MANDATE_REFERENCE:
      return bundle.getString("bookingField.mandateReference");

    case BOOKING_FIELD_CREDITOR_ID:
      return bundle.getString("bookingField.creditorId");
      
    case STATEMENT_FIELD_HIGHEST_DEBIT:
      return bundle.getString("statementField.highestDebit");

    case STATEMENT_FIELD_SMALLEST_DEBIT:
      return bundle.getString("statementField.smallestDebit");

    case STATEMENT_FIELD_REFERENCE_1:
      return bundle.getString("statementField.reference1");

    case STATEMENT_FIELD_REFERENCE_2:
      return bundle.getString("statementField.reference2");

    case STATEMENT_FIELD_IBAN:
      return bundle.getString("statementField.iban");

    case STATEMENT_FIELD_LEGAL_NUMBER:
      return bundle.getString("statementField.legalNumber");

    case BOOKING_FIELD_AMOUNT:
      return bundle.getString("bookingField.amount");

    case BOOKING_FIELD_VALUE_DATE:
      return bundle.getString("bookingField.valueDate");

    case BOOKING_FIELD_BOOKING_DATE:
      return bundle.getString("bookingField.bookingDate");

    case BOOKING_FIELD_PURPOSE:
      return bundle.getString("bookingField.purpose");

    case BOOKING_FIELD_PURPOSE_2:
      return bundle.getString("bookingField.purpose2");

    case BOOKING_FIELD_PURPOSE_3:
      return bundle.getString("bookingField.purpose3");
    case BOOKING_FIELD_PURPOSE_4:
      return bundle.getString("bookingField.purpose4");
    case BOOKING_FIELD_PURPOSE_5:
      return bundle.getString("bookingField.purpose5");
    case BOOKING_FIELD_PURPOSE_6:
      return bundle.getString("bookingField.purpose6");
    case BOOKING_FIELD_PURPOSE_7:
      return bundle.getString("bookingField.purpose7");
    case BOOKING_FIELD_PURPOSE_8:
      return bundle.getString("bookingField.purpose8");
    case BOOKING_FIELD_PURPOSE_9:
      return bundle.getString("bookingField.purpose9");
    case BOOKING_FIELD_PURPOSE_10:
      return bundle.getString("bookingField.purpose10");
    case BOOKING_FIELD_PURPOSE_11:
      return bundle.getString("bookingField.purpose11");
    case BOOKING_FIELD_PURPOSE_12:
      return bundle.getString("bookingField.purpose12");
    case BOOKING_FIELD_PURPOSE_13:
      return bundle.getString("bookingField.purpose13");
    case BOOKING_FIELD_PURPOSE_14:
      return bundle.getString("bookingField.purpose14");

    case BOOKING_FIELD_TOTAL_PURPOSE:
      return bundle.getString("bookingField.totalPurpose");

    case BOOKING_FIELD_REVERSAL:
      return bundle.getString("bookingField.reversal");

    case BOOKING_FIELD_ABS_AMOUNT:
      return bundle.getString("bookingField.absAmount");

    case BOOKING_FIELD_AMOUNT_SIGN:
      return bundle.getString("bookingField.amountSign");

    case BOOKING_FIELD_TOTAL_ORIG:
      return bundle.getString("bookingField.totalOrigName");

    case BOOKING_FIELD_ORIG_BANK_CODE:
      return bundle.getString("bookingField.origBankCode");

    case BOOKING_FIELD_ORIG_ACCOUNT_NUMBER:
      return bundle.getString("bookingField.origAccountNumber");

    case BOOKING_FIELD_TOTAL_RECIP:
      return bundle.getString("bookingField.totalRecipName");

    case BOOKING_FIELD_RECIP_BANK_CODE:
      return bundle.getString("bookingField.recipBankCode");

    case BOOKING_FIELD_RECIP_ACCOUNT_NUMBER:
      return bundle.getString("bookingField.recipAccountNumber");

    case BOOKING_FIELD_ORIGINAL_AMOUNT:
      return bundle.getString("bookingField.originalAmount");

    case BOOKING_FIELD_ORIGINAL_CURRENCY:
      return bundle.getString("bookingField.originalCurrency");

    case BOOKING_FIELD_CHARGES_AMOUNT:
      return bundle.getString("bookingField.chargesAmount");

    case BOOKING_FIELD_CHARGES_CURRENCY:
      return bundle.getString("bookingField.chargesCurrency");

    case BOOKING_FIELD_ORIG_BLZ:
      return bundle.getString("bookingField.origBlz");

    case BOOKING_FIELD_ORIG_KTO:
      return bundle.getString("bookingField.origKto");

    case BOOKING_FIELD_ORIG_BIC:
      return bundle.getString("bookingField.origBic");

    case BOOKING_FIELD_ORIG_IBAN:
      return bundle.getString("bookingField.origIban");

    case BOOKING_FIELD_RECIP_BLZ:
      return bundle.getString("bookingField.recipBlz");

    case BOOKING_FIELD_RECIP_KTO:
      return bundle.getString("bookingField.recipKto");

    case BOOKING_FIELD_RECIP_BIC:
      return bundle.getString("bookingField.recipBic");

    case BOOKING_FIELD_RECIP_IBAN:
      return bundle.getString("bookingField.recipIban");

    case BOOKING_FIELD_TRANSACTION_ID:
      return bundle.getString("bookingField.transactionId");

    case BOOKING_FIELD_TRANSACTION_REASON:
      return bundle.getString("bookingField.transactionReason");

    case BOOKING_FIELD_RETURN_REASON:
      return bundle.getString("bookingField.returnReason");

    case BOOKING_FIELD_ORIG_1:
      return bundle.getString("bookingField.origName1");
    case BOOKING_FIELD_ORIG_2:
      return bundle.getString("bookingField.origName2");
    case BOOKING_FIELD_RECIP_1:
      return bundle.getString("bookingField.recipName1");
    case BOOKING_FIELD_RECIP_2:
      return bundle.getString("bookingField.recipName2");
    case BOOKING_FIELD_GVC:
      return bundle.getString("bookingField.gvc");
    case BOOKING_FIELD_BOOKING_KEY:
      return bundle.getString("bookingField.bookingKey");
    case BOOKING_FIELD_PRIMANOTA:
      return bundle.getString("bookingField.primanota");
    case BOOKING_FIELD_TEXT_KEY_APPENDIX:
      return bundle.getString("bookingField.textKeyAppendix");

    default:
      // Unknown field id
      return "";
    }
  }

  /**
   * Null passes through unchanged, and with ACCOUNT_TRIM false the input is returned as it is.
   */
  private String accountTrim(String accountNumber) {
    if (accountNumber == null) return null;

    if (!Conversion.ACCOUNT_TRIM) return accountNumber;

    // führende Nullen entfernen
    int i = 0;
    // Example: 000123 becomes 123, and an all-zero value such as 0000 becomes an empty string
    // rather than null.
    while (i < accountNumber.length() && accountNumber.charAt(i) == '0')
      i++;
    return accountNumber.substring(i);

  }

  /**
   * Liefert das angeforderte, formatierte Feld der Statement-Informationen
   * zurück. Achtung: muss formatString nutzen, um den Text korrekt zu
   * behandeln!
   * 
   * @param field
   *          Feldindex, z.B. STATEMENT_FIELD_IBAN
   * @param extract
   *          der Buchungsauszug
   * @return String mit dem formatierten Feldwert des Statements
   */
  private String getStatementField(int field, CamtStatement extract) {
    // Each case yields one column: strings go through formatString so embedded text separators are
    // doubled, dates and amounts use the configured formats, and any null value becomes an empty
    // column.
    switch (field) {
    case EMPTY_FIELD:
      return "";

    case STATEMENT_FIELD_FORMAT:
      // Both variants of each message type map to the same label; any other subclass gives an
      // empty column.
      if (extract instanceof Camt052Statement || extract instanceof Camt05200108Statement)
        return formatString("CAMT052");
      else if (extract instanceof Camt053Statement || extract instanceof Camt05300108Statement )
        return formatString("CAMT053");
      else if (extract instanceof Camt054Statement || extract instanceof Camt05400108Statement)
        return formatString("CAMT054");
      else
        return formatString(""); // Unkown format

    case STATEMENT_FIELD_BANK_NAME:
      // The bank name column is always written empty.
      return "";

    case STATEMENT_FIELD_ACCOUNT_NAME:
      return formatString(extract.getAccountName());

    case STATEMENT_FIELD_ACCOUNT_IDENTIFIER:
      // The raw account identifier; STATEMENT_FIELD_IBAN returns the same value, and neither case
      // checks that it is an IBAN.
      return formatString(extract.getAccount());

    case STATEMENT_FIELD_BANK_CODE:
      // The bank code comes only from the account itself: with no separate code passed, getBLZ
      // returns characters 4 to 11 when the account passes IbanUtil.isGermanIban, otherwise null,
      // written as an empty column.
      return formatString(getBLZ(null,extract.getAccount()));

    case STATEMENT_FIELD_ACCOUNT_NUMBER:
      // The part from index 12 of a German IBAN, or the account as it is when it parses as a long,
      // otherwise an empty column.
      return formatString(getKTO(extract.getAccount()));

    case STATEMENT_FIELD_CURRENCY:
      return formatString(extract.getCurrency());

    case STATEMENT_FIELD_DATE:
      return formatDate(extract.getStatementDate());

    case STATEMENT_FIELD_BALANCE:
      return formatAmount(extract.getBalance());

    case STATEMENT_FIELD_OPENING_DATE:
      return formatDate(extract.getOpeningDate());

    case STATEMENT_FIELD_OPENING_BALANCE:
      return formatAmount(extract.getOpeningBalance());

    // The electronic sequence number fills the statement number column; the legal sequence number
    // has its own id 27.
    case STATEMENT_FIELD_NUMBER:
      return formatString(extract.getElctrncSeqNb());

    case STATEMENT_FIELD_SUB_NUMBER:
      return formatString(extract.getSubNumber());

    case STATEMENT_FIELD_COUNT_BOOKINGS:
      // Counts go through String.valueOf and formatString, so they are quoted like text and never
      // use the number format.
      return formatString(String.valueOf(extract.getCountBookings()));

    case STATEMENT_FIELD_SUM_CREDITS:
      return formatAmount(extract.getSumCredits());

    case STATEMENT_FIELD_SUM_DEBITS:
      return formatAmount(extract.getSumDebits());

    case STATEMENT_FIELD_COUNT_CREDITS:
      return formatString(String.valueOf(extract.getCountCredits()));

    case STATEMENT_FIELD_COUNT_DEBITS:
      return formatString(String.valueOf(extract.getCountDebits()));

    case STATEMENT_FIELD_HIGHEST_CREDIT:
      // Extremes are written as absolute values, so a highest debit of -250 appears as 250.00
      // under the default format.
      return formatAmountAbs(extract.getHighestCredit());
    case STATEMENT_FIELD_SMALLEST_CREDIT:
      return formatAmountAbs(extract.getSmallestCredit());

    case STATEMENT_FIELD_HIGHEST_DEBIT:
      return formatAmountAbs(extract.getHighestDebit());
    case STATEMENT_FIELD_SMALLEST_DEBIT:
      return formatAmountAbs(extract.getSmallestDebit());

    case STATEMENT_FIELD_REFERENCE_1:
      return formatString(extract.getFieldReference1());
    case STATEMENT_FIELD_REFERENCE_2:
      return formatString(extract.getFieldReference2());

    case STATEMENT_FIELD_IBAN:
      return formatString(extract.getAccount());

    case STATEMENT_FIELD_LEGAL_NUMBER:
      return formatString(extract.getLglSeqNb());

    default:
      return "";
    }
  }

  /**
   * Liefert das angeforderte, formatierte Feld der Buchungsinformationen
   * zurück, als String. Achtung: muss formatString nutzen, um den Text korrekt
   * zu behandeln!
   * 
   * @param field
   *          Feldindex, z.B. BOOKING_FIELD_AMOUNT
   * @param extract
   *          der Buchungsauszug
   * @param pdfRecord
   *          der aktuelle Buchungssatz
   * @return String mit dem formatierten Feldwert der Buchung
   */
  private String getBookingField(int field, CamtStatement extract,
      CamtStatement.PdfRecord pdfRecord)  {
    switch (field) {
    case BOOKING_FIELD_AMOUNT:
      // The signed amount; ABS_AMOUNT and AMOUNT_SIGN split the same value into magnitude and
      // marker.
      return formatAmount(pdfRecord.getAmount());

    case BOOKING_FIELD_VALUE_DATE:
      return formatDate(pdfRecord.getValuta());

    case BOOKING_FIELD_BOOKING_DATE:
      return formatDate(pdfRecord.getBookingDay());

    case BOOKING_FIELD_PURPOSE:
      // First line of the remittance information; a missing array or an array without elements
      // gives an empty column.
      return getArrayElement(pdfRecord.getBookingDetails().getRemittanceInformation(),0);

    case BOOKING_FIELD_TOTAL_PURPOSE:
      // All remittance lines are joined by StringUtils.getStringFromStringArray and then escaped
      // as one text.
      return formatString(StringUtils.getStringFromStringArray(pdfRecord
          .getBookingDetails().getRemittanceInformation()));

      // CAMT Spezifische Felder
    case BOOKING_FIELD_CUSTOMER_REFERENCE:
      return formatString(pdfRecord.getBookingDetails()
          .getCustomerReference());

    case BOOKING_FIELD_BANK_REFERENCE:
      return formatString(pdfRecord.getBookingDetails()
          .getBankRef());

    case BOOKING_FIELD_ADDITIONAL_INFO:
      return formatString(pdfRecord.getBookingDetails().getAddInfos());

    case BOOKING_FIELD_END_TO_END_ID:
      return formatString(pdfRecord.getBookingDetails()
          .getEndToEndId());
    
    case BOOKING_FIELD_BOOKING_KEY:
      return formatString(pdfRecord.getBookingDetails()
          .getBookingKeyCode());
      
    case BOOKING_FIELD_MANDATE_REFERENCE:
      return formatString(pdfRecord.getBookingDetails()
          .getMandateReference());

    case BOOKING_FIELD_CREDITOR_ID:
      return formatString(pdfRecord.getBookingDetails()
          .getCrdId());
      
    case BOOKING_FIELD_REVERSAL: {
      // Written through String.valueOf without formatString, so it is not escaped like the text
      // columns.
      return String.valueOf(pdfRecord.getBookingDetails().isReversal());
    }

    case BOOKING_FIELD_ABS_AMOUNT: {
      // A missing amount gives an empty column here, the same result formatAmountAbs would give
      // for null.
      BigDecimal amount = pdfRecord.getAmount();
      if (amount != null)
        return formatAmountAbs(pdfRecord.getAmount());
      else
        return "";
    }

    case BOOKING_FIELD_AMOUNT_SIGN: {
      // Zero counts as positive, so a 0.00 booking gets the first marker, e.g. H with the German
      // fallback.
      return formatAmountSign(pdfRecord.getAmount());
    }

    case BOOKING_FIELD_TOTAL_ORIG:
      return formatString(StringUtils
          .getStringFromStringArray(pdfRecord.getBookingDetails()
              .getOrigName()));

    case BOOKING_FIELD_ORIG_BANK_CODE:
      return formatString(pdfRecord.getBookingDetails().getOrigbankCode());

    case BOOKING_FIELD_ORIG_ACCOUNT_NUMBER:
      return formatString(pdfRecord.getBookingDetails()
          .getOrigAccountNumber());

    case BOOKING_FIELD_TOTAL_RECIP:
      return formatString(StringUtils
          .getStringFromStringArray(pdfRecord.getBookingDetails()
              .getRecipName()));

    case BOOKING_FIELD_RECIP_BANK_CODE:
      return formatString(pdfRecord.getBookingDetails()
          .getRecipBankCode());

    case BOOKING_FIELD_RECIP_ACCOUNT_NUMBER:
      return formatString(pdfRecord.getBookingDetails()
          .getRecipAccountNumber());

    case BOOKING_FIELD_ORIGINAL_AMOUNT:
      return formatAmount(pdfRecord.getBookingDetails()
          .getOriginalAmountBD());

    case BOOKING_FIELD_ORIGINAL_CURRENCY:
      return formatString(pdfRecord.getBookingDetails()
          .getOriginalCurrency());

    case BOOKING_FIELD_CHARGES_AMOUNT:
      return formatAmount(pdfRecord.getBookingDetails()
          .getFeeAmountsSumBD());

    case BOOKING_FIELD_CHARGES_CURRENCY:
      return formatString(pdfRecord.getBookingDetails()
          .getFeeCurrency());

    case BOOKING_FIELD_ORIG_BLZ:{
      // The account is trimmed first, then getBLZ prefers the code inside a German IBAN over the
      // delivered bank code, which is used only if it is all digits; e.g. account 12345 with bank
      // code 12345678 gives 12345678, while a BIC as bank code gives an empty column.
      String ktoNo = accountTrim( pdfRecord.getBookingDetails().getOrigAccountNumber());
      return formatString(getBLZ(pdfRecord.getBookingDetails().getOrigbankCode(),ktoNo));
    }
    case BOOKING_FIELD_ORIG_KTO: {
        String ktoNo = accountTrim( pdfRecord.getBookingDetails().getOrigAccountNumber());
        // With ACCOUNT_TRIM on, 0000012345 becomes 12345 before getKTO; an IBAN starts with
        // letters, so trimming leaves it intact.
        return formatString(getKTO(ktoNo));
      }

    case BOOKING_FIELD_ORIG_BIC:{
      // The delivered bank code appears here only if it matches the BIC pattern, so a numeric code
      // gives an empty BIC column while it fills the BLZ column.
      return formatString(getBIC(pdfRecord.getBookingDetails().getOrigbankCode()));
      }

    case BOOKING_FIELD_ORIG_IBAN:{
      String ktoNo = accountTrim( pdfRecord.getBookingDetails().getOrigAccountNumber());
      // The account value appears as IBAN only when it matches the IBAN pattern; a plain account
      // number gives an empty column.
      return formatString(getIBAN(ktoNo));
    }

    case BOOKING_FIELD_RECIP_BLZ: {
      String ktoNo = accountTrim( pdfRecord.getBookingDetails().getRecipAccountNumber());
      // Same derivation as for the originator, applied to the recipient's bank code and account.
      return formatString(getBLZ(pdfRecord.getBookingDetails().getRecipBankCode(),ktoNo));
    }

    case BOOKING_FIELD_RECIP_KTO:{
      String ktoNo = accountTrim( pdfRecord.getBookingDetails().getRecipAccountNumber());
      // Recipient account number, trimmed and then checked by getKTO like the originator's.
      return formatString(getKTO(ktoNo));
      }

    case BOOKING_FIELD_RECIP_BIC:{
      // Recipient BIC, written only if the recipient bank code matches the BIC pattern.
      return formatString(getBIC(pdfRecord.getBookingDetails().getRecipBankCode()));
    }

    case BOOKING_FIELD_RECIP_IBAN:{
      String ktoNo = accountTrim( pdfRecord.getBookingDetails().getRecipAccountNumber());
      // Recipient IBAN, written only if the trimmed recipient account matches the IBAN pattern.
      return formatString(getIBAN(ktoNo));
    }
      
    case BOOKING_FIELD_TRANSACTION_ID:
      return formatString((pdfRecord.getBookingDetails()
          .getTransactionID()));

    case BOOKING_FIELD_TRANSACTION_REASON:
      return formatString((pdfRecord.getBookingDetails()
          .getTransactionReason()));

    case BOOKING_FIELD_RETURN_REASON:
      return formatString((pdfRecord.getBookingDetails()
          .getReturnReason()));

    case BOOKING_FIELD_ORIG_1:
      return getArrayElement(pdfRecord.getBookingDetails().getOrigName(),0);
    case BOOKING_FIELD_ORIG_2:
      return getArrayElement(pdfRecord.getBookingDetails().getOrigName(),1);
    case BOOKING_FIELD_RECIP_1:
      return getArrayElement(pdfRecord.getBookingDetails().getRecipName(),0);
    case BOOKING_FIELD_RECIP_2:
      return getArrayElement(pdfRecord.getBookingDetails().getRecipName(),1);
      
    case BOOKING_FIELD_GVC:
      return formatString(pdfRecord.getBookingDetails().getGvoCode());
      
    case BOOKING_FIELD_PRIMANOTA:
      return formatString(pdfRecord.getBookingDetails().getPrimanota());

    case BOOKING_FIELD_TEXT_KEY_APPENDIX:
      return formatString(pdfRecord.getBookingDetails().getKeyAppendix());

    case BOOKING_FIELD_PURPOSE_2:
      // PURPOSE_n reads element n-1, e.g. PURPOSE_14 reads index 13; lines past the end of the
      // array give empty columns.
      return getArrayElement(pdfRecord.getBookingDetails().getRemittanceInformation(),1);
    case BOOKING_FIELD_PURPOSE_3:
      return getArrayElement(pdfRecord.getBookingDetails().getRemittanceInformation(),2);
    case BOOKING_FIELD_PURPOSE_4:
      return getArrayElement(pdfRecord.getBookingDetails().getRemittanceInformation(),3);
    case BOOKING_FIELD_PURPOSE_5:
      return getArrayElement(pdfRecord.getBookingDetails().getRemittanceInformation(),4);
    case BOOKING_FIELD_PURPOSE_6:
      return getArrayElement(pdfRecord.getBookingDetails().getRemittanceInformation(),5);
    case BOOKING_FIELD_PURPOSE_7:
      return getArrayElement(pdfRecord.getBookingDetails().getRemittanceInformation(),6);
    case BOOKING_FIELD_PURPOSE_8:
      return getArrayElement(pdfRecord.getBookingDetails().getRemittanceInformation(),7);
    case BOOKING_FIELD_PURPOSE_9:
      return getArrayElement(pdfRecord.getBookingDetails().getRemittanceInformation(),8);
    case BOOKING_FIELD_PURPOSE_10:
      return getArrayElement(pdfRecord.getBookingDetails().getRemittanceInformation(),9);
    case BOOKING_FIELD_PURPOSE_11:
      return getArrayElement(pdfRecord.getBookingDetails().getRemittanceInformation(),10);
    case BOOKING_FIELD_PURPOSE_12:
      return getArrayElement(pdfRecord.getBookingDetails().getRemittanceInformation(),11);
    case BOOKING_FIELD_PURPOSE_13:
      return getArrayElement(pdfRecord.getBookingDetails().getRemittanceInformation(),12);
    case BOOKING_FIELD_PURPOSE_14:
      return getArrayElement(pdfRecord.getBookingDetails().getRemittanceInformation(),13);

    default:
      return "";
    }
  }

  /**
   * Returns null when nothing usable is found; the callers pass the result to formatString, which
   * writes an empty column.
   */
  private String getBLZ(String bankcode, String accountNumber){
    if (bankcode==null&&accountNumber==null) return null;

    // A German IBAN carries the bank code at characters 4 to 11, e.g. DE00123456780012345678 gives
    // 12345678; this wins over any separate bankcode.
    if (IbanUtil.isGermanIban(accountNumber)) return accountNumber.substring(4, 12);

    if (bankcode!=null) {
      try {
        // Long.parseLong accepts only an optional sign and digits within the long range, so
        // 12345678 is returned, while COBADEFF or a 20-digit value gives null, and +123 is
        // returned as it is.
        Long.parseLong(bankcode);
        return bankcode;
      } catch (NumberFormatException nfe) {
        return null;
      }
    }
    
    // Reached when the account is not a German IBAN and no bank code was delivered.
    return null;
  }
  
  private String getKTO(String accountNumber){
    if (accountNumber==null) return null;
    
    // From a German IBAN everything after the bank code is the account, e.g.
    // DE00123456780012345678 gives 0012345678 with its zeros kept.
    if (IbanUtil.isGermanIban(accountNumber)) return accountNumber.substring(12);
    
    try {
      // Any value that is not a German IBAN and not a plain number, such as a foreign IBAN, yields
      // null.
      Long.parseLong(accountNumber);
      return accountNumber;
    } catch (NumberFormatException nfe) {
      return null;
    }
  }

  private String getBIC(String bankCode) {
    if (bankCode==null) return null;
    
    // Only a value matching the BIC pattern is returned; anything else, including a numeric bank
    // code, yields null.
    if (RegularExpressions.BIC.matches(bankCode)) return bankCode;
    
    return null;
  }

  private String getIBAN(String accountNumber) {
    if (accountNumber==null) return null;
    
    // The account value is returned only when it matches the IBAN pattern.
    if (RegularExpressions.IBAN.matches(accountNumber)) return accountNumber;
    
    return null;
  }

  /**
   * Unlike the other helpers this escapes its result itself and returns an empty string instead of
   * null.
   */
  private String getArrayElement(String[] data, int index) {
    if (data != null) {
      if (data.length>index) return formatString(data[index]);
    }
    return "";
  }
  /**
   * Formatiert den übergebenen String entsprechend der Formatierungsregeln aus
   * den Properties. Text-Trenner wird ersetzt/entfernt. Sonderzeichen werden
   * beibehalten, d.h. ggf. muss der Ausgabestream auf diese Zeichen angepasst
   * seinn (z.B. UTF-8)
   * 
   * @param value
   *          Text, der nur in der Ausgabe verwendet werden soll.
   * @return String, der evtl. einzelne Textkonvertierungen vorgenommen hat.
   */
  private String formatString(String value) {
    // Doubling keeps the separator valid inside a quoted column: with " as separator, the text a"b
    // becomes a""b.
    if (value != null) {
      if (this.textSeparator != null)
        return value.replace(textSeparator, textSeparator + textSeparator);
      else
        return value;
    } else
      return "";
  }

  private String formatDate(Date date) {
    if (date != null)
      return dateFormat.format(date);
    else
      return "";
  }

  private String formatAmountSign(BigDecimal amount) {
    if (amount != null) {
      // signum() is -1, 0 or 1, so zero takes index 0 together with positive amounts.
      if (amount.signum() >= 0)
        return amountSignChars[0];
      else
        return amountSignChars[1];
    } else
      return "";
  }

  private String formatAmount(BigDecimal amount) {
    if (amount != null) {
      // The format also rounds: with 0.00, 0.125 becomes 0.12 because DecimalFormat rounds
      // half-even by default.
      return numberFormat.format(amount);
    } else
      return "";
  }

  private String formatAmountAbs(BigDecimal amount) {
    if (amount != null) {
      // abs() drops the sign before formatting, e.g. -42.5 becomes 42.50 with the default format.
      return numberFormat.format(amount.abs());
    } else
      return "";
  }

  /**
   * Liefert den Währungscode des übergebenen Währungswertes.
   * 
   * @param currency
   *          der Währungsbetrag.
   * @return der Währungscode, z.B. "EUR", oder ein leerer String.
   */
  private String formatCurrency(Currency currency) {
    if (currency != null) {
      return currency.getCurrencyCode();
    } else
      return "";
  }

  private NumberFormat getDefaultNumberFormat() {
    // A new instance per call, so each Conversion owns its own format; the pattern uses the
    // default locale's decimal symbol, e.g. 1234,50 under a German locale.
    return new DecimalFormat("0.00");
  }

  /**
   * Erstellt den Header des Ausgabeformat aus den Feldnamen, getrennt durch
   * den Feldtrenner.
   * 
   * @return Header, z.B. "Währung;Saldo;..."
   */
  private String getHeader() {
    StringBuilder sb = new StringBuilder(256);

    // Names come from getFieldName, so EMPTY_FIELD shows the emptyField label and an unknown id an
    // empty name; no separator follows the last name.
    for (int i = 0; i < fields.length; i++) {
      sb.append(Conversion.getFieldName(fields[i]));
      if (i < fields.length - 1)
        sb.append(fieldSeparator);
    }

    return sb.toString();
  }

  /**
   * Exportiert je nach Typ der Konversion die Statements oder die Buchungen
   * in den Ausgabestream.
   */
  @Override
  public void close() {

    // The type fixed in the constructor selects the row shape; nothing guards against a second
    // call, which writes all rows again.
    if (Type.Statement.equals(type))
      doStatement();
    else if (Type.Booking.equals(type))
      doBooking();
  }

  public void closeOutput() {
    // Call this after close(), as main does; after closing, PrintWriter drops further output and
    // only records an error flag.
    out.close();
  }
  
  private void doStatement() {
    
    // One row per statement, in list order.
    for (CamtStatement statement:this.statements) exportStatement(statement);
    
  }
  
  private void exportStatement(CamtStatement statement) {

    StringBuilder sb = new StringBuilder(256);

    // Row layout: an opening text separator, values joined by totalSeparator, and a closing text
    // separator, so an EMPTY_FIELD column appears as "" between its neighbours.
    for (int i = 0; i < fields.length; i++) {
      if (i == 0 && textSeparator != null)
        sb.append(textSeparator);

      // EMPTY_FIELD is skipped here, although getStatementField would return an empty string for
      // it as well.
      if (fields[i] != EMPTY_FIELD)
        sb.append(getStatementField(fields[i],statement));

      if (i < fields.length - 1)
        sb.append(totalSeparator);
      else if (textSeparator != null)
        sb.append(textSeparator);
    }

    out.println(sb);
  }

  public void setStatements(List<CamtStatement> statements) {
    // Stored by reference, not copied; main gives every instance the same list.
    this.statements = statements;
  }

  /**
   * Exportiert alle Buchungen aller Statements, je Buchung eine Zeile.
   */
  private void doBooking() {
    
    // Statements are written in list order and, within each, records in the order getAllRecords
    // returns them; a statement without records writes no row.
    for (CamtStatement statement:this.statements)
      for (CamtStatement.PdfRecord pdfRecord:statement.getAllRecords()) 
        exportBooking(statement,pdfRecord);

  }
  
  private void exportBooking(CamtStatement statement, CamtStatement.PdfRecord pdfRecord) {
    // Writes only in Booking mode; in Statement mode the call does nothing.
    if (Type.Booking.equals(type)) {
      StringBuilder sb = new StringBuilder(256);

      for (int i = 0; i < fields.length; i++) {
        if (i == 0 && textSeparator != null)
          sb.append(textSeparator);

        if (fields[i] != EMPTY_FIELD) {
          // Ids up to 100 read the surrounding statement, so its account data repeats on every
          // booking row; higher ids read the record itself.
          if (fields[i] <= MAX_STATEMENT_FIELD_INDEX)
            sb.append(getStatementField(fields[i], statement));
          else
            sb.append(getBookingField(fields[i], statement, pdfRecord));
        }

        if (i < fields.length - 1)
          sb.append(totalSeparator);
        else if (textSeparator != null)
          sb.append(textSeparator);
      }

      out.println(sb);
    }
  }

  /**
   * Erzeugt ein neues Conversion-Modul für das angegebene Exportformat.
   * 
   * @param format
   *          Exportformat: "AUSZUG", "UMSATZ" oder eine kommaseparierte Liste
   *          von Feldnummern
   * @param out
   *          Ausgabestream
   * @return Conversion
   */
  public static Conversion getInstance(String format, PrintWriter out) {
    // All ids here are 100 or less, so this preset always exports one row per statement; the
    // EMPTY_FIELD entries keep empty columns at fixed positions.
    if ("AUSZUG".equals(format)) {
      int[] fields = { STATEMENT_FIELD_BANK_CODE,STATEMENT_FIELD_ACCOUNT_NUMBER,
          STATEMENT_FIELD_NUMBER,
          STATEMENT_FIELD_DATE,STATEMENT_FIELD_CURRENCY,
          STATEMENT_FIELD_OPENING_BALANCE,
          STATEMENT_FIELD_SUM_DEBITS,STATEMENT_FIELD_SUM_CREDITS,
          STATEMENT_FIELD_BALANCE, EMPTY_FIELD,
          STATEMENT_FIELD_ACCOUNT_NAME, EMPTY_FIELD, EMPTY_FIELD,
          STATEMENT_FIELD_COUNT_BOOKINGS };
      return new Conversion(USE_HEADER, FIELD_SEPARATOR, TEXT_SEPARATOR,
          null, null, fields, out);
    } else if ("UMSATZ".equals(format)) {
      // Contains booking ids, so this preset exports one row per booking; column positions, the
      // empty ones included, follow this array order.
      int[] fields = { STATEMENT_FIELD_BANK_CODE,
          STATEMENT_FIELD_ACCOUNT_NUMBER,
          STATEMENT_FIELD_NUMBER, BOOKING_FIELD_VALUE_DATE,
          BOOKING_FIELD_PRIMANOTA, BOOKING_FIELD_PURPOSE, EMPTY_FIELD,
          BOOKING_FIELD_TEXT_KEY_APPENDIX, BOOKING_FIELD_CUSTOMER_REFERENCE,
          BOOKING_FIELD_AMOUNT, EMPTY_FIELD, EMPTY_FIELD,
          BOOKING_FIELD_BOOKING_DATE, EMPTY_FIELD, EMPTY_FIELD,
          // weitere Buchungstextzeilen
          BOOKING_FIELD_PURPOSE_2, BOOKING_FIELD_PURPOSE_3,
          BOOKING_FIELD_PURPOSE_4, BOOKING_FIELD_PURPOSE_5,
          BOOKING_FIELD_PURPOSE_6, BOOKING_FIELD_PURPOSE_7,
          BOOKING_FIELD_PURPOSE_8, BOOKING_FIELD_PURPOSE_9,
          BOOKING_FIELD_PURPOSE_10, BOOKING_FIELD_PURPOSE_11,
          BOOKING_FIELD_PURPOSE_12, BOOKING_FIELD_PURPOSE_13,
          BOOKING_FIELD_PURPOSE_14,
          // Weiter mit den ergänzenden Feldern
          BOOKING_FIELD_ORIG_1, BOOKING_FIELD_ORIG_2,
          BOOKING_FIELD_RECIP_1, BOOKING_FIELD_RECIP_2,
          BOOKING_FIELD_ORIG_BANK_CODE, BOOKING_FIELD_ORIG_ACCOUNT_NUMBER,
          BOOKING_FIELD_RECIP_BANK_CODE, BOOKING_FIELD_RECIP_ACCOUNT_NUMBER,
          BOOKING_FIELD_GVC, BOOKING_FIELD_REVERSAL };
      return new Conversion(USE_HEADER, FIELD_SEPARATOR, TEXT_SEPARATOR,
          null, null, fields, out);
    } else {
      // Format als Liste kommaseparierter Feldnummern interpretieren
      String[] parts = format.split(",");
      int[] fields = new int[parts.length];
      for (int i = 0;i < parts.length; i++)
        fields[i] = Integer.parseInt(parts[i].trim());

      // The ids are not checked; an undefined number gives an empty header name and empty values.
      return new Conversion(USE_HEADER, FIELD_SEPARATOR, TEXT_SEPARATOR,
          null, null, fields, out);
    }
  }

  /** Zeigt den Hilfetext zur Commandozeilenutzung an.*/
  private static void usage() {
    // Uses the default locale like getFieldName; the keys usage, statementList and bookingList
    // must exist, or getString throws.
    ResourceBundle bundle = ResourceBundle.getBundle(Conversion.class.getName());
    System.err.println(bundle.getString("usage"));
    System.err.println();

    System.err.println(bundle.getString("statementList"));
    System.err.println();
    // The % 3d pattern adds a leading space for positive numbers and pads to width three, so 5
    // prints as two spaces and 5, and 101 as a space and 101.
    for (Integer i : Conversion.getAvailableStatementFields())
      System.err.println(String.format("% 3d", i) + ": "
          + Conversion.getFieldName(i));

    System.err.println();

    System.err.println(bundle.getString("bookingList"));
    System.err.println();

    for (Integer i : Conversion.getAvailableBookingFields())
      System.err.println(String.format("% 3d", i) + ": "
          + Conversion.getFieldName(i));
  }

  /**
   * 
   * Commandozeilentool zur Konvertierung von CAMT Formaten in eigene Formate.
   * Nach der Eingabedatei folgen beliebig viele Paare aus Exportformat und
   * Ausgabedatei, so dass z.B. sowohl Buchungen als auch Statements
   * extrahiert werden können.
   * <p>
   * Bei falscher Parameteranzahl wird eine Liste der Formate ausgegeben.
   * 
   * @param args Eingabedatei, gefolgt von Paaren aus Format und Ausgabedatei
   * @throws Exception
   */
  public static void main(String[] args) throws Exception {
    // Valid counts are odd and at least three, the input file followed by one or more
    // format/output pairs, e.g. 3 or 5 arguments; 4 arguments fails the parity test.
    if (args.length < 3 || args.length % 2 == 0) {
      usage();
      System.exit(-1);
    }

    // The input stream is closed by try-with-resources after all exports finish; the statements
    // are loaded once and shared by every conversion.
    try (FileInputStream input = new FileInputStream(args[0])) {
      List<CamtStatement> statements = CamtStatement.loadStatements(input);

      ArrayList<Conversion> al = new ArrayList<Conversion>();
      for (int i = 1; i < args.length; i += 2) {
        // PrintWriter(String) creates or truncates the file at once and uses the platform default
        // charset; the getInstance call that follows also writes the header.
        PrintWriter out = new PrintWriter(args[i + 1]);
        Conversion c = Conversion.getInstance(args[i], out);
        
        c.setStatements(statements);

        // All instances are created and their headers written before any rows are exported; then
        // every close() runs, then every closeOutput(), so no writer is closed while its rows are
        // still pending.
        al.add(c);
      }

      // Export durchführen
      for (Conversion c : al)
        c.close();

      // Ausgabedateien schließen
      for (Conversion c : al)
        c.closeOutput();
    }
  }
}
