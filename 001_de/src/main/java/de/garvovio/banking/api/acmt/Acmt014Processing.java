/*
 * Applies acmt.014 replies that confirm an account limit to the stored account. process runs the
 * input through a ZipHandler that calls back processUnzipped, which parses the content as an
 * acmt.014.002 Document and reads its limit info. A message with a limit type sets a new limit on
 * the account found by IBAN, BIC and currency. A message without one is treated as confirming a
 * pending request, and the account is found by message id and BIC. Either way, only information
 * newer than the stored limit time is applied.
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
import de.garvovio.format.acmt.AccountLimitInfo;
import de.garvovio.format.acmt.Acmt01400102Reader;
import de.garvovio.format.iso20022.acmt01400102.Document;
import de.garvovio.util.BLLogger;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/**
 * Class for processing acmt.014 files
 */
public class Acmt014Processing implements ZipProcessing {

    /**
     * Used by the ZipHandler and for logging accounts that cannot be found.
     */
    private BLLogger logger;

    /**
     * Null until process completes normally; set from the handler's result.
     */
    private ZipProcessingResult processingResult;

    public ZipProcessingResult getProcessingResult() {
        return processingResult;
    }

    private BankSettings bank;

    /**
     * Creates a new processor.
     *
     * @param logger the {@link BLLogger} used by the created ZipHandler
     */
    public Acmt014Processing(BLLogger logger, BankSettings bank) {
        this.logger = logger;
        this.bank = bank;
    }

    @Override
    public void processUnzipped(String fileName, InputStream in) throws Exception {
        BaseElement baseElement = getDocument(in);
        if (baseElement instanceof Document) {
            AccountLimitInfo info = Acmt01400102Reader.readAccountLimitInfo((Document) baseElement);
            storeAccountLimitInfo(info);
            return;
        } else {
            // Reached for any parsed root other than the acmt.014.002 Document registered in
            // getDocument.
            throw new IOException("Unsupported acmt.014 version");
        }
    }

    public void process(InputStream in) throws Exception {
        ZipHandler zipHandler = new ZipHandler(this, logger);
        zipHandler.process(in);
        processingResult = zipHandler.getProcessingResult();
    }

    private BaseElement getDocument(InputStream in) throws IOException, SAXException {
        ChildResolver childResolver = new ChildResolver();
        childResolver.addChildDescriptorFromClass(Document.class);
        return DocumentParser.parse(in, childResolver);
    }

    /**
     * Stores the provided account limit info.
     *
     * @param info the account limit info
     */
    private void storeAccountLimitInfo(AccountLimitInfo info) {
        // A null limit type marks a plain confirmation rather than a new limit, which also decides
        // how the account is looked up.
        boolean limitActivated = info.getLimitType() != null;
        Account account = null;
        if (limitActivated) {
            account = Account.findAccountByIbanBic(bank, info.getAccount().getIban(), info.getAccount().getBic(), info.getAccount().getCurrencyCode());
        } else {
            // Relies on the message id stored when the request was sent; once it is cleared, this
            // lookup cannot match the account again.
            account = Account.findAccountByIpLimitMsgIdBic(bank, info.getMsgId(), info.getAccount().getBic());
        }
        if (account != null) {
            // The limit time is compared in both cases but written only for activated limits, so a
            // confirmation does not move the stored time forward.
            if (account.getIpLimitTime() == null || account.getIpLimitTime().before(info.getLimitTime())) {
                if (limitActivated) {
                    account.setIpLimit(info.getAmount());
                    account.setIpLimitTime(info.getLimitTime());
                    // Converts the format's limit type to the stored enum; an unknown value maps
                    // to null.
                    account.setIpLimitType(AcmtUtil.getLimitType(info.getLimitType()));
                }
                // Both branches end as CONFIRMED with the pending message id cleared, so a
                // repeated confirmation finds no account by id.
                account.setIpLimitState(Account.LimitState.CONFIRMED);
                account.setIpLimitMsgId(null);
                account.save();
            }
        } else {
            // The error names whichever key was used for the failed lookup.
            if (limitActivated) {
                logger.logError("Could not find account with bank '" + bank.getDisplayName() + "', IBAN '" + info.getAccount().getIban() + "', BIC '"
                        + info.getAccount().getBic() + "' and currency '" + info.getAccount().getCurrencyCode() + "'.");
            } else {
                logger.logError("Could not find account with bank '" + bank.getDisplayName() + "', MsgId '" + info.getMsgId() + "', BIC '" + info.getAccount().getBic()
                        + "'.");
            }
        }
    }
}
