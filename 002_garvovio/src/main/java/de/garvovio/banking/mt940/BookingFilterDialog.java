/*
 * Builds an SWT filter dialog for bookings and moves a per-user CmBookingFilter between its
 * widgets and the database. createCustomArea lays out a five-column grid with rows for booking
 * date, value date, text, amount, direction, type and category. initialize then loads the current
 * user's filter and pushes each stored value into its widget. checkPage validates the amount
 * fields before enabling apply, and reset returns the widgets to their first entries and today's
 * date. storeFilter reads the widgets back and saves the filter when any criterion is set, or
 * resets it and leaves getFilter returning null when none is.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Filter;
import de.garvovio.banking.core.FilterDialog;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmBookingFilter;
import de.garvovio.banking.database.vo.CmBookingFilter.BookingDirection;
import de.garvovio.banking.database.vo.CmBookingFilter.BookingType;
import de.garvovio.banking.database.vo.CmCategory;
import de.garvovio.banking.database.vo.FilterComparator;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.mt940.api.EclipseFreeHelper;
import de.garvovio.iban.IbanUtil;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class BookingFilterDialog extends FilterDialog
{

	// Labels
	private Label bookingDateToLabel;
	/**
	 * Like bookingDateToLabel, shown only while the selected comparator needs a second date.
	 */
	private Label valueDateToLabel;
	// TF
	private Text bookingTypeTF;
	// Combo
	private Combo bookingDateCombo;
	/**
	 * Both date combos carry a blank entry at index 0 meaning no date criterion, so comparator id
	 * n sits at combo index n + 1.
	 */
	private Combo valueDateCombo;
	private Combo bookingDirectionCombo;
	/**
	 * Unlike the date and category combos, these two have no blank entry: combo index i is the
	 * enum constant at values()[i].
	 */
	private Combo bookingTypeCombo;
	/**
	 * Index 0 is blank and index i > 0 stands for categories.get(i - 1), so this combo and the
	 * categories list must stay in the same order.
	 */
	private Combo categoryCombo;
	// DateTime
	private DateTime bookingDateFromTF;
	/**
	 * Each date range uses a from picker and a to picker; the to picker is hidden unless the
	 * comparator takes two dates.
	 */
	private DateTime bookingDateToTF;
	private DateTime valueDateFromTF;
	private DateTime valueDateToTF;
	// the Filter
	private CmBookingFilter filter;
	// categories
	private List<CmCategory> categories;

	/**
	 * Passes the localized title and description to the superclass; no widget field is set until
	 * createCustomArea runs.
	 */
	public BookingFilterDialog(Shell parentShell) {
		super(parentShell, 
			  BankingApiMessages.getString("Filter.bookings.title"), 
			  Messages.getString("BookingFilter.description"));  //$NON-NLS-1$
	}

	@Override
	protected Control createCustomArea(Composite parent) {
	
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Five columns fit each row: a label, a combo and a group spanning three columns, or a
		// label and a combo spanning four.
		container.setLayout(new GridLayout(5, false));

		createBookingDateFilter(container);
		createValueDateFilter(container);
		createTextGroup(container);
		createAmountGroup(container);

		Label bookingDirectionLabel = new Label(container, SWT.NONE);
		bookingDirectionLabel.setText(BankingApiMessages.getString("GeneralMessages.bookingDirection"));  //$NON-NLS-1$
		bookingDirectionCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		bookingDirectionCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		bookingDirectionCombo.setLayout(new GridLayout(4, false));
		// Entries are added in enum order, which getBookingDirection and setBookingDirection rely
		// on when they map indexes to constants.
		for ( BookingDirection bd : BookingDirection.values() ) {
			bookingDirectionCombo.add(EclipseFreeHelper.getBookingDirectionText(bd, 
					                                                            Locale.getDefault()));
		}
		bookingDirectionCombo.select(0);

		createBookingTypeGroup(container);
		createCategoryCombo(container);

		return container;
	}

	/**
	 * Writes into widgets created by createCustomArea, so it needs those fields to be set before
	 * it runs.
	 */
	@Override
	protected void initialize() {
		
		// take the filter out of the database
		filter = CmBookingFilter.getFilter(Util.getCurrentUser());

		// initialize the filter elements
		initializeBookingDateFilter(filter.getBookingDateComparatorId(), 
				                    filter.getBookingDateFrom(), 
				                    filter.getBookingDateTo());
		initializeValueDateFilter(filter.getValueDateComparatorId(), 
				                  filter.getValueDateFrom(), 
				                  filter.getValueDateTo());
		// The stored text is passed through IbanUtil.formatIfIBAN for display, while storeFilter
		// removes the spaces from valid IBANs before saving.
		initializeTextField(IbanUtil.formatIfIBAN(filter.getText()), 
				            textTF);
		initializeCombo(filter.getTextComparatorId(), 
				        textCombo);
		initializeAmountTF(filter.getAmountFrom(), 
				           amountFromTF);
		initializeAmountTF(filter.getAmountTo(), 
				           amountToTF);
		initializeCombo(filter.getAmountComparatorId(), 
				        amountCombo);
		setAmountToElementsVisible();

		setBookingDirection(filter.getBookingDirection());
		setBookingType(filter.getBookingType());
		// The booking type text field starts hidden; it is shown and filled only for types that
		// take extra text.
		if ( CmBookingFilter.isBookingTypeWithTextField(filter.getBookingType()) ) {
			bookingTypeTF.setVisible(true);
			initializeTextField(filter.getBookingTypeText(), bookingTypeTF);
		}
		
		// A null category leaves the blank entry selected by createCategoryCombo.
		if (filter.getCategory() != null) {
			setCategory(filter.getCategory());
		}
			
	}

	/**
	 * Stops at the first invalid amount without enabling apply; the to amount is checked only
	 * while its field is visible.
	 */
	@Override
	protected void checkPage() {
	
		if ( !isAmountValid(amountFromTF, false) ) {
			return;
		}
		if ( amountToTF.isVisible() ) {
			if ( !isAmountValid(amountToTF, false) ) {
				return;
			}
		}
		// Both amounts passed, so the info message and image replace any earlier state and apply
		// is enabled.
		messageLabel.setText(message);
		imageLabel.setImage(getInfoImage());
		applyButton.setEnabled(true);
	}

	/**
	 * Resets only the widgets; the stored filter is not touched until storeFilter runs.
	 */
	@Override
	protected void reset() {

		resetBookingDateFilter();
		resetValueDateFilter();
		textTF.setText("");  // Text  //$NON-NLS-1$
		amountFromTF.setText("");  // BigDecimal  //$NON-NLS-1$
		amountToTF.setText("");  // BigDecimal  //$NON-NLS-1$
		messageLabel.setText(message);
		imageLabel.setImage(getInfoImage());
		bookingDirectionCombo.select(0);
		bookingTypeCombo.select(0);
		bookingTypeTF.setVisible(false);
		categoryCombo.select(0);
	}

	private void createBookingDateFilter(Composite container) {

		Label bookingDateLabel = new Label(container, SWT.NONE);
		bookingDateLabel.setText(BankingApiMessages.getString("GeneralMessages.bookingDate2"));  //$NON-NLS-1$
		bookingDateCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		bookingDateCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The blank first entry means no booking date criterion; comparator ids are stored as
		// selection index minus one.
		bookingDateCombo.add("");  //$NON-NLS-1$
		for ( FilterComparator.Date date : FilterComparator.Date.values() ) {
			bookingDateCombo.add(Filter.getDateComparatorText(date, Locale.getDefault()));
		}
		bookingDateCombo.select(0);
		// Each selection change re-evaluates whether the from picker is enabled and whether the to
		// label and picker are shown.
		bookingDateCombo.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {

				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {

				setBookingDateToElementsVisible();
			}
		});

	    // The range group spans the remaining three grid columns and holds from picker, to label
	    // and to picker.
	    Composite bookingDateRangeGroup = new Composite(container, SWT.NONE);
	    bookingDateRangeGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
	    bookingDateRangeGroup.setLayout(new GridLayout(3, false));

		bookingDateFromTF = new DateTime(bookingDateRangeGroup, SWT.DROP_DOWN | SWT.DATE);
		bookingDateFromTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		bookingDateToLabel = new Label(bookingDateRangeGroup, SWT.NONE);
		bookingDateToLabel.setText(GeneralTexts.DEFAULT.to);

		bookingDateToTF = new DateTime(bookingDateRangeGroup, SWT.DROP_DOWN | SWT.DATE);
		bookingDateToTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	/**
	 * Mirrors createBookingDateFilter for the value date, with its own combo, pickers and to
	 * label.
	 */
	private void createValueDateFilter(Composite container) {

		Label valueDateLabel = new Label(container, SWT.NONE);
		valueDateLabel.setText(BankingApiMessages.getString("GeneralMessages.valueDate"));  //$NON-NLS-1$
		
		valueDateCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		valueDateCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		valueDateCombo.add("");  //$NON-NLS-1$
		for ( FilterComparator.Date date : FilterComparator.Date.values() ) {
			valueDateCombo.add(Filter.getDateComparatorText(date, Locale.getDefault()));
		}
		valueDateCombo.select(0);
		valueDateCombo.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {

				setValueDateToElementsVisible();
			}
		});

	    Composite valueDateRangeGroup = new Composite(container, SWT.NONE);
	    valueDateRangeGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
	    valueDateRangeGroup.setLayout(new GridLayout(3, false));

		valueDateFromTF = new DateTime(valueDateRangeGroup, SWT.DROP_DOWN | SWT.DATE);
		valueDateFromTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		valueDateToLabel = new Label(valueDateRangeGroup, SWT.NONE);
		valueDateToLabel.setText(GeneralTexts.DEFAULT.to);

		valueDateToTF = new DateTime(valueDateRangeGroup, SWT.DROP_DOWN | SWT.DATE);
		valueDateToTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	/**
	 * The stored id is shifted by one past the blank entry and applied only within range: with
	 * four comparators the combo has five items, ids 0 to 3 select items 1 to 4, and -1 keeps the
	 * blank entry.
	 */
	private void initializeBookingDateFilter(int date, java.sql.Date dateFrom, java.sql.Date dateTo) {

		if ( date >= 0 && date < bookingDateCombo.getItemCount() - 1 ) {
			bookingDateCombo.select(date + 1);
		}
		// from date
		setDate(dateFrom, bookingDateFromTF);
		// to date
		setDate(dateTo, bookingDateToTF);
		// Runs after the combo and dates are set so enabled and visible state match the restored
		// comparator.
		setBookingDateToElementsVisible();
	}

	private void initializeValueDateFilter(int date, java.sql.Date dateFrom, java.sql.Date dateTo) {

		if ( date >= 0 && date < valueDateCombo.getItemCount() - 1 ) {
			valueDateCombo.select(date + 1);
		}
		// from date
		setDate(dateFrom, valueDateFromTF);
		// to date
		setDate(dateTo, valueDateToTF);
		setValueDateToElementsVisible();
	}

	/**
	 * Both pickers are set to today and the combo to blank; the visibility update then disables
	 * the from picker and hides the to elements.
	 */
	private void resetBookingDateFilter() {

		Calendar cal = Calendar.getInstance();
		// from date
		bookingDateFromTF.setDate(cal.get(Calendar.YEAR), 
				                  cal.get(Calendar.MONTH), 
				                  cal.get(Calendar.DAY_OF_MONTH));
		// to date
		bookingDateToTF.setDate(cal.get(Calendar.YEAR), 
				                  cal.get(Calendar.MONTH), 
				                  cal.get(Calendar.DAY_OF_MONTH));
		// date combo
		bookingDateCombo.select(0);
		setBookingDateToElementsVisible();
	}

	private void resetValueDateFilter() {

		Calendar cal = Calendar.getInstance();
		// from date
		valueDateFromTF.setDate(cal.get(Calendar.YEAR), 
				                  cal.get(Calendar.MONTH), 
				                  cal.get(Calendar.DAY_OF_MONTH));
		// to date
		valueDateToTF.setDate(cal.get(Calendar.YEAR), 
                cal.get(Calendar.MONTH), 
                cal.get(Calendar.DAY_OF_MONTH));
		// date combo
		valueDateCombo.select(0);
		setValueDateToElementsVisible();
	}

	/**
	 * Reloads the user's filter rather than reusing the one from initialize and writes every
	 * field; empty stays true only if no widget holds a criterion.
	 */
	@Override
	protected void storeFilter() {

		String text = textTF.getText().trim();
		// Spaces are removed only when the result passes IbanUtil.checkIban, so a valid IBAN typed
		// in groups of four is saved as one unbroken string, while other text keeps its inner
		// spaces.
		String ibanString = text.replace(" ", "");
		if (IbanUtil.checkIban(ibanString)) {
			text = ibanString;
		}
		int textComparatorId = textCombo.getSelectionIndex();
		String amountFrom = amountFromTF.getText().trim();
		String amountTo = amountToTF.getText().trim();
		int amountComparatorId = amountCombo.getSelectionIndex();
		boolean empty = true;
		// get the filter from the database
		filter = CmBookingFilter.getFilter(Util.getCurrentUser());
		// take over the booking date and value date 
		int bd = bookingDateCombo.getSelectionIndex() - 1;
		// bd is -1 when the blank entry is selected, and that -1 is stored, which
		// initializeBookingDateFilter reads back as no criterion.
		filter.setBookingDateComparator(bd);
		int vd = valueDateCombo.getSelectionIndex() - 1;
		filter.setValueDateComparator(vd);
		// both dates must always be set but we want to know if there is 
		// something in the filter, so the date is also a filter
		if ( bd >= 0 ) {
			// the filter contains a booking date
			filter.setBookingDateFrom(getFromBookingDate());
			filter.setBookingDateTo(getToBookingDate());
			empty = false;
		} else {
			// Without a comparator both dates are cleared so no old range stays stored.
			filter.setBookingDateFrom(null);
			filter.setBookingDateTo(null);
		}
		if ( vd >= 0 ) {
			// the filter contains a value date
			filter.setValueDateFrom(getFromValueDate());
			filter.setValueDateTo(getToValueDate());
			empty = false;
		} else { 
			filter.setValueDateFrom(null);
			filter.setValueDateTo(null);
		}
		// take over the text
		filter.setText(text);
		// Text counts as a criterion only when something remains after trimming.
		if ( text.length() > 0 ) {
			// the filter contains a text
			empty = false;
		}
		// take over the text comparator
		filter.setTextComparator(textComparatorId);
		// A null result from getAmount is stored as is and does not count as a criterion.
		BigDecimal decimalFrom = getAmount(amountFrom);
		// take over the decimalFrom
		filter.setAmountFrom(decimalFrom);
		if ( decimalFrom != null ) {
			// the filter contains an amount
			empty = false;
		}
		BigDecimal decimalTo = getAmount(amountTo);
		// take over the decimalTo
		filter.setAmountTo(decimalTo);
		if ( decimalTo != null ) {
			// the filter contains an amount
			empty = false;
		}
		// take over the amount comparator
		filter.setAmountComparator(amountComparatorId);
		// take over the booking direction
		BookingDirection bdi = getBookingDirection();
		filter.setBookingDirection(bdi);
		// ALL, or a null direction, is stored but does not make the filter non-empty.
		if ( bdi != null && !BookingDirection.ALL.equals(bdi) ) {
			// the filter contains a booking direction
			empty = false;
		}
		// take over the booking type
		BookingType bt = getBookingType();
		String bookingTypeText = bookingTypeTF.getText().trim();
		filter.setBookingType(bt);
		filter.setBookingTypeText(bookingTypeText);
		// ALL and null never count; a type that takes text counts only when its text is non-blank,
		// so choosing such a type and leaving the field empty keeps empty true. The text is stored
		// in either case.
		if ( bt != null && !bt.equals(BookingType.ALL) ) {
			if ( CmBookingFilter.isBookingTypeWithTextField(bt) ) {
				if ( bookingTypeText.length() > 0 ) {
					empty = false;
				}
			} else {
				// the filter contains a booking type
				empty = false;
			}
		}

		// check category
		final CmCategory category = getCategory();
		filter.setCategory(category);
		if (category != null) {
			empty = false;
		}

		// An empty filter is reset and the field set to null, so getFilter returns null; otherwise
		// the filter is saved.
		if ( empty ) {
			filter.reset();
			filter = null;
		} else {
			filter.save();
		}
	}

    /**
     * clear() zeroes every field first, so the result is midnight of the chosen day in the default
     * time zone; SWT DateTime and Calendar both count months from zero, so the month passes
     * through unchanged.
     */
    final private Date getFromBookingDate() {

        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(bookingDateFromTF.getYear(), 
        		bookingDateFromTF.getMonth(), 
        		bookingDateFromTF.getDay());
        return new java.sql.Date(cal.getTimeInMillis());
    }
    
    /**
     * Same conversion as getFromBookingDate, for the booking to picker.
     */
    final private Date getToBookingDate() {

        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(bookingDateToTF.getYear(), 
        		bookingDateToTF.getMonth(), 
        		bookingDateToTF.getDay());
        return new java.sql.Date(cal.getTimeInMillis());
    }
    
    /**
     * Same conversion as getFromBookingDate, for the value date from picker.
     */
    final private Date getFromValueDate() {

        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(valueDateFromTF.getYear(), 
        		valueDateFromTF.getMonth(), 
        		valueDateFromTF.getDay());
        return new java.sql.Date(cal.getTimeInMillis());
    }
    
    /**
     * Same conversion as getFromBookingDate, for the value date to picker.
     */
    final private Date getToValueDate() {

        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(valueDateToTF.getYear(), 
        		valueDateToTF.getMonth(), 
        		valueDateToTF.getDay());
        return new java.sql.Date(cal.getTimeInMillis());
    }
    
	// getter
	public CmBookingFilter getFilter() {
		// Null after storeFilter found no criterion.
		return filter;
	}

	/**
	 * Index 0 disables the from picker and hides the to elements; any other index asks
	 * Filter.hasDateTwoElements with the comparator id, so combo index 3 is checked as comparator
	 * 2.
	 */
	private void setBookingDateToElementsVisible() {

		int select = bookingDateCombo.getSelectionIndex();
		if ( select == 0 ) {
			bookingDateFromTF.setEnabled(false);
			bookingDateToLabel.setVisible(false);
			bookingDateToTF.setVisible(false);
		} else {
			bookingDateFromTF.setEnabled(true);
			boolean visible = Filter.hasDateTwoElements(select - 1);
			bookingDateToLabel.setVisible(visible);
			bookingDateToTF.setVisible(visible);
		}
	}

	private void setValueDateToElementsVisible() {

		int select = valueDateCombo.getSelectionIndex();
		if ( select == 0 ) {
			valueDateFromTF.setEnabled(false);
			valueDateToLabel.setVisible(false);
			valueDateToTF.setVisible(false);
		} else {
			valueDateFromTF.setEnabled(true);
			boolean visible = Filter.hasDateTwoElements(select - 1);
			valueDateToLabel.setVisible(visible);
			valueDateToTF.setVisible(visible);
		}
	}

	/**
	 * Adds a label, a combo filled in BookingType order with no blank entry, and the text group in
	 * the remaining three columns.
	 */
	private void createBookingTypeGroup(Composite parent) {

		Label bookingTypeLabel = new Label(parent, SWT.NONE);
		bookingTypeLabel.setText(GeneralTexts.DEFAULT.TYPE);

		bookingTypeCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		bookingTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		for ( BookingType bt : BookingType.values() ) {
			bookingTypeCombo.add(EclipseFreeHelper.getBookingTypeText(bt, 
					                                                  Locale.getDefault())); 
		}
		bookingTypeCombo.select(0);
		bookingTypeCombo.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {

				// The text field is shown only for booking types that take text, and hidden again
				// when another type is chosen.
				bookingTypeTF.setVisible(CmBookingFilter.isBookingTypeWithTextField(getBookingType()));
			}
		});

		createBookingTypeTextGroup(parent);
	}

	/**
	 * A three-column group spanning the rest of the type row; only bookingTypeTF is kept in a
	 * field.
	 */
	private void createBookingTypeTextGroup(Composite parent) {

		Composite bookingTypeGroup = new Composite(parent, SWT.NONE);
		bookingTypeGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		bookingTypeGroup.setLayout(new GridLayout(3, false));

		bookingTypeTF = new Text(bookingTypeGroup, SWT.BORDER);
		// Limits the booking type text to three characters.
		bookingTypeTF.setTextLimit(3);
		bookingTypeTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		bookingTypeTF.setVisible(false);

		Label andLabel = new Label(bookingTypeGroup, SWT.NONE);
		andLabel.setText(GeneralTexts.DEFAULT.and);
		andLabel.setVisible(false);

		Text fromTF = new Text(bookingTypeGroup, SWT.BORDER);
		fromTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		fromTF.setVisible(false);
	}

	/**
	 * An index of -1, meaning nothing is selected, falls back to ALL instead of indexing the enum
	 * array.
	 */
	private BookingType getBookingType() {

		int selected = bookingTypeCombo.getSelectionIndex();
		if ( selected >= 0 ) {
			return BookingType.values()[selected];
		}
		return BookingType.ALL;
	}

	/**
	 * Linear search over the enum; a null or unmatched value selects the first entry, since equals
	 * returns false for null.
	 */
	private void setBookingType(BookingType bookingType) {
		
		for ( int i = 0; i < BookingType.values().length; i++ ) {
			if ( BookingType.values()[i].equals(bookingType) ) {
				bookingTypeCombo.select(i);
				return;
			}
		}
		bookingTypeCombo.select(0);
	}

	private BookingDirection getBookingDirection() {

		int selected = bookingDirectionCombo.getSelectionIndex();
		if ( selected >= 0 ) {
			return BookingDirection.values()[selected];
		}
		return BookingDirection.ALL;
	}

	private void setBookingDirection(BookingDirection bookingDirection) {

		for ( int i = 0; i < BookingDirection.values().length; i++ ) {
			if ( BookingDirection.values()[i].equals(bookingDirection) ) {
				bookingDirectionCombo.select(i);
				return;
			}
		}
		bookingDirectionCombo.select(0);
	}

	/**
	 * Loads the tenant's categories once; getCategory and setCategory index into this same list.
	 */
	private void createCategoryCombo(Composite parent) {

		Label categoryLabel = new Label(parent, SWT.NONE);
		categoryLabel.setText(BankingApiMessages.getString("GeneralMessages.bookingCategory"));  //$NON-NLS-1$
		categoryCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		categoryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		categoryCombo.setLayout(new GridLayout(4, false));
		categories = CmCategory.findAll(getTenant());
		categoryCombo.add("");  //$NON-NLS-1$
		for ( CmCategory category : categories ) {
			categoryCombo.add(category.getName());
		}
		categoryCombo.select(0);
	}

	/**
	 * Index 0 is the blank entry and yields null; the bound check keeps a stale index from
	 * reaching past the list.
	 */
	private CmCategory getCategory() {

		int selected = categoryCombo.getSelectionIndex();
		// the first entry is empty
		if ( selected > 0 && (selected - 1) < categories.size() ) {
			return categories.get(selected - 1);
		}
		return null;
	}

	/**
	 * Matches by name rather than by reference, so a separately loaded category with the same name
	 * still selects its entry; the first match wins and no match selects blank.
	 */
	private void setCategory(CmCategory category) {

		for ( int i = 0; i < categories.size(); i++ ) {
			if ( category.getName().equals(categories.get(i).getName()) ) {
				categoryCombo.select(i + 1);
				return;
			}
		}
		categoryCombo.select(0);
	}
	
	/**
	 * Returns the first entry of Util.getTenants(), so an empty tenant list throws
	 * IndexOutOfBoundsException.
	 */
	private Tenant getTenant() {
		
		// TODO: adjust use of User
		Util.getCurrentUser().getPreselectedTenant();
		return Util.getTenants().get(0);
	}

}
