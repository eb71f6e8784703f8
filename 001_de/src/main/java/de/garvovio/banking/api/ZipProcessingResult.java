/*
 * Holds the outcome of processing zip entries: the total count, the processed count and, for each
 * failed entry name, its exception. evaluateResult logs this outcome and turns any failure into a
 * single IOException. The dialog methods build localized text from the same counts.
 */
package de.garvovio.banking.api;

import de.garvovio.util.BLLogger;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;

/**
 * Saves the ZipEntries, which could not be processed due an error to support
 * evaluation of already processed zip entries.
 */
public class ZipProcessingResult {

	private String processingName;
	private final int countEntries;
	private final int countProcessedEntries;
	/**
	 * Must not be null; an empty map means that no entry failed.
	 */
	private Map<String, Exception> entryErrorMap;

	public ZipProcessingResult(String processingName, int countEntries, int countProcessedEntries, Map<String, Exception> entryErrorMap) {
		this.processingName = processingName;
		this.countEntries = countEntries;
		this.countProcessedEntries = countProcessedEntries;
		this.entryErrorMap = entryErrorMap;
	}

	/**
	 * Checks if any of the ZipEntries have been processed
	 */
	public boolean hasProcessedEntries() {
		return countProcessedEntries > 0;
	}

	/**
	 * Checks if processing of at least one ZipEntry failed.
	 */
	public boolean hasErrors() {
		return entryErrorMap.size() > 0;
	}

	/**
	 * @throws Exception if at least one Zip Entry could not be processed
	 */
	public void evaluateResult(BLLogger logger, Locale locale) throws Exception {
		if(PreferenceUtil.logPerformance()) {
			logger.logInfo(processingName + ": Count entries = " + countEntries);
			logger.logInfo(processingName + ": Count processed entries = " + countProcessedEntries);
		}

		// The first name in the map's iteration order supplies the message reported in the
		// exception, while every failure is still logged.
		Exception firstException = null;
		String firstEntryName = null;
		int countErrors = entryErrorMap.size();

		for(String entryName : entryErrorMap.keySet()) {
			Exception exception = entryErrorMap.get(entryName);
			if(firstEntryName == null) {
				firstException = exception;
				firstEntryName = entryName;
			}
			logger.logError(processingName + ": Could not process entry '" + entryName + "'" + exception.getMessage());
		}

		// One failure names its entry; several report the error count instead, for example 3
		// errors out of 10 entries. With no failures, the method returns normally.
		if(countErrors == 1) {
			throw new IOException(MessageFormat.format(BankingApiMessages.getString(locale, "ZipProcessingResult.log.error"), firstEntryName, countEntries, firstException.getMessage()), null);
		} else if (countErrors > 1) {
			throw new IOException(MessageFormat.format(BankingApiMessages.getString(locale, "ZipProcessingResult.log.errors"), countErrors, countEntries, firstException.getMessage()), null);
		}
	}

	public String getDialogTitle(Locale locale) {
		return BankingApiMessages.getString(locale, "ZipProcessingResult.dialog.title");
	}

	public String getDialogMessage(Locale locale) {
		// The count text is used only for more than one entry; a single entry or none falls back
		// to message2.
		if(countEntries > 1) {
			return MessageFormat.format(BankingApiMessages.getString(locale, "ZipProcessingResult.dialog.message"), entryErrorMap.size(), countEntries);
		} else {
			return BankingApiMessages.getString(locale, "ZipProcessingResult.dialog.message2");
		}
	}

}
