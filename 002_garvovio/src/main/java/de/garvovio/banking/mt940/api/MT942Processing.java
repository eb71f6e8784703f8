package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.format.swift.Field25;
import de.garvovio.format.swift.Field28C;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.mt940.MT940Booking;
import de.garvovio.format.swift.mt942.MT942Header;
import de.garvovio.format.swift.mt942.MT942Listener;
import de.garvovio.format.swift.mt942.MT942Parser;
import de.garvovio.format.swift.mt942.MT942Trailer;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * Handles the processing of a MT942 file.
 * <p>
 * Use {@link #process(InputStream)} or {@link #importExistingFile(File)} for
 * processing.
 * An instance of this processor only handles one file. Thus, another instance
 * must be
 * created for each new file.</p>
 */
public class MT942Processing extends MT94XProcessing implements MT942Listener
{
    private MT942Header currentHeader = null;
    private final boolean ignoreOldAdvices;
    private Date obsoleteDate = null;
    private Date defaultBookingDate = null;
    private boolean hasNewBookings = false;
    /**
     * Not shared across instances. Each processor handles one file.
     */
    private final SimpleDateFormat yyyyMMddHHmmFormat = new SimpleDateFormat("yyyyMMddHHmm");

    /**
     * Creates a new instance and sets the specified bank as current bank.
     *
     * @param bank
     *            the current bank to set for this processor
     * @param reporter
     *            the reporter to use for this processor
     */
    public MT942Processing(BankSettings bank, CmReporter reporter, BLLogger logger, EncryptData encrypt, DatabasePreferenceStore preferences)
    {
                super(bank, reporter, logger, encrypt, preferences);
                ignoreOldAdvices = preferences.getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES);
    }

    /**
     * Imports the specified file. The specified file must therefore exist and already have
     * been stored in the working directory. This method is primarily intended for processing all
     * files in a directory for example when the program starts.
     *
     * @param file
     *            the existing file in the working directory to import
     * @throws IOException
     *             if {@code file} is not readable or there is a general I/O
     *             error
     * @throws ParseException
     *             if parser errors occurred
     * @return the account belonging to the specified file
     */
    public Account importExistingFile(File file) throws IOException, ParseException
    {
        existingFile = file;
        process(createExistingFileInputStream(file));
        return latestAccount;
    }

    /**
     * Processes the stream that contains the file to import.
     *
     * @param in
     *            the stream to process
     * @throws IOException
     *             if {@code in} is not readable or there is a general I/O
     *             error
     * @throws ParseException
     *             if parser errors occurred
     */
    public void process(InputStream in) throws IOException, ParseException
    {
        new MT942Parser(this).parse(in);
    }

    @Override
    public void handle(MT942Header header)
    {
        Field25 field25 = header.getField25();
        latestAccount =
                        MT940Processing.findOrCreateAccount(bank, field25,
                                                       header.getField34F_1().getCurrency().getCurrencyCode());
        // skip accounts whose information is ignored, unless in import mode
        doNotProcess = latestAccount.getIgnoreAccountInformation() && !reporter.isImportMode();
        if(doNotProcess)
        {
            // now we have a flag if this account should not processed so we shouldn't get
            // further messages from this file
            return;
        }
        // Each header starts a fresh booking list, so only this statement's bookings are saved.
        bookings.clear();
        currentHeader = header;
        // These fields are set only when old advices are ignored. Every later use of them is
        // guarded by the same flag.
        if (ignoreOldAdvices) {
            obsoleteDate = ValueBalanceCalculator.getObsoleteDateForAdvices(latestAccount);

            // set default booking date which is used when no booking date was parsed from file
            defaultBookingDate = new Date(currentHeader.getField13().getTime().getTime());

            // reset flag if new bookings are available in file
            hasNewBookings = false;
        }
        // A new incoming stream is copied to a temp file so it can later be moved into the account
        // directory.
        if(existingFile == null)
        {
            try
            {
                currentWriter = createTempFileWriter();
                currentHeader.writeTo(currentWriter);
            }
            catch (Exception e)
            {
                // handle declares no checked exceptions, so I/O failures are rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void handle(MT940Booking booking)
    {
        if(doNotProcess)
            return;
        if(currentWriter != null)
        {
            try
            {
                booking.writeTo(currentWriter);

                // Once one booking is found on or after the obsolete date the flag stays true, and
                // later bookings are no longer checked.
                if (ignoreOldAdvices && !hasNewBookings) {
                    hasNewBookings = !hasObsoleteBookingDate(booking, defaultBookingDate, obsoleteDate);
                }
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }
        bookings.add(booking);
    }

    @Override
    public void handle(MT942Trailer trailer)
    {

        if(doNotProcess)
            return;
        // if it is a new file and we have any booking
        if(currentWriter != null)
        {
            try
            {
                trailer.writeTo(currentWriter);
                // The writer is closed before the hash is compared and the temp file is moved or
                // deleted.
                SystemUtils.close(currentWriter);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }

        // ignore old advices and there are no new bookings after deleting obsolete bookings.
        // mt942 does not contain closing balance information, therefore we cannot use
        // this statement anymore at this point in time.
        if (ignoreOldAdvices && !hasNewBookings) {
            // The file is dropped entirely, so no statement is created from it.
            deleteTempFile();
            return;
        }


        Field25 field25 = currentHeader.getField25();
        Field28C field28C = currentHeader.getField28C();
        // The 28C number is the statement number and the sheet is the page number.
        int statementNumber = field28C.getNumber();
        int pageNumber = field28C.getSheet();
        java.util.Date creationDate = currentHeader.getField13().getTime();
        // The statement key is built from the creation date, the 28C statement number and the
        // "_VMK" suffix. The same header therefore always maps to the same statement.
        String statementKey = CMProcessingDb.getUniqueStatementId(creationDate, Integer.toString(
                        statementNumber), "_VMK");
        CmStatement statement = CmStatement.findByAccountAndUniqueId(latestAccount, statementKey);
        if(statement == null)
        { // the statement does not exist yet
            // Only a new incoming stream has a temp copy to move. An imported existing file stays
            // where it is.
            if(existingFile == null)
                createTargetFile(field25, field28C,  creationDate, statementNumber);
            createStatement(statementKey, currentHeader, creationDate, statementNumber, pageNumber);
        }
        else if(statement.isHasPages())
        {
            // A page matches only when both its page number and its creation timestamp agree.
            CmPage page = CmPage.findByPageNumberAndCreationDate(statement, pageNumber, new Timestamp(creationDate.getTime()));
            if(page == null)
            { // we have to create a new page anyway
                if(existingFile == null)
                    createTargetFile(field25, field28C, creationDate, statementNumber);
                createPage(statement, currentHeader);
            }
            else if(hasDifferentContent(getMD5Hash(), page.getMd5Hash()))
            { // the page exists twice but with different content
                // could be a page with new content and a replacement of the old page
                // check if the page has been imported before (by checking the content)
                String md5Hash = getMD5Hash();
                // The hash is looked up across the whole account, so content already imported as a
                // page of any statement is not saved again.
                if(CmPage.findByHash(statement.getAccount(), md5Hash) == null)
                { // new page -> save
                    if(existingFile == null)
                        createTargetFile(field25, field28C,  creationDate, statementNumber + md5Hash.hashCode());
                    createPage(statement, currentHeader);
                }
            }
        }
        else if(isSecondPage(statement, pageNumber, creationDate))
        { // we process the second page
            // first create an additional page for the existing statement
            CMProcessingDb.createPageFromStatement(statement);
            if(existingFile == null)
                createTargetFile(field25, field28C,  creationDate,  statementNumber);
            // then save the second page
            createPage(statement, currentHeader);
        }
        else
        {
            // the statement exists and has no pages -> check if old or new content
            String md5Hash = getMD5Hash();
            // From here the statement has no pages, and the same page number and creation minute
            // as this file.
            if(hasDifferentContent(md5Hash, statement.getMd5Hash()))
            { // new file for the statement with new content
                if(CmPage.findByHash(statement.getAccount(), md5Hash) == null)
                { // Doppelte Kontoauszüge durch die erste Seite kontrollieren
                    // we have to save the existing statement as a page and then save the new one also as a page
                    if(existingFile == null)
                    {
                        String fileName = statementKey + md5Hash.hashCode();
                        createTargetFile(field25, field28C, creationDate,  statementNumber + md5Hash.hashCode());
                    }
                    // The existing statement becomes a page first, then the new content is saved
                    // as a further page.
                    CMProcessingDb.createPageFromStatement(statement);
                    createPage(statement, currentHeader);
                }
            }
        }
    }

    /**
     * Creates the target file for the current statement or page.
     * 
     * @param field25
     *            Field25 of the current statement
     * @param field28C
     *            Field28C of the current statement
     * @param creationDate
     *            Creation date of current statement
     * @param number
     *            Statement number
     */
    private void createTargetFile(Field25 field25,
                                  Field28C field28C,
                                  java.util.Date creationDate,
                                  int number)
    {
        // create the directories of this file
        File directory = createAccountDir(field25);
        // create the filename
        String creationDateString = yyyyMMddHHmmFormat.format(creationDate);
        // The yyyyMMddHHmm output has 12 characters. Positions 2 to 8 give YYMMDD and positions 8
        // to 12 give HHMM.
        String origCreationDateString = creationDateString.substring(2, 8); // YYMMDD
        String creationTimeString = creationDateString.substring(8, 12); // HHMM
        // The directory is named "<YYMMDD>_<number>.VMK". The file inside is named
        // "<YYMMDD>_<transformed 28C>-<HHMM>.VMK".
        String name = origCreationDateString + "_" + number + ".VMK";
        directory = new File(directory, name);
        directory.mkdir();
        StringBuffer buffer = new StringBuffer(origCreationDateString);
        buffer.append('_');
        buffer.append(MT940Processing.transform(field28C.toString()));
        buffer.append('-');
        buffer.append(creationTimeString);
        buffer.append(".VMK");
        // move the temp file to this file
        createTargetFile(directory, buffer.toString());
    }

    /**
     * Creates a new complete database statement containing the current file (including pages if
     * any)
     *
     * @param statementKey
     *            the key to identify this statement
     * @param header
     *            the saved header
     * @param creationDate
     *            date when the statement was created or last modified
     * @param number
     *            Statement number
     * @param pageNumber
     *            Page number
     */
    private void createStatement(String statementKey, MT942Header header, java.util.Date creationDate, int number, int pageNumber)
    {
        CmStatement statement =
                        CMProcessingDb.createStatement(statementKey, CmStatement.Type.MT942, latestAccount);
        setStatementData(statement, header, creationDate, number, pageNumber);
        DB.save(statement);
        MT940Processing.processBookings(latestAccount, statement, null, bookings,
                                        preferences);
        reporter.newStatement(statement, null);
    }

    /**
     * Creates and saves a new page for the specified statement, sets the current bookings for this
     * page and informs the listener.
     *
     * @param statement
     *            the statement for which the page was created
     * @param header
     *            the saved header
     */
    private void createPage(CmStatement statement, MT942Header header)
    {
        CmPage page = CMProcessingDb.createPage(statement);
        setPageData(page, header, statement.getCurrency());
        DB.save(page);
        MT940Processing.processBookings(latestAccount, statement, page, bookings,
                                        preferences);
        reporter.newStatement(statement, page);
        // Runs after the new page is saved, so every other page of the statement is marked old and
        // the newest page stays current.
        setOldFlagForPages(statement);
    }

    /**
     * Sets the data of the specified statement with the specified statement data.
     *
     * @param statement
     *            the statement to set the data for
     * @param header
     *            the header containing the data to use
     * @param creationDate
     *            the creation date to use
     * @param number
     *            the statement number to use
     * @param pageNumber
     *            the page number to use
     */
    private void setStatementData(CmStatement statement, MT942Header header, java.util.Date creationDate, int number, int pageNumber)
    {
        setFile(statement);
        statement.setCreationDate(new Timestamp(creationDate.getTime()));
        statement.setStatementNumber(number);
        statement.setPageNumberAsInt(pageNumber);
        statement.setCurrency(header.getField34F_1().getCurrency());
        statement.setReference1(header.getField20().getReference());
        // Field 21 is optional, and reference2 is left untouched when it is absent.
        if(header.getField21() != null)
            statement.setReference2(header.getField21().getReference());
    }

    /**
     * Sets the data of the specified page with the specified page data.
     *
     * @param page
     *            the page to set the data for
     * @param header
     *            the header containing the data to use
     * @param currency
     *            the currency of the statement belonging to the page to use
     */
    private void setPageData(CmPage page, MT942Header header, Currency currency)
    {
        setFile(page);
        // get the date and time from the transaction note field 13
        page.setCreationDate(new Timestamp(
                        header.getField13().getTime().getTime()));
        page.setPageNumberAsInt(header.getField28C().getSheet());
        page.setReference1(header.getField20().getReference());
        if(header.getField21() != null)
            page.setReference2(header.getField21().getReference());
        page.setCurrency(currency);
    }

    /**
     * Returns true if the specified page differs from the page stored with the specified
     * statement (different page number or creation date).
     *
     * @param statement
     *            the statement to compare the page with
     * @param pageNumber
     *            the page number of the page to test
     * @param creationDate
     *            the creation date of the page to test
     * @return true if the page is not the one stored with the statement
     */
    private boolean isSecondPage(CmStatement statement,
                                 int pageNumber,
                                 java.util.Date creationDate)
    {
        // The dates are compared at minute precision through the formatter, so a difference in
        // seconds alone does not count as a new page.
        if(pageNumber != statement.getPageNumberAsInt())
            return true;
        // the page numbers are equal -> check the creation date
        return !yyyyMMddHHmmFormat.format(creationDate).equals(yyyyMMddHHmmFormat.format(statement.getCreationDate()));
    }

    /**
     * Sets the old flag for the pages of the specified statement except for the
     * current page;
     *
     * @param statement
     *            the statement for which the pages should be marked as old
     */
    private void setOldFlagForPages(CmStatement statement)
    {
        CmPage.markOtherAsOld(statement);
    }

    /**
     * Checks if a booking has an obsolete booking date. If the date is null the
     * check is performed with the statement creation date.
     * @param booking
     * @param defaultBookingDate Use null or the statement creation date
     * @param obsoleteDate Last date to keep, before that date all bookings are obsolete
     * @return true if the booking has to be ignored because of an obsolete booking date
     */
    private boolean hasObsoleteBookingDate(MT940Booking booking, Date defaultBookingDate, Date obsoleteDate) {
        boolean ignore = false;
        if (obsoleteDate != null) {
            if (booking.getField61() != null && booking.getField61().getBooking(null) != null) {
                // before() is strict, so a booking dated exactly on the obsolete date is kept.
                ignore = booking.getField61().getBooking(null).before(obsoleteDate);
            }
            else {
                // Without a parsed booking date, the header's creation date decides.
                ignore = defaultBookingDate.before(obsoleteDate);
            }
        }
        return ignore;
    }
}
