/*
 * Builds the wizard page where the columns of an imported CSV file are mapped to recipient or bank
 * address fields. The page reads its headers and data lines from a FileImportPage each time it is
 * shown. It hands them to a RecipientAddressImportComposite, which also keeps its choices in the
 * given dialog settings. createControl must run before setVisible or saveData, because both use
 * the composite it creates.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;

import java.io.IOException;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class AddressImportPage extends WizardPage {

	private RecipientAddressImportComposite formatComposite;
	private IDialogSettings settings;
	private FileImportPage fileImportPage;
	private boolean isBankAddress;
	private int startIndex;
	private static final String CONTEXT_HELP = "de.garvovio.banking.payments.payments_columns_recipient";
	
	/**
	 * The start index and the bank-address flag are only passed on to the composite built in
	 * createControl.
	 */
	protected AddressImportPage(boolean isBankAddress, int startIndex, FileImportPage page, IDialogSettings settings) {
		super("recipientImport");
		this.isBankAddress = isBankAddress;
		this.fileImportPage = page;
		this.settings = settings;
		this.startIndex = startIndex;
	}

	@Override
	public void createControl(Composite parent) {
		// Help
		IWorkbenchHelpSystem system= PlatformUI.getWorkbench().getHelpSystem();
		if (system!=null) {
			system.setHelp(parent, CONTEXT_HELP);
		}
		setTitle(BankingApiMessages.getString("GeneralMessages.csv.title"));
		setDescription(BankingApiMessages.getString("GeneralMessages.csv.checkColumnMapping"));
		formatComposite=new RecipientAddressImportComposite(isBankAddress, startIndex, parent, settings);
		setControl(formatComposite);
		formatComposite.setLayout(new GridLayout(2, false));
		Dialog.applyDialogFont(formatComposite);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// The headers and lines are fetched again on every showing, so changes made on the file
		// page since the last visit show up here.
		if (visible) {
			try{
				formatComposite.setComboItems(fileImportPage.getHeaders());
				formatComposite.setLines(fileImportPage.getLines());
			}catch (IOException e) {
				// A read failure does not stop the page from showing; the error text appears in
				// the page's message area.
				setErrorMessage(e.toString());
			}
		}
	}
	
	public void saveData()
	{
		// This needs createControl to have run, since formatComposite is only assigned there.
		formatComposite.saveChanges();
	}

	public void performHelp() {
		IWorkbenchHelpSystem system= PlatformUI.getWorkbench().getHelpSystem();
		if (system!=null) {
			system.displayHelp(CONTEXT_HELP);
		}
	}
	
	
	
}
