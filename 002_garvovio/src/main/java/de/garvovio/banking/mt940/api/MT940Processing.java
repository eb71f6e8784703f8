/*
 * Splits an incoming cash-management stream into MT940 statement data and intraday MT942 data,
 * then parses the MT940 part and stores its statements, pages and bookings in the database.
 * process() writes the two parts to temporary files and passes the MT942 file to MT942Processing.
 * It then feeds the MT940 file to MT940Parser, which calls back handle(header), handle(booking)
 * for each booking and handle(trailer), in that order for each message. The handlers share
 * per-message state: the resolved account, the doNotProcess flag, the collected bookings and a
 * temp-file writer. They pass it from header to trailer, and the trailer decides whether to create
 * or update a statement or page. importExistingFile() runs the same callbacks over an already
 * archived file; because existingFile is set, no temp or target files are written.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.DatabasePreferenceConstant;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.BookingStatistics;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.format.swift.Field25;
import de.garvovio.format.swift.Field28C;
import de.garvovio.format.swift.Field60M;
import de.garvovio.format.swift.Field61;
import de.garvovio.format.swift.Field62F;
import de.garvovio.format.swift.Field62M;
import de.garvovio.format.swift.Field86;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.StructuredField86;
import de.garvovio.format.swift.mt940.CMUtil;
import de.garvovio.format.swift.mt940.Field86HandlerSG;
import de.garvovio.format.swift.mt940.MT940Booking;
import de.garvovio.format.swift.mt940.MT940Header;
import de.garvovio.format.swift.mt940.MT940Listener;
import de.garvovio.format.swift.mt940.MT940Parser;
import de.garvovio.format.swift.mt940.MT940Trailer;
import de.garvovio.iban.IbanUtil;
import de.garvovio.nio.charset.MT940;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import io.ebean.Query;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Processing of Cash-Management-Data (MT940) and of MT942 data within MT940
 */
public class MT940Processing extends MT94XProcessing implements MT940Listener {

    /**
     * Read once at class load from a system property that defaults to false. When true, the raw
     * :86: lines are stored as purpose even when the SG-structured evaluation succeeded.
     */
    private static final boolean STORE_FULL_PURPOSE = Boolean.valueOf(System.getProperty("de.garvovio.banking.mt940.storeFullPurpose", "false")).booleanValue();
    
    /**
     * used to filter own data from the purpose
     */
    private static final String[] otherEvaluatedIdentifiers = {
    	"EREF", "KREF", "MREF", "CRED", "OAMT"
    };

    public static final String DIR_NAME = "mt940";

    /**
     * The header of the message being parsed. Set by handle(header) only when the message is
     * processed, and read by handle(trailer) for fields 25, 28C, 20, 21 and 60F.
     */
    private MT940Header currentHeader = null;

    public MT940Processing(BankSettings bank, CmReporter reporter, BLLogger logger, EncryptData encrypt, DatabasePreferenceStore preferences) {
        super(bank, reporter, logger, encrypt, preferences);
    }

