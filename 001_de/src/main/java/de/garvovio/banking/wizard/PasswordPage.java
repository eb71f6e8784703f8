/*
 * Builds a wizard page where the user chooses how the banking key material is protected. The
 * choices are a software token guarded by one password or by separate login and signature
 * passwords, a smartcard reader, or a PKCS#11 library whose slot and certificate alias are picked.
 * createControl lays out the widgets, and their listeners run validatePassword,
 * validateLoginPassword, loadSlotInfos, loadPkcs11Aliases or the smartcard helper; each path ends
 * by setting the shared field sm and toggling the error message and page completion. The page also
 * runs itself on a daemon thread that polls the current smartcard terminal once per second until
 * sm is set or exitThread is raised. The SignatureVersionUpdate callback has to be set before the
 * PKCS#11 check box is toggled, because that listener calls it with no null check.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PasswordRequirement;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.bank.PKCS11Token;
import de.garvovio.banking.bank.SecurityMedium;
import de.garvovio.banking.bank.SoftwareToken;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.ebics.SignatureVersion;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard page for the password selection
 */
public final class PasswordPage extends WizardPage implements Runnable {

    /**
     * Shared zero-length array that clears the alias combo when the typed driver path is not an
     * existing file.
     */
    private static final String[] EMPTY = new String[0];

    /**
     * Library file names tried in this order, inside the directory of the chosen library, when
     * that library yields no slots or no aliases; loadSlotInfos, loadPkcs11Aliases and
     * checkForKnownPkcs11Libs all stop at the first name that works.
     */
    public static final String[] KNOWN_PKCS11_LIBS = new String[] { "gclib.dll",
            "eTPKCS11.dll",
            "eToken.dll" };

    /**
     * Shows the user name; it is editable only when enableUsername is true.
     */
    private Text username;
    /**
     * Signature password, or the only password when separate passwords are off; password2 must
     * repeat it exactly.
     */
    private Text password1;
    private Text password2;
    /**
     * Login password pair; both fields are created only when useSeparatePasswords is true and stay
     * null otherwise.
     */
    private Text loginPassword1;
    private Text loginPassword2;
    /**
     * The smartcard combo, the smartcard radio and both change buttons are created only by
     * createSmartcardControl, so they are null when that section is not shown.
     */
    private Combo smartCombo;
    /**
     * Always created but visible only when the smartcard option is shown; it starts selected.
     */
    private Button radioSoftToken;
    private Button radioSmartcard;
    private Button tpChange;
    private Button pinChange;

    /**
     * Created only by createPkcs11Control, like pkcs11Slot and pkcs11Alias; validatePassword and
     * getPkcs11TokenAlias test them for null for this reason.
     */
    private Button useEbicsTS;

    /**
     * Library currently in use; rebuilt from the driver field, replaced by a known library name
     * during fallback, and set to null by loadPkcs11Aliases when a known library yields no
     * aliases.
     */
    private File pkcs11LibraryFile;

    /**
     * Read-only slot list whose item indexes match the slotInfos array entry by entry.
     */
    private Combo pkcs11Slot;

    private Combo pkcs11Alias;

    /**
     * Result of the last successful slot query; stays null until a slot query returns an array.
     */
    private PKCS11Token.PKCS11SlotInfo[] slotInfos;

    /**
     * Stop flag for the polling thread; raised when the soft-token radio is chosen and cleared
     * just before a new thread starts.
     */
    private boolean exitThread;

    /**
     * Security medium produced by this page: a SoftwareToken, a PKCS11Token or one set from
     * outside; null until a choice validates, and run() keeps polling while it is null.
     */
    private SecurityMedium sm;

    /**
     * Only one polling thread runs at a time; validateSmartcard starts a new one only when this is
     * null or no longer alive.
     */
    private Thread smartcardThread;

    private SignatureVersionUpdate signatureVersionUpdate;

    /**
     * Null when SecurityMedium reports no smartcard support; every smartcard code path depends on
     * it being non-null.
     */
    private SCHelper scHelper;

    private final boolean enableUsername;

    /**
     * Read once in the constructor and fixed for the page's lifetime, because createControl picks
     * one of two layouts from it.
     */
    private final boolean useSeparatePasswords;

    /**
     * Callback that pins the signature version and three key parameters while PKCS#11 is active,
     * and releases them again.
     */
    public static interface SignatureVersionUpdate {

        /**
         * The boolean result is not used by this page.
         */
        public boolean setFixedKeys(SignatureVersion version, int e,
                int x, int zka);

        public void unsetFixedKeys();
    }

    /**
     * Optional; when set, it receives the user name each time the username field loses focus.
     */
    private DirectoryPage directoryPage;

    /**
     * @param directoryPage the directoryPage to set
     */
    public void setDirectoryPage(DirectoryPage directoryPage) {
        this.directoryPage = directoryPage;
    }

