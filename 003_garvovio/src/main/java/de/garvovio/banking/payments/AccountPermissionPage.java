/*
 * Wizard page where an admin checks which users of the account's bank may use the account, and
 * then writes the changes in one transaction. The constructor loads the stored permissions into
 * users, keyed by user, and this map is empty for an unsaved account. createControl builds a check
 * table, and each permitted click toggles the user in modified. save() then deletes or creates one
 * permission per user in modified. For a new account, createControl must run before save, because
 * it marks every user as modified.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.core.Messages;

import io.ebean.Transaction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class AccountPermissionPage extends WizardPage {
   // The initial account data
   private final AccountPage accountPage;
   // Maps all users that are allowed for this account
   private final HashMap<User, AccountPermission> users;
   // Which permissions should be removed or added?
   private final Set<User> modified;

   private Table accounts;

   /**
    * Constructor. Fills <code>this.users</code> with the stored permissions of the account.
    */
   protected AccountPermissionPage(AccountPage accountPage) {
      super("de.garvovio.banking.payments.AccountPermissionPage");
      this.accountPage = accountPage;
      // A null id means the account is not stored yet, so there are no permissions to load.
      if (accountPage.getAccount().getId() == null) {
         users = new HashMap<User, AccountPermission>();
         modified = new HashSet<User>();
      } else {
         // Fetching bankUser.user loads each permission's user with it, so that user can be used
         // as the map key.
         List<AccountPermission> permissions = DB.find(AccountPermission.class)
               .fetch("bankUser.user").where().eq("account", accountPage.getAccount()).findList(); //$NON-NLS-1$ //$NON-NLS-2$
         users = new HashMap<User, AccountPermission>();
         modified = new HashSet<User>();
         for (AccountPermission ap : permissions)
            users.put(ap.getBankUser().getUser(), ap);
      }
   }

   public void createControl(Composite parent) {
      setTitle(BankingApiMessages.getString("GeneralMessages.permissions", new Object[0])); //$NON-NLS-1$
      setDescription(Messages.getString("AccountPermissionPage.description")); //$NON-NLS-1$

      final Composite comp = new Composite(parent, SWT.NONE);
      setControl(comp);
      comp.setLayout(new GridLayout(1, false));

      Label description = new Label(comp, SWT.WRAP);
      GridData layoutData = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
      layoutData.widthHint = 300;
      description.setLayoutData(layoutData);
      description.setText(Messages.getString("AccountPermissionPage.description2")); //$NON-NLS-1$

      accounts = new Table(comp, SWT.CHECK | SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
      layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
      layoutData.widthHint = 300;
      layoutData.heightHint = convertHeightInCharsToPixels(10);
      accounts.setLayoutData(layoutData);
      accounts.addSelectionListener(new SelectionAdapter() {
         @Override
         public void widgetSelected(SelectionEvent e) {
            // Reacts only to checkbox clicks, not to plain row selection.
            if (e.detail == SWT.CHECK) {
               User u = (User) e.item.getData();
               // Only local users, or any user of a manual account, can be changed. For everyone
               // else the checkbox is reset to the stored state, and nothing is recorded.
               if (u.isLocalUser() || Account.Type.MANUAL.equals(accountPage.getAccount().getType())) {
                  // toggles the pending change for this user
                  if (!modified.remove(u))
                     modified.add(u);
               } else {
                  ((TableItem) e.item).setChecked(users.containsKey(u));
               }
            }
         }
      });

      for (User u : User.getAllByBank(accountPage.getAccount().getBank())) {
         TableItem item = new TableItem(accounts, SWT.NONE);
         item.setData(u);
         item.setText(u.getName());
         // For a new account every user starts checked and modified, so save creates permissions
         // for all of them unless a box is unchecked, which removes that user from modified.
         if (accountPage.getAccount().getId() == null) {
            item.setChecked(true);
            modified.add(u);
         } else
            item.setChecked(users.containsKey(u));
      }
   }

   /**
    * Write the permissions to the database that were selected.
    */
   public void save() {
      try (Transaction txn = DB.beginTransaction()) {
         for (User u : modified) {
            // A user in modified who has a stored permission is being unchecked, so that
            // permission is deleted. Any other user in modified is being granted one.
            if (users.containsKey(u)) // delete permission
               users.get(u).delete();
            else {

               Account account = accountPage.getAccount();
               BankUser bankUser = BankUser.findBankUser(account.getBank(), u);

               // Users with no BankUser for the account's bank are skipped without a message.
               if (bankUser != null) {
                  if (AccountPermission.findAccountPermissionForBank(bankUser, account) == null) { // avoid duplicates!
                     AccountPermission ap = new AccountPermission();
                     ap.setAccount(account);
                     ap.setBankUser(bankUser);
                     ap.save();
                  }
               }
            }
         }
         // If anything above throws, try-with-resources closes the transaction without this
         // commit, so Ebean rolls it back.
         txn.commit();
      }
   }
}
