package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.InputDialogWithCombo;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.PaymentFolder;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.FolderController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardSelectionPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard page used to create a payment from a booking.
 * The folder used to store new payments can either be selected from a combo or 
 * entered into the combo for a new folder to be created.  
 */
public abstract class PaymentFromBookingPage extends WizardSelectionPage
{
	/** booking used to create a new payment order from */
	private final CmBooking booking;
	
	/** combo to select a folder where new payment orders are saved, which might be created based on this booking */
	private Combo folderCombo;
	/** list with {@link PaymentFolder} - the null folder is at pos 0 */
	private List<PaymentFolder> folderOptions;
	/** {@link Tenant} used when storing the folder */
	private final Tenant tenant;
	
	/**
	 * Constructor, setting the page's name and the booking to use
	 * 
	 * @param name String with the page's internal name
	 * @param booking {@link CmBooking} used to create the payment from
	 */
	public PaymentFromBookingPage(String name, CmBooking booking)
	{
		super(name);
		
		this.booking = booking;
		
		// A tenant is fixed only when exactly one exists; with several, folders are created
		// through the dialog, where the tenant is chosen.
		if(Util.getTenants().size() == 1)
    		this.tenant = (Tenant) Util.getTenants().get(0);
    	else
    		this.tenant = null;
		
		// The page starts incomplete; nothing in this class marks it complete.
		setPageComplete(false);
	}
	
	public CmBooking getBooking()
	{
		return this.booking;
	}
	
	/**
	 * Returns folder used with this wizards payment and delegated by <code>getFolder()</code> to the
	 * payment instance used with this wizard.
	 * 
	 * <b>NOTE:</b>
	 * In case a new folder is created this method's operation involves an activity in the 
	 * database. Thus this method should be called only once!
	 * 
	 * @return {@link PaymentFolder} selected by the user for this payment
	 */
	public PaymentFolder getFolder()
	{
		PaymentFolder folder = null;
		if(this.folderCombo != null)
		{
			int index = this.folderCombo.getSelectionIndex();
			// Index 0 is the blank null-folder entry. When the user typed into the editable combo,
			// no list item is selected (0 or -1), so the text is used as a folder name instead.
			if(index > 0)
			{
				folder = this.folderOptions.get(index);
			}
			else
			{
				String folderName = this.folderCombo.getText().trim();
				// A name can only be typed when a single tenant is fixed; an empty name gives no
				// folder. An existing folder of that tenant with the same name is reused instead
				// of creating a second one.
				if(folderName.length() > 0 && this.tenant != null)
				{
					folder = PaymentFolder.findByName(folderName, this.tenant);
					if(folder == null)
					{
						folder = new PaymentFolder();
						folder.setName(folderName);
						folder.setTenant(this.tenant);
						DB.save(folder);
					}
				}
			}
		}
		return folder;
	}
	
	/**
	 * Creates the folder combo.
	 * 
	 * @param composite {@link Composite} on which the labels and the combo with
	 * the folders will appear
	 */
	protected void createFolderCombo(final Composite composite)
	{
		Composite cFolder = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		cFolder.setLayout(layout);
		cFolder.setLayoutData(new GridData(GridData.FILL,GridData.CENTER,true,false));
		
		// With no fixed tenant the combo is read-only and new folders come from the dialog with a
		// tenant choice. With one tenant the combo is editable and a typed name becomes a folder
		// in getFolder.
		if(this.tenant == null)
		{
			this.folderCombo = new Combo(cFolder,SWT.DROP_DOWN | SWT.READ_ONLY);
			this.folderCombo.setLayoutData(new GridData(GridData.FILL,GridData.CENTER,true,false));
			
			Button buttonNewFolder = new Button(cFolder,SWT.NONE);
			buttonNewFolder.setLayoutData(new GridData(GridData.FILL,GridData.CENTER,false,false));
			buttonNewFolder.setText(GeneralTexts.DEFAULT.NEW);
			
			buttonNewFolder.addSelectionListener(new SelectionAdapter()
	        {
	            public void widgetSelected(SelectionEvent event)  
	            {
	            	PaymentFolder folder = (new CreateFolderHelper()).openDialog(); 
	            	// A cancelled dialog returns null, which rebuilds the list with the blank
	            	// entry selected.
	            	PaymentFromBookingPage.this.initializeFolders(folder);
	            }
	        });			
		}
		else
		{
			this.folderCombo = new Combo(cFolder,SWT.DROP_DOWN);
			// Spans both grid columns because this layout has no New button.
			this.folderCombo.setLayoutData(new GridData(GridData.FILL,GridData.CENTER,true,false, 2, 1));
		}		
		
		this.initializeFolders(null);
	}
	