    /**
     * The MT942 part is processed before the MT940 part. A stream that has neither part, for
     * example because no line starts with ":20:", is rejected with an IOException.
     */
    public void process(InputStream in) throws Exception {
        File[] files = splitMixedData(in);
        if (files[0] == null && files[1] == null) {
            throw new IOException("File has not the valid MT940 format");
        }
        if (files[1] != null) {
            processMT942(files[1]);
        }
        if (files[0] != null) {
            processMT940(files[0]);
        }
    }
    
    
    /**
     * While existingFile is set, the handlers skip every temp-file and target-file write and only
     * update the database. The returned account is latestAccount, the one resolved for the last
     * header in the file.
     */
    public Account importExistingFile(File file) throws IOException, ParseException {
    	this.existingFile = file;
    	MT940Parser parser = new MT940Parser(this);
    	parser.parse(createExistingFileInputStream(file));
    	this.existingFile = null;
    	return latestAccount;
    }

    
    /**
     * The temporary split file is deleted in the finally block even when parsing fails. If
     * deletion fails, the failure is logged and deletion is retried at JVM exit.
     */
    private void processMT940(File file) throws IOException, ParseException {
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(file);
            MT940Parser parser = new MT940Parser(this);
            parser.parse(fin);
        } finally {
            SystemUtils.close(fin);
            if (!file.delete()) {
                logger.logWarning("Can not delete temporary file: " + file.getName(), null);
                file.deleteOnExit();
            }
        }
    }

    /**
     * The intraday data is reported through the advice sub-reporter of this processor's reporter,
     * not the statement reporter.
     */
    private void processMT942(File file) throws Exception {
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(file);
            MT942Processing processing = new MT942Processing(bank, reporter.getAdviceSubReporter(), logger, encrypt, preferences);
            processing.process(fin);
            if (!file.delete()) {
                file.deleteOnExit();
            }
        } finally {
            SystemUtils.close(fin);
        }
    }


    /**
     * Uses the currency of the opening balance field as the account currency.
     */
    private Account findOrCreateAccount(Field25 field, Currency currency) {
        return findOrCreateAccount(bank, field, currency.getCurrencyCode());
    }

    /**
     * Tries the identification strategies in a fixed order and returns at the first hit. The order
     * is: stored CM identification, IBAN, German bank code plus account, BIC (German or national),
     * the "//AT" form, a 5-digit Austrian bank code, and a unique match by German account number.
     * If none applies, a new cash-management account is created.
     */
    public static Account findOrCreateAccount(BankSettings bank, Field25 field, String currency) {
        String cmIdentification = field.getPlainValue();
        Account account = Account.findAccountByCmIdentification(bank, cmIdentification);
        if (account != null) {
            return account;
        }
        // The whole plain value of field 25 can itself be a valid IBAN.
        if (IbanUtil.checkIban(cmIdentification)) {
            return findIbanAccount(bank, cmIdentification, currency);
        }
        // Both parts must pass the German format checks. Otherwise they are null and this branch
        // is skipped.
        String bankCode = getGermanBankCode(field);
        String accountNumber = getGermanAccountNumber(field);
        if (bankCode != null && accountNumber != null) {
            return findGermanAccount(bank, bankCode, accountNumber, currency, cmIdentification);
        }
        // Only reached when the bank code is not a German bank code, so a BIC-shaped bank code is
        // tried next.
        String bic = getBIC(field);
        if (bic != null) {
            // Characters 4 and 5 of a BIC are its country code. An ISO BIC such as "ABCDDEFFXXX"
            // has "DE" there and is treated as a German bank, which still needs a valid German
            // account number.
            if (bic.startsWith("DE", 4)) {
                if (accountNumber != null) {
                    return findGermanBICAccount(bank, bic, accountNumber, currency, cmIdentification);
                }
            } else {
                // For a non-German BIC, the account part may itself be an IBAN. Otherwise it is
                // kept as a national account number.
                String otherAccount = field.getAccount();
                if (otherAccount != null) {
                    if (IbanUtil.checkIban(otherAccount)) {
                        return findIbanAccount(bank, otherAccount, currency);
                    }
                    return findNationalBICAccount(bank, bic, otherAccount, currency, cmIdentification);
                }
            }
        }
        // Handles the form //AT<bankcode>/<account>. Split on "/", the value "//AT12345/678" gives
        // ["", "", "AT12345", "678"], so parts[2] minus "AT" is the bank code and parts[3] is the
        // account.
        if (field.getPlainValue().startsWith("//AT")) {
        	String[] parts = field.getPlainValue().split("/");
        	if (parts.length >= 4) {
        		// stored: //AT<bankcode>/<accountNumber>
        		while (parts[3].length() < 11) {
        			// Left-pads the account to 11 digits. "678" becomes "00000000678", giving the
        			// 16-digit Austrian BBAN "1234500000000678" for the IBAN.
        			parts[3] = "0" + parts[3];
        		}
        		// The matched account has the raw field-25 value stored as its CM identification,
        		// so the first lookup finds it directly on the next import.
        		account = findIbanAccount(bank, IbanUtil.calculateIban("AT", parts[2].substring(2) + parts[3]), currency);
        		if (account != null) {
            		saveCMIdentifier(account, field.getPlainValue());
            		return account;
        		}
        	}
        }

        // A 5-character bank code is treated as an Austrian bank code, and bank code followed by
        // account forms the BBAN.
        if (field.getBankcode() != null && field.getBankcode().length() == 5) {
            account = findIbanAccount(bank, IbanUtil.calculateIban("AT", field.getBankcode() + field.getAccount()), currency);
            if (account != null) {
                saveCMIdentifier(account, field.getPlainValue());
                return account;
            }
        }

        // Without any bank code, a German-valid account number is matched against this bank's
        // accounts in the same currency.
        if (field.getBankcode() == null && accountNumber != null) {
            List<Account> accounts = DB.find(Account.class).where().eq("bank", bank).eq("germanAccountNumber", accountNumber).eq("currency", currency).findList();
            // Only an unambiguous single match is accepted. Zero or several matches fall through
            // to creating a new account.
            if (accounts.size() == 1) {
                account = accounts.get(0);
                saveCMIdentifier(account, field.getPlainValue());
                return account;
            }
        }

        // Nothing matched, so the account is identified only by the raw field-25 value.
        account = new Account();
        createCMAccount(account, bank, currency, cmIdentification);
        return account;
    }

    /**
     * Never returns null. A missing account is created with the IBAN as its IBAN and CM
     * identification, and an existing one gets the IBAN saved as its CM identification.
     */
    private static Account findIbanAccount(BankSettings bank, String iban, String currency) {
        Account account = Account.findAccountByIban(bank, iban, currency);
        if (account == null) {
            account = new Account();
            account.setIban(iban);
            createCMAccount(account, bank, currency, iban);
        } else {
            saveCMIdentifier(account, iban);
        }
        return account;
    }

    /**
     * Prefers the IBAN derived from the bank-code cache, so an account first stored by IBAN is
     * found again from German bank code and account number.
     */
    private static Account findGermanAccount(BankSettings bank, String bankCode, String accountNumber, String currency, String cmIdentification) {
        SEPABankConnection bc = BLZCache.CACHE.getSEPABankConnection(bankCode, accountNumber);
        if (bc != null) {
            Account account = Account.findAccountByIban(bank, bc.getIban(), currency);
            if (account != null) {
                // Back-fills the German identifiers and CM identification when any of them is
                // missing. All three are overwritten and saved together.
                if (account.getGermanAccountNumber() == null || account.getGermanBankCode() == null || account.getCmIdentification() == null) {
                    account.setGermanBankCode(bankCode);
                    account.setGermanAccountNumber(accountNumber);
                    account.setCmIdentification(cmIdentification);
                    account.save();
                }
                return account;
            }
        }
        // Falls back to a lookup by German bank code and account number. This covers a cache miss
        // and the case where no account carries the derived IBAN.
        Account account = Account.findGermanAccount(bank, bankCode, accountNumber, currency);
        if (account == null) {
            account = new Account();
            if (bc != null) {
                account.setBic(bc.getBic());
                account.setIban(bc.getIban());
            }
            account.setGermanBankCode(bankCode);
            account.setGermanAccountNumber(accountNumber);
            createCMAccount(account, bank, currency, cmIdentification);
        }
        return account;
    }

    /**
     * Looks up by German account number and BIC. A new account gets only BIC and account number,
     * no IBAN.
     */
    private static Account findGermanBICAccount(BankSettings bank, String bic, String accountNumber, String currency, String cmIdentification) {
        Account account = Account.findAccountByGermanAccountNumberBic(bank, accountNumber, bic, currency);
        if (account == null) {
            account = new Account();
            account.setBic(bic);
            account.setGermanAccountNumber(accountNumber);
            createCMAccount(account, bank, currency, cmIdentification);
        }
        return account;
    }

    /**
     * Same as the German BIC variant, but the number is stored as a national account number.
     */
    private static Account findNationalBICAccount(BankSettings bank, String bic, String accountNumber, String currency, String cmIdentification) {
        Account account = Account.findAccountByNationalAccountNumberBic(bank, bic, accountNumber, currency);
        if (account == null) {
            account = new Account();
            account.setBic(bic);
            account.setNationalAccountNumber(accountNumber);
            createCMAccount(account, bank, currency, cmIdentification);
        }
        return account;
    }

    /**
     * Every created account is typed as a cash-management account. It is saved before permissions
     * are created for all users.
     */
    private static void createCMAccount(Account acocunt, BankSettings bank, String currencyCode,
        String cmIdentification) {
        acocunt.setBank(bank);
        acocunt.setCurrency(currencyCode);
        acocunt.setCmIdentification(cmIdentification);
        acocunt.setType(Account.Type.CASH_MANAGEMENT);
        acocunt.save();
        AccountPermission.createPermissionForAllUsers(acocunt);
    }


    /**
     * Saves only when the identifier is non-null and differs from the stored one, which avoids a
     * database write on every import of a known account.
     */
    private static void saveCMIdentifier(Account acocunt, String cmIdentifier) {
        if (cmIdentifier != null && !cmIdentifier.equals(acocunt.getCmIdentification())) {
            acocunt.setCmIdentification(cmIdentifier);
            acocunt.save();
        }
    }

    /**
     * Returns the bank code of field 25 only when it has BIC form, otherwise null.
     */
    public static String getBIC(Field25 field) {
        String bc = field.getBankcode();
        if (PaymentUtils.isBIC(bc)) {
            return bc;
        }
        return null;
    }

    /**
     * Returns the bank code only when it passes the German bank-code check.
     */
    public static String getGermanBankCode(Field25 field) {
        String s = field.getBankcode();
        if (s != null && PaymentUtils.isGermanBLZ(s)) {
            return s;
        }
        return null;
    }


    /**
     * Normalizes before validating. For example, "0001234567/" loses its leading zeros to give
     * "1234567/", then its trailing slash to give "1234567", which must pass the German
     * account-number check or null is returned.
     */
    public static String getGermanAccountNumber(Field25 field) {
        String s = field.getAccount();
        if (s != null) {
            s = StringUtils.removeLeadingChars(s, '0');
            if (s.endsWith("/")) {
                s = s.substring(0, s.length() - 1);
            }
            if (PaymentUtils.isGermanAccountNumber(s)) {
                return s;
            }
        }
        return null;
    }


    /**
     * Resolves the account before anything else so that the ignore flag can be evaluated. An
     * ignored account skips all further handling of this message unless the reporter is in import
     * mode.
     */
    public void handle(MT940Header header) {
        latestAccount = findOrCreateAccount(header.getField25(), header.getField60F().getCurrency());
        doNotProcess = latestAccount.getIgnoreAccountInformation() && !reporter.isImportMode();
        if (doNotProcess) {
            return;
        }
        // Header and bookings are reset only for processed messages. A skipped message leaves the
        // previous header in place, but its booking and trailer handlers return early.
        currentHeader = header; // remember for handle(trailer)
        bookings.clear();
        // For a fresh import, the message is also copied to a temp file, starting with the header.
        // The booking and trailer handlers append to it, and it later becomes the archived target
        // file.
        if (existingFile == null) {
            try {
                currentWriter = createTempFileWriter();
                header.writeTo(currentWriter);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
        	currentWriter = null;
        }
    }

    public void handle(MT940Booking booking) {
        if (doNotProcess) {
            return;
        }
        if (currentWriter != null) {
	        try {
	            booking.writeTo(currentWriter);
	        } catch (IOException e) {
	            throw new RuntimeException(e);
	        }
        }
        // Bookings are collected in memory and stored only when the trailer arrives.
        bookings.add(booking);
    }

    /**
     * The trailer completes the temp-file copy and then matches the message against stored data. A
     * statement is identified by closing booking date and statement number, and its pages by the
     * sheet number from field 28C.
     */
    public void handle(MT940Trailer trailer) {
        if (doNotProcess) {
            return;
        }
        // The writer is closed and cleared before any database work, so the temp file is complete
        // when a target file is created from it.
        if (currentWriter != null) {
	        try {
	            trailer.writeTo(currentWriter);
	            SystemUtils.close(currentWriter);
	            currentWriter = null;
	        } catch (Exception e) {
	            throw new RuntimeException(e);
	        }
        }

        Field25 field25 = currentHeader.getField25();

        Field28C field28C = currentHeader.getField28C();
        int statementNumber = field28C.getNumber();
        int pageNumber = field28C.getSheet();
        Field62F field62Closing = trailer.getField62F();

        // The same statement number with the same closing booking date always maps to the same id,
        // so a re-delivered statement is found again instead of being duplicated.
        String id = CMProcessingDb.getUniqueStatementId(trailer.getField62F().getBooking(), String.valueOf(statementNumber), "_STA");
        CmStatement statement = CmStatement.findByAccountAndUniqueId(latestAccount, id);

        // A target file is archived only when something is created or changed. A re-import of
        // identical content writes nothing and does not notify the reporter.
        if (statement == null) {
            // initial import...
            if (existingFile == null) {
	            // Skipped when importing an existing file, because that file is already archived.
	            createTargetFile(field25, field28C, field62Closing);
            }
            createStatement(id, currentHeader, field62Closing);
        } else {
        	// continued import...
            if (statement.isHasPages()) {
                // A statement that already has pages stores each sheet as its own CmPage, looked
                // up by sheet number.
                CmPage page = CmPage.findByPageNumber(statement, pageNumber);
                if (page == null) {
                	// new page ...
		            if (existingFile == null) {
		                createTargetFile(field25, field28C, field62Closing);
		            }
                    createPage(statement, currentHeader, trailer);
                } else {
	                // An existing page is rewritten only when the content hash of this message
	                // differs from the stored hash.
	                if (hasDifferentContent(getMD5Hash(), page.getMd5Hash())) {
			            if (existingFile == null) {
			                createTargetFile(field25, field28C, field62Closing);
			            }
	                    updatePage(statement, page, currentHeader, trailer);
	                }
                }
            } else if (pageNumber != statement.getPageNumberAsInt()) {
            	// first additional page ...
                CMProcessingDb.createPageFromStatement(statement);
		        if (existingFile == null) {
	                createTargetFile(field25, field28C, field62Closing);
		        }
                // The single-page statement was turned into a page just before, so this adds the
                // newly received sheet beside it.
                createPage(statement, currentHeader, trailer);
	        } else {
                // The same sheet number as the stored single-page statement, so the statement
                // itself is updated when its content hash differs.
                if (hasDifferentContent(getMD5Hash(), statement.getMd5Hash())) {
			        if (existingFile == null) {
	                    createTargetFile(field25, field28C, field62Closing);
			        }
                    updateStatement(statement, currentHeader, field62Closing);
                }
            }
        }

    }

    /**
     * One directory is used per account. The file name is built from the closing booking date and
     * statement number, and the target name from the date and the string form of field 28C; both
     * are made filename-safe by transform().
     */
    private void createTargetFile(Field25 field25, Field28C field28C, Field62F field62Closing) {
        File targetDir = createAccountDir(field25);

        String filename = transform(field62Closing.getBookingDate() + "_" + field28C.getNumber() + ".STA");
        String targetName = transform(field62Closing.getBookingDate() + "_" + field28C + ".STA");

        File targetFile = new File(targetDir, filename);
        targetFile.mkdir();
        createTargetFile(targetFile, targetName);
    }

    /**
     * The statement is saved before its bookings are processed, because each booking refers to it.
     */
    private void createStatement(String id, MT940Header header, Field62F field62Closing) {
        CmStatement statement = CMProcessingDb.createStatement(id, CmStatement.Type.MT940, latestAccount);
        setStatementData(statement, header, field62Closing);
        DB.save(statement);
        processBookings(latestAccount, statement, null, bookings, preferences);
        reporter.newStatement(statement, null);
    }

    /**
     * Bookings are reprocessed in full on update. Existing rows are reused by position and surplus
     * positions are removed afterwards.
     */
    private void updateStatement(CmStatement statement, MT940Header header, Field62F field62Closing) {
        setStatementData(statement, header, field62Closing);
        DB.update(statement);
        processBookings(latestAccount, statement, null, bookings, preferences);
        reporter.newStatement(statement, null);
    }

    /**
     * After saving the page, the statement's opening and closing data are adjusted from this page
     * before its bookings are stored.
     */
    private void createPage(CmStatement statement, MT940Header header, MT940Trailer trailer) {
        CmPage page = CMProcessingDb.createPage(statement);
        setPageData(page, header, trailer);
        DB.save(page);
        updateStatementByPage(statement, header, trailer);
        processBookings(latestAccount, statement, page, bookings, preferences);
        reporter.newStatement(statement, page);
    }

    private void updatePage(CmStatement statement, CmPage page, MT940Header header, MT940Trailer trailer) {
        setPageData(page, header, trailer);
        DB.update(page);
        updateStatementByPage(statement, header, trailer);
        processBookings(latestAccount, statement, page, bookings, preferences);
        reporter.newStatement(statement, page);
    }

    /**
     * Fills the statement from header and trailer. A :60M: or :62M: balance is intermediate, so
     * openingFinal and closingFinal are false for it.
     */
    private void setStatementData(CmStatement statement, MT940Header header, Field62F field62Closing) {
    	setFile(statement);
        statement.setReference1(header.getField20().getReference());
        if (header.getField21() != null) {
            statement.setReference2(header.getField21().getReference());
        }
        statement.setCurrency(header.getField60F().getCurrency());
        statement.setOpeningBalance(header.getField60F().getBalance());
        // Field60M is checked with instanceof on the object returned as field 60F.
        statement.setOpeningFinal(!(header.getField60F() instanceof Field60M));

        Date date = header.getField60F().getBooking();
        if (date != null) {
            statement.setOpeningDate(new java.sql.Date(date.getTime()));
        } else {
            statement.setOpeningDate(null);
        }

        statement.setStatementNumber(header.getField28C().getNumber());
        statement.setPageNumberAsInt(header.getField28C().getSheet());
        statement.setClosingBalance(field62Closing.getBalance());
        statement.setClosingFinal(!(field62Closing instanceof Field62M));
        statement.setClosingDate(new java.sql.Date(field62Closing.getBooking().getTime()));
        // The creation date is the last millisecond of the closing day.
        statement.setCreationDate(endOfDay(statement.getClosingDate()));

        // Overwrites the currency set from the opening balance, so the closing balance currency is
        // the one stored.
        statement.setCurrency(field62Closing.getCurrency());
    }
    
    /**
     * Adds one day minus one millisecond. A date at 00:00:00.000 becomes 23:59:59.999 of the same
     * day, since 24*60*60*1000 = 86,400,000 ms.
     */
    private Timestamp endOfDay(Date d) {
    	return new Timestamp(d.getTime() + 24 * 60 * 60 * 1000 - 1);
    }
    
    /**
     * Mirrors setStatementData for one sheet, but takes the statement number from neither field
     * and keeps the page currency when the closing field has none.
     */
    private void setPageData(CmPage page, MT940Header header, MT940Trailer trailer) {
    	setFile(page);
        page.setPageNumberAsInt(header.getField28C().getSheet());
        page.setReference1(header.getField20().getReference());
        if (header.getField21() != null) {
            page.setReference2(header.getField21().getReference());
        }
        page.setOpeningBalance(header.getField60F().getBalance());
        page.setOpeningFinal(!(header.getField60F() instanceof Field60M));

        if (header.getField60F().getBooking() != null) {
            page.setOpeningDate(new java.sql.Date(header.getField60F().getBooking().getTime()));
        } else {
            page.setOpeningDate(null);
        }

        page.setClosingBalance(trailer.getField62F().getBalance());
        page.setClosingFinal(!(trailer.getField62F() instanceof Field62M));
        page.setClosingDate(new java.sql.Date(trailer.getField62F().getBooking().getTime()));

        if (trailer.getField62F().getCurrency() != null) {
            page.setCurrency(trailer.getField62F().getCurrency());
        }
        
        page.setCreationDate(endOfDay(page.getClosingDate()));
    }

    /**
     * Lets the statement span all its pages. A final opening balance overwrites the statement's
     * opening, and the closing data, references and page number are taken over when the closing is
     * final or the sheet number is at least the stored one.
     */
    private void updateStatementByPage(CmStatement statement, MT940Header header, MT940Trailer trailer) {
        if (!(header.getField60F() instanceof Field60M)) {
            statement.setOpeningBalance(header.getField60F().getBalance());
            statement.setOpeningFinal(true);

            Date date = header.getField60F().getBooking();
            if (date != null) {
                statement.setOpeningDate(new java.sql.Date(date.getTime()));
            } else {
                statement.setOpeningDate(null);
            }
        }

        int pageNumber = header.getField28C().getSheet();
        
        // For example, with stored page 2, an intermediate closing on sheet 3 is taken over, while
        // an intermediate closing on sheet 1 is not.
        if ((!(trailer.getField62F() instanceof Field62M)) || pageNumber >= statement.getPageNumberAsInt()) {
	        statement.setClosingBalance(trailer.getField62F().getBalance());
	        statement.setClosingFinal(true);
	        statement.setClosingDate(new java.sql.Date(trailer.getField62F().getBooking().getTime()));
	        statement.setCreationDate(endOfDay(statement.getClosingDate()));
	        
	        statement.setReference1(header.getField20().getReference());
	        statement.setPageNumberAsInt(pageNumber);
	        
	        if (header.getField21() != null) {
	            statement.setReference2(header.getField21().getReference());
	        }
        }
    }

    /**
     * Stores the bookings of one statement or page in order. Each booking with a :61: line gets a
     * 1-based position, and an existing CmBooking at that position is reused, so a re-import
     * updates rows in place.
     */
    public static void processBookings(Account account, CmStatement statement, CmPage page, List<MT940Booking> bookings, DatabasePreferenceStore preferences) {
    	// When enabled, structured purposes are split into SEPA tags and the evaluated tag lines
    	// are removed from the stored purpose.
    	boolean doSplitPurposeIntoSEPATags = preferences.getBoolean((DatabasePreferenceConstant) CmPreferenceConstants.SPLIT_MT940_PURPOSE_INTO_SEPA_TAGS);
        // The running balance starts at the opening balance of the page, or of the statement when
        // there is no page.
        int pos = 0;
        BigDecimal balance = null;
        if (page == null) {
            balance = statement.getOpeningBalance();
        } else {
            balance = page.getOpeningBalance();
        }

        BookingStatistics statistics = new BookingStatistics();
        for (MT940Booking booking : bookings) {
            Field61 field61 = booking.getField61();
            // A booking without :61: is skipped and does not use up a position.
            if (field61 == null) {
                continue;
            }
            pos++;
            Query<CmBooking> query = DB.find(CmBooking.class)
                .where()
                .eq("statement", statement)
                .eq("pos", pos)
                .query();
            // Statement-level bookings have no page, so pages and statements keep separate
            // position sequences under the same statement.
            if (page != null) {
                query.where().eq("page", page);
            } else {
                query.where().isNull("page");
            }
            CmBooking b = query.findOne();
            if (b == null) {
                b = new CmBooking();
                b.setPos(pos);
            }

            b.setAccount(account);
            b.setAmount(field61.getAmount());
            b.setReversal(field61.isReversal());

            // Running balance: with opening 100.00 and amounts +20.00 and -5.00, the stored
            // balances are 120.00 and then 115.00. No balance is stored when the opening balance
            // is null.
            if (balance != null) {
                balance = balance.add(field61.getAmount());
                b.setBalance(balance);
            }


            // The booking date is resolved relative to the statement's closing date. Without one,
            // an advice uses its creation date and other statements use the closing date.
            if (field61.getBookingDate(statement.getClosingDate()) != null) {
                b.setBookingDate(new java.sql.Date(field61.getBookingDate(statement.getClosingDate()).getTime()));
            } else if (statement.isAdvice()) {
                b.setBookingDate(new java.sql.Date(statement.getCreationDate().getTime()));
            } else {
                b.setBookingDate(statement.getClosingDate());
            }

            b.setCollective(false);
            b.setCurrency(statement.getCurrency());
            b.setPage(page);
            b.setStatement(statement);
            b.setValueDate(new java.sql.Date(field61.getValuta().getTime()));
            b.setBookingKey(field61.getBookingKey());

            String customerReference = field61.getCustomerReference();
            if (customerReference != null) {
                customerReference = customerReference.trim();
            }

            String krefReference = null;
            
            // Values are shortened to the stored column lengths, here 35 and 500 characters.
            b.setBankReference(StringUtils.shorten(field61.getBankReference(), 35));
            b.setAdditionalInformation(StringUtils.shorten(field61.getAdditionalInformation(), 500));

            // OCMT starts with a three-letter currency, followed by the amount parsed by the
            // booking. Any failure is swallowed so a malformed value does not stop the import.
            String s = booking.getOCMT();
            if (s != null) {
                try {
                    b.setOriginalCurrency(s.substring(0, 3));
                    b.setOriginalAmount(booking.parseAmount(s));
                } catch (Exception e) {
                }
            }
            
            // CHGS is read the same way as OCMT, giving charges currency and amount.
            s = booking.getCHGS();
            if (s != null) {
                try {
                    b.setChargesCurrency(s.substring(0, 3));
                    b.setChargesAmount(booking.parseAmount(s));
                } catch (Exception e) {
                }
            }


            // Tracks whether the SVWZ text already supplied the purpose overview, so the raw-line
            // fallback below does not overwrite it.
            boolean purposeOverviewSet = false;
            Field86 field86 = booking.getField86();
            Map<String, String> sgValues = null;
            if (field86 != null) {
                // A structured :86: field yields a business transaction code, a booking text,
                // other-party data and purpose lines with tags.
                if (field86 instanceof StructuredField86) {
                    StructuredField86 f = (StructuredField86) field86;
                    String geschaeftsvorfallcode = f.getGeschaeftsvorfallcode();
                    b.setGvc(StringUtils.shorten(geschaeftsvorfallcode, 3));
                    b.setBookingText(StringUtils.shorten(f.getBookingText(), 27));
                    b.setPrimanota(StringUtils.shorten(f.getPrimaNota(), 10));
                    b.setTextKeyAppendix(StringUtils.shorten(f.getTextKeyAppendix(), 3));

                    b.setDebit(CMUtil.isDirectDebit(geschaeftsvorfallcode));
                    // For collective bookings the other-party data is stored as local party,
                    // otherwise as counter party.
                    if (CMUtil.isCollectiveBooking(geschaeftsvorfallcode)) {
                        b.setLocalParty(StringUtils.shorten(StringUtils.getStringFromStringArray(f.getOtherName(), "\n"), 140));
                        b.setLocalPartyAccountNumber(StringUtils.shorten(f.getOtherAccount(), 40));
                        b.setLocalPartyBankCode(StringUtils.shorten(f.getOtherBankcode(), 30));
                    } else {
                        b.setCounterParty(StringUtils.shorten(StringUtils.getStringFromStringArray(f.getOtherName(), "\n"), 140));
                        b.setCounterPartyAccountNumber(StringUtils.shorten(f.getOtherAccount(), 40));
                        b.setCounterPartyBankCode(StringUtils.shorten(f.getOtherBankcode(), 30));
                    }
                    String[] purposeLines = f.getPurpose();
                    // Identifiers are extracted from the tag-prefixed purpose lines, such as
                    // "EREF+...", and looked up by their four-letter key.
                    Map<String, String> purposeIdentifiers = MT940Booking.extractIdentifiers(purposeLines);
                    // Evaluated before the lines are changed. Tag lines are removed only when no
                    // value would be cut by the 35 or 140 character limits used for storage.
                    boolean allEvaluedIdentifiersInAllowedRange = valuesInAllowedRange(purposeIdentifiers);
                    b.setEndToEndId(StringUtils.shorten(purposeIdentifiers.get("EREF"), 35));
                    krefReference = purposeIdentifiers.get("KREF");
                    b.setCounterPartyCreditorId(StringUtils.shorten(purposeIdentifiers.get("CRED"), 35));
                    b.setLocalPartyMandateReference(StringUtils.shorten(purposeIdentifiers.get("MREF"), 35));
                    // OAMT is used only when OCMT supplied no original amount. It has a decimal
                    // comma, so "12,50" becomes 12.50, and its currency is taken to be the
                    // booking's own.
                    if (b.getOriginalAmount() == null) {
	                    s = purposeIdentifiers.get("OAMT");
	                    if (s != null) {
		                    try {
			                    b.setOriginalAmount(new BigDecimal(s.replace(',', '.')));
			                    b.setOriginalCurrency(b.getCurrencyCode());
		                    } catch (Exception e) {
		                    }
	                    }
                    }
                    if (doSplitPurposeIntoSEPATags) {
	                    String purposeSVWZ = purposeIdentifiers.get("SVWZ");
	                    if (purposeSVWZ != null && purposeSVWZ.trim().length() > 0) {
	                        b.setPurposeOverview(StringUtils.shorten(purposeSVWZ, 140));
	                        purposeOverviewSet = true;
	                    }

	                    // Removal runs only when splitting is enabled and all values fit, so no
	                    // identifier text is lost from the purpose.
	                    if (allEvaluedIdentifiersInAllowedRange) {
	                    	// if we have identified them all, we can remove them from the purpose...
	                    	purposeLines = removeRedundantPurposeLines(purposeLines);
	                    }
                    }
                    String purpose = StringUtils.getStringFromStringArray(purposeLines, "\n");
                    b.setPurpose(purpose);
                } else {
                    // Unstructured :86: content is tried as SG-style structured purpose. A
                    // non-null map fills the booking fields, including purpose and overview.
                    sgValues = Field86HandlerSG.evaluateStructuredPurpose(field86.getRawLines());
                    if (sgValues != null) {
                    		setDataFromSGStructuredPurpose(b, sgValues);
                    }

                    // The raw lines become the purpose when SG evaluation fails or full purposes
                    // are configured. The overview from the raw lines then replaces the SG
                    // overview.
                    if (STORE_FULL_PURPOSE || sgValues == null) {
                        String purpose = StringUtils.getStringFromStringArray(field86.getRawLines(), "\n");
                        b.setPurpose(purpose);
                        // Text beyond 400 characters is also kept in additional information when
                        // that field is still empty.
                        if (purpose != null && purpose.length() > 400 && b.getAdditionalInformation() == null) {
                            b.setAdditionalInformation(StringUtils.shorten(purpose.substring(400), 500));
                        }
                        if (sgValues != null) {
                            String overview = StringUtils.getStringFromStringArray(field86.getRawLines(), " ");
                            b.setPurposeOverview(StringUtils.shorten(overview, 140));
                        }
                    }
                }
            }

            // The fallback overview is the raw lines joined by spaces, shortened to 140
            // characters. It applies to structured fields without an SVWZ overview and to
            // unstructured fields whose SG evaluation failed.
            if (!purposeOverviewSet && sgValues == null && field86 != null) {
                String overview = StringUtils.getStringFromStringArray(field86.getRawLines(), " ");
                b.setPurposeOverview(StringUtils.shorten(overview, 140));
            }

            String ref;
            // NONREF in :61: means there is no customer reference, so only the KREF tag value can
            // supply one and may leave it null.
            if ("NONREF".equals(customerReference)) {
                ref = krefReference;
            } else if ("KREF+".equals(customerReference)) {
                if (krefReference != null) {
                    ref = krefReference;
                } else {
                    ref = b.getPurposeOverview();
                }
            } else {
                ref = customerReference;
            }
            if (ref != null) {
                // reference may start with a BIC and a date (yyyyMMdd)
                if (ref.length() > 19 && PaymentUtils.isBIC(ref.substring(0, 11))) {
                    // A reference longer than 19 characters that starts with an 11-character BIC
                    // has the BIC removed. If 8 date digits follow, they become the customer
                    // reference date and are removed too.
                    ref = ref.substring(11);
                    Date d = CMProcessingDb.startsWithYYYYMMDD(ref);
                    if (d != null) {
                        b.setCustomerReferenceDate(new java.sql.Date(d.getTime()));
                        ref = ref.substring(8);
                    }
                }
            }

            // The reference is stored after removing the BIC and date, cut to 35 characters.
            b.setCustomerReference(StringUtils.shorten(ref, 35));

            // A reused booking already has an id and is updated. A new one is inserted.
            if (b.getId() == null) {
                DB.save(b);
            } else {
            	DB.update(b);
            }
            
            // Linking runs only with a reference and after the booking is persisted, so the link
            // can refer to a stored row.
            if (ref != null) {
	            CMProcessingDb.connectToSingleBookings(b, ref, preferences);
            }
            // Every stored booking adds its amount to the statistics.
            statistics.addBooking(b.getAmount());
        }
        // Receives the last used position, so a re-import with fewer bookings than before handles
        // the rows positioned beyond it. Statistics are then stored for the statement or page.
        CMProcessingDb.deleteHigherPositionedBookings(statement, page, pos);
        CMProcessingDb.storeStatistics(statement, page, statistics);

    }
    
	/**
	 * Returns false as soon as an EREF, CRED, MREF or KREF value exceeds 35 characters, or an SVWZ
	 * value exceeds 140. Keys outside these cases are not checked.
	 */
	private static boolean valuesInAllowedRange(Map<String, String> purposeIdentifiers) {
		for (String key : purposeIdentifiers.keySet()) {
			String value = StringUtils.checkNullAndTrim(purposeIdentifiers.get(key));
			switch (key) {
			case "EREF" :
			case "CRED" :
			case "MREF" :
			case "KREF" :
				// The missing break makes these four keys continue into the 140-character check. A
				// value that passes 35 also passes 140.
				if (value.length() > 35) {
					return false;
				}
			case "SVWZ" :
				if (value.length() > 140) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Maps the keys of the SG-structured purpose onto the booking. Some values are shortened to
	 * column lengths and others are stored unshortened.
	 */
	private static void setDataFromSGStructuredPurpose(CmBooking b, Map<String, String> sgValues) {
		b.setBookingText(StringUtils.shorten(sgValues.get("BL_BOOKING_TEXT"), 27));
		b.setEndToEndId(StringUtils.shorten(sgValues.get("BL_END_TO_END_ID"), 35));
		b.setTransactionId(StringUtils.shorten(sgValues.get("ROC"), 35));
		b.setInstrId(sgValues.get("IREF"));
		b.setCounterParty(sgValues.get("BL_COUNTER_PARTY"));
		b.setCounterPartyBankCode(sgValues.get("BNK:"));
		b.setCounterPartyAccountNumber(sgValues.get("ACT:"));
		
		// A non-empty return code marks the booking as a reversal. This happens before the mandate
		// and creditor mapping, which depends on the reversal flag.
		String s = sgValues.get("RTRN");
		s = StringUtils.checkNullAndTrim(s);
		if (s.length() > 0) {
			b.setRejectionCauseCode(StringUtils.shorten(s, 4));			
			b.setReversal(true);
		}
	    
		// A positive amount counts as the debit sign here.
		boolean isDebitSign = b.getAmount().compareTo(BigDecimal.ZERO) > 0;
		String m = sgValues.get("MARF");
		m = StringUtils.checkNullAndTrim(m);
		s = sgValues.get("CSID");
		s = StringUtils.checkNullAndTrim(s);
		// The creditor ID (CSID) and mandate reference (MARF) belong to the local side or the
		// counter side depending on sign and reversal. A positive non-reversal or a negative
		// reversal makes the local party the creditor, and the other two cases make the counter
		// party the creditor.
		if (m.length() > 0 || s.length() > 0) {
	    	if (isDebitSign) {
	    		if (b.isReversal()) {
	        		b.setLocalPartyMandateReference(m.length() > 0 ? m : null);
	        		b.setCounterPartyCreditorId(s.length() > 0 ? s : null);
	    		} else {
	    			b.setLocalPartyCreditorId(s.length() > 0 ? s : null);
	    			b.setCounterPartyMandateReference(m.length() > 0 ? m : null);
	    		}
	    	} else {
	    		if (b.isReversal()) {
	    			b.setLocalPartyCreditorId(s.length() > 0 ? s : null);
	        		b.setCounterPartyMandateReference(m.length() > 0 ? m : null);
	    		} else {
	        		b.setLocalPartyMandateReference(m.length() > 0 ? m : null);
	        		b.setCounterPartyCreditorId(s.length() > 0 ? s : null);
	    		}
	    	}
	    	// Any mandate reference or creditor ID marks the booking as a direct debit, whatever
	    	// its sign.
	    	b.setDebit(true);
		}
	    
		
		b.setPurpose(sgValues.get("BL_TOTAL_PURPOSE"));
		b.setPurposeOverview(StringUtils.shorten(sgValues.get("BL_PURPOSE_OVERVIEW"), 140));
		b.setPurposeCode(StringUtils.shorten(sgValues.get("PURP"), 35));

		try {
            // A non-numeric exchange rate is ignored and leaves the rate unset.
            s = sgValues.get("/EXCH/");
            if (s != null) {
                b.setExchangeRate(new BigDecimal(sgValues.get("/EXCH/")));
            }
		} catch (Exception e) {}


	    try {
	        // Charges without their own currency take the booking currency.
	        s = sgValues.get("BL_CHGS");
	        String cur = sgValues.get("BL_CHGS_CURRENCY");
	        if (s != null) {
		        b.setChargesAmount(new BigDecimal(s));
		        if (cur != null) {
			        b.setChargesCurrency(cur);
		        } else {
			        b.setChargesCurrency(b.getCurrencyCode());
		        }
	        }
		} catch (Exception e) {}

		
		try {
	        s = sgValues.get("BL_OCMT");
	        String cur = sgValues.get("BL_OCMT_CURRENCY");
	        // The original amount is taken only together with its currency. A parse failure leaves
	        // the values already set from OCMT in place.
	        if (s != null && cur != null) {
		        b.setOriginalAmount(new BigDecimal(s));
		        b.setOriginalCurrency(cur);
	        }
		} catch (Exception e) {}
	}

	/**
	 * Removes the tag lines whose values were stored in their own fields. For example,
	 * ["EREF+123", "SVWZ+Rent", "march", "MREF+M1"] becomes ["Rent", "march"].
	 */
	private static String[] removeRedundantPurposeLines(String[] purposeLines) {
		if (purposeLines != null && purposeLines.length > 0) {
			List<String> lines = new ArrayList<String>();
	        boolean skip = false;
	        for (String line : purposeLines) {
	        	if (line != null) {
		            // A tag line has four letters, "+" and at least one more character. Shorter
		            // lines and lines without a tag keep the current skip state, so continuation
		            // lines follow their tag.
		            if (line.length() > 5 && line.charAt(4) == '+') {
		                if ("SVWZ".equals(line.substring(0, 4))) {
		                	line = line.substring(5);
		                	skip = false;
		                } else {
		                    // An evaluated tag starts skipping until the next tag. A tag not in
		                    // the list stops skipping and is kept with its prefix.
		                    skip = StringUtils.isContainedInArray(line.substring(0, 4), otherEvaluatedIdentifiers);
		                }
		            }
		            if (!skip) {
		            	lines.add(line);
		            }
	        	}
	        }
	        // Null lines are dropped as well. A null or empty array is returned unchanged.
	        purposeLines = lines.toArray(new String[0]);
		}
		return purposeLines;
	}

    /**
     * Routes each line to an STA file or a VMK file. The destination is decided by the most recent
     * :20: line: STARTDISP or INTRA-DAY lines go to the intraday file, and any other :20: line
     * goes to the statement file. Lines before the first :20: line are dropped.
     */
    private File[] splitMixedData(InputStream raw) throws IOException {
        File[] files = new File[2];
        files[0] = Util.createTempFile("STA-Stuff", ".STA", false);
        files[1] = Util.createTempFile("VMK-Stuff", ".VMK", false);

        boolean writtenSTA = false;
        boolean writtenVMK = false;
        // All three streams use the MT940 charset, so text is written back in the same encoding it
        // was read.
        BufferedWriter staWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(files[0]), new MT940()));
        BufferedWriter vmkWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(files[1]), new MT940()));
        BufferedReader in = new BufferedReader(new InputStreamReader(raw, new MT940()));

        String line = in.readLine();
        String last = null;
        // Null until the first :20: line. TRUE means statement data and FALSE means intraday data.
        Boolean sta_mode = null;

        // tracks which MT942 header fields have been seen, so missing ones can be synthesized
        boolean has28C = false;
        boolean has34F = false;
        boolean has13D = false;

        while (line != null) {
            // normalize special delimiter lines
            if (line.equals("-\u00fc")) {
                line = "-";
            } else if (line.startsWith("\u00e41:")) {
            	line = "";
            }
            // Each intraday message resets the header flags, so missing fields are synthesized
            // again for every message.
            if (line.startsWith(":20:STARTDISP") || line.startsWith(":20:INTRA-DAY")) {
                sta_mode = Boolean.FALSE;
                has28C = false;
                has34F = false;
                has13D = false;
                // A blank line is inserted when the previous line was a field line, so consecutive
                // messages stay separated in the target file.
                if (last != null && last.startsWith(":")) {
                    vmkWriter.newLine();
                }
            } else if (line.startsWith(":20:")) {
                sta_mode = Boolean.TRUE;
                if (last != null && last.startsWith(":")) {
                    staWriter.newLine();
                }
            }

            if (sta_mode != null) {
                if (sta_mode.booleanValue()) {
                    staWriter.write(line);
                    staWriter.newLine();
                    writtenSTA = true;
                } else {
                	// synthesize missing header fields before the first booking
                	if (!has28C && line.startsWith(":28C:")) {
                		// A real :28C: line only records that the field was seen.
                		has28C = true;
                	} else if (!has34F && line.startsWith(":34F:")) {
                		if (!has28C) {
                			vmkWriter.write(":28C:0");
                			vmkWriter.newLine();
                			has28C = true;
                		}
                		has34F = true;
                	} else if (!has13D && (line.startsWith(":13:") || line.startsWith(":13D:"))) {
                		// Synthesized fields keep the order :28C:, :34F:, :13D:. A placeholder is
                		// written only for each field still missing before the current one.
                		if (!has28C) {
                			vmkWriter.write(":28C:0");
                			vmkWriter.newLine();
                			has28C = true;
                		}
                		if (!has34F) {
                			vmkWriter.write(":34F:EUR0,00");
                			vmkWriter.newLine();
                			has34F = true;
                		}
                		has13D = true;
                	} else if (!(has13D && has28C && has34F) && line.startsWith(":61:")) {
                		if (!has28C) {
                			vmkWriter.write(":28C:0");
                			vmkWriter.newLine();
                			has28C = true;
                		}
                		if (!has34F) {
                			vmkWriter.write(":34F:EUR0,00");
                			vmkWriter.newLine();
                			has34F = true;
                		}
                		if (!has13D) {
                			vmkWriter.write(":13D:");
                			vmkWriter.write(new SimpleDateFormat("yyMMddHHmmZ").format(new Date()));
                			vmkWriter.newLine();
                			has13D = true;
                		}
                	}
                	
                    // The current line is written after any synthesized fields so that they
                    // precede it.
                    vmkWriter.write(line);
                    vmkWriter.newLine();
                    writtenVMK = true;
                }
            }
            last = line;
            line = in.readLine();
        }

        in.close();
        staWriter.close();
        vmkWriter.close();

        // An empty part is deleted and reported as null, which process() uses to decide what to
        // parse.
        if (!writtenSTA) {
            if (!files[0].delete()) {
                files[0].deleteOnExit();
            }
            files[0] = null;
        }
        if (!writtenVMK) {
            if (!files[1].delete()) {
                files[1].deleteOnExit();
            }
            files[1] = null;
        }

        return files;
    }

    /**
     * Turns a value into a filesystem-safe name, with null mapped to an empty string.
     */
    public static String transform(String pValue) {
        if (pValue == null) {
            return "";
        }
        return SystemUtils.toFilename(pValue);
    }

}
