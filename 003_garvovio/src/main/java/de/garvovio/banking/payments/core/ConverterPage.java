/*
 * Provides the shared wizard page on which a delimited text file or an Excel sheet is mapped
 * column by column onto the fields of a payment conversion. readLinesAndColumns loads every row
 * into lines and finds the widest row. updatePreviewTable and updatePreviewContent then build the
 * preview columns and titles from the first row or from default column descriptions. Subclasses
 * create mapping combos through the createCombo family; each is registered in comboList, filled by
 * addComboElements and validated by checkPage through checkCombo. createGeneralElements must run
 * before createAndUpdatePreview, because the preview reads hasHeaderButton and, when enabled, the
 * encoding combo. convert runs the subclass's ConverterRunnable and either saves the resulting
 * ConverterFormat or highlights the failing preview row.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.ConverterFormat;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.api.CurrenciesLoader;
import de.garvovio.format.csv.CSVConverterException;
import de.garvovio.format.csv.Column;
import de.garvovio.format.csv.XLSUtil;
import de.garvovio.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Help ID = de.garvovio.banking.payments.payments_convert_payment
 */
@SuppressWarnings({"SameParameterValue", "FieldCanBeLocal"})
public abstract class ConverterPage extends WizardPage {

	// Filled in the constructor from CurrenciesLoader and used as the items of
	// createCurrencyCombo; it is an empty array when loading fails.
	private String[] currencyCodes;
	// Parallel to countryNames by index; createCountryCodeCombo pairs entry i of both arrays.
	private final String[] countryCodes;
	private final String[] countryNames;

	protected File originalFile;
	// Chooses between the XLSUtil reader and the line-by-line text reader in readLinesAndColumns.
	protected boolean isXLSFile;
	protected int sheetIndex;
	// Widest row found by the last read. It bounds the header arrays, the preview titles and the
	// column entries of every combo.
	private int countColumns;

	private static final int columnWeight = 20;
	private static final int minimumWidth = 100;
	private static final String SEPARATOR = "separator";
	private static final String ENCODING = "encoding";
	// Regular expressions for String.split, which is why the pipe is escaped; getSeparator picks
	// the semicolon entry.
	private static final String[] SEPARATORS = new String[] {"\t", ";", ",", " ", "\\|"};

	private Combo sheetCombo;
	private Combo separator;
	private Combo encoding;
	protected Button hasHeaderButton; 
	private Combo amountFormatCombo;
	private Label amountFormatLabel;

	// Combos in creation order; checkPage and the item refresh iterate this list.
	private final List<Combo> comboList = new ArrayList<>();
	// Identifier per combo, inserted into the mandatory-field message by containsValue.
	private final Map<Combo,String> comboTextMap = new HashMap<>();
	// Fixed values per read-only combo, appended after the column entries.
	private final Map<Combo,String[]> readOnlyCombos = new HashMap<>();
	
	private TableViewer preview;
	// Row and column of the last highlighted conversion error, kept so the next failed convert can
	// paint them white again; a negative column means the whole row was marked.
	private TableItem errorItem;
	private int errorColumn;
	private List<String[]> lines;
	private String[] firstLine;
	private String[] defaultHeaderLine;
	// Sub-list view of lines without the first row; it is the preview input while the header box
	// is checked.
	private List<String[]> otherLines;

	private static final boolean useSeparatorCombo = false;
	private final boolean useEncodingCombo;

	// Per combo, stored value to display text and back, filled by addToMaps.
	private final Map<Combo,Map<String, String>> comboTextValueMap = new HashMap<>();
	private final Map<Combo,Map<String, String>> comboValueTextMap = new HashMap<>();

	private Color red;
	private Color green;
	private Color white;

	protected ConverterFormat converterFormat;
	private IFileStore[] convertedFiles;

	private static final String CONTEXT_HELP = "de.garvovio.banking.payments.payments_convert_payment";
	
	protected ConverterPage(final String title, final File file, final boolean isXLSFile, final int sheetIndex, final ConverterFormat converterFormat) {
		// Passes useSeparatorCombo, which is false, as the encoding flag, so pages built this way
		// show no encoding combo and read text with the platform default charset.
		this(title, file, isXLSFile, sheetIndex, converterFormat, useSeparatorCombo);
	}

