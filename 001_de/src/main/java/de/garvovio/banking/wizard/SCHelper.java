/*
 * Finds smart-card readers through javax.smartcardio, fills the PasswordPage's reader list and
 * probes readers for a card. A readable card becomes the page's security medium, and its signature
 * version and key sizes go to the page's update receiver. Once the card passes, the page is marked
 * complete and PIN change is enabled. updateCards builds the list and preselects the first reader
 * whose card passes. checkCard() rechecks whichever reader the page currently selects.
 * currentTerminal records the reader chosen most recently by either method.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.bank.SmartcardToken;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.smartcardio.ZKACard;

import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;

import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.TerminalFactory;

import org.eclipse.core.runtime.Status;

public class SCHelper
{
    /**
     * Captured at construction and used by updateCards, while checkCard() asks for the default
     * factory again.
     */
    private TerminalFactory factory = TerminalFactory.getDefault();
    private PasswordPage page;
    /**
     * Package-visible and set by both updateCards and the checkCard methods.
     */
    CardTerminal currentTerminal;

    public SCHelper(PasswordPage page)
    {
        this.page = page;
    }

    /**
     * Looks up the reader by the name selected on the page; a missing factory, terminal list or
     * reader returns silently and leaves the page unchanged.
     */
    public void checkCard()
    {
        TerminalFactory terminalFactory = TerminalFactory.getDefault();
        if (terminalFactory == null)
        {
            return;
        }
        CardTerminals terminals = terminalFactory.terminals();
        if (terminals == null)
        {
            return;
        }

        CardTerminal terminal = terminals.getTerminal(page.getSelectedSmartCard());

        if (terminal == null)
        {
            return;
        }
        currentTerminal = terminal;
        checkCard(terminal);
    }

    /**
     * Returns true only when a card is found and all three keys are read. With no card, or on any
     * exception, PIN change is disabled and false is returned; only the exception path also shows
     * the wrong-card message, and page completion is left as it was.
     */
    public boolean checkCard(CardTerminal terminal)
    {
        ZKACard card = ZKACard.getCard(terminal);
        if (card != null)
        {
            try
            {
                SmartcardToken token = new SmartcardToken(card);
                // The token is placed on the page first, so the keys below are read back through
                // it.
                page.setSecurityMedium(token);
                RSAPublicKey sigPublicKey = page.getSecurityMedium().getSigPubKey(null);
                SignatureVersion signatureVersion = card.getSignatureVersion();
                RSAPublicKey authPublicKey = page.getSecurityMedium().getAuthPubKey(null);
                RSAPublicKey encPublicKey = page.getSecurityMedium().getEncrPubKey(null);
                if (page.getSignatureVersionUpdate() != null)
                {
                    // Passes key sizes as modulus bit lengths; a 2048-bit RSA key reports 2048.
                    page.getSignatureVersionUpdate().setFixedKeys(signatureVersion, sigPublicKey.getModulus().bitLength(), authPublicKey.getModulus().bitLength(),
                            encPublicKey.getModulus().bitLength());
                }
                page.setErrorMessage(null);
                page.setPageComplete(true);
                page.setPinChangeEnabled(true);
                currentTerminal = terminal;
                return true;
            }
            catch (Exception e)
            {
                Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.application", 0, "Invalid card", e));
                page.setErrorMessage(Messages.getString("SetupWizard.smartcard.error.wrongcard"));
            }
        }
        page.setPinChangeEnabled(false);
        return false;
    }

    /**
     * Example: readers A (no card) and B (valid card) give items [A, B], defaultIndex 1 and
     * currentTerminal B. With no valid card, defaultIndex stays -1 and currentTerminal is the
     * first reader. Once one reader passes, the condition short-circuits and later readers are not
     * probed.
     */
    public void updateCards()
    {
        try
        {
            List<CardTerminal> terminals = null;
            if (factory != null)
            {
                CardTerminal fallbackTerminal = null;
                CardTerminals cardTerminals = factory.terminals();
                if (cardTerminals != null)
                {
                    // list() can throw CardException, which is logged below; the page is then not
                    // updated.
                    terminals = cardTerminals.list();
                }
            }
            if (terminals == null || terminals.isEmpty())
            {
                // No readers, or no factory, switches the page to its missing-smartcard state.
                page.setupForMissingSmartcard();
                return;
            }

            if (terminals.isEmpty() == false)
            {
                List<String> items = new ArrayList<>();
                int defaultIndex = -1;
                currentTerminal = null;
                for (CardTerminal ct : terminals)
                {
                    items.add(ct.getName());
                    if (currentTerminal == null)
                    {
                        currentTerminal = ct;
                    }
                    if (defaultIndex < 0 && checkCard(ct))
                    {
                        defaultIndex = items.size() - 1;
                        currentTerminal = ct;
                    }
                }
                page.setSmartCardItems(items, defaultIndex);
            }
            // Runs after the reader items and default selection are set on the page.
            page.checkSmartcardOption();
        }
        catch (CardException e)
        {
            Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.application", 0, "CardException in updateCards", e));
        }
        catch (Exception e)
        {
            Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.application", 0, "Exception in updateCards", e));
        }
    }
}
