/*
 * Supplies defaults and helpers for per-tenant Conversion records that describe delimited text
 * output: which separator and quote characters to offer, the locale's date pattern, and the
 * ordered field lists for statement and booking conversions. setSeparator and getSeparator
 * translate in both directions between a stored separator character and its localized label, so
 * that a blank or a tab can be shown by name. defaultConversionsExist and createDefaultConversions
 * check for, and create, a fixed set of named default conversions for each tenant, with a German
 * set and a French set. exportConversion and importConversion move a conversion to and from a
 * Properties XML document through getProperties and getFromProperties, which use the same key
 * constants.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.Conversion;
import de.garvovio.banking.database.vo.Conversion.Field;
import de.garvovio.banking.database.vo.Tenant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

public class ConversionHelper {

  private static final String DEFAULT_STATEMENT_CONVERSION_NAME = "Auszug.txt";
  private static final String DEFAULT_BOOKING_CONVERSION_NAME = "Umsatz.txt";
  private static final String DEFAULT_BALANCE_CONVERSION_NAME = "Salden.txt";
  /**
   * Holds the three German default names that defaultConversionsExist checks for;
   * createDefaultConversions creates a conversion under each of these names.
   */
  private static final Set<String> GERMAN_DEFAULT_CONVERSION_NAMES = new HashSet<>();
  static {
    GERMAN_DEFAULT_CONVERSION_NAMES.add(DEFAULT_STATEMENT_CONVERSION_NAME);
    GERMAN_DEFAULT_CONVERSION_NAMES.add(DEFAULT_BOOKING_CONVERSION_NAME);
    GERMAN_DEFAULT_CONVERSION_NAMES.add(DEFAULT_BALANCE_CONVERSION_NAME);
  }

  private static final String DEFAULT_FRENCH_STATEMENT_CONVERSION_NAME = "Conversion de relevés";
  private static final String DEFAULT_FRENCH_BOOKING_CONVERSION_NAME = "Conversion d'opérations";
  /**
   * Holds only two names, because the French branch of createDefaultConversions creates no balance
   * conversion.
   */
  private static final Set<String> FRENCH_DEFAULT_CONVERSION_NAMES = new HashSet<>();
  static {
	    FRENCH_DEFAULT_CONVERSION_NAMES.add(DEFAULT_FRENCH_STATEMENT_CONVERSION_NAME);
	    FRENCH_DEFAULT_CONVERSION_NAMES.add(DEFAULT_FRENCH_BOOKING_CONVERSION_NAME);
  }
  /**
   * Key names in the exported XML; getProperties and getFromProperties must use the same keys, or
   * an exported file will not import again.
   */
  private static final String PROP_NAME = "Name";
  private static final String PROP_TYPE = "Type";
  private static final String PROP_INCLUDE_HEADER = "IncludeHeader";
  private static final String PROP_FIELD_SEPARATOR = "FieldSeparator";
  private static final String PROP_TEXT_SEPARATOR = "TextSeparator";
  private static final String PROP_DATE_FORMAT = "DateFormat";
  private static final String PROP_NUMBER_FORMAT = "NumberFormat";
  private static final String PROP_FIELDS = "Fields";

  public static final String DEFAULT_SEPARATOR = ";";

  public static final String BLANK = " ";

  public static final String TAB = "\t";

  /**
   * Stored separator values that can be offered. Of these, only BLANK and TAB are replaced by
   * localized labels in setSeparator and getSeparator.
   */
  public static final String[] FIELD_SEPARATORS = new String[] {
    DEFAULT_SEPARATOR, ",", BLANK, TAB
  };

  public static final String DEFAULT_NUMBER_FORMAT = "0.00";

  public static final String DEFAULT_TEXT_SEPARATOR = "\"";

  public static final String[] TEXT_SEPARATORS = new String[] {
    DEFAULT_TEXT_SEPARATOR, "'"
  };

  /**
   * Returns the pattern of the locale's MEDIUM date style. The instanceof check is needed because
   * DateFormat.getDateInstance may return a subclass that has no pattern; in that case the result
   * is an empty string. Every default conversion created below takes its date format from this
   * method.
   */
  public static String getDefaultDateFormat(Locale locale) {
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
    if (df instanceof SimpleDateFormat) {
      return ((SimpleDateFormat) df).toPattern();
    }
    return "";
  }

  /**
   * Same localized label that setSeparator shows in place of a single space character.
   */
  public static String blankString(Locale locale) {
    return BankingApiMessages.getString(locale, "GeneralMessages.csvcolumnseparator.space");
  }

  public static String tabString(Locale locale) {
    return BankingApiMessages.getString(locale, "GeneralMessages.csvcolumnseparator.tab");
  }

  /**
   * Turns a stored separator into display text: " " becomes the localized space label, "\t"
   * becomes the localized tab label, and any other value, such as ";", comes back unchanged. A
   * null separator matches neither constant and is returned as null. getSeparator reverses this
   * mapping.
   */
  public static String setSeparator(String separator, Locale locale) {
    String blank = BankingApiMessages.getString(locale, "GeneralMessages.csvcolumnseparator.space");
    String tab = BankingApiMessages.getString(locale, "GeneralMessages.csvcolumnseparator.tab");
    if (BLANK.equals(separator)) {
      // Space character
      return blank;
    } else if (TAB.equals(separator)) {
      // Tab character
      return tab;
    } else {
      return separator;
    }
  }

  /**
   * Turns display text back into a stored separator. This is the inverse of setSeparator, so
   * setSeparator(" ", l) followed by getSeparator gives " " again. Unlike setSeparator, a null
   * input returns an empty string, not null.
   */
  public static String getSeparator(String separator, Locale locale) {
    String blank = BankingApiMessages.getString(locale, "GeneralMessages.csvcolumnseparator.space");
    String tab = BankingApiMessages.getString(locale, "GeneralMessages.csvcolumnseparator.tab");
    if (separator != null) {
      if (blank.equals(separator)) {
        // Space character
        return BLANK;
      } else if (tab.equals(separator)) {
        // Tab character
        return TAB;
      } else {
        return separator;
      }
    } else {
      return "";
    }
  }

  /**
   * All members are static, so instances are never created.
   */
  private ConversionHelper() {
    // Empty private constructor
  }

  /**
   * Combines the per-tenant results with AND, starting from true. An empty tenant list therefore
   * yields true, and a single tenant without its defaults makes the whole result false. Because &=
   * always evaluates its right side, Conversion.exists is still called for every remaining tenant
   * after one result is false. The frenchNames flag selects which name set is checked.
   */
  public static boolean defaultConversionsExist(List<Tenant> tenants, boolean frenchNames) {
    boolean defaultConversionsExist = true;
    for (Tenant tenant : tenants) {
      if (frenchNames) {
    	  defaultConversionsExist &= Conversion.exists(FRENCH_DEFAULT_CONVERSION_NAMES, tenant);
      }
      else {
          defaultConversionsExist &= Conversion.exists(GERMAN_DEFAULT_CONVERSION_NAMES, tenant);
      }
    }
    return defaultConversionsExist;
  }

  /**
   * Unmodifiable field list for statement-type conversions, in the order that the first static
   * block below adds the fields. Because of Collections.unmodifiableList, any attempt to add to or
   * remove from it throws UnsupportedOperationException.
   */
  public final static List<Field> statementFields;
  /**
   * Unmodifiable field list for booking-type conversions. It starts with most statement fields, in
   * a different order from statementFields, then lists the booking fields, and places the
   * branch-code and RIB fields near the end.
   */
  public final static List<Field> bookingFields;
  static {
    // Static initializers run in the order they appear in the source, so statementFields is
    // assigned here, before the booking block runs. This local list is separate from the one built
    // in the next block.
    List<Field> fields = new ArrayList<>();

    fields.add(Field.STATEMENT_FORMAT);
    fields.add(Field.STATEMENT_BANK_NAME);
    fields.add(Field.STATEMENT_ACCOUNT_NAME);
    fields.add(Field.STATEMENT_ACCOUNT_IDENTIFIER);
    fields.add(Field.STATEMENT_ACCOUNT_HOLDER);
    fields.add(Field.STATEMENT_BANK_CODE);
    fields.add(Field.STATEMENT_ACCOUNT_NUMBER);
    fields.add(Field.STATEMENT_CURRENCY);
    fields.add(Field.STATEMENT_DATE);
    fields.add(Field.STATEMENT_BALANCE);
    fields.add(Field.STATEMENT_OPENING_DATE);
    fields.add(Field.STATEMENT_OPENING_BALANCE);
    fields.add(Field.STATEMENT_LEGAL_NUMBER);
    fields.add(Field.STATEMENT_NUMBER);
    fields.add(Field.STATEMENT_SUB_NUMBER);
    fields.add(Field.STATEMENT_NUMBER_WITH_SUB_NUMBER);
    fields.add(Field.STATEMENT_COUNT_BOOKINGS);
    fields.add(Field.STATEMENT_SUM_CREDITS);
    fields.add(Field.STATEMENT_SUM_DEBITS);
    fields.add(Field.STATEMENT_COUNT_CREDITS);
    fields.add(Field.STATEMENT_COUNT_DEBITS);
    fields.add(Field.STATEMENT_HIGHEST_CREDIT);
    fields.add(Field.STATEMENT_SMALLEST_CREDIT);
    fields.add(Field.STATEMENT_HIGHEST_DEBIT);
    fields.add(Field.STATEMENT_SMALLEST_DEBIT);
    fields.add(Field.STATEMENT_REFERENCE_1);
    fields.add(Field.STATEMENT_REFERENCE_2);
    fields.add(Field.STATEMENT_IBAN);
    fields.add(Field.STATEMENT_BIC);
    fields.add(Field.STATEMENT_BRANCH_CODE);
    fields.add(Field.STATEMENT_RIB);
    // The unmodifiable wrapper is published only after all fields are added, so callers never see
    // a partly built list.
    statementFields = Collections.unmodifiableList(fields);
  }

  static {
    // A fresh list, so nothing is shared with statementFields.
    List<Field> fields = new ArrayList<>();

    fields.add(Field.STATEMENT_FORMAT);
    fields.add(Field.STATEMENT_BANK_NAME);
    fields.add(Field.STATEMENT_ACCOUNT_NAME);
    fields.add(Field.STATEMENT_ACCOUNT_IDENTIFIER);
    fields.add(Field.STATEMENT_ACCOUNT_HOLDER);
    fields.add(Field.STATEMENT_BANK_CODE);
    fields.add(Field.STATEMENT_IBAN);
    fields.add(Field.STATEMENT_BIC);
    fields.add(Field.STATEMENT_ACCOUNT_NUMBER);
    fields.add(Field.STATEMENT_CURRENCY);
    fields.add(Field.STATEMENT_DATE);
    fields.add(Field.STATEMENT_BALANCE);
    fields.add(Field.STATEMENT_OPENING_DATE);
    fields.add(Field.STATEMENT_OPENING_BALANCE);
    fields.add(Field.STATEMENT_LEGAL_NUMBER);
    fields.add(Field.STATEMENT_NUMBER);
    fields.add(Field.STATEMENT_SUB_NUMBER);
    fields.add(Field.STATEMENT_NUMBER_WITH_SUB_NUMBER);
    fields.add(Field.STATEMENT_REFERENCE_1);
    fields.add(Field.STATEMENT_REFERENCE_2);
    fields.add(Field.BOOKING_AMOUNT);
    fields.add(Field.BOOKING_ABSOLUTE_AMOUNT);
    fields.add(Field.BOOKING_AMOUNT_SIGN_FLAG);
    fields.add(Field.BOOKING_CONVERTED_AMOUNT);
    fields.add(Field.BOOKING_CONVERTED_CURRENCY);
    fields.add(Field.BOOKING_VALUE_DATE);
    fields.add(Field.BOOKING_BOOKING_DATE);
    fields.add(Field.BOOKING_TOTAL_PURPOSE);
    fields.add(Field.BOOKING_PURPOSE);
    fields.add(Field.BOOKING_PURPOSE_2);
    fields.add(Field.BOOKING_PURPOSE_3);
    fields.add(Field.BOOKING_PURPOSE_4);
    fields.add(Field.BOOKING_PURPOSE_5);
    fields.add(Field.BOOKING_PURPOSE_6);
    fields.add(Field.BOOKING_PURPOSE_7);
    fields.add(Field.BOOKING_PURPOSE_8);
    fields.add(Field.BOOKING_PURPOSE_9);
    fields.add(Field.BOOKING_PURPOSE_10);
    fields.add(Field.BOOKING_PURPOSE_11);
    fields.add(Field.BOOKING_PURPOSE_12);
    fields.add(Field.BOOKING_PURPOSE_13);
    fields.add(Field.BOOKING_PURPOSE_14);
    fields.add(Field.BOOKING_REVERSAL);
    fields.add(Field.BOOKING_COUNTERPARTY);
    fields.add(Field.BOOKING_LOCALPARTY);
    fields.add(Field.BOOKING_ORIG_RECIP_1);
    fields.add(Field.BOOKING_ORIG_RECIP_2);
    fields.add(Field.BOOKING_COUNTERPARTY_BANK_CODE);
    fields.add(Field.BOOKING_COUNTERPARTY_ACCOUNT_NUMBER);
    fields.add(Field.BOOKING_LOCALPARTY_BANK_CODE);
    fields.add(Field.BOOKING_LOCALPARTY_ACCOUNT_NUMBER);
    fields.add(Field.BOOKING_ORIGINAL_AMOUNT);
    fields.add(Field.BOOKING_ORIGINAL_CURRENCY);
    fields.add(Field.BOOKING_CHARGES_AMOUNT);
    fields.add(Field.BOOKING_CHARGES_CURRENCY);
    fields.add(Field.BOOKING_UNIQUE_ID);
    fields.add(Field.BOOKING_POS);
    fields.add(Field.BOOKING_FEE_TYPE);
    fields.add(Field.BOOKING_TRX_ID);
    fields.add(Field.BOOKING_PURPOSE_CODE);
    fields.add(Field.BOOKING_CURRENT_BALANCE);
    fields.add(Field.BOOKING_TRANSACTION_CODE);
    fields.add(Field.MT94X_BOOKING_BOOKING_KEY);
    fields.add(Field.MT94X_BOOKING_CUSTOMER_REFERENCE);
    fields.add(Field.MT94X_BOOKING_BANK_REFERENCE);
    fields.add(Field.MT94X_BOOKING_ADDITIONAL_INFO);
    fields.add(Field.MT94X_BOOKING_FIELD_END_TO_END_ID);
    fields.add(Field.MT94X_BOOKING_FIELD_MANDATE_REFERENCE);
    fields.add(Field.MT94X_BOOKING_FIELD_CREDITOR_ID);
    fields.add(Field.MT94X_BOOKING_GVC);
    fields.add(Field.MT94X_BOOKING_BOOKING_TEXT);
    fields.add(Field.MT94X_BOOKING_PRIMANOTA);
    fields.add(Field.MT94X_BOOKING_TEXT_KEY_APPENDIX);
    fields.add(Field.STATEMENT_BRANCH_CODE);
    fields.add(Field.STATEMENT_RIB);
    fields.add(Field.BOOKING_COUNTERPARTY_BRANCH_CODE);
    fields.add(Field.BOOKING_COUNTERPARTY_RIB);
    fields.add(Field.BOOKING_LOCALPARTY_BRANCH_CODE);
    fields.add(Field.BOOKING_LOCALPARTY_RIB);
    fields.add(Field.CFONB_BOOKING_INTERBANK_TRANSACTION_CODE);
    fields.add(Field.CFONB_BOOKING_REJECTION_CAUSE_CODE);
    fields.add(Field.CFONB_BOOKING_ENTRY_NUMBER);
    fields.add(Field.CFONB_BOOKING_EXEMPTION);
    fields.add(Field.CFONB_BOOKING_UNAVAILABILITY_RATING);
    // The order kept here is the order the list exposes to callers.
    bookingFields = Collections.unmodifiableList(fields);
  }

  /**
   * For each tenant, creates every missing default conversion by name and skips any name that
   * already exists, so calling this again does not create duplicates. The French branch can create
   * a statement and a booking conversion; the other branch can create statement, booking and
   * balance conversions. All defaults share the same settings: no header row, ";" between fields,
   * "0.00" for numbers, a double quote as text separator, and the locale's medium date pattern.
   */
  public static void createDefaultConversions(List<Tenant> tenants, boolean frenchNames, Locale locale) {
	  for (Tenant tenant : tenants) {
		  if (frenchNames) {
			  // Check whether we already have one, in which case we're not creating one.
			  if (!Conversion.exists(DEFAULT_FRENCH_STATEMENT_CONVERSION_NAME, tenant)) {
			        Conversion statementConversion = new Conversion();
			        statementConversion.setDateFormat(getDefaultDateFormat(locale));
			        // The field list is stored as this comma-separated string exactly as written.
			        statementConversion.setFields("3,5,31,6,7,8,9,10,11,15,18,16,19,17");
			        statementConversion.setFieldSeparator(DEFAULT_SEPARATOR);
			        statementConversion.setIncludeHeader(false);
			        statementConversion.setName(DEFAULT_FRENCH_STATEMENT_CONVERSION_NAME);
			        statementConversion.setNumberFormat(DEFAULT_NUMBER_FORMAT);
			        statementConversion.setTextSeparator(DEFAULT_TEXT_SEPARATOR);
			        statementConversion.setType(Conversion.Type.StatementType);
			        // The tenant is set before save, so the record is stored under the tenant that
			        // was checked just above.
			        statementConversion.setTenant(tenant);
			        statementConversion.save();
			  }

			  // Check whether we already have one, in which case we're not creating one.
			  if (!Conversion.exists(DEFAULT_FRENCH_BOOKING_CONVERSION_NAME, tenant)) {
			        Conversion bookingConversion = new Conversion();
			        bookingConversion.setDateFormat(getDefaultDateFormat(locale));
			        bookingConversion.setFields("3,5,31,6,7,101,103,104,8,106");
			        bookingConversion.setFieldSeparator(DEFAULT_SEPARATOR);
			        bookingConversion.setIncludeHeader(false);
			        bookingConversion.setName(DEFAULT_FRENCH_BOOKING_CONVERSION_NAME);
			        bookingConversion.setNumberFormat(DEFAULT_NUMBER_FORMAT);
			        bookingConversion.setTextSeparator(DEFAULT_TEXT_SEPARATOR);
			        bookingConversion.setType(Conversion.Type.BookingType);
			        bookingConversion.setTenant(tenant);
			        bookingConversion.save();
			  }
		  }
		  else {
		        // Check whether we already have one, in which case we're not creating one.
		        if (!Conversion.exists(DEFAULT_STATEMENT_CONVERSION_NAME, tenant)) {
		          Conversion statementConversion = new Conversion();
		          statementConversion.setDateFormat(getDefaultDateFormat(locale));
		          // Same construction as the French statement default, but with this name and
		          // field string.
		          statementConversion.setFields("5,6,12,8,7,11,17,16,9,0,3,0,0,15");
		          statementConversion.setFieldSeparator(DEFAULT_SEPARATOR);
		          statementConversion.setIncludeHeader(false);
		          statementConversion.setName(DEFAULT_STATEMENT_CONVERSION_NAME);
		          statementConversion.setNumberFormat(DEFAULT_NUMBER_FORMAT);
		          statementConversion.setTextSeparator(DEFAULT_TEXT_SEPARATOR);
		          statementConversion.setType(Conversion.Type.StatementType);
		          statementConversion.setTenant(tenant);
		          statementConversion.save();
		        }

		        // Check whether we already have one, in which case we're not creating one.
		        if (!Conversion.exists(DEFAULT_BOOKING_CONVERSION_NAME, tenant)) {
		          Conversion bookingConversion = new Conversion();
		          bookingConversion.setDateFormat(getDefaultDateFormat(locale));
		          // The longest default field string. It is stored unchanged, like the others.
		          bookingConversion.setFields("5,6,12,103,163,105,162,0,164,152,101,0,0,104,0,0,171,172,173,174,175,176,177,178,179,180,181,182,183,165,166,112,113,161,107");
		          bookingConversion.setFieldSeparator(DEFAULT_SEPARATOR);
		          bookingConversion.setIncludeHeader(false);
		          bookingConversion.setName(DEFAULT_BOOKING_CONVERSION_NAME);
		          bookingConversion.setNumberFormat(DEFAULT_NUMBER_FORMAT);
		          bookingConversion.setTextSeparator(DEFAULT_TEXT_SEPARATOR);
		          bookingConversion.setType(Conversion.Type.BookingType);
		          bookingConversion.setTenant(tenant);
		          bookingConversion.save();
		        }

		        // Check whether we already have one, in which case we're not creating one.
		        if (!Conversion.exists(DEFAULT_BALANCE_CONVERSION_NAME, tenant)) {
		          Conversion balanceConversion = new Conversion();
		          balanceConversion.setDateFormat(getDefaultDateFormat(locale));
		          // Saved with StatementType, the same type as the statement default, and told
		          // apart from it only by name and fields.
		          balanceConversion.setFields("3,2,5,6,33,34,12,10,11,16,17,8,7,9");
		          balanceConversion.setFieldSeparator(DEFAULT_SEPARATOR);
		          balanceConversion.setIncludeHeader(false);
		          balanceConversion.setName(DEFAULT_BALANCE_CONVERSION_NAME);
		          balanceConversion.setNumberFormat(DEFAULT_NUMBER_FORMAT);
		          balanceConversion.setTextSeparator(DEFAULT_TEXT_SEPARATOR);
		          // Uses StatementType, not a separate balance type.
		          balanceConversion.setType(Conversion.Type.StatementType);
		          balanceConversion.setTenant(tenant);
		          balanceConversion.save();
		        }
		  }
	  }
  }

  /**
   * Serializes the conversion through getProperties, so any null attribute is left out of the XML.
   * The conversion name is used as the XML comment. The no-charset storeToXML overload writes
   * UTF-8.
   */
  public static byte[] exportConversion(Conversion conversion) throws IOException {
    Properties properties = getProperties(conversion);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    properties.storeToXML(baos, conversion.getName());
    return baos.toByteArray();
  }

  /**
   * Reads a Properties XML file and builds a new Conversion bound to the given tenant. The result
   * is not saved here; the caller must save it. An unknown Type value makes getFromProperties
   * throw IllegalArgumentException.
   */
  public static Conversion importConversion(File conversionFile, Tenant tenant) throws IOException {
    Properties properties = new Properties();
    // try-with-resources closes the file stream even when loadFromXML throws.
    try (FileInputStream inputStream = new FileInputStream(conversionFile)) {
      properties.loadFromXML(inputStream);
    }
    Conversion conversion = getFromProperties(properties, tenant);
    Set<String> usedNames = new HashSet<>();
    // Collects the names the tenant already uses, so an imported conversion cannot clash with an
    // existing one.
    List<Conversion> conversions = Conversion.findAll(tenant);
    for (Conversion conversionIt : conversions) {
      usedNames.add(conversionIt.getName());
    }
    int counter = 0;
    String initialName = conversion.getName();
    // Append a numeric suffix until the name is not used by the tenant yet
    while (usedNames.contains(conversion.getName())) {
      counter++;
      // The suffix is always added to the original name, not to the previous attempt. For example,
      // if "Umsatz.txt" and "Umsatz.txt_1" are taken, the loop tries "Umsatz.txt_1" and then
      // settles on "Umsatz.txt_2".
      conversion.setName(initialName + "_" + counter);
    }
    return conversion;
  }

  /**
   * Every nullable attribute is checked before put, because Properties is a Hashtable and throws
   * NullPointerException on a null value. The include-header flag is a primitive, so it is always
   * written, as "true" or "false".
   */
  private static Properties getProperties(Conversion conversion) {
    Properties props = new Properties();
    if (conversion.getName() != null) {
      props.put(PROP_NAME, conversion.getName());
    }
    if (conversion.getType() != null) {
      // Stores the enum constant name so that Type.valueOf can rebuild it on import.
      props.put(PROP_TYPE, conversion.getType().name());
    }
    props.put(PROP_INCLUDE_HEADER, String.valueOf(conversion.isIncludeHeader()));
    if (conversion.getFieldSeparator() != null) {
      props.put(PROP_FIELD_SEPARATOR, conversion.getFieldSeparator());
    }
    if (conversion.getTextSeparator() != null) {
      props.put(PROP_TEXT_SEPARATOR, conversion.getTextSeparator());
    }
    if (conversion.getDateFormat() != null) {
      props.put(PROP_DATE_FORMAT, conversion.getDateFormat());
    }
    if (conversion.getNumberFormat() != null) {
      props.put(PROP_NUMBER_FORMAT, conversion.getNumberFormat());
    }
    if (conversion.getFields() != null) {
      props.put(PROP_FIELDS, conversion.getFields());
    }
    return props;
  }

  /**
   * Inverse of getProperties. A missing key makes getProperty return null, so the matching
   * attribute is set to null; the exception is the header flag, which becomes false because
   * Boolean.parseBoolean(null) is false. The type is set only when the key is present.
   */
  private static Conversion getFromProperties(Properties properties, Tenant tenant) {
    Conversion conversion = new Conversion();
    conversion.setName(properties.getProperty(PROP_NAME));
    String typeString = properties.getProperty(PROP_TYPE);
    if (typeString != null) {
      // valueOf requires the exact constant name and throws IllegalArgumentException for any other
      // text.
      conversion.setType(Conversion.Type.valueOf(typeString));
    }
    conversion.setIncludeHeader(Boolean.parseBoolean(properties.getProperty(PROP_INCLUDE_HEADER)));
    conversion.setFieldSeparator(properties.getProperty(PROP_FIELD_SEPARATOR));
    conversion.setTextSeparator(properties.getProperty(PROP_TEXT_SEPARATOR));
    conversion.setDateFormat(properties.getProperty(PROP_DATE_FORMAT));
    conversion.setNumberFormat(properties.getProperty(PROP_NUMBER_FORMAT));
    conversion.setFields(properties.getProperty(PROP_FIELDS));
    // The tenant comes from the caller and is never read from the file, so a file exported from
    // one tenant can be imported into another.
    conversion.setTenant(tenant);
    return conversion;
  }
}
