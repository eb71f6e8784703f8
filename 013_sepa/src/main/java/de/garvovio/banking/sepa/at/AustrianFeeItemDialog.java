/*
 * Provides a modal dialog in which the user picks an Austrian fee type and types a euro amount for
 * one fee item. Selecting from the combo and editing the text field each update the shared fields
 * feeType and amount, then call checkData. checkData enables OK only when both fields are set and
 * AustrianFeeType.isValidAmount accepts the pair. After the dialog closes, getItem builds the item
 * from those two fields.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.format.sepa.at.AustrianFeeItem;
import de.garvovio.format.sepa.at.AustrianFeeType;
import de.garvovio.util.PaymentUtils;
import de.garvovio.validation.RegularExpressions;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AustrianFeeItemDialog extends Dialog {

	/**
	 * Character pattern used by the verify listener to screen each keystroke in the amount field.
	 */
	private static Pattern NUMERIC = RegularExpressions.NUMERIC.getPattern();

	private Combo feeTypeCombo;
	private Text amountTF;
	
	private Label msg;
	private String description;

	/**
	 * The combo is filled in this list's order, so a combo selection index is also an index into
	 * this list.
	 */
	private List<AustrianFeeType> feeTypes;
	private AustrianFeeType feeType;

	/**
	 * Stays null while the text is empty or cannot be parsed, which keeps OK disabled.
	 */
	private BigDecimal amount;

	public AustrianFeeItemDialog(Shell shell, List<AustrianFeeType> feeTypes) {
		super(shell);
		this.feeTypes = feeTypes;
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
    	Composite area = (Composite) super.createDialogArea(parent);
    	((GridLayout)area.getLayout()).numColumns = 2;
    	getShell().setText(Messages.getString("AustrianFeeItemDialog.title")); //$NON-NLS-1$
    	msg = new Label(area, SWT.WRAP);
    	// The default text is kept so checkData can restore it after an error message.
    	description = Messages.getString("AustrianFeeItemDialog.description"); //$NON-NLS-1$
    	msg.setText(description);
    	msg.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
    	
		new Label(area, SWT.NONE).setText(Messages.getString("TaxOfficePaymentPage.feeType")); //$NON-NLS-1$

		feeTypeCombo = new Combo(area, SWT.BORDER | SWT.READ_ONLY);
		for (AustrianFeeType type : feeTypes) {
			String s = type.toString();
			feeTypeCombo.add(s);
		}
		feeTypeCombo.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Works because items were added in list order. For example, combo index 2 maps to
				// feeTypes.get(2).
				feeType = feeTypes.get(feeTypeCombo.getSelectionIndex());
				checkData();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

		new Label(area, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.amountInEur")); //$NON-NLS-1$
		amountTF = new Text(area, SWT.BORDER);
		amountTF.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				// Setting doit to false rejects the typed or pasted text when the check fails.
				e.doit = Util.isCharacterValid(e.character, NUMERIC);
			}
		});
		amountTF.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				String s = amountTF.getText().trim();
				if (s.length() > 0) {
					try {
						// The amount is parsed with the default locale, the same locale used for
						// formatting on focus loss.
						amount = PaymentUtils.parseAmount(s, Locale.getDefault());
						checkData();
					}
					catch (NumberFormatException ex) {
						amount = null;
						checkData();
					}
				}
				else {
					amount = null;
					checkData();
				}
			}
		});
		amountTF.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				if (amount != null) {
					// Rewrites the text with two decimals. That fires the modify listener, which
					// parses the formatted text again.
					amountTF.setText(PaymentUtils.formatBigDecimal(amount, Locale.getDefault(), 2));
				}
			}
		});

    	applyDialogFont(area);
    	return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// OK starts disabled because neither a fee type nor an amount exists yet. Only checkData
		// enables it.
		getButton(OK).setEnabled(false);
	}

	private void checkData() {
		
		if (feeType != null && amount != null) {
			// The fee type decides which amounts are allowed. A rejected pair disables OK and
			// replaces the description with an error message.
			if (AustrianFeeType.isValidAmount(feeType, amount)) {
				getButton(OK).setEnabled(true);
				msg.setText(description);
			}
			else {
				getButton(OK).setEnabled(false);
				msg.setText(Messages.getString("AustrianFeeItemDialog.amountNotAllowedForFeeType")); //$NON-NLS-1$
			}
		}
		else {
			getButton(OK).setEnabled(false);
			msg.setText(description);
		}
	}

	public AustrianFeeItem getItem() {
		
		// Builds the item from the last selected type and parsed amount, so it should be called
		// after the user has pressed OK.
		return new AustrianFeeItem(feeType, amount);
	}
}