	/**
	 * Adds folders to folder combo.
	 * 
	 * @param selectedFolder {@link PaymentFolder} to be pre-selected. If <code>null</code>, null folder will be used
	 */
	private void initializeFolders(PaymentFolder selectedFolder)
	{
		// Rebuilt from the database each time, so a folder just created appears in the list.
		this.folderCombo.removeAll();
		
		this.folderOptions = PaymentFolder.findAll(Util.getCurrentUser());
		// findAll must return a modifiable list, since the null folder is inserted at position 0;
		// combo index and list index then match one to one.
		this.folderOptions.add(0, PaymentFolder.NULL_FOLDER);
		
		for(PaymentFolder folder : this.folderOptions)
		{
			// Identity check on the NULL_FOLDER constant, which is shown as a blank entry.
			if(PaymentFolder.NULL_FOLDER == folder)
				this.folderCombo.add("");
			else
				this.folderCombo.add(folder.getName());
		}
		
		if(selectedFolder != null)
			this.folderCombo.select(this.folderOptions.indexOf(selectedFolder));
		else 
			this.folderCombo.select(0);
	}
	
	/**
	 * Helper class to create a new folder.
	 */
	private static class CreateFolderHelper implements IInputValidator
	{
		/** dialog used to enter name for new folder */
		InputDialogWithCombo dialog;
		
		Map<String, Tenant> tenantMap = null;
		
		/**
		 * Displays the dialog.
		 * 
		 * @return {@link PaymentFolder} created by the dialog, if this wasn't canceled 
		 */
		public PaymentFolder openDialog()
		{
			tenantMap = new HashMap<String, Tenant>();
			List<String> orderedKeys = new ArrayList<String>();
        	// Tenants are keyed by name; if two share a name, the later one wins in the map while
        	// both names appear in the combo.
        	for(Tenant t : (List<Tenant>) Util.getTenants())
        	{
        		tenantMap.put(t.getName(), t);
        		orderedKeys.add(t.getName());
        	}
        	
        		
            // The first tenant is preselected, so at least one tenant must exist or get(0) throws.
            dialog = new InputDialogWithCombo(
                    null, 
                    Messages.getString("PaymentFolder.new.title"),
                    BankingApiMessages.getString("GeneralMessages.createNewFolder.message"),
                    "", 
                    this,
                    GeneralTexts.DEFAULT.TENANT,
                    SWT.READ_ONLY,
                    orderedKeys,
                    orderedKeys.get(0));

            if(dialog.open() == Window.OK)
            {
                PaymentFolder folder = new PaymentFolder();
                // The name is trimmed before saving, and the tenant is the one selected in the
                // combo when OK is pressed.
                folder.setName(dialog.getValue().trim());
                folder.setTenant(getTenant());
                DB.save(folder);
                
                FolderController.refresh();                 
                return folder;
            }
            
            return null;
		}

		
		/**
		 * Validates the entered folder-name.
		 * 
		 * @param input string entered into the dialog
		 * 
		 * @return String with error message or null, if name is okay
		 */
		public String isValid(String input) 
		{
			// Checked against the tenant currently selected; results other than EXISTS and EMPTY
			// accept the name.
			switch(PaymentFolder.nameIsValid(null, input, getTenant()))
            {
            	case EXISTS:
            		return BankingApiMessages.getString("GeneralMessages.nameAlreadyExists");
                case EMPTY:
                    return BankingApiMessages.getString("GeneralMessages.error.empty");
            }

            return null;
		}
		
		/**
		 * Returns the tenant currently shown in the dialogs combo.
		 * 
		 * @return {@link Tenant} currently shown in the dialog's combo
		 */
		private Tenant getTenant()
		{
			return tenantMap.get(dialog.getComboValue());
		}
	}

}
