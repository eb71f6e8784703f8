/*
 * Provides an abstract SWT form that lets the user map the columns of parsed CSV lines to
 * recipient fields, with a live table preview and hooks for importing one line at a time.
 * Construction runs a fixed sequence: setColumnIndices fills the default column index fields,
 * createCombos builds label-and-combo rows through the create helpers, which also record preview
 * column titles, and createPreview then builds one table column per recorded title. Afterwards
 * callers pass the choosable column labels to setComboItems and the parsed rows to setLines. Each
 * combo selection is written to its index field and, when settings exist, into IDialogSettings
 * under the matching key, and then the preview is refreshed. Subclasses turn a row into a
 * recipient in doImport, using the stored indices with getElement, isValid and getCountryCode.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.Activator;
import de.garvovio.util.BLLogger;
import de.garvovio.util.ConverterException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableColumn;

/**
 * <code>RecipientImportComposites</code> are used to import recipients from a CSV
 * file. The instances of {@link RecipientImportComposite} receive an instance of
 * {@link IDialogSettings} where the user settings can be persisted. Therefore the keys
 * are provided in this class.
 */
public abstract class RecipientImportComposite extends Composite {

	/**
	 * Keys under which the selected column index of each field is stored in the dialog settings.
	 * The string value, not the constant name, is what gets persisted, so if a value changes,
	 * selections saved under the old text are no longer found. The mapping button reads the
	 * address-related keys back after its wizard closes.
	 */
	protected static final String NAME_COLUMN = "nameColumn";
	protected static final String ACCOUNT_NUMBER_COLUMN = "accountNumberColumn";
	protected static final String BANK_CODE_COLUMN = "bankCodeColumn";
	protected static final String BRANCH_CODE_COLUMN = "branchCodeColumn";
	protected static final String CONTROL_KEY_COLUMN = "controlKeyColumn";
	protected static final String PURPOSE_COLUMN = "purposeColumn";
	protected static final String MANDATE_REFERENCE_COLUMN = "mandateReferenceColumn";
	protected static final String MANDATE_SIGN_DATE_COLUMN = "mandateSignDateColumn";
	protected static final String SEQUENCE_TYPE_COLUMN = "sequenceTypeColumn";
	protected static final String MANDATE_TYPE_COLUMN = "mandateTypeColumn";
	protected static final String NAME2_COLUMN = "name2Column";
	protected static final String STREET_COLUMN = "streetColumn";
	protected static final String TOWN_COLUMN = "townColumn";
	protected static final String COUNTRY_COLUMN = "countryColumn";
	protected static final String BANK_NAME_COLUMN = "bankNameColumn";
	protected static final String BANK_NAME2_COLUMN = "bankName2Column";
	protected static final String BANK_STREET_COLUMN = "bankStreetColumn";
	protected static final String BANK_TOWN_COLUMN = "bankTownColumn";
	protected static final String BANK_COUNTRY_COLUMN = "bankCountryColumn";
	protected static final String DISPLAY_NAME_COLUMN = "displayNameColumn";
	/**
	 * The stored key text is spelled differently from the constant name; it is the text that
	 * identifies saved selections, so it has to stay exactly as it is for earlier selections to be
	 * read back.
	 */
	protected static final String CREDITOR_NAME_COLUMN = "crediotrNameColumn";
	protected static final String CREDITOR_ID_COLUMN = "creditorIdColumn";
	protected static final String ADDRESS_COLUMN = "addressColumn";
	protected static final String DEPARTEMENT_COLUMN = "departementColumn";
	protected static final String SUB_DEPARTEMENT_COLUMN = "subDepartementColumn";
	protected static final String BUILDING_NUMBER_COLUMN = "buildingNumberColumn";
	protected static final String BUILDING_NAME_COLUMN = "buildingNameColumn";
	protected static final String FLOOR_COLUMN = "floorColumn";
	protected static final String POST_CODE_COLUMN = "postCodeColumn";
	protected static final String SUB_COUNTRY_COLUMN = "subCountryColumn";
	protected static final String CLEARING_SYSTEM_COLUMN = "clearingSystemColumn";
	protected static final String FEE_TYPE_COLUMN = "feeTypeColumn";
	protected static final String BANK_ADDRESS_COLUMN = "bankAddressColumn";
	protected static final String BANK_DEPARTEMENT_COLUMN = "bankDepartementColumn";
	protected static final String BANK_SUB_DEPARTEMENT_COLUMN = "bankSubDepartementColumn";
	protected static final String BANK_BUILDING_NUMBER_COLUMN = "bankBuildingNumberColumn";
	protected static final String BANK_BUILDING_NAME_COLUMN = "bankBuildingNameColumn";
	protected static final String BANK_FLOOR_COLUMN = "bankFloorColumn";
	protected static final String BANK_POST_CODE_COLUMN = "bankPostCodeColumn";
	protected static final String BANK_SUB_COUNTRY_COLUMN = "bankSubCountryColumn";
	protected static final String ADDRESS2_COLUMN = "address2Column";
	protected static final String ADDRESS3_COLUMN = "address3Column";
	protected static final String PURPOSE2_COLUMN = "purpose2Column";
	protected static final String PURPOSE3_COLUMN = "purpose3Column";
	protected static final String PURPOSE4_COLUMN = "purpose4Column";
	/**
	 * The constant name is used as it stands by createIntermediaryInstitutionCombo; only the
	 * string value matters for the settings.
	 */
	protected static final String INTERMEDIARY_INSTITUTIION_COLUMN = "intermediaryInstitutionColumn";
	protected static final String NO_FORWARD_COLUMN = "noForwardColumn";
	protected static final String IN_PERSON_COLUMN = "inPersonColumn";
	protected static final String PAYOFF_MODE_COLUMN = "payoffModeColumn";
	protected static final String SMS_COLUMN = "smsColumn";
	protected static final String POST_PLZ_COLUMN = "postPLZColumn";
	protected static final String CASH_INSTRUCTION_REFERENCE_COLUMN = "cashInstructionReferenceColumn";
	
	/**
	 * May be null; every read and write in this class checks for that. Without settings,
	 * selections still update the index fields but are not remembered, and the mapping button
	 * skips its read-back and refresh.
	 */
	protected final IDialogSettings dialogSettings;

	/**
	 * Obtained from the plug-in activator in both constructor bodies and used only by
	 * logRecipientCouldNotBeImported.
	 */
	private final BLLogger logger;

	/**
	 * Created by createPreview at the end of construction and null until then, which is why
	 * setLines checks it. Combo listeners refresh it after every selection so that preview cells
	 * follow the new indices.
	 */
	protected TableViewer preview;
	/**
	 * Layout of the preview's parent composite; it holds the weight data that sizes each preview
	 * column.
	 */
	private TableColumnLayout previewTableLayout;
	/**
	 * Column titles collected in creation order by addLabel and createAddressButton. createPreview
	 * turns each entry into one table column, so the position of a title in this list is the
	 * columnIndex later passed to getPreviewColumnText.
	 */
	private final List<String> previewColumnNames;

	/**
	 * Set only by the four-argument constructor, before setColumnIndices runs; the other
	 * constructors leave it at false.
	 */
	protected boolean isBankAddress;

	/**
	 * Like isBankAddress, assigned only by the four-argument constructor; otherwise it stays zero.
	 */
	protected int startIndex;

	/**
	 * Each combo maps to the default selection index captured when it was registered. The value is
	 * copied at that moment, so later changes to the matching index field do not change what
	 * setComboItems selects. Mandatory combos receive only the supplied items, and optional ones
	 * also receive a trailing blank entry.
	 */
	private final Map<Combo, Integer> mandatoryComboMap;
	/**
	 * Same as mandatoryComboMap but for combos created with mandatory false; only these get the
	 * blank entry that stands for no column.
	 */
	private final Map<Combo, Integer> optionalComboMap;

