/*
 * A wizard page where the user chooses whether to set the category and/or the note of a list of
 * bookings. The constructor works out the category and note shared by all bookings, and whether
 * any booking has one; checkData compares the current input against these so the page completes
 * only when a checked field would actually change something. Callers then read
 * updateCategory/getCategory and updateNote/getNote. The category combo mirrors the categories
 * list behind a leading blank entry, and the New, Rename and Delete buttons write to the database
 * and rebuild that combo.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmCategory;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.mt940.ui.BookingView;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The wizard page - which is used when statements/transactions are 
 * booked/categorized.
 */
public class BookingInfoPage extends BLWizardPage {

	/**
	 * Passed to setTextLimit on the note field, so typed notes are capped at this many characters.
	 */
	private static final int maxLengthNote = 255;

	/**
	 * Pattern for the note field
	 */
	private static final Pattern notePattern = RegularExpressions.ALL.getPattern();

	/**
	 * Button for category
	 */
	private Button categoryButton;

	/**
	 * Combo to select old category
	 */
	private Combo categoryCombo;

	/**
	 * Button to rename category
	 */
	private Button modifyCategoryButton;

	/**
	 * Button to create new category
	 */
	private Button newCategoryButton;

	/**
	 * Button to delete category
	 */
	private Button deleteCategoryButton;

	/**
	 * Button for notes
	 */
	private Button noteButton;

	/**
	 * Text field for notes
	 */
	private Text noteTF;

	/**
	 * Field for note string
	 */
	private String note;

	/**
	 * View - needed to update after category changes
	 */
	private final BookingView view;

	/**
	 * bookings to edit
	 */
	private List<CmBooking> bookings;

	/**
	 * list of available categories
	 */
	private List<CmCategory> categories;

	/**
	 * The (unique) category used by all bookings - if all bookings have the same category -
	 * otherwise <code>null</code>.
	 * @see #hasCategories
	 */
	private final CmCategory initialCategory;

	/**
	 * <code>true</code>, if at least one of the initial bookings is categorized
	 */
	private final boolean hasCategories;

	/**
	 * The (unique) note used by all bookings - if all bookings have the same note -
	 * otherwise <code>""</code>.
	 * @see #hasNotes
	 */
	private final String initialNote;

	/**
	 * <code>true</code>, if at least one of the initial bookings has a note
	 */
	private final boolean hasNotes;

