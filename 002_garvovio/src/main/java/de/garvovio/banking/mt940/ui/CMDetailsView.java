package de.garvovio.banking.mt940.ui;

import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.part.ViewPart;

/**
 * Base of the statement and booking details views. The details are shown as rows of a label and a
 * read-only field in a scrolled two-column area. Each set method fills one row; a row whose value
 * is null is hidden unless the caller asks to show it empty.
 */
public abstract class CMDetailsView extends ViewPart implements ISelectionListener {

	/** Date format of the date rows and of dates that subclasses add to a text. */
	protected final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	private final DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

	private ScrolledComposite scrolledComposite;

	private Composite content;

	/**
	 * Creates the scrolled area that the create methods add their rows to. Must run first in
	 * createPartControl.
	 */
	protected void createComposites(Composite parent) {
		scrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		content = new Composite(scrolledComposite, SWT.NONE);
		content.setLayout(new GridLayout(2, false));
		scrolledComposite.setContent(content);
	}

	/**
	 * Adds a label in the first column of a new row.
	 */
	protected Label createLabel(String text) {
		Label label = new Label(content, SWT.NONE);
		label.setText(text);
		label.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
		return label;
	}

	/**
	 * Adds a single-line read-only field.
	 */
	protected Text createTextField() {
		return createTextField(false, SWT.DEFAULT);
	}

	/**
	 * Adds a read-only field; a multi-line field wraps and gets the given height in pixels.
	 */
	protected Text createTextField(boolean multiLine, int height) {
		Text text = new Text(content, multiLine ? SWT.READ_ONLY | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL : SWT.READ_ONLY);
		GridData gridData = new GridData(SWT.FILL, SWT.TOP, true, false);
		gridData.heightHint = height;
		gridData.widthHint = 200;
		text.setLayoutData(gridData);
		return text;
	}

	/**
	 * Adds a check box that the user cannot change.
	 */
	protected Button createCheckBox() {
		Button button = new Button(content, SWT.CHECK);
		button.setEnabled(false);
		button.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
		return button;
	}

	/**
	 * Shows or hides the whole details area and lays it out again.
	 */
	protected void layout(boolean visible) {
		content.setVisible(visible);
		relayout();
	}

	/**
	 * Hides the row when the value is null, otherwise shows it with the value.
	 */
	protected void setText(Label label, Text text, String value) {
		if (value == null) {
			setVisible(false, label, text);
		} else {
			text.setText(value);
			setVisible(true, label, text);
		}
	}

	/**
	 * Sets the label text too; the row is hidden when the value is null.
	 */
	protected void setText(Label label, Text text, String labelText, String value) {
		label.setText(labelText);
		setText(label, text, value);
	}

	/**
	 * Shows the date; a null date hides the row unless showEmpty is set.
	 */
	protected void setDate(Label label, Text text, Date date, boolean showEmpty) {
		setFormatted(label, text, date == null ? null : df.format(date), showEmpty);
	}

	protected void setDate(Label label, Text text, String labelText, Date date, boolean showEmpty) {
		label.setText(labelText);
		setDate(label, text, date, showEmpty);
	}

	/**
	 * Shows date and time; a null date hides the row unless showEmpty is set.
	 */
	protected void setDateTime(Label label, Text text, String labelText, Date date, boolean showEmpty) {
		label.setText(labelText);
		setFormatted(label, text, date == null ? null : dateTimeFormat.format(date), showEmpty);
	}

	/**
	 * Shows a number; a null number hides the row.
	 */
	protected void setNumber(Label label, Text text, Object number) {
		setText(label, text, number == null ? null : number.toString());
	}

	/**
	 * Shows a number with its page, e.g. "12/2". Without a page only the number is shown.
	 */
	protected void setNumbers(Label label, Text text, Object number, Object page) {
		if (page == null) {
			setNumber(label, text, number);
		} else {
			setText(label, text, String.valueOf(number) + "/" + page); //$NON-NLS-1$
		}
	}

	/**
	 * Shows the amount with its currency; a null amount hides the row unless showEmpty is set.
	 */
	protected void setAmount(Label label, Text text, BigDecimal amount, Currency currency, boolean showEmpty) {
		if (amount == null) {
			setFormatted(label, text, null, showEmpty);
		} else {
			setAmount(label, text, PaymentUtils.formatAmount(amount, currency, Locale.getDefault()), amount.signum() >= 0);
		}
	}

	/**
	 * Like {@link #setAmount(Label, Text, BigDecimal, Currency, boolean)}; with positiveDebits a
	 * negative amount is shown without its sign.
	 */
	protected void setAmount(Label label, Text text, BigDecimal amount, Currency currency, boolean showEmpty, boolean positiveDebits) {
		setAmount(label, text, (positiveDebits && amount != null) ? amount.abs() : amount, currency, showEmpty);
	}

	/**
	 * Shows a formatted amount; a debit (not positive) is shown in red.
	 */
	protected void setAmount(Label label, Text text, String formattedAmount, boolean positive) {
		text.setForeground(positive ? null : text.getDisplay().getSystemColor(SWT.COLOR_RED));
		setText(label, text, formattedAmount);
	}

	/**
	 * Shows the check box ticked for true; a null value hides the row.
	 */
	protected void setCheckBox(Label label, Button button, Boolean value) {
		if (value == null) {
			setVisible(false, label, button);
		} else {
			button.setSelection(value.booleanValue());
			setVisible(true, label, button);
		}
	}

	/**
	 * Shows or hides controls. Hidden controls take no space in the layout.
	 */
	protected void setVisible(boolean visible, Control... controls) {
		for (Control control : controls) {
			control.setVisible(visible);
			Object layoutData = control.getLayoutData();
			if (layoutData instanceof GridData) {
				((GridData) layoutData).exclude = !visible;
			}
		}
		relayout();
	}

	protected void setVisible(boolean visible, List<? extends Control> controls) {
		setVisible(visible, controls.toArray(new Control[controls.size()]));
	}

	/**
	 * @return "" for null, otherwise the text unchanged
	 */
	protected String checkNull(String value) {
		return value == null ? "" : value; //$NON-NLS-1$
	}

	/**
	 * @return null for null or a text of only blanks, otherwise the text unchanged
	 */
	protected String convertEmptyToNull(String value) {
		return (value == null || value.trim().length() == 0) ? null : value;
	}

	@Override
	public void setFocus() {
		if (content != null && !content.isDisposed()) {
			content.setFocus();
		}
	}

	private void setFormatted(Label label, Text text, String value, boolean showEmpty) {
		if (value == null && showEmpty) {
			text.setText(""); //$NON-NLS-1$
			setVisible(true, label, text);
		} else {
			setText(label, text, value);
		}
	}

	private void relayout() {
		if (content == null || content.isDisposed()) {
			return;
		}
		content.layout(true, true);
		scrolledComposite.setMinSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}
}
