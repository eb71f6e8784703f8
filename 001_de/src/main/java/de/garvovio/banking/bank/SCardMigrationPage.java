/*
 * Wizard page that lets the user pick a smartcard reader, detects a usable card in it and builds a
 * SmartcardToken, which the wizard reads through getSmartcardToken and getSignatureVersion.
 * createControl builds the widgets and calls updateCards, which fills the reader list and tests
 * the readers. checkCard(CardTerminal) marks the page complete and enables the two PIN buttons
 * when it succeeds. When no card is found, it starts a daemon thread running this page's run
 * method, which retries the current reader once a second on the UI thread until a token exists or
 * the page is disposed.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.smartcardio.ZKACard;

import java.util.List;

import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.TerminalFactory;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class SCardMigrationPage extends WizardPage implements Runnable {
	
	
	private Combo smartCombo;
	private Button tpChange;
	private Button pinChange;

	/**
	 * Set by checkCard when a card is found; while it is null the polling loop keeps running.
	 */
	private SmartcardToken sm; 
	private SignatureVersion signatureVersion;
	private Thread smartcardThread = null; // Thread which constantly checks if a card is inserted
	/**
	 * Read from both the polling thread and the UI thread; when true the polling loop returns
	 * without checking the card.
	 */
	private boolean exitThread = false;
	/**
	 * The reader the polling thread rechecks; updated by the combo selection and by each
	 * successful check.
	 */
	private CardTerminal currentTerminal;
	
	private TerminalFactory factory = TerminalFactory.getDefault();


	/**
	 * Constructor
	 */
	protected SCardMigrationPage() {
		super("cardpage"); //$NON-NLS-1$
		setDescription(Messages.getString("SCardMigrationPage.description")); //$NON-NLS-1$
		setTitle(Messages.getString("SCardMigrationPage.title")); //$NON-NLS-1$
	}
	
	public SmartcardToken getSmartcardToken() {
		return sm;
	}
	
	
	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		setControl(composite);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false));
		composite.setLayout(new GridLayout(2,false));

		Label topLbl = new Label(composite, SWT.WRAP);
		topLbl.setText(Messages.getString("SCardMigrationPage.message")); //$NON-NLS-1$
		GridData topLblLayout = new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1);
		topLblLayout.widthHint = 300;
		topLbl.setLayoutData(topLblLayout);

		Label usedReader = new Label(composite, SWT.NONE);
		usedReader.setText(Messages.getString("PasswordPage.usedReader")); //$NON-NLS-1$
		smartCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.SIMPLE);
		
		smartCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		smartCombo.addSelectionListener(new SelectionListener() {
		    public void widgetSelected(SelectionEvent e)  {
		        checkCard();
		    };
		    public void widgetDefaultSelected(SelectionEvent e)  {
		    	checkCard();
		    };
		});
		
		Label smartcardMessage = new Label(composite, SWT.WRAP);
		smartcardMessage.setText(Messages.getString("SetupWizard.smartcard.message")); //$NON-NLS-1$
		GridData smartcardData = new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1);
		smartcardData.widthHint = 300;
		smartcardMessage.setLayoutData(smartcardData);

		tpChange = new Button(composite, SWT.PUSH);
		tpChange.setText(BankingApiMessages.getString("GeneralMessages.changePassword")); //$NON-NLS-1$
		tpChange.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				changeTransportPIN();
			}
		});
		pinChange = new Button(composite, SWT.PUSH);
		pinChange.setText(Messages.getString("GeneralPreferencePage.changeSignaturePIN")); //$NON-NLS-1$
		pinChange.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				changeSignaturePIN();
			}
		});
		// Runs after both buttons exist, because the card checks enable or disable them.
		updateCards();

		Dialog.applyDialogFont(composite);
	}
	
	private void changeTransportPIN() {
		sm.changePassword(getShell());
	}
	
	private void changeSignaturePIN() {
		sm.changeSignaturePIN(getShell());
	}
	
	/**
	 * Thread - run method
	 */
	public void run () {
		// Ends as soon as a token exists or the page's control is disposed.
		while (sm == null && !getControl().isDisposed()) {
			// Any exception, including an interrupted sleep, is swallowed, so the loop tries again
			// after the next sleep.
			try {
				Thread.sleep(1000);
				if (!exitThread) {
					// syncExec moves the check onto the UI thread, since it touches widgets and
					// page state.
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							if (exitThread) {
								return;
							}
							checkCard(currentTerminal);
						}
					});
				} else {
					return;
				}
			} catch (Exception nr) {
				// nothing
			}
		}
	}

	private void checkCard() {
		TerminalFactory factory = TerminalFactory.getDefault();
		if (factory != null) {
			CardTerminals smc = factory.terminals();
			if (smc != null) {
				// Looks the reader up by the name shown in the combo and remembers it for the
				// polling thread.
				CardTerminal terminal = smc.getTerminal(smartCombo.getItem(smartCombo.getSelectionIndex()));
				if (terminal != null) {
					currentTerminal = terminal;
					checkCard(terminal);
				}
			}
		}
	}
	
	/**
	 * Checks whether a valid card is in the given terminal and enables the next button if so
	 */
	private boolean checkCard(CardTerminal terminal) {
		ZKACard zkaCard = ZKACard.getCard(terminal);
		if (zkaCard != null) {
			try {
				// Reading the three public keys proves the card is usable; any exception leaves
				// the page's completeness unchanged and shows the wrong-card message.
				sm = new SmartcardToken(zkaCard);
				signatureVersion = sm.getSignatureVersion();
				sm.getSigPubKey(null);
				sm.getAuthPubKey(null);
				sm.getEncrPubKey(null);
				setErrorMessage(null);
				setPageComplete(true);
				tpChange.setEnabled(true);
				pinChange.setEnabled(true);
				currentTerminal = terminal;
				
				return true;
			} catch (Exception e) {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Invalid card", e)); //$NON-NLS-1$
				setErrorMessage(Messages.getString("SetupWizard.smartcard.error.wrongcard")); //$NON-NLS-1$
				
			}
		} else {
			setErrorMessage(Messages.getString("SetupWizard.smartcard.error.nocard")); //$NON-NLS-1$
			setPageComplete(false);
			// Only one polling thread runs at a time: a new one starts only if none exists or the
			// previous one has ended. Being a daemon, it does not keep the application alive.
			if (smartcardThread == null || !smartcardThread.isAlive()) {
				smartcardThread = new Thread(this);
				smartcardThread.setDaemon(true);
				exitThread  = false;
				smartcardThread.start();
			}
			tpChange.setEnabled(false);
			pinChange.setEnabled(false);
		}
		return false;
	}
	
	private void updateCards() {
		try {
			List<CardTerminal> terminals = null;
			if (factory != null) {
				CardTerminals terms = null;
				terms = factory.terminals();
				if (terms != null) {
					terminals =  terms.list();
				}
			}
			// With no readers the combo stays empty and both buttons are disabled; the page's
			// completeness is not touched.
			if (terminals == null || terminals.isEmpty()) {
				tpChange.setEnabled(false);
				pinChange.setEnabled(false);
				return;
			} else {
				if (!terminals.isEmpty()) {
					smartCombo.removeAll();
					int currentIndex = -1;
					currentTerminal = null;
					// Every reader name is added, but cards are tested only until the first reader
					// that passes, whose index is then selected; otherwise the first reader is
					// selected.
					for (CardTerminal terminal :terminals ) {
						String terminalName = terminal.getName();
						smartCombo.add(terminalName);
						if (currentTerminal == null) {
							currentTerminal =  terminal;
						}
						if (currentIndex < 0) {
							if (checkCard(terminal)) {
								currentIndex = smartCombo.getItemCount() -1;
								currentTerminal =  terminal;
							}
						}
					}
					if (currentIndex >= 0) {
						smartCombo.select(currentIndex);
					} else {
						smartCombo.select(0);
					}
				}
				// Re-runs the check for whichever reader ended up selected, so the final message
				// and button state match the combo.
				checkCard();
			}
		} catch (CardException e1) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "CardException in updateCards", e1)); //$NON-NLS-1$
		}
	}
	
	public SignatureVersion getSignatureVersion() {
		return signatureVersion;
	}

}
