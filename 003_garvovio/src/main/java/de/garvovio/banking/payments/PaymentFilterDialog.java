/*
 * Builds the payment filter dialog and maps the current user's stored PaymentFilter onto its
 * widgets and back. createCustomArea lays out account, payment type, optional state, text,
 * optional execution date, amount and optional creator sections in a five-column grid. initialize
 * loads the stored filter into those widgets, and storeFilter reads them back. storeFilter then
 * either saves the filter or, if no criterion is set, resets it and leaves getFilter returning
 * null. The three flags fixed at construction decide which optional sections are created,
 * initialized, reset and stored, so those four steps always agree. In the creator combo, index 0
 * is a blank entry and index i+1 stands for creators.get(i).
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.core.FilterDialog;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentFilter;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.PaymentApiMessages;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class PaymentFilterDialog extends FilterDialog {

	/**
	 * Set by initialize and replaced by storeFilter; after storeFilter it is null when the user
	 * left every criterion empty.
	 */
	private PaymentFilter filter;
	private final boolean hasDateFilter;
	private final boolean hasStateFilter;
	private final boolean hasCreatorFilter;
	
	/**
	 * Stays null when hasCreatorFilter is false, which is why every creator helper checks it
	 * before use.
	 */
	private Combo creatorCombo;
	/**
	 * The same list given to createCreatorFilter, kept so combo indices can be mapped back to
	 * users.
	 */
	private List<User> creators;

	public PaymentFilterDialog(Shell parentShell, boolean hasDateFilter, boolean hasStateFilter, boolean hasCreatorFilter) {
        super(parentShell, BankingApiMessages.getString("Filter.payment.title"), BankingApiMessages.getString("Filter.payment.description"));
        this.hasDateFilter = hasDateFilter;
        this.hasStateFilter = hasStateFilter;
        this.hasCreatorFilter = hasCreatorFilter;
    }

	@Override
    protected Control createCustomArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);

        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout(5, false));
        
        // Account choices come from a PermissionsLoader built for the current user.
        PermissionsLoader permLoader = new PermissionsLoader(Util.getCurrentUser());
		createAccountFilter(composite, permLoader.loadAccounts(null, null));

		createPaymentTypeFilter(composite);

		if (hasStateFilter)
			createStateFilter(composite);
		
		createTextGroup(composite);
        
		if (hasDateFilter)
			createDateFilter(composite, GeneralTexts.DEFAULT.EXECUTION_DATE);
        
		createAmountGroup(composite);
        
        List<User> allUsers = User.getAll();
        if (hasCreatorFilter)
        	createCreatorFilter(composite, allUsers);
        
        return composite;
    }

	@Override
	protected void initialize() {
		// Reads the filter afresh for the current user each time the dialog is initialized.
		filter = PaymentFilter.getFilter(Util.getCurrentUser());
		
        initializeAccountFilter(filter.getAccountId());
        initializePaymentTypeFilter(filter.getPmtTypeComparator(), filter.getPmtType());
        initializeTextField(filter.getText(), textTF);
        initializeCombo(filter.getTextComparatorId(), textCombo);
        if (hasStateFilter)
        	initializeStateFilter(filter.getState());
        if (hasDateFilter)
        	initializeDateFilter(filter.getExecutionDateCompatorId(), filter.getFromExecutionDate(), filter.getToExecutionDate());
        initializeAmountTF(filter.getAmountFrom(), amountFromTF);
        initializeAmountTF(filter.getAmountTo(), amountToTF);
        initializeCombo(filter.getAmountComparatorId(), amountCombo);
        if (hasCreatorFilter)
        	initializeCreatorFilter(filter.getFilterUserId());
        setAmountToElementsVisible();
	}
	
	@Override
	protected void checkPage() {
		// The from-amount is trimmed, so whitespace alone counts as empty and passes. Unparseable
		// text returns early and leaves the message, image and apply button as they were.
		String amountFromText = amountFromTF.getText().trim();
		if (amountFromText.length() > 0 && getAmount(amountFromText) == null)
			return;

		// The to-amount is checked untrimmed, and only while its field is visible.
		String amountToText = amountToTF.getText();
		if(amountToTF.isVisible() == true) {
			if (amountToText.length() > 0 && getAmount(amountToText) == null)
				return;
		}
		
		// Reached only when each checked amount is blank or parses.
		messageLabel.setText(message);
		imageLabel.setImage(getInfoImage());
		applyButton.setEnabled(true);
	}

	@Override
	protected void reset() {
		resetAccountFilter();
		resetPaymentTypeFilter();

        // Clears the text and amount fields but leaves the text and amount comparator combos as
        // they are.
        textTF.setText("");
        amountFromTF.setText("");
        amountToTF.setText("");
        if (hasStateFilter)
        	resetStateFilter();
        if (hasDateFilter)
        	resetDateFilter();
        if (hasCreatorFilter)
        	resetCreatorFilter();
	}

	@Override
	protected void storeFilter() {
		Integer accountId = getAccountId();
		PaymentTransferType.PmtType pmtType = getPmtType();
		String text = textTF.getText().trim();
		String amountFromText = amountFromTF.getText().trim();
		String amountToText = amountToTF.getText().trim();
		int textComperatorIndex = textCombo.getSelectionIndex();
		int amountComparatorIndex = amountCombo.getSelectionIndex();

		// Re-fetches the stored filter so the widget values are written onto the current persisted
		// object rather than the one loaded in initialize.
		filter = PaymentFilter.getFilter(Util.getCurrentUser());

		// Starts true and is cleared by any criterion that holds a value; comparator choices alone
		// do not count. Example: with empty text, no account, type, amounts, state, date or
		// creator, a changed text comparator still ends in reset and null.
		boolean clearFilter = true;
		filter.setAccountId(accountId);
		if (accountId != null)
			clearFilter = false;
		filter.setPmtTypeComparator(getPaymentTypeComparatorIndex());
		filter.setPmtType(pmtType);
		if (pmtType != null)
			clearFilter = false;
		filter.setText(text);
		if (text != null && text.length() > 0)
			clearFilter = false;
		BigDecimal amountFrom = getAmount(amountFromText);
		filter.setAmountFrom(amountFrom);
		if (amountFrom != null)
			clearFilter = false;
		BigDecimal amountTo = getAmount(amountToText);
		filter.setAmountTo(amountTo);
		if (amountTo != null)
			clearFilter = false;
		filter.setTextComparator(textComperatorIndex);
		filter.setAmountComparator(amountComparatorIndex);
		if (hasStateFilter) {
			PaymentFilter.State state = getState();
			filter.setState(state);
			if (state != null)
				clearFilter = false;
		}
		// Stays -1 when there is no date section, which routes to the branch that nulls both
		// dates.
		int dateComparatorId = -1;
		if (hasDateFilter) {
			dateComparatorId = getDateComparatorIndex();
			filter.setExecutionDateCompator(dateComparatorId);
		}

		// Any comparator index of 0 or more, including 0, counts as an active date criterion and
		// stores the from and to dates.
		if (dateComparatorId >= 0) {
			filter.setFromExecutionDate(getFromDate());
			filter.setToExecutionDate(getToDate());
			clearFilter = false;
		} else {
			filter.setFromExecutionDate(null);
			filter.setToExecutionDate(null);
		}
		
		if (hasCreatorFilter) {
			Integer userId = getCreatorId();
			filter.setFilterUserId(userId);
			if (userId != null)
				clearFilter = false;
		}

		
		// reset then null means callers of getFilter see null for "no filter"; otherwise the
		// filled-in filter is saved.
		if (clearFilter) {
			filter.reset();
			filter = null;
		} else 
			filter.save();
	}

	/**
	 * Null after storeFilter cleared every criterion; otherwise the filter last loaded or saved.
	 */
	public PaymentFilter getFilter() {
		return filter;
	}

	/**
	 * The combo spans the four columns left after the label in the five-column grid. A blank first
	 * entry means "any creator", and users follow in list order.
	 */
	private final void createCreatorFilter(Composite parent, List<User> creators) {
		Label creatorLabel = new Label(parent, SWT.NONE);
		creatorLabel.setText(PaymentApiMessages.getString("PaymentFilter.user"));

		creatorCombo = new Combo(parent, SWT.READ_ONLY);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 4;
		creatorCombo.setLayoutData(gd);
		
		creatorCombo.add("");
		this.creators = creators;
		for (User u : this.creators) {
			creatorCombo.add(u.getName());
		}
	}
	
	/**
	 * Searches creators linearly for the stored id; a match at position i selects combo index i+1.
	 * Example: a match at creators.get(2) selects index 3. A null or unknown id selects the blank
	 * entry.
	 */
	private final void initializeCreatorFilter(Integer userId) {
		if (creatorCombo != null) {
			boolean assigned = false;
			if (userId != null) {
				for (int i = 0; i < creators.size(); ++i) {
					User u = creators.get(i);
					if (userId.equals(u.getId())) {
						assigned = true;
						creatorCombo.select(i + 1);
						break;
					}
				}
			}
			if (!assigned) {
				creatorCombo.select(0);
			}
		}
	}
	
	private final void resetCreatorFilter() {
		if (creatorCombo != null) {
			creatorCombo.select(0);
		}
	}
	
	/**
	 * Null when no creator is chosen; otherwise the chosen user's id.
	 */
	private final Integer getCreatorId() {
		User creator = getCreator();
		return creator != null ? creator.getId() : null;
	}
	
	/**
	 * Index 0 (blank) or -1 (nothing selected) gives null; index k from 1 to creators.size() gives
	 * creators.get(k-1).
	 */
	private final User getCreator() {
		return (creatorCombo != null && creatorCombo.getSelectionIndex() > 0 && creatorCombo.getSelectionIndex() <= creators.size()) 
				? creators.get(creatorCombo.getSelectionIndex() - 1) 
				: null;
	}

	/**
	 * Appends nothing and returns suffixNeeded unchanged when operatorId is null. Otherwise it
	 * returns what addPrefix gives back, after appending the localized label and the user's name
	 * in double quotes. The user is looked up across all tenants.
	 */
	public static boolean addCreatorDescription(StringBuffer desc, boolean suffixNeeded, Integer operatorId, Locale locale) {
		if (operatorId != null) {
	        suffixNeeded = addPrefix(desc, suffixNeeded);
	        desc.append(PaymentApiMessages.getString(locale, "PaymentFilter.user.description"));
	        desc.append(" \"");
	        User user = User.getByIdForTenants(operatorId.intValue(), Tenant.getAllTenants(), true);
	        desc.append(user.getName());
	        desc.append("\"");
		}
		return suffixNeeded;
	}
}