	protected ConverterPage(final String title, final File file, final boolean isXLSFile, final int sheetIndex, final ConverterFormat converterFormat, final boolean withEncodingCombo) {
		super(title);
		setTitle(Messages.getString("FieldMappingPage.title"));
		setDescription(Messages.getString("FieldMappingPage.description"));

		//initialize fields
		this.originalFile = file;
		this.isXLSFile = isXLSFile;
		if (this.isXLSFile)
			this.sheetIndex = Math.max(sheetIndex, 0);
		this.converterFormat = converterFormat;
		this.useEncodingCombo = withEncodingCombo;

		// The colors allocated here are released in dispose.
		this.initColors();

		try {
			currencyCodes = CurrenciesLoader.getCurrencies();
		} catch (IOException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Error loading currency.properties", e));
			// With an empty list the currency combo offers only its blank entry.
			currencyCodes = new String[0];
		}
		final CountriesLoader loader = CountriesLoader.getInstance(Locale.getDefault());
		countryNames = loader.getCountryNames();
		countryCodes = loader.getCountryCodes();
	}

	// Builds the optional sheet selector, the header checkbox and the encoding and number format
	// row, then restores the encoding choice.
	protected void createGeneralElements(final Composite parent) {
		final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null) {
			helpSystem.setHelp(getControl(), CONTEXT_HELP);
		}		
		
		//add xls table selection if excel format
		if (isXLSFile) {
			final String[] sheetNames = XLSUtil.getSheetNames(originalFile);
			// The selector appears only for workbooks with more than one sheet; otherwise the
			// constructor's sheetIndex is used.
			if (sheetNames != null && sheetNames.length > 1) {
				final Composite sheetComposite = createGroup(parent, 2);
				final Label sheetLabel = new Label(sheetComposite, SWT.NONE);
				sheetLabel.setText(Messages.getString("FieldMappingPage.table"));
				sheetCombo = new Combo(sheetComposite, SWT.BORDER | SWT.READ_ONLY);
				sheetCombo.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
				for (final String name : sheetNames) {
					sheetCombo.add(name);
				}
				sheetCombo.addSelectionListener(new SelectionListener() {
					@Override
					public void widgetDefaultSelected(final SelectionEvent event) {
						widgetSelected(event);
					}
					@Override
					public void widgetSelected(final SelectionEvent e) {
						// Picking a sheet re-reads the file, rebuilds the preview columns and
						// refreshes every combo's column entries while keeping each selected
						// index.
						sheetIndex = sheetCombo.getSelectionIndex();
						countColumns = readLinesAndColumns();
						updatePreviewTable(preview.getTable(), countColumns);
						updateComboItems();
					}
				});
				// Combo.select ignores an out-of-range index, so a stored sheet index beyond the
				// workbook leaves nothing selected.
				sheetCombo.select(sheetIndex);
				
				//add composite cell for padding
				new Label(parent, SWT.NONE);
			}
		}
		
		//no separator combo is used
		separator = null;
		
