/*
 * Checks an imported DTAZV file against local data before it is accepted, and lists the German
 * originator accounts it uses. Each check reads the file through getTransactions, which flattens
 * every payment's transactions into one list. doExtendedCheck runs two optional checks, depending
 * on preferences: originator accounts must be known, and recipients must be recorded for the
 * tenant. The two checks share one lazily read transaction list. Lookups use the bank settings
 * stored by setBank, so that must be called before the checks run.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.ExtendedFileHandler;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.VopException;
import de.garvovio.banking.api.WrongTransferTypeException;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.dta.api.DtazvApi;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.banking.payments.core.PreferenceUtil;
import de.garvovio.format.dta.DTAReader;
import de.garvovio.format.dta.DTAZVTransaction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;

/**
 * Implementation of {@link ExtendedFileHandler} for checking a DTAZV file
 * 
 *
 */
public class DTAZVFileHandler implements ExtendedFileHandler {
    
    /**
     * Bank settings used for every account and recipient lookup; when null, both static recipient
     * checks treat every recipient as unknown.
     */
    private BankSettings bank;

    @Override
    public List<Account> getOriginatorAccounts(File importFile, boolean remove) throws Exception {
        IFileStore store = EFS.getLocalFileSystem().fromLocalFile(importFile);
        
        List<Account> result = new ArrayList<Account>();
        
        for(DTAZVTransaction zvTransaction: getTransactions(store, remove)) {
            // String concatenation turns the numeric account number and bank code into the text
            // form the account lookup takes.
            String accountNo = ""+zvTransaction.getAccount();
            String blz =  ""+zvTransaction.getBlz();
            String iso = zvTransaction.getAccountCurrency();
            
            Account account = Account.findGermanAccount(bank, blz, accountNo, iso);
            
            // Accounts that are not found are skipped, and contains keeps each matching account
            // only once even if many transactions use it.
            if(account != null && !result.contains(account)) {
                result.add(account);
            }
        }
        
        return result;
    }
    
    public void setBank(BankSettings bank) {
        this.bank = bank;
    }

    @Override
    public void doExtendedCheck(File importFile, boolean remove) throws KnownFormatException {
        IFileStore store = EFS.getLocalFileSystem().fromLocalFile(importFile);
        
        List<DTAZVTransaction> zvTransactions = null; 
        
        // Runs only when the preference forbids unknown originator accounts, and stops at the
        // first offending transaction.
        if(!PreferenceUtil.doAllowUnknownAccounts()) {
            // The list is still unset here; it is read lazily so the file is parsed at most once
            // across both checks.
            if(zvTransactions == null)
                zvTransactions = (getTransactions(store, remove));
            
            for(DTAZVTransaction zvTransaction: zvTransactions) {
                String accountNo = ""+zvTransaction.getAccount();
                String blz =  ""+zvTransaction.getBlz();
                String iso = zvTransaction.getAccountCurrency();
                
                Account account = Account.findGermanAccount(bank, blz, accountNo, iso);
                
                // Cash management accounts are rejected just like accounts that cannot be found.
                if(account == null || Account.Type.CASH_MANAGEMENT.equals(account.getType())) {
                    // Builds the account key shown in the error, for example bank code, account
                    // number and ISO currency joined by " / ".
                    String name = blz+" / "+accountNo+" / "+iso;    
                    throw new KnownFormatException(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.fileContainsUnknownOriginatorAccount"), name)); //$NON-NLS-1$    
                }
            }
        }
        
        // Runs only when the current user may not record recipients freely; the list read by the
        // first check is reused if present.
        if(!de.garvovio.banking.payments.api.PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser())) {
            if(zvTransactions == null)
                zvTransactions = (getTransactions(store, remove));
            
            for(DTAZVTransaction zvTransaction: zvTransactions) {
                // The payment type byte is turned into its decimal text; cheque payments are
                // checked by recipient name, all others by IBAN and BIC.
                if(DtazvApi.isChequePaymentType(Byte.toString(zvTransaction.getPaymentType()))) {
                    checkForUnknownChequeRecipient(zvTransaction.getRecipient(), bank);
                } else {  
                    String iban = DTAZVRecipient.formatIbanFromPayment(zvTransaction.getIban());
                    String bic = DTAZVRecipient.formatBicFromPayment(zvTransaction.getBic());
                    
                    checkForUnknownRecipient(iban, bic, bank);
                }
            }
        }
    }
    
    @Override
    public void checkForVopResults(File importFile) throws VopException {
    }

