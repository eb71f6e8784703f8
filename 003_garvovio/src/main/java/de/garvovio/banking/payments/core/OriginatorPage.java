package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.Activator;
import de.garvovio.format.AddressData;
import de.garvovio.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Base class for wizard pages to create or edit payment originators.
 * 
 * In addition to the page's parameters used for BaseWizardPage a {@link PaymentType}  
 * and a {@link AbstractOriginator} have to get passed. 
 */
public abstract class OriginatorPage<T extends AbstractOriginator> extends BaseWizardPage
{
	/** the originator to edit/create */
	protected final T originator;

	/** flag if the address check should be executed */
	private boolean doDKAddressCheck = true;
	
	/** list with bank accounts available for selection as default account */
	private final List<Account> listOfAccounts = new ArrayList<Account>();

	/** combo to select the bank account */
	private Combo defaultAccountCombo;
	/** String array with bank accounts in the format used within the selection combo */
	private String[] accountDisplayNames;
	
	/** display name of the default bank account selected by the user */
	private String defaultAccountDisplayName;
	
	/**
	 * Class constructor.
	 * 
	 * @param name String with internal name of the page
	 * @param key String with common key used to resolve title and description
	 * @param type {@link PaymentType} of the originator
	 * @param originator object of the originator to be modified/created
	 */
	protected OriginatorPage(String name, String key, PaymentType type, T originator)
	{
		super(name, key);
		
		this.originator = originator;
		// The preference is read once here, so changing the address-check setting later does not
		// affect a page that is already open.
		this.doDKAddressCheck = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.CHECK_ADDRESSES_DK);
		
