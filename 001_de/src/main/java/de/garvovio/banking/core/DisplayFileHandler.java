package de.garvovio.banking.core;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.DialogTray;

/**
 * Handles one display file format. Call createTray only when canShowTray is true, and offer
 * printing from the tray only when canPrintDetails is true. getCorrectableErrors may return null
 * or an empty list for valid or unknown files, so callers must handle both.
 */
public interface DisplayFileHandler {
	/**
	 * @param is the content of the file
	 * @return the singning info if the signed file was singed using this implementation of DisplayFileHandler
	 */
	SigningInfo getSigningInfo(InputStream is) throws DisplayFileException, KnownFormatException;
	/**
	 * @return the format of the display file
	 */
	String getFormat();
	/** @return true, if this DispalyFileHanlder can generate a {@link DialogTray} using {@link #createTray(InputStream)} */
	boolean canShowTray();
	/** @return the tray with additional information, content and actions */
	DialogTray createTray(InputStream is);
	/** @return true if "printing" from the {@link DialogTray} would make sense */
	boolean canPrintDetails();
	/** @return the corrected files of the passed file */
	IFileStore[] getCorrectedFiles(IFileStore file);
	/** @return a list of all error or warning texts (if not valid), null or empty list if valid or unkown */
	List<String> getCorrectableErrors();
	/**
	 * Adds the data which needs to be printed to the document
	 * @param bank the  bank instance
	 * @param file the {@link IFileStore}
	 * @param vbs the "value" of the passed VBS element or any other unique ID, if it can be null then use the unique file path instead
	 * @param potable the document part to insert the data
	 * @param cellBackground true means that each cell has an alternating background color, otherwise alternating row background color
	 * @param l the language to print
	 */
	void addToDocument(Bank bank, IFileStore file, String vbs, BLDocument potable, boolean cellBackground, Locale l) throws PDFException, CoreException, IOException;
	/**
	 * Configures this handler for the passed bank.
	 * @param bank the current bank
	 */
	void configureForBank(Bank bank);
	/**
	 * @param locale the language to print
	 * @return the title of the order, for example "Order letter" (in the current locale)
	 */
	String getOrderName(Locale locale);
}
