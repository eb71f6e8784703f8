/*
 * A wizard page that collects new credentials for a user who has forgotten their security
 * password. It builds different controls depending on the security medium stored for the user.
 * Software users type a new password twice. Smartcard users pick a reader, and a background thread
 * checks it for a card once per second. PKCS11 users type a password and pick a driver library, a
 * slot and a certificate alias. Listeners on these controls fill the page's private fields and
 * switch page completion on or off. getSecurityMedium then turns whatever those fields hold into a
 * token object, or returns null.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PasswordRequirement;
import de.garvovio.banking.bank.PKCS11Token;
import de.garvovio.banking.bank.SecurityMedium;
import de.garvovio.banking.bank.SmartcardToken;
import de.garvovio.banking.bank.SoftwareToken;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.wizard.PasswordPage;
import de.garvovio.smartcardio.ZKACard;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.TerminalFactory;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for entering the new security password of a banking user (in case
 * they have forgotten it and need to setup a new one).
 */
public final class ForgotPasswordPage extends WizardPage {

    /**
     * May be null; createControl then shows only an error message, and getSecurityMedium returns
     * null.
     */
    private final User user;

    /**
     * Set by checkPassword once both entries match and pass the password requirement; cleared when
     * the requirement check rejects the entry.
     */
    private String password;
    /**
     * Set when the selected reader reports a card, either by the reader listener or by the polling
     * thread; the polling thread sets it back to null when the card is gone.
     */
    private ZKACard zkaCard;
    /**
     * Chosen library file; checkPkcs11Driver resets it together with the alias and serial, and it
     * may be swapped for a known library in the same directory.
     */
    private File pkcs11Driver;
    /**
     * Selected certificate alias; cleared whenever the driver or the slot changes, because aliases
     * belong to one slot.
     */
    private String pkcs11Alias;
    /**
     * Token serial number of the selected slot, copied from its slot info rather than from the
     * user's stored value.
     */
    private String pkcs11SerialNumber;

    /**
     * Whether the first password field currently shows plain text; it starts false, so the field
     * starts masked.
     */
    private boolean pin1Visible;
    private boolean pin2Visible;

    public ForgotPasswordPage(final User user) {
        super("ForgotPasswordPage");

        this.user = user;
    }

    @Override
    public void createControl(final Composite parent) {
        // The title formats the user's name into the message, or an empty string when there is no
        // user, so it still renders without a user.
        setTitle(MessageFormat.format(Messages.getString("ForgotPasswordPage.title"), user != null ? user.getName() : "")); //$NON-NLS-1$
        setDescription(Messages.getString("ForgotPasswordPage.description")); //$NON-NLS-1$
        // The page starts incomplete; only the password, reader or PKCS11 listeners, or a reader
        // found with a card, can complete it.
        setPageComplete(false);

        final Composite main = new Composite(parent, SWT.NONE);
        // Labels go into the first column and inputs into the second; rows that span both columns
        // use a span of 2.
        main.setLayout(new GridLayout(2, false));

        // The control is registered before the null-user check, so the wizard still has a page
        // body when the method returns early.
        setControl(main);

        // Without a user, no medium-specific controls are built, so the page can never become
        // complete.
        if (user == null) {
            setErrorMessage(Messages.getString("ForgotPasswordPage.error.noUser")); //$NON-NLS-1$
            return;
        }

        // This description label is created for every user; the branches below only set its text.
        final Label desc = new Label(main, SWT.WRAP);
        final GridData descData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        // The width hint keeps long wrapped text from stretching the dialog sideways.
        descData.widthHint = 300;
        desc.setLayoutData(descData);

        // Each medium gets its own controls; DUMMY gets only an error, and any other value leaves
        // just an empty description.
        if (user.getSecurityMedium() == User.SecurityMedium.SOFTWARE) {
            // The text differs only by whether the user has more than one bank user record.
            if (BankUser.findAllBankUsersForUser(user).size() > 1) {
                desc.setText(Messages.getString("ForgotPasswordPage.description.software")); //$NON-NLS-1$
            } else {
                desc.setText(Messages.getString("ForgotPasswordPage.description.software.singlebank")); //$NON-NLS-1$
            }

            createPasswordFields(main);
        } else if (user.getSecurityMedium() == User.SecurityMedium.SMARTCARD) {
            desc.setText(Messages.getString("ForgotPasswordPage.description.smartcard")); //$NON-NLS-1$

            createSmartcardCombo(main);
        } else if (user.getSecurityMedium() == User.SecurityMedium.PKCS11) {
            desc.setText(Messages.getString("ForgotPasswordPage.description.pkcs11")); //$NON-NLS-1$

            // PKCS11 needs both the password entry and the driver, slot and alias controls, and
            // checkPassword also checks those PKCS11 values.
            createPasswordFields(main);
            createPkcs11Fields(main);
        } else if (user.getSecurityMedium() == User.SecurityMedium.DUMMY) {
            setErrorMessage(Messages.getString("ForgotPasswordPage.error.notSupported")); //$NON-NLS-1$
        }

        // Applied after every child exists, so all controls built above get the dialog font.
        Dialog.applyDialogFont(main);
    }

