/*
 * Wizard that creates or edits an account. It picks one account page by account kind and adds a
 * permission page only for admin users. Finish saves the account, then the default account for
 * originators, then the permissions, and refreshes the content provider. Cancel refreshes the
 * provider as well.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.payments.core.AccountContentProvider;
import de.garvovio.banking.payments.core.Messages;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public final class AccountWizard extends Wizard implements INewWizard {
   private final AccountPage page;
   private final AccountPermissionPage permissionPage;
   private final DatabaseTableProvider<?> contentProvider;

   /**
    * Constructor for creating a new account.
    * 
    * @param contentProvider The content provider in the main dialog
    * @param isForeignAccount Whether the new account is a foreign account
    */
   public AccountWizard(DatabaseTableProvider<?> contentProvider, boolean isForeignAccount) {
      // For a new account, the foreign flag wins: foreign gives NationalAccountPage. Otherwise the
      // client setting picks the French or German page.
      if (isForeignAccount)
         page = new NationalAccountPage();
      else if (Util.isFrenchClient())
         page = new FrenchAccountPage();
      else
         page = new GermanAccountPage();
      if (page != null) {
         addPage(page);
         // The permission page reads its account from the account page, so both edit the same
         // account object.
         permissionPage = Util.isAdminUser() ? new AccountPermissionPage(page) : null;
         if (permissionPage != null)
            addPage(permissionPage);
      } else {
         permissionPage = null;
      }
      this.contentProvider = contentProvider;
      setWindowTitle(Messages.getString("AccountsView.createNewAccount")); //$NON-NLS-1$
   }

   /**
    * Constructor for editing an existing account.
    * 
    * @param contentProvider The content provider in the main dialog
    * @param acc The account information
    */
   public AccountWizard(AccountContentProvider contentProvider, Account acc) {
      // When editing, the first set of national fields that has any value chooses the page:
      // German, then French, then national. For example, an account with only a French branch code
      // gets FrenchAccountPage. With no such fields, the client setting decides.
      if (acc.getGermanBankCode() != null || acc.getGermanAccountNumber() != null) {
         page = new GermanAccountPage(acc);
      } else if (acc.getFrenchBankCode() != null || acc.getFrenchBranchCode() != null || acc.getFrenchAccountNumber() != null
            || acc.getFrenchCheckCode() != null) {
         page = new FrenchAccountPage(acc);
      } else if (acc.getNationalBankCode() != null || acc.getNationalAccountNumber() != null) {
         page = new NationalAccountPage(acc);
      } else {
         if (Util.isFrenchClient()) {
            page = new FrenchAccountPage(acc);
         } else {
            page = new GermanAccountPage(acc);
         }
      }
      if (page != null) {
         addPage(page);
         permissionPage = Util.isAdminUser() ? new AccountPermissionPage(page) : null;
         if (permissionPage != null)
            addPage(permissionPage);
      } else
         permissionPage = null;
      this.contentProvider = contentProvider;
      setWindowTitle(Account.getDefaultDisplayName(acc));
   }

   @Override
   public boolean performFinish() {
      // The account is saved before the permissions, because save() links new permissions to this
      // account.
      if (page != null) {
         page.saveAccount();
         page.saveDefaultAccountForOriginators();
      }
      if (permissionPage != null)
         permissionPage.save();
      // The content provider is refreshed whether or not an admin saw the permission page.
      contentProvider.refresh();
      return true;
   }

   @Override
   public boolean performCancel() {
      contentProvider.refresh();
      return super.performCancel();
   }

   @Override
   public void init(IWorkbench workbench, IStructuredSelection selection) {
      // nothing to do
   }
}
