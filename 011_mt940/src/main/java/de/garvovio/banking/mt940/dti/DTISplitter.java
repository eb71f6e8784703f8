/*
 * Splits an incoming DTAUS stream into one file per logical file, stored in a per-account
 * directory inside the bank's DTI directory. getOutputStream returns an extractor that parses the
 * bytes written to it and calls startLogicalFile, handleItem and endLogicalFile in that order for
 * each logical file; these share the current writer, target file and name prefix through fields
 * that startLogicalFile resets. Logical files whose target already exists are skipped, and parse
 * errors and warnings are rethrown to stop parsing.
 */
package de.garvovio.banking.mt940.dti;

import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.mt940.BundesbankOrderTypes;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.DTAUSWriter;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.McvExtractor;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;

public class DTISplitter implements DTAUSExtractor.DTAUSListener
{

   /**
    * Separates the date part of a file name from the inserted amount.
    */
   private static final char AMOUNT_SEPARATOR = '-';

   /**
    * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
    */
   private final static ThreadLocal<SimpleDateFormat> yyMMdd = new ThreadLocal<SimpleDateFormat>()
   {
      @Override
      protected SimpleDateFormat initialValue()
      {
         return new SimpleDateFormat("yyMMdd");
      }
   };

   private String orderType;
   private File bankDir;
   private File accountDir;
   /**
    * Writer for the current logical file; while null, handleItem and endLogicalFile do nothing.
    */
   private DTAUSWriter dtaw;
   private File file;
   /**
    * Set only for a temp file whose final name is built from its content hash in endLogicalFile.
    */
   private String prefix;
   private String tmpSuffix = ".tmp";
   private Exception exception;
   private final boolean isPackedFormat;
   private final boolean isDtiFile;
   /**
    * Finished files of packed and DTI order types, handed out by getFilesToConvert.
    */
   private List<File> filesToConvert;

   private boolean includeAmountInFileName = false;

   public DTISplitter(Bank bank, String orderType)
   {
      this.orderType = orderType;
      this.bankDir = Helper.getDTIDirectory(bank.getBankSettings());
      this.filesToConvert = new ArrayList<File>();
      // Packed order types are parsed by McvExtractor and prefer the file number when naming.
      this.isPackedFormat = BundesbankOrderTypes.isValidDtaCompressedOrderType(orderType);
      this.isDtiFile = "DTI".equals(orderType);
      
      this.includeAmountInFileName = Helper.getPreferenceStore().getBoolean((DatabasePreferenceConstant) CmPreferenceConstants.DTI_MT940_MATCHING_WITH_AMOUNT);
   }

   @Override
   public void startLogicalFile(DTAUSLogicalFile logicalFile)
   {
      // Clears the previous logical file's state so a skip or failure here cannot write into an
      // old file.
      dtaw = null;
      accountDir = null;
      file = null;
      prefix = null;

      try
      {
         Date creationDate = logicalFile.getCreation();
         // Without a creation date nothing is opened and dtaw stays null, so the whole logical
         // file is dropped.
         if (creationDate != null)
         {
            String creation = yyMMdd.get().format(creationDate);
            accountDir = getDirInBankDir(getAccountDirName(logicalFile.getOrigBankcode(), logicalFile.getOrigAccount()));
            StringBuffer sb = new StringBuffer(creation);
            // Naming number: the file number first for packed formats, then the reference, then
            // the file number; a value of zero or below moves on to the next source.
            long number = 0;
            if (isPackedFormat)
            {
               number = logicalFile.getFileNumber();
            }
            if (number <= 0)
            {
               number = logicalFile.getReference();
            }
            if (number <= 0)
            {
               number = logicalFile.getFileNumber();
            }
            if (number > 0)
            {
               // E.g. number 17 with order type DTI gives the suffix .17.DTI.
               String suffix = "." + number + "." + orderType;
               // A file with this creation date and suffix already in the account directory means
               // this logical file was stored before.
               if (targetFileExists(accountDir, creation, suffix))
               {
                  dtaw = null; // skip the logical file
                  return;
               }
               sb.append(suffix);
               file = new File(accountDir,sb.toString());
            }
            else
            {
               sb.append('.');
               prefix = sb.toString();
               // With no usable number the final name comes from a content hash later; until then
               // a temp file with the date prefix holds the data.
               file = File.createTempFile(prefix,tmpSuffix,accountDir);
            }

            IFileStore fileStore = EFS.getLocalFileSystem().fromLocalFile(file);

            dtaw = new DTAUSWriter(Util.openOutputStream(fileStore, EFS.OVERWRITE, null));

            dtaw.startLogicalFile(logicalFile);
         }
      }
      catch (CoreException e)
      {
         // Errors are recorded, not thrown; dtaw may stay null, so the later callbacks skip this
         // logical file.
         setException(e);
      }
      catch (ParseException e)
      {
         setException(e);
      }
      catch (IOException e)
      {
         setException(e);
      }
      catch (Exception e)
      {
         setException(e);
      }
   }

