/*
 * A wizard page with a read-only combo that lists other bank accesses by name. getOtherBank maps
 * the combo's selection index back into the list given to the constructor, so the order of both
 * must match. initialize, checkData and saveData do nothing.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class AdoptKeysPage extends BLWizardPage {

	
    private Bank bank;
    private List<Bank> otherBanks;
    
    protected Combo banksCombo;
    
    public AdoptKeysPage(Bank bank, List<Bank> otherBanks) {
        super("AdoptKeysPage");
        this.bank = bank;
        this.otherBanks = otherBanks;
    }

    public void initialize() {
        		
    }
    
    public void checkData() {

    }

    public void saveData() {

    }

    
    @Override
    public void createControl(Composite parent) {
        
        // Binds the key-transfer help context to the page.
        initHelpSystem("de.garvovio.banking.application.jobs_key_transfer", parent );
        
		setTitle(MessageFormat.format(Messages.getString("AdoptKeysPage.title"), new Object[] { bank.getName() }));
		setDescription(Messages.getString("AdoptKeysPage.description"));

        Composite composite = new Composite(parent, SWT.NULL);
        setControl(composite);

        GridLayout layout = new GridLayout(2, false);
        composite.setLayout(layout);


        Label labelTitle = new Label(composite, SWT.NONE);
        labelTitle.setText(GeneralTexts.DEFAULT.BANK_ACCESS);
        
        banksCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
        for (Bank ozherBank : otherBanks) {        	
        	banksCombo.add(ozherBank.getName());
        }

        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        banksCombo.setLayoutData(gridData);               
        // The first bank is preselected; with an empty list nothing is selected and the index is
        // -1.
        banksCombo.select(0);
        
    }

    
    public Bank getOtherBank() {
        // Reads the combo, so it must only be called after createControl.
        return otherBanks.get(banksCombo.getSelectionIndex());
    }

    
}
