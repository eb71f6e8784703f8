/*
 * Lets HacPtkPrinterApi serve as a FileDetails by building it with the plugin's logger and Util's
 * local encrypt instance. addToDocument turns the IFileStore into a local File and passes it on,
 * with the bank's settings in place of the Bank, to the superclass.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.transfer.api.HacPtkPrinterApi;
import de.garvovio.banking.transfer.core.FileDetails;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;

public class HacPtkFileDetails extends HacPtkPrinterApi implements FileDetails
{
    public HacPtkFileDetails()
    {
        super(Activator.getBLLogger(), Util.getLocalEncryptInstance());
    }
    
    public void addToDocument(Bank bank, IFileStore currentFile, String fileTypeName, BLDocument doc, boolean displayErrorMessage, Locale locale) throws CoreException, IOException, PDFException
    {
        // EFS.NONE asks for the store's own local file without making a cached copy.
        File localFile = currentFile.toLocalFile(EFS.NONE, null);
        super.addToDocument(bank.getBankSettings(), localFile, fileTypeName, doc, displayErrorMessage, locale);
    }
}