   @Override
   public void handleItem(DTAUSItem item)
   {
      // Items of a skipped or failed logical file are dropped.
      if (dtaw != null)
      {
         try
         {
            dtaw.write(item);
         }
         catch (IOException e)
         {
            setException(e);
         }
         catch (Exception e)
         {
            setException(e);
         }
      }
   }

   @Override
   public void endLogicalFile(DTAUSLogicalFile file)
   {
      if (dtaw != null)
      {
         try
         {
            // The logical file is completed before its stream is closed.
            dtaw.closeLogicalFile();
            dtaw.close();
         }
         catch (IOException e)
         {
            setException(e);
         }
         catch (Exception e)
         {
            setException(e);
         }

         // A temp file is renamed to prefix, MD5 of the decrypted content (NONE if no hash comes
         // back) and order type. If that name already exists, the temp file is deleted and nothing
         // is queued.
         if (prefix != null && this.file.getName().endsWith(tmpSuffix))
         {
            String fileHash = Util.calculateHashOfDecryptedData(this.file, "MD5");
            StringBuffer sb = new StringBuffer(prefix).append(fileHash == null ? "NONE" : fileHash).append('.').append(orderType);
            File targetFile = new File(accountDir,sb.toString());
            if (!targetFile.exists())
            {
               this.file.renameTo(targetFile);
               this.file = targetFile;
            }
            else
            {
               this.file.delete();
               this.file = null;
            }
         }
         else if (this.includeAmountInFileName)
         {
            // Here file is the method's logical-file parameter, not the field, so the amount is
            // that logical file's sum. A failed rename keeps the old name and is only logged.
            try
            {
               File newFile = DTISplitter.includeAmountInFileName(this.file, file.getSumAmount());
   			if (newFile != null)
   			{
	   			this.file = newFile;
	   		}
	   		else
	   		{
	               Helper.getLog().log(new Status(Status.ERROR, Helper.PLUGIN_ID, 0, "Could not rename file = " + this.file.getName(), null));
	   		}
   		}
   		catch (Exception e)
   		{
            Helper.getLog().log(new Status(Status.ERROR, Helper.PLUGIN_ID, 0, "Could not rename file = " + this.file.getName(), e));
   		}
        }

         // Only packed and DTI files are queued, and only when a file was kept.
         if (isPackedFormat || isDtiFile)
         {
            if (this.file != null)
            {
               filesToConvert.add(this.file);
            }
         }
      }
   }

   public List<File> getFilesToConvert()
   {
      return filesToConvert;
   }

   /**
    * Any parse error aborts extraction by reaching the caller.
    */
   @Override
   public void consumeError(InvalidFileException e) throws InvalidFileException
   {
      throw e;
   }

   /**
    * Warnings are treated like errors and abort extraction.
    */
   @Override
   public void handleWarning(InvalidFileException warning) throws InvalidFileException
   {
      throw warning;
   }

   /**
    * Callers write the raw order data into this stream; packed order types need McvExtractor, all
    * others are parsed as plain DTAUS.
    */
   public OutputStream getOutputStream()
   {
      if (isPackedFormat)
      {
         return new McvExtractor(this);
      }
      else
      {
         return new DTAUSExtractor(this);
      }
   }

   /**
    * Sets an exception.
    *
    * @param exception the {@link Exception}
    */
   public void setException(Exception exception)
   {
      this.exception = exception;
   }

   /**
    * mkdir creates a single level, so bankDir must already exist.
    */
   private File getDirInBankDir(String dirName)
   {
      File d = new File(bankDir,dirName);
      if (!d.exists())
      {
         d.mkdir();
      }
      return d;
   }

   /**
    * E.g. bank code 10020030 and account 12345 give 10020030_12345.
    */
   private static String getAccountDirName(int bankCode, long accountNumber)
   {
      return String.valueOf(bankCode) + "_" + String.valueOf(accountNumber);
   }

   /**
    * Matching the date prefix and the .number.type suffix also finds a file already renamed with
    * an amount, since the amount goes between them.
    */
   private static boolean targetFileExists(File dir, String prefix, String suffix)
   {
      if (dir.exists() && dir.isDirectory())
      {
         for (String name : dir.list())
         {
            if (name.startsWith(prefix) && name.endsWith(suffix))
            {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Names of six characters or fewer are left alone; null means the target existed or the rename
    * failed, and the file keeps its old name.
    */
   private static File includeAmountInFileName(File file, long amount)
   {
	   String name = file.getName();
	   if (name.length() > 6)
	   {
		   File target = new File(file.getParentFile(), getNameWithAmount(name, amount));
		   if (!target.exists() && file.renameTo(target))
		   {
			   return target;
		   }
	   }
	   return null;
   }

   /**
    * Inserts the separator and amount after the six-character date, e.g. <yyMMdd>.17.DTI with
    * amount 12345 becomes <yyMMdd>-12345.17.DTI.
    */
   private static String getNameWithAmount(String name, long amount)
   {
	   StringBuffer sb = new StringBuffer();
	   sb.append(name.substring(0, 6));
	   sb.append(AMOUNT_SEPARATOR);
	   sb.append(amount);
	   sb.append(name.substring(6));
	   return sb.toString();
}
}
