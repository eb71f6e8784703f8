/*
 * Command-line entry point that turns delimited input files into SEPA XML output. main removes the
 * -console and -version switches, builds a converter and runs doIt with the remaining positional
 * arguments. Any Throwable is reported through showException, and dispose is called in every case.
 * doIt resolves the two paths, picks the SEPA version and an optional service level or debit type
 * from the third argument, and assembles the Format2 list from format.txt or built-in patterns
 * plus three fixed defaults. It then stamps shared configuration onto each format and hands
 * everything to the superclass's four-argument doIt. The nested exception types carry file-level
 * and cell-level errors, with localized text read from the shared resource bundle.
 */
package de.garvovio.format.sepa.csv;

import de.garvovio.format.sepa.ConverterConfiguration;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.GeneralSEPAWriter.DebitType;
import de.garvovio.format.sepa.GeneralSEPAWriter.ServiceLevel;
import de.garvovio.format.sepa.GeneralSEPAWriter.Version;
import de.garvovio.format.sepa.csv.Format2.Fields;
import de.garvovio.license.License;
import de.garvovio.license.NoLicenseException;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

public class SEPAConverter extends Converter2 {

	/**
	 * Loaded once when the class initializes; ResourceBundle.getBundle throws
	 * MissingResourceException if the bundle cannot be found, which then fails class
	 * initialization. The field-length constructor and getLicenseInfo both read their texts from
	 * it.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("de.garvovio.format.sepa.CSVConverter");

	/**
	 * Contains %n placeholders, so it only prints line breaks correctly after passing through
	 * String.format, as showHelpAndExit does.
	 */
	private static final String helpText = "USAGE: java -jar <path-to-jar-file> "
			+ "[<input-csv-file-or-dir> <output-sepa-file-or-dir> [-console] [-version] [SEPA|URGP|CORE|COR1|B2B]]"
			+ "%nThe last parameter defines the format of the output-sepa-file:%n"
			+ "  " + ServiceLevel.SEPA + " for Standard SEPA credit payments%n"
			+ "  " + ServiceLevel.URGP + " for Urgent SEPA credit payments%n"
			+ "  " + DebitType.CORE + " for Core SEPA direct debits%n"
			+ "  " + DebitType.COR1 + " for Core SEPA direct debits with minimum presentation period%n"
			+ "  " + DebitType.B2B + " for SEPA B2B (Business to Business) direct debits%n"
			+ "  If no format parameter is given, the output format is " + ServiceLevel.SEPA
			+ " (standard SEPA credit payment)";

	/**
	 * Exit codes passed to System.exit: -1 for an unrecognized format argument, -2 when the first
	 * path does not exist.
	 */
	private static final int EXIT_INVALID_PARAMETER = -1;
	private static final int EXIT_INVALID_INPUT_FILE = -2;
	/**
	 * License property key whose value is shown as the third placeholder of the license info text.
	 */
	private static final String VERSION = "VERSION";

	SEPAConverter(boolean console) {
		super(console);
	}

	/**
	 * Input error that may point to a cell; line and column stay -1 when no position is known, as
	 * with the single-argument constructor.
	 */
	public static class InvalidCSVFileException extends IOException {

		private static final long serialVersionUID = 1L;

		public enum CHECKED_FIELDS {
			END_TO_END_ID,
			INSTR_ID,
		}

		private int line = -1;
		private int column = -1;

		public InvalidCSVFileException(String message) {
			super(message);
		}

		public InvalidCSVFileException(String message, int line, int column) {
			super(message);
			this.line = line;
			this.column = column;
		}

		/**
		 * Builds a field-too-long text from the bundle, using the enum constant's name as the key
		 * for the localized field name; super() gets no message here, so the overridden getters
		 * must return localizedMessage instead.
		 */
		protected InvalidCSVFileException(CHECKED_FIELDS field, String value, int allowedLength) {
			String localizedFieldName = bundle.getString(field.name());
			localizedMessage = MessageFormat.format(bundle.getString("FIELD_TOO_LONG_MESSAGE"), localizedFieldName, value, allowedLength);
		}

		@Override
		public String getLocalizedMessage() {
			if (localizedMessage != null) {
				return localizedMessage;
			}
			return super.getLocalizedMessage();
		}

		@Override
		public String getMessage() {
			if (localizedMessage != null) {
				return localizedMessage;
			}
			return super.getMessage();
		}

