/*
 * A JFace wizard page where the user picks a delimited text file, its column separator, its
 * character encoding and whether it has a header line, and optionally a tenant and an import
 * format; the page then reads that file into rows of string fields. createControl builds the
 * widgets, restores earlier choices from the wizard's dialog settings and writes each later change
 * back there. checkPage marks the page complete only when the path names an existing regular file.
 * The wizard later reads results through getLines, getHeaders, getTenant and getSelectedFormat,
 * which read the live widgets and so need createControl to have run first.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CsvColumnSeparator;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.RecipientImportWizard;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardPage;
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
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class FileImportPage extends WizardPage {

    /**
     * Keys for the user's choices in the wizard's dialog settings; SEPARATOR stores a combo index,
     * the others store text or a boolean string.
     */
    private static final String FILE = "file";
    private static final String FORMAT = "format";
    private static final String SEPARATOR = "separator";
    private static final String ENCODING = "encoding";
    private static final String HAS_HEADER = "hasHeader";

    private static final String CONTEXT_HELP = "de.garvovio.banking.payments.payments_import_recipient";

    private Text file;
    private Combo formatCombo;
    private Combo separator;
    private Combo encoding;
    private Button hasHeader;

    /**
     * Handler type of the chosen format, not its display text; it is set only when the format
     * combo exists and stays null otherwise.
     */
    private String selectedFormat;

    /**
     * Created only when includeTenant is set and more than one tenant exists, so it can stay null.
     */
    private Combo tenantCombo;
    private Map<String, Tenant> tenantMap;
    /**
     * Cached tenant selection; getTenant falls back to the first tenant while this is null.
     */
    private Tenant tenant;

    private final boolean includeFormat; // include combo for file format
    private final boolean includeTenant;

    /**
     * Reverse lookup from localized display names to handler types, filled as a side effect of
     * getDisplayName, so getHandlerName can translate only names that getDisplayName has already
     * produced.
     */
    private Map<String, String> displayNameMap = new HashMap<>();

    public FileImportPage(String title) {
        this(title, false, false);
    }

    /**
     * The description is chosen from the four combinations of the two flags; the flags also decide
     * which optional rows createControl builds.
     */
    public FileImportPage(String title, boolean includeFormat, boolean includeTenant) {
        super("fileImport");
        if (title != null) {
            setTitle(title);
        }
        this.includeFormat = includeFormat;
        this.includeTenant = includeTenant;
        if (includeTenant) {
            if (includeFormat) {
                setDescription(Messages.getString("FileImportPage.description.tenantAndFormat"));
            } else {
                setDescription(Messages.getString("FileImportPage.description.tenantNoFormat"));
            }
        } else {
            if (includeFormat) {
                setDescription(Messages.getString("FileImportPage.description2"));
            } else {
                setDescription(BankingApiMessages.getString("GeneralMessages.selectFileToImport"));
            }
        }
    }

    @Override
    public void createControl(Composite parent) {
        // Registers the same context help id that performHelp displays.
        final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
        if (helpSystem != null) {
            helpSystem.setHelp(parent, CONTEXT_HELP);
        }
        Composite top = new Composite(parent, SWT.NONE);
        setControl(top);
        // Three columns (label, field, browse button); every later row fills the two right-hand
        // columns with a span of 2, or all three for the checkbox.
        top.setLayout(new GridLayout(3, false));
        Label fileLabel = new Label(top, SWT.NONE);
        fileLabel.setText(BankingApiMessages.getString("GeneralMessages.file"));

        // file
        file = new Text(top, SWT.BORDER);
        file.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Each edit re-validates and stores the path at once; restoring the file setting later in
        // createControl also fires this listener.
        file.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent event) {
                checkPage();
                if (getDialogSettings() != null) {
                    getDialogSettings().put(FILE, file.getText());
                }
            }
        });
        Button browse = new Button(top, SWT.NONE);
        browse.setText(BankingApiMessages.getString("GeneralMessages.browse"));
        browse.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent event) {
                FileDialog dialog = new FileDialog(browse.getShell(), SWT.OPEN);
                // The dialog opens in the typed folder if the path is a directory, otherwise in
                // the path's parent, which is null for an empty field.
                File f = new File(file.getText());
                if (f.isDirectory()) {
                    dialog.setFilterPath(f.getAbsolutePath());
                } else {
                    dialog.setFilterPath(f.getParent());
                }
                // open returns null on cancel; the text is then left as it was, but checkPage
                // still runs.
                String filename = dialog.open();
                if (filename != null) {
                    file.setText(filename);
                    if (getDialogSettings() != null) {
                        getDialogSettings().put(FILE, filename);
                    }
                }
                checkPage();
            }
        });

        // tenant
        if (includeTenant) {
            // With a single tenant no combo is shown, and getTenant then returns the first tenant.
            if (Util.getTenants().size() > 1) {
                Label tenantLabel = new Label(top, SWT.NONE);
                tenantLabel.setText(GeneralTexts.DEFAULT.TENANT);

                tenantCombo = new Combo(top, SWT.DROP_DOWN | SWT.READ_ONLY);
                tenantCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
                initializeTenants();

                tenantCombo.addSelectionListener(new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        // Map keys are tenant names, so two tenants with the same name resolve to
                        // the one put last.
                        tenant = tenantMap.get(tenantCombo.getText());
                    }
                });
            }
        }
        if (includeFormat) {
            // recipient import handlers
            Label formatLabel = new Label(top, SWT.NONE);
            formatLabel.setText(GeneralTexts.DEFAULT.FORMAT);

            formatCombo = new Combo(top, SWT.DROP_DOWN | SWT.READ_ONLY);
            // Entries are display names; the four special payment types get localized names
            // recorded in displayNameMap, and every other type is shown under its raw handler
            // name.
            List<String> formats = RecipientContentProvider.getImportableRecipientHandlerTypes();
            for (String format : formats) {
                formatCombo.add(getDisplayName(format));
            }
            formatCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
            formatCombo.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected(SelectionEvent e) {
                    if (getDialogSettings() != null) {
                        getDialogSettings().put(FORMAT, getHandlerName(formatCombo.getText()));
                    }
                    // The wizard is notified only when the handler actually changes;
                    // selectedFormat is already set at the end of createControl, before the user
                    // can click.
                    if (!selectedFormat.equals(getHandlerName(formatCombo.getText()))) {
                        selectedFormat = getHandlerName(formatCombo.getText());
                        formatHasChanged();
                    }
                }
            });
            // Provisional selection that the restore block below may replace.
            formatCombo.select(0);
        }

        // separator
        Label separatorLabel = new Label(top, SWT.NONE);
        separatorLabel.setText(BankingApiMessages.getString("GeneralMessages.separator"));
        separator = new Combo(top, SWT.BORDER | SWT.READ_ONLY);
        separator.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        // Combo order matches CsvColumnSeparator.values(), so a stored index and
        // getSelectedSeparatorRegex can index values() directly.
        for (CsvColumnSeparator sep : CsvColumnSeparator.values()) {
            separator.add(sep.getDescription(Locale.getDefault()));
        }
        separator.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (getDialogSettings() != null) {
                    getDialogSettings().put(SEPARATOR, separator.getSelectionIndex());
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });

        // encoding
        Label encodingLabel = new Label(top, SWT.NONE);
        encodingLabel.setText(BankingApiMessages.getString("GeneralMessages.csvEncoding"));
        encoding = new Combo(top, SWT.BORDER | SWT.READ_ONLY);
        encoding.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        // Offers every charset name known to the JVM in the map's sorted key order; the stored
        // setting is matched back by name.
        encoding.setItems(Charset.availableCharsets().keySet().toArray(new String[0]));
        encoding.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (getDialogSettings() != null) {
                    getDialogSettings().put(ENCODING, encoding.getText());
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });

        // header line row
        hasHeader = new Button(top, SWT.CHECK);
        hasHeader.setText(BankingApiMessages.getString("GeneralMessages.csvHasHeader"));
        hasHeader.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        hasHeader.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (getDialogSettings() != null) {
                    getDialogSettings().put(HAS_HEADER, hasHeader.getSelection());
                }
            }
        });

        // restore dialog settings
        IDialogSettings settings = getDialogSettings();
        if (settings != null) {
            String filename = settings.get(FILE);
            if (filename != null) {
                file.setText(filename);
            }
            if (formatCombo != null) {
                String s = settings.get(FORMAT);
                if (s != null) {
                    // A stored format that is no longer offered gives index -1, which Combo.select
                    // ignores, so the provisional first entry stays selected.
                    formatCombo.select(formatCombo.indexOf(getDisplayName(s)));
                } else {
                    selectDefaultFormat(formatCombo);
                }
            }
            if (settings.get(SEPARATOR) != null) {
                // Restores by position, so the result depends on the separator enum keeping its
                // order.
                separator.select(settings.getInt(SEPARATOR));
            } else {
                selectDefaultSeparator(separator);
            }
            String s = settings.get(ENCODING);
            if (s != null) {
                encoding.select(encoding.indexOf(s));
            } else {
                selectDefaultEncoding(encoding);
            }
            String sh = settings.get(HAS_HEADER);
            if (sh != null) {
                hasHeader.setSelection(Boolean.parseBoolean(sh));
            } else {
                // Without a stored value the header checkbox defaults to checked, as in the
                // no-settings branch.
                hasHeader.setSelection(true);
            }
        } else {
            if (formatCombo != null) {
                selectDefaultFormat(formatCombo);
            }
            selectDefaultSeparator(separator);
            selectDefaultEncoding(encoding);
            hasHeader.setSelection(true);
        }
        if (formatCombo != null) {
            // Taken from the final combo text, after the restore, so it reflects restored
            // settings; formatHasChanged is not called for this initial value.
            selectedFormat = getHandlerName(formatCombo.getText());
        }

        // Initial validation, so a restored path that still exists completes the page at once.
        checkPage();
        Dialog.applyDialogFont(top);
    }

    // provide a readable format name in the combobox
    private String getDisplayName(String type) {
        // Upper-cases the handler type to find the enum constant; a type with no matching constant
        // makes valueOf throw IllegalArgumentException. For example "cheque" maps to CHEQUE, and
        // its localized name is returned and remembered.
        PaymentType paymentType = PaymentType.valueOf(type.toUpperCase());
        switch (paymentType) {
            case AUSTRIAN_POSTBAR:
                String postbar = Messages.getString("FileImportPage.recipient.austrianPostbar");
                displayNameMap.put(postbar, type);
                return postbar;
            case AUSTRIAN_TAX_OFFICE:
                String taxOffice = Messages.getString("FileImportPage.recipient.austrianTaxOffice");
                displayNameMap.put(taxOffice, type);
                return taxOffice;
            case CHEQUE:
                String ch = Messages.getString("FileImportPage.recipient.cheque");
                displayNameMap.put(ch, type);
                return ch;
            case SEPA_FOREIGN:
                String sepaForeign = Messages.getString("FileImportPage.recipient.sepaForeign");
                displayNameMap.put(sepaForeign, type);
                return sepaForeign;
            default:
                return type;
        }
    }

    private String getHandlerName(String format) {
        // Unmapped names are returned unchanged, which matches the raw handler names shown for the
        // default case.
        return displayNameMap.getOrDefault(format, format);
    }

    private void selectDefaultFormat(Combo combo) {
        // The index is compared with > 0, so a match at index 0 takes the else branch, which
        // selects index 0 anyway; the same pattern is used for separator and encoding.
        int sepaIndex = combo.indexOf(PaymentType.SEPA.name());
        if (sepaIndex > 0) {
            combo.select(sepaIndex);
        } else {
            combo.select(0);
        }
    }

    private void selectDefaultSeparator(Combo combo) {
        // Semicolon is the default separator, matched by its description in the current locale, as
        // the combo entries are.
        String defaultSeparator = CsvColumnSeparator.SEMICOLON.getDescription(Locale.getDefault());
        int sepIndex = combo.indexOf(defaultSeparator);
        if (sepIndex > 0) {
            combo.select(sepIndex);
        } else {
            combo.select(0);
        }
    }

    private void selectDefaultEncoding(Combo combo) {
        // Matches the JVM default charset by canonical name; for example, if "UTF-8" is listed it
        // is selected, otherwise the first name in sorted order.
        String defaultEncoding = Charset.defaultCharset().name();
        int encIndex = combo.indexOf(defaultEncoding);
        if (encIndex > 0) {
            combo.select(encIndex);
        } else {
            combo.select(0);
        }
    }

    @SuppressWarnings("unchecked")
    private void initializeTenants() {
        // Rebuilds the map and the combo from scratch, then selects the first tenant and caches
        // it, so getTenant has a value before any user click.
        tenantMap = new HashMap<String, Tenant>();
        tenantCombo.removeAll();
        for (Tenant t : (List<Tenant>) (List) Util.getTenants()) {
            String name = t.getName();
            tenantMap.put(name, t);
            tenantCombo.add(name);
        }
        tenantCombo.select(0);
        tenant = tenantMap.get(tenantCombo.getText());
    }

    private void formatHasChanged() {
        // Only a RecipientImportWizard hears about format changes; any other hosting wizard
        // ignores them.
        IWizard wizard = getWizard();
        if (wizard instanceof RecipientImportWizard) {
            RecipientImportWizard recipientWizard = (RecipientImportWizard) wizard;
            recipientWizard.formatHasChanged(selectedFormat);
        }
    }

    public String getSelectedFormat() {
        return selectedFormat;
    }

    public Tenant getTenant() {
        // Returns null when the page has no tenant row; otherwise the selected tenant, or the
        // first tenant when no combo was built.
        if (includeTenant) {
            if (tenant != null) {
                return tenant;
            } else {
                return (Tenant) Util.getTenants().get(0);
            }
        } else {
            return null;
        }
    }

    /**
     * Reads the file in the chosen encoding, skips the first line when the header box is checked,
     * and stops at the first empty or whitespace-only line, so data after a blank line is ignored.
     * An empty file yields an empty list.
     */
    public List<String[]> getLines() throws IOException {
        List<String[]> lines = new ArrayList<String[]>();

        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file.getText())
                , Charset.forName(encoding.getText())));
        String line = reader.readLine();
        if (line == null) {
            reader.close();
            return lines;
        }
        if (hasHeader.getSelection()) {
            // skip the header line
            line = reader.readLine();
        }
        while (line != null && line.trim().length() > 0) {
            // String.split drops trailing empty fields, so with a semicolon "a;b;;" yields two
            // fields and rows can differ in length.
            lines.add(line.split(getSelectedSeparatorRegex()));
            line = reader.readLine();
        }
        reader.close();

        return lines;
    }

    public String[] getHeaders() throws IOException {
        // With a header, the first line is split by the same separator and null is returned for an
        // empty file; without one, names are built from the data rows.
        if (hasHeader.getSelection()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file.getText())
                    , Charset.forName(encoding.getText())));
            String line = reader.readLine();
            reader.close();
            if (line == null) {
                return null;
            }

            return line.split(getSelectedSeparatorRegex());
        } else {
            List<String[]> lines = getLines();
            // Uses the widest row because rows can differ in length; for example, rows of 2 and 3
            // fields give three names numbered 1 to 3, each formatted with the file name.
            int count = 0;
            for (String[] line : lines) {
                if (line.length > count) {
                    count = line.length;
                }
            }
            String filename = new File(file.getText()).getName();
            String[] names = new String[count];
            for (int i = 0; i < count; i++) {
                names[i] = MessageFormat.format(Messages.getString("FileImportPage.column")
                        , Integer.valueOf(i + 1), filename);
            }
            return names;
        }
    }

    /**
     * Ensures that page is completed only if there is a file.
     */
    private void checkPage() {
        // Starts by marking the page incomplete. If some other error message is showing, it
        // returns early, keeping that message and leaving the page incomplete.
        String notFoundMessage = BankingApiMessages.getString("GeneralMessages.fileDoesNotExist");
        String currentErrorMessage = getErrorMessage();
        setPageComplete(false);
        if (null != currentErrorMessage && !currentErrorMessage.equals(notFoundMessage)) {
            return;
        }

        String filename = file.getText();
        if (!filename.isEmpty()) {
            File f = new File(filename);
            if (f.exists() && f.isFile()) {
                setErrorMessage(null);
                setPageComplete(true);
            } else {
                setErrorMessage(notFoundMessage);
            }
        } else {
            // An empty path clears the error but leaves the page incomplete.
            setErrorMessage(null);
        }
    }

    /**
     * The returned separator is used as a regular expression by String.split; null is returned
     * when nothing is selected.
     */
    private String getSelectedSeparatorRegex() {
        int index = separator.getSelectionIndex();
        if (index >= 0 && index < CsvColumnSeparator.values().length) {
            CsvColumnSeparator columnSeparator = CsvColumnSeparator.values()[index];
            // "|" means alternation in a regex, so it must be escaped; the other separator
            // characters are passed through as they are.
            if (columnSeparator == CsvColumnSeparator.PIPE) {
                return "\\|"; // needs to be masqueraded
            } else {
                return String.valueOf(columnSeparator.getSeparator());
            }
        } else {
            return null;
        }
    }

    @Override
    public void performHelp() {
        // Displays the same help context that createControl registered on the parent.
        final IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
        if (helpSystem != null) {
            helpSystem.displayHelp(CONTEXT_HELP);
        }
    }

}