    /**
     * @return The user, which PIN is forgotten (can be NULL)
     */
    public User getUser() {
        return user;
    }

    /**
     * @return The user configured security medium (can be NULL)
     */
    public SecurityMedium getSecurityMedium() throws Exception {
        if (user == null) {
            return null;
        }

        // A software token needs only the validated password; the same char array serves as both
        // the token PIN and the signature password.
        if (user.getSecurityMedium() == User.SecurityMedium.SOFTWARE && password != null) {
            final char[] pin = password.toCharArray();

            final SoftwareToken medium = new SoftwareToken(pin);
            medium.setSignaturePassword(pin);

            return medium;
        } else if (user.getSecurityMedium() == User.SecurityMedium.SMARTCARD && zkaCard != null) {
            return new SmartcardToken(zkaCard);
        } else if (user.getSecurityMedium() == User.SecurityMedium.PKCS11 && pkcs11Driver != null && pkcs11Alias != null
                && pkcs11SerialNumber != null) {
            // All three PKCS11 selections must be set; the single driver file is passed in a
            // one-element array.
            return new PKCS11Token(password.toCharArray(), new File[] { pkcs11Driver }, pkcs11Alias, pkcs11SerialNumber);
        }

        // Reached when the medium's required values are not yet all filled, or for DUMMY and any
        // other medium.
        return null;
    }

    /**
     * Create controls to enter and confirm the new password.
     */
    private void createPasswordFields(final Composite parent) {
        // Password
        new Label(parent, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.password")); //$NON-NLS-1$

        // The holder has no spacing and no margins, so the text field and the show button sit
        // flush against each other.
        final Composite pin1Composite = new Composite(parent, SWT.NONE);
        final GridLayout pin1CompositeLayout = new GridLayout(2, false);
        pin1CompositeLayout.horizontalSpacing = 0;
        pin1CompositeLayout.marginWidth = 0;
        pin1CompositeLayout.marginHeight = 0;
        pin1Composite.setLayout(pin1CompositeLayout);
        // Spans both grid columns, so the field takes the full width of its row.
        pin1Composite.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));

        final Text pin1 = new Text(pin1Composite, SWT.PASSWORD | SWT.BORDER);
        pin1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        final Button showPin1 = new Button(pin1Composite, SWT.PUSH);
        // The button starts with the hide image, matching the masked field.
        showPin1.setImage(JFaceResources.getImageRegistry().get("hide-password.png")); //$NON-NLS-1$
        showPin1.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // A toggle: the zero echo char shows the text plainly, and the black circle masks
                // it again.
                ForgotPasswordPage.this.pin1Visible = !ForgotPasswordPage.this.pin1Visible;

