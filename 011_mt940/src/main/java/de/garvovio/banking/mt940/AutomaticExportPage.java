/*
 * Builds the two pages of a wizard that creates or edits an automatic statement export; both pages
 * work on the same AutomaticExport passed to their constructors. The first page collects name,
 * activation, tenant, file type, conversion, target directory and a file name pattern. Each edit
 * re-runs the validators, which report the first problem through setPageIncomplete, and checkData
 * marks the page complete once all pass. createControl must build every widget before initialize
 * fills them, and saveData copies the widgets back into the export and saves it. Page2 then
 * restricts the export to checked accounts and saves it again.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AutomaticExport;
import de.garvovio.banking.database.vo.Conversion;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.mt940.api.AutomaticExporter;
import de.garvovio.banking.mt940.api.AutomaticExporterApi;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ICheckStateProvider;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * Main page of the export wizard. The conversion field mirrors the conversion combo and decides
 * the suffix of the file name pattern: a named conversion gives .csv, the PDF entry gives .pdf,
 * and no conversion gives .STA.
 */
public class AutomaticExportPage extends BLWizardPage {

    /**
     * Dialog settings key under which saveData remembers the last export directory, so initialize
     * can prefill it for a new export.
     */
    private static final String EXPORT_DIR = "exportDir"; 

    /**
     * Preset patterns, one per radio button and suffix; initialize compares a stored pattern
     * against these to choose which radio button to select.
     */
    private static final String DATE_PATTERN_STA = "$(EXPORTNAME)-$(DATE yyyyMMdd).STA"; 
    private static final String DATE_PATTERN_CSV = "$(EXPORTNAME)-$(DATE yyyyMMdd).csv"; 
    private static final String DATE_PATTERN_PDF = "$(EXPORTNAME)-$(DATE yyyyMMdd).pdf"; 
    
    private static final String BANK_PATTERN_STA = "$(EXPORTNAME)-$(BANK).STA"; 
    private static final String BANK_PATTERN_CSV = "$(EXPORTNAME)-$(BANK).csv"; 
    private static final String BANK_PATTERN_PDF = "$(EXPORTNAME)-$(BANK).pdf"; 
    
    private static final String BANK_DATE_PATTERN_STA = "$(EXPORTNAME)-$(BANK)-$(DATE yyyyMMdd).STA"; 
    private static final String BANK_DATE_PATTERN_CSV = "$(EXPORTNAME)-$(BANK)-$(DATE yyyyMMdd).csv"; 
    private static final String BANK_DATE_PATTERN_PDF = "$(EXPORTNAME)-$(BANK)-$(DATE yyyyMMdd).pdf"; 
    
    private static final String ACCOUNT_DATE_PATTERN_STA = "$(EXPORTNAME)-$(ACCOUNT)-$(DATE yyyyMMdd).STA"; 
    private static final String ACCOUNT_DATE_PATTERN_CSV = "$(EXPORTNAME)-$(ACCOUNT)-$(DATE yyyyMMdd).csv"; 
    private static final String ACCOUNT_DATE_PATTERN_PDF = "$(EXPORTNAME)-$(ACCOUNT)-$(DATE yyyyMMdd).pdf";
    
    /**
     * Fixed first two conversion combo entries; they have no entry in conversionMap, so choosing
     * either one leaves conversion null.
     */
    private static final String NO_CONVERSION_LABEL = BankingApiMessages.getString("GeneralMessages.noConversion");
    private static final String PDF_CONVERSION_LABEL = BankingApiMessages.getString("GeneralMessages.pdfConversion");

    private final AutomaticExport export;

    private Button activateButton;
    
    private Combo tenantCombo;
    /**
     * Maps tenant names to tenants; it is filled only when the tenant combo exists.
     */
    private Map<String, Tenant> tenantMap;
    
    private Combo fileTypeCombo;
    /**
     * Enum values in declaration order; combo index i stands for fileTypes[i], which saveData and
     * selectFileType rely on.
     */
    private final AutomaticExport.Type[] fileTypes;
    
    private Combo conversionCombo;
    /**
     * The named conversion that is selected, or null when the combo shows one of the two fixed
     * labels.
     */
    private Conversion conversion;
    private Map<String, Conversion> conversionMap;
    private Button modifyConversionButton;