		//add button for csv without header
		hasHeaderButton = new Button(parent, SWT.CHECK);
		hasHeaderButton.setText(BankingApiMessages.getString("GeneralMessages.csvHasHeader", new Object[0]));
		hasHeaderButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		hasHeaderButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Toggling the header only swaps the preview input and the titles; the file is not
				// read again.
				updatePreviewContent(preview.getTable(), countColumns);
				updateComboItems();
			}
		});
		// Checked by default when no saved format exists.
		hasHeaderButton.setSelection(converterFormat == null || converterFormat.hasHeader());

		//add amount format combos
		int maxCols = 4;
		if (useEncodingCombo) {
			maxCols += 2;
		}
		final Composite formatComposite = createGroup(parent, maxCols);
		addEncodingAmountFormatGroup(formatComposite, useEncodingCombo);

		//restore value for encoding
		final IDialogSettings settings = getDialogSettings();
		// Encoding precedence is the saved format, then the dialog settings, then the platform
		// default; an unknown name gives index -1, which Combo.select ignores.
		if (settings != null) {
			if (useEncodingCombo) {
				String encodingString;
				if (converterFormat != null) {
					encodingString = converterFormat.getEncoding();
				}
				else {
					encodingString = settings.get(ENCODING);
				}
				if (encodingString != null) {
					encoding.select(encoding.indexOf(encodingString));
				}
				else {
					encoding.select(encoding.indexOf(Charset.defaultCharset().name()));
				}
			}
		}
		else if (useEncodingCombo) {
			encoding.select(encoding.indexOf(Charset.defaultCharset().name()));
		}
	}

	// Reads all rows of the current file or sheet into lines and returns the largest column count.
	// On any failure it logs and keeps the rows and count gathered so far, so the preview shows
	// partial data; for Excel, lines can also be null.
	private int readLinesAndColumns() {
		int countCols = 0;
		if (isXLSFile) {
			try {
				lines = XLSUtil.getLinesFromXLS(originalFile, Math.max(sheetIndex, 0));
				if (lines != null) {
					for (final String[] cols : lines) {
						if (cols != null && cols.length > countCols)
							countCols = cols.length;
					}
				}
			}
			catch (Exception e) {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to getLines()", e));
			}
		}
		else {
			lines = new ArrayList<>();
			try {
				final String encodingString; 
				if (useEncodingCombo) {
					encodingString = encoding.getText();
				}
				else {
					encodingString = Charset.defaultCharset().name();
				}
				// The charset comes from the encoding combo when present, otherwise from the
				// platform default.
				final BufferedReader reader = new BufferedReader(new InputStreamReader(Files.newInputStream(originalFile.toPath()), Charset.forName(encodingString)));
				String line = reader.readLine();
				while (line != null) {
					// Blank lines are skipped. Each line is trimmed and split, so "a;b;;c" gives
					// four cells with an empty third, while String.split drops trailing empties
					// and "a;b;;" gives two.
					if (line.trim().length() > 0) {
						final String[] columns = line.trim().split(getSeparator()); 
						if (columns != null && columns.length >= 0) {
							lines.add(columns);
							if (columns.length > countCols) {
								countCols = columns.length;
							}
						}
					}
					line = reader.readLine();
				}
				reader.close();
			}
			catch (Exception e) {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to getLines()", e));				 
			}
		}
		// An empty or unreadable file leaves firstLine and otherLines null; getHeaders then falls
		// back to the default descriptions.
		if (lines != null && lines.size()> 0) {
			firstLine = lines.get(0);
			otherLines = lines.subList(1, lines.size());
		}
		else {
			firstLine = null;
			otherLines = null;
		}

		return countCols;
	}

	// Reads the file, then creates the preview spanning two grid columns; each row element is one
	// String[] from lines.
	protected void createAndUpdatePreview(final Composite parent) {
		countColumns = readLinesAndColumns();
		preview = new TableViewer(parent, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		preview.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		preview.setContentProvider(new ArrayContentProvider());
		updatePreviewTable(preview.getTable(), countColumns);
		preview.setLabelProvider(new ITableLabelProvider() {
			@Override
			public void addListener(final ILabelProviderListener listener) {
			}
			@Override
			public void dispose() {
			}
			@Override
			public boolean isLabelProperty(final Object element, final String property) {
				return false;
			}
			@Override
			public void removeListener(final ILabelProviderListener listener) {
			}
			@Override
			public Image getColumnImage(final Object element, final int columnIndex) {
				return null;
			}
			@Override
			public String getColumnText(final Object element, final int columnIndex) {
				final String[] fields = (String[]) element;
				return getElement(fields, columnIndex);
			}
			private String getElement(final String[] fields, final int columnIndex) {
				// Rows shorter than the table leave later cells blank; cell text is trimmed.
				if (columnIndex >= 0 && columnIndex < fields.length) {
					return fields[columnIndex] != null ? fields[columnIndex].trim() : null;
				}
				return null;
			}
		});
	}

	// Fits the table to countCols columns, reusing existing ones, adding missing ones and hiding
	// surplus ones with width 0 instead of disposing them. For example, five existing columns and
	// a three-column file leave columns 3 and 4 at width 0.
	private void updatePreviewTable(final Table table, final int countCols) {
		final TableLayout tableLayout = new TableLayout();
		table.setLayout(tableLayout);

		// Rebuilt on every call so its length always matches the current column count.
		defaultHeaderLine = new String[countCols];

		final TableColumn[] tableColumns = table.getColumns();
		final int countColumns = table.getColumnCount();
		if (countCols >= countColumns) {
			for (int i = 0 ; i < countColumns ; ++i) {
				defaultHeaderLine[i] = XLSUtil.getColumnDescription(i);
				// Resetting the width also shows again any column hidden by an earlier, narrower
				// file.
				tableColumns[i].setWidth(minimumWidth);
			}
			for (int i = countColumns ; i < countCols; ++i) {
				tableLayout.addColumnData(new ColumnWeightData(columnWeight, minimumWidth));
				new TableColumn(table, SWT.NONE);
				defaultHeaderLine[i] = XLSUtil.getColumnDescription(i);
			}
		}
		else {
			for (int i = 0 ; i < countCols ; ++i) {
				defaultHeaderLine[i] = XLSUtil.getColumnDescription(i);
			}
			for (int i = countCols ; i < countColumns; ++i) {
				tableColumns[i].setWidth(0);
			}
		}

		updatePreviewContent(table, countCols);

		table.setHeaderVisible(true);
		table.layout();
	}

	// Assumes the table has at least countColumns columns, which updatePreviewTable guarantees
	// before calling it.
	private void updatePreviewContent(final Table table, final int countColumns) {
		if (hasHeaderButton.getSelection()) {
			preview.setInput(otherLines);
		}
		else {
			preview.setInput(lines);
		}
		final String[] headerLine = getHeaders(hasHeaderButton.getSelection());
		final TableColumn[] tableColumns = table.getColumns();
		for (int i = 0 ; i <countColumns ; ++i) {
			tableColumns[i].setText(headerLine[i]);
		}
	}

	// A stored column index inside the current range selects that column's entry. Any other index
	// shows the display text for the stored literal value, while a null column leaves the combo
	// untouched.
	protected void initializeCombo(final Combo combo, final Column column) {
		if (column != null) {
			final int index = column.getColumnIndex();
			if (index >= 0 && index < countColumns) {
				combo.select(index);
			}
			else {
				combo.setText(getTextForValue(combo, column.getValue()));
			}
		}
	}

	// Gives each registered combo one entry per column, then its fixed values, so item i stands
	// for column i; evaluate relies on that order.
	protected void addComboElements() {
		for (final Combo combo : comboList) {
			final String[] headerLine = getHeaders(hasHeaderButton.getSelection());
			for (int i = 0; i < countColumns; ++i) {
				// When the header cell equals the default description it appears once; otherwise
				// the default description and the header text are joined with " - ".
				if (headerLine[i].equals(defaultHeaderLine[i])) {
					combo.add(BankingApiMessages.getString("GeneralMessages.column", new Object[0]) + " " + headerLine[i]);
				}
				else {
					combo.add(BankingApiMessages.getString("GeneralMessages.column", new Object[0]) + 
							" " + defaultHeaderLine[i] + " - " +
							headerLine[i]);
				}
			}
			if (readOnlyCombos.containsKey(combo)) {
				final String[] elements = readOnlyCombos.get(combo);
				for (final String s : elements) {
					combo.add(s);
				}
			}
		}
	}

	// Rebuilds every combo's items after the columns or headers change and restores the previous
	// selection by index, not by text.
	private void updateComboItems() {
		final String[] headerLine = getHeaders(hasHeaderButton.getSelection());
		for (final Combo combo : comboList) {
			int selectionIndex = combo.getSelectionIndex();
			combo.removeAll();
			for (int i = 0; i < countColumns; ++i) {
				if (headerLine[i].equals(defaultHeaderLine[i])) {
					combo.add(BankingApiMessages.getString("GeneralMessages.column", new Object[0]) + " " + headerLine[i]);
				}
				else {
					combo.add(BankingApiMessages.getString("GeneralMessages.column", new Object[0]) + 
							" " + defaultHeaderLine[i] + " - " +
							headerLine[i]);
				}
			}
			if (readOnlyCombos.containsKey(combo)) {
				final String[] elements = readOnlyCombos.get(combo);
				for (final String s : elements) {
					combo.add(s);
				}
			}
			combo.select(selectionIndex);
		}
	}

	// With the header option and a read first row, returns a new array of countColumns titles in
	// which blank or missing cells fall back to the default description; for example, a first row
	// ["Name", ""] and three columns give ["Name", default 1, default 2]. Otherwise it returns the
	// shared defaultHeaderLine array itself.
	private String[] getHeaders(final boolean hasHeader) {
		if (hasHeader && firstLine != null) {
			final String[] result = new String[countColumns];
			for (int i = 0; i < countColumns; ++i) {
				if (i < firstLine.length) {
					final String col = firstLine[i];
					if (col == null || col.trim().length() == 0) {
						result[i] = defaultHeaderLine[i];
					}
					else {
						result[i] = col;
					}
				}
				else {
					result[i] = defaultHeaderLine[i];
				}
			}
			return result;
		}
		else {
			return defaultHeaderLine;
		}
	}

	// Creates a margin-free grid container with the given number of columns of unequal width.
	private Composite createGroup(final Composite parent, final int columns) {
		final Composite group = new Composite(parent, SWT.NONE);
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		GridLayout layout = new GridLayout(columns, false); 
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		group.setLayout(layout);
		return group;
	}

	private void addEncodingAmountFormatGroup(final Composite parent, final boolean withEncodingCombo) {
		if (withEncodingCombo) {
			final Label encodingLabel = new Label(parent, SWT.NONE);
			encodingLabel.setText(BankingApiMessages.getString("GeneralMessages.csvEncoding", new Object[0]));
			encoding = new Combo(parent, SWT.BORDER | SWT.READ_ONLY);
			// Lists every charset name the running JVM supports.
			encoding.setItems(Charset.availableCharsets().keySet().toArray(new String[0]));
			encoding.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					widgetDefaultSelected(e);
				}
				@Override
				public void widgetDefaultSelected(final SelectionEvent e) {
					// The choice is stored in the dialog settings for the next time the page opens
					// without a saved format; the file is then decoded again and the preview and
					// combos are rebuilt.
					if (getDialogSettings() != null) 
						getDialogSettings().put(ENCODING, encoding.getText());
					countColumns = readLinesAndColumns();
					updatePreviewTable(preview.getTable(), countColumns);
					updateComboItems();
				}
			});
		}

		final Label amountLabel = new Label(parent, SWT.NONE);
		amountLabel.setText(GeneralTexts.DEFAULT.NUMBER_FORMAT);
		amountFormatCombo = new Combo(parent, SWT.READ_ONLY);
		// The blank entry means no locale-specific format; DE and EN are later used as locale
		// language codes.
		amountFormatCombo.setItems(new String[] {"", "DE", "EN"});
		amountFormatCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				setAmountFormatLabel();
			}
		});

		final Label exampleLabel = new Label(parent, SWT.NONE);
		exampleLabel.setText(GeneralTexts.DEFAULT.EXAMPLE + ":");
		amountFormatLabel = new Label(parent, SWT.NONE);
	}

	// Shows 1234.56 formatted for the chosen code, for example "1.234,56" for DE and "1,234.56"
	// for EN, or the plain "1234.56" when nothing is chosen; a formatting failure leaves the label
	// unchanged.
	protected void setAmountFormatLabel() {
		final String countryCode = getCountryCode();
		if (countryCode != null) {
			try {
				NumberFormat format = NumberFormat.getInstance(new Locale(countryCode));
				amountFormatLabel.setText(format.format(1234.56));
			}
			catch (Exception e) {
			}
		}
		else {
			amountFormatLabel.setText("1234.56");
		}
	}

	protected String getCountryCode() {
		String countryCode = amountFormatCombo.getText();
		// A blank selection is reported as null.
		return countryCode != null && countryCode.trim().length() == 0 ? null : countryCode;
	}

	protected void setCountryCode(final String countryCode) {
		// Values shorter than two characters after trimming are ignored.
		if (countryCode != null && countryCode.trim().length() >= 2) {
			amountFormatCombo.setText(countryCode.trim());
		}
	}

	protected String getEncoding() {
		return useEncodingCombo ? encoding.getText() : Charset.defaultCharset().name();
	}

	protected String getSeparator() {
		// Returns the semicolon entry; subclasses may override it.
		return SEPARATORS[1];
	}

	@Override
	public void dispose() {
		super.dispose();
		// Colors are released after the widgets are gone.
		disposeColors();
	}

	private void initColors() {
		final Display d = Display.getCurrent();
		this.red = new Color(d, 237, 86, 27);
		this.green = new Color(d, new RGB(0, 128, 0));
		this.white = new Color(d, new RGB(255, 255, 255));
	}

	private void disposeColors() {
		this.red.dispose();
		this.green.dispose();
		this.white.dispose();
	}

	// Supplies the runnable that convert executes and whose results are saved.
	public abstract ConverterRunnable getConverterRunnable();

	// Text placed before each entry that evaluate appends to the format string.
	protected abstract String getFormatSeparator();

	// Appends one mapping entry: the format separator, then either the index of the matching item
	// or "=" followed by a literal value. With items ["Column A", "Column B", "EUR"], "Column B"
	// appends the index 1 and the fixed value "EUR" appends "=EUR"; a country entry "Name - DE" is
	// mapped back to "=DE", and typed text matching no item is appended as "=" plus the text.
	protected void evaluate(final StringBuilder formatBuilder, final Combo combo) {
		int selection = -1;
		final String text = combo.getText();
		for (int i = 0; i < combo.getItemCount(); ++i) {
			String item = combo.getItem(i);
			if (item.equals(text)) {
				selection = i;
				break;
			}
		}
		formatBuilder.append(getFormatSeparator());
		if (selection < 0) {
			formatBuilder.append("=").append(text);
		}
		else {
			if (readOnlyCombos.containsKey(combo) && 
					StringUtils.isContainedInArray(text, readOnlyCombos.get(combo))) {
				formatBuilder.append("=").append(getValueFromText(combo, text));
			}
			else {
				formatBuilder.append(selection);
			}
		}
	}

	// Records a value and its display text in both directions; blank texts are not recorded, and a
	// later call with the same key overwrites the earlier one.
	protected void addToMaps(final Combo combo, final String value, final String text) {
		if (text != null && text.trim().length() > 0) {
			Map<String,String> valueMap = comboValueTextMap.computeIfAbsent(combo, k -> new HashMap<String, String>());
			valueMap.put(value, text);

			Map<String,String> textMap = comboTextValueMap.computeIfAbsent(combo, k -> new HashMap<String, String>());
			textMap.put(text, value);
		}
	}

	// Unknown texts are returned unchanged as their own value.
	private String getValueFromText(final Combo combo, final String text) {
		Map<String,String> map = comboTextValueMap.get(combo);
		if (map != null && map.containsKey(text)) {
			return map.get(text);
		}
		return text;
	}

	// A null value gives an empty text, and an unmapped value is shown as it is.
	protected String getTextForValue(final Combo combo, final String value) {
		if (value == null)
			return "";
		Map<String, String> map = comboValueTextMap.get(combo);
		if (map != null && map.containsKey(value)) {
			return map.get(value);
		}
		return value;
	}

	protected Combo createCombo(final Composite parent, final String text) {
		return createCombo(parent, text, text);
	}

	// An editable combo, so the user may type a literal value instead of picking a column.
	protected Combo createCombo(final Composite parent, final String text, final String identifier) {
		Label addressLabel = new Label(parent, SWT.NONE);
		addressLabel.setText(text);
		Combo combo = new Combo(parent, SWT.NONE);
		addCombo(combo, parent, identifier);
		return combo;
	}

	protected Combo createCountryCodeCombo(final Composite parent, final String text, final String identifier) {
		Label addressLabel = new Label(parent, SWT.NONE);
		addressLabel.setText(text);
		Combo combo = new Combo(parent, SWT.READ_ONLY);

		// Items are a blank entry followed by "name - code" per country; the maps let evaluate
		// store only the code and initializeCombo show the full entry again.
		String[] values = new String[countryNames.length + 1];
		values[0] = "";
		addToMaps(combo,"","");
		for (int i = 0; i < countryNames.length ; ++i) {
			values[i + 1] = countryNames[i] + " - " + countryCodes[i];
			addToMaps(combo,countryCodes[i], values[i + 1]);
		}
		addReadOnlyCombo(combo, parent, identifier, values);
		return combo;
	}

	protected Combo createCurrencyCombo(final Composite parent, final String text) {
		Label addressLabel = new Label(parent, SWT.NONE);
		addressLabel.setText(text);
		Combo combo = new Combo(parent, SWT.READ_ONLY);

		// Currency items use the code itself as both display text and stored value.
		String[] values = new String[currencyCodes.length + 1];
		values[0] = "";
		addToMaps(combo,"","");
		for (int i = 0; i < currencyCodes.length ; ++i) {
			String currencyCode = currencyCodes[i];
			addToMaps(combo, currencyCode, currencyCode);
			values[i + 1] = currencyCode;
		}
		addReadOnlyCombo(combo, parent, text, values);
		return combo;
	}

	protected void addReadOnlyCombo(Combo combo, final Composite parent, final String identifier, final String[] values) {
		// Fixed values are registered before addCombo, so the item fill appends them after the
		// column entries.
		readOnlyCombos.put(combo, values);
		addCombo(combo, parent, identifier);
	}

	// Both selection and typing re-validate the page, and the identifier is kept for error
	// messages.
	private void addCombo(final Combo combo, final Composite parent, final String identifier) {
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		combo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				checkPage(combo);
			}
			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				widgetSelected(e);
			}
		});
		combo.addModifyListener(e -> checkPage(combo));
		comboList.add(combo);
		comboTextMap.put(combo, identifier);
	}

	// Checks the changed combo first so that its failure wins, then every other combo, stopping at
	// the first failure. Only when all pass is the error message cleared and the page marked
	// complete.
	protected void checkPage(final Combo combo) {
		if (!checkCombo(combo)) {
			setPageComplete(false);
			return;
		}
		for (Combo other : comboList) {
			if (!other.equals(combo)) {
				if (!checkCombo(other)) {
					setPageComplete(false);
					return;
				}
			}
		}
		setErrorMessage(null);
		setPageComplete(true);
	}

	protected abstract boolean checkCombo(Combo combo);

	protected abstract ConverterFormat.Type getFormatType();
	
	// Null until a conversion succeeds, and reset to null after any failure.
	public IFileStore[] getConvertedFiles() {
		return convertedFiles;
	}
	
	// Runs the subclass runnable forked and cancelable in the wizard container. The header flag is
	// read from the runnable before it starts. On success the runnable's settings are copied into
	// the saved format, created if absent, and true is returned; otherwise the error is shown and
	// logged and false is returned.
	public boolean convert() {
		final ConverterRunnable runnable = getConverterRunnable();
		final boolean hasHeader = runnable.hasFileWithHeader();
		try {
			//when canceled there is an exception! 
			getContainer().run(true, true, runnable);
			Exception exception = runnable.getException();
			if (exception == null) {
				convertedFiles = runnable.getConvertedFiles();
				if (converterFormat == null) {
					converterFormat = new ConverterFormat();
				}
				converterFormat.setType(getFormatType());
				converterFormat.setFormat(runnable.getFormatString());
				converterFormat.setCountryCode(runnable.getCountryCode());
				converterFormat.setEncoding(runnable.getEncoding());
				converterFormat.setFieldSeparator(runnable.getSeparator());
				converterFormat.setHasHeader(hasHeader);
				converterFormat.setTenant(runnable.getTenant());
				converterFormat.save();
				return true;
			}
			setErrorMessage(MessageFormat.format(Messages.getString("FieldMappingPage.conversionError"), exception.getLocalizedMessage()));
			// Clears the previous error highlight before a new one may be set.
			if (errorItem != null) {
				if (errorColumn >= 0) {
					errorItem.setBackground(errorColumn, white);
				}
				else {
					errorItem.setBackground(white);
				}
			}
			if (exception instanceof CSVConverterException) {
				CSVConverterException ce = (CSVConverterException) exception;
				int suposedCSVLine = ce.getLine();
				int column = ce.getColumn();
				if (hasHeader) {
					--suposedCSVLine;
				}
				// A negative row skips highlighting; a row index beyond the table makes getItem
				// throw, which is swallowed and leaves nothing marked.
				if (suposedCSVLine >= 0) {
					try {
						this.errorColumn = column;
						if (this.errorColumn >= 0) {
							errorItem = preview.getTable().getItem(suposedCSVLine);
							errorItem.setBackground(errorColumn, red);
						}
						else {
							errorItem = preview.getTable().getItem(suposedCSVLine);
							errorItem.setBackground(red);
						}
					}
					catch (Exception e) {
						//table item not found
					}
				}
			}
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to convert file", exception));
			convertedFiles = null;
			return false;
		}
		catch (Exception e) {
			// Failures of the run itself, including cancellation, are shown as the page error.
			setErrorMessage(e.getLocalizedMessage());
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to convert file", e));
			convertedFiles = null;
			return false;
		}
	}

	// A blank combo sets the mandatory-field message naming the combo's identifier and returns
	// false.
	protected boolean containsValue(Combo combo) {
		if (combo.getText().trim().length() == 0) {
			String message = comboTextMap.get(combo);
			setErrorMessage(MessageFormat.format(Messages.getString("BaseWizardPage.fieldIsMandatory"), message));
			return false;
		}
		return true;
	}

	// Opens the help context registered for this page.
	public void performHelp() {
		final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
		if (helpSystem != null) {
			helpSystem.displayHelp(CONTEXT_HELP);
		}
	}
}