    /**
     * @param pageName
     */
    public PasswordPage(final String pageName, final boolean enableUsername) {
        // The helper exists only when smartcards are supported, and it receives this page.
        super(pageName, Messages.getString("SetupWizard.password.title"), null);
        if(SecurityMedium.hasSmartcard())
            this.scHelper = new SCHelper(this);
        else
            this.scHelper = null;
        this.enableUsername = enableUsername;
        useSeparatePasswords = Util.useSeparatePasswords();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets
     * .Composite)
     */
    @Override
    public void createControl(final Composite parent) {
        // The page starts incomplete; only storeValidPasswords or the PKCS#11 branch of
        // validatePassword sets it complete.
        setDescription(getPasswordDescription());
        setPageComplete(false);

        Composite mainComposite = new Composite(parent, SWT.NONE);
        setControl(mainComposite);
        mainComposite.setLayout(new GridLayout(1, false));

        // First: The Username
        Composite unComp = new Composite(mainComposite, SWT.NONE);
        unComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                false));
        unComp.setLayout(new GridLayout(2, false));

        Label l = new Label(unComp, SWT.NONE);
        l.setText(BankingApiMessages.getString("GeneralMessages.username")); //$NON-NLS-1$

        username = new Text(unComp, SWT.BORDER);
        // With usernames disabled, a uniform name from a system property is shown instead of the
        // operating-system login name.
        if (enableUsername)
            username.setText(System.getProperty("user.name")); //$NON-NLS-1$
        else { // Banking Client does NOT allow specification of user name
               // use uniform name in directory then...
            username.setText(System
                    .getProperty("de.garvovio.banking.user.name")); //$NON-NLS-1$
        }
        username.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                false));
        // An emptied field is refilled with the operating-system user name, and the final text is
        // pushed to the directory page if one is set.
        username.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(final FocusEvent e) {
                if (username.getText() == null
                        || username.getText().length() == 0)
                    username.setText(System.getProperty("user.name"));

                if (directoryPage != null)
                    directoryPage.setUserName(username.getText());

                super.focusLost(e);
            }
        });

        // A disabled field cannot take focus, so the focus listener only runs when usernames are
        // enabled.
        username.setEnabled(enableUsername);

        // Second: either select the Soft-Token
        final boolean showSmartCardButton = scHelper != null
                 && Activator.getDefault().getPreferenceStore().
                    getBoolean(PreferenceConstants.DISPLAY_SMARTCARD_OPTION)
                && !de.garvovio.banking.core.Util.isFrenchClient();
        // Visible only when the helper exists, the preference allows it and the client is not
        // French; setVisible checks the same three conditions again.
        radioSoftToken = new Button(mainComposite, SWT.RADIO);
        radioSoftToken.setText(Messages.getString("PasswordPage.softtoken")); //$NON-NLS-1$
        radioSoftToken.setSelection(true);
        radioSoftToken.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                false));
        // Choosing the soft token stops smartcard polling, enables the password fields and
        // releases any fixed keys; updateFields uses smartCombo, so this works only while the
        // smartcard section exists, which is also the only case in which the radio is visible.
        radioSoftToken.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (radioSoftToken.getSelection()) {
                    exitThread = true;
                    updateFields(true);
                    password1.setFocus();
                    if (signatureVersionUpdate != null)
                        signatureVersionUpdate.unsetFixedKeys();
                }
            }
        });
        radioSoftToken.setVisible(showSmartCardButton);

        // Second: the soft-token password
        Composite c2 = new Composite(mainComposite, SWT.NONE);
        c2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        c2.setLayout(new GridLayout(2, false));
        Label text;
        GridData spanLayout;
        // In separate mode, login changes run validateLoginPassword and signature changes run
        // validatePassword; each of them checks both pairs before a token is stored.
        if (useSeparatePasswords) {
            text = new Label(c2, SWT.WRAP);
            text.setText(Messages.getString("SetupWizard.loginPassword.message")); //$NON-NLS-1$
            spanLayout = new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1);
            // A wrapping label needs a width hint; without it, the label would ask for the width
            // of its whole text on one line.
            spanLayout.widthHint = 300;
            text.setLayoutData(spanLayout);
            l = new Label(c2, SWT.NONE);
            l.setText(GeneralTexts.DEFAULT.LOGIN_PASSWORD); //$NON-NLS-1$
            loginPassword1 = new Text(c2, SWT.BORDER | SWT.PASSWORD);
            // Each keystroke revalidates, so the page state always matches the current field
            // contents.
            loginPassword1.addModifyListener(new ModifyListener() {

                @Override
                public void modifyText(final ModifyEvent e) {
                    validateLoginPassword();
                }
            });
            loginPassword1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
                    true, false));

            l = new Label(c2, SWT.NONE);
            l.setText(BankingApiMessages.getString("GeneralMessages.reenterPassword")); //$NON-NLS-1$
            loginPassword2 = new Text(c2, SWT.BORDER | SWT.PASSWORD);
            loginPassword2.addModifyListener(new ModifyListener() {

                @Override
                public void modifyText(final ModifyEvent e) {
                    validateLoginPassword();
                }
            });
            loginPassword2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
                    true, false));
            
            // Fills one cell, so the following label, which spans two columns, no longer fits in
            // the row and starts a new one, leaving a gap.
            new Label(c2, SWT.NONE);  // spacer label
            
            text = new Label(c2, SWT.WRAP);
            text.setText(Messages.getString("SetupWizard.dsPassword.message")); //$NON-NLS-1$
            spanLayout = new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1);
            spanLayout.widthHint = 300;
            text.setLayoutData(spanLayout);
            l = new Label(c2, SWT.NONE);
            l.setText(GeneralTexts.DEFAULT.DS_PASSWORD); //$NON-NLS-1$
            password1 = new Text(c2, SWT.BORDER | SWT.PASSWORD);
            // In separate mode this pair is the signature password, which is checked together with
            // the login pair.
            password1.addModifyListener(new ModifyListener() {

                @Override
                public void modifyText(final ModifyEvent e) {
                    validatePassword();
                }
            });
            password1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                    false));

            l = new Label(c2, SWT.NONE);
            l.setText(BankingApiMessages.getString("GeneralMessages.reenterPassword")); //$NON-NLS-1$
            password2 = new Text(c2, SWT.BORDER | SWT.PASSWORD);
            password2.addModifyListener(new ModifyListener() {

                @Override
                public void modifyText(final ModifyEvent e) {
                    validatePassword();
                }
            });
            password2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                    false));
            
            new Label(c2, SWT.NONE); // spacer label
        } else {
            text = new Label(c2, SWT.WRAP);
            // The password requirements are appended under the message, each on its own line.
            text.setText(Messages.getString("SetupWizard.password.message") //$NON-NLS-1$
                    + getPasswordRequirementDescription());
            spanLayout = new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1);
            spanLayout.widthHint = 300;
            text.setLayoutData(spanLayout);
            l = new Label(c2, SWT.NONE);
            l.setText(GeneralTexts.DEFAULT.PASSWORD); //$NON-NLS-1$
            password1 = new Text(c2, SWT.BORDER | SWT.PASSWORD);
            password1.addModifyListener(new ModifyListener() {

                @Override
                public void modifyText(final ModifyEvent e) {
                    validatePassword();
                }
            });
            password1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                    false));

            l = new Label(c2, SWT.NONE);
            l.setText(BankingApiMessages.getString("GeneralMessages.reenterPassword")); //$NON-NLS-1$
            password2 = new Text(c2, SWT.BORDER | SWT.PASSWORD);
            password2.addModifyListener(new ModifyListener() {

                @Override
                public void modifyText(final ModifyEvent e) {
                    validatePassword();
                }
            });
            password2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                    false));
        }

        // second part: Smart Card

        if (showSmartCardButton) {
            // The smartcard and PKCS#11 sections never both appear, because the smartcard section
            // requires a non-French client and the PKCS#11 section requires a French one.
            createSmartcardControl(mainComposite);
        }
        
        // third: PKCS#11 hardware security token
        
        if (de.garvovio.banking.core.Util.isFrenchClient()
                && SecurityMedium.hasPKCS11()) {
            createPkcs11Control(mainComposite);
        }
    }

    /**
     * The separate-password description is used when login and signature passwords differ.
     */
    private String getPasswordDescription() {
        if (useSeparatePasswords) 
            return Messages.getString("SetupWizard.password.description2"); //$NON-NLS-1$
        else
            return Messages.getString("SetupWizard.password.description"); //$NON-NLS-1$
    }

    /**
     * Selecting this radio asks the helper to refresh the reader list. Picking a reader in the
     * combo runs checkCard, and a default selection runs validateSmartcard. The two change buttons
     * call sm directly.
     */
    private void createSmartcardControl(final Composite mainComposite) {
        radioSmartcard = new Button(mainComposite, SWT.RADIO);
        radioSmartcard.setText(Messages.getString("PasswordPage.smarttoken")); //$NON-NLS-1$
        radioSmartcard.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                false));
        radioSmartcard.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (radioSmartcard.getSelection()) {
                    // SmartCard enabled...
                    scHelper.updateCards();
                }
            }
        });
        radioSmartcard.setVisible(true);

        Composite c3 = new Composite(mainComposite, SWT.NONE);
        c3.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        c3.setLayout(new GridLayout(2, false));
        c3.setVisible(true);
        Label text;
        GridData spanLayout;
        text = new Label(c3, SWT.WRAP);
        text.setText(Messages.getString("SetupWizard.smartcard.message")); //$NON-NLS-1$
        spanLayout = new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1);
        spanLayout.widthHint = 300;
        text.setLayoutData(spanLayout);
        new Label(c3, SWT.NONE).setText(Messages
                .getString("PasswordPage.usedReader")); //$NON-NLS-1$
        // Readers are filled in from outside through setSmartCardItems.
        smartCombo = new Combo(c3, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.SIMPLE);
        smartCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                false));
        smartCombo.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                scHelper.checkCard();
            }

            @Override
            public void widgetDefaultSelected(final SelectionEvent e) {
                validateSmartcard();
            }
        });

        // Change password button (only if token)
        tpChange = new Button(c3, SWT.PUSH);
        tpChange.setText(BankingApiMessages.getString("GeneralMessages.changePassword")); //$NON-NLS-1$
        tpChange.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                sm.changePassword(getShell());
            }
        });
        pinChange = new Button(c3, SWT.PUSH);
        pinChange.setText(Messages.getString("GeneralPreferencePage.changeSignaturePIN")); //$NON-NLS-1$
        pinChange.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                sm.changeSignaturePIN(getShell());
            }
        });
    }
    
    /**
     * The check box enables the driver field and the browse button. Changes to the driver text
     * load slots and aliases, and a slot or alias selection builds a PKCS11Token.
     */
    private void createPkcs11Control(Composite mainComposite) {
        
        useEbicsTS = new Button(mainComposite, SWT.CHECK);
        useEbicsTS.setText(Messages.getString("PasswordPage.activateEbicsTS")); //$NON-NLS-1$
        
        // configuration of PKCS11
        
        Composite c4 = new Composite(mainComposite, SWT.NONE);
        c4.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        c4.setLayout(new GridLayout(3, false));
        new Label(c4, SWT.NONE).setText(Messages
                .getString("PasswordPage.pkcs11Driver")); //$NON-NLS-1$
        
        // Disabled until the check box is ticked; its text is the only source from which
        // pkcs11LibraryFile is rebuilt.
        final Text driver = new Text(c4, SWT.BORDER);
        
        driver.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        driver.setEnabled(false);
        // Runs on every text change. When the path names a file, slots are loaded; with exactly
        // one slot, aliases are loaded at once. The field is then rewritten to the absolute path
        // of the library actually used, which runs this listener once more; on that second run the
        // texts already match, so it stops there.
        driver.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent e) {
                pkcs11LibraryFile = new File(driver.getText());
                Activator.getDefault().getLog().log(
                        new Status(IStatus.INFO,
                                "de.garvovio.banking.application", 0, //$NON-NLS-1$
                                "Test log 2: Modified text in driver TF to " //$NON-NLS-1$
                                        + driver + " Load slots ...", null)); //$NON-NLS-1$
                // For a path that is not a file, only the alias list is cleared; the slot list
                // keeps its earlier items.
                if (pkcs11LibraryFile.isFile()) { // Real valid file
                    loadSlotInfos(driver);
                    Activator.getDefault().getLog().log(
                            new Status(IStatus.INFO,
                                    "de.garvovio.banking.application", 0, //$NON-NLS-1$
                                    "Test log 3: Count of slots = " //$NON-NLS-1$
                                            + pkcs11Slot.getItemCount(), null));
                    if (pkcs11Slot.getItemCount() == 1) {
                        // only one slot, load token & aliases
                        loadPkcs11Aliases();
                        // Catches both a relative path typed by the user and a known library that
                        // replaced the typed one.
                        if (!pkcs11LibraryFile.getAbsolutePath().equals(
                                driver.getText())) {
                            // Change driver text to file with correct path
                            driver.setText(pkcs11LibraryFile.getAbsolutePath());
                        }
                    }
                } else {
                    setErrorMessage(Messages
                            .getString("PasswordPage.error.noPkcs11Lib")); //$NON-NLS-1$
                    setPageComplete(false);
                    pkcs11Alias.setItems(EMPTY);
                }
            }
        });
        final Button browseDriver = new Button(c4, SWT.PUSH);
        browseDriver.setText(BankingApiMessages.getString("GeneralMessages.browse")); //$NON-NLS-1$
        browseDriver.setEnabled(false);
        browseDriver.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                // syncExec runs the dialog on the UI thread; selection events already arrive
                // there, so the runnable runs at once.
                Display.getDefault().syncExec(new Runnable() {

                    @Override
                    public void run() {
                        String file = getOpenDialogForPkcs11TokenLib(
                                getShell(), driver.getText());
                        // A null result means the dialog was cancelled; setting the text runs the
                        // driver modify listener, which loads the slots.
                        if (file != null) {
                            Activator.getDefault().getLog().log(
                                    new Status(
                                            IStatus.INFO,
                                            "de.garvovio.banking.application", 0, "Test log 1: Setting driver TF to " + file, //$NON-NLS-1$ //$NON-NLS-2$
                                            null));
                            driver.setText(file);
                        }
                    }
                });
            }
        });
        
        // Ticking the box makes the page complete only when both a slot and an alias are selected;
        // with two slots and none chosen, it stays incomplete. Clearing it disables slot and
        // alias, so validatePassword falls back to the software-token branch. The callback
        // receives version A005 and 2048 for each of its three int parameters.
        useEbicsTS.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                boolean selected = useEbicsTS.getSelection();
                driver.setEnabled(selected);
                browseDriver.setEnabled(selected);
                if (!selected) {
                    pkcs11Slot.setEnabled(false);
                    pkcs11Alias.setEnabled(false);
                    validatePassword();
                } else if (pkcs11Slot.getItemCount() > 0) {
                    pkcs11Slot.setEnabled(true);
                    if (pkcs11Slot.getSelectionIndex() >= 0) {
                        pkcs11Alias.setEnabled(true);
                        setPageComplete(pkcs11Alias.getSelectionIndex() >= 0);
                    } else {
                        setPageComplete(false);
                    }
                } else {
                    setPageComplete(false);
                }
                if (selected) {
                    signatureVersionUpdate.setFixedKeys(SignatureVersion.VERSION_A005, 2048, 
                            2048, 2048);
                } else {
                    signatureVersionUpdate.unsetFixedKeys();
                }
            }
        });
        
        new Label(c4, SWT.NONE).setText(Messages
                .getString("PasswordPage.pkcs11Slot")); //$NON-NLS-1$
        // Enabled by loadSlotInfos only when there is more than one slot to choose from.
        pkcs11Slot = new Combo(c4, SWT.READ_ONLY);
        pkcs11Slot.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                false, 2, 1));
        pkcs11Slot.setEnabled(false);
        // Both handlers rebuild the library file from the driver text before loading aliases,
        // which drops any earlier fallback to a known library.
        pkcs11Slot.addSelectionListener(new SelectionListener() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                pkcs11LibraryFile = new File(driver.getText());
                loadPkcs11Aliases();
            }
            
            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                pkcs11LibraryFile = new File(driver.getText());
                loadPkcs11Aliases();
            }
        });
        
        new Label(c4, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.certificate")); //$NON-NLS-1$
        // Choosing an alias rebuilds the PKCS11Token through selectPkcs11Alias; page completion is
        // not changed here.
        pkcs11Alias = new Combo(c4, SWT.READ_ONLY);
        pkcs11Alias.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                false, 2, 1));
        pkcs11Alias.setEnabled(false);
        pkcs11Alias.addSelectionListener(new SelectionListener() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                selectPkcs11Alias();
            }
            
            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                selectPkcs11Alias();
            }
        });
    }
    
    /**
     * Clears the error and the slot list, then queries the library. If it gives null or no slots,
     * each known name in the same directory is tried, and the first one with slots is written into
     * the driver field, which runs the driver modify listener again. When none works,
     * pkcs11LibraryFile is left at the last name tried. A null result shows the no-driver message,
     * an empty one goes through handleLastPkcs11Error, and a single slot is preselected with the
     * combo left disabled.
     */
    private void loadSlotInfos(Text driver) {
        setErrorMessage(null);
        pkcs11Slot.setItems(new String[0]);
        pkcs11Slot.setEnabled(false);
        slotInfos = PKCS11Token.getAvailableSlots(pkcs11LibraryFile
                .getAbsolutePath());
        if (slotInfos == null || slotInfos.length == 0) {
            // Try to find a suitable PKCS#11 native DLL for this token
            boolean found = false;
            for (int i = 0; i < KNOWN_PKCS11_LIBS.length && !found; i++) {
                pkcs11LibraryFile = new File(pkcs11LibraryFile.getParent(),
                        KNOWN_PKCS11_LIBS[i]);
                if (pkcs11LibraryFile.isFile()) {
                    slotInfos = PKCS11Token.getAvailableSlots(pkcs11LibraryFile
                            .getAbsolutePath());
                    if (slotInfos != null && slotInfos.length > 0) {
                        found = true;
                        driver.setText(pkcs11LibraryFile.getAbsolutePath());                                
                    }
                }
            }
        }
        // Null and empty results are told apart: null means no usable driver, while empty may
        // carry a token error such as a locked password.
        if (slotInfos == null) {
            setErrorMessage(Messages
                    .getString("PasswordPage.error.noDriver")); //$NON-NLS-1$
            setPageComplete(false);
        } else if (slotInfos.length == 0) {
            handleLastPkcs11Error(Messages
                    .getString("PasswordPage.error.noDriver")); //$NON-NLS-1$
        } else {
            String[] slotDescriptions = new String[slotInfos.length];
            for (int i = 0; i < slotInfos.length; i++)
                slotDescriptions[i] = slotInfos[i].getSlotDescription();
            pkcs11Slot.setItems(slotDescriptions);
            pkcs11Slot.setEnabled(slotInfos.length > 1);
            if (slotInfos.length == 1) {
                pkcs11Slot.select(0);
            }
        }
    }
    
    /**
     * Returns quietly while the inputs are not ready. Otherwise it builds a PKCS11Token from
     * password1's characters, a one-element library array, the alias text and the serial number of
     * the selected slot, and replaces sm with it.
     */
    private void selectPkcs11Alias() {
        if (password1.getText() == null || pkcs11LibraryFile == null
                || pkcs11Slot == null || pkcs11Alias == null
                || slotInfos == null) {
            return;
        }
        // The token is created only when the selected index lies below the slot count.
        if(pkcs11Slot.getSelectionIndex() < slotInfos.length) {
            File[] files = new File[] { pkcs11LibraryFile };
            sm = new PKCS11Token(password1.getText().toCharArray(), files,
                    pkcs11Alias.getText(),
                    slotInfos[pkcs11Slot.getSelectionIndex()].
                    getTokenSerialNumber());
        }
    }

    /**
     * Maps the token's last error to a message: for example, LOCKED_PASSWORD shows the locked
     * message and marks the page incomplete. When no error is recorded, only the fallback message
     * is set and page completion is left as it was.
     */
    private void handleLastPkcs11Error(String fallbackMessage) {
        if(PKCS11Token.getLastPkcs11Error() == null) {
            setErrorMessage(fallbackMessage);
            return;
        }
        switch (PKCS11Token.getLastPkcs11Error()) {
        case INVALID_PASSWORD:
            // Invalid password! Enter valid password
            setErrorMessage(Messages
                    .getString("PasswordPage.error.invalidPassword")); //$NON-NLS-1$
            break;
        case EXPIRED_PASSWORD:
            // Password expired!
            setErrorMessage(Messages
                    .getString("PasswordPage.error.expiredPassword")); //$NON-NLS-1$
            break;
        case LOCKED_PASSWORD:
            // Password locked!
            setErrorMessage(Messages
                    .getString("PasswordPage.error.lockedPassword")); //$NON-NLS-1$
            break;
        default:
            // Otherwise simply use fallback message!
            setErrorMessage(fallbackMessage);
            break;
        }            
        setPageComplete(false);
    }

    /**
     * Loads the certificate aliases for the selected slot. If the current library gives null, each
     * known name in its directory is tried, and a name that yields null sets the file back to
     * null. Null leads to the no-driver error and an empty array to handleLastPkcs11Error. On
     * success the first alias is selected and validatePassword runs, which builds the PKCS11Token
     * through the enabled alias combo.
     */
    private void loadPkcs11Aliases() {
        if (slotInfos == null
                || slotInfos.length < pkcs11Slot.getSelectionIndex()) {
            Activator.getDefault().getLog().log(
                    new Status(
                            IStatus.WARNING,
                            "de.garvovio.banking.application", 0, "PKCS#11 slot information was not yet loaded!", null)); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }

        String[] aliases = PKCS11Token.checkAliases(pkcs11LibraryFile
                .getAbsolutePath(),
                slotInfos[pkcs11Slot.getSelectionIndex()]);
        // directory in which the known libraries are searched
        File libraryDir = pkcs11LibraryFile.getParentFile();
        // The library directory is read before this loop because pkcs11LibraryFile may become null
        // inside it.
        for (int i = 0; i < KNOWN_PKCS11_LIBS.length && aliases == null; i++) {
            pkcs11LibraryFile = new File(libraryDir,
                    KNOWN_PKCS11_LIBS[i]);
            if (pkcs11LibraryFile.isFile()) { // Real file
                aliases = PKCS11Token.checkAliases(pkcs11LibraryFile
                        .getAbsolutePath(),
                        slotInfos[pkcs11Slot.getSelectionIndex()]);
                if (aliases == null) { // no aliases found with this PKCS#11 Token
                    pkcs11LibraryFile = null; // reset library file to null -
                            // probabely invalid
                }
            }
        }
        if (aliases == null) {
            setErrorMessage(Messages
                    .getString("PasswordPage.error.noDriver")); //$NON-NLS-1$
            setPageComplete(false);
        } else if (aliases.length == 0) {
            handleLastPkcs11Error(Messages
                    .getString("PasswordPage.error.noCerts")); //$NON-NLS-1$
        } else {
            pkcs11Alias.setEnabled(true);
            pkcs11Alias.setItems(aliases);
            pkcs11Alias.select(0);
            validatePassword();
        }
    }
    
    /**
     * Update the fields from the radio button selection
     * @param softToken <code>true</code> if soft token is selected.
     */
    public void updateFields(final boolean softToken) {
        password1.setEnabled(softToken);
        password2.setEnabled(softToken);
        smartCombo.setEnabled(!softToken);
          if (softToken) {
              setDescription(getPasswordDescription());
              validatePassword();
          } else {
              setDescription(Messages.getString("SetupWizard.smartcard.description")); //$NON-NLS-1$
              validateSmartcard();
          }
    }

    /**
     * Focus goes to the password field on every visibility change; the reader list is refreshed
     * only when the page is shown under the same conditions that show the smartcard radio.
     */
    @Override
    public void setVisible(final boolean visible) {
        super.setVisible(visible);
        password1.setFocus();
        if (visible
                && scHelper != null
                && Activator
                        .getDefault()
                        .getPreferenceStore()
                        .getBoolean(
                                PreferenceConstants.DISPLAY_SMARTCARD_OPTION)
                && !de.garvovio.banking.core.Util.isFrenchClient()) {
            // show smart cards
            scHelper.updateCards();
        }
    }

    /**
     * Update the password from the modified password entry fields.
     */
    private void validatePassword() {
        // The signature pair is checked first. If the alias combo is enabled, a PKCS11Token must
        // result; if the check box is ticked without aliases, the page is incomplete with no
        // error; otherwise a software token is stored. For example, in separate mode a matching
        // signature pair with empty login fields leaves the page incomplete without a message.
        String pw = password1.getText();
        String pw2 = password2.getText();
        if (!isPasswordValid(pw, pw2))
            return;

        // choose instance of PKCS11Token if one of the Slots is used!
        if (pkcs11Alias != null && pkcs11Alias.isEnabled()) {
            if (pkcs11Alias.getSelectionIndex() == -1) {
                setErrorMessage(Messages
                        .getString("PasswordPage.error.noDriver")); //$NON-NLS-1$
                setPageComplete(false);
                return;
            }
            selectPkcs11Alias();
            if(sm == null || !(sm instanceof PKCS11Token)) {
                setPageComplete(false);
                return;
            }
            setErrorMessage(null);
            setPageComplete(true);
        } else if(useEbicsTS != null && useEbicsTS.getSelection()) {
            setErrorMessage(null);
            setPageComplete(false);
         } else {
             if (useSeparatePasswords) {
                 String pw3 = loginPassword1.getText();
                 if (!isPasswordValid(pw3, loginPassword2.getText()))
                     return;                 
                 storeValidPasswords(pw3, pw);
             } else 
                 storeValidPassword(pw);
         }
    }

    /**
     * Update the password from the modified password entry fields.
     */
    private void validateLoginPassword() {
        // The login pair is checked first and then the signature pair; both must pass before the
        // two passwords are stored together.
        String pw = loginPassword1.getText();
        String pw2 = password1.getText();
        if (!isPasswordValid(pw, loginPassword2.getText()))
            return;
        if (!isPasswordValid(pw2, password2.getText()))
            return;
        
        storeValidPasswords(pw, pw2);
    }

    /**
     * Empty input clears the error but keeps the page incomplete, so a half-typed entry is not
     * flagged. A mismatch shows its own message, for example "Secret1" against "Secret2". Last,
     * the requirement check returns null when the password is acceptable, or else the text to
     * show.
     */
    private boolean isPasswordValid(final String pw, final String pw2) {
        if (pw == null || pw.length() == 0 || pw2 == null || pw2.length() == 0) {
            setErrorMessage(null);
            setPageComplete(false);
            return false;
        }
        if (!pw.equals(pw2)) {
            setErrorMessage(BankingApiMessages.getString("GeneralMessages.passwordsNotMatching")); //$NON-NLS-1$
            setPageComplete(false);
            return false;
        }

        String check = PasswordRequirement.getRequirement().check(
                pw.toCharArray(), de.garvovio.banking.core.Util.getCurrentUser(), Locale.getDefault());
        if (check != null) { // password too simple
            setErrorMessage(check);
            setPageComplete(false);
            return false;
        }
        return true;
    }

    /**
     * Without separate passwords, one password serves as both the login and the signature
     * password.
     */
    private void storeValidPassword(final String pw) {
        storeValidPasswords(pw, pw);
    }

    /**
     * Marks the page complete and replaces sm with a new SoftwareToken each time, discarding any
     * earlier medium, including a PKCS11Token.
     */
    private void storeValidPasswords(final String loginPassword, final String pw) {
        setErrorMessage(null);
        setPageComplete(true);
        SoftwareToken token = new SoftwareToken(loginPassword.toCharArray());
        token.setSignaturePassword(pw.toCharArray());
        sm = token;

    }

    /**
     * Returns at once when sm already holds a medium that is not a software token. Otherwise it
     * shows the no-card error, keeps the page incomplete and starts a daemon polling thread unless
     * one is alive; exitThread is cleared before start so the new thread does not stop at once.
     */
    private void validateSmartcard() {
        if (sm != null && !(sm instanceof SoftwareToken)) {
            return;
        }

        setErrorMessage(Messages.getString("SetupWizard.smartcard.error.nocard")); //$NON-NLS-1$
        setPageComplete(false);
        if ((smartcardThread == null) || !smartcardThread.isAlive()) {
            smartcardThread = new Thread(this);
            smartcardThread.setDaemon(true);
            exitThread = false;
            smartcardThread.start();
        }
    }

    /**
     * @return Returns the username.
     */
    public String getUserName() {
        // Returns the current field text, which may be the uniform or operating-system name set in
        // createControl.
        return username.getText();
    }

    /**
     * @return Returns the security medium.
     */
    public SecurityMedium getSecurityMedium() {
        return sm;
    }

    /**
     * @param sm The security medium to set.
     */
    public void setSecurityMedium(final SecurityMedium sm) {
        this.sm = sm;
    }

    /**
     * @param signatureVersionUpdate the signatureVersionUpdate to set
     */
    public void setSignatureVersionUpdate(final SignatureVersionUpdate signatureVersionUpdate) {
        this.signatureVersionUpdate = signatureVersionUpdate;
    }

    /**
     * Returns the set SignatureVersionUpdate interface.
     * @return SignaturVersionUpdate
     */
    public SignatureVersionUpdate getSignatureVersionUpdate() {
        return signatureVersionUpdate;
    }

    /**
     * Local PIN change enabled (Token/SmartCard)?
     * 
     * @param enableChange
     *            <code>true</code> - change enabled, <code>false</code> else
     */
    public void setPinChangeEnabled(final boolean enableChange) {
        tpChange.setEnabled(enableChange);
        pinChange.setEnabled(enableChange);
    }

    /**
     * May be null, or a known library that replaced the path the user entered.
     */
    public File getPkcs11TokenDriver() {
        return pkcs11LibraryFile;
    }

    public String getPkcs11TokenAlias() {
        // Null when the PKCS#11 section was not created; an empty string when no alias is
        // selected.
        return pkcs11Alias == null ? null : pkcs11Alias.getText();
    }
    
    /**
     * Callers need a selected reader, since with none selected the index passed on is -1.
     */
    public String getSelectedSmartCard() {
        if (smartCombo == null)
            return null;

        return smartCombo.getItem(smartCombo.getSelectionIndex());
    }

    /**
     * @param smartCardList
     *            smartcard names to be added as item.
     * @param defaultCard
     *            smartCard number (index)
     */
    public void setSmartCardItems(final List<String> smartCardList, int defaultCard) {
        // Replaces all readers; the default index is applied only when in range, so two items with
        // a default of 3 leave nothing selected.
        if (smartCombo == null)
            return;

        smartCombo.removeAll();

        for (String item : smartCardList) {
            smartCombo.add(item);
        }
        if (defaultCard >= 0 && defaultCard < smartCombo.getItemCount())
            smartCombo.select(defaultCard);
    }

    /**
     * Selects the smart card option if a reader is selected, otherwise the
     * soft token option.
     */
    public void checkSmartcardOption() {
        // With a reader selected, for example index 0, the smartcard radio is chosen and
        // updateFields(false) starts the smartcard check; with none, the soft token is chosen.
        boolean checked = smartCombo.getSelectionIndex() >= 0;
        radioSmartcard.setSelection(checked);

        radioSoftToken.setSelection(!checked);
        updateFields(!checked);
    }

    /**
     * setup for missing SmartCard
     */
    public void setupForMissingSmartcard() {
        // Forces the software-token path and disables the smartcard radio and both change buttons,
        // then enables and re-validates the password fields.
        radioSoftToken.setSelection(true);
        radioSmartcard.setSelection(false);
        radioSmartcard.setEnabled(false);

        tpChange.setEnabled(false);
        pinChange.setEnabled(false);
        
        updateFields(true);
    }

    /**
     * Polls once per second while sm is null. exitThread is checked before syncExec and again
     * inside it, because the flag may change while the call waits for the UI thread. Any throwable
     * is caught so polling continues on the next pass.
     */
    @Override
    public void run() {
        Throwable t = null;
        while (sm == null) {
            try {
                Thread.sleep(1000);
                // automatically recognize smartcards
                if (!exitThread) {
                    Display.getDefault().syncExec(new Runnable() {
                        @Override
                        public void run() {
                            if (exitThread) return;
                            scHelper.checkCard(scHelper.currentTerminal);
                        }
                    });
                } else {
                    return;
                }
            } catch (Throwable tt) {
                if (t != null && t.equals(tt)) {
                    Activator.getDefault().getLog().log(
                            new Status(IStatus.INFO, "de.garvovio.banking.application", 0, //$NON-NLS-1$
                                    "Failed to load the smart card!", tt)); //$NON-NLS-1$
                }
            }
        }
    }

    /**
     * Opens a file dialog for a PKCS#11 token library.
     * Based on the operating system, different file filters are offered.
     * 
     * @param shell the parent shell of the dialog
     * @param filterPath the initial filter path of the dialog
     * @return the path of the selected file, or <code>null</code> if the
     * dialog was cancelled
     */
    public static String getOpenDialogForPkcs11TokenLib(Shell shell,
            String filterPath) {
        // The dialog opens in the given path when one is passed; the filters depend on the
        // operating system.
        FileDialog fileDialog = new FileDialog(shell, SWT.OPEN);
        if (filterPath != null)
            fileDialog.setFilterPath(filterPath);
        String[] filter;
        // Windows gets a library filter for .dll files and the other systems one for .so files;
        // the filter names follow the same order as the extensions.
        if(Platform.getOS().contains("win32")) //$NON-NLS-1$
            filter = new String[]{"*.dll", "*.*"}; //$NON-NLS-1$ //$NON-NLS-2$
        else
            filter = new String[]{"*.so", "*"}; //$NON-NLS-1$ //$NON-NLS-2$
        fileDialog.setFilterExtensions(filter);
        fileDialog.setFilterNames(new String[]{
                Messages.getString("PasswordPage.filter.pkcs11"), //$NON-NLS-1$
                Messages.getString("PasswordPage.filter.all")}); //$NON-NLS-1$
        return fileDialog.open();
    }
    
    /**
     * Opens a file dialog for a PKCS#11 token library with the shell of the
     * active workbench window as parent.
     * 
     * @param filterPath the initial filter path of the dialog
     * @return the path of the selected file, or <code>null</code> if the
     * dialog was cancelled
     */
    public static String getOpenDialogForPkcs11TokenLib(String filterPath) {
        // Uses the active workbench window's shell as the parent of the dialog.
        return getOpenDialogForPkcs11TokenLib(PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getShell(), filterPath);
    }
    
    /**
     * Returns a suitable PKCS#11 library specified by the given
     * <code>hint</code> and the <code>slotDescription</code>. If the hint is
     * suitable according to the given slotDescription it is returned,
     * otherwise a suitable library is searched in the hint's parent directory
     * from a known set of library names. The return value is
     * <code>null</code> if none of these libraries could be found.
     * 
     * @param hint
     *            - first hint where to start searching the suitable PKCS#11
     *            library from
     * @param slotDescription
     *            - the description of the slot
     * @return a suitable library or <code>null</code>, if none could be found
     */
    public static File checkForKnownPkcs11Libs(File hint, String slotDescription) {
        // Works without widgets and follows the same fallback as loadPkcs11Aliases. The hint is
        // returned when it yields aliases; otherwise the first known name in its directory that
        // yields them wins. For example, if the hint fails, the first name is absent and the
        // second returns aliases, the second file is returned. An empty alias array counts as
        // success.
        File result = hint;
        String[] tokenAliases = PKCS11Token.checkAliases(hint.getAbsolutePath(),
                slotDescription);
        for (int i = 0; i < KNOWN_PKCS11_LIBS.length && tokenAliases == null; i++) {
            // Try to find a suitable PKCS#11 native DLL for this token
            result = new File(hint.getParentFile(),
                    KNOWN_PKCS11_LIBS[i]);
            if (result.isFile()) {
                tokenAliases = PKCS11Token.checkAliases(result
                        .getAbsolutePath(), slotDescription);
            }            
        }
        return tokenAliases != null ? result : null;        
    }
    
    /**
     * Return the Password field requirements.
     * @return password requirements...
     */
    private static String getPasswordRequirementDescription() {
        // Starts with a line break so the first requirement appears one blank line below the
        // message, and puts each description on its own line.
        StringBuilder sb = new StringBuilder();
        List<String> descriptions = PasswordRequirement.getRequirement()
                .getDescription(Locale.getDefault());
        sb.append("\n");
        for (String desc : descriptions) {
            sb.append("\n").append(desc);
        }
        return sb.toString();
    }
}
