package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.banking.mt940.StreamHandler;
import de.garvovio.format.swift.Field25;
import de.garvovio.format.swift.mt940.MT940Booking;
import de.garvovio.nio.charset.MT940;
import de.garvovio.util.BLLogger;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all MT94X classes providing common attributes and methods.
 * 
 */
public class MT94XProcessing
{
    protected List<MT940Booking> bookings = new ArrayList<MT940Booking>();

    protected Account latestAccount = null;

    protected boolean doNotProcess = false;

    private File tempFile;

    protected OutputStreamWriter currentWriter = null;

    private File targetFile;

    protected File existingFile = null;

    protected BankSettings bank;

    private File mainDir = null;

    private String namePrefix;

    protected CmReporter reporter = null;

    private StreamHandler streamHandler;

    protected BLLogger logger;
    
    protected EncryptData encrypt;
    
    protected DatabasePreferenceStore preferences;

    /**
     * Initializes the object with the current bank and the listener to inform about
     * created/modified statements.
     * 
     * @param bank
     *            the bank to set as current
     * @param reporter
     *            the reporter to set
     */
    protected MT94XProcessing(BankSettings bank, CmReporter reporter, BLLogger logger, EncryptData encrypt, DatabasePreferenceStore preferences)
    {
        this.bank = bank;
        // get the directory for mt940 processing
        mainDir = new File(new File(WorkspaceFileSystem.CM_DIRECTORY, bank.getUniqueKey()), "mt940");
        namePrefix = WorkspaceFileSystem.CM_DIRECTORY.toString();
        this.reporter = reporter;
        streamHandler = new StreamHandler();
        this.logger = logger;
        this.encrypt = encrypt;
        this.preferences = preferences;
    }

    /**
     * Creates a new stream to read an existing MT940 file for processing.
     * 
     * @param file
     *            the existing file to read
     * @return a new stream to read the specified file
     * @throws IOException
     *             if there is a general I/O error reading the file specified by {@code file}
     */
    protected InputStream createExistingFileInputStream(File file) throws IOException
    {
        // Reads through the stream handler, which also tracks the size and MD5 hash used later by
        // setFile.
        return streamHandler.createExistingFileInputStream(file, encrypt);
    }

    /**
     * Creates a new stream to write a MT940 file temporarily for processing before it is
     * moved to its target file.
     * 
     * @param file
     *            the file to write
     * @return a new stream to write the specified file
     * @throws IOException
     *             if there is a general I/O error
     */
    private OutputStream createTempFileOutputStream(File file) throws IOException
    {
        return streamHandler.createTempFileOutputStream(file, encrypt);
    }

    /**
     * Create a new {@code MT94X} which acts as temp file
     * the writer has the charset MT940
     * 
     * @return the {@code MT94X} which is empty
     * @throws IOException
     *             if there is a general I/O error translating the local name
     */
    protected OutputStreamWriter createTempFileWriter() throws IOException
    {
        tempFile = Util.createTempFile("MT94X", ".MT94X", false);
        // Written with the MT940 charset so the copy keeps the encoding of the source file.
        return new OutputStreamWriter(createTempFileOutputStream(tempFile), new MT940());
    }

    protected void setFile(CmStatement statement)
    {
        // Size and hash come from this instance's stream handler, so they describe the one file
        // this processor handles.
        long size = streamHandler.getFileSize();
        String md5Hash = streamHandler.getMD5Hash();
        statement.setFile(WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.CM, getDbFile(), size, md5Hash, null));
    }

    protected void setFile(CmPage page)
    {
        long size = streamHandler.getFileSize();
        String md5Hash = streamHandler.getMD5Hash();
        page.setFile(WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.CM, getDbFile(), size, md5Hash, null));
    }

    /**
     * Returns the {@code File} which in the database should be linked with the current statement
     * or page.
     * 
     * @return the {@code File} in the database
     */
    protected File getDbFile()
    {
        // use the target file if one was created, otherwise the existing file
        return targetFile == null ? existingFile : targetFile;
    }

    /**
     * Transforms the specified absolute file name to a relative file name to be stored in the
     * database
     * starting with the statement file directory.
     * 
     * @param dbFile
     *            the absolute file name to transform
     * @return a file name relative to the main statement directory
     */
    private String getDbFileName(File dbFile)
    {
        return dbFile.getAbsolutePath().substring(namePrefix.length());
    }

    /**
     * Creates the file directory for the current account. Expects the account number exists
     * already.
     * 
     * @param field25
     *            the field 25 from which to determine the account directory
     * @return the directory for the account to which the current file belongs to
     */
    protected File createAccountDir(Field25 field25)
    {
        File accountFile = new File(mainDir, MT940Processing.transform(field25.getPlainValue()));
        // mkdirs also creates the bank and "mt940" parents. An existing directory is reused.
        accountFile.mkdirs();
        return accountFile;
    }

    /**
     * Moves the temporary file to a statement file named {@code name} in the specified directory.
     * 
     * @param directory
     *            the directory where to store the temporary file
     * @param name
     *            the name of the new file
     */
    protected void createTargetFile(File directory, String name)
    {
        // targetFile is assigned before the rename, so getDbFile returns it from here on.
        targetFile = new File(directory, name.toString());
        try
        {
            SystemUtils.renameFile(tempFile, targetFile);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    protected String getMD5Hash() {
        return streamHandler.getMD5Hash();
    }

    /**
     * Deletes the temporary file which was not moved to another target file.
     */
    protected void deleteTempFile()
    {
        // tempFile is null when no temp copy was written, for example for an existing file, and
        // nothing is deleted then.
        if(tempFile != null && !tempFile.delete())
        {
            // A failed delete is not fatal. The file is queued for deletion when the JVM exits.
            logger.logWarning("Can not delete temporary file: " + tempFile.getName(), null);
            // as this is not a critical error, instruct to delete the file on exit and don't
            // interrupt execution of the program
            tempFile.deleteOnExit();
        }
    }
    
    /**
     * Checks if the md5Hash of the new page/statement differs from the one saved for the old
     * statement.
     * Deletes the temp file if the hashes are equal
     * @param newFileHash
     * @param statementHash
     * @return false (and delete temp) if the hashes are equal
     */
    protected boolean hasDifferentContent(String newFileHash, String statementHash) {
        // newFileHash must not be null. Equal hashes delete the temp file as a side effect, so
        // callers must not move it afterwards.
        if(newFileHash.equals(statementHash))
        { // same content -> ignore the file
            deleteTempFile();
            return false;
        }
        return true;
    }
}
