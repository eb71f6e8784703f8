package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.mt940.BundesbankOrderTypes;
import de.garvovio.format.dta.BundesbankDtaToDTAUSConverter;
import de.garvovio.format.dta.EBCDICConverter;
import de.garvovio.io.Streams;
import de.garvovio.util.BLLogger;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Writes account statement files either one after another into a single file or as entries of a
 * Zip archive, optionally converting Bundesbank formats on the way.
 */
public class StatementExporter
{

	/**
	 * Exports account statement files into one target file after another.
	 * @throws IOException
	 */
	public static void doExport(EncryptData encData, File target, boolean append, List<File> files, BLLogger logger) throws IOException
	{
		// Without the convert flag every file is copied byte for byte.
		doExport(encData, target, append, files, false, logger);
	}
	/**
	 * Exports account statement files into one target file after another.
	 * @param convert Convert Bundesbank-DTA files to DTAUS and Bundesbank SWIFT files from EBCDIC to ASCII
	 * @throws IOException
	 */
	public static void doExport(EncryptData encData, File target, boolean append, List<File> files, boolean convert, BLLogger logger) throws IOException
	{
		FileOutputStream fout = null;
		InputStream fin = null;
		
		try
		{
			// With append set, the new content goes after whatever the target already holds;
			// otherwise the target is truncated first.
			fout = new FileOutputStream(target, append);
			for (File file : files)
			{
				try
				{
					// Each source is opened and closed before the next one, so only one input
					// stream is open at a time.
					fin = encData.openInputStream(file);
					writeFile(file, fin, fout, convert, logger);
				}
				finally
				{
					SystemUtils.close(fin);
				}
			}
		}
		finally
		{
			SystemUtils.close(fout);
		}
		
	}
	
	private static void writeFile(File file, InputStream in, OutputStream out, boolean convert, BLLogger logger) throws IOException
	{
		// If we have a Bundesbank-File convert to DTAUS
		if (isBundesbankDtaFile(file) && convert)
		{
			try
			{
				new BundesbankDtaToDTAUSConverter().convertToDTAUS(true, in, out);
			}
			catch (ParseException ex)
			{
				// A conversion failure is logged rather than thrown, so the export goes on with
				// the next file; output already written for this file stays in place.
				logger.logError("ParseException while converting " + file.getAbsolutePath() + " to DTAUS", ex);
			}
		}
		else if (isBundesbankSwiftFile(file) && convert)
		{
			// convert EBCDIC -> ASCII
			try
			{
				EBCDICConverter.ebcdicToDtaus(in, out, false);
			}
			catch (IOException ex)
			{
				logger.logError("IOException while converting " + file.getAbsolutePath() + " to ASCII", ex);
			}
		}
		else
		{
			Streams.copy(in, out, false);
		}		
	}
	
	/** Exports files into a Zip file **/
	public static void doZipExport(EncryptData encData, File target, boolean append, Map<File, String> files, boolean shallowFilenames, boolean convert, BLLogger logger) throws IOException
	{
		//new file or overwriting existing file
		if (!append || !target.exists() || target.length() <= 0) createNewZipFile(encData, target, files, shallowFilenames, convert, logger);
		else appendToZipFile(encData, target, files, shallowFilenames, convert, logger);
	}
	
	/**
	 * Creates new Zip file
	 * @throws IOException
	 */
	private static void createNewZipFile(EncryptData encData, File target, Map<File, String> files, boolean shallowFilenames, boolean convert, BLLogger logger) throws IOException
	{
		ZipOutputStream zout = null;
		
		try
		{
			zout = new ZipOutputStream(new FileOutputStream(target));
			for (Map.Entry<File, String> entry : files.entrySet())
			{
				File file = entry.getKey();
				String entryName = entry.getValue();
				writeNewZipEntry(encData, zout, file, entryName, shallowFilenames, convert, logger);
			}
		}
		finally
		{ 
			SystemUtils.close(zout);
		}
	}
	
	/**
	 * Writes the content of a file into a new ZIP entry
	 * @throws IOException
	 */
	private static void writeNewZipEntry(EncryptData encData, ZipOutputStream zout, File file, String entryName, boolean shallowFilenames, boolean convert, BLLogger logger) throws IOException
	{
		// A null entry name means the name is derived from the folder layout.
		if (entryName == null) entryName = getUniqueEntryName(file, shallowFilenames);

		ZipEntry zipEntry = new ZipEntry(entryName);
		zout.putNextEntry(zipEntry);
		InputStream fin = null;
		try
		{
			fin = encData.openInputStream(file);
			writeFile(file, fin, zout, convert, logger);
		}
		finally
		{
			SystemUtils.close(fin);
		}
		zout.closeEntry();
	}
	