                if (ForgotPasswordPage.this.pin1Visible) {
                    pin1.setEchoChar((char) 0);
                    showPin1.setImage(JFaceResources.getImageRegistry().get("show-password.png")); //$NON-NLS-1$
                } else {
                    pin1.setEchoChar('\u25CF');
                    showPin1.setImage(JFaceResources.getImageRegistry().get("hide-password.png")); //$NON-NLS-1$
                }
            }
        });

        // Password Validation
        new Label(parent, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.reenterPassword")); //$NON-NLS-1$

        // Same layout as the first field, so both rows line up.
        final Composite pin2Composite = new Composite(parent, SWT.NONE);
        final GridLayout pin2CompositeLayout = new GridLayout(2, false);
        pin2CompositeLayout.horizontalSpacing = 0;
        pin2CompositeLayout.marginWidth = 0;
        pin2CompositeLayout.marginHeight = 0;
        pin2Composite.setLayout(pin2CompositeLayout);
        pin2Composite.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));

        final Text pin2 = new Text(pin2Composite, SWT.PASSWORD | SWT.BORDER);
        pin2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        final Button showPin2 = new Button(pin2Composite, SWT.PUSH);
        showPin2.setImage(JFaceResources.getImageRegistry().get("hide-password.png")); //$NON-NLS-1$
        showPin2.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // Separate flag from the first field, so each field can be shown or masked on its
                // own.
                ForgotPasswordPage.this.pin2Visible = !ForgotPasswordPage.this.pin2Visible;

                if (ForgotPasswordPage.this.pin2Visible) {
                    pin2.setEchoChar((char) 0);
                    showPin2.setImage(JFaceResources.getImageRegistry().get("show-password.png")); //$NON-NLS-1$
                } else {
                    pin2.setEchoChar('\u25CF');
                    showPin2.setImage(JFaceResources.getImageRegistry().get("hide-password.png")); //$NON-NLS-1$
                }
            }
        });

        // Both fields pass both current texts, so validity is recomputed whichever field changes.
        pin1.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(final ModifyEvent e) {
                checkPassword(pin1.getText(), pin2.getText());
            }
        });

        pin2.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(final ModifyEvent e) {
                checkPassword(pin1.getText(), pin2.getText());
            }
        });
    }

    /**
     * Create smartcard reader selection combo.
     */
    private void createSmartcardCombo(final Composite parent) {
        // Label
        final Label label = new Label(parent, SWT.WRAP);
        // The hint text spans both columns and is capped at width 300 so it wraps.
        final GridData labelData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        labelData.widthHint = 300;
        label.setLayoutData(labelData);
        label.setText(Messages.getString("SetupWizard.smartcard.message")); //$NON-NLS-1$

        // Reader
        new Label(parent, SWT.NONE).setText(Messages.getString("PasswordPage.usedReader")); //$NON-NLS-1$

        // Read-only, so only listed reader names can be chosen; item positions match terminalList
        // order.
        final Combo reader = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        reader.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // Change Transport-PIN button
        final Composite buttonComposite = new Composite(parent, SWT.NONE);
        final GridData buttonCompositeData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        buttonCompositeData.widthHint = 300;
        buttonComposite.setLayoutData(buttonCompositeData);

        final GridLayout buttonCompositeLayout = new GridLayout(2, false);
        buttonCompositeLayout.marginWidth = 0;
        buttonCompositeLayout.marginHeight = 0;
        buttonComposite.setLayout(buttonCompositeLayout);

        // Opens the smartcard's own password-change dialog for the captured card.
        final Button changeTransportPIN = new Button(buttonComposite, SWT.PUSH);
        changeTransportPIN.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
        changeTransportPIN.setText(BankingApiMessages.getString("GeneralMessages.changePassword")); //$NON-NLS-1$
        changeTransportPIN.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // The button does nothing until a card has been captured by reader selection or by
                // the polling thread.
                if (zkaCard != null) {
                    try {
                        new SmartcardToken(zkaCard).changePassword(getShell());
                    } catch (final Exception ex) {
                        // A failure is only logged; the page's message and completion stay
                        // unchanged.
                        Activator.getDefault().getLog()
                                .log(new Status(
                                        IStatus.ERROR,
                                        "de.garvovio.banking.application", //$NON-NLS-1$
                                        0,
                                        "Failed to change transport PIN of smart card!", ex)); //$NON-NLS-1$
                    }
                }
            }
        });

        // Change Signature-PIN button
        final Button changeSignaturePIN = new Button(buttonComposite, SWT.PUSH);
        changeSignaturePIN.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
        changeSignaturePIN.setText(Messages.getString("GeneralPreferencePage.changeSignaturePIN")); //$NON-NLS-1$
        changeSignaturePIN.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (zkaCard != null) {
                    try {
                        // Same pattern as the transport PIN button, but it changes the signature
                        // PIN.
                        new SmartcardToken(zkaCard).changeSignaturePIN(getShell());
                    } catch (final Exception ex) {
                        Activator.getDefault().getLog()
                                .log(new Status(
                                        IStatus.ERROR,
                                        "de.garvovio.banking.application", //$NON-NLS-1$
                                        0,
                                        "Failed to change signature PIN of smart card!", ex)); //$NON-NLS-1$
                    }
                }
            }
        });

        // Readers are loaded last, after the buttons exist.
        loadSmartcardReaders(reader);
    }

    /**
     * Search all available card readers and add them to the given <code>Combo</code>
     * component. Also perform a quick check to see, if a smartcard might be
     * available in one of the readers.
     *
     * @param reader
     *            The <code>Combo</code> component used for selecting your smartcard
     *            reader.
     */
    private void loadSmartcardReaders(final Combo reader) {
        // First we need a TerminalFactory instance.
        final TerminalFactory factory = TerminalFactory.getDefault();
        // With no factory or no terminal set, the method returns silently, leaving the combo empty
        // and the page incomplete.
        if (factory == null) {
            return;
        }

        // Now we get the available card terminals (readers) from this
        // factory.
        final CardTerminals terminals = factory.terminals();
        if (terminals == null) {
            return;
        }

        try {
            // list() may throw CardException, which the outer catch logs; in that case no listener
            // or polling thread is installed.
            final List<CardTerminal> terminalList = terminals.list();
            if (terminalList == null || terminalList.isEmpty()) {
                return;
            }

            // Index of the first reader that holds a card, or -1 if none does.
            int selectedIndex = -1;

            for (final CardTerminal terminal : terminalList) {
                reader.add(terminal.getName());

                // Only the first reader with a card is chosen, though every reader is still added;
                // for readers A (empty), B (card) and C (card), selectedIndex becomes 1.
                if (selectedIndex < 0 && terminal.isCardPresent()) {
                    selectedIndex = reader.getItemCount() - 1;
                }
            }

            // The page is marked complete here, but zkaCard itself is filled by the polling thread
            // started below.
            if (selectedIndex >= 0) {
                reader.select(selectedIndex);
                setPageComplete(true);
            }

            reader.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(final SelectionEvent e) {
                    // The page stays incomplete until the newly chosen reader is confirmed to hold
                    // a card.
                    setPageComplete(false);

                    final int terminalIndex = reader.getSelectionIndex();
                    // Combo positions equal terminalList positions because the items were added in
                    // list order.
                    if (terminalIndex >= 0 && terminalIndex < terminalList.size()) {
                        final CardTerminal terminal = terminalList.get(terminalIndex);
                        if (terminal == null) {
                            return;
                        }

                        try {
                            // An empty reader shows an error and leaves the page incomplete.
                            if (!terminal.isCardPresent()) {
                                setErrorMessage(Messages.getString("SetupWizard.smartcard.error.nocard")); //$NON-NLS-1$
                                return;
                            }
                        } catch (final CardException ex) {
                            Activator.getDefault().getLog()
                                    .log(new Status(
                                            IStatus.ERROR,
                                            "de.garvovio.banking.application", //$NON-NLS-1$
                                            0,
                                            "Failed to check for available smartcard!", ex)); //$NON-NLS-1$
                            // A failed card check is logged and leaves the page incomplete.
                            return;
                        }

                        // The card is captured only after presence is confirmed, and only then is
                        // the error cleared.
                        zkaCard = ZKACard.getCard(terminal);
                        setErrorMessage(null);
                        setPageComplete(true);
                    }
                }
            });

            // Polling starts only when at least one terminal was listed.
            startCheckForSmartcardThread(reader, terminalList);
        } catch (final CardException e) {
            Activator.getDefault().getLog()
                    .log(new Status(
                            IStatus.ERROR,
                            "de.garvovio.banking.application", //$NON-NLS-1$
                            0,
                            "Failed to load available card terminals!", e)); //$NON-NLS-1$
        }
    }

    /**
     * Start a thread, that repeatedly checks, if a compatible smartcard has been
     * inserted in the currently selected smartcard reader.
     *
     * @param reader
     *            The <code>Combo</code> component, which is used to select the
     *            smartcard reader.
     */
    private void startCheckForSmartcardThread(final Combo reader,
            final List<CardTerminal> terminalList) {
        // The loop ends only once the reader combo is disposed, for example when the wizard
        // closes.
        final Thread checkForSmartcard = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // Checked on this background thread before each round, so the thread stops
                    // soon after the page is gone.
                    if (reader.isDisposed()) {
                        break;
                    }

                    // syncExec runs the check on the UI thread, because widget and page state may
                    // only be touched there, and it blocks the poller until the check ends.
                    Display.getDefault().syncExec(new Runnable() {
                        @Override
                        public void run() {
                            // With no valid selection this round changes nothing.
                            if (reader.getSelectionIndex() < 0
                                    || reader.getSelectionIndex() >= terminalList.size()) {
                                return;
                            }

                            final CardTerminal terminal = terminalList.get(reader.getSelectionIndex());
                            if (terminal == null) {
                                return;
                            }

                            try {
                                // Each round re-fetches the card while one is present; removing it
                                // clears zkaCard, shows the no-card error and makes the page
                                // incomplete, and inserting it completes the page again within
                                // about a second.
                                if (terminal.isCardPresent()) {
                                    zkaCard = ZKACard.getCard(terminal);

                                    setErrorMessage(null);
                                    setPageComplete(true);
                                } else {
                                    zkaCard = null;

                                    setErrorMessage(Messages.getString("SetupWizard.smartcard.error.nocard")); //$NON-NLS-1$
                                    setPageComplete(false);
                                }
                            } catch (final CardException e) {
                                // Exceptions during a round are logged and polling continues on
                                // the next round.
                                Activator.getDefault().getLog()
                                        .log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, //$NON-NLS-1$
                                                "Failed to check, if card is present in selected terminal!", e)); //$NON-NLS-1$
                            }
                        }
                    });

                    try {
                        // Waits one second between rounds; an interrupt is only logged, and the
                        // loop goes on.
                        Thread.sleep(1000);
                    } catch (final InterruptedException e) {
                        Activator.getDefault().getLog()
                                .log(new Status(
                                        IStatus.ERROR,
                                        "de.garvovio.banking.application", //$NON-NLS-1$
                                        0,
                                        "Sleeping thread to check for inserted smartcard interrupted!", e)); //$NON-NLS-1$
                    }
                }
            }
        }, "ForgotPasswordPage.CheckForSmartcard"); //$NON-NLS-1$

        checkForSmartcard.start();
    }

    /**
     * Create controls to select PKCS11 library, slot and certificate.
     */
    private void createPkcs11Fields(final Composite parent) {
        // PKCS11 library
        new Label(parent, SWT.NONE).setText(Messages.getString("PasswordPage.pkcs11Driver")); //$NON-NLS-1$

        // Placed in the second column, beside the driver label, with a width hint of 300.
        final Composite driverComposite = new Composite(parent, SWT.NONE);
        final GridData driverCompositeData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        driverCompositeData.widthHint = 300;
        driverComposite.setLayoutData(driverCompositeData);

        final GridLayout driverCompositeLayout = new GridLayout(2, false);
        driverCompositeLayout.marginWidth = 0;
        driverCompositeLayout.marginHeight = 0;
        driverComposite.setLayout(driverCompositeLayout);

        // Free text entry; each change triggers checkPkcs11Driver through the modify listener
        // added below.
        final Text driverText = new Text(driverComposite, SWT.BORDER);
        driverText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        final Button driverBrowse = new Button(driverComposite, SWT.PUSH);
        driverBrowse.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
        driverBrowse.setText(BankingApiMessages.getString("GeneralMessages.browse")); //$NON-NLS-1$
        driverBrowse.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // The dialog starts from the current path; a null result, as on cancel, leaves the
                // text unchanged.
                final String file = PasswordPage.getOpenDialogForPkcs11TokenLib(getShell(), driverText.getText());
                if (file != null) {
                    driverText.setText(file);
                }
            }
        });

        // Slot
        new Label(parent, SWT.NONE).setText(Messages.getString("ForgotPasswordPage.pkcs11.slot")); //$NON-NLS-1$

        final Combo slot = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        slot.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // Password Certificates
        new Label(parent, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.certificate")); //$NON-NLS-1$

        // Filled by checkPkcs11Slot with the aliases found on the selected slot's token.
        final Combo alias = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        alias.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // Shared by the three listeners and kept in the same order as the slot combo, so a
        // selection index can look up its slot info.
        final List<PKCS11Token.PKCS11SlotInfo> slotInfoList = new ArrayList<>();

        // Every edit of the path reloads slots and clears the alias choices.
        driverText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(final ModifyEvent e) {
                checkPkcs11Driver(driverText, slot, alias, slotInfoList);
            }
        });

        // A new slot choice reloads the aliases for that slot.
        slot.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                checkPkcs11Slot(slot, alias, slotInfoList);
            }
        });

        alias.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                checkPkcs11Alias(alias);
            }
        });

        // Initialize combo contents
        if (user.getDriver() != null) {
            driverText.setText(user.getDriver());
        }
    }

    /**
     * Make sure, if user has redundantly entered his PIN, that they match.
     */
    private void checkPassword(final String pin1, final String pin2) {
        // When the first entry is empty, no error shows if both are empty and a mismatch shows if
        // only the second is filled; the page is incomplete either way.
        if (pin1 == null || pin1.length() == 0) {
            if ((pin2 == null || pin2.length() == 0)) {
                setErrorMessage(null);
            } else {
                setErrorMessage(BankingApiMessages.getString("GeneralMessages.passwordsNotMatching")); //$NON-NLS-1$
            }

            setPageComplete(false);
            return;
        }

        // A non-empty first entry must equal a non-empty second entry; for example, "abc" against
        // "abd" shows the mismatch error.
        if (pin2 == null || pin2.length() == 0 || !pin1.equals(pin2)) {
            setErrorMessage(BankingApiMessages.getString("GeneralMessages.passwordsNotMatching")); //$NON-NLS-1$

            setPageComplete(false);
            return;
        }

        // Check password requirement. This way we make sure the new password is not too
        // easy.
        final String passwordError = PasswordRequirement.getRequirement().check(pin1.toCharArray(),
                Util.getCurrentUser(), Locale.getDefault());
        if (passwordError == null) {
            // The password is stored only after it matches and passes the requirement.
            password = pin1;

            // Check other possible errors (needed for PKCS11)
            String error = null;

            // A software user is complete with a valid password alone; a PKCS11 user also needs a
            // driver, serial and alias.
            if (user.getSecurityMedium() == User.SecurityMedium.PKCS11) {
                error = checkPkcs11InfoComplete();
            }

            setErrorMessage(error);
            setPageComplete(error == null);
        } else {
            password = null;

            setErrorMessage(passwordError);
            setPageComplete(false);
        }
    }

    /**
     * Check the library selected in the <code>text</code> component used for
     * selecting your PKCS11 driver. If it provides no slots, try the known PKCS11
     * libraries in the same directory. Add all available slots found in this
     * library to the given slot <code>Combo</code>. If the token serial number of
     * the user is found, pre-select that slot.
     *
     * @param driverText
     *            The <code>Text</code> component used for selecting your PKCS11
     *            driver.
     */
    private void checkPkcs11Driver(final Text driverText, final Combo slot, final Combo alias,
            final List<PKCS11Token.PKCS11SlotInfo> slotInfoList) {
        // All PKCS11 selections and combo contents are cleared first, so nothing left from a
        // previous driver survives a path change.
        pkcs11Driver = null;
        pkcs11Alias = null;
        pkcs11SerialNumber = null;

        slot.removeAll();
        alias.removeAll();
        slotInfoList.clear();

        pkcs11Driver = new File(driverText.getText());
        // A missing path or a directory is rejected before the library is queried.
        if (!pkcs11Driver.isFile()) {
            pkcs11Driver = null;

            setErrorMessage(Messages.getString("ForgotPasswordPage.pkcs11.noFile")); //$NON-NLS-1$
            setPageComplete(false);
            return;
        }

        // Asks the entered library for its slots; null and an empty array both count as no slots.
        PKCS11Token.PKCS11SlotInfo[] pkcs11Slots = PKCS11Token.getAvailableSlots(pkcs11Driver.getAbsolutePath());
        if (pkcs11Slots == null || pkcs11Slots.length == 0) {
            // Fallback: each known library name in the same directory is tried in turn, and the
            // first one that yields slots replaces the driver and the path shown.
            for (final String pkcs11Lib : PasswordPage.KNOWN_PKCS11_LIBS) {
                final File pkcs11File = new File(pkcs11Driver.getParent(), pkcs11Lib);
                if (pkcs11File.exists()) {
                    pkcs11Slots = PKCS11Token.getAvailableSlots(pkcs11File.getAbsolutePath());
                    if (pkcs11Slots != null && pkcs11Slots.length > 0) {
                        pkcs11Driver = pkcs11File;
                        driverText.setText(pkcs11Driver.getAbsolutePath());
                        break;
                    }
                }
            }
        }

        // Still no slots after the fallback means the driver cannot be used.
        if (pkcs11Slots == null || pkcs11Slots.length == 0) {
            setErrorMessage(Messages.getString("ForgotPasswordPage.pkcs11.noDriver")); //$NON-NLS-1$
            setPageComplete(false);
            return;
        }

        int predefinedIndex = -1;
        for (final PKCS11Token.PKCS11SlotInfo slotInfo : pkcs11Slots) {
            slotInfoList.add(slotInfo);
            slot.add(slotInfo.getSlotDescription());
            // Pre-selects the slot whose token serial equals the user's stored serial; if several
            // match, the last one wins, so a match on the second of three slots gives 1.
            if (this.user.getSerialNumber() != null
                    && this.user.getSerialNumber().equals(slotInfo.getTokenSerialNumber())) {
                predefinedIndex = slot.getItemCount() - 1;
            }
        }

        // A single slot is selected and disabled, and its aliases load at once; with several
        // slots, aliases load only when the stored serial matched, otherwise the user must choose
        // a slot.
        if (pkcs11Slots.length == 1) {
            slot.select(0);
            slot.setEnabled(false);

            checkPkcs11Slot(slot, alias, slotInfoList);
        } else {
            slot.setEnabled(true);
            if (predefinedIndex >= 0 && predefinedIndex < slot.getItemCount()) {
                slot.select(predefinedIndex);

                checkPkcs11Slot(slot, alias, slotInfoList);
            }
        }
    }

    /**
     * Load aliases and certificates of the currently selected PKCS11 token and add
     * them to the given <code>Combo</code>. If this token contains the pre-selected
     * alias (previously entered), then select it.
     *
     * @param alias
     *            The <code>Combo</code> componente used for selecting password
     *            certificate (alias) used.
     */
    private void checkPkcs11Slot(final Combo slot, final Combo alias,
            final List<PKCS11Token.PKCS11SlotInfo> slotInfoList) {
        // A new slot makes the previous alias and serial invalid, so both are cleared before
        // reloading.
        pkcs11Alias = null;
        pkcs11SerialNumber = null;

        alias.removeAll();

        // An empty slot text means nothing is selected, so no aliases are loaded.
        if (slot.getText() == null || slot.getText().length() == 0) {
            pkcs11SerialNumber = null;
            return;
        }

        if (slot.getSelectionIndex() < 0 || slot.getSelectionIndex() >= slotInfoList.size()) {
            return;
        }

        final PKCS11Token.PKCS11SlotInfo slotInfo = slotInfoList.get(slot.getSelectionIndex());
        // The serial comes from the chosen slot, so choosing a different token changes it.
        pkcs11SerialNumber = slotInfo.getTokenSerialNumber();

        int predefinedIndex = -1;
        // The aliases are read from the current driver for this slot's token.
        final List<String> aliasList = java.util.Arrays.asList(PKCS11Token.checkAliases(pkcs11Driver.getAbsolutePath(), slotInfo));

        for (final String element : aliasList) {
            alias.add(element);
            // Pre-selects the user's stored alias when the token has it; if it appears more than
            // once, the last match wins.
            if (this.user.getAlias() != null && this.user.getAlias().equals(element)) {
                predefinedIndex = alias.getItemCount() - 1;
            }
        }

        // Only a found alias triggers the completion check here; otherwise the page waits for the
        // user to pick one.
        if (predefinedIndex >= 0 && predefinedIndex < alias.getItemCount()) {
            alias.select(predefinedIndex);

            checkPkcs11Alias(alias);
        }
    }

    /**
     * Save the name of the currently selected password certificate (alias).
     */
    private void checkPkcs11Alias(final Combo alias) {
        // An empty selection clears the alias, so the completeness check reports it as missing.
        if (alias.getText() != null && alias.getText().length() > 0) {
            pkcs11Alias = alias.getText();
        } else {
            pkcs11Alias = null;
        }

        // Completion is recomputed from all four values, so picking an alias before a valid
        // password still leaves the page incomplete.
        final String message = checkPkcs11InfoComplete();
        setErrorMessage(message);
        setPageComplete(message == null);
    }

    /**
     * Checks the values in a fixed order and returns the message for the first one missing, or
     * null when all four are set; with the password and driver set but no serial and no alias, it
     * reports only the missing serial.
     */
    private String checkPkcs11InfoComplete() {
        if (password == null) {
            return Messages.getString("ForgotPasswordPage.error.noPassword"); //$NON-NLS-1$
        }

        if (pkcs11Driver == null) {
            return Messages.getString("ForgotPasswordPage.pkcs11.noDriverSelected"); //$NON-NLS-1$
        }

        if (pkcs11SerialNumber == null) {
            return Messages.getString("ForgotPasswordPage.pkcs11.noSerial"); //$NON-NLS-1$
        }

        if (pkcs11Alias == null) {
            return Messages.getString("ForgotPasswordPage.pkcs11.noAlias"); //$NON-NLS-1$
        }

        return null;
    }
}