	/**
	 * The lines read from the file
	 */
	private List<String[]> lines = null;

	/**
	 * Created lazily by getCountriesLoader on the first country lookup and reused after that.
	 */
	private CountriesLoader countriesLoader;
	
	/**
	 * One combo per mappable field, each assigned by its create method. A combo whose create
	 * method the subclass never calls stays null, so subclass code may only touch the combos it
	 * created.
	 */
	protected Combo nameCombo;
	protected Combo name2Combo;
	protected Combo streetCombo;
	protected Combo townCombo;
	protected Combo countryCombo;
	
	protected Combo accountNumberCombo;
	protected Combo bankCodeCombo;

	protected Combo branchCodeCombo;
	protected Combo controlKeyCombo;
	protected Combo purposeCombo;
	
	protected Combo mandateReferenceCombo;
	protected Combo mandateSignDateCombo;
	protected Combo sequenceTypeCombo;
	protected Combo mandateTypeCombo;
	
	protected Combo bankNameCombo;
	protected Combo bankName2Combo;
	protected Combo bankStreetCombo;
	protected Combo bankTownCombo;
	protected Combo bankCountryCombo;
	
	protected Combo displayNameCombo;
	protected Combo creditorNameCombo;
	protected Combo creditorIdCombo;
	
	protected Combo addressCombo;
	protected Combo departementCombo;
	protected Combo subDepartementCombo;
	protected Combo buildingNumberCombo;
	protected Combo buildingNameCombo;
	protected Combo floorCombo;
	protected Combo postCodeCombo;
	protected Combo subCountryCombo;
	
	protected Combo clearingSystemCombo;
	protected Combo feeTypeCombo;
	
	protected Combo bankAddressCombo;
	protected Combo bankDepartementCombo;
	protected Combo bankSubDepartementCombo;
	protected Combo bankBuildingNumberCombo;
	protected Combo bankBuildingNameCombo;
	protected Combo bankFloorCombo;
	protected Combo bankPostCodeCombo;
	protected Combo bankSubCountryCombo;
	
	protected Combo address2Combo;
	protected Combo address3Combo;
	
	protected Combo purpose2Combo;
	protected Combo purpose3Combo;
	protected Combo purpose4Combo;
	
	protected Combo intermediaryInstitutionCombo;
	protected Combo noForwardCombo;
	protected Combo inPersonCombo;
	protected Combo payoffModeCombo;
	protected Combo smsCombo;
	protected Combo postPLZCombo;
	protected Combo cashInstructionReferenceCombo;
	
	/**
	 * Current column index for each field, read by subclasses when importing and previewing.
	 * setColumnIndices must assign the defaults before createCombos runs, because each create
	 * method passes the field's value at that time to addCombo. Afterwards the combo listeners and
	 * the mapping button overwrite them. A value of -1 comes from a combo with no selection.
	 */
	protected int nameIndex;
	protected int name2Index;
	protected int streetIndex;
	protected int townIndex;
	protected int countryIndex;
	
	protected int accountNumberIndex;
	protected int bankCodeIndex;
	
	protected int branchCodeIndex;
	protected int controlKeyIndex;
	protected int purposeIndex;
	
	protected int mandateReferenceIndex;
	protected int mandateSignDateIndex;
	protected int sequenceTypeIndex;
	protected int mandateTypeIndex;
	
	protected int bankNameIndex;
	protected int bankName2Index;
	protected int bankStreetIndex;
	protected int bankTownIndex;
	protected int bankCountryIndex;
	
	protected int displayNameIndex;
	protected int creditorNameIndex;
	protected int creditorIdIndex;
	
	protected int addressIndex;
	protected int departementIndex;
	protected int subDepartementIndex;
	protected int buildingNumberIndex;
	protected int buildingNameIndex;
	protected int floorIndex;
	protected int postCodeIndex;
	protected int subCountryIndex;
	
	protected int clearingSystemIndex;
	protected int feeTypeIndex;
	
	protected int bankAddressIndex;
	protected int bankDepartementIndex;
	protected int bankSubDepartementIndex;
	protected int bankBuildingNumberIndex;
	protected int bankBuildingNameIndex;
	protected int bankFloorIndex;
	protected int bankPostCodeIndex;
	protected int bankSubCountryIndex;
	
	protected int address2Index;
	protected int address3Index;
	
	protected int purpose2Index;
	protected int purpose3Index;
	protected int purpose4Index;
	
	protected int intermediaryInstitutionIndex;
	protected int noForwardIndex;
	protected int inPersonIndex;
	protected int payoffModeIndex;
	protected int smsIndex;
	protected int postPLZIndex;
	protected int cashInstructionReferenceIndex;
	
	/**
	 * The {@link FileImportPage} passed on to the address mapping wizard
	 */
	protected final FileImportPage fileImportPage;
	
	/**
	 * Imports the recipient of one line of the file.
	 * @param lineNumber The number of the line being processed
	 * @param line The line being processed
	 * @param tenant The tenant
	 * @return <code>false</code> if the recipient could not be imported, otherwise <code>true</code>
	 */
	public abstract boolean doImport(int lineNumber, String[] line, Tenant tenant) throws ConverterException;

	/**
	 * Called from inside the constructors, before createCombos, to set the default index fields.
	 * It runs before any subclass field initializer or constructor body, so an implementation can
	 * rely only on state set in this class, such as isBankAddress and startIndex in the
	 * four-argument constructor.
	 */
	protected abstract void setColumnIndices();
	
	/**
	 * Builds the form rows by calling the create helpers. The call order fixes both the row order
	 * in the two-column grid and the preview column order that getPreviewColumnText must follow.
	 * It runs before createPreview, so preview is still null during this call.
	 */
	protected abstract void createCombos();
	
	/**
     * Creates a new instance of {@link RecipientImportComposite}.
     * @param parent The widget to add this composite to
     * @param dialogSettings The settings to save the user's results in
     */
	protected RecipientImportComposite(Composite parent, IDialogSettings dialogSettings) {
		// Delegates to the page constructor with null, so fileImportPage stays null and the
		// address mapping wizard later receives null as its page.
		this(parent, dialogSettings, null);		
    }
    
    /**
     * Creates a new instance of {@link RecipientImportComposite}.
     * @param parent The widget to add this composite to
     * @param dialogSettings The settings to save the user's results in
     * @param isBankAddress <code>true</code> if the address mapped in this composite
     *  is the bank address, <code>false</code> if it's the address, otherwise.
     * @param startIndex The start index
     */
    protected RecipientImportComposite(Composite parent, IDialogSettings dialogSettings, boolean isBankAddress, int startIndex) {
    	super(parent, SWT.NONE);

		this.dialogSettings = dialogSettings;
		// This constructor never carries a file import page; the mapping wizard is given null.
		this.fileImportPage = null;
		
		logger = Activator.getBLLogger();
		
		this.isBankAddress = isBankAddress;
		this.startIndex = startIndex;
		// Called only after isBankAddress and startIndex are assigned, so implementations can read
		// both when choosing defaults.
		setColumnIndices();
		
		// Two grid columns: each create helper adds a label followed by a control, which fills
		// exactly one row.
		setLayout(new GridLayout(2, false));
		
		// Must exist before createCombos, since addLabel and createAddressButton append titles to
		// it.
		previewColumnNames = new ArrayList<String>();
		
		// Both maps must exist before createCombos, which registers every combo through addCombo.
		this.mandatoryComboMap = new HashMap<Combo, Integer>();
		this.optionalComboMap = new HashMap<Combo, Integer>();
		createCombos();
		
		// Must come last: it builds the preview columns from the titles createCombos recorded, and
		// titles added after this get no column.
		createPreview();
    }
    
