/*
 * Wizard page for one transit entry. It has a digit-only ware code field with proposals, a label
 * showing the matching ware description, and an AmountArea for the amount, country, reference
 * amount and settlement key. Each text change or amount-area selection reruns checkData, which
 * refreshes the label and sets the error message and page completeness. getTransitData writes the
 * edited values back into the same entry object passed to the constructor, and only when the data
 * is valid.
 */
package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.awzel.api.WareCodeProvider;
import de.garvovio.banking.database.vo.AwzelTransitEntry;

import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Seite zur Bearbeitung eines Zeitzusammenschlußverkehrseintrags einer Meldung.
 * 
 */
public final class TransitReportEntryEditPage extends WizardPage implements ModifyListener {
	/**
	 * Page ID
	 */
	public static final String ID = "TransitReportEntryEditPage"; //$NON-NLS-1$
	/**
	 * Pfad zur Kontexthilfe
	 */
	private static final String CONTEXT_HELP = "de.garvovio.banking.awzel.awv_transit_entry"; //$NON-NLS-1$
	/**
	 * Anbieter für Warencodes
	 */
	private final WareCodeProvider wareCodeProvider = new WareCodeProvider(Locale.getDefault());
	/**
	 * ZV-Meldungseintrag
	 */
	private final AwzelTransitEntry transitEntry;

	/**
	 * Warencode
	 */
	private TextWithContentAssistant wareCodeText;
	/**
	 * Wardenbezeichnung
	 */
	private Label wareDescriptionLabel;
	/**
	 * Bereich für Beträge
	 */
	private AmountArea amountArea;

	/**
	 * Erzeugt eine Seite zum Bearbeiten.
	 * 
	 * @param transitEntry
	 *            ZV-Eintrag
	 */
	public TransitReportEntryEditPage(final AwzelTransitEntry transitEntry) {
		// The page name is ID, the key under which a wizard finds this page with getPage.
		super(ID);
		this.transitEntry = transitEntry;
		setTitle(Messages.getString("TransitReportEntryEditPage.title")); //$NON-NLS-1$
		setDescription(Messages.getString("TransitReportEntryEditPage.description")); //$NON-NLS-1$
	}

