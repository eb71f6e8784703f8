/*
 * Imports a notification file into a chosen bank, using the processing that matches the chosen
 * file type. Users without permission get only a permission page. Everyone else gets the import
 * page and a map from display description to processing, filled with built-in processings and then
 * extension-contributed ones. The page remembers the last bank, file type and file in the dialog
 * settings, and checkPage enables Finish only for an existing regular file. performFinish runs the
 * selected processing on the file with the bank's settings, then reports errors and publishes new
 * notifications.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.ZipProcessingResult;
import de.garvovio.banking.core.BLWizard;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.OpenLogFileDialog;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.transfer.api.BaseNotificationProcessing;
import de.garvovio.banking.transfer.api.Camt029Processing;
import de.garvovio.banking.transfer.api.Processing;
import de.garvovio.banking.transfer.api.SEPACreditNotificationProcessing;
import de.garvovio.banking.transfer.api.SEPADebitNotificationProcessing;
import de.garvovio.banking.transfer.api.SEPAForeignNotificationProcessing;
import de.garvovio.banking.transfer.api.SEPAInstantNotificationProcessing;
import de.garvovio.banking.transfer.api.SEPARelayNotificationProcessing;
import de.garvovio.banking.transfer.api.SEPAUrgentNotificationProcessing;
import de.garvovio.banking.transfer.api.VOPNotificationProcessing;
import de.garvovio.banking.transfer.core.SendItem;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

public class NotificationImportWizard extends BLWizard implements IImportWizard 
{
	private static final String NOTIFICATION_IMPORT_WIZARD = "NotificationImportWizard";
	
	/**
	 * Keys under which the last chosen file, file type and bank name are stored in the dialog
	 * settings and restored when the page is created.
	 */
	private static final String FILE = "file";
	private static final String FILE_TYPE = "fileType";
	private static final String BANK = "bank";
		
	Text fileTF;
	Combo fileTypeCombo;
	/**
	 * Filled in the same order as the bank combo entries, so a combo selection index maps directly
	 * onto this list in performFinish.
	 */
	List<Bank> banks;
	Combo bankCombo;
	
	/**
	 * Keyed by each processing's description, which is also the text shown in the file type combo;
	 * a later entry with the same description replaces an earlier one.
	 */
	private Map<String,BaseNotificationProcessing> processingMap;

	/**	 
	 * Constructor for NotificationImportWizard.
	 */
	public NotificationImportWizard() 
	{
		super();

		final String title = Messages.getString("NotificationImportWizard.title");
		setWindowTitle(title);
		
		// Without permission only the NoPermissionPage is added and processingMap stays null, so
		// the import page and its fields are never created.
		if (!PreferenceUtil.doAllowNotifications(Util.getCurrentUser()))
		{
			// User is not allowed to import notifications
			
			addPage(new NoPermissionPage(title));			
			return;
		}

		// importPage is a field initializer, so it is already built when this constructor body
		// runs after super().
		addPage(importPage);
		setNeedsProgressMonitor(true);
		initializeDialogSettings();
		getNotificationProcessings();
	}
	
	/**
	 * Stores all available notification processings 
	 */
	private void getNotificationProcessings()
	{
		// A new map on each call; built-ins go in before extensions, so an extension with the same
		// description as a built-in replaces it.
		processingMap = new HashMap<String,BaseNotificationProcessing>();

		BLLogger logger = Activator.getBLLogger();
		EncryptData encryptData = Util.getLocalEncryptInstance();
		
		// Inbuilt first
		addProcessingToMap(new Camt029Processing(logger, encryptData));

		addProcessingToMap(new SEPACreditNotificationProcessing(logger, encryptData));
		addProcessingToMap(new SEPADebitNotificationProcessing(logger, encryptData));
		addProcessingToMap(new SEPAInstantNotificationProcessing(logger, encryptData));
		addProcessingToMap(new SEPAUrgentNotificationProcessing(logger, encryptData));
		addProcessingToMap(new SEPAForeignNotificationProcessing(logger, encryptData));
		addProcessingToMap(new SEPARelayNotificationProcessing(logger, encryptData));		
		addProcessingToMap(new VOPNotificationProcessing(logger, encryptData));		

		// Extensions Second
		
		IConfigurationElement[] cfg = Platform.getExtensionRegistry().getConfigurationElementsFor("de.garvovio.banking.transfer", "processing");
		// Each contribution to the processing extension point is built from its class attribute.
		// Ones that are not BaseNotificationProcessing are ignored, and ones that fail to load are
		// logged and skipped, so one broken extension does not stop the rest.
		for(int i=0;i<cfg.length;i++)
		{
			IConfigurationElement element = cfg[i];

			try
			{
				Processing processing = (Processing) element.createExecutableExtension("class");
				
				if (processing instanceof BaseNotificationProcessing)
				{
					BaseNotificationProcessing processingClone = (BaseNotificationProcessing)processing;
					processingMap.put(processingClone.getDescription(), processingClone);
				}
			}
			catch(Exception e)
			{
				Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.transfer", 0, "Exception", e));
			}
		}
	}
	
	private void addProcessingToMap(BaseNotificationProcessing processing)
	{
		processingMap.put(processing.getDescription(), processing);
	}
	
	/**
	 * Sorted because HashMap key order is unspecified; the file type combo shows this order, so
	 * its default index 0 is the alphabetically first description.
	 */
	final String[] getProcessingDescriptions()
	{
		String[] names = processingMap.keySet().toArray(new String[0]);
		Arrays.sort(names);
		
		return names;
	}
	
	public void init(IWorkbench workbench, IStructuredSelection selection) 
	{
	}

	protected String getWizardName()
	{
		return NOTIFICATION_IMPORT_WIZARD;
	}

	private final WizardPage importPage = new WizardPage("importPage")
	{
		public void createControl(Composite parent) 
		{
			if (Util.isFrenchClient())
				setDescription(BankingApiMessages.getString("GeneralMessages.selectBankFileTypeFile", new Object[0]));

			else
				setDescription(Messages.getString("NotificationImportWizard.description"));
				
			setTitle(Messages.getString("NotificationImportWizard.title"));
			
			// Create main window
			Composite composite = new Composite(parent, SWT.NULL);
			setControl(composite);
			composite.setLayout(new GridLayout(3, false));

			Label label = new Label(composite, SWT.NONE);
			label.setText(GeneralTexts.DEFAULT.BANK);
			bankCombo = new Combo(composite, SWT.DROP_DOWN|SWT.READ_ONLY);
			
			banks = Bank.getBanksForUser();
			for(Bank bank : banks)
			{
				bankCombo.add(bank.getName());
			}
			
			bankCombo.addSelectionListener(new SelectionAdapter() 
			{
				public void widgetSelected(SelectionEvent e) 
				{
					if (getDialogSettings() != null)
						getDialogSettings().put(BANK, bankCombo.getText());	// Zuletzt verwendete Auswahl merken
				}
			});
			
			bankCombo.select(0);
			bankCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			
			label = new Label(composite, SWT.NONE);
			label.setText(GeneralTexts.DEFAULT.FILE_TYPE);
			fileTypeCombo = new Combo(composite, SWT.DROP_DOWN|SWT.READ_ONLY);
			fileTypeCombo.setItems(getProcessingDescriptions());
			fileTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			fileTypeCombo.select(0);
			fileTypeCombo.addSelectionListener(new SelectionAdapter() 
			{
				public void widgetSelected(SelectionEvent e) 
				{
					if (getDialogSettings() != null)
						getDialogSettings().put(FILE_TYPE, fileTypeCombo.getText());	// Zuletzt verwendete Auswahl merken
				}
			});
			label = new Label(composite, SWT.NONE);
			label.setText(GeneralTexts.DEFAULT.FILE);
			fileTF = new Text(composite, SWT.BORDER);
			fileTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			// Each edit clears the error message first, because checkPage returns early while a
			// different error is set.
			fileTF.addModifyListener(new ModifyListener()
			{
				public void modifyText(ModifyEvent e) 
				{
					setErrorMessage(null);
					checkPage();
				}				
			});
			
			final Button button = new Button(composite, SWT.NONE);
			button.setText(GeneralTexts.DEFAULT.BROWSE);
			button.addSelectionListener(new SelectionAdapter() 
			{
				public void widgetSelected(SelectionEvent e) 
				{
					FileDialog dialog = new FileDialog(button.getShell(), SWT.OPEN);
						
					// Start in the entered directory or in the directory of the entered file
					File file = new File(fileTF.getText());
					// A typed directory opens the dialog there; otherwise it starts in the parent
					// of the typed path, which is null for an empty field or a bare file name.
					if (file.isDirectory())
						dialog.setFilterPath(file.getAbsolutePath());
						
					else										
						dialog.setFilterPath(file.getParent());
					
					// A cancelled dialog returns null and leaves the field and settings unchanged,
					// but the page is still rechecked.
					String name = dialog.open();
					if (name != null) 
					{
						fileTF.setText(name);
						if (getDialogSettings() != null)
							getDialogSettings().put(FILE, name);	// Zuletzt verwendeten Namen merken
					}
					
					setErrorMessage(null);
					checkPage();
				}
			});
			
			// Initialize default values from dialog settings
			
			IDialogSettings settings = getDialogSettings();
			if (settings != null) 
			{
				// Restoring runs after all listeners are attached: setting fileTF fires its modify
				// listener and validates the stored path, while select on the combos fires no
				// selection event.
				String fileName = settings.get(FILE);
				String fileTypeName = settings.get(FILE_TYPE);
				String bankName = settings.get(BANK);
				
				if (fileName != null)
					fileTF.setText(fileName);
				
				// indexOf gives -1 for a remembered file type or bank that is no longer listed;
				// SWT ignores select(-1), so the default index 0 stays selected.
				if (settings.get(FILE_TYPE) != null)
					fileTypeCombo.select(fileTypeCombo.indexOf(fileTypeName));
	
				if (bankName != null)
					bankCombo.select(bankCombo.indexOf(bankName));
			}
			checkPage();
			Dialog.applyDialogFont(composite);	
		}

		// Completes the page only for a non-empty path naming an existing regular file. An empty
		// field clears the error but leaves Finish disabled, and a missing path or a directory
		// shows the file-does-not-exist message.
		final void checkPage()
		{
			final String fileDoesNotExistText = BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.fileDoesNotExist", new Object[0]);
			
			setPageComplete(false);

			// Any other error, such as the exception text set by performFinish, stops revalidation
			// and leaves the page incomplete until the modify listener or the Browse handler
			// clears it.
			if (null != getErrorMessage() && !fileDoesNotExistText.equals(getErrorMessage()))
				return;
		
			String fileName = fileTF.getText();
			if (!fileName.isEmpty())
			{
				File file = new File(fileName);
				if (file.exists() && file.isFile())
				{
					setErrorMessage(null);
					setPageComplete(true);
				}
				else
				{
					setErrorMessage(fileDoesNotExistText);
				}
			}
			else
			{
				setErrorMessage(null);
			}
		}
	};
	
	/**
	 * This method is called when 'Finish' button is pressed in
	 * the wizard. The selected file is imported with the
	 * processing of the selected file type.
	 */	
	public boolean performFinish() 
	{
		String fileTypeDescription = fileTypeCombo.getText();
		BaseNotificationProcessing processing = processingMap.get(fileTypeDescription);
		FileInputStream fis = null;
		
		try
		{			
			// The combo index picks the bank from banks, and its settings initialize the
			// processing before the file stream is processed.
			var bankSettings = banks.get(bankCombo.getSelectionIndex()).getBankSettings();

			processing.initializeForImport(bankSettings);
			
			String fileName = fileTF.getText();
			File file = new File(fileName);
			fis = new FileInputStream(file);
			
			processing.process(fis);

			ZipProcessingResult processingResult = processing.getProcessingResult();

			// A null result counts as no errors. The log dialog opens before new notifications are
			// published, and evaluateResult runs only after both.
			boolean hasErrors = processingResult != null && processingResult.hasErrors();
			if (hasErrors)
			{
				Locale locale = Locale.getDefault();
				OpenLogFileDialog.open(getShell(), processingResult.getDialogTitle(locale), processingResult.getDialogMessage(locale));
			}
			
			// Only a non-empty list of new notifications is pushed to NotificationView and
			// triggers a SendItem refresh.
			List notifications = processing.getNewNotifications();
			if (notifications.size() > 0)
			{
				NotificationView.newNotificationsEvent(notifications, true);
				SendItem.fireRefresh();
			}
			
			if (hasErrors)
				processingResult.evaluateResult(Activator.getBLLogger(), Locale.getDefault());
		}
		catch(Exception e)
		{
			importPage.setErrorMessage(e.toString());
			
			Activator.getBLLogger().logError("Failed to import notification file!", e);			
			return false;
		}
		finally
		{
			// Runs on success and on failure; fis is still null when the failure came before the
			// stream was opened.
			Util.closeStream(fis);
		}
		
		return true;
	}
}
