/*
 * Table provider for accounts that renders each account as seven columns (bank, name, holder,
 * description, account number, bank code, currency), with a bank icon and a lock icon for
 * non-manual accounts. The constructor registers the instance as an HTD listener and stores it in
 * a static field, so both incoming HTD information and the static refreshTable can reload the
 * table on the UI thread. Filtering is a two-step contract: setFilter stores an expression and
 * description, then applyFilter records the unfiltered row count and narrows the query. Static
 * helpers check a bank user's account permissions.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.HTDContentHandler;
import de.garvovio.banking.core.HTDContentHandlerListener;
import de.garvovio.banking.core.SimpleTextFilterProvider;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.banking.payments.BankIconHandler;
import de.garvovio.iban.IbanUtil;

import io.ebean.Expression;
import io.ebean.Query;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Class used to display accounts for payments and as part of the administration
 */
public final class AccountContentProvider extends DatabaseTableProvider<Account> implements HTDContentHandlerListener, SimpleTextFilterProvider
{
    /**
     * Null means no filter; isFilterSet and applyFilter both key off this field.
     */
    private Expression filterExpression;
    /**
     * Row count before filtering, recorded by applyFilter; -1 when no filter is active.
     */
    private int unfilteredCount;
    private String filterDescription;
    
    /**
     * The most recently constructed provider; each new instance overwrites it, so the static
     * refreshTable only ever reloads the latest table.
     */
    private static AccountContentProvider provider;
    
    public AccountContentProvider(TableViewer v)
    {
        super(v, Sorting.Table.ACCOUNT);
        // Registration makes receivedNewHtdInformation fire on new HTD data, which queues a
        // refresh of this table.
        HTDContentHandler.registerNewHtdContentHandlerListener(this);
        provider = this;
    }
    
    @Override
    public String getText(Account element, int column)
    {
        String s;
        
        // Column indices follow the order of the addColumn calls in createColumns: 0 bank through
        // 6 currency.
        switch (column)
        {
            case 0:
                s = element.getBank().getDisplayName();
                break;

            case 1:
                s = element.getName();
                break;

            case 2:
                s = element.getAccountHolder();
                break;

            case 3:
                s = element.getDescription();
                break;

            // Uses the first non-empty value among formatted IBAN, German, French and national
            // account number; for example, an account with no IBAN but German number "1234567"
            // shows "1234567".
            case 4:
                if(element.getIban() != null && element.getIban().length() > 0)
                {
                    s = IbanUtil.formatIBAN(element.getIban());
                }
                else if(element.getGermanAccountNumber() != null && element.getGermanAccountNumber().length() > 0)
                {
                    s = element.getGermanAccountNumber();
                }
                else if(element.getFrenchAccountNumber() != null && element.getFrenchAccountNumber().length() > 0)
                {
                    s = element.getFrenchAccountNumber();
                }
                else if(element.getNationalAccountNumber() != null && element.getNationalAccountNumber().length() > 0)
                {
                    s = element.getNationalAccountNumber();
                }
                else
                {
                    s = "";
                }
                break;

            // Falls back from BIC to German bank code, then French bank and branch code joined by
            // a slash only when both are non-empty (e.g. "30004/00123"). The national code is
            // taken whenever it is not null, even if empty.
            case 5:
                if (element.getBic() != null && element.getBic().length() > 0)
                {
                    s = element.getBic();
                }
                else if(element.getGermanBankCode() != null && element.getGermanBankCode().length() > 0)
                {
                    s = element.getGermanBankCode();
                }
                else if(element.getFrenchBankCode() != null && element.getFrenchBankCode().length() > 0
                        && element.getFrenchBranchCode() != null && element.getFrenchBranchCode().length() > 0)
                {
                    s = element.getFrenchBankCode() + '/' + element.getFrenchBranchCode();
                }
                else if (element.getNationalBankCode() != null)
                {
                    s = element.getNationalBankCode();
                }
                else
                {
                    s = "";
                }
                break;

            case 6:
                s = element.getCurrency();
                break;

            default:
            {
                // Any column index outside 0 to 6 yields null text.
                s = null;
            }
        }

        return s;
    }
    
    @Override
    public Image getImage(Account element, int column)
    {
        if(column == 0)
        {
            return BankIconHandler.getInstance().getBankIcon(element.getBank());
        }

        // indicate accounts that are not manual accounts by a lock icon
        if(column == 4 && !element.isManualAccount())
        {
            // The lock icon is looked up by key in the JFace image registry; if no descriptor is
            // registered under that key, no image is shown, and otherwise a new Image is created
            // from the descriptor on each call.
            ImageDescriptor id = JFaceResources.getImageRegistry().getDescriptor("LOCKED_JOB");
            if(id != null)
            {
                return id.createImage();
            }
        }
        
        return null;
    }
    
