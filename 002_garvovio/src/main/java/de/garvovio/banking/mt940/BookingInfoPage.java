/*
 * Wizard page that sets one category and/or one note on a batch of bookings at once, and lets the
 * user manage the tenant's category list from the same page. The constructor scans the bookings to
 * find a shared category and note to prefill, and to learn whether any booking already has one.
 * checkData compares the current choices with those values to decide whether finishing would
 * change anything. Each checkbox enables its editor, and edits re-run checkData. The wizard reads
 * updateCategory, getCategory, updateNote and getNote afterwards, while the category buttons save,
 * rename or delete categories in the database directly and reload the combo.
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
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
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

public class BookingInfoPage extends BLWizardPage {

	/**
	 * Passed to setTextLimit on the note field, so typed notes are capped at this many characters.
	 */
	private static final int maxLengthNote								= 255;
	private static final Pattern notePattern							= RegularExpressions.ALL.getPattern();

	private Button categoryButton;
	private Combo categoryCombo;
	private Button newCategoryButton;
	private Button modifyCategoryButton;
	private Button deleteCategoryButton;
	private Button noteButton;
	private Text noteTF;

	/**
	 * Trimmed content of the note field, or null when it fails notePattern; checkData treats null
	 * as an invalid note and keeps the page incomplete.
	 */
	private String note;

	private final BookingView view;
	private List<CmBooking> bookings;
	/**
	 * Categories in the order they were added to the combo; combo index i maps to element i - 1
	 * because index 0 is the blank entry.
	 */
	private List<CmCategory> categories;
	/**
	 * Set only when every booking has the same non-null category, otherwise null; used to prefill
	 * the combo and as the baseline for detecting a change.
	 */
	private final CmCategory initialCategory;
	/**
	 * True if at least one booking has a category, so choosing the blank entry would clear
	 * something and counts as a change.
	 */
	private final boolean hasCategories;
	/**
	 * The one trimmed note shared by all bookings, or the empty string when notes differ or any
	 * booking has none.
	 */
	private final String initialNote;
	private final boolean hasNotes;

	public BookingInfoPage(final BookingView view, final List<CmBooking> bookings) {
		super("BookingInfoPage");
		this.view = view;
		this.bookings = bookings;

		boolean noCategory = false;
		Set<CmCategory> usedCategories = new HashSet<CmCategory>();
		for (final CmBooking booking: bookings) {
			final CmCategory category = booking.getCategory();
			if (category != null) {
				usedCategories.add(category);
			} else {
				noCategory = true;
			}
		}
		hasCategories = usedCategories.size() > 0;
		// A prefill needs exactly one distinct category and no uncategorized booking: {A, A} gives
		// A, while {A, null} or {A, B} give null.
		if (usedCategories.size() == 1 && !noCategory) {
			initialCategory = usedCategories.iterator().next();
		} else {
			initialCategory = null;
		}

		boolean emptyNote = false;
		Set<String> usedNotes = new HashSet<String>();
		for (final CmBooking booking: bookings) {
			// Notes are trimmed and null becomes empty, so blank and missing notes both count as
			// "no note" and set emptyNote.
			final String note = StringUtils.checkNullAndTrim(booking.getNote());
			if (note.isEmpty()) {
				emptyNote = true;
			} else {
				usedNotes.add(note);
			}
		}
		hasNotes = usedNotes.size() > 0;
		if (usedNotes.size() == 1 && !emptyNote) {
			initialNote = usedNotes.iterator().next();
		} else {
			initialNote = "";
		}
		// Seeds the note field state the same way the modify listener would, so an initial note
		// containing characters outside notePattern starts out as invalid.
		note = notePattern.matcher(initialNote).matches() ? initialNote : null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createControl(final Composite parent) {
		int number = bookings.size();
		setTitle(MessageFormat.format(Messages.getString("BookingInfoPage.title"), number));
		setDescription(MessageFormat.format(Messages.getString("BookingInfoPage.description"), number));
		// Title and description get the number of bookings as argument {0} of the message texts.
		initHelpSystem("de.garvovio.banking.mt940.statements_transactions_info", parent);

		Composite container = new Composite(parent, SWT.NULL);
		// Five columns: checkbox, combo and three buttons in the category row; the note row is
		// checkbox plus a text spanning four columns.
		GridLayout layout = new GridLayout(5, false);
		container.setLayout(layout);
		setControl(container);

		categoryButton = new Button(container, SWT.CHECK);
		categoryButton.setText(BankingApiMessages.getString("GeneralMessages.bookingCategory"));
		categoryButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				// The combo and New follow the checkbox; Rename and Delete also need a real
				// category selected, since index 0 is the blank entry.
				categoryCombo.setEnabled(categoryButton.getSelection());
				newCategoryButton.setEnabled(categoryButton.getSelection());
				modifyCategoryButton.setEnabled(categoryButton.getSelection() && categoryCombo.getSelectionIndex() > 0);
				deleteCategoryButton.setEnabled(categoryButton.getSelection() && categoryCombo.getSelectionIndex() > 0);
				checkData();
			}
		});

		categoryCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		categoryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Fills the combo before the listeners are attached, so loading the items fires no
		// selection or modify handler.
		initializeCategoryCombo();
		categoryCombo.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				final boolean valueSelected = categoryCombo.getSelectionIndex() > 0;
				modifyCategoryButton.setEnabled(valueSelected);
				deleteCategoryButton.setEnabled(valueSelected);
				checkData();
			}
		});
		categoryCombo.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(final ModifyEvent e) {
				// Programmatic setText (prefill or after reloading) raises a modify event rather
				// than a selection, so Rename and Delete are also updated here, based on whether
				// any text is shown.
				final boolean valueSelected = !categoryCombo.getText().isEmpty();
				modifyCategoryButton.setEnabled(valueSelected);
				deleteCategoryButton.setEnabled(valueSelected);
				checkData();
			}
		});
		// All editors start disabled; only ticking a checkbox turns them on, which keeps untouched
		// fields out of the update.
		categoryCombo.setEnabled(false);
		if (initialCategory != null) {
			categoryCombo.setText(initialCategory.getName());
		}

		newCategoryButton = new Button(container, SWT.NONE);
		newCategoryButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		newCategoryButton.setText(GeneralTexts.DEFAULT.NEW);
		newCategoryButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				// New categories are created for the tenant returned by getTenant, the same tenant
				// the combo was loaded for.
				openCreateCategoryDialog(getTenant());
			}
		});
		newCategoryButton.setEnabled(false);

		modifyCategoryButton = new Button(container, SWT.NONE);
		modifyCategoryButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		modifyCategoryButton.setText(BankingApiMessages.getString("GeneralMessages.rename"));
		modifyCategoryButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				openModifyCategoryDialog();
			}
		});
		modifyCategoryButton.setEnabled(false);

		deleteCategoryButton = new Button(container, SWT.NONE);
		deleteCategoryButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		deleteCategoryButton.setText(GeneralTexts.DEFAULT.DELETE);
		deleteCategoryButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				openDeleteCategoryDialog();
			}
		});
		deleteCategoryButton.setEnabled(false);

		noteButton = new Button(container, SWT.CHECK);
		noteButton.setText(BankingApiMessages.getString("GeneralMessages.bookingNote"));
		noteButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				noteTF.setEnabled(noteButton.getSelection());
				checkData();
			}
		});
		noteTF = new Text(container, SWT.BORDER);
		noteTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		noteTF.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(final ModifyEvent e) {
				note = StringUtils.checkNullAndTrim(noteTF.getText());
				// On invalid characters the page is marked incomplete right away and checkData is
				// skipped, so it cannot override the message; note becomes null so later checkData
				// calls keep the page blocked.
				if (!notePattern.matcher(note).matches()) {
					setPageIncomplete(BankingApiMessages.getString("GeneralMessages.bookingNoteInvalidChars"));
					note = null;
				} else {
					checkData();
				}
			}
		});
		noteTF.setTextLimit(maxLengthNote);
		// setText fires the modify listener above, which validates the initial note and runs
		// checkData once; all widgets checkData touches already exist at this point.
		noteTF.setText(initialNote);
		noteTF.setEnabled(false);

		// Runs after the prefill so the page always opens incomplete, whatever the listener
		// computed, until the user ticks a checkbox.
		setPageComplete(false);
	}

	public void initialize() {}

	/**
	 * Prüft die Werte der Felder
	 * und setzt Seite komplett
	 */
	public void checkData() {
		// The page is complete only if a ticked field differs from the bookings' current state.
		// Example: bookings share category A; ticking Category and keeping A gives false, picking
		// B or the blank entry gives true.
		boolean categoryChanged = false;
		if (categoryButton.getSelection()) {
			final CmCategory value = getCategory();
			if (value == null) {
				// The blank entry means "remove the category"; that is a change only if some
				// booking has a category now.
				categoryChanged = hasCategories;
			} else {
				// Compared by name rather than by identity, because the combo is rebuilt from a
				// fresh findAll and holds new objects.
				categoryChanged = initialCategory == null || !value.getName().equals(initialCategory.getName());
			}
		}

		boolean noteChanged = false;
		if (noteButton.getSelection()) {
			// An invalid note blocks completion only while the note checkbox is ticked; unticking
			// it lets the page complete on the category alone.
			if (note == null) {
				setPageIncomplete(BankingApiMessages.getString("GeneralMessages.bookingNoteInvalidChars"));
				return;
			}
			final String value = note.trim();
			if (value.isEmpty()) {
				// An empty note clears notes, which is a change only if some booking has a note
				// now.
				noteChanged = hasNotes;
			} else {
				noteChanged = !value.equals(initialNote);
			}
		}

		setPageComplete(categoryChanged || noteChanged);
	}

	public void saveData() {
	}

	public boolean updateNote() {
		// Tells the wizard whether to write the note at all; getNote alone cannot distinguish
		// "clear the note" from "leave it".
		return noteButton.getSelection();
	}

	public String getNote() {
		// Read straight from the text field and trimmed; empty text yields null so the wizard
		// stores no note instead of an empty string.
		final String value = StringUtils.checkNullAndTrim(noteTF.getText());
		return (!value.isEmpty() ? value : null);
	}

	public boolean updateCategory() {
		return categoryButton.getSelection();
	}

	public CmCategory getCategory() {
		final int index = categoryCombo.getSelectionIndex();
		// Index 0 (blank) and -1 (nothing selected) both give null; for example, index 2 returns
		// categories.get(1). The size check guards against the combo and the list being out of
		// step.
		if (index > 0 && (index - 1) < categories.size()) {
			return categories.get(index - 1);
		}
		return null;
	}

	private void initializeCategoryCombo() {
		// Replaces the categories list on every call; the blank first entry has to be added before
		// the names to keep the index offset of one used by getCategory.
		categories = CmCategory.findAll(getTenant());
		categoryCombo.add("");
		for (final CmCategory category: categories) {
			categoryCombo.add(category.getName());
		}
	}

	private void updateCategoryCombo(final CmCategory category) {
		// Clears the items first so the reload does not append duplicates; selection is restored
		// by name through setText, which raises the modify listener.
		categoryCombo.removeAll();
		initializeCategoryCombo();
		if (category != null) {
			categoryCombo.setText(category.getName());
		}
	}

	private void openCreateCategoryDialog(final Tenant tenant) {
		BookingCategoryDialog dialog = new BookingCategoryDialog(tenant);
		if (dialog.open() == Window.OK) {
			// A blank or whitespace-only name is ignored and nothing is saved.
			final String name = StringUtils.checkNullAndTrim(dialog.getValue());
			if (!name.isEmpty()) {
				CmCategory category = new CmCategory();
				category.setName(name);
				category.setTenant(tenant);
				DB.save(category);

				updateCategoryCombo(category);
			}
		}
	}

	private void openModifyCategoryDialog() {
		final CmCategory category = getCategory();
		if (category != null) {
			BookingCategoryDialog dialog = new BookingCategoryDialog(category);
			if (dialog.open() == Window.OK) {
				final String name = StringUtils.checkNullAndTrim(dialog.getValue());
				if (!name.isEmpty()) {
					category.setName(name);
					DB.update(category);

					updateCategoryCombo(category);
				}
				// The view is refreshed even if the name was blank and nothing changed, so it
				// shows category names as stored.
				if (view != null) {
					view.refresh();
				}
			}
		}
	}

	private void openDeleteCategoryDialog() {
		final CmCategory category = getCategory();
		if (category != null) {
			if (MessageDialog.openQuestion(null,
					Messages.getString("BookingInfoPage.deleteCategoryDialog.title"),
					MessageFormat.format(Messages.getString("BookingInfoPage.deleteCategoryDialog.message"), category.getName(), bookings.size()))) {
				// Bookings are detached from the category through CmBooking.removeCategory before
				// the category itself is deleted.
				CmBooking.removeCategory(category);
				CmCategory.delete(category);

				// Passing null leaves the blank entry shown after the reload, so getCategory
				// returns null and the page treats it as "no category".
				updateCategoryCombo(null);

				if (view != null) {
					view.refresh();
				}
			}
		}
	}

	private Tenant getTenant() {
		Util.getCurrentUser().getPreselectedTenant();
		// Returns the first entry of Util.getTenants(); with an empty list get(0) throws
		// IndexOutOfBoundsException.
		return Util.getTenants().get(0);
	}
}
