package de.garvovio.banking.payments.core;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.Bank;
import de.garvovio.banking.database.vo.BankUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.fieldassist.ContentProposal;
import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalProvider;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.widgets.Control;

/**
 * This class is used to provide a content proposal mechanism for the
 * account field within transfer input pages.
 *
 */
public class AccountContentProposalProvider extends TextContentAdapter implements IContentProposalProvider
{
    private PaymentPage<?> page;

    /**
     * Maps each proposal's display text to its account. It is rebuilt on every query, and accounts
     * with the same display text overwrite each other, so the last one wins.
     */
    private final Map<String, Account> accountMap = new HashMap<>();

    /**
     * Constructor.
     * @param page Payment page this class is used on.
     */
    public AccountContentProposalProvider(PaymentPage<?> page)
    {
        this.page = page;
    }

    /**
     * This methods searches all matching accounts in the database and provides them
     * into a list to return.
     * The data will be stored in a Map under the selectable value to retrieve it later.
     *
     * @see org.eclipse.jface.fieldassist.IContentProposalProvider#getProposals(java.lang.String, int)
     */
    @Override
    public IContentProposal[] getProposals(String contents, int position)
    {
        // A null query yields no proposals and leaves the map from the previous query in place.
        if(contents == null) return new IContentProposal[0];

        accountMap.clear();

        List<IContentProposal> proposalList = new ArrayList<IContentProposal>();
        List<Bank> bankList = new ArrayList<Bank>();
        // Only accounts at banks that are active for the current user are searched.
        for(BankUser bankUser : BankUser.findActiveBanksForUser(Util.getCurrentUser()))
        {
            bankList.add(bankUser.getBank());
        }

        for(Account account : Account.findAccountByNameOrIbanLike(contents, bankList))
        {
            String selectableString = page.getAccountDisplayName(account);
            String additionalInfo = account.getDescription();

            // The inserted content equals the label, so setControlContents can find the account by
            // the selected text.
            proposalList.add(new ContentProposal(selectableString, selectableString, additionalInfo, 0));
            accountMap.put(selectableString, account);
        }
        return proposalList.toArray(new IContentProposal[proposalList.size()]);
    }

    /**
     * This method is overridden to set only the selected account instead of all
     * matching ones.
     */
    @Override
    public void setControlContents(Control control, String text, int cursorPosition)
    {
        // Text that is not in the map, such as freely typed input, sets the page's account to null
        // and leaves the field text as it is.
        Account acc = accountMap.get(text);
        page.setOnlyAccount(acc);

        // Only set the text if we found something matching in our map.
        if(acc != null)
        {
            super.setControlContents(control, text, cursorPosition);

            page.accountSelected(text);
        }


    }

}