	@Override
	public void createControl(final Composite parent) {
		// Kontexthilfe
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null) {
			helpSystem.setHelp(parent, CONTEXT_HELP);
		}
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(new GridLayout(2, false));
		// The composite is handed to the wizard as this page's control before its children are
		// added.
		setControl(comp);
		// Warencode
		new Label(comp, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.wareCode")); //$NON-NLS-1$
		this.wareCodeText = new TextWithContentAssistant(comp, SWT.BORDER, new WareCodeProposalProvider());
		// The modify listener is added before the stored code is set, so setText already triggers
		// checkData. At that point the label and amount area are still null: an empty code sets
		// the missing-code error, and otherwise checkData returns false at the amount-area check.
		this.wareCodeText.getText().addModifyListener(this);
		if (transitEntry.getWareCode() != null) {
			this.wareCodeText.getText().setText(transitEntry.getWareCode());
		}
		// Added after the initial setText, so a stored code is shown unchanged even when it is
		// longer than two digits.
		this.wareCodeText.getText().addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(final VerifyEvent e) {
				// Backspace, delete and events with character 0 (text that does not come from a
				// single typed key) are always allowed.
				if (e.character == SWT.BS || e.character == SWT.DEL || e.character == 0) {
					e.doit = true;
				} else if (e.character < '0' || e.character > '9') {
					// Ziffer erzwingen
					e.doit = false;
				} else if (wareCodeText.getText().getText() == null || wareCodeText.getText().getText().length() < 2) {
					// Maximal zwei Ziffern
					e.doit = true;
				} else {
					// A typed digit is rejected once the field holds two or more characters. This
					// holds even when those characters are selected, so typing 3 over a selected
					// "12" is refused.
					e.doit = false;
				}
			}
		});
		// An empty cell in the first column places the description under the text field in the
		// second column.
		new Label(comp, SWT.NONE);
		// Warencodename
		wareDescriptionLabel = new Label(comp, SWT.NONE);
		GridData warenCodeDescLayoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		warenCodeDescLayoutData.widthHint = wareCodeText.getText().getSize().x;
		wareDescriptionLabel.setLayoutData(warenCodeDescLayoutData);
		if (transitEntry.getWareName() != null) {
			// The stored name is shown first, but the checkData call at the end replaces it with
			// the provider's description, or with an empty text when none is found.
			wareDescriptionLabel.setText(transitEntry.getWareName());
			wareDescriptionLabel.setToolTipText(transitEntry.getWareName());
		}
		// Betrag
		amountArea = new AmountArea(transitEntry.getAmountInEurDouble(), transitEntry.getCountryCode(), transitEntry.getReferenceAmount(), transitEntry.getSettlementKey(), this);
		amountArea.createArea(comp);
		amountArea.registerModificationListener(this);
		// Selection changes in the amount area trigger the same validation as text edits.
		amountArea.registerSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				checkData();
			}
		});
		// Prüfen
		checkData();
		Dialog.applyDialogFont(comp);
	}

	/**
	 * Liefert oder mit den bearbeiteten Transitdaten zurück. Die Methode muss mit performFinish in der übergeordneten Wizardklasse aufgerufen werden.
	 * 
	 * @return Bearbeitete Transitdaten oder null, falls ungültig
	 */
	public AwzelTransitEntry getTransitData() {
		// Invalid data returns null and leaves the entry untouched, which makes the wizard's
		// finish fail.
		if (!checkData()) {
			return null;
		}
		transitEntry.setWareCode(wareCodeText.getText().getText());
		// Descriptions are cut to 140 characters, so a 200-character description is stored as its
		// first 140.
		if (wareDescriptionLabel.getText() != null && wareDescriptionLabel.getText().length() > 140) {
			transitEntry.setWareName(wareDescriptionLabel.getText().substring(0, 140));
		} else {
			transitEntry.setWareName(wareDescriptionLabel.getText());
		}
		transitEntry.setAmountInEur(amountArea.getModifiedAmountInEur().doubleValue());
		transitEntry.setCountryCode(amountArea.getModifiedCountryCode());
		transitEntry.setReferenceAmount(amountArea.getModifiedReferenceAmount());
		transitEntry.setSettlementKey(amountArea.getModifiedSettlementKey());
		return transitEntry;
	}

	@Override
	public void modifyText(final ModifyEvent e) {
		checkData();
	}

	/**
	 * Prüft die eingegebenen Daten auf Vollständigkeit.
	 * 
	 * @return true für Gültigkeit, sonst false
	 */
	private boolean checkData() {
		// The null checks are needed because checkData runs during createControl before all
		// widgets exist.
		if (wareCodeText == null || wareCodeText.getText() == null || wareCodeText.getText().getText().length() == 0) {
			if (wareDescriptionLabel != null) {
				wareDescriptionLabel.setText(""); //$NON-NLS-1$
				wareDescriptionLabel.setToolTipText(""); //$NON-NLS-1$
			}
			setErrorMessage(Messages.getString("TransitReportEntryEditPage.missingWareCode")); //$NON-NLS-1$
			setPageComplete(false);
			return false;
		}
		if (wareDescriptionLabel != null) {
			// The description is looked up for the current code on each check, so the label
			// follows every edit.
			String wareDescription = wareCodeProvider.getWareDescription(wareCodeText.getText().getText());
			if (wareDescription != null) {
				wareDescriptionLabel.setText(wareDescription);
				wareDescriptionLabel.setToolTipText(wareDescription);
			} else {
				wareDescriptionLabel.setText(""); //$NON-NLS-1$
				wareDescriptionLabel.setToolTipText(""); //$NON-NLS-1$
			}
		}
		// On this path, this method neither changes the error message nor the completeness set by
		// earlier calls.
		if (amountArea == null || !amountArea.checkData()) {
			return false;
		}
		setErrorMessage(null);
		setPageComplete(true);
		return true;
	}

	@Override
	public void performHelp() {
		// Help is shown only when the workbench provides a help system.
		IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null) {
			helpSystem.displayHelp(CONTEXT_HELP);
		}
	}
}