		// Title and description keys are built from the common key plus a suffix, so the message
		// bundle needs both the "New" and the "Modify" variants for every key passed in.
		if(this.originator.isOriginatorNew())
		{
			this.title = Messages.getString(key + ".titleNewOriginator");
			this.description = Messages.getString(key + ".descriptionNewOriginator");
		}
		else
		{
			this.title = Messages.getString(key + ".titleModifyOriginator");
			this.description = Messages.getString(key + ".descriptionModifyOriginator");
		}
	}
	
	/**
	 * Creates the basic set of GUI elements and delegates
	 * to the creation of GUI elements provided by inheritors. 
	 * 
	 * @param composite {@link Composite} used to create the GUI elements
	 */
	protected final void createGUIElements(final Composite composite)
	{
		createTenantCombo(composite);
		createOriginatorNameLabel(composite);
		createOriginatorNameTF(composite, this.getOriginatorNamePattern(), this.getOriginatorNameLength());
		// Subclass controls are created before the stored name and tenant are written into the
		// fields, so they already exist when those values are set.
		internalCreateControl(composite);
		this.setOriginatorName(this.originator.getName());
		this.setTenant(this.originator.getTenant());
		this.createDefaultAccountCombobox(composite);
		// For a new originator any error message raised while the fields were being filled is
		// cleared, so the empty form opens without an error.
		if(this.originator.isOriginatorNew())
			this.setErrorMessage(null);
	}
	
	/**
	 * Internal initialization - does nothing for originator - pages.
	 */
	public final void initialize()
	{
		// do nothing
	}
	
	/**
	 * Saves the settings made by the user to the originator.
	 */
	public final void saveData()
	{
		// Name and tenant are copied first, then the subclass copies its own fields, and only then
		// is the originator saved, so the save sees every value from the page.
		this.originator.setName(this.getOriginatorName());
		this.originator.setTenant(this.getTenant());
		this.loadOriginatorInfo();
		this.originator.save();
	}
	/**
	 * Returns the originator object handled with this page. 
	 * Mainly needed for wizards.
	 * 
	 * @return {@link AbstractOriginator} originator object handled with this page
	 */
	public final T getOriginator()
	{
		return this.originator;
	}

	/**
	 * Checks if originator could be saved with given name.
	 * 
	 * @return boolean true, if the originator could be stored with this name, 
	 * otherwise false is returned 
	 */
	protected final boolean isOriginatorNameAllowed()
	{
		List<PaymentOriginator> result = PaymentOriginator.findOriginatorsByName(
					this.originator.getPaymentType(), this.getOriginatorName(), this.getTenant());
		// A match is a clash only if it is another originator. For a new originator every match is
		// one; for an existing originator a match with its own id is ignored. Null entries are
		// skipped.
		for(PaymentOriginator orig : result)
		{
			if(orig != null 
					&& (this.originator.isOriginatorNew() 
							|| !this.originator.getPaymentOriginator().getId().equals(orig.getId())))
			{
				this.setPageIncomplete(BankingApiMessages.getString("GeneralMessages.nameAlreadyExists"));
				return false;
			}
		}
		return true;
	}
	/**
	 * Checks, if settings of the originator's address are incomplete for the 
	 * given address data.<br>
	 * If settings are incomplete, the status of the page is set accordingly.
	 * 
	 * @param data {@link AddressData} with address data to be checked
	 * @param ISOCountry String with ISO country
	 * 
	 * @return boolean true, if the settings for the address are incomplete,
	 * otherwise false is returned
	 */
	protected boolean hasIncompleteAddress(AddressData data, String ISOCountry)
	{
		// Town and country must be given together or not at all; whitespace-only values count as
		// empty. With the check disabled or no address data, the address is never reported as
		// incomplete.
		if(this.doDKAddressCheck && data != null)
		{
			boolean bIsNotEmpty = StringUtils.checkNullAndTrim(data.getTownName()).length() > 0;
			boolean bISOCountryIsNotEmpty = StringUtils.checkNullAndTrim(ISOCountry).length() > 0;
			
			if(bIsNotEmpty && !bISOCountryIsNotEmpty)
			{		
				this.setPageIncomplete( Messages.getString("BaseWizardPage.originatorCountryIsMissing") );
				return true;
			}
			else if(!bIsNotEmpty && bISOCountryIsNotEmpty)
			{
				this.setPageIncomplete( Messages.getString("BaseWizardPage.originatorAddressIncomplete") );
				return true;
			}
		}
		return false;
	}
	/**
	 * Abstract method called by create the control to create
	 * additional elements. Has to be implemented by inheritors.
	 * 
	 * @param composite {@link Composite} that can be used to add GUI elements
	 */
	protected abstract void internalCreateControl(Composite composite);

	/**
	 * Abstract method to provide the pattern used to validate the
	 * name of the originator. To be implemented by inheritors.
	 * 
	 * @return Pattern with pattern of characters allowed for the originator name
	 */
	protected abstract Pattern getOriginatorNamePattern();
	
	/**
	 * Abstract method to provide the allowed length for the 
	 * originator's name. To be implemented by inheritors.
	 * 
	 * @return int with allowed length of the originator's name
	 */
	protected abstract int getOriginatorNameLength();
	
	/**
	 * Abstract method to load the originator data. 
	 * Has to be implemented by inheritors.
	 */
	protected abstract void loadOriginatorInfo();
	
	/**
	 * Creates the combo containing all accounts for creating/editing the default
	 * account for this originator.
	 * 
	 * @param composite {@link Composite} which is used to create the elements
	 */
	protected void createDefaultAccountCombobox(final Composite composite)
	{
		Label accountLabel = new Label(composite,SWT.NONE);
		accountLabel.setText(Messages.getString("OriginatorPage.defaultAccount"));
		
		this.defaultAccountCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		this.defaultAccountCombo.setLayoutData(new GridData(GridData.FILL,GridData.CENTER,true,false));
		
		// In read-only mode no listener is added, so the originator's default account cannot
		// change through this combo.
		if(this.isReadOnly)
		{
			this.defaultAccountCombo.setEnabled(false);
		}
		else
		{
			this.defaultAccountCombo.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent event)
				{
					// Entry 0 is the blank item meaning no default account, so combo index k maps
					// to accountDisplayNames[k - 1]; for example index 2 selects
					// accountDisplayNames[1].
					if(OriginatorPage.this.defaultAccountCombo.getSelectionIndex() != 0)
						OriginatorPage.this.defaultAccountDisplayName = OriginatorPage.this.accountDisplayNames[OriginatorPage.this.defaultAccountCombo.getSelectionIndex() - 1];
					else
						OriginatorPage.this.defaultAccountDisplayName = null;
					// The default account is written to the payment originator as soon as it is
					// selected, not in saveData.
					OriginatorPage.this.originator.getPaymentOriginator().setDefaultAccount(OriginatorPage.this.getAccountWithAccountDisplayName(OriginatorPage.this.defaultAccountDisplayName));
				}
			});
		}
		
		// The blank entry must be added before the accounts so the offset of one used in the
		// selection listener holds.
		this.defaultAccountCombo.add("");
		if(this.initializeAccounts())
			for(Account a : this.listOfAccounts)
				this.defaultAccountCombo.add(this.getAccountDisplayName(a));
		Account account = this.originator.getPaymentOriginator().getDefaultAccount();
		// Index 0 is selected first because SWT ignores select(-1), which indexOf returns when the
		// stored default account is not among the loaded accounts; the blank entry then stays
		// selected.
		this.defaultAccountCombo.select(0);
		if(account != null)
		{
			String accountName = this.getAccountDisplayName(account);
			this.defaultAccountCombo.select(this.defaultAccountCombo.indexOf(accountName));
		}
	}
	
	/**
	 * Fetches accounts from database, sorts them by name and builds their display names.
	 * 
	 * @return boolean true, if any accounts were loaded, otherwise false is returned
	 */
	private boolean initializeAccounts()
	{
		// Cleared first so repeated calls do not add accounts twice.
		this.listOfAccounts.clear();
		Set<Account> accounts = this.loadAccounts();
		this.listOfAccounts.addAll(accounts);
		// Sorting by name and then filling accountDisplayNames in the same order keeps index i of
		// both pointing to the same account, which getAccountWithAccountDisplayName relies on.
		Collections.sort(this.listOfAccounts,
	    		new Comparator<Account>()
	        {
	    			public int compare(Account a1, Account a2)
	    			{
	    				return a1.getName().compareTo(a2.getName());
	    			}
	        });
		
		this.accountDisplayNames = new String[this.listOfAccounts.size()];
		int i = 0;
		for(Account a : this.listOfAccounts)
		{
			// Same formatting arguments as getAccountDisplayName, so the names added to the combo
			// match the entries of this array.
			accountDisplayNames[i++] = Account.getInternationalDisplayName(a, false, true, true);
		}
		return (this.accountDisplayNames.length > 0);
	}
	
	/**
	 * Execute query in the database to load accounts.
	 * 
	 * @return Set<Account> Result of the query - set with accounts
	 */
	private Set<Account> loadAccounts()
	{
        // Only accounts allowed by the current user's permissions are offered.
        PermissionsLoader loader = new PermissionsLoader(Util.getCurrentUser());
        return loader.loadAccounts(null, null);
	}
	
	/**
	 * Method to get the account object with the given account display name.
	 * 
	 * @param displayName String with name of the account to get the object for
	 * 
	 * @return Account with matching data. If no account could be found for the given name,
	 * null is returned
	 */
	private Account getAccountWithAccountDisplayName(String displayName)
	{
		// The first match wins, so when two accounts share a display name the one sorted first is
		// returned. A null display name matches nothing and yields null.
		for(int i=0; i<OriginatorPage.this.accountDisplayNames.length; i++)
			if(this.accountDisplayNames[i].equals(displayName))
				return this.listOfAccounts.get(i);
		return null;	
	}
	
	/**
	 * Returns the String used for the display of an account.
	 * 
	 * @param a {@link Account} to get display name for
	 * 
	 * @return string representation of the given account
	 */
	protected String getAccountDisplayName(Account a)
	{
		// An override must keep the format used in initializeAccounts; otherwise indexOf does not
		// find the stored default account and the blank entry stays selected.
		return Account.getInternationalDisplayName(a, false, true, true);
	}
}
