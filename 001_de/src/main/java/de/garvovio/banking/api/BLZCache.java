/*
 * Builds one shared static bank-code cache. initialize picks the newest dated bank-code file in a
 * register directory that is not later than today. If there is none it uses the file bundled as a
 * class-path resource, and if that is also absent it uses an empty cache. Every lookup method
 * reads CACHE, and error paths use LOGGER, and both are set only by initialize, so initialize must
 * run before any lookup. Along the way, external files dated no later than the best date found so
 * far are deleted.
 */
package de.garvovio.banking.api;

import de.garvovio.account.AccountCheckAlgorithm;
import de.garvovio.account.BankInfo;
import de.garvovio.account.BankInfoCache;
import de.garvovio.account.Result;
import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BLZCache {

	/**
	 * Name der eingebetteten BLZ Datei.
	 */
	private static final String currentFile = "/BLZ2_20260608.txt";
	public static Date dateOfUsedBLZFile;
	public static Date dateOfNewestBLZFile;
	public static BankInfoCache CACHE;
	private static BLLogger LOGGER;

	private BLZCache() {}

	public static void initialize(File registerDir, BLLogger logger)
	{
		LOGGER = logger;
		// Unterstützte Dateinamensformate der BLZ Dateien
		final String regex = "blz[0-9]{8}\\.txt";
		final String regex2 = "BLZ_[0-9]{8}\\.txt";
		final String regex3 = "BLZ2_[0-9]{8}\\.txt";
		final String regex4 = "blz_[0-9]{4}_[0-9]{2}_[0-9]{2}_txt\\.txt";

		InputStream is = null;
		File resFile = null;
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat("'/BLZ2_'yyyyMMdd'.txt'");
			Date now = new Date();
			try
			{
				// The pattern quotes the leading slash and prefix, so parsing the resource name
				// itself gives the bundled file's date. That date is the baseline that external
				// files must beat.
				dateOfUsedBLZFile = sdf.parse(currentFile);
				dateOfNewestBLZFile = dateOfUsedBLZFile;
			}
			catch (ParseException pe)
			{
				LOGGER.logError("Error parsing BLZ filenames", pe);
			}
			File[] list = registerDir.listFiles((d, name) -> name.matches(regex) ||
										  name.matches(regex2) ||
										  name.matches(regex3) ||
										  name.matches(regex4));
			if (list != null) {
				boolean deleteOutdated = list.length > 0;

				if (deleteOutdated) {

					SimpleDateFormat[] formats = new SimpleDateFormat[]{new SimpleDateFormat("'blz'yyyyMMdd'.txt'"),
							new SimpleDateFormat("'BLZ_'yyyyMMdd'.txt'"),
							new SimpleDateFormat("'BLZ2_'yyyyMMdd'.txt'"),
							new SimpleDateFormat("'blz_'yyyy_MM_dd'_txt.txt'")};
					for (File file : list) {
						String filename = file.getName();
						try {

							// Format anhand der Länge des Dateinamens wählen
							SimpleDateFormat f;
							// Picks the date format by name length, since each naming scheme wraps
							// the same eight digits: "blz" + 8 + ".txt" is 15 characters, "BLZ_" +
							// 8 + ".txt" is 16, "BLZ2_" + 8 + ".txt" is 17, and any other matching
							// name is the underscore-separated fourth form.
							if (filename.length() == 15) {
								f = formats[0];
							}
							else if (filename.length() == 16) {
								f = formats[1];
							}
							else if (filename.length() == 17) {
								f = formats[2];
							}
							else {
								f = formats[3];
							}

							Date tmpDate = f.parse(filename);

							// A file newer than the current best is used only if its date is not
							// in the future. Either way it may raise dateOfNewestBLZFile, so the
							// newest date can lie ahead of the used one. Older or equal files are
							// deleted, or marked for deletion on exit if deletion fails.
							if (tmpDate.after(dateOfUsedBLZFile)) {
								if (!tmpDate.after(now)) {
									dateOfUsedBLZFile = tmpDate;
									resFile = file;
								}

								if (dateOfNewestBLZFile.before(tmpDate)) {
									dateOfNewestBLZFile = tmpDate;
								}
							}
							else {
								boolean deleted = file.delete();
								if (!deleted) {
									file.deleteOnExit();
								}
							}
						} catch (ParseException pe) {
							pe.printStackTrace();
						}
					}
				}

				// benutze eine gefundene, externe BLZ Datei, wenn innerhalb eines Ordners der Blz-Format-Dateiname(n)-Muster gefunden wurde.
				if (resFile != null) {
					is = new FileInputStream(resFile);
				}
			}

			// Wenn keine aktuellere externe BLZ Datei gefunden wurde,
			// Versuch mit ursprünglich eingebetteter Blz
			if (is == null) {
				is = BLZCache.class.getResourceAsStream(currentFile);
			}

			if (is != null) {
				CACHE = new BankInfoCache(is);
			} else {
				CACHE = new BankInfoCache(new ArrayList<>());
			}
		}
		catch (Exception e)
		{
			// On any failure the cache is rebuilt from the bundled resource. The chosen external
			// file gets an "_old" suffix, so it no longer matches the name patterns and is skipped
			// next time.
			LOGGER.logError("Error reading BLZ file", e);

			useOriginalBLZFile();

			if (resFile != null) {
				resFile.renameTo(new File(resFile.getAbsolutePath()+"_old"));
			}
		}
	}

	/**
	 * Returns null when the bank code is unknown or its check-digit method has no algorithm.
	 * Exceptions thrown by the check become Result.UNKNOWN.
	 */
	public static Result checkAccountNumber(String blz, String accno)
	{
		BankInfo info = CACHE.findByBankCode(blz);
		if (info == null)
		{
			return null;
		}
		AccountCheckAlgorithm algo = AccountCheckAlgorithm.get(info.getCheckDigit());
		if (algo == null)
		{
			return null;
		}
		try
		{
			return algo.check(accno, blz);
		}
		catch (Exception e)
		{
			LOGGER.logError(e.getMessage(), e);
			return Result.UNKNOWN;
		}
	}

	public static String getIban(String blz, String accountnumber)
	{
		return CACHE.getIban(blz, accountnumber);
	}

	public static SEPABankConnection getSEPABankConnection(String blz, String accno)
	{
		SEPABankConnection con = CACHE.getSEPABankConnection(blz, accno);
		if (con == null)
		{
			LOGGER.logInfo("Could not determine IBAN and BIC from BLZ = '" +blz +"' and AccNumber = '" +accno +"'");
		}
		return con;
	}

	public static String getBankName(String blz)
	{
		if (blz != null) {
			BankInfo info = CACHE.findByBankCode(blz);
			if (info != null) {
				return info.getName();
			}
		}
		return null;
	}

	public static String getBankNameFromIBAN(String iban) {
		if (IbanUtil.isGermanIban(iban)) {
			// In a German IBAN, characters 4 to 12 hold the eight-digit bank code. For example,
			// "DE89370400440532013000" gives "37040044".
			return getBankName(iban.substring(4, 12));
		}
		return null;
	}

	/**
	 * Verwendet die zur Installation gehörige Bankleitzahlendatei.
	 *
	 * Wird benutzt, wenn die BLZ Datei nicht gelesen werden konnte.
	 *
	 */
	private static void useOriginalBLZFile() {
		// Falls back to an empty cache if the resource is missing or unreadable, so lookups return
		// null instead of failing on a null CACHE.
		InputStream is = BLZCache.class.getResourceAsStream(currentFile);

		if (is != null) {
			try {
				CACHE = new BankInfoCache(is);
			} catch (IOException e) {
				e.printStackTrace();
				CACHE = new BankInfoCache(new ArrayList<>());
			}
		} else {
			CACHE = new BankInfoCache(new ArrayList<>());
		}
	}

}