	private static String getUniqueEntryName(File file, boolean shallowFilenames)
	{
		String name = file.getName();
		boolean xmlFile = name.endsWith(".camt053") || name.endsWith(".camt052") || name.endsWith(".C54");
		// The file must lie at least two folders deep when shallowFilenames is set and four
		// otherwise. For example, shallow b/c/x.camt053 gives "b-c-x.camt053.xml", while
		// non-shallow g/h/p/q/x.sta skips one level each time and gives "g-p-x.sta".
		File parentFolder = (shallowFilenames) ? file.getParentFile() : file.getParentFile().getParentFile();
		File grandParentFolder = (shallowFilenames) ? parentFolder.getParentFile() : parentFolder.getParentFile().getParentFile();
		
		String grandParentName = grandParentFolder.getName();
		String parentName = parentFolder.getName();
		
		StringBuilder entryName = new StringBuilder();
		entryName.append(grandParentName);
		entryName.append("-");
		entryName.append(parentName);
		entryName.append("-");
		entryName.append(file.getName());
		if (xmlFile) entryName.append(".xml");
		return entryName.toString();
	}
	
	/**
	 * If appending the new Files into an existing zip file, copy the existing file and all new files that there are no
	 * duplicates. Then delete the old zip file and rename the new file.
	 * @throws IOException
	 */
	private static synchronized void appendToZipFile(EncryptData encData, File target, Map<File, String> files, boolean shallowFilenames, boolean convert, BLLogger logger) throws IOException
	{
		File tempFile = createTempZipFile(encData, target, files, shallowFilenames, convert, logger);

		boolean fileDeleted = target.delete();
		boolean fileRenamed = false;
		if (fileDeleted) fileRenamed = tempFile.renameTo(target);
		// If deleting the old archive or renaming the temp file fails, the bytes are copied over
		// instead. A temp file that cannot be removed now is removed when the JVM exits.
		if (!fileRenamed)
		{
			SystemUtils.copyFile(tempFile, target);
			boolean tempRemoved = tempFile.delete();
			if (!tempRemoved) tempFile.deleteOnExit();
		}
	}
	
	/**
	 * Copies the target Zip file and new files into a temporary Zip file.
	 *
	 * Does not add a file to the new Zip file if an entry with the same name exists in the target file
	 * @throws IOException
	 */
	private static File createTempZipFile(EncryptData encData, File target, Map<File, String> files, boolean shallowFilenames, boolean convert, BLLogger logger) throws IOException
	{
		File targetTemp = Util.createTempFile("Export", ".zip", false);
		Set<String> existingEntries = new HashSet<String>();

		ZipOutputStream zout = null;
		
		try
		{
			zout = new ZipOutputStream(new FileOutputStream(targetTemp));
			ZipInputStream zin = new ZipInputStream(new FileInputStream(target));
			ZipEntry zipEntry = zin.getNextEntry();
			while (zipEntry != null)
			{
				// Existing entries are copied first, so on a name clash the entry already in the
				// archive is kept and the new file is skipped. Only the entry name is carried
				// over.
				writeExistingZipEntry(zout, zin, zipEntry);
				existingEntries.add(zipEntry.getName());
				zipEntry = zin.getNextEntry();
			}
			zin.close();
			
			for (Map.Entry<File, String> entry : files.entrySet())
			{
				File file = entry.getKey();
				String entryName = entry.getValue();
				// The name is resolved here, not later, so the clash check uses the same name that
				// will be written.
				if (entryName == null) entryName = getUniqueEntryName(file, shallowFilenames);
				if (!existingEntries.contains(entryName))
				{
					writeNewZipEntry(encData, zout, file, entryName, shallowFilenames, convert, logger);
					// Recording the name also drops duplicates among the new files themselves.
					existingEntries.add(entryName);
				}
			}
		}
		finally
		{
			SystemUtils.close(zout);
		}
		
		return targetTemp;
	}
	
	/**
	 * Writes an existing zip entry to a new Zip file
	 * @throws IOException
	 */
	private static void writeExistingZipEntry(ZipOutputStream zout, ZipInputStream zin, ZipEntry zipEntry) throws IOException
	{
		zout.putNextEntry(new ZipEntry(zipEntry.getName()));
		try
		{
			Streams.copy(zin, zout, false);
		}
		finally
		{
			//close entry
			zin.closeEntry();
		}
		zout.closeEntry();
	}
	
	/**
	 * Is the file a Bundesbank DTA-File.
	 */
	private static boolean isBundesbankDtaFile(File file)
	{
		String name = file.getName();
		int len = name.length();
		if (len >= 3)
		{
			// The order type is the last three characters of the file name, so "export.ABC" is
			// checked as "ABC". Names shorter than three characters never match.
			String orderType = name.substring(len - 3);
			return (BundesbankOrderTypes.isValidDtaOrderType(orderType));
		}
		else return false;
	}
	
	/**
	 * Is the file a Bundesbank SWIFT-File.
	 */
	private static boolean isBundesbankSwiftFile(File file)
	{
		String name = file.getName();
		int len = name.length();
		if (len >= 3)
		{
			String orderType = name.substring(len - 3);
			return (BundesbankOrderTypes.isValidForeignOrderType(orderType) || BundesbankOrderTypes.isValidDomesticOrderType(orderType));
		}
		else return false;
	}

}
