/*
 * Wizard page where the current user picks another non-local user of the same bank and enters that
 * user's password and their own. The constructor builds the list of candidates. After
 * createControl has built the widgets, the getters read the selection and both fields. initialize,
 * checkData and saveData do nothing.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page to select another user of the bank and enter both passwords for transferring keys.
 */
public class TransferKeysToUserPage extends BLWizardPage {

  private Bank bank;
  /**
   * Kept in the same order as the combo items, so a combo index maps straight into this list.
   */
  private List<BankUser> otherBankUsers = new ArrayList<BankUser>();
  private Combo userCombo;

  Text otherUserPasswordTF;
  Text ownPasswordTF;
  
  
  public TransferKeysToUserPage(Bank bank) {
    super("TransferKeysToUserPage");
    this.bank = bank;
    User currentUser = Util.getCurrentUser();
    for (BankUser bankUser : BankUser.findBankUsersWithoutUserId(bank.getBankSettings())) {
      User otherUser = bankUser.getUser();
      // Excludes local users and the current user, compared by id.
      if (!otherUser.isLocalUser() && !currentUser.getId().equals(otherUser.getId())) {
        otherBankUsers.add(bankUser);
      }
    }
  }

  @Override
  public void createControl(Composite parent) {
    setTitle(MessageFormat.format(BankingApiMessages.getString("TransferKeysToUser.pageTitle"), bank.getName()));
    setDescription(BankingApiMessages.getString("TransferKeysToUser.pageDescription"));
    Composite container = new Composite(parent, SWT.NONE);
    setControl(container);
    container.setLayout(new GridLayout(2, false));

    Label userL = new Label(container, SWT.NONE);
    userL.setText(GeneralTexts.DEFAULT.USER);
    // Read-only, so only listed users can be chosen.
    userCombo = new Combo(container, SWT.DROP_DOWN + SWT.READ_ONLY);
    for (BankUser user : otherBankUsers) {
      userCombo.add(user.getUser().getName());
    }
    userCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    userCombo.select(0);

    Label otherUserPasswordLabel = new Label(container, SWT.NONE);
    otherUserPasswordLabel.setText(BankingApiMessages.getString("TransferKeysToUser.otherPassword"));
    otherUserPasswordTF = new Text(container, SWT.PASSWORD | SWT.BORDER);
    
    Label ownPasswordLabel = new Label(container, SWT.NONE);
    ownPasswordLabel.setText(BankingApiMessages.getString("TransferKeysToUser.ownPassword"));
    ownPasswordTF = new Text(container, SWT.PASSWORD | SWT.BORDER);
  }

  public BankUser getOtherBankUser() {
    // Maps the combo selection back to the bank user; requires createControl to have run and an
    // item to be selected.
    return otherBankUsers.get(userCombo.getSelectionIndex());
  }
  
  public String getOwnPassword() {
    // Returns the text as typed; this page checks nothing.
    return ownPasswordTF.getText();
  }
  
  public String getOtherUserPassword() {
    return otherUserPasswordTF.getText();
  }

  @Override
  public void initialize() {

  }

  @Override
  public void checkData() {

  }

  @Override
  public void saveData() {

  }
}
