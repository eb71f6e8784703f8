/*
 * Shows a dialog where the user enters an amount and a percentage discount, then returns the
 * amount minus that discount and a payment purpose that names the discount. The constructor checks
 * the current purpose for discount text built from the "PurposeTransform.message" template; if
 * found, it reads back the old percentage and tries to restore the amount from before that
 * discount. Each edit of the amount or discount fields runs updatePurpose, which recomputes the
 * net amount and purpose text and enables OK only for parseable input with a positive amount. The
 * last discount is kept in dialog settings and prefilled when the button bar is built.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class DiscountDialog extends Dialog
{
	private static final String SETTINGS = "DiscountDialog";
	private static final String DISCOUNT = "DISCOUNT";

	private Text amount;

	private Text discount;

	private Text purpose;

	/**
	 * Holds the gross amount until updatePurpose first runs, and the amount minus the computed
	 * discount afterwards; getAmountValue returns it.
	 */
	private BigDecimal amountValue;

	private String purposeValue;

	private IDialogSettings settings;

	private int fractionDigits = 2;

	private String currentPurpose;

	/**
	 * Stays null when the purpose holds no discount text, which makes getPurposeString append
	 * instead of replace.
	 */
	private Pattern pattern;

	/**
	 * Percentage read back from an existing discount text; it takes precedence over the stored
	 * setting in createButtonBar.
	 */
	private BigDecimal presetDiscount = null;

	public DiscountDialog(Shell parentShell, BigDecimal amountValue, int fractionDigits, String currentPurpose)
	{
		super(parentShell);
		this.amountValue = amountValue;
		this.fractionDigits = fractionDigits;
		this.currentPurpose = currentPurpose;
		// Settings persist between dialogs; the section is created on first use so later get and
		// put calls have a section to work on.
		this.settings = Activator.getDefault().getDialogSettings().getSection(SETTINGS);
		if (settings == null) settings = Activator.getDefault().getDialogSettings().addNewSection(
				SETTINGS);

		String transFormat = PaymentApiMessages.getString("PurposeTransform.message", "", "");
		String transTestFormat = currentPurpose.toUpperCase();
		String transTest = transFormat.toUpperCase();

		// If the purpose already holds a discount text, read the preset discount and restore the original amount
		if (transTestFormat.contains(transTest))
		{
			// The search is case-insensitive, but the text is cut from the original purpose so it
			// keeps the user's casing.
			String transString = currentPurpose.substring(transTestFormat.indexOf(transTest), transTestFormat
					.indexOf(transTest)
					+ transTest.length());

			transFormat = transString;
			transTest = PaymentApiMessages.getString("PurposeTransform.message", "", "");
			String patternString = PaymentApiMessages.getString("PurposeTransform.message", "([0-9,\\.]+)", "([0-9,\\.]+)");

			pattern = Pattern.compile(patternString.replaceAll(transTest, transFormat));
			// The lazy wildcards and DOTALL let the template match anywhere in a purpose that
			// spans several lines; group 1 is the percentage and group 2 the discount amount.
			Matcher matcher = Pattern.compile(".*?" + patternString.replaceAll(transTest, transFormat) + ".*?", Pattern.DOTALL)
					.matcher(currentPurpose);
			if (matcher.matches())
			{
				try
				{
					presetDiscount = PaymentUtils.parseAmount(matcher.group(1), Locale.getDefault());
					BigDecimal mod = PaymentUtils.parseAmount(matcher.group(2), Locale.getDefault());
					if (this.amountValue != null)
					{
						// Adding the old discount back undoes it: with 95.00 and "5%, 5.00" the
						// gross is 100, and 100 × 0.05 = 5.00 matches, so 100 is kept. With "5%,
						// 4.00" it gives 99 × 0.05 = 4.95, which differs, so the amount passed to
						// the constructor is restored.
						this.amountValue = this.amountValue.add(mod);
						BigDecimal discount = presetDiscount.divide(new BigDecimal("100"));
						BigDecimal value = this.amountValue.multiply(discount).setScale(fractionDigits, RoundingMode.HALF_UP);
						if (mod.compareTo(value) != 0) this.amountValue = amountValue;
					}
				}
				catch (NumberFormatException nfe)
				{
					// unparsable values leave the amount unchanged
				}
			}
		}
		else
		{
			pattern = null;
		}
	}

	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		newShell.setText(BankingApiMessages.getString("GeneralMessages.enterDiscount"));
	}

	protected Control createDialogArea(Composite parent)
	{
		Composite composite = (Composite) super.createDialogArea(parent);
		((GridLayout) composite.getLayout()).numColumns = 2;

		Label description = new Label(composite, SWT.WRAP);
		description.setText(Messages.getString("DiscountDialog.description"));
		description.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		Label label = new Label(composite, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.amount"));
		amount = new Text(composite, SWT.BORDER);
		amount.setText(PaymentUtils.formatBigDecimal(amountValue, Locale.getDefault(), fractionDigits));
		amount.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The cursor starts in the amount field when no amount was given, and otherwise in the
		// discount field.
		if (this.amountValue == null) amount.setFocus();
		amount.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent event)
			{
				updatePurpose();
			}
		});
		amount.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				// Leaving the field rewrites the entered text with the configured number of
				// fraction digits.
				if (amount.getText() != null && amount.getText().length() != 0)
				{
					BigDecimal amountValue = PaymentUtils.parseAmount(amount.getText(), Locale.getDefault());
					amount.setText(PaymentUtils.formatBigDecimal(amountValue, Locale.getDefault(), fractionDigits));
				}
			}
		});
		amount.addVerifyListener(new VerifyListener()
		{
			public void verifyText(VerifyEvent e)
			{
				// Single keystrokes are limited to digits, separators and delete keys; other input
				// with text, such as a paste, is accepted only if it parses as an amount.
				if (e.character == SWT.BS || e.character == SWT.DEL || e.character == ',' || e.character == '.'
						|| e.character == ',')
				{
					e.doit = true;
				}
				else if (e.character >= '0' && e.character <= '9')
				{
					e.doit = true;
				}
				else if (e.text != null && e.text.length() > 0)
				{
					try
					{
						PaymentUtils.parseAmount(e.text, Locale.getDefault());
						e.doit = true;
					}
					catch (final NumberFormatException nfe)
					{
						e.doit = false;
					}
				}
				else
				{
					e.doit = false;
				}
			}
		});

		Label label2 = new Label(composite, SWT.NONE);
		label2.setText(BankingApiMessages.getString("GeneralMessages.discount"));
		this.discount = new Text(composite, SWT.BORDER);
		this.discount.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (amountValue != null) discount.setFocus();
		this.discount.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent event)
			{
				updatePurpose();
			}
		});
		this.discount.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				if (DiscountDialog.this.discount.getText() != null && DiscountDialog.this.discount.getText().length() != 0)
				{
				}
			}
		});
		this.discount.addVerifyListener(new VerifyListener()
		{
			public void verifyText(VerifyEvent e)
			{
				if (e.character == SWT.BS || e.character == SWT.DEL || e.character == ',' || e.character == '.'
						|| e.character == ',')
				{
					e.doit = true;
				}
				else if (e.character >= '0' && e.character <= '9')
				{
					e.doit = true;
				}
				else if (e.text != null && e.text.length() > 0)
				{
					try
					{
						PaymentUtils.parseAmount(e.text, Locale.getDefault());
						e.doit = true;
					}
					catch (final NumberFormatException nfe)
					{
						e.doit = false;
					}
				}
				else
				{
					e.doit = false;
				}
			}
		});

		Label label3 = new Label(composite, SWT.NONE);
		label3.setText(BankingApiMessages.getString("GeneralMessages.purpose"));
		this.purpose = new Text(composite, SWT.BORDER);
		GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// Gives the purpose field a width of about 20 characters.
		layoutData.widthHint = convertWidthInCharsToPixels(20);
		this.purpose.setLayoutData(layoutData);

		applyDialogFont(composite);
		return composite;
	}

	private void updatePurpose()
	{
		try
		{
			BigDecimal amountValue = PaymentUtils.parseAmount(amount.getText(), Locale.getDefault());
			// A missing or non-positive amount disables OK and leaves the purpose and net amount
			// unchanged.
			if (amountValue.compareTo(BigDecimal.ZERO) <= 0)
			{
				getButton(IDialogConstants.OK_ID).setEnabled(false);
				return;
			}
			String discountValue = this.discount.getText();

			if (discountValue != null && discountValue.trim().length() != 0)
			{
				BigDecimal discount = PaymentUtils.parseAmount(discountValue, Locale.getDefault()).divide(new BigDecimal("100"));
				// A zero percentage clears the discount text and keeps the entered amount as the
				// net amount.
				if (BigDecimal.ZERO.compareTo(discount) == 0)
				{
					purposeValue = "";
					this.amountValue = amountValue;
				}
				else
				{
					// For example, 100.00 with "3" gives 0.03, a discount of 3.00 after HALF_UP
					// rounding, and a net amount of 97.00.
					BigDecimal value = amountValue.multiply(discount).setScale(fractionDigits, RoundingMode.HALF_UP);

					purposeValue = PaymentApiMessages.getString("PurposeTransform.message", this.discount.getText(), PaymentUtils
							.formatBigDecimal(value, Locale.getDefault(), fractionDigits));
					this.amountValue = amountValue.subtract(value);
				}
			}
			else
			{
				purposeValue = "";
				this.amountValue = amountValue;
			}
			this.purpose.setText(purposeValue);
			getButton(IDialogConstants.OK_ID).setEnabled(true);
		}
		catch (NumberFormatException nfe)
		{
			getButton(IDialogConstants.OK_ID).setEnabled(false);
		}
	}

	public BigDecimal getAmountValue()
	{
		return amountValue;
	}

	public String getPurposeString()
	{
		// An existing discount text in the purpose is replaced by the new one; without one, the
		// new text goes on a new line.
		if (pattern != null)
		{
			return currentPurpose.replaceAll(pattern.pattern(), purposeValue);
		}
		else
		{
			return currentPurpose + '\n' + purposeValue;
		}
	}

	protected void okPressed()
	{
		// Saves the entered percentage for the next dialog and takes the purpose from the field,
		// so edits the user made there win over the computed text.
		this.settings.put(DISCOUNT, this.discount.getText());
		purposeValue = purpose.getText();
		super.okPressed();
	}

	protected Control createButtonBar(Composite parent)
	{
		// Runs after the buttons exist, so setting the discount text below can trigger
		// updatePurpose, which needs the OK button.
		Control control = super.createButtonBar(parent);
		String discount = this.settings.get(DISCOUNT);
		if (presetDiscount != null)
		{
			discount = PaymentUtils.formatAmount(presetDiscount, null, fractionDigits, Locale.getDefault());
		}
		if (discount != null)
		{
			// Setting the text fires the modify listener, which computes the purpose and OK state;
			// selecting it all lets typing replace the prefilled value.
			this.discount.setText(discount);
			this.discount.selectAll();
		}
		return control;
	}

}