    private Button oneFilePerDayButton;
    private Button oneFilePerBankButton;
    private Button oneFilePerBankAndDayButton;
    private Button oneFilePerAccountAndDayButton;
    private Button ownFilePatternButton;
    
    private Text nameTF;
    private Text exportDirTF;    
    private Text fileNamePatternTF;
    private Label exampleLabel;
    private Label descriptionLabel;
    
    
    public AutomaticExportPage(AutomaticExport export) {
        super("AutomaticExportPage"); //$NON-NLS-1$
        this.export = export;
        this.fileTypes = AutomaticExport.Type.values();
    }

    public void createControl(Composite parent) {
    	// The grid has four columns, so each row below fills four cells, padding with empty labels
    	// where needed. The tenant row is created only when more than one tenant exists, and it
    	// must come before the conversion combo because loading conversions reads the selected
    	// tenant. initialize runs last because it touches every widget.
    	initHelpSystem("de.garvovio.banking.mt940.statements_export_automatic", parent);
    	
        if (export.getId() != null) {
            setTitle(BankingApiMessages.getString("GeneralMessages.editAutExport"));
            setDescription(BankingApiMessages.getString("GeneralMessages.editAutomaticExportLead"));
        } else {
            setTitle(BankingApiMessages.getString("GeneralMessages.newAutomaticExport"));
            setDescription(BankingApiMessages.getString("GeneralMessages.newAutomaticExportLead"));
        }

        Composite c = new Composite(parent, SWT.NULL);
        setControl(c);

        GridLayout gl = new GridLayout(4, false);
        c.setLayout(gl);

        createNameComposite(c);
        if (Util.getTenants().size() > 1) {
        	createTenantCombo(c);
        }
        createfileTypeCombo(c);
        createConversionComposite(c);
        createExportDirComposite(c);
        
        createOutputFileRadioButtons(c);
        createFileNameComposite(c);

        Dialog.applyDialogFont(c);
        initialize();
    }
    

    /**
     * Fills the widgets from the export when it has an id, and otherwise sets defaults for a new
     * export. Setting text fires the modify listeners, which already run validation on the way.
     */
    public void initialize() {
        if (export.getId() != null) {
            // initialize with export data

        	// initialize name and active
            final String name = export.getName();
            if (name != null) nameTF.setText(name);
            activateButton.setSelection(export.isActivated());
            
            // initialize tenant
            if (tenantCombo != null) {
	            // The tenant is selected first because initializeConversions loads the conversions
	            // of the selected tenant.
	            tenantCombo.select(tenantCombo.indexOf(export.getTenant().getName()));
	            initializeConversions(); // after tenant selection update conversions
	            
	            // update export file name
	            updateExportFileName();
	            checkData();
            }


            // initialize file type
            selectFileType(export.getType());
            
            // initialize conversion
            conversion = export.getConversion();
            // A stored named conversion is selected by its name and enables the display button.
            // Without one, the PDF flag chooses between the two fixed entries.
            if (conversion != null) {
            	conversionCombo.select(conversionCombo.indexOf(conversion.getName()));
            	modifyConversionButton.setEnabled(true);
            } else {
            	if (export.isConvertToPdf()) {
            		conversionCombo.select(conversionCombo.indexOf(PDF_CONVERSION_LABEL));
            	} else {
            		conversionCombo.select(conversionCombo.indexOf(NO_CONVERSION_LABEL));
            	}
            }

            // initialize export directory
            exportDirTF.setText(export.getDirectory());

            // initialize file name type
            fileNamePatternTF.setEnabled(false);
            
            // A stored pattern equal to one of the presets selects its radio button and keeps the
            // field read-only. Any other pattern counts as a custom pattern and leaves the field
            // editable.
            final String pattern = export.getPattern();
            if (DATE_PATTERN_STA.equals(pattern) || DATE_PATTERN_CSV.equals(pattern) || DATE_PATTERN_PDF.equals(pattern)) {
            	oneFilePerDayButton.setSelection(true);

            } else if (BANK_PATTERN_STA.equals(pattern) || BANK_PATTERN_CSV.equals(pattern) || BANK_PATTERN_PDF.equals(pattern)) {
            	oneFilePerBankButton.setSelection(true);

            } else if (BANK_DATE_PATTERN_STA.equals(pattern) || BANK_DATE_PATTERN_CSV.equals(pattern) || BANK_DATE_PATTERN_PDF.equals(pattern)) {
            	oneFilePerBankAndDayButton.setSelection(true);

            } else if (ACCOUNT_DATE_PATTERN_STA.equals(pattern) || ACCOUNT_DATE_PATTERN_CSV.equals(pattern) || ACCOUNT_DATE_PATTERN_PDF.equals(pattern)) {
            	oneFilePerAccountAndDayButton.setSelection(true);

            } else {
            	ownFilePatternButton.setSelection(true);
            	fileNamePatternTF.setEnabled(true);
            }
            fileNamePatternTF.setText(pattern);

            checkData();

        } else {
            // A new export starts active, with the per-day STA pattern and the last directory
            // used, if the dialog settings hold one.
            IDialogSettings settings = getDialogSettings();
            activateButton.setSelection(true);
            
            if (settings != null) {
                String exportDir = settings.get(EXPORT_DIR);
                if (exportDir != null) {
                    exportDirTF.setText(exportDir);
                }
            }
            oneFilePerDayButton.setSelection(true);
            fileNamePatternTF.setText(DATE_PATTERN_STA);
            fileNamePatternTF.setEnabled(false);
            checkData();
            // Clears the message the validation has just set, so a fresh form does not open with
            // an error such as a missing name.
            setErrorMessage(null);
        }
    }