    /**
     * Creates a new instance of {@link RecipientImportComposite}.
     * @param parent The widget to add this composite to
     * @param dialogSettings The settings to save the user's results in
     * @param fileImportPage The file import page
     */
    protected RecipientImportComposite(Composite parent, IDialogSettings dialogSettings, FileImportPage fileImportPage) {
    	super(parent, SWT.NONE);
    	
   		this.dialogSettings = dialogSettings;
		this.fileImportPage = fileImportPage;
    	
   		logger = Activator.getBLLogger();
   		
   		// Here isBankAddress and startIndex still hold their defaults, false and zero, when
   		// setColumnIndices runs.
   		setColumnIndices();
    	
        setLayout(new GridLayout(2, false));
        
        previewColumnNames = new ArrayList<String>();
        
        this.mandatoryComboMap = new HashMap<Combo, Integer>();
        this.optionalComboMap = new HashMap<Combo, Integer>();
        createCombos();

        createPreview();
    }
    
    /**
     * Adds a label and a read-only combo for the name column and records the label as a preview
     * column title. The combo's default is whatever nameIndex holds at this moment, so
     * setColumnIndices must already have run.
     */
    protected void createNameCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        // READ_ONLY limits input to the listed items, so the selection index always refers to the
        // items given to setComboItems, plus the blank entry for optional combos.
        nameCombo = new Combo(this, SWT.READ_ONLY);
        // Fills the second grid column horizontally and takes spare width, with no vertical
        // stretch.
        nameCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        // Both plain selection and default selection store the index through documentChanges under
        // NAME_COLUMN and redraw the preview. The listener reacts to user selections, which can
        // only happen after the constructor has built the preview, so preview is not null here.
        nameCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				nameIndex = documentChanges(nameCombo, NAME_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        // Registers the default index read at this point; from now on the listener updates
        // nameIndex, while the map keeps the original default.
        addCombo(nameCombo, nameIndex, mandatory);
    }
    
    /**
     * Row for the second name column; a selection goes into name2Index and under NAME2_COLUMN.
     * Passing mandatory false gives the user a blank entry to leave this field unmapped.
     */
    protected void createName2Combo(String label, boolean mandatory) {
    	
        addLabel(label);
        name2Combo = new Combo(this, SWT.READ_ONLY);
        name2Combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        name2Combo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				name2Index = documentChanges(name2Combo, NAME2_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(name2Combo, name2Index, mandatory);
    }
    
    /**
     * Creates the combo box to select the column containing the recipient
     * street (the first street line if more than one).
     * @param label The label to show next to the created widget
	 * @param mandatory Whether the selection of a columns is mandotory or not
     */
    protected void createStreetCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        streetCombo = new Combo(this, SWT.READ_ONLY);
        streetCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        streetCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// streetIndex is also overwritten by the mapping button's read-back in recipient
				// mode, so whichever of the two acts last decides the value.
				streetIndex = documentChanges(streetCombo, STREET_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });

        // The default street index captured here is used only by setComboItems; the wizard
        // read-back does not update the combo's selection.
        addCombo(streetCombo, streetIndex, mandatory);
    }
    
    /**
     * Creates the combo box to select the column containing the recipient
     * town.
     * @param label The label to show next to the created widget
	 * @param mandatory Whether the selection of a columns is mandotory or not
     */
    protected void createTownCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        townCombo = new Combo(this, SWT.READ_ONLY);
        townCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        townCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// townIndex shares TOWN_COLUMN with the mapping button's recipient read-back, so
				// both the combo and the wizard can set it.
				townIndex = documentChanges(townCombo, TOWN_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(townCombo, townIndex, mandatory);
    }
    
    /**
     * Creates the combo box to select the column containing the recipient
     * country.
     * @param label The label to show next to the created widget
	 * @param mandatory Whether the selection of a columns is mandotory or not
     */
    protected void createCountryCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        countryCombo = new Combo(this, SWT.READ_ONLY);
        countryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        countryCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// When nothing is selected, getSelectionIndex gives -1, which documentChanges
				// stores as is; getElement later returns null for that index.
				countryIndex = documentChanges(countryCombo, COUNTRY_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });

        addCombo(countryCombo, countryIndex, mandatory);
    }
    
    /**
     * Row for the bank name; selections go into bankNameIndex and under BANK_NAME_COLUMN. Like
     * every create helper, it adds its label to the preview titles, so its preview column position
     * depends on where createCombos calls it.
     */
    protected void createBankNameCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        bankNameCombo = new Combo(this, SWT.READ_ONLY);
        bankNameCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        bankNameCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				bankNameIndex = documentChanges(bankNameCombo, BANK_NAME_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });

        addCombo(bankNameCombo, bankNameIndex, mandatory);
    }
    
    /**
     * Row for the second bank name line, stored in bankName2Index under BANK_NAME2_COLUMN; usually
     * paired with createBankNameCombo as the row after it.
     */
    protected void createBankName2Combo(String label, boolean mandatory) {
    	
        addLabel(label);
        bankName2Combo = new Combo(this, SWT.READ_ONLY);
        bankName2Combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        bankName2Combo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				bankName2Index = documentChanges(bankName2Combo, BANK_NAME2_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(bankName2Combo, bankName2Index, mandatory);
    }
    
    /**
     * Row for the bank street. BANK_STREET_COLUMN is also read back by the mapping button in bank
     * mode, so the wizard can replace a value picked here.
     */
    protected void createBankStreetCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        bankStreetCombo = new Combo(this, SWT.READ_ONLY);
        bankStreetCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        bankStreetCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				bankStreetIndex = documentChanges(bankStreetCombo, BANK_STREET_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });

        addCombo(bankStreetCombo, bankStreetIndex, mandatory);
    }
    
    /**
     * Row for the bank town. Its key, BANK_TOWN_COLUMN, is one of the ten that the bank-mode
     * read-back restores after the wizard closes.
     */
    protected void createBankTownCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        bankTownCombo = new Combo(this, SWT.READ_ONLY);
        bankTownCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        bankTownCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				bankTownIndex = documentChanges(bankTownCombo, BANK_TOWN_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(bankTownCombo, bankTownIndex, mandatory);
    }
    
    /**
     * Row for the bank country column. The index lands in bankCountryIndex; turning the cell text
     * into a two-letter code is up to the subclass, for example through getCountryCode.
     */
    protected void createBankCountryCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        bankCountryCombo = new Combo(this, SWT.READ_ONLY);
        bankCountryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        bankCountryCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				bankCountryIndex = documentChanges(bankCountryCombo, BANK_COUNTRY_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(bankCountryCombo, bankCountryIndex, mandatory);
    }
    
    /**
     * Row for the account number column, stored in accountNumberIndex under ACCOUNT_NUMBER_COLUMN.
     * When created as mandatory, the combo has no blank entry, so once items are set it can only
     * point at a real column or at nothing if the default is out of range.
     */
    protected void createAccountNumberCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        accountNumberCombo = new Combo(this, SWT.READ_ONLY);
        accountNumberCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        accountNumberCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				accountNumberIndex = documentChanges(accountNumberCombo, ACCOUNT_NUMBER_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(accountNumberCombo, accountNumberIndex, mandatory);
    }
    
    /**
     * Row for the bank code column, stored in bankCodeIndex under BANK_CODE_COLUMN; the default
     * comes from bankCodeIndex as set by setColumnIndices.
     */
    protected void createBankCodeCombo(String label, boolean mandatory) {

        addLabel(label);
    	bankCodeCombo = new Combo(this, SWT.READ_ONLY);
        bankCodeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        bankCodeCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				bankCodeIndex = documentChanges(bankCodeCombo, BANK_CODE_COLUMN);
        		preview.refresh();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(bankCodeCombo, bankCodeIndex, mandatory);
    }
    
    /**
     * Row for the branch code column, stored in branchCodeIndex under BRANCH_CODE_COLUMN.
     */
    protected void createBranchCodeCombo(String label, boolean mandatory) {

        addLabel(label);
    	branchCodeCombo = new Combo(this, SWT.READ_ONLY);
    	branchCodeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

    	branchCodeCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				branchCodeIndex = documentChanges(branchCodeCombo, BRANCH_CODE_COLUMN);
        		preview.refresh();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
    	addCombo(branchCodeCombo, branchCodeIndex, mandatory);
    }
    
    /**
     * Row for the control key column, stored in controlKeyIndex under CONTROL_KEY_COLUMN.
     */
    protected void createControlKeyCombo(String label, boolean mandatory) {

        addLabel(label);
    	controlKeyCombo = new Combo(this, SWT.READ_ONLY);
    	controlKeyCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

    	controlKeyCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				controlKeyIndex = documentChanges(controlKeyCombo, CONTROL_KEY_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        	
        });
        
    	addCombo(controlKeyCombo, controlKeyIndex, mandatory);
    }
    
    /**
     * Row for the first purpose column; the further purpose lines have their own helpers and keys
     * (PURPOSE2 to PURPOSE4), each with an independent index.
     */
    protected void createPurposeCombo(String label, boolean mandatory) {

        addLabel(label);
        purposeCombo = new Combo(this, SWT.READ_ONLY);
        purposeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        purposeCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				purposeIndex = documentChanges(purposeCombo, PURPOSE_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        	
        });

    	addCombo(purposeCombo, purposeIndex, mandatory);
    }
    
    /**
     * Row for the mandate reference column, stored in mandateReferenceIndex under
     * MANDATE_REFERENCE_COLUMN.
     */
    protected void createMandateReferenceCombo(String label, boolean mandatory) {

        addLabel(label);
        mandateReferenceCombo = new Combo(this, SWT.READ_ONLY);
        mandateReferenceCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        mandateReferenceCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				mandateReferenceIndex = documentChanges(mandateReferenceCombo, MANDATE_REFERENCE_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        	
        });

    	addCombo(mandateReferenceCombo, mandateReferenceIndex, mandatory);
    }
    
    /**
     * Row for the mandate sign date column. Only the column index is chosen here; parsing the cell
     * text is left to the subclass's doImport.
     */
    protected void createMandateSignDateCombo(String label, boolean mandatory) {

        addLabel(label);
        mandateSignDateCombo = new Combo(this, SWT.READ_ONLY);
        mandateSignDateCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        mandateSignDateCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				mandateSignDateIndex = documentChanges(mandateSignDateCombo, MANDATE_SIGN_DATE_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        	
        });

    	addCombo(mandateSignDateCombo, mandateSignDateIndex, mandatory);
    }
    
    /**
     * Row for the sequence type column, stored in sequenceTypeIndex under SEQUENCE_TYPE_COLUMN.
     */
    protected void createSequenceTypeCombo(String label, boolean mandatory) {

        addLabel(label);
        sequenceTypeCombo = new Combo(this, SWT.READ_ONLY);
        sequenceTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        sequenceTypeCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				sequenceTypeIndex = documentChanges(sequenceTypeCombo, SEQUENCE_TYPE_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        	
        });

    	addCombo(sequenceTypeCombo, sequenceTypeIndex, mandatory);
    }
    
    /**
     * Row for the mandate type column, stored in mandateTypeIndex under MANDATE_TYPE_COLUMN.
     */
    protected void createMandateTypeCombo(String label, boolean mandatory) {

        addLabel(label);
        mandateTypeCombo = new Combo(this, SWT.READ_ONLY);
        mandateTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        mandateTypeCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				mandateTypeIndex = documentChanges(mandateTypeCombo, MANDATE_TYPE_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        	
        });

    	addCombo(mandateTypeCombo, mandateTypeIndex, mandatory);
    }
    
    /**
     * Row for the display name column, stored in displayNameIndex under DISPLAY_NAME_COLUMN.
     */
    protected void createDisplayNameCombo(String label, boolean mandatory) {

        addLabel(label);
        displayNameCombo = new Combo(this, SWT.READ_ONLY);
        displayNameCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        displayNameCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				displayNameIndex = documentChanges(displayNameCombo, DISPLAY_NAME_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        	
        });

    	addCombo(displayNameCombo, displayNameIndex, mandatory);
    }
    
    /**
     * Row for the creditor name column. Its selections are saved under the key text of
     * CREDITOR_NAME_COLUMN, which has to stay unchanged for earlier selections to be found.
     */
    protected void createCreditorNameCombo(String label, boolean mandatory) {

        addLabel(label);
        creditorNameCombo = new Combo(this, SWT.READ_ONLY);
        creditorNameCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        creditorNameCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				creditorNameIndex = documentChanges(creditorNameCombo, CREDITOR_NAME_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        	
        });

    	addCombo(creditorNameCombo, creditorNameIndex, mandatory);
    }
    
    /**
     * Row for the creditor identifier column, stored in creditorIdIndex under CREDITOR_ID_COLUMN.
     */
    protected void createCreditorIdCombo(String label, boolean mandatory) {

        addLabel(label);
        creditorIdCombo = new Combo(this, SWT.READ_ONLY);
        creditorIdCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        creditorIdCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				creditorIdIndex = documentChanges(creditorIdCombo, CREDITOR_ID_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        	
        });

    	addCombo(creditorIdCombo, creditorIdIndex, mandatory);
    }
    
    /**
     * Row for the recipient address column. ADDRESS_COLUMN is also written by the mapping button's
     * recipient read-back, so a subclass that shows both this combo and the button lets either one
     * set addressIndex last.
     */
    protected void createAddressCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        addressCombo = new Combo(this, SWT.READ_ONLY);
        addressCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        addressCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addressIndex = documentChanges(addressCombo, ADDRESS_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });

        addCombo(addressCombo, addressIndex, mandatory);
    }
    
    /**
     * Adds a label and a push button instead of a combo, and appends ten preview titles, using the
     * bank or the recipient variants as chosen by the isBankAddress parameter, which shadows the
     * field of the same name; startIndex likewise comes from the parameter. No combo is
     * registered, so these ten indices change only through the wizard read-back or through
     * separate combos for the same fields.
     */
    protected void createAddressButton(String label, final boolean isBankAddress, final int startIndex) {
        final Label selectAddressLabel = new Label(this, SWT.NONE);
        // This label is not passed through addLabel, so its text does not become a preview title;
        // only the ten titles below do.
        selectAddressLabel.setText(label);
        
        // The ten titles are added in a fixed order: address, department, sub-department, street,
        // building number, building name, floor, town, post code, sub-country.
        // getPreviewColumnText has to map the ten matching column indices in the same order.
        previewColumnNames.add(isBankAddress ? BankingApiMessages.getString("GeneralMessages.bankAddress") :
        		BankingApiMessages.getString("GeneralMessages.address"));
        previewColumnNames.add(isBankAddress ? BankingApiMessages.getString("GeneralMessages.bankDepartement") :
        		BankingApiMessages.getString("GeneralMessages.departement"));
        previewColumnNames.add(isBankAddress ? BankingApiMessages.getString("GeneralMessages.bankSubDepartement") :
       		BankingApiMessages.getString("GeneralMessages.subDepartement"));
        previewColumnNames.add(isBankAddress ? BankingApiMessages.getString("GeneralMessages.bankStreet") :
        	BankingApiMessages.getString("GeneralMessages.street"));
        previewColumnNames.add(isBankAddress ? BankingApiMessages.getString("GeneralMessages.bankBuildingNumber") :
        	BankingApiMessages.getString("GeneralMessages.buildingNumber"));
        previewColumnNames.add(isBankAddress ? BankingApiMessages.getString("GeneralMessages.bankBuildingName") :
        	BankingApiMessages.getString("GeneralMessages.buildingName"));
        previewColumnNames.add(isBankAddress ? BankingApiMessages.getString("GeneralMessages.bankFloor") :
        	BankingApiMessages.getString("GeneralMessages.floor"));
        previewColumnNames.add(isBankAddress ? BankingApiMessages.getString("GeneralMessages.bankTown") :
        	BankingApiMessages.getString("GeneralMessages.city"));
        previewColumnNames.add(isBankAddress ? BankingApiMessages.getString("GeneralMessages.bankPostCode") :
        	BankingApiMessages.getString("GeneralMessages.postCode"));
        previewColumnNames.add(isBankAddress ? BankingApiMessages.getString("GeneralMessages.bankSubCountry") :
	    	BankingApiMessages.getString("GeneralMessages.subCountry"));
        
        // The button takes the second grid column beside the label, keeping the label-then-control
        // row layout.
        final Button mapButton = new Button(this, SWT.PUSH);
        mapButton.setText(BankingApiMessages.getString("GeneralMessages.csv.mapping"));
        mapButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        mapButton.addSelectionListener(new SelectionAdapter() {
 			@Override
 			public void widgetSelected(SelectionEvent e) {
 				// Opens the address mapping wizard modally. With blocking on, open returns only
 				// after the dialog closes, so the read-back below sees whatever the wizard stored
 				// in the shared settings object.
 				final WizardDialog busyCostsDialog = new WizardDialog(getShell(), new AddressImportWizard(isBankAddress, startIndex, fileImportPage, dialogSettings));
 				busyCostsDialog.setBlockOnOpen(true);
 				// The return code of open is not examined, so the read-back runs however the
 				// dialog was closed.
 				busyCostsDialog.open();
 				
 				// Without settings there is nothing to read, and the preview is not refreshed
 				// either.
 				if (dialogSettings != null) {
 					if (!isBankAddress) {
 						// Each key is read only when present, because get returns null for a key
 						// that was never stored; getInt then parses the stored text. An index
 						// field therefore keeps its previous value when the wizard stored nothing
 						// for it.
 						if (dialogSettings.get(ADDRESS_COLUMN) != null) {
 							addressIndex = dialogSettings.getInt(ADDRESS_COLUMN);
 						}
 						if (dialogSettings.get(DEPARTEMENT_COLUMN) != null) {
 							departementIndex = dialogSettings.getInt(DEPARTEMENT_COLUMN);
 						}
 						if (dialogSettings.get(SUB_DEPARTEMENT_COLUMN) != null) {
 							subDepartementIndex = dialogSettings.getInt(SUB_DEPARTEMENT_COLUMN);
 						}
 						if (dialogSettings.get(STREET_COLUMN) != null) {
 							streetIndex = dialogSettings.getInt(STREET_COLUMN);
 						}
 						if (dialogSettings.get(BUILDING_NUMBER_COLUMN) != null) {
 							buildingNumberIndex = dialogSettings.getInt(BUILDING_NUMBER_COLUMN);
 						}
 						if (dialogSettings.get(BUILDING_NAME_COLUMN) != null) {
 							buildingNameIndex = dialogSettings.getInt(BUILDING_NAME_COLUMN);
 						}
 						if (dialogSettings.get(FLOOR_COLUMN) != null) {
 							floorIndex = dialogSettings.getInt(FLOOR_COLUMN);
 						}
 						if (dialogSettings.get(TOWN_COLUMN) != null) {
 							townIndex = dialogSettings.getInt(TOWN_COLUMN);
 						}
 						if (dialogSettings.get(POST_CODE_COLUMN) != null) {
 							postCodeIndex = dialogSettings.getInt(POST_CODE_COLUMN);
 						}
 						if (dialogSettings.get(SUB_COUNTRY_COLUMN) != null) {
 							subCountryIndex = dialogSettings.getInt(SUB_COUNTRY_COLUMN);
 						}
 					} else {
 						// Bank mode reads the BANK keys into the bank index fields and leaves the
 						// recipient fields untouched, and recipient mode does the reverse.
 						if (dialogSettings.get(BANK_ADDRESS_COLUMN) != null) {
 							bankAddressIndex = dialogSettings.getInt(BANK_ADDRESS_COLUMN);
 						}
 						if (dialogSettings.get(BANK_DEPARTEMENT_COLUMN) != null) {
 							bankDepartementIndex = dialogSettings.getInt(BANK_DEPARTEMENT_COLUMN);
 						}
 						if (dialogSettings.get(BANK_SUB_DEPARTEMENT_COLUMN) != null) {
 							bankSubDepartementIndex = dialogSettings.getInt(BANK_SUB_DEPARTEMENT_COLUMN);
 						}
 						if (dialogSettings.get(BANK_STREET_COLUMN) != null) {
 							bankStreetIndex = dialogSettings.getInt(BANK_STREET_COLUMN);
 						}
 						if (dialogSettings.get(BANK_BUILDING_NUMBER_COLUMN) != null) {
 							bankBuildingNumberIndex = dialogSettings.getInt(BANK_BUILDING_NUMBER_COLUMN);
 						}
 						if (dialogSettings.get(BANK_BUILDING_NAME_COLUMN) != null) {
 							bankBuildingNameIndex = dialogSettings.getInt(BANK_BUILDING_NAME_COLUMN);
 						}
 						if (dialogSettings.get(BANK_FLOOR_COLUMN) != null) {
 							bankFloorIndex = dialogSettings.getInt(BANK_FLOOR_COLUMN);
 						}
 						if (dialogSettings.get(BANK_TOWN_COLUMN) != null) {
 							bankTownIndex = dialogSettings.getInt(BANK_TOWN_COLUMN);
 						}
 						if (dialogSettings.get(BANK_POST_CODE_COLUMN) != null) {
 							bankPostCodeIndex = dialogSettings.getInt(BANK_POST_CODE_COLUMN);
 						}
 						if (dialogSettings.get(BANK_SUB_COUNTRY_COLUMN) != null) {
 							bankSubCountryIndex = dialogSettings.getInt(BANK_SUB_COUNTRY_COLUMN);
 						}
 					}
 					// One refresh after all ten fields so that the preview shows the wizard's
 					// mapping in a single redraw.
 					preview.refresh();
 				}
 			}
 			
 		});
    }
    
    /**
     * Row for the recipient department column. DEPARTEMENT_COLUMN is one of the keys the mapping
     * button restores in recipient mode.
     */
    protected void createDepartementCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        departementCombo = new Combo(this, SWT.READ_ONLY);
        departementCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        departementCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				departementIndex = documentChanges(departementCombo, DEPARTEMENT_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });

        addCombo(departementCombo, departementIndex, mandatory);
    }
    
    /**
     * Row for the recipient sub-department column, stored in subDepartementIndex; the key is
     * shared with the mapping button's recipient read-back.
     */
    protected void createSubDepartementCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        subDepartementCombo = new Combo(this, SWT.READ_ONLY);
        subDepartementCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        subDepartementCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				subDepartementIndex = documentChanges(subDepartementCombo, SUB_DEPARTEMENT_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
       
        addCombo(subDepartementCombo, subDepartementIndex, mandatory);
    }
    
    /**
     * Row for the recipient building number, stored in buildingNumberIndex under
     * BUILDING_NUMBER_COLUMN, which the wizard read-back can also set.
     */
    protected void createBuildingNumberCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        buildingNumberCombo = new Combo(this, SWT.READ_ONLY);
        buildingNumberCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        buildingNumberCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				buildingNumberIndex = documentChanges(buildingNumberCombo, BUILDING_NUMBER_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });

        addCombo(buildingNumberCombo, buildingNumberIndex, mandatory);
    }
    
    /**
     * Row for the recipient building name, stored in buildingNameIndex under BUILDING_NAME_COLUMN.
     */
    protected void createBuildingNameCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        buildingNameCombo = new Combo(this, SWT.READ_ONLY);
        buildingNameCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        buildingNameCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				buildingNameIndex = documentChanges(buildingNameCombo, BUILDING_NAME_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(buildingNameCombo, buildingNameIndex, mandatory);
    }
    
    /**
     * Row for the recipient floor, stored in floorIndex under FLOOR_COLUMN; also restored by the
     * mapping button in recipient mode.
     */
    protected void createFloorCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        floorCombo = new Combo(this, SWT.READ_ONLY);
        floorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        floorCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				floorIndex = documentChanges(floorCombo, FLOOR_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(floorCombo, floorIndex, mandatory);
    }
    
    /**
     * Row for the recipient post code, stored in postCodeIndex. It is separate from
     * createPostPLZCombo, which uses its own key and index.
     */
    protected void createPostCodeCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        postCodeCombo = new Combo(this, SWT.READ_ONLY);
        postCodeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        postCodeCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				postCodeIndex = documentChanges(postCodeCombo, POST_CODE_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(postCodeCombo, postCodeIndex, mandatory);
    }
    
    /**
     * Row for the recipient sub-country column, the last of the ten keys the recipient read-back
     * restores.
     */
    protected void createSubCountryCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        subCountryCombo = new Combo(this, SWT.READ_ONLY);
        subCountryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        subCountryCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				subCountryIndex = documentChanges(subCountryCombo, SUB_COUNTRY_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(subCountryCombo, subCountryIndex, mandatory);
    }
    
    /**
     * Row for the clearing system column, stored in clearingSystemIndex under
     * CLEARING_SYSTEM_COLUMN.
     */
    protected void createClearingSystemCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        clearingSystemCombo = new Combo(this, SWT.READ_ONLY);
        clearingSystemCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        clearingSystemCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				clearingSystemIndex = documentChanges(clearingSystemCombo, CLEARING_SYSTEM_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(clearingSystemCombo, clearingSystemIndex, mandatory);
    }
    
    /**
     * Row for the fee type column, stored in feeTypeIndex under FEE_TYPE_COLUMN.
     */
    protected void createFeeTypeCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        feeTypeCombo = new Combo(this, SWT.READ_ONLY);
        feeTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        feeTypeCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				feeTypeIndex = documentChanges(feeTypeCombo, FEE_TYPE_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(feeTypeCombo, feeTypeIndex, mandatory);
    }
    
    /**
     * Row for the bank address column. BANK_ADDRESS_COLUMN is also read back by the mapping button
     * in bank mode.
     */
    protected void createBankAddressCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        bankAddressCombo = new Combo(this, SWT.READ_ONLY);
        bankAddressCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        bankAddressCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				bankAddressIndex = documentChanges(bankAddressCombo, BANK_ADDRESS_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(bankAddressCombo, bankAddressIndex, mandatory);
    }
    
    /**
     * Row for the bank department column, stored in bankDepartementIndex; the bank-mode read-back
     * uses the same key.
     */
    protected void createBankDepartementCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        bankDepartementCombo = new Combo(this, SWT.READ_ONLY);
        bankDepartementCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        bankDepartementCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				bankDepartementIndex = documentChanges(bankDepartementCombo, BANK_DEPARTEMENT_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(bankDepartementCombo, bankDepartementIndex, mandatory);
    }
    
    /**
     * Row for the bank sub-department column, stored in bankSubDepartementIndex under
     * BANK_SUB_DEPARTEMENT_COLUMN.
     */
    protected void createBankSubDepartementCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        bankSubDepartementCombo = new Combo(this, SWT.READ_ONLY);
        bankSubDepartementCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        bankSubDepartementCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				bankSubDepartementIndex = documentChanges(bankSubDepartementCombo, BANK_SUB_DEPARTEMENT_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
       addCombo(bankSubDepartementCombo, bankSubDepartementIndex, mandatory);
    }
    
    /**
     * Row for the bank building number, stored in bankBuildingNumberIndex; the key is shared with
     * the bank-mode read-back.
     */
    protected void createBankBuildingNumberCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        bankBuildingNumberCombo = new Combo(this, SWT.READ_ONLY);
        bankBuildingNumberCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        bankBuildingNumberCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				bankBuildingNumberIndex = documentChanges(bankBuildingNumberCombo, BANK_BUILDING_NUMBER_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });

        addCombo(bankBuildingNumberCombo, bankBuildingNumberIndex, mandatory);
    }
    
    /**
     * Row for the bank building name, stored in bankBuildingNameIndex under
     * BANK_BUILDING_NAME_COLUMN.
     */
    protected void createBankBuildingNameCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        bankBuildingNameCombo = new Combo(this, SWT.READ_ONLY);
        bankBuildingNameCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        bankBuildingNameCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				bankBuildingNameIndex = documentChanges(bankBuildingNameCombo, BANK_BUILDING_NAME_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(bankBuildingNameCombo, bankBuildingNameIndex, mandatory);
    }
    
    /**
     * Row for the bank floor, stored in bankFloorIndex under BANK_FLOOR_COLUMN.
     */
    protected void createBankFloorCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        bankFloorCombo = new Combo(this, SWT.READ_ONLY);
        bankFloorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        bankFloorCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				bankFloorIndex = documentChanges(bankFloorCombo, BANK_FLOOR_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });

        addCombo(bankFloorCombo, bankFloorIndex, mandatory);
    }
    
    /**
     * Row for the bank post code, stored in bankPostCodeIndex under BANK_POST_CODE_COLUMN.
     */
    protected void createBankPostCodeCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        bankPostCodeCombo = new Combo(this, SWT.READ_ONLY);
        bankPostCodeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        bankPostCodeCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				bankPostCodeIndex = documentChanges(bankPostCodeCombo, BANK_POST_CODE_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(bankPostCodeCombo, bankPostCodeIndex, mandatory);
    }
    
    /**
     * Row for the bank sub-country, stored in bankSubCountryIndex; it is the last bank key the
     * mapping button restores.
     */
    protected void createBankSubCountryCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        bankSubCountryCombo = new Combo(this, SWT.READ_ONLY);
        bankSubCountryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        bankSubCountryCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				bankSubCountryIndex = documentChanges(bankSubCountryCombo, BANK_SUB_COUNTRY_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(bankSubCountryCombo, bankSubCountryIndex, mandatory);
    }
    
    /**
     * Row for the second address line, stored in address2Index under ADDRESS2_COLUMN. Unlike the
     * ten mapped address fields, it is not touched by the wizard read-back.
     */
    protected void createAddress2Combo(String label, boolean mandatory) {
    	
        addLabel(label);
        address2Combo = new Combo(this, SWT.READ_ONLY);
        address2Combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        address2Combo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				address2Index = documentChanges(address2Combo, ADDRESS2_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });

        addCombo(address2Combo, address2Index, mandatory);
    }
    
    /**
     * Row for the third address line, stored in address3Index under ADDRESS3_COLUMN; like
     * address2, it is set only through this combo.
     */
    protected void createAddress3Combo(String label, boolean mandatory) {
    	
        addLabel(label);
        address3Combo = new Combo(this, SWT.READ_ONLY);
        address3Combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        address3Combo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				address3Index = documentChanges(address3Combo, ADDRESS3_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(address3Combo, address3Index, mandatory);
    }
    
    /**
     * Row for the second purpose line, stored in purpose2Index under PURPOSE2_COLUMN.
     */
    protected void createPurpose2Combo(String label, boolean mandatory) {
    	
        addLabel(label);
        purpose2Combo = new Combo(this, SWT.READ_ONLY);
        purpose2Combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        purpose2Combo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				purpose2Index = documentChanges(purpose2Combo, PURPOSE2_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });

        addCombo(purpose2Combo, purpose2Index, mandatory);
    }
    
    /**
     * Row for the third purpose line, stored in purpose3Index under PURPOSE3_COLUMN.
     */
    protected void createPurpose3Combo(String label, boolean mandatory) {
    	
        addLabel(label);
        purpose3Combo = new Combo(this, SWT.READ_ONLY);
        purpose3Combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        purpose3Combo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				purpose3Index = documentChanges(purpose3Combo, PURPOSE3_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(purpose3Combo, purpose3Index, mandatory);
    }
    
    /**
     * Row for the fourth purpose line, stored in purpose4Index under PURPOSE4_COLUMN.
     */
    protected void createPurpose4Combo(String label, boolean mandatory) {
    	
        addLabel(label);
        purpose4Combo = new Combo(this, SWT.READ_ONLY);
        purpose4Combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        purpose4Combo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				purpose4Index = documentChanges(purpose4Combo, PURPOSE4_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });

        addCombo(purpose4Combo, purpose4Index, mandatory);
    }
    
    /**
     * Row for the intermediary institution column, stored in intermediaryInstitutionIndex under
     * the key held by INTERMEDIARY_INSTITUTIION_COLUMN.
     */
    protected void createIntermediaryInstitutionCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        intermediaryInstitutionCombo = new Combo(this, SWT.READ_ONLY);
        intermediaryInstitutionCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        intermediaryInstitutionCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				intermediaryInstitutionIndex = documentChanges(intermediaryInstitutionCombo, INTERMEDIARY_INSTITUTIION_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(intermediaryInstitutionCombo, intermediaryInstitutionIndex, mandatory);
    }
    
    /**
     * Row for the no-forward column, stored in noForwardIndex under NO_FORWARD_COLUMN.
     */
    protected void createNoForwardCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        noForwardCombo = new Combo(this, SWT.READ_ONLY);
        noForwardCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        noForwardCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				noForwardIndex = documentChanges(noForwardCombo, NO_FORWARD_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(noForwardCombo, noForwardIndex, mandatory);
    }
    
    /**
     * Row for the in-person column, stored in inPersonIndex under IN_PERSON_COLUMN.
     */
    protected void createInPersonCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        inPersonCombo = new Combo(this, SWT.READ_ONLY);
        inPersonCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        inPersonCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				inPersonIndex = documentChanges(inPersonCombo, IN_PERSON_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(inPersonCombo, inPersonIndex, mandatory);
    }
    
    /**
     * Row for the payoff mode column, stored in payoffModeIndex under PAYOFF_MODE_COLUMN.
     */
    protected void createPayoffModeCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        payoffModeCombo = new Combo(this, SWT.READ_ONLY);
        payoffModeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        payoffModeCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				payoffModeIndex = documentChanges(payoffModeCombo, PAYOFF_MODE_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(payoffModeCombo, payoffModeIndex, mandatory);
    }
    
    /**
     * Row for the SMS column, stored in smsIndex under SMS_COLUMN.
     */
    protected void createSmsCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        smsCombo = new Combo(this, SWT.READ_ONLY);
        smsCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        smsCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				smsIndex = documentChanges(smsCombo, SMS_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(smsCombo, smsIndex, mandatory);
    }
    
    /**
     * Row for the postPLZ column, stored in postPLZIndex under POST_PLZ_COLUMN; independent of
     * postCodeIndex.
     */
    protected void createPostPLZCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        postPLZCombo = new Combo(this, SWT.READ_ONLY);
        postPLZCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        postPLZCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				postPLZIndex = documentChanges(postPLZCombo, POST_PLZ_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(postPLZCombo, postPLZIndex, mandatory);
    }
    
    /**
     * Row for the cash instruction reference column, stored in cashInstructionReferenceIndex under
     * CASH_INSTRUCTION_REFERENCE_COLUMN.
     */
    protected void createCashInstructionReferenceCombo(String label, boolean mandatory) {
    	
        addLabel(label);
        cashInstructionReferenceCombo = new Combo(this, SWT.READ_ONLY);
        cashInstructionReferenceCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        cashInstructionReferenceCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				cashInstructionReferenceIndex = documentChanges(cashInstructionReferenceCombo, CASH_INSTRUCTION_REFERENCE_COLUMN);
        		preview.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
        });
        
        addCombo(cashInstructionReferenceCombo, cashInstructionReferenceIndex, mandatory);
    }
    
	/**
	 * Adds a label, used internally to create the preview's table.
	 * @param label The label to add.
	 */
	private void addLabel(String label) {
		final Label accountNumberLabel = new Label(this, SWT.NONE);
	    accountNumberLabel.setText(label);
	    // Appending the title here is what gives every labelled combo row exactly one preview
	    // column, in the order the rows are created.
	    previewColumnNames.add(label);
	}
	
	/**
	 * Adds a combo box to a the list of mandatory or oprional combo boxes.
	 * @param combo THe combo box
	 * @param index The index of the default selection
	 * @param mandatory Whether the selection is mandatory or not
	 */
	private void addCombo(Combo combo, int index, boolean mandatory) {
		// The combo is the map key, so registering the same combo twice replaces its earlier
		// default instead of adding a second entry.
		if (mandatory) {
	        mandatoryComboMap.put(combo, index);
	    } else {
	        optionalComboMap.put(combo, index);
	    }
	}
	
	/**
	 * Sets the items forall combo boxes.
	 * @param items The items to set.
	 */
	public final void setComboItems(String[] items) {
		// setItems replaces any earlier items, so calling this again with new names does not pile
		// up entries. select ignores indices outside the list, so a default of -1 or one past the
		// item count leaves the combo unselected.
		for (Combo combo : mandatoryComboMap.keySet()) {
			combo.setItems(items);
			combo.select(mandatoryComboMap.get(combo));
		}
		for (Combo combo : optionalComboMap.keySet()) {
			combo.setItems(items);
			// The blank entry comes after the real items, so its index equals items.length. With
			// three items it is index 3, and picking it stores 3, which getElement turns into null
			// for rows with three fields.
			combo.add("");
			combo.select(optionalComboMap.get(combo));
		}
	}
	
	/**
	 * Returns an element from an array of strings, trimmed, or <code>null</code>
	 * if the index is outside the array.
	 * @param elements The array
	 * @param index The index of the element to return
	 * @return The element, or <code>null</code>.
	 */
	protected String getElement(String[] elements, int index) {
		// Negative indices, such as -1 from an unselected combo, and indices past the row's end
		// both yield null. For example, with {" Bob ", "x"}, index 0 gives "Bob" and index 2 gives
		// null. The elements array itself must not be null.
		if (index < 0 || index >= elements.length) {
			return null;
		}
		// A null cell stays null instead of becoming an empty string, so callers can tell a
		// missing value from a blank one only before trimming.
		return elements[index] != null ? elements[index].trim() : null;
	}
	
	/**
	 * Checks whether a certain string is valid to a regular expression. If the given
	 * string is <code>null</code>, it's always <code>false</code>
	 * @param str The string to check
	 * @param pattern The regular expression to check the string with
	 * @return <code>true</code> if the string is valid, otherwise <code>false</code>
	 */
	protected boolean isValid(String str, Pattern pattern) {
		if (str == null) {
			return false;
		}
		// matches requires the whole string to fit the pattern, not just part of it.
		return pattern.matcher(str).matches();
	}
	
	/**
	 * Checks whether a certain string is valid to a regular expression. If the given
	 * string is <code>null</code> or empty, it's only valid if the minimum length is 0.
	 * @param str The string to check
	 * @param minimum The expression's minimum length
	 * @param maximum The expression's maximum length
	 * @param pattern The regular expression to check the string with
	 * @return <code>true</code> if the string is valid, otherwise <code>false</code>
	 */
	protected boolean isValid(String str, int minimum, int maximum, Pattern pattern) {
		// Empty input is accepted only when minimum is zero, and then without consulting the
		// pattern. For example, minimum 0 accepts "" even if the pattern needs a digit, while
		// minimum 1 rejects it.
		if (str == null || str.length() == 0) {
			return minimum == 0;
		}
		final int length = str.length();
		// Length is counted in UTF-16 chars and checked first. With minimum 1 and maximum 3,
		// "abcd" fails on length and the pattern is never tried.
		return (length >= minimum && length <= maximum && pattern.matcher(str).matches());
	}

	/**
	 * Returns the lines which are currently displayed by this {@link RecipientImportComposite}
	 * instance.
	 * @return The lines this composite contains.
	 */
	public List<String[]> getLines() {
		// Returns the list reference given to setLines, or null before the first call.
		return lines;
	}

	/**
	 * Sets the lines read from the csv file.
	 * @param lines The lines to set.
	 */
	public void setLines(final List<String[]> lines) {
		// The list itself is stored and handed to the preview, with no copy, so later changes to
		// it are seen whenever the preview reads its input again on refresh.
		this.lines = lines;
		// preview is null only during construction; this check lets setLines be called at any
		// time.
		if (preview != null) {
			preview.setInput(lines);
		}
	}
	
	/**
	 * Logs a warning if a recipient couldn't be imported
	 * @param lineNumber The csv file's line number
	 * @param message The warning to log
	 */
	protected void logRecipientCouldNotBeImported(int lineNumber, String message) {
		logger.logWarning("Recipient with line number " + lineNumber + " could not be imported: " + message);
	}
	
	/**
	 * Creates the preview panel.
	 */
	private void createPreview() {
		// The table gets a composite of its own because a TableColumnLayout has to be the layout
		// of a composite whose only child is the table.
		final Composite previewComposite = new Composite(this, SWT.NONE);
		final GridData previewGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Spanning both grid columns and grabbing space both ways puts the preview under all label
		// and combo rows at full width.
		previewGridData.horizontalSpan = 2;
		previewComposite.setLayoutData(previewGridData);
		// FULL_SELECTION highlights whole rows, and MULTI allows several rows to be selected at
		// once.
		preview = new TableViewer(previewComposite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		previewTableLayout = new TableColumnLayout();
		previewComposite.setLayout(previewTableLayout);
		preview.getTable().setHeaderVisible(true);
		
		// Columns are created from the recorded titles before content and labels are set, so each
		// title already has a column when rows arrive.
		createPreviewColumns();
		
		// ArrayContentProvider takes the list given to setLines and yields one table row per
		// String[] element.
		preview.setContentProvider(new ArrayContentProvider());
		preview.setLabelProvider(new ITableLabelProvider() {

			@Override
			public void addListener(ILabelProviderListener listener) {
			}

			@Override
			public void dispose() {
			}

			@Override
			public boolean isLabelProperty(final Object element, final String property) {
				// Returning false means property updates never trigger relabelling; the combo
				// listeners call refresh instead.
				return false;
			}

			@Override
			public void removeListener(final ILabelProviderListener listener) {
			}

			@Override
			public Image getColumnImage(final Object element, final int columnIndex) {
				return null;
			}

			@Override
			public String getColumnText(final Object object, final int columnIndex) {
				// Every input element must be a String[], as setLines supplies; any other type
				// makes the cast fail. The text itself comes from the subclass.
				final String[] line = (String[]) object;
				return getPreviewColumnText(line, columnIndex);
			}
			
		});
	}
	
	/**
	 * Returns the text of preview column columnIndex for one row. columnIndex follows the order of
	 * previewColumnNames, that is, the order of create calls in createCombos, with ten consecutive
	 * entries for each createAddressButton call.
	 */
	protected abstract String getPreviewColumnText(String[] line, int columnIndex);
	
	/**
	 * Creates the preview table's columns.
	 */
	private void createPreviewColumns() {
		for (String columnTitle : previewColumnNames) {
			final TableColumn column = new TableColumn(preview.getTable(), SWT.NONE);
			column.setText(columnTitle);
			// A weight of 1 for every column shares the width equally, and true lets the user
			// resize each column.
			previewTableLayout.setColumnData(column, new ColumnWeightData(1, true));
		}
	}
	
	/**
	 * Returns the ISO alpha 2 code for a certain country's name.
	 * @param countryName The country's name
	 * @return The ISO alpha 2 code, or <code>null</code> if the country is unknown.
	 */
	protected String getCountryCode(String countryName) {
		// Any two-character input is returned unchanged, without checking its case or whether it
		// is a known code; inputs of other lengths go through the lookup. countryName must not be
		// null.
		if (countryName.length() == 2) { // Seems to already be an alpha 2 code
			return countryName;
		}
		final CountriesLoader countriesLoader = getCountriesLoader();
		// Linear search by exact, case-sensitive equality over names in the default locale. The
		// code is taken from the same position in the codes array, so both arrays must line up: a
		// match at position 5 of the names returns the code at position 5. With no match, the
		// method returns null.
		for (int i = 0; i < countriesLoader.getCountryNames().length; i++) {
			final String name = countriesLoader.getCountryNames()[i];
			if (name.equals(countryName)) {
				return countriesLoader.getCountryCodes()[i];
			}
		}
		return null;
	}
	
	/**
	 * Returns the instance of {@link CountriesLoader} to access the country names and
	 * codes.
	 * @return The instance 
	 */
	private CountriesLoader getCountriesLoader() {
		// Created once per composite with the default locale at the time of that first call; that
		// locale is kept for all later lookups.
		if (countriesLoader == null) {
			countriesLoader = CountriesLoader.getInstance(Locale.getDefault());
		}
		return countriesLoader;
	}
	
	/**
	 * Stores the combo's selection index under the given key in the dialog settings.
	 * @param combo The combo box
	 * @param key The settings key
	 * @return The selection index
	 */
	protected int documentChanges(Combo combo, String key) {
		// getSelectionIndex returns -1 when nothing is selected; that value is stored and returned
		// like any other.
		final int index = combo.getSelectionIndex();
		if (dialogSettings != null) {
			// Stored as an int under the key; the mapping button reads such values back with
			// getInt on the same key.
			dialogSettings.put(key, index);
		}
		// Returned even without settings, so the calling listener always updates its index field.
		return index;
	}

}