	/**
	 * Create a new wizard page.
	 * @param view the used statements view
	 * @param bookings transactions to edit
	 */
	public BookingInfoPage(final BookingView view, final List<CmBooking> bookings) {
		super("BookingInfoPage");
		this.view = view;
		this.bookings = bookings;
		
		// Set when any booking has no category; a single shared category only counts as initial if
		// no booking lacks one.
		boolean noCategoryAtLeastOnce = false;
		
		Set<CmCategory> categoriesAlreadyUsed = new HashSet<CmCategory>();
		for (Iterator<CmBooking> it = bookings.iterator(); it.hasNext();) {
			CmBooking tmp = it.next();
			if (tmp.getCategory() != null) {
				categoriesAlreadyUsed.add(tmp.getCategory());
			} else {
				noCategoryAtLeastOnce = true;
			}
		}
		
		this.hasCategories = categoriesAlreadyUsed.size() > 0;

		// Example: categories Food, Food and none give a set of size 1 but noCategoryAtLeastOnce
		// is true, so initialCategory is null while hasCategories is true; Food, Rent gives size 2
		// and also null.
		if (categoriesAlreadyUsed.size() != 1 || noCategoryAtLeastOnce) {
			this.initialCategory = null;
		} else {
			// exactly one category at every booking
			this.initialCategory = categoriesAlreadyUsed.iterator().next();
		}
		
		boolean emptyNoteAtLeastOnce = false;
		
		final Set<String> notesAlreadyUsed = new HashSet<String>();
		for (Iterator<CmBooking> it = bookings.iterator(); it.hasNext();) {
			CmBooking tmp = it.next();
			// Notes are trimmed and null becomes empty, so blank and whitespace-only notes count
			// as missing, and notes differing only in outer spaces count as equal.
			String note = StringUtils.checkNullAndTrim(tmp.getNote());
			if (note.isEmpty()) {
				emptyNoteAtLeastOnce = true;
			} else {
				notesAlreadyUsed.add(note);
			}
		}
		
		this.hasNotes = notesAlreadyUsed.size() > 0;

		if (notesAlreadyUsed.size() != 1 || emptyNoteAtLeastOnce) {
			this.initialNote = "";
		} else {
			// exactly one note at every booking
			this.initialNote = notesAlreadyUsed.iterator().next();
		}

		// A shared note that fails the note pattern is not accepted as the starting value; note
		// stays null so checkData reports invalid characters as soon as the note checkbox is
		// ticked.
		if (notePattern.matcher(this.initialNote).matches()) {
			this.note = this.initialNote;
		} else {
			this.note = null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void createControl(final Composite parent) {
		final int bookingCount = this.bookings.size();
		
		// The booking count fills the placeholder in the title and description message patterns.
		setTitle(MessageFormat.format(Messages.getString("BookingInfoPage.title"), Integer.valueOf(bookingCount)));
		setDescription(MessageFormat.format(Messages.getString("BookingInfoPage.description"), Integer.valueOf(bookingCount)));
		initHelpSystem("de.garvovio.banking.mt940.statements_transactions_info", parent);

		Composite sourcePageComposite = new Composite(parent, SWT.NULL);
		// Five columns: checkbox, combo, New, Rename, Delete on the first row; the note checkbox
		// and a text field spanning four columns on the second.
		GridLayout l = new GridLayout(5, false);
		sourcePageComposite.setLayout(l);
		setControl(sourcePageComposite);

		this.categoryButton = new Button(sourcePageComposite, SWT.CHECK);
		this.categoryButton.setText(BankingApiMessages.getString("GeneralMessages.bookingCategory"));
		this.categoryButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(final SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			// Ticking the checkbox enables the combo and New; Rename and Delete also need a real
			// category, because index 0 is the blank entry.
			public void widgetDefaultSelected(final SelectionEvent e) {
				BookingInfoPage.this.categoryCombo.setEnabled(BookingInfoPage.this.categoryButton.getSelection());
				BookingInfoPage.this.newCategoryButton.setEnabled(BookingInfoPage.this.categoryButton.getSelection());
				BookingInfoPage.this.modifyCategoryButton.setEnabled(BookingInfoPage.this.categoryButton.getSelection() && BookingInfoPage.this.categoryCombo.getSelectionIndex() > 0);
				BookingInfoPage.this.deleteCategoryButton.setEnabled(BookingInfoPage.this.categoryButton.getSelection() && BookingInfoPage.this.categoryCombo.getSelectionIndex() > 0);
				checkData();
			}
		});

		// Items are filled before the listeners are attached and before the initial text is set,
		// so the initial category name can match an existing item.
		this.categoryCombo = new Combo(sourcePageComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		this.categoryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		initializeCategoryCombo();
		this.categoryCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				// Index 0 is the blank "no category" entry, which cannot be renamed or deleted.
				boolean enabled = BookingInfoPage.this.categoryCombo.getSelectionIndex() > 0;
				BookingInfoPage.this.modifyCategoryButton.setEnabled(enabled);
				BookingInfoPage.this.deleteCategoryButton.setEnabled(enabled);
				checkData();
			}
		});
		this.categoryCombo.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				boolean enabled = !BookingInfoPage.this.categoryCombo.getText().isEmpty();
				BookingInfoPage.this.modifyCategoryButton.setEnabled(enabled);
				BookingInfoPage.this.deleteCategoryButton.setEnabled(enabled);
				checkData();
			}
		});
		// All category controls start disabled until the category checkbox is ticked.
		this.categoryCombo.setEnabled(false);
		
		if (this.initialCategory != null) {
			this.categoryCombo.setText(this.initialCategory.getName());
		}
		
		this.newCategoryButton = new Button(sourcePageComposite, SWT.NONE);
		this.newCategoryButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		this.newCategoryButton.setText(GeneralTexts.DEFAULT.NEW);
		this.newCategoryButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				openCreateCategoryDialog(getTenant());
			}
		});
		this.newCategoryButton.setEnabled(false);

		this.modifyCategoryButton = new Button(sourcePageComposite, SWT.NONE);
		this.modifyCategoryButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		this.modifyCategoryButton.setText(BankingApiMessages.getString("GeneralMessages.rename"));
		this.modifyCategoryButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				openModifyCategoryDialog();
			}
		});
		this.modifyCategoryButton.setEnabled(false);

		this.deleteCategoryButton = new Button(sourcePageComposite, SWT.NONE);
		this.deleteCategoryButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		this.deleteCategoryButton.setText(GeneralTexts.DEFAULT.DELETE);
		this.deleteCategoryButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				openDeleteCategoryDialog();
			}
		});
		this.deleteCategoryButton.setEnabled(false);

		this.noteButton = new Button(sourcePageComposite, SWT.CHECK);
		this.noteButton.setText(BankingApiMessages.getString("GeneralMessages.bookingNote"));
		this.noteButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(final SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			public void widgetDefaultSelected(final SelectionEvent e) {
				// The text field stays editable only while the note checkbox is ticked; checkData
				// then decides completeness again.
				BookingInfoPage.this.noteTF.setEnabled(BookingInfoPage.this.noteButton.getSelection());
				checkData();
			}
		});

		this.noteTF = new Text(sourcePageComposite, SWT.BORDER);
		this.noteTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		this.noteTF.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				// Every edit re-derives note; text that fails the pattern sets note to null, which
				// later blocks completion in checkData.
				BookingInfoPage.this.note = StringUtils.checkNullAndTrim(BookingInfoPage.this.noteTF.getText());
				if (!notePattern.matcher(BookingInfoPage.this.note).matches()) {
					setPageIncomplete(BankingApiMessages.getString("GeneralMessages.bookingNoteInvalidChars"));
					BookingInfoPage.this.note = null;
				} else {
					checkData();
				}
			}
		});

		this.noteTF.setTextLimit(maxLengthNote);

		// Setting the text fires the modify listener above, so note is recomputed from the initial
		// note here.
		this.noteTF.setText(this.initialNote);
		this.noteTF.setEnabled(false);

		// Forces the page incomplete after setup, overriding any state set by listeners fired
		// during construction; nothing changes until a checkbox is ticked.
		setPageComplete(false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void checkData() {
		// Completion needs at least one ticked field whose value differs from what the bookings
		// already have.
		boolean changed = false;
		
		if (this.categoryButton.getSelection()) {
			CmCategory cat = getCategory();
			if (cat == null) {
				// Choosing the blank entry only counts as a change if some booking had a category
				// to clear.
				changed = this.hasCategories;
			} else {				
				// Categories are compared by name. Example: initial Food, user picks Rent, so
				// changed is true; picks Food again, so false.
				changed = this.initialCategory == null || !cat.getName().equals(this.initialCategory.getName());
			}
		}

		boolean noteChanged = false;
		if (this.noteButton.getSelection()) {
			// A ticked note with invalid characters blocks the page regardless of any category
			// change.
			if (this.note == null) {
				setPageIncomplete(BankingApiMessages.getString("GeneralMessages.bookingNoteInvalidChars"));
				return;
			}
			String s = this.note.trim();
			if (s.isEmpty()) {
				// Clearing the note only counts as a change if some booking had a note.
				noteChanged = this.hasNotes;				
			} else {
				noteChanged = !s.equals(this.initialNote);
			}
		}

		setPageComplete(changed || noteChanged);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void saveData() {
	}

	/**
	 * @return <code>true</code> if note should be changed, <code>false</code> otherwise
	 */
	public boolean updateNote() {
		// Reflects only the checkbox; getNote supplies the value, which may be null to clear
		// notes.
		return this.noteButton.getSelection();
	}

	/**
	 * @return the typed note (<code>null</code>, if the note is empty)
	 */
	public String getNote() {
		// Reads the text field directly rather than note, so it does not apply the note pattern
		// check.
		String s = StringUtils.checkNullAndTrim(this.noteTF.getText());
		if (!s.isEmpty()) {
			return s;
		}
		return null;
	}

	/**
	 * @return <code>true</code> if category should be changed, <code>false</code> otherwise
	 */
	public boolean updateCategory() {
		return this.categoryButton.getSelection();
	}

	/**
	 * @return the select category (<code>null</code>, if the user does not want 
	 * to use a category)
	 */
	public CmCategory getCategory() {
		int index = this.categoryCombo.getSelectionIndex();
		// Combo indices are shifted by one for the leading blank entry. Example: items "", Food,
		// Rent with index 2 returns categories.get(1), Rent; index 0 or -1 returns null.
		if (index > 0 && index - 1 < this.categories.size()) {
			return this.categories.get(index - 1);
		}
		return null;
	}

	/**
	 * Read all categories and add them to the combo.
	 */
	private void initializeCategoryCombo() {
		// Replaces the categories list, which must stay in step with the combo items for
		// getCategory's offset to hold.
		this.categories = CmCategory.findAll(getTenant());
		// The blank first entry stands for "no category".
		this.categoryCombo.add("");
		for (CmCategory cat : this.categories) {
			this.categoryCombo.add(cat.getName());
		}
	}

	/**
	 * Update the combo and set a new selection.
	 * @param selectedElement new selection
	 */
	private void updateCategoryCombo(final CmCategory selectedElement) {
		// Clears the items first so rebuilding does not append duplicates after the old ones.
		this.categoryCombo.removeAll();
		initializeCategoryCombo();
		if (selectedElement != null) {
			// On the read-only combo this selects the item with that name, making the new or
			// renamed category the current choice.
			this.categoryCombo.setText(selectedElement.getName());
		}
	}

	/**
	 * Open new dialog to create a category.
	 * @param tenant the tenant
	 */
	private void openCreateCategoryDialog(final Tenant tenant) {
		BookingCategoryDialog dialog = new BookingCategoryDialog(tenant);
		// Empty or whitespace-only input creates nothing.
		if (dialog.open() == InputDialog.OK) {
			final String value = StringUtils.checkNullAndTrim(dialog.getValue());
			if (!value.isEmpty()) {
				final CmCategory cat = new CmCategory();
				cat.setName(value);
				cat.setTenant(tenant);
				// The new category is stored before the combo is reloaded, so findAll returns it
				// and it can be selected.
				DB.save(cat);
				updateCategoryCombo(cat);
			}
		}
	}

	/**
	 * Open dialog to change category name.
	 */
	private void openModifyCategoryDialog() {
		final CmCategory cat = getCategory();
		if (cat != null) {
			BookingCategoryDialog dialog = new BookingCategoryDialog(cat);
			if (dialog.open() == InputDialog.OK) {
				final String value = StringUtils.checkNullAndTrim(dialog.getValue());
				if (!value.isEmpty()) {
					cat.setName(value);
					DB.update(cat);
					updateCategoryCombo(cat);
				}
				// The view is refreshed after any confirmed dialog, even when the name was left
				// unchanged because the input was empty.
				if (this.view != null) {
					this.view.refresh();
				}
			}
		}
	}

	/**
	 * Ask the user and delete the selected category from the database.
	 */
	private void openDeleteCategoryDialog() {
		final CmCategory cat = getCategory();
		if (cat != null) {
			// The message receives the category name and the number of bookings on this page.
			if (MessageDialog.openQuestion(null, Messages.getString("BookingInfoPage.deleteCategoryDialog.title"),
				MessageFormat.format(Messages.getString("BookingInfoPage.deleteCategoryDialog.message"), cat.getName(), Integer.valueOf(this.bookings.size())))) {
				// The bookings are handled first and the category itself is deleted afterwards;
				// the combo then returns to the blank entry.
				CmBooking.removeCategory(cat);
				CmCategory.delete(cat);
				updateCategoryCombo(null);
				if (this.view != null) {
					this.view.refresh();
				}
			}
		}
	}

	private Tenant getTenant() {
		Util.getCurrentUser().getPreselectedTenant();
		// Categories are listed and created for the first entry of the tenant list.
		Tenant tenant = (Tenant) Util.getTenants().get(0);
		return tenant;
	}
}