	/**
	 * Name row: label, text field and an activation checkbox spanning the remaining two columns.
	 */
	private void createNameComposite(Composite parent) {
        new Label(parent, SWT.NULL).setText(BankingApiMessages.getString("GeneralMessages.name"));

        nameTF = new Text(parent, SWT.BORDER);
        nameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        nameTF.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                checkData();
            }
        });

        activateButton = new Button(parent, SWT.CHECK);
        activateButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
        activateButton.setText(BankingApiMessages.getString("GeneralMessages.activated"));
        activateButton.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
            public void widgetSelected(SelectionEvent e) {
                checkData();
            }
        });
    }

    /**
     * Picking another tenant reloads its conversions, adjusts the pattern suffix to the resulting
     * conversion, and validates again.
     */
    private void createTenantCombo(Composite parent) {
        new Label(parent, SWT.NULL).setText(GeneralTexts.DEFAULT.TENANT);
        
        tenantCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        initializeTenants();
        tenantCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        tenantCombo.addSelectionListener(new SelectionAdapter() {
            @Override
			public void widgetSelected(SelectionEvent e) {
            	initializeConversions(); // after tenant selection update conversions
            	updateExportFileName();
                checkData();
            }
        });
        // Two empty labels pad the row to the four grid columns.
        new Label(parent, SWT.NULL);
		new Label(parent, SWT.NULL);
    }
    
    /**
     * Entries are added in fileTypes order so that each combo index matches the same enum index.
     * The first type is preselected.
     */
    private void createfileTypeCombo(Composite parent) {
        new Label(parent, SWT.NULL).setText(GeneralTexts.DEFAULT.FILE_TYPE);
        
        fileTypeCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        fileTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        new Label(parent, SWT.NULL);
		new Label(parent, SWT.NULL);
        
        for (AutomaticExport.Type type: fileTypes) {
        	fileTypeCombo.add(AutomaticExporterApi.getFileTypeText(type, Locale.getDefault()));
        }
        
        fileTypeCombo.select(0);
    }   
    
    /**
     * Conversion row: combo, a display button that is enabled only for a named conversion, and a
     * button that creates a new one.
     */
    private void createConversionComposite(Composite parent) {
        new Label(parent, SWT.NULL).setText(BankingApiMessages.getString("GeneralMessages.conversion"));
        
        conversionCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        initializeConversions();
        conversionCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        conversionCombo.addSelectionListener(new SelectionAdapter() {
            @Override
			public void widgetSelected(SelectionEvent e) {
            	// getConversion returns null for the two fixed labels, so this also handles
            	// switching back to no conversion or PDF.
            	conversion = getConversion(conversionCombo.getText());
            	modifyConversionButton.setEnabled(conversion != null);
            	// The suffix in the pattern follows the chosen conversion, for example .STA
            	// becomes .csv after picking a named conversion.
            	updateExportFileName();
                checkData();
            }
        });
        
        modifyConversionButton = new Button(parent, SWT.NONE);
        modifyConversionButton.setText(BankingApiMessages.getString("GeneralMessages.display"));
        modifyConversionButton.addSelectionListener(new SelectionAdapter() {
        	@Override
            public void widgetSelected(SelectionEvent e) {
        		openModifyConversionDialog();
        	}
        });
        modifyConversionButton.setEnabled(false);
        
        Button newConversionButton = new Button(parent, SWT.NONE);
        newConversionButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        newConversionButton.setText(BankingApiMessages.getString("GeneralMessages.new"));
        newConversionButton.addSelectionListener(new SelectionAdapter() {
        	@Override
            public void widgetSelected(SelectionEvent e) {
        		openCreateConversionDialog();
        	}
        });
    }    

    /**
     * Evaluation short-circuits, so only the first failing check reports its message. This method
     * never clears completion itself; the failing validator does that through setPageIncomplete.
     */
    public void checkData() {
        if (isExportDirValid() && isFileNamePatternValid() && isFileNameUnique()) {
            setErrorMessage(null);
            setPageComplete(true);
        }
    }

    /**
     * Finds the combo index of the stored type by walking fileTypes; if the type is not found, the
     * first entry is selected.
     */
    private void selectFileType(AutomaticExport.Type type) {
        for (int i = 0; i < fileTypes.length; i++) {
            if (fileTypes[i].equals(type)) {
                fileTypeCombo.select(i);
                return;
            }
        }

        fileTypeCombo.select(0);
    }


	private void createExportDirComposite(Composite composite) {
		Label dirLabel = new Label(composite, SWT.NONE);
		dirLabel.setText(BankingApiMessages.getString("GeneralMessages.baseDirectory"));

		exportDirTF = new Text(composite, SWT.BORDER);
		exportDirTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// When the directory is invalid, isExportDirValid has already set the error, so checkData
		// runs only for a valid directory.
		exportDirTF.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (isExportDirValid()) {
					checkData();
				}
			}
		});

		Button browseButton = new Button(composite, SWT.NONE);
		browseButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
		browseButton.setText(BankingApiMessages.getString("GeneralMessages.browse"));
		browseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				final DirectoryDialog dialog = new DirectoryDialog(browseButton.getShell(), SWT.OPEN);
				// Cancelling the dialog empties the field, which then shows the
				// mandatory-directory message.
				final String directory = dialog.open();
				if (directory != null) {
					exportDirTF.setText(directory);
				} else {
					exportDirTF.setText("");
				}
				if (isExportDirValid()) {
					checkData();
				}
			}
		});
	}
	

	/**
	 * Each preset radio button makes the pattern field read-only and writes its pattern with the
	 * suffix of the current conversion. The custom button only unlocks the field and keeps the
	 * text already there.
	 */
	private void createOutputFileRadioButtons(Composite parent) {
		Label outputFileLabel = new Label(parent, SWT.NONE);
        outputFileLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		outputFileLabel.setText(Messages.getString("AutomaticExportPage.outputFile"));
		
		oneFilePerDayButton = new Button(parent, SWT.RADIO);
        oneFilePerDayButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
        oneFilePerDayButton.setText(BankingApiMessages.getString("GeneralMessages.oneFilePerDay"));
        oneFilePerDayButton.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
            public void widgetSelected(SelectionEvent e) {
            	fileNamePatternTF.setEnabled(false);
            	// Suffix rule shared by all presets: named conversion gives .csv, the PDF label
            	// gives .pdf, and anything else gives .STA.
            	if (conversion == null) {
            		if (PDF_CONVERSION_LABEL.equals(conversionCombo.getText())) {
                    	fileNamePatternTF.setText(DATE_PATTERN_PDF);
            		} else {
                    	fileNamePatternTF.setText(DATE_PATTERN_STA);
            		}
            	} else {
                	fileNamePatternTF.setText(DATE_PATTERN_CSV);            		
            	}
            }
        });
        
        oneFilePerBankButton = new Button(parent, SWT.RADIO);
        oneFilePerBankButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
        oneFilePerBankButton.setText(BankingApiMessages.getString("GeneralMessages.oneFilePerBank"));
        oneFilePerBankButton.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
            public void widgetSelected(SelectionEvent e) {
            	fileNamePatternTF.setEnabled(false);
            	if (conversion == null) {
            		if (PDF_CONVERSION_LABEL.equals(conversionCombo.getText())) {
                    	fileNamePatternTF.setText(BANK_PATTERN_PDF);
            		} else {
                    	fileNamePatternTF.setText(BANK_PATTERN_STA);
            		}
            	} else {
                	fileNamePatternTF.setText(BANK_PATTERN_CSV);            		
            	}
            }
        });
        
        oneFilePerBankAndDayButton = new Button(parent, SWT.RADIO);
        oneFilePerBankAndDayButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
        oneFilePerBankAndDayButton.setText(BankingApiMessages.getString("GeneralMessages.oneFilePerBankAndDate"));
        oneFilePerBankAndDayButton.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
            public void widgetSelected(SelectionEvent e) {
            	fileNamePatternTF.setEnabled(false);
            	if (conversion == null) {
            		if (PDF_CONVERSION_LABEL.equals(conversionCombo.getText())) {
                    	fileNamePatternTF.setText(BANK_DATE_PATTERN_PDF);
            		} else {
                    	fileNamePatternTF.setText(BANK_DATE_PATTERN_STA);
            		}
            	} else {
                	fileNamePatternTF.setText(BANK_DATE_PATTERN_CSV);            		
            	}
            }
        });

        oneFilePerAccountAndDayButton = new Button(parent, SWT.RADIO);
        oneFilePerAccountAndDayButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
        oneFilePerAccountAndDayButton.setText(BankingApiMessages.getString("GeneralMessages.oneFilePerAccountAndDate"));
        oneFilePerAccountAndDayButton.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
            public void widgetSelected(SelectionEvent e) {
            	fileNamePatternTF.setEnabled(false);
            	if (conversion == null) {
            		if (PDF_CONVERSION_LABEL.equals(conversionCombo.getText())) {
                    	fileNamePatternTF.setText(ACCOUNT_DATE_PATTERN_PDF);
            		} else {
                    	fileNamePatternTF.setText(ACCOUNT_DATE_PATTERN_STA);
            		}
            	} else {
                	fileNamePatternTF.setText(ACCOUNT_DATE_PATTERN_CSV);            		
            	}
            }
        });

        // Custom mode leaves the current pattern in place as a starting point for editing.
        ownFilePatternButton = new Button(parent, SWT.RADIO);
        ownFilePatternButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
        ownFilePatternButton.setText(Messages.getString("StatementExportPage.expertmode"));
        ownFilePatternButton.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
            public void widgetSelected(SelectionEvent e) {
            	fileNamePatternTF.setEnabled(true);
            }
        });
	}
	
	
	/**
	 * The pattern field spans the three columns after its label. Below it are an example line,
	 * updated by isFileNamePatternValid, and a wrapped description limited to 300 pixels wide.
	 */
	private void createFileNameComposite(Composite parent) {
		new Label(parent, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.fileName"));

        fileNamePatternTF = new Text(parent, SWT.BORDER);
        fileNamePatternTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        fileNamePatternTF.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                if (isFileNamePatternValid()) {
                    checkData();
                }
            }
        });

        exampleLabel = new Label(parent, SWT.NULL);
        exampleLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
        
        descriptionLabel = new Label(parent, SWT.WRAP);
        GridData wrapData = new GridData(SWT.FILL,  SWT.CENTER,  true,  false, 4, 1);
        wrapData.widthHint = 300;
        descriptionLabel.setLayoutData(wrapData);
        descriptionLabel.setText(Messages.getString("AutomaticExportPage.description"));
	}

	/**
	 * Rejects a null or blank path and any path that is not an existing directory. An existing
	 * plain file also fails, because isDirectory returns false for it.
	 */
	private boolean isExportDirValid() {
        String newDir = exportDirTF.getText();
        if ((newDir == null) || (newDir.trim().length() == 0)) {
            setPageIncomplete(Messages.getString("AutomaticExportPage.exportDirectoryIsMandatory")); //$NON-NLS-1$
            return false;
        }
        File dir = new File(newDir);
        if (dir.isDirectory()) {
            return true;
        }
        setPageIncomplete(MessageFormat.format(Messages.getString("AutomaticExportPage.exportDirectoryIsInvalid"), newDir)); //$NON-NLS-1$
        return false;
    }
    
    /**
     * When an existing export keeps its own name, the lookup is skipped, since it would find the
     * export itself. Otherwise any export with the same name in the selected tenant blocks the
     * page.
     */
    private boolean isFileNameUnique() {
		final String exportName = nameTF.getText();
		
		if (export.getId() != null && exportName.equals(export.getName())) {
			return true;
		} else if (AutomaticExport.findByName(exportName, getTenant()) != null) {
			setPageIncomplete(BankingApiMessages.getString("GeneralMessages.nameAlreadyExists"));
			return false;
		}
    	
		return true;
	}


	/**
	 * The name is checked before the pattern because the example preview substitutes the trimmed
	 * name. Each failure also empties the example label so that no stale preview stays visible.
	 */
	private boolean isFileNamePatternValid() {
        String newPattern = fileNamePatternTF.getText();
        String newName = nameTF.getText();
        if (newName == null || newName.trim().length() == 0) {
            this.exampleLabel.setText(""); //$NON-NLS-1$
            setPageIncomplete(BankingApiMessages.getString("GeneralMessages.nameIsMandatory")); //$NON-NLS-1$
            return false;
        }
        if (newPattern == null || newPattern.trim().length() == 0) {
            this.exampleLabel.setText(""); //$NON-NLS-1$
            setPageIncomplete(Messages.getString("AutomaticExportPage.fileNameIsMandatory")); //$NON-NLS-1$
            return false;
        }
        String error = checkPattern(newPattern);
        if (error != null) {
            this.exampleLabel.setText(""); //$NON-NLS-1$
            setPageIncomplete(error);
            return false;
        }
        
        // For example, name "Daily" with "$(EXPORTNAME)-$(BANK).csv" shows the pattern with
        // EXPORTNAME replaced by Daily and BANK replaced by the example data from getExample.
        this.exampleLabel.setText(BankingApiMessages.getString("GeneralMessages.exampleAppend", new Object[] {
        		AutomaticExporter.getExample(nameTF.getText().trim()).substitute(newPattern)
        }));
        return true;
    }

    /**
     * Validates a pattern by substituting it against example data for the name "Test". It returns
     * null when that succeeds, or else a localized error chosen from the exception message.
     */
    private String checkPattern(String pattern) {
        try {
            AutomaticExporter.getExample("Test").substitute(pattern);
            return null;
            
        } catch (Exception ex) {
            String msg = ex.getMessage();
            if ("raw message is not well formed".equals(msg)) {
                return BankingApiMessages.getString("GeneralMessages.incorrectNamePattern");
            } else if (msg != null && msg.startsWith("Unknown placeholder ")) {
                String unknown = msg.substring("Unknown placeholder ".length());
                return MessageFormat.format(Messages.getString("StatementExporter.unknownPlaceholder"), unknown);
            } else {
                return BankingApiMessages.getString("GeneralMessages.invalidPattern");
            }
        }
    }

    /**
     * Name, directory and pattern are trimmed before storing. The PDF flag comes from the combo
     * label rather than from the conversion field, because PDF has no Conversion object.
     */
    public void saveData() {
    	export.setName(nameTF.getText().trim());
    	export.setActivated(activateButton.getSelection());
        // Valid because the combo lists fileTypes in order and always has a selection from
        // construction or initialize.
        export.setType(fileTypes[fileTypeCombo.getSelectionIndex()]);
        export.setConversion(conversion);
        export.setConvertToPdf(PDF_CONVERSION_LABEL.equals(conversionCombo.getText()));
        export.setDirectory(exportDirTF.getText().trim()); 
        export.setPattern(fileNamePatternTF.getText().trim());
        export.setTenant(getTenant());
        
        export.save();
        // After saving, the export list view is refreshed and the trimmed directory is remembered
        // as the default for the next new export.
        AutomaticExportView.refresh();
        
        IDialogSettings settings = getDialogSettings();
        if (settings != null) {
            settings.put(EXPORT_DIR, exportDirTF.getText().trim()); 
        }
    }
    
    /**
     * Replaces everything after the last dot of the current pattern with the suffix of the current
     * conversion. For example, "$(EXPORTNAME)-$(BANK).STA" with a named conversion becomes
     * "$(EXPORTNAME)-$(BANK).csv". A pattern without any dot, including an empty one, is left as
     * it is.
     */
    private void updateExportFileName() {
    	String newFileNamePattern = "";
    	String oldFileNamePattern = fileNamePatternTF.getText();
        
    	if (oldFileNamePattern.lastIndexOf('.') < 0) return;
    	
    	String newFileName = oldFileNamePattern.substring(0, oldFileNamePattern.lastIndexOf("."));
    	
    	if (this.conversion != null) {
    		newFileNamePattern = newFileName + ".csv";
    	} else if (this.conversion == null) {
    		String suffix = PDF_CONVERSION_LABEL.equals(conversionCombo.getText()) ? ".pdf" : ".STA";
            newFileNamePattern = newFileName + suffix;
    	}

    	fileNamePatternTF.setText(newFileNamePattern);
    }


	/**
	 * Rebuilds the tenant combo and name map from Util.getTenants and selects the first tenant. If
	 * two tenants share a name, the combo lists both but the map keeps the later one.
	 */
	@SuppressWarnings("unchecked")
    private void initializeTenants() {
		tenantMap = new HashMap<>();		
		tenantCombo.removeAll();
		
		for (Tenant tenant : (List<Tenant>) Util.getTenants()) {
			final String tenantName = tenant.getName();
			
			tenantMap.put(tenantName, tenant);
			tenantCombo.add(tenantName);
		}
		
		tenantCombo.select(0);
	}
    
    /**
     * Rebuilds the conversion list for the selected tenant, with the two fixed labels at indexes 0
     * and 1 followed by the tenant's conversions by name.
     */
    @SuppressWarnings("unchecked")
    private void initializeConversions() {
    	conversionMap = new HashMap<>();		
		conversionCombo.removeAll();
		conversionCombo.add(NO_CONVERSION_LABEL);
		conversionCombo.add(PDF_CONVERSION_LABEL);
		
		for (Conversion conversion : (List<Conversion>) Conversion.findAll(getTenant())) {
			final String cName = conversion.getName();
			conversionMap.put(cName, conversion);
			conversionCombo.add(cName);
			// Swaps the field to the freshly loaded instance equal to it, so later edits and saves
			// use the reloaded object.
			if (this.conversion != null && this.conversion.equals(conversion)) this.conversion = conversion; 
		}
		
		// Keeps the current conversion selected if its name is still listed; otherwise index 0, no
		// conversion, is shown.
		if (this.conversion != null && conversionCombo.indexOf(this.conversion.getName()) != -1) {
			conversionCombo.select(conversionCombo.indexOf(this.conversion.getName()));
		} else {
			conversionCombo.select(0);
		}
    }
    
    /**
     * Without a tenant combo, which is the single-tenant case, the first tenant from
     * Util.getTenants is used.
     */
    private Tenant getTenant() {
    	if (tenantCombo != null) {
    		return tenantMap.get(tenantCombo.getText());        		
    	} else {
    		return (Tenant) Util.getTenants().get(0);
    	}
    }
    
    private Conversion getConversion(String name) {
    	if (name != null) {
    		return conversionMap.get(name);
    	} else {
	    	return null;
    	}
    }
    
    /**
     * WizardDialog.open blocks until the dialog closes, so the reload afterwards picks up changes
     * such as a renamed conversion.
     */
    private void openModifyConversionDialog() {
    	if (conversion != null) {
    		new WizardDialog(getShell(), new ConversionWizard(conversion, false)).open();
    		initializeConversions(); // reload
    	}
    }

    /**
     * If the wizard returns a created conversion, it becomes the current one, so the reload
     * selects it in the combo.
     */
    private void openCreateConversionDialog() {
    	ConversionWizard wizard = new ConversionWizard(false);
    	new WizardDialog(getShell(), wizard).open();
    	if (wizard.getCreatedConversion() != null) {
    		this.conversion = wizard.getCreatedConversion();
    	}
    	initializeConversions(); // reload
    }
    
    /**
     * Second wizard page: optionally restricts the export to accounts checked in a table. With the
     * checkbox off, the saved account list is emptied.
     */
    public static class Page2 extends BLWizardPage {

        private final AutomaticExport export;
        
        private Button selectedAccounts;
        /**
         * Lists every account found for the current user; the table is enabled only while the
         * checkbox is selected.
         */
        private CheckboxTableViewer accounts;
        private Account[] availableAccounts;

        public Page2(AutomaticExport export) {
            super("AutomaticExportPage2"); //$NON-NLS-1$
            this.export = export;
        }

        public void createControl(Composite parent) {
            if (export.getId() != null) {
                setTitle(BankingApiMessages.getString("GeneralMessages.editAutExport"));
                setDescription(BankingApiMessages.getString("GeneralMessages.editAutomaticExportLead"));
            } else {
                setTitle(BankingApiMessages.getString("GeneralMessages.newAutomaticExport"));
                setDescription(BankingApiMessages.getString("GeneralMessages.newAutomaticExportLead"));
            }
            
            Composite c = new Composite(parent, SWT.NULL);
            setControl(c);

            GridLayout gl = new GridLayout(4, false);
            c.setLayout(gl);

            selectedAccounts = new Button(c, SWT.CHECK);
            selectedAccounts.setText(BankingApiMessages.getString("GeneralMessages.applyExportSelAccounts"));
            selectedAccounts.setSelection(false);
            selectedAccounts.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
            selectedAccounts.addSelectionListener(new SelectionAdapter() {
                @Override
				public void widgetSelected(SelectionEvent e) {
                	accounts.getTable().setEnabled(selectedAccounts.getSelection());
                }
            });
            
            accounts = new CheckboxTableViewer(new Table(c, SWT.CHECK | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL));
        	accounts.setContentProvider(new ArrayContentProvider());
        	accounts.setLabelProvider(new ColumnLabelProvider() {
        		@Override
        		public Image getImage(Object element) {
        			final Account account = (Account) element;
        			return Bank.getImage(account.getBank());
        		}
        		
        		@Override
        		public String getText(Object element) {
        			final Account account = (Account) element;
    			    // Row text is bank display name, account display name and currency joined by "
    			    // - ".
    			    return account.getBank().getDisplayName() + " - " + Account.getDefaultDisplayName(account) + " - " + account.getCurrency();
        		}
        	});
        	accounts.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
        	accounts.setInput(Account.findAccounts(Util.getCurrentUser(), null, null, false));
        	accounts.getTable().setEnabled(false);
	        
            Dialog.applyDialogFont(c);
            initialize();
        }

        /**
         * An export that already has accounts starts with the checkbox on, and each row is checked
         * when the export's account list contains it.
         */
        public void initialize() {
        	if (export != null && export.getAccounts() != null && export.getAccounts().size() != 0) {
        		selectedAccounts.setSelection(true);
        		accounts.getTable().setEnabled(true);
        		accounts.setCheckStateProvider(new ICheckStateProvider() {
        			public boolean isGrayed(Object element) {
        				return false;
        			}
        			public boolean isChecked(Object element) {
        				return export.getAccounts().contains(element);
        			}
        		});
        	} else {
        		selectedAccounts.setSelection(false);
        		accounts.getTable().setEnabled(false);
        	}
        }

        /**
         * Performs no checks, so this page never reports an error of its own.
         */
        public void checkData() {
        }

        /**
         * Collects the checked accounts into a new list when the checkbox is on; otherwise it
         * clears the export's existing list. Either way the export is saved through DB.
         */
        public void saveData() {
        	if (selectedAccounts.getSelection()) {
        		Object[] selectedItems = accounts.getCheckedElements();
        		List<Account> accountList = new ArrayList<>();
        		for (Object account: selectedItems) {
        			accountList.add((Account) account);
        		}
        		export.setAccounts(accountList);
        		DB.save(export);
        	} else {
        		export.getAccounts().clear();
        		DB.save(export);
        	}
        }
        
    }

}
