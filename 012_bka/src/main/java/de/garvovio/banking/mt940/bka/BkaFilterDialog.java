/*
 * Edits the current user's PDF statements filter on top of FilterDialog's bank, account and date
 * controls. In BKI mode (isBkaFilter false) it adds a document type combo. initialize copies the
 * stored filter into the widgets, storeFilter copies the widgets back and saves, and getFilter
 * hands the filter out unless it is empty. The type combo shows localized descriptions and maps
 * each one back to its enum constant through typeMap.
 */
package de.garvovio.banking.mt940.bka;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.core.FilterDialog;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmPdfStatement;
import de.garvovio.banking.database.vo.PdfStatementsFilter;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.format.PdfDocumentType;

import java.util.HashMap;
import java.util.Locale;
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

public class BkaFilterDialog extends FilterDialog {
	/**
	 * Loaded for the current user when the dialog is created. storeFilter mutates and saves this
	 * same instance, and getFilter returns it.
	 */
	private PdfStatementsFilter filter = PdfStatementsFilter.getFilter(Util.getCurrentUser());
	private final boolean isBkaFilter;

	/**
	 * typeMap and typeCombo are created only in BKI mode. Every method that touches them is
	 * guarded by !isBkaFilter, so in BKA mode they stay null.
	 */
	private HashMap<String, CmPdfStatement.Type> typeMap;
	private Combo typeCombo;
	
	
	/**
	 * @wbp.parser.constructor
	 */
	public BkaFilterDialog(Shell parentShell, boolean isBkaFilter) {
		super(parentShell, isBkaFilter ? BankingApiMessages.getString("Filter.bka.title") : BankingApiMessages.getString("Filter.bki.title"), isBkaFilter ? BankingApiMessages.getString("Filter.bka.description") : BankingApiMessages.getString("Filter.bki.description"));
		this.isBkaFilter = isBkaFilter;
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		Composite customArea = new Composite(parent, SWT.NONE);
		customArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Five columns per row: a label, a comparator combo, and a value widget spanning three
		// columns, as typeCombo does.
		customArea.setLayout(new GridLayout(5, false));

		createBankFilter(customArea);
		createAccountFilter(customArea, new PermissionsLoader(Util.getCurrentUser()).loadAccounts(null, null));
		createDateFilter(customArea, this.isBkaFilter ? BankingApiMessages.getString("GeneralMessages.statementDate") : GeneralTexts.DEFAULT.DATE);
		
		if (!this.isBkaFilter)
			createTypeFilter(customArea);
		
		return customArea;
	}
	
	@Override
	protected void initialize() {
		initializeBankFilter(filter.getBank());
		initializeAccountFilter(filter.getAccountId());
		initializeDateFilter(filter.getDateComparatorIndex(), filter.getFromDate(), filter.getToDate());
		if (!this.isBkaFilter)
			initializeTypeFilter(filter.getType());
	}
	
	@Override
	protected void checkPage() {
		// No validation is done here: the info message is shown and apply is always enabled.
		messageLabel.setText(message);
		imageLabel.setImage(getInfoImage());
		applyButton.setEnabled(true);		
	}
	
	final private void createTypeFilter(Composite customArea) {
		// The TreeSet sorts the descriptions alphabetically and drops duplicates. If two types
		// share a description, typeMap keeps the one put last.
		Set<String> items = new TreeSet<String>();
		this.typeMap = new HashMap<String, CmPdfStatement.Type>();
		
		String name;
		for (CmPdfStatement.Type type : CmPdfStatement.Type.values()) {
			name = PdfDocumentType.getDescription(type.name(), Locale.getDefault());
			items.add(name);
			this.typeMap.put(name, type);
		}
		
		new Label(customArea, SWT.NONE).setText(Messages.getString("BkiView.contentType"));
		createEqualCombo(customArea);
		this.typeCombo = new Combo(customArea, SWT.READ_ONLY);
		this.typeCombo.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false, 3, 1));
		// The blank entry at index 0 is what resetTypeFilter selects. getType looks the text up in
		// typeMap, which holds only description texts.
		this.typeCombo.add("");
		for (String item : items) {
			this.typeCombo.add(item);
		}
	}
	
	final private void initializeTypeFilter(CmPdfStatement.Type type) {
		if (type != null) {
			String text = PdfDocumentType.getDescription(type.name(), Locale.getDefault());
			// A description missing from the combo leaves the selection unchanged instead of
			// failing.
			int idx = this.typeCombo.indexOf(text);
			if (idx >= 0)
				this.typeCombo.select(idx);
		}
	}
	
	final private void resetTypeFilter() {
		this.typeCombo.select(0);
	}
	
	
	final protected CmPdfStatement.Type getType() {
		String text = this.typeCombo.getText();
		// Returns null when the selected text has no entry in typeMap.
		return this.typeMap.get(text);
	}
	
	@Override
	protected void reset() {
		resetBankFilter();
		resetAccountFilter();
		resetDateFilter();

		if (!this.isBkaFilter)
			resetTypeFilter();
	}

	@Override
	protected void storeFilter() {
		filter.setBank(getBank());
		filter.setAccountId(getAccountId());
		filter.setDateComparatorIndex(getDateComparatorIndex());
		filter.setFromDate(getFromDate());
		filter.setToDate(getToDate());
		if (!this.isBkaFilter)
			filter.setType(getType());
		else
			filter.setType(null);
		filter.save();
	}
	
	public PdfStatementsFilter getFilter() {
		// An empty filter is reported as null, which BkaFilterAction treats as no filter at all.
		if (this.filter.isEmpty())
			return null;
		else
			return this.filter;
	}

}
