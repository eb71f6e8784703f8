package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * Further checks on a payment file before it is sent, contributed per order type (extension point
 * extendedFileHandler).
 */
public interface ExtendedFileHandler {

    void setBank(BankSettings bank);

    /**
     * @param remove whether the accounts read are taken out of the handler's lists
     * @return the originator accounts the file names
     */
    List<Account> getOriginatorAccounts(File importFile, boolean remove) throws Exception;

    boolean canContainSalaryPayments();

    boolean containsSalaryPayments(InputStream importFileStream);

    void doExtendedCheck(File importFile, boolean remove) throws KnownFormatException;

    void checkForVopResults(File importFile) throws VopException;

    void checkTransferType(String transferType, PaymentTransferType.PmtType typeFromPmt, BankSettings bank, File importFile,
            Locale locale) throws WrongTransferTypeException;
}
