package de.garvovio.banking.payments.api;

import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.banking.database.vo.User;
import de.garvovio.format.csv.BaseFormat;
import de.garvovio.format.csv.CSVConverterUtil;
import de.garvovio.format.csv.XLSUtil;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Conversion handler for payment orders.
 * @param <F> Converter format
 */
public abstract class PaymentConversionHandler<F extends BaseFormat> {
	
	/** Logger */
	protected final BLLogger logger;
	/** The file to be checked */
	protected final File file;
	/** The sheet index */
	private int sheetIndex = -1;
	/** {@code true}, if the specified file is an Excel file; {@code false} otherwise */
	private boolean isExcelFile;
	
	/**
	 * Created a new {@code PaymentConversionHandler}.
	 * @param pLogger Logger
	 * @param pFile File to be checked
	 */
	protected PaymentConversionHandler(final BLLogger pLogger, final File pFile) {
		logger = pLogger;
		file = pFile;
	}
	
	/**
	 * Checks, if the specified file can be converted by this handler.
	 * @return {@code true}, if the specified file can be converted; {@code false} otherwise
	 */
	public final boolean canHandle() {
		try {
			isExcelFile = XLSUtil.isXLS(file);
			return isExcelFile || CSVConverterUtil.isCSVFile(file);
		}
		catch(final IOException e) {
			// An I/O failure is logged and reported as "cannot handle".
			logger.logError("Failed to check, if payment import file can be converted!", e);
			return false;
		}
	}
	
	/**
	 * Gets the converter format for the specified user.
	 * @param user The user
	 * @return The converter format; {@code null}, if not found
	 */
	public final ConverterFormat getConverterFormat(final User user) {
		// This reset prevents an index from an earlier call surviving when no format matches.
		sheetIndex = -1;
		final List<ConverterFormat> formats = getFormats(user);
		// Formats are tried in list order and the first match wins. A format whose check throws
		// anything is logged and skipped.
		for(final ConverterFormat pFormat : formats) {
			try {
				@SuppressWarnings("unchecked")
				final F format = (F)getFormat(pFormat);
				if(isExcelFile) {
					// The sheet index is overwritten on each attempt. When nothing matches, it
					// keeps the last check's result, which is -1 for "not found".
					sheetIndex = checkXls(format, pFormat.hasHeader());
					if(sheetIndex >= 0)
						return pFormat;
				}
				else {
					if(checkCSVFile(format, pFormat.hasHeader()))
						return pFormat;
				}
			}
			catch(final Throwable t) {
				logger.logWarning("Failed to check the converter format with ID " + pFormat.getId(), t);
			}
		}
		
		return null;
	}
	
	/**
	 * Gets the sheet index.
	 * @return The sheet index
	 */
	public final int getSheetIndex() {
		return sheetIndex;
	}
	
	/**
	 * Checks, if the specified file is an Excel file.
	 * @return {@code true}, if the specified file is an Excel file; {@code false} otherwise
	 */
	public final boolean isExcelFile() {
		return isExcelFile;
	}
	
	/**
	 * Gets the default format.
	 * @return The default format
	 */
	public abstract F getDefaultFormat();
	
	/**
	 * Gets the converter format implementation for the specified converter format.
	 * @param pFormat The converter format
	 * @return The converter format implementation for the specified converter format; {@code null}, if not found
	 */
	protected abstract F getFormat(final ConverterFormat pFormat);
	
	/**
	 * Checks, if the specified format fits to the specified header.
	 * @param pFormat The format
	 * @param pHasHeader {@code true}, if the file has headers
	 * @return Sheet index; -1 -> not found
	 */
	protected abstract int checkXls(final F pFormat, final boolean pHasHeader);
	
	/**
	 * Checks, if the specified format fits to the specified header.
	 * @param pFormat The format
	 * @param pHasHeader {@code true}, if the file has headers
	 * @return {@code true}, if the specified format fits to the specified header; {@code false} otherwise
	 */
	protected abstract boolean checkCSVFile(final F pFormat, final boolean pHasHeader);
	
	/**
	 * Gets the formats for the specified user.
	 * @param user The user
	 * @return The format for the specified user
	 */
	protected abstract List<ConverterFormat> getFormats(final User user);
	
}