		/**
		 * Has no initializer, so the value assigned in the field-length constructor is kept; it
		 * stays null for the other two constructors, which makes both getters fall back to the
		 * message passed to super.
		 */
		private String localizedMessage;

		public int getLine() {
			return line;
		}

		public int getColumn() {
			return column;
		}
	}

	public static class InvalidFileException extends IOException {

		private static final long serialVersionUID = 1L;

		protected InvalidFileException(String message) {
			super(message);
		}
	}

	public static void main(String[] args) {

		ConverterConfiguration.checkLicense();

		boolean console = false;

		List<String> listArgs = new ArrayList<String>();
		if (args != null) {
			for (String a : args) {
				if ("-console".equalsIgnoreCase(a)) {
					console = true;
				}
				else if ("-version".equalsIgnoreCase(a)) {
					// Printing the license info does not stop the program; the conversion still
					// runs afterwards with the other arguments.
					printVersion();
				}
				else {
					listArgs.add(a);
				}
			}
		}

		// Only positional arguments remain, so switches may appear anywhere: "a.csv -console b.xml
		// CORE" gives doIt a.csv, b.xml and CORE.
		String[] cleanArgs = listArgs.toArray(new String[listArgs.size()]);

		SEPAConverter converter = new SEPAConverter(console);
		try {
			converter.doIt(cleanArgs);
		}
		catch (Throwable ex) {
			// Because Throwable is caught, errors as well as exceptions end here; the finally
			// block runs dispose on success and failure alike.
			converter.showException("Error occurred", ex);
			return;
		}
		finally {
			converter.dispose();
		}
	}

	public static String getLicenseInfo() {
		String result;
		try {
			License license = License.getLicense();
			String expiration = license.getProperty("expires");
			// A license without an expires property is shown with the unlimited text; having no
			// license returns the invalid-license text instead of throwing.
			if (expiration == null) {
				expiration = bundle.getString("SEPAConverter.license.unlimited");
			}
			result = MessageFormat.format(bundle.getString("SEPAConverter.license"),
			        license.getProperty("recipient"), expiration, license.getProperty(VERSION));
		}
		catch (NoLicenseException e) {
			result = bundle.getString("SEPAConverter.invalidLicense");
		}
		return result;
	}

	protected static void printVersion() {
		System.out.println(getLicenseInfo());
	}

