package de.garvovio.banking.transfer.core;

import de.garvovio.banking.core.Bank;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;

/**
 * Contract for "filedetails" extensions found by FileDetailsFinder. An implementation writes
 * details of a fetched file into a PDF document and adds a page only when addPage is true.
 */
public interface FileDetails {

	/**
	 * Adds the details of the fetched file contents to the document.
	 * 
	 * @param bank Bank the file was fetched from. 
	 * @param fetchedFile File from bank.
	 * @param orderType Order type of the fetched file. Must not be null or blank.
	 * @param document PDF document an info page should be added to. Must not be null.
	 * @param addPage flag to decide, if an additional page should be added to the document
	 * @param locale used to format the document
	 * @throws CoreException if some error has happened.
	 */
	public void addToDocument(Bank bank, IFileStore fetchedFile, String orderType, BLDocument document, boolean addPage, Locale locale) throws CoreException, IOException, PDFException;
	
}