    @Override
    public void createColumns()
    {
        addColumn(SWT.LEFT, GeneralTexts.DEFAULT.BANK,                  "bank.displayName");
        addColumn(SWT.LEFT, GeneralTexts.DEFAULT.NAME,                  "name");
        addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.accountOwner"), "accountHolder", false, false);
        addColumn(SWT.LEFT, GeneralTexts.DEFAULT.DESCRIPTION,           "description");
        // The property list names the same fields, in the same order, that getText falls back
        // through for this column; the next column does the same for bank codes.
        addColumn(SWT.LEFT, GeneralTexts.DEFAULT.ACCOUNT_NUMBER_IBAN,   "iban,germanAccountNumber,frenchAccountNumber,nationalAccountNumber");
        addColumn(SWT.LEFT, GeneralTexts.DEFAULT.BANK_CODE_BIC,         "bic,germanBankCode,frenchBankCode,frenchBranchCode,nationalBankCode");
        addColumn(SWT.LEFT, GeneralTexts.DEFAULT.CURRENCY,              "currency");
    }

    @Override
    public void receivedNewHtdInformation()
    {
        // asyncExec queues refresh onto the workbench display's UI thread, so the listener
        // callback itself never touches widgets.
        PlatformUI.getWorkbench().getDisplay().asyncExec(this::refresh);
    }

    /**
     * Deletes an entry
     * @param account The account to delete
     */
    public void deleteAccount(Account account)
    {
        Account.delete(account);
        // Reloads the table through the static provider after the delete.
        refreshTable();
    }

    @Override
    public boolean isFilterSet()
    {
        return filterExpression != null;
    }

    @Override
    public void setFilter(String filterText)
    {
        // For example, filter text abc gives the "text" label followed by "abc" in quotes.
        filterDescription = BankingApiMessages.getString("GeneralMessages.text") + " \"" + filterText + "\"";
        filterExpression = Account.getFilterExpression(filterText, false);
    }

    @Override
    public void refreshContent()
    {
        refresh();        
    }

    @Override
    public int getUnfilteredCount()
    {
        return unfilteredCount;
    }

    @Override
    public String getFilterDescription()
    {
        return filterDescription;
    }

    @Override
    public Query<Account> applyFilter(Query<Account> query)
    {
        if(filterExpression != null)
        {
            // The count is taken before the where clause so the unfiltered total stays available
            // alongside the filtered rows; the where clause is applied to a copy, leaving the
            // passed-in query unchanged.
            unfilteredCount = query.findCount();
            query = query.copy().where(filterExpression);
        }
        else
        {
            // -1 tells callers that no filter is active.
            unfilteredCount = -1;
        }
        return query;
    }
    
    /**
     * Checks if the given user has access rights to see the given account in any way.
     * 
     * @param bankUser BankUser to be checked for the authorization.
     * @param account  The account to be checked
     * @return True, if the user is authorized
     */
    public static boolean hasUserAccountPermission(BankUser bankUser, Account account)
    {
        return AccountPermission.findAccountPermissionForBank(bankUser, account) != null;
    }

    /**
     * Checks if the given user has access rights to see the given account in any way as well
     * as a permission for the given parameters.
     * 
     * @param bankUser BankUser to be checked for the authorization.
     * @param account  The account to be checked
     * @param transferType  A transfer type specification
     * @param permissionCode Technical code describing the type more precisely
     * @param parameterLetter Parameter letter from CSF table
     * @return True, if the user is authorized
     */
    @Deprecated
    public static boolean hasUserAccountPermissionForOrderType(BankUser bankUser, Account account, OrderType.TransferType transferType, String permissionCode, String parameterLetter)
    {
        // The account-level check runs first and short-circuits, so order-type permissions are
        // only looked up for accounts the user can see.
        if(!hasUserAccountPermission(bankUser, account)) return false;

        // Authorized when at least one matching user permission exists.
        return UserPermission.findUserPermission(bankUser, transferType, permissionCode, parameterLetter).size() > 0;
    }

    /**
     * Refreshes the provider table.
     */
    public static void refreshTable()
    {
        // Before any provider has been constructed there is no table, so the call does nothing.
        if(provider == null) return;

        Display.getDefault().asyncExec(() -> {
            // The input is replaced with the current user's payment-account query on the UI
            // thread, discarding any earlier input.
            provider.viewer.setInput(Account.queryForPaymentAccounts(Util.getCurrentUser()));
        });
    }
}
