/*
 * Writes a protocol report into a temporary PDF file. PTK entries become small Courier text as
 * they arrive, while HAC entries are collected in a table that is appended only when the printer
 * is closed. createDocument must be called first, because until then addPtk and addHac silently do
 * nothing. close appends the table, then closes the document, and finally closes the file stream.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.format.iso20022.pain00200103.Hac2Pdf;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.PDFException;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public final class ProtocolPrinter implements Closeable
{
	private final String protocolName;
	private final String title;
	
	private BLDocument document;
	private OutputStream pdfOutputStream;
	private BLFont ptkFont = BLFont.COURIER_SMALL;
	private Hac2Pdf hacTable;
	
	/**
	 * Set after the first PTK entry, so every later entry is preceded by a blank line but the
	 * first is not.
	 */
	private boolean receivedPtkEntry;
	private boolean receivedHacEntry;
	
	public ProtocolPrinter(final String aProtocolName, final String aTitle)
	{
		protocolName = aProtocolName;
		title = aTitle;
	}
	
	
	public File createDocument(final Locale aLocale, final boolean aMultipleEntriesPerOrderAllowed, final boolean aPrintDate) 
		throws PDFException, IOException
	{
		final File protocolPDF = Util.createTempFile(protocolName, ".pdf", true);
		
		pdfOutputStream = new FileOutputStream(protocolPDF);
		
		document = Util.createBLDocument(pdfOutputStream, BLDocument.PageLayout.A4, title, aPrintDate, aLocale);
		document.addHeadline(title, BLFont.FONT_BOLD, null, 20);
		
		hacTable = new Hac2Pdf(aMultipleEntriesPerOrderAllowed, aLocale);
		
		return protocolPDF;
	}
	
	
	public void addPtk(final PtkEntry aEntry) throws PDFException
	{
		if ((document == null) || (aEntry == null))
			return;
		
		if (receivedPtkEntry)
			document.addNewLine();
		document.addTextln(aEntry.getData(), ptkFont);
		receivedPtkEntry = true;
	}
	
	
	public void addHac(final HacEntry aEntry) throws PDFException
	{
		if ((hacTable == null) || (aEntry == null))
			return;
		
		hacTable.addEntry(ProtocolUtil.toHAC(aEntry));
		receivedHacEntry = true;
	}
	
	
	/* 
	 * (non-Javadoc)
	 * @see java.io.Closeable#close()
	 */
	@Override
	public void close() throws IOException 
	{
		PDFException pex = null;
		
		// The table is added only if at least one HAC entry arrived, so a PTK-only report gets no
		// empty table.
		if (receivedHacEntry && (hacTable != null) && (document != null))
		{
			try
			{
				document.addTable(hacTable.getHacTable());
			}
			catch (PDFException ex)
			{
				pex = ex;
			}
		}
		
		if (document != null)
		{
			try
			{
				document.close();
			}
			catch (PDFException ex)
			{
				pex = ex;
			}
		}
		
		if (pdfOutputStream != null)
		{
			try
			{
				pdfOutputStream.close();
			}
			catch (IOException ex)
			{
				// A stream-close failure is rethrown only when no PDF error occurred; otherwise it
				// is dropped and the PDF error is reported below. If both adding the table and
				// closing the document fail, only the second exception is kept.
				if (pex == null)
					throw ex;
			}
		}
		
		if (pex != null)
			throw new IOException("Failed to add HAC table to document!", pex);
	}
}
