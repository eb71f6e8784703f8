/*
 * Edits the current user's stored payment-recipient filter through four criteria rows: payment
 * type, VOP result, a text search and a last-usage date range. initialize loads the
 * PaymentRecipientFilter and preselects the widgets from it. storeFilter reads the widgets back
 * into a freshly loaded filter and either saves it or, when no criterion is set, resets it and
 * clears the field. Combos show localized labels, and the two HashMaps turn the selected label
 * back into a PaymentType or a VOP code name.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.core.FilterDialog;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.FilterComparator;
import de.garvovio.banking.database.vo.PaymentRecipientFilter;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.format.sepa.StatusCode;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class RecipientFilterDialog extends FilterDialog {
	private PaymentRecipientFilter filter;

	private Combo recipientTypeComparatorCombo;
	private Combo recipientTypeCombo;
	private Map<String, PaymentType> recipientTypeMap;

	private Combo vopResultComparatorCombo;
	private Combo vopResultCombo;
	private Map<String, String> vopResultMap;

	public RecipientFilterDialog(Shell parentShell) {
		super(parentShell, BankingApiMessages.getString("Filter.recipients.title", new Object[0]), BankingApiMessages.getString("Filter.recipients.description2", new Object[0]));
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		Composite mainComposite = new Composite(parent, SWT.NONE);
		mainComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Five columns hold a label, the equal/non-equal comparator combo and a value combo that
		// spans the remaining three columns.
		mainComposite.setLayout(new GridLayout(5, false));

		// Filter by payment type
		createRecipientTypeFilter(mainComposite);

		// Filter by VOP Result
		createVopResultFilter(mainComposite);

		// text to search for
		createTextGroup(mainComposite);

		// Filter by date of last usage
		createDateFilter(mainComposite, BankingApiMessages.getString("GeneralMessages.lastUsage", new Object[0]));
		return mainComposite;
	}

	@Override
	protected void initialize() {
		filter = PaymentRecipientFilter.getFilter(Util.getCurrentUser());

		// Filter by payment type
		initializeRecipientTypeFilter(filter.getPaymentTypeComparator(), filter.getPaymentType());

		// VOP Result filter
		initializeVopResultFilter(filter.getVopResultComparator(), filter.getVopResult());

		// text to search for
		initializeTextField(filter.getText(), textTF);

		// comparator for text filter
		initializeCombo(filter.getTextComparatorId(), textCombo);

		// Filter by date of last usage
		initializeDateFilter(filter.getLastUsageCompatorId(), filter.getFromLastUsage(), filter.getToLastUsage());
	}

	@Override
	protected void checkPage() {
		// No input is validated here: the dialog always shows the default message with the info
		// image and keeps Apply enabled.
		messageLabel.setText(message);
		imageLabel.setImage(getInfoImage());
		applyButton.setEnabled(true);
	}

	private final void createRecipientTypeFilter(Composite parent) {
		// The TreeSet sorts the localized names and drops duplicates, and the map keeps only the
		// last type put under a name, so two types with the same localized name would collapse
		// into one entry.
		Set<String> paymentTypes = new TreeSet<>();
		recipientTypeMap = new HashMap<>();

		for (PaymentType type : Util.getPaymentTypes()) {
			String localized = PaymentTypeUtil.getUniquePaymentTypeName(Locale.getDefault(), type);
			paymentTypes.add(localized);
			recipientTypeMap.put(localized, type);
		}

		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.PAYMENT_TYPE);
		recipientTypeComparatorCombo = createEqualNonEqualCombo(parent);

		recipientTypeCombo = new Combo(parent, SWT.READ_ONLY);
		recipientTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
		// The empty entry at index 0 stands for "no type filter"; its text is not a key in
		// recipientTypeMap, so getRecipientType returns null for it.
		recipientTypeCombo.add("");
		for (String removeType : paymentTypes) {
			recipientTypeCombo.add(removeType);
		}
	}

	private final void initializeRecipientTypeFilter(FilterComparator.PaymentType paymentTypeComparator, PaymentType paymentType) {
		if (paymentTypeComparator != null) {
			// The combo is selected by enum ordinal, so the comparator items must be in the
			// declaration order of FilterComparator.PaymentType.
			recipientTypeComparatorCombo.select(paymentTypeComparator.ordinal());
		}

		if (paymentType != null) {
			String localized = PaymentTypeUtil.getUniquePaymentTypeName(Locale.getDefault(), paymentType);
			// The stored type is matched by its localized label; if that label is not in the
			// combo, for example after the default locale changed, the empty entry stays selected.
			int index = recipientTypeCombo.indexOf(localized);
			if (index >= 0) {
				recipientTypeCombo.select(index);
			}
		}
	}

	protected final void resetRecipientTypeFilter() {
		// Index 0 is the first comparator item and the empty "no filter" value.
		recipientTypeComparatorCombo.select(0);
		recipientTypeCombo.select(0);
	}

	protected final PaymentType getRecipientType() {
		String selectedItem = recipientTypeCombo.getText();

		// The lookup is by the visible text, so the empty entry yields null, meaning no type
		// criterion.
		return recipientTypeMap.get(selectedItem);
	}

	protected final int getRecipientTypeComparatorIndex() {
		return recipientTypeComparatorCombo.getSelectionIndex();
	}

	private final void createVopResultFilter(Composite parent) {
		Set<String> vopResultTypes = new TreeSet<>();
		vopResultMap = new HashMap<>();

		// Each VopResultCodes constant is shown by its short localized description and mapped back
		// to its enum name, which is the string stored in the filter.
		for (StatusCode.VopResultCodes type : StatusCode.VopResultCodes.values()) {
			String localized = de.garvovio.banking.api.Util.getShortVopResultDescription(type.name(), Locale.getDefault());
			vopResultTypes.add(localized);
			vopResultMap.put(localized, type.name());
		}

		new Label(parent, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.vopResult", new Object[0]));
		vopResultComparatorCombo = createEqualNonEqualCombo(parent);

		vopResultCombo = new Combo(parent, SWT.READ_ONLY);
		vopResultCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
		vopResultCombo.add("");

		for (String removeType : vopResultTypes) {
			vopResultCombo.add(removeType);
		}

		// The "not present" entry is added after the sorted codes, so it is always last, and it
		// maps to the sentinel "NONE" that initializeVopResultFilter recognizes when restoring.
		vopResultMap.put(getNoVopResultText(), "NONE");
		vopResultCombo.add(getNoVopResultText());
	}

	/**
	 * The VOP comparator is also a FilterComparator.PaymentType, and its ordinal indexes the
	 * equal/non-equal combo.
	 */
	private final void initializeVopResultFilter(FilterComparator.PaymentType vopResultComparator, String vopResult) {
		if (vopResultComparator != null) {
			vopResultComparatorCombo.select(vopResultComparator.ordinal());
		}

		if (vopResult != null) {
			String localized;
			// "NONE" is what the "not present" entry stores, so it is turned back into that label
			// here instead of going through getShortVopResultDescription.
			if (vopResult.equals("NONE")) {
				localized = getNoVopResultText();
			} else {
				localized = de.garvovio.banking.api.Util.getShortVopResultDescription(vopResult, Locale.getDefault());
			}
			int index = vopResultCombo.indexOf(localized);
			if (index >= 0) {
				vopResultCombo.select(index);
			}
		}
	}

	private String getNoVopResultText() {
		return BankingApiMessages.getString("GeneralMessages.vopResult.notPresent", new Object[0]);
	}

	protected final void resetVopResultFilter() {
		vopResultComparatorCombo.select(0);
		vopResultCombo.select(0);
	}

	protected final String getVopResultCode() {
		String selectedItem = vopResultCombo.getText();

		return vopResultMap.get(selectedItem);
	}

	protected final int getVopResultComparatorIndex() {
		return vopResultComparatorCombo.getSelectionIndex();
	}

	/**
	 * Resets all search fields
	 */
	@Override
	protected void reset() {
		resetRecipientTypeFilter();
		textCombo.select(0);
		textTF.setText("");
		resetVopResultFilter();
		resetDateFilter();
	}

	/**
	 * Stores filter conditions
	 */
	@Override
	protected void storeFilter() {
		boolean isEmpty = true;
		// The filter is reloaded rather than reused, because the field is null after an earlier
		// store that set no criterion.
		filter = PaymentRecipientFilter.getFilter(Util.getCurrentUser());

		// recipient type
		PaymentType recipientType = getRecipientType();
		filter.setPaymentType(recipientType);
		if (recipientType != null) {
			isEmpty = false;
		}
		// Comparator indices are stored even when the value is null; only the values decide
		// whether the filter counts as empty.
		filter.setPaymentTypeComparator(getRecipientTypeComparatorIndex());

		// Filter for Vop Result
		String vopResult = getVopResultCode();
		filter.setVopResult(vopResult);
		if (vopResult != null) {
			isEmpty = false;
		}
		filter.setVopResultComparator(getVopResultComparatorIndex());

		// text to search for
		String text = textTF.getText().trim();
		filter.setText(text);
		if (text != null && text.length() > 0) {
			isEmpty = false;
		}
		filter.setTextComparator(textCombo.getSelectionIndex());

		// date range
		int dateComparator = getDateComparatorIndex();

		// A negative index, meaning no date comparator selected, clears both bounds; any selection
		// counts as an active criterion whatever the dates are.
		filter.setLastUsageCompator(dateComparator);
		if (dateComparator >= 0) {
			filter.setFromLastUsage(getFromDate());
			filter.setToLastUsage(getToDate());
			isEmpty = false;
		} else {
			filter.setFromLastUsage(null);
			filter.setToLastUsage(null);
		}

		// store filter conditions in DB
		if (isEmpty == true) {
			// reset all filter condition data and remove data from database
			filter.reset();

			// set filter instance of data container to null to give
			// calling class a signal that filter has been removed
			filter = null;
		} else {
			// just store changed values in database
			filter.save();
		}
	}

	/**
	 * Returns the loaded filter after initialize, the saved one after a store with at least one
	 * criterion, or null after a store with none.
	 */
	public PaymentRecipientFilter getFilter() {
		return filter;
	}

}