	public void doIt(String[] args) throws Exception {
		// meaningful default arguments
		if ((args == null) || args.length < 1) {
			// With no arguments at all, both paths become the current directory.
			args = new String[] { ".", "." };
		}

		File sepaFile = null;
		File csvFile = null;
		if (args != null && args.length >=1) {
			sepaFile = new File(args[0]);
			if (args != null && args.length >= 2) {
				csvFile = new File(args[1]);
			}
		}

		if (sepaFile == null) {
			sepaFile = new File(".");
		}
		// With a single argument, the second path falls back to the first one if it is a
		// directory, otherwise to its parent, which File.getParentFile returns as null for a bare
		// file name.
		if (csvFile == null) {
			if (sepaFile.isDirectory()) {
				csvFile = sepaFile;
			}
			else {
				csvFile = sepaFile.getParentFile();
			}
		}
		// A missing first path ends the JVM with code -2 before any configuration is read.
		if (!sepaFile.exists()) {
			System.err.println("File or directory'" + args[0] + "' does not exist.");
			System.exit(EXIT_INVALID_INPUT_FILE);
		}

		GeneralSEPAWriter.setPrettyXML(ConverterConfiguration.isPrettyXML());

		// default SEPA version from the configuration
		GeneralSEPAWriter.Version sepaVersion = ConverterConfiguration.getSepaVersion();

		DebitType debitType = null;
		ServiceLevel serviceLevel = null;
		// The third argument is tried as a ServiceLevel first and only then as a DebitType;
		// Enum.valueOf is case-sensitive, so "core" is rejected, prints the help text and exits
		// with -1.
		if (args.length > 2 && args[2] != null) {
			try {
				serviceLevel = ServiceLevel.valueOf(args[2]);
				// URGP raises any version ordered before V27 to V27 but leaves later versions
				// unchanged.
				if (ServiceLevel.URGP.equals(serviceLevel) && sepaVersion.ordinal() < Version.V27.ordinal()) {
					sepaVersion = Version.V27;
				}
			}
			catch (IllegalArgumentException e) {
				try {
					debitType = DebitType.valueOf(args[2]);
					// COR1 pins the version to V27 whether the configured one is older or newer,
					// so a configured V30Ch becomes V27.
					if (DebitType.COR1.equals(debitType) && (sepaVersion.ordinal() < Version.V27.ordinal()
					        || sepaVersion.ordinal() > Version.V27.ordinal())) {
						// make sure the output version is 2.7 only.
						sepaVersion = Version.V27;
					}
				}
				catch (IllegalArgumentException ex) {
					System.err.println("Unsupported argument: " + args[2]);
					showHelpAndExit();
				}
			}
		}

		List<Format2> format2s = new ArrayList<Format2>();
		File dir;
		// format.txt is looked up next to the first path: inside it when it is a directory,
		// otherwise in its parent directory.
		if (sepaFile.isDirectory()) {
			dir = sepaFile;
		}
		else {
			dir = sepaFile.getParentFile();
		}
		File formatFile = new File(dir, "format.txt");
		if (formatFile.exists()) {
			try {
				format2s.addAll(Format2.parseFile(formatFile, this.getColumnHandler()));
			}
			catch (Exception e) {
				// A broken format.txt aborts the conversion after reporting it; there is no
				// fallback to the built-in formats.
				showException("Error reading format.txt", e);
				return;
			}
		}
		else {
			// create and configure the default formats
			if (serviceLevel == null) {
				// credit transfer
				serviceLevel = ServiceLevel.SEPA;
			}
			// The built-in patterns embed the chosen service level or debit type as a literal
			// after "=", and the defaults set here (SEPA, CORE) also make the loop below stamp
			// these values onto every format with the matching column.
			Format2 creditTransferFormat = new Format2(
					"0|3|6|9|10|4|7|8|11|2|1|5|12|13|="
							+ serviceLevel.name()
							+ "||||||14||||15",					null, null);
			format2s.add(creditTransferFormat);
			if (debitType == null) {
				debitType = DebitType.CORE;
			}
			Format2 directDebitFormat = new Format2(
					"0|4|7|13|14|5|11|12|15|3|1|6|16|17||8|9|10|2|="
							+ debitType.name()
							+ "|18|19|20||21",					null, null);
			format2s.add(directDebitFormat);
		}
		// These fixed defaults are appended in both cases, after the format.txt or built-in
		// formats.
		format2s.add(Format2.DEFAULT_CREDIT);
		format2s.add(Format2.DEFAULT_DEBIT);

		// international Formats
		Format2 internationalFormat = Format2.DEFAULT_PAIN_001_INTERNATIONAL;
		// The setter acts on the object held in the static field itself, not on a copy, so the
		// setting stays on that shared instance.
		internationalFormat.setCreateInternationalPayments(ConverterConfiguration.getInternational());
		format2s.add(internationalFormat);

		// defaults
		for (Format2 f : format2s) {
			// amend the DebitType taken from the format file
			if (debitType != null && f.getColumn(Fields.DEBIT_TYPE) != null) {
				// A third argument, or a built-in default, overrides the value in each format that
				// defines the matching column; with format.txt and no third argument both stay
				// null and the file's values are kept.
				f.setDebitType(debitType.name());
			}
			if (serviceLevel != null && f.getColumn(Fields.CREDIT_TYPE) != null) {
				f.setCreditType(serviceLevel.name());
			}
			// if ServiceLevel is absent in format.txt, set to NONE
			if (f.getColumn(Fields.CREDIT_TYPE) == null && Version.V30Ch.equals(sepaVersion)) {
				// "NONE" is the same marker that SepaCSVFormatParser.getPaymentData turns into a
				// null service level.
				f.setCreditType("NONE");
			}

			f.setInvertBatchBooking(ConverterConfiguration.isInvertBatchBooking());
			f.setSepaVersion(sepaVersion);
			// Instant payments are switched on when the format allows SCT Inst and the
			// configuration asks for it, and always for Iso00100108; this loop never switches them
			// off.
			if ((f.isSCTInstAllowed() && ConverterConfiguration.isCreateInstantPayment())
			        || Version.Iso00100108.equals(sepaVersion)) {
				f.setCreateInstantPayments(true);
			}
			f.setDefaultBatchBooking(ConverterConfiguration.getDefaultBatchBooking());

		}

		// write sct and dd files
		doIt(sepaFile, csvFile, format2s, sepaVersion);
	}

	private static void showHelpAndExit() {
		// Help goes to standard output, not standard error, before exiting with -1.
		System.out.println(String.format(helpText));
		System.exit(EXIT_INVALID_PARAMETER);
	}
}