    @Override
    public void checkTransferType(String transferType, PaymentTransferType.PmtType typeFromPmt, BankSettings bank, File importFile, Locale locale) throws WrongTransferTypeException {
        // Ignores the type taken from the payment and the file, and always checks the transfer
        // type against DTAZV_TRANSFER for the given bank.
        SendParameters.checkTransferType(transferType, bank, PaymentTransferType.PmtType.DTAZV_TRANSFER, locale);
    }
    
    @Override
    public boolean canContainSalaryPayments() {
        // A DTAZV file is never treated as a salary file, so containsSalaryPayments also answers
        // false without reading the stream.
        return false;
    }

    @Override
    public boolean containsSalaryPayments(InputStream importFileStream) {
        return false;
    }

    /**
     * Fetches all DTA ZV transactions from the file store
     * 
     * @param store the file store to read from
     * @param remove whether the stream is opened via {@link Util#openInputStream}
     * @return the transactions in the file
     * @throws KnownFormatException
     */
    private List<DTAZVTransaction> getTransactions(IFileStore store, boolean remove) throws KnownFormatException {
        List<DTAZVTransaction> result = new ArrayList<DTAZVTransaction>();
        InputStream importFileStream = null;
        try {
            // The remove flag picks Util.openInputStream instead of opening the store directly.
            if(remove) {
                importFileStream = Util.openInputStream(store, EFS.NONE, null);
            } else {
                importFileStream = store.openInputStream(EFS.NONE, null);
            }

            DTAReader reader = new DTAReader(importFileStream);
            
            de.garvovio.format.dta.DTAZVPayment payment = de.garvovio.format.dta.DTAZVPayment.readFrom(reader);
            // Reads payments one after another until readFrom returns null, adding each payment's
            // transactions in file order.
            while(payment != null) {
                result.addAll(payment.getTransactions());
                
                payment = de.garvovio.format.dta.DTAZVPayment.readFrom(reader);
            }
        } catch (CoreException e) {
            // Failures are logged, then wrapped in KnownFormatException so callers only handle one
            // checked exception type.
            Activator.getDefault().getLog().log(e.getStatus());
            throw new KnownFormatException(PaymentApiMessages.getString("ExtendedFileHandler.error")+": "+e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (IOException e) {
            Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.dta", "Error during recipient check", e)); //$NON-NLS-1$ //$NON-NLS-2$
            throw new KnownFormatException(PaymentApiMessages.getString("ExtendedFileHandler.error")+": "+e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
        } finally {
            // Closes the stream whether parsing succeeded or failed, including when opening failed
            // and the stream is still null.
            Util.closeStream(importFileStream);
        }

        return result;
    }

    /**
     * Checks whether the given cheque recipient exists in the database
     * 
     * @param recipient the cheque recipient to check
     */
    public static void checkForUnknownChequeRecipient(String recipient, BankSettings bank) throws KnownFormatException {
        // A missing bank counts as an unknown cheque recipient, so the check fails instead of
        // being skipped.
        if(bank == null || !DtazvApi.chequeRecipientExists(recipient, bank.getTenant())) {
            throw new KnownFormatException(MessageFormat.format(PaymentApiMessages.getString("ExtendedFileHandler.fileContainsUnknownChequeRecipient"), recipient)); //$NON-NLS-1$
        }
    }
    
    /**
     * Checks whether the given recipient exists in the database and throws an exception if it does not
     * 
     * @param recipientIBAN
     * @param recipientBIC
     * @param bank
     * @throws KnownFormatException
     */
    public static void checkForUnknownRecipient(String recipientIBAN, String recipientBIC, BankSettings bank) throws KnownFormatException {
        // The lookup is by IBAN and BIC only within the bank's tenant; a null bank always fails.
        if(bank == null || !DtazvApi.recipientExists(null, recipientIBAN, recipientBIC, bank.getTenant())) {
            // With a BIC the error names both IBAN and BIC; without one it names only the IBAN.
            if(recipientBIC != null)
                throw new KnownFormatException(MessageFormat.format(PaymentApiMessages.getString("ExtendedFileHandler.fileContainsUnknownRecipientAccountBankCode"), recipientIBAN, recipientBIC)); //$NON-NLS-1$
            else
                throw new KnownFormatException(MessageFormat.format(PaymentApiMessages.getString("ExtendedFileHandler.fileContainsUnknownRecipientAccount"), recipientIBAN)); //$NON-NLS-1$
        }
    }
    
}
