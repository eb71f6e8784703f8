/*
 * Imports CFONB320 files by acting as the parser's listener: readFrom starts parsing, and the
 * parser calls back for each header, item, detail block and trailer. A header opens a group only
 * if its payment type matches the selected order type and its account resolves to one of the
 * user's accounts. Items in that group are held one at a time, so blocks 05 to 07 can be attached
 * before the item becomes a payment. A held item is imported when the next item or the trailer
 * arrives. If building the payment fails, the item is counted as ignored.
 */
package de.garvovio.banking.cfonb320;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.payments.api.PaymentImportUtil;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.format.cfonb320.CFONB320;
import de.garvovio.format.cfonb320.CFONB320Block03;
import de.garvovio.format.cfonb320.CFONB320Block04;
import de.garvovio.format.cfonb320.CFONB320Block05;
import de.garvovio.format.cfonb320.CFONB320Block06;
import de.garvovio.format.cfonb320.CFONB320Block07;
import de.garvovio.format.cfonb320.CFONB320Block08;
import de.garvovio.format.cfonb320.CFONB320Listener;
import de.garvovio.format.cfonb320.CFONB320LogicalFile;
import de.garvovio.format.cfonb320.CFONB320Parser;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class CFONB320ImportHandler extends ImportHandler<CFONB320Payment> implements CFONB320Listener
{
    /**
     * Bank for the current group: readFrom sets it, and each header's account lookup replaces it.
     * It is null after a rejected header.
     */
    private BankSettings bank;
    /**
     * Loaded on first use and reused for every later header handled by this instance.
     */
    private List<Account> accounts;
    private CFONB320Block03 header;
    /**
     * Item still waiting for its detail blocks. It is imported only when the next item or the
     * trailer arrives.
     */
    private CFONB320Block04 item;
    private final Shell parent;
    private final CFONB320PaymentHandler paymentHandler;
    
    public CFONB320ImportHandler(final Shell parent, final CFONB320PaymentHandler paymentHandler)
    {
        this.parent = parent;
        this.paymentHandler = paymentHandler;
    }

    public void handleHeader(final CFONB320Block03 header) throws IOException
    {
        // The header's payment type is mapped to a file type and compared with the order type
        // chosen for the import. A mismatch writes an error log line and rejects the whole group.
        if (CFONB320.getFileType(header.getPaymentType()).equals(getOrderType()))
        {
            this.bank = getBank(header);
        }
        else 
        {
            writeErrorLog("Import (partially) failed since the payment type '" + header.getPaymentType()
                    + "' found in the file does not match with the selected file type '" + getOrderType() + "'");
            bank = null;
        }
        if (bank != null)
        {
            this.header = header;
        }
        else 
        {
            this.header = null;
        }
        // Starting a new group clears the held item, so detail blocks cannot attach to an item
        // from an earlier group.
        this.item = null;
    }

    public void handleItem(final CFONB320Block04 item) throws IOException
    {
        // Example: for items A and B followed by a trailer, A is imported when B arrives and B
        // when the trailer arrives. Without an accepted header, each item is only counted as
        // ignored.
        if (header != null)
        {
            if (this.item != null)
            {
                importPayment(header, this.item);
            }
            this.item = item;
        }
        else 
        {
            addIgnoredPayment();
        }
    }

    public void handleBlock05(final CFONB320Block05 block05) throws IOException
    {
        // Detail blocks with no held item, such as those in a rejected group, are skipped.
        if (null != item)
        {
            item.setRecipientBank(block05);
        }
    }

    public void handleBlock06(final CFONB320Block06 block06) throws IOException
    {
        if (null != item)
        {
            item.setIntermediaryBank(block06);
        }
    }

    public void handleBlock07(final CFONB320Block07 block07) throws IOException
    {
        if (null != item)
        {
            item.setPurpose(block07);
        }
    }

    public void handleTrailer(final CFONB320Block08 trailer) throws IOException
    {
        // Imports the group's last held item, then closes the group so later items are ignored
        // until the next accepted header.
        if (item != null)
        {
            importPayment(header, item);
        }
        this.header = null;
        this.item = null;
    }
    
    /**
     * Returns null, since this handler only reads files.
     */
    public OutputStream getOutputStream(final BankSettings b)
    {
        return null;
    }

    public void readFrom(final InputStream in, final BankSettings b) throws IOException
    {
        // The given bank is stored before parsing, so the first getBank call loads accounts for
        // it.
        this.bank = b;
        final CFONB320Parser parser = new CFONB320Parser(this);
        parser.parse(in);
    }

    @Override
    public void createRecipient(final CFONB320Payment payment)
    {
        CFONB320Recipient.saveRecipientFromPayment(payment);
    }
    

    @Override
    public void createOriginator(final CFONB320Payment payment)
    {
        CFONB320Originator.saveOriginatorFromPayment(payment);
    }

    
    
    /**
     * Resolves the header's account to a bank. It first looks for an exact IBAN match among the
     * user's accounts and copies that account's BIC into the header. If none matches, it asks for
     * a replacement account, shown as BIC/IBAN.
     */
    private BankSettings getBank(final CFONB320Block03 fb)
    {
        if (accounts == null)
        {
            accounts = PaymentImportUtil.loadAccounts(Util.getCurrentUser(), bank);
        }
        // With no accounts at all, the header cannot be matched and its group is rejected.
        if (accounts == null || accounts.size() == 0)
        {
            return null;
        }
        
        final String iban = fb.getAccountNumber();
        final String bic = fb.getBic();
        for (Account b : accounts)
        {
            if (b.getIban().equals(iban))
            {
                fb.setBic(b.getBic());
                return b.getBank();
            }
        }
        
        // No matching account found, ask for a replacement account
        final Account b = checkForReplaceOriginatorAccount(parent,
                String.format("%1$s/%2$s", bic, iban),
                accounts,
                ImportHandler.AccountFormat.INTERNATIONAL);
        // A chosen replacement overwrites the header's account number, BIC and currency, so the
        // group's payments are built for that account.
        if (b != null) 
        {
            fb.setAccountNumber(b.getIban());
            fb.setBic(b.getBic());
            fb.setAccountCurrency(Currency.getInstance(b.getCurrency()));
            return b.getBank();
        }
        return null;
    }
    
    private void importPayment(final CFONB320Block03 header, final CFONB320Block04 item)
    {
        // Each payment combines its group header with one item. A PaymentException makes the item
        // an ignored payment instead of stopping the import.
        final CFONB320LogicalFile fb = new CFONB320LogicalFile(header, item);
        CFONB320Payment payment = null;
        try
        {
            payment = new CFONB320Payment(paymentHandler, bank, getOrderType(), fb);
            addImportedPayment(payment);
        }
        catch (PaymentException e)
        {
            addIgnoredPayment();
        }
    }

}
