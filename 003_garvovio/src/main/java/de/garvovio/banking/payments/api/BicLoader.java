package de.garvovio.banking.payments.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.SclDirectory;
import de.garvovio.ebics.EbicsHttpEngineImpl;

import io.ebean.Expr;
import io.ebean.Transaction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

/**
 * This class is responsible for loading and accessing BIC entries from the SCL directory
 */
public final class BicLoader {

	/**
	 * Constant for transactions type
	 */
	public static enum Service {
		/**
		 * Serve constant for SCT
		 */
		Sct,
		/**
		 * Serve constant for SDD
		 */
		Sdd,
		/**
		 * Serve constant for SDD Cor1
		 */
		Cor1,
		/**
		 * Serve constant for SDD B2B
		 */
		B2b
	}

	/**
	 * @param service the service to obtain the display name for
	 * @return the display name for this service in the BIC directory file.
	 */
	public static String getDisplayNameForService(final Service service) {
		// These are the column names used in the directory file, so Sdd maps to "CORE" rather than
		// "SDD".
		switch (service) {
		case Sct: return "SCT";
		case Sdd: return "CORE";
		case Cor1: return "COR1";
		case B2b: return "B2B";
	    default:
		    break;
		}
		// Reached only if a constant is added without its own case.
		return "";
	}

	private static final String BUNDESBANK_SCL_URL = "https://www.vendor.example/license/scl";

	private static BicLoader instance;

