/*
 * Reads acmt.011 replies that reject a requested account limit and marks the matching stored
 * account as rejected. process passes the input stream to a ZipHandler built with this object as
 * its callback, and that handler calls processUnzipped with unzipped content. Each call parses the
 * content into an acmt.011.002 Document, reads its rejection info and applies it to the account
 * found by IBAN, BIC and currency within the configured bank. The last rejection info read and the
 * handler's result are kept in fields for callers to read afterwards.
 */
package de.garvovio.banking.api.acmt;

import de.garvovio.banking.api.ZipHandler;
import de.garvovio.banking.api.ZipProcessing;
import de.garvovio.banking.api.ZipProcessingResult;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ChildResolver;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.format.acmt.AccountLimitRejectionInfo;
import de.garvovio.format.acmt.Acmt01100102Reader;
import de.garvovio.format.iso20022.acmt01100102.Document;
import de.garvovio.util.BLLogger;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/**
 * Class for processing acmt.011 files
 */
public class Acmt011Processing implements ZipProcessing {

    /**
     * Shared by the ZipHandler created in process and by the error logging for unmatched accounts
     * and rejection reasons.
     */
    private BLLogger logger;

    /**
     * Stays null until process has returned normally at least once.
     */
    private ZipProcessingResult processingResult;

    public ZipProcessingResult getProcessingResult() {
        return processingResult;
    }

    private BankSettings bank;

    /**
     * Overwritten by every parsed document, so after a multi-entry archive it holds only the last
     * one; null before any document is read.
     */
    private AccountLimitRejectionInfo accountLimitRejectionInfo;

    public AccountLimitRejectionInfo getAccountLimitRejectionInfo() {
        return accountLimitRejectionInfo;
    }

    /**
     * Creates a new processor.
     *
     * @param logger the {@link BLLogger} used by the created ZipHandler
     */
    public Acmt011Processing(BLLogger logger, BankSettings bank) {
        this.logger = logger;
        this.bank = bank;
    }

    @Override
    public void processUnzipped(String fileName, InputStream in) throws Exception {
        // The parser is set up only for the acmt.011.002 Document type, so any other root element
        // ends in the exception branch.
        BaseElement baseElement = getDocument(in);
        if (baseElement instanceof Document) {
            AccountLimitRejectionInfo rejectionInfo = Acmt01100102Reader.readErrorInfo((Document) baseElement);
            logErrorInfo(rejectionInfo);
            return;
        } else {
            throw new IOException("Unsupported acmt.014 version");
        }
    }

    /**
     * Marks the limit of the matching account as rejected and logs the rejection reasons.
     *
     * @param accountLimitErrorInfo the account limit rejection info
     */
    private void logErrorInfo(AccountLimitRejectionInfo accountLimitErrorInfo) {
        // Stored before the account lookup, so the getter reports the info even when no account
        // matches.
        this.accountLimitRejectionInfo = accountLimitErrorInfo;
        Account account = Account.findAccountByIbanBic(bank, accountLimitErrorInfo.getAccount().getIban(), accountLimitErrorInfo.getAccount().getBic(),
                accountLimitErrorInfo.getAccount().getCurrencyCode());
        if (account != null) {
            // Only newer information is applied: with a stored limit time of 10:00 and a message
            // time of 09:00, before() is false and the whole update, including reason logging, is
            // skipped. A null stored time always accepts the message.
            if (account.getIpLimitTime() == null || account.getIpLimitTime().before(accountLimitErrorInfo.getLimitTime())) {
                account.setIpLimitState(Account.LimitState.REJECTED);
                account.setIpLimitTime(accountLimitErrorInfo.getLimitTime());
                // Clears the pending request id; Acmt014Processing looks accounts up by this id
                // when its message carries no limit type.
                account.setIpLimitMsgId(null);
                account.save();
                // log error reasons
                for (String reason : accountLimitErrorInfo.getReasons()) {
                    logger.logError(reason);
                }
            }
        } else {
            // A missing account is only logged, not thrown, so the remaining content is still
            // processed.
            logger.logError("Could not find account with bank '" + bank.getDisplayName() + "', IBAN '" + accountLimitErrorInfo.getAccount().getIban() + "', BIC '"
                    + accountLimitErrorInfo.getAccount().getBic() + "' and currency '" + accountLimitErrorInfo.getAccount().getCurrencyCode() + "'.");
        }
    }

    public void process(InputStream in) throws Exception {
        ZipHandler zipHandler = new ZipHandler(this, logger);
        zipHandler.process(in);
        // Read only after process returns normally; if it throws, the field keeps its earlier
        // value.
        processingResult = zipHandler.getProcessingResult();
    }

    private BaseElement getDocument(InputStream in) throws IOException, SAXException {
        ChildResolver childResolver = new ChildResolver();
        childResolver.addChildDescriptorFromClass(Document.class);
        return DocumentParser.parse(in, childResolver);
    }
}
