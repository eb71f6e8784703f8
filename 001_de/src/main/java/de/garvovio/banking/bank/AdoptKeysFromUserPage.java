/*
 * A wizard page that lets the current user pick another user of the same bank access and enter
 * that user's password and their own. The constructor collects the active bank users of the bank,
 * leaving out local users and the current user. createControl fills a read-only combo in that same
 * order, so a combo index equals a list index, and the getters read the widgets once the page has
 * been created.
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

public class AdoptKeysFromUserPage extends BLWizardPage {

	
    private Bank bank;
    /**
     * Holds the candidates in combo order; getOtherBankUser relies on this order.
     */
    private List<BankUser> otherBankUsers = new ArrayList<>();
    
    private Combo userCombo;

    /**
     * These password fields are package-private and are read through the getters below.
     */
    Text otherUserPasswordTF;
    Text ownPasswordTF;
    
    public AdoptKeysFromUserPage(Bank bank) {
        super("AdoptKeysPage");
        this.bank = bank;
        
        User ownUser = Util.getCurrentUser();
        List<BankUser> bankUsers = BankUser.findActiveBankUsersForBank(bank.getBankSettings());
        for (BankUser bu : bankUsers) {
        	
        	User otherUser = bu.getUser();
        	
        	// Local users are never offered as a key source.
        	if(otherUser.isLocalUser())
        		continue;
        	
            // Users are compared by id, so the current user is left out even if it is a different
            // object.
            if(ownUser.getId().equals(otherUser.getId()))
            	continue;
            
            otherBankUsers.add(bu);
        	
        }
        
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

    
    @Override
    public void createControl(Composite parent) {
         
 		setTitle(MessageFormat.format(BankingApiMessages.getString("AdoptKeysFromUser.pageTitle"), new Object[] { bank.getName() }));
 		setDescription(BankingApiMessages.getString("AdoptKeysFromUser.pageDescription"));

        Composite composite = new Composite(parent, SWT.NULL);
        setControl(composite);

        GridLayout layout = new GridLayout(2, false);
        composite.setLayout(layout);


        Label labelUser = new Label(composite, SWT.NONE);
        labelUser.setText(GeneralTexts.DEFAULT.USER);
        
        userCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
        for (BankUser otherBankUser : otherBankUsers) {        	
        	// Each entry reads as the user name followed by the default user in parentheses,
        	// matching the list index.
        	userCombo.add(otherBankUser.getUser().getName() + " (" + otherBankUser.getDefaultUser() + ")");
        }
        
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        userCombo.setLayoutData(gridData);               
        // With an empty list nothing is selected, and getSelectionIndex then yields -1.
        userCombo.select(0);

        Label labelOtherPassword = new Label(composite, SWT.NONE);
        labelOtherPassword.setText(BankingApiMessages.getString("AdoptKeysFromUser.otherPassword"));
        otherUserPasswordTF = new Text(composite, SWT.BORDER | SWT.PASSWORD);
        
        Label labelOwnPassword = new Label(composite, SWT.NONE);
        labelOwnPassword.setText(BankingApiMessages.getString("AdoptKeysFromUser.ownPassword"));
        ownPasswordTF = new Text(composite, SWT.BORDER | SWT.PASSWORD);

    }

    
    public BankUser getOtherBankUser() {
        // Maps the combo selection back to the list; an index of -1 makes List.get throw.
        return otherBankUsers.get(userCombo.getSelectionIndex());
    }
    
    public String getOwnPassword() {
        return ownPasswordTF.getText();
    }
    
    public String getOtherUserPassword() {
        return otherUserPasswordTF.getText();
    }
    

    
}