	/**
	 * Method to obtain the instance for the BicLoader class
	 *
	 * @return an instance of BicLoader class
	 */
	public static BicLoader getInstance() {
		// The first call also loads the directory. A load failure is only printed, and the
		// instance is still returned so lookups use whatever the database already holds.
		if (instance == null) {
			instance = new BicLoader();
			try {
				instance.checkForBics();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Constructor is private to enforce singleton
	 */
	private BicLoader() {
	}

	/**
	 * Trigger loading of information from the Bundesbank directory
	 * @throws IOException
	 */
	public void checkForBics() throws IOException {
		// One row is enough to tell whether the table is empty, and its valid date stands for the
		// age of the whole directory.
		final SclDirectory anyoreBic = DB.find(SclDirectory.class).setMaxRows(1).findOne();
		if (anyoreBic == null) {
			// initialize with backup copy
			InputStream is = null;
			try {
				is = getClass().getResourceAsStream("/verzeichnis_scl_erreichbare_ki.csv");

				// If the bundled copy is missing, the online load below runs instead. After a
				// successful bundled load the method returns without going online.
				if (is != null) {
					loadDataFromStream(is);
					return;
				}
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (final IOException e) {
					}
				}
			}
		}

		// The cutoff lies seven days before now. Data whose valid date is older than that is
		// reloaded.
		final Calendar checkCal = Calendar.getInstance();
		checkCal.add(Calendar.DATE, -7);

		/*
		 * Check if we need to load an update:
		 * 1. Directory is empty and we have not been able to load from backup
		 * 2. It is more than 7 days ago that we have loaded from online source
		 */
		if (anyoreBic == null || checkCal.getTime().compareTo(anyoreBic.getValidDate()) > 0) {
			InputStream is = null;

			try {
				// Connection and read failures propagate as IOException to the caller.
				final URLConnection conn = new URL(BUNDESBANK_SCL_URL).openConnection();
				if (conn instanceof HttpsURLConnection) {
					EbicsHttpEngineImpl.applySslSettings((HttpsURLConnection) conn);
				}
				is = conn.getInputStream();

				loadDataFromStream(is);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (final IOException e) {
					}
				}
			}
		}
	}

	/**
	 * Lookup bank in the Bundesbank EBICS participant file with given name or BIC matching the
	 * search string
	 *
	 * @param searchString the string to match the name against. {@code null} to search for all entries.
	 * @param transactionType the transaction type that needs to be supported by the banks. {@code null} returns all entries
	 */
	public List<SclDirectory> findSclDirectoriesContaining(final String searchString, final Service transactionType) {
		/*
		 * Create search bean
		 */
		String searchBean;
		// A null search matches every row. The search text is inserted as is, so a % or _ in it
		// also acts as a wildcard.
		if (searchString == null) {
			searchBean = "%";
		} else {
			searchBean = "%" + searchString + "%";
		}

		/* lookup bank */
		final List<SclDirectory> lookupResult;
		if (transactionType != null) {
			// The queried property is the enum constant's name, so renaming a constant changes
			// which column is filtered.
			lookupResult = DB.find(SclDirectory.class)
					.where().and(Expr.eq(transactionType.name(), Boolean.TRUE), Expr.or(
							Expr.ilike("name", searchBean),
							Expr.ilike("bic", searchBean))).orderBy("bic asc").findList();
		} else {
			lookupResult = DB.find(SclDirectory.class)
					.where().or(
							Expr.ilike("name", searchBean),
							Expr.ilike("bic", searchBean)).orderBy("bic asc").findList();
		}

		return lookupResult;
	}

	/**
	 * @param bic the BIC to be validated
	 * @param service the transaction type
	 * @return {@code true} if bank supports given transaction type
	 */
	public boolean isBicSupported(final String bic, final Service service) {
		// An unknown BIC or a null service counts as supported. Only a directory entry can
		// restrict a BIC.
		final SclDirectory entry = SclDirectory.getForBIC(bic);
		if (entry != null && service != null) {
			switch (service) {
			case Sct: return entry.isSct();
			case Sdd: return entry.isSdd();
			case Cor1: return entry.isCor1();
			case B2b: return entry.isB2b();
		    default:
			    break;
			}
		} else {
			return true;
		}

		return false;
	}

	/**
	 * Deliver the name of a bank
	 *
	 * @param bic the BIC to be validated
	 * @return the name of the bank (or null if it was not found in the current directory).
	 */
	public String getBankName(final String bic) {
		if (bic == null) {
			return null;
		}

		final SclDirectory entry = SclDirectory.getForBIC(bic);
		if (entry != null) {
			return entry.getName();
		}

		return null;
	}

	/**
	 * Load data from bundesbank file stream
	 *
	 * @param is the stream from which to load the data
	 */
	private void loadDataFromStream(final InputStream is) {

		/*
		 * First token: Release date
		 */
		final Scanner scanner = new Scanner(is, "ISO-8859-15");

		try {
			String line = scanner.nextLine();
			if (line == null) {
				return;
			}

			java.sql.Date releaseDate;
			// The first line must end in dd.mm.yyyy. The month is reduced by one because Calendar
			// months start at 0, and the time is set to midnight.
			final Matcher m = Pattern.compile(".*([0-9]{2})\\.([0-9]{2})\\.([0-9]{4})").matcher(line);
			if (m.matches()) {
				final Calendar cal = Calendar.getInstance();
				cal.set(Calendar.YEAR, Integer.parseInt(m.group(3)));
				cal.set(Calendar.MONTH, Integer.parseInt(m.group(2)) - 1);
				cal.set(Calendar.DATE, Integer.parseInt(m.group(1)));
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				releaseDate = new java.sql.Date(cal.getTime().getTime());
			} else {
				// Without a date on the first line, the current time is used, not midnight.
				releaseDate = new java.sql.Date(System.currentTimeMillis());
			}

			// The second line is a header and is skipped.
			line = scanner.nextLine();

			boolean updated = false;

			/*
			 * BIC entries
			 */
			try (Transaction t = DB.beginTransaction()) {
				while (scanner.hasNext()) {
					line = scanner.nextLine();
					final StringTokenizer tokenizer = new StringTokenizer(line, ";");

					// Lines with fewer than seven fields are skipped, and fields after the seventh
					// are ignored. A flag is true only for the exact text "1".
					if (tokenizer.countTokens() >= 7) {
						final String bic = tokenizer.nextToken().trim();
						final String name = tokenizer.nextToken().trim();
						final boolean b2b = "1".equals(tokenizer.nextToken());
						final boolean cor1 = "1".equals(tokenizer.nextToken());
						final boolean core = "1".equals(tokenizer.nextToken());
						final boolean b2b2 = "1".equals(tokenizer.nextToken());
						final boolean ei = "1".equals(tokenizer.nextToken());

						SclDirectory.updateEntry(bic, name, b2b, cor1, core, b2b2, ei, releaseDate);
						updated = true;
					}
				}

				// Older entries are removed only if at least one row was read, so an empty or
				// malformed file leaves the directory as it was.
				if (updated) {
					SclDirectory.deleteOld(releaseDate);
				}

				// Updates and deletion commit together. An exception before this point ends the
				// transaction without commit, which rolls it back.
				t.commit();
			}
		} finally {
			scanner.close();
		}
	}
}
