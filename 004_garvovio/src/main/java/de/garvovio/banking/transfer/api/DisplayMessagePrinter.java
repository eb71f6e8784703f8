/*
 * Base class for PDF reports that show a protocol instruction text for a payment file. print
 * writes the title, the user's logo and the instruction into a temporary A4 PDF. If the user's and
 * tenant's preferences ask for details and the file is small enough, it then calls the subclass's
 * printPayments. The document and stream are closed before preferences are applied to the finished
 * PDF, and the file is returned.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.PrintUtil;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.transfer.gui.PreferenceConstants;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public abstract class DisplayMessagePrinter
{

	private final User user;
	private final Locale locale;
	private final Tenant tenant;

	public DisplayMessagePrinter(User user, Locale locale, Tenant tenant)
	{
		this.user = user;
		this.locale = locale;
		this.tenant = tenant;
	}

	public final File print(File file, String instruction) throws IOException, PDFException
	{
		// A new temporary file is created for every call, and the caller receives it.
		File reportFile = Util.createTempFile("OpenReport", ".pdf", true);
		FileOutputStream fos = null;
		BLDocument reportDocument = null;

		try
		{
			fos = new FileOutputStream(reportFile);
			reportDocument = Util.createBLDocument(fos, BLDocument.PageLayout.A4, TransferApiMessages.getString(locale, "displaymessageprinter.title"),
			        Util.printLogo(user), locale);
			
			reportDocument.addTextln(instruction, BLFont.COURIER_SMALL);
			
			DatabasePreferenceStore store = new DatabasePreferenceStore(Preference.ApplicationId.TRANSFER, user, tenant);
			boolean printDetails = store.getBoolean(PreferenceConstants.SEND_REPORT_WITH_DETAILS);
			if(printDetails)
			{
				// The size check uses the payment file's byte length, so the file must exist for a
				// useful answer.
				if(!PrintUtil.isFileTooLargeForDetails(file.length(), reportDocument, user, locale))
				{
					printPayments(reportDocument, file, store.getBoolean(PreferenceConstants.SEND_REPORT_DETAILS_WITH_PAGE_BREAK));
				}
			}
			
		}
		finally
		{
			// reportDocument stays null if createBLDocument throws, and the stream is still
			// closed. The document is closed before its underlying stream.
			if(reportDocument != null)
			{
				reportDocument.close();
			}
			SystemUtils.close(fos);
		}

		// This runs only after a successful write and close, so it works on a complete PDF.
		Util.applyPreferencesToPdf(reportFile, user, null, locale);
		return reportFile;
	}

	/**
	 * Called at most once per print, only when details are enabled and the file passes the size
	 * check, with the page-break preference passed in.
	 */
	protected abstract void printPayments(BLDocument reportDocument, File paymentFile, boolean pageBreak)throws IOException, PDFException;

}
