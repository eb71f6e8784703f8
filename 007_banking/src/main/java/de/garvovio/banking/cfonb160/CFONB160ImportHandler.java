package de.garvovio.banking.cfonb160;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.payments.api.PaymentImportUtil;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.format.cfonb160.CFONB160;
import de.garvovio.format.cfonb160.CFONB160Block03;
import de.garvovio.format.cfonb160.CFONB160Block06;
import de.garvovio.format.cfonb160.CFONB160Block07;
import de.garvovio.format.cfonb160.CFONB160Block08;
import de.garvovio.format.cfonb160.CFONB160Listener;
import de.garvovio.format.cfonb160.CFONB160LogicalFile;
import de.garvovio.format.cfonb160.CFONB160Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

/**
 * CFONB 160 import handler.
 */
public class CFONB160ImportHandler extends ImportHandler<CFONB160Payment> implements
        CFONB160Listener {

    /**
     * bank starts as the bank passed to readFrom and is then replaced, for each header, by the
     * bank matched to that header, or by null when the header is rejected.
     */
    private BankSettings bank;
    private List<Account> accounts;
    private CFONB160Block03 header;
    private CFONB160Block06 item;
    private final Shell parent;
    private final CFONB160PaymentHandler paymentHandler;

    /**
     * Init import handler.
     *
     * @param parent Parent window
     * @param paymentHandler CFONB160 payment handler
     */
    public CFONB160ImportHandler(final Shell parent, final CFONB160PaymentHandler paymentHandler) {
        this.parent = parent;
        this.paymentHandler = paymentHandler;
    }

    @Override
    public OutputStream getOutputStream(final BankSettings bank) {
        // This handler only reads and returns no output stream.
        return null;
    }

    @Override
    public void readFrom(final InputStream source, final BankSettings bank) throws IOException {
        this.bank = bank;
        // The parser calls back into the handle methods below.
        new CFONB160Parser(this).parse(source);
    }

    @Override
    public void handleHeader(final CFONB160Block03 header) throws IOException {
        // match the payment type of selected file type and the file to be
        // imported
        if (CFONB160.getFileType(header.getPaymentType()).equals(getOrderType())) {
            bank = getBank(header);
        } else {
            writeErrorLog("Import (partially) failed since the payment type '"
                    + header.getPaymentType()
                    + "' found in the file does not match with the selected file type '"
                    + getOrderType() + "'");
            bank = null;
        }

        // While header is null, handleItem counts every item as ignored until a valid header
        // arrives.
        if (bank != null) {
            this.header = header;
        } else {
            this.header = null;
        }

        // An item still pending from a block that had no trailer is discarded, not imported under
        // this header.
        item = null;
    }

    @Override
    public void handleItem(final CFONB160Block06 item) throws IOException {
        // Each item is held back one step because its complementary blocks follow it, and it is
        // imported when the next item or the trailer arrives.
        if (header != null) {
            // import previous item
            if (this.item != null) {
                importPayment(header, this.item);
            }
            this.item = item;
        } else {
            addIgnoredPayment();
        }
    }

    @Override
    public void handleComplementaryItem(final CFONB160Block07 subItem) throws IOException {
        if (item != null) {
            // A complementary block that arrives with no pending item is dropped.
            item.setComplementaryBlock(subItem);
        }
    }

    @Override
    public void handleTrailer(final CFONB160Block08 trailer) throws IOException {
        // import last item
        if (item != null) {
            // header is non-null here whenever item is set, since items are kept only while a
            // valid header is active.
            importPayment(header, item);
        }
        // This reset makes items that arrive after the trailer, without a new header, count as
        // ignored.
        header = null;
        item = null;
    }

    /**
     * Import a CFONB 160 payment from given header and item block.
     *
     * @param header CFONB 160 header block
     * @param item CFONB 160 payment item block
     */
    private void importPayment(final CFONB160Block03 header, final CFONB160Block06 item) {
        final CFONB160LogicalFile file = new CFONB160LogicalFile(header, item);

        try {
            addImportedPayment(new CFONB160Payment(paymentHandler, bank, getOrderType(), file));
        } catch (final PaymentException ex) {
            // An item that cannot become a payment is counted as ignored, and the import continues
            // with the next one.
            addIgnoredPayment();
        }
    }

    /**
     * Returns the bank which maps to the header block.
     *
     * @param header CFONB 160 header block
     * @return The bank which maps to the header block, might be null
     */
    private BankSettings getBank(final CFONB160Block03 header) {
        // Accounts are loaded once per handler and reused for every later header.
        if (accounts == null) {
            accounts = PaymentImportUtil.loadAccounts(Util.getCurrentUser(), bank);
        }

        // there are no accounts - do not import
        if (accounts == null || accounts.size() == 0) {
            return null;
        }

        final String bankCode = header.getBankCode();
        final String branchCode = header.getBranchCode();
        final String accountNumber = header.getAccountNumber();

        // search for account to check if they are matching
        for (final Account account : accounts) {
            // All three French codes must match exactly, with no trimming or padding.
            if (account.getFrenchBankCode().equals(bankCode)
                    && account.getFrenchBranchCode().equals(branchCode)
                    && account.getFrenchAccountNumber().equals(accountNumber)) {
                return account.getBank();
            }
        }

        // check if the originator of this account might have changed
        final Account account = checkForReplaceOriginatorAccount(parent,
                String.format("%1$s/%2$s/%3$s", bankCode, branchCode, accountNumber),
                accounts, AccountFormat.FRENCH);
        // When a replacement account is returned, the header takes over its codes, so the payments
        // built from this header carry the replacement account.
        if (account != null) {
            // replace bank code, branch code and account number
            header.setBankCode(account.getFrenchBankCode());
            header.setBranchCode(account.getFrenchBranchCode());
            header.setAccountNumber(account.getFrenchAccountNumber());
            return account.getBank();
        }

        // account does not exist - do not import
        writeErrorLog(String
                .format("Import (partially) failed since account with bank code '%1$s', branch code '%2$s' and account number '%3$s' does not exist.",
                        bankCode, branchCode, accountNumber));
        // Returning null makes handleHeader skip the whole block.
        return null;
    }

    @Override
    public void createOriginator(final CFONB160Payment payment) {
        // Originator and recipient data are saved from each imported payment.
        if (payment instanceof CFONB160Payment) {
            CFONB160Originator.saveOriginatorFromPayment(payment);
        }
    }

    @Override
    public void createRecipient(final CFONB160Payment payment) {
        if (payment instanceof CFONB160Payment) {
            CFONB160Recipient.saveRecipientFromPayment(payment);
        }
    }
}
