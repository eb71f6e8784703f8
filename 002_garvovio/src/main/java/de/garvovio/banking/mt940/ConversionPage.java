/*
 * Builds and drives the single wizard page on which a conversion definition is edited: name,
 * optional tenant, type, header flag, field and text separators, date format, and an ordered,
 * checkable list of export fields. Every widget and every edited value is stored in
 * package-private fields of the owning ConversionWizard, so the listener classes, this page and
 * the wizard's performFinish all read and write the same state. createControl fills the widgets
 * either from an existing conversion or from defaults overlaid with saved dialog settings, then
 * lists the stored fields first (checked) followed by the remaining available ones (unchecked).
 * The listeners call back into the page to reorder rows, insert or remove empty fields, toggle
 * checks and rerun validation through checkData.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Conversion;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.mt940.api.ConversionHelper;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Keeps no widget state of its own; everything it creates is assigned to the wizard so that
 * performFinish can read the final values after the page is gone.
 */
class ConversionPage extends BLWizardPage {

    final ConversionWizard wizard;

    ConversionPage(ConversionWizard wizard, String pageName) {
        super(pageName);
        this.wizard = wizard;
    }

    @SuppressWarnings("unchecked")
    public void createControl(Composite parent) {

        initHelpSystem("de.garvovio.banking.mt940.statements_export_conversion", parent);

        // At this point the tenant combo does not exist yet, so wizard.getTenant falls back to the
        // first tenant; the name set is rebuilt further down once a tenant is selected.
        initializeNames();

        if (wizard.conversion != null) {

            setTitle(Messages.getString("ConversionPage.titleModifyConversion"));
            setDescription(Messages.getString("ConversionPage.descriptionModifyConversion"));
        }
        else {
            setTitle(BankingApiMessages.getString("GeneralMessages.newConversion"));
            setDescription(Messages.getString("ConversionPage.descriptionNewConversion"));
        }

        Composite container = new Composite(parent, SWT.NONE);
        setControl(container);

        // Five columns; each row below is filled to exactly five cells with spans and blank
        // labels, e.g. the name row is label (1) + text spanning 3 + blank label (1).
        GridLayout layout = new GridLayout(5, false);
        container.setLayout(layout);

        Label label = new Label(container, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.name"));

        wizard.nameTF = new Text(container, SWT.BORDER);
        wizard.nameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        wizard.nameTF.addModifyListener(new NameModifyListener(this));

        new Label(container, SWT.NONE);

        // The tenant row appears only with more than one tenant; otherwise tenantCombo stays null
        // and getTenant uses the first tenant.
        if (Util.getTenants().size() > 1) {
            
            new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.TENANT);
            wizard.tenantCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
            initializeTenants();
            wizard.tenantCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
            wizard.tenantCombo.addSelectionListener(new TenantSelectionListener(this));
            new Label(container, SWT.NONE);
        }

        label = new Label(container, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.type"));
        wizard.typeCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
        wizard.typeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Combo items are added in array order, so combo index i always stands for
        // availableConversionTypes[i]; selectConversionType and typeHasChanged rely on this
        // mapping.
        wizard.availableConversionTypes = getAvailableConversionTypes();
        for (Conversion.Type conversionType : wizard.availableConversionTypes) {
            wizard.typeCombo.add(BankingApiMessages.getString("GeneralMessages.conversion.type." + conversionType.getId()));
        }
        // getAvailableConversionTypes returns one or two types, never an empty array, so index 0
        // exists and is the default until an existing conversion or saved settings replace it.
        wizard.conversionType = wizard.availableConversionTypes[0];
        wizard.selectConversionType(wizard.conversionType);
        wizard.typeCombo.addSelectionListener(new TypeSelectionListener(this));

        // The checkbox spans two cells so that, together with the blank label after it, the type
        // row reaches five cells.
        wizard.includeHeaderButton = new Button(container, SWT.CHECK);
        wizard.includeHeaderButton.setText(BankingApiMessages.getString("GeneralMessages.includeHeader"));
        wizard.includeHeaderButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.fieldSeparator"));
        wizard.fieldSeparatorCombo = new Combo(container, SWT.DROP_DOWN);
        wizard.fieldSeparatorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        wizard.fieldSeparatorCombo.addModifyListener(new FieldSeparatorModifyListener(this));
        // Space and tab are shown as localized words rather than as invisible characters; the
        // wizard's setSeparator and getSeparator pass combo text through ConversionHelper with the
        // default locale.
        String localizedSpace = BankingApiMessages.getString("GeneralMessages.csvcolumnseparator.space");
        String localizedTab = BankingApiMessages.getString("GeneralMessages.csvcolumnseparator.tab");
        for (String fieldSeparator : ConversionHelper.FIELD_SEPARATORS) {
            if (" ".equals(fieldSeparator)) {
                wizard.fieldSeparatorCombo.add(localizedSpace);
            }
            else if ("\t".equals(fieldSeparator)) {
                wizard.fieldSeparatorCombo.add(localizedTab);
            }
            else {
                wizard.fieldSeparatorCombo.add(fieldSeparator);
            }
        }

        new Label(container, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.textSeparator"));
        wizard.textSeparatorCombo = new Combo(container, SWT.DROP_DOWN);
        wizard.textSeparatorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        for (String textSeparator : ConversionHelper.TEXT_SEPARATORS) {
            wizard.textSeparatorCombo.add(textSeparator);
        }

        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.DATE_FORMAT);
        wizard.dateFormatTF = new Text(container, SWT.BORDER);
        wizard.dateFormatTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Because this listener is attached before any text is set, every later setText on this
        // field also refreshes wizard.dateFormat and the example label.
        wizard.dateFormatTF.addModifyListener(new DateFormatModifyListener(this));
        new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.EXAMPLE);
        wizard.dateFormatLabel = new Label(container, SWT.NONE);
        wizard.dateFormatLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

        // Row order is the export order and the check box marks whether a field is exported:
        // performFinish collects the checked rows in table order.
        wizard.t =
                new TableViewer(container, SWT.CHECK | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL
                        | SWT.BORDER);
        wizard.t.setContentProvider(new ArrayContentProvider());
        // The label provider is an inner class of the wizard, so it is created through the wizard
        // instance.
        wizard.t.setLabelProvider(wizard.new ConversionFieldsLabelProvider());
        wizard.t.addSelectionChangedListener(new TableSelectionListener(this));
        Table table = wizard.t.getTable();
        addColumn(Messages.getString("ConversionPage.field"), table);

        table.setHeaderVisible(true);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
        gridData.heightHint = 400;
        table.setLayoutData(gridData);

        // The stored fields are put first, so that the first selectedFieldsNbr rows can later be
        // checked purely by index.
        List<Conversion.Field> fields = new ArrayList<Conversion.Field>();
        Set<Conversion.Field> selectedFields = new HashSet<Conversion.Field>();
        int selectedFieldsNbr = 0;
        if (wizard.conversion != null) {

            wizard.conversionName = wizard.conversion.getName();
            wizard.nameTF.setText(wizard.conversionName);

            if (wizard.tenantCombo != null) {
                // The conversion's tenant is selected by name, and the name set is rebuilt for
                // that tenant so that the conversion's own name does not count as a duplicate.
                wizard.tenantCombo.select(wizard.tenantCombo.indexOf(wizard.conversion.getTenant().getName()));
                initializeNames();
            }

            // The CFONB120 types are not offered in the type combo, so they are mapped to their
            // base type for selection; performFinish stores wizard.conversionType, so saving
            // replaces the CFONB120 type with the base type.
            wizard.conversionType = wizard.conversion.getType();
            if (Conversion.Type.BookingTypeCFONB120.equals(wizard.conversionType)) {
                wizard.conversionType = Conversion.Type.BookingType;
            }
            else if (Conversion.Type.StatementTypeCFONB120.equals(wizard.conversionType)) {
                wizard.conversionType = Conversion.Type.StatementType;
            }
            wizard.selectConversionType(wizard.conversionType);
            wizard.setSeparator(wizard.conversion.getFieldSeparator(), wizard.fieldSeparatorCombo);
            wizard.setSeparator(wizard.conversion.getTextSeparator(), wizard.textSeparatorCombo);
            wizard.includeHeaderButton.setSelection(wizard.conversion.isIncludeHeader());
            if (wizard.conversion.getDateFormat() != null) {

                wizard.dateFormatTF.setText(wizard.conversion.getDateFormat());
            }
            // The count comes from the list, not from the set, so repeated entries such as several
            // empty fields each stay as a checked row.
            selectedFieldsNbr = wizard.conversion.getFieldsAsList().size();
            for (Conversion.Field field : (List<Conversion.Field>) wizard.conversion.getFieldsAsList()) {

                selectedFields.add(field);
                fields.add(field);
            }
            // Runs only after the name and the separators are filled, so the page opens already
            // marked complete or incomplete.
            checkData();
        }
        else {

            wizard.conversionName = "";

            if (wizard.tenantCombo != null) {
                wizard.tenantCombo.select(0);
                initializeNames();
            }

            wizard.setSeparator(ConversionHelper.FIELD_SEPARATORS[0], wizard.fieldSeparatorCombo);
            wizard.setSeparator(ConversionHelper.TEXT_SEPARATORS[0], wizard.textSeparatorCombo);
            wizard.includeHeaderButton.setSelection(true);
            // The constant default is overwritten by the locale's short pattern when the JDK date
            // instance is a SimpleDateFormat; each setText also updates the example label.
            wizard.dateFormatTF.setText(ConversionWizard.DEFAULT_DATE_FORMAT);
            DateFormat df = DateFormat.getDateInstance();
            if (df instanceof SimpleDateFormat) {
                wizard.dateFormatTF.setText(((SimpleDateFormat) df).toPattern());
            }

            // Settings written by performFinish for an earlier new conversion override the
            // defaults; from the booking view the type is not restored because only BookingType is
            // offered there.
            IDialogSettings settings = getDialogSettings();
            if (settings != null) {

                if (!wizard.isCalledFromBookingView) {
                    try {
                        // getInt throws NumberFormatException when the key is missing or not
                        // numeric, and the first type then stays selected; an id that matches no
                        // offered type leaves the previous type unchanged.
                        int conversionTypeId = settings.getInt("conversionType");
                        for (Conversion.Type conversionType : wizard.availableConversionTypes) {
                            if (conversionType.getId() == conversionTypeId) {
                                wizard.conversionType = conversionType;
                                break;
                            }
                        }
                        if (wizard.conversionType != null) {
                            wizard.selectConversionType(wizard.conversionType);
                        }
                    }
                    catch (NumberFormatException e) {
                    }
                }

                if (settings.get("includeHeader") != null) {
                    wizard.includeHeaderButton.setSelection(settings.getBoolean("includeHeader"));
                }
                String fieldSeparator = settings.get("fieldSeparator");
                if (fieldSeparator != null) {
                    wizard.fieldSeparatorCombo.setText(fieldSeparator);
                }
                String textSeparator = settings.get("textSeparator");
                if (textSeparator != null) {
                    wizard.textSeparatorCombo.setText(textSeparator);
                }
            }
            // With the name still empty, checkData marks the page incomplete; the following call
            // clears the error message shown on the freshly opened page.
            checkData();
            setErrorMessage(null);
        }

        // The remaining fields of the current type are appended after the stored ones; the set
        // lookup keeps a stored field from being listed twice.
        for (Conversion.Field field : getAvailableConversionFields(wizard.conversionType)) {
            if (!selectedFields.contains(field)) {
                fields.add(field);
            }
        }
        wizard.t.setInput(fields);
        TableItem[] items = wizard.t.getTable().getItems();
        // For example, 3 stored fields followed by 10 others check rows 0 to 2 and leave rows 3 to
        // 12 unchecked.
        for (int i = 0; i < items.length; i++) {

            items[i].setChecked(i < selectedFieldsNbr);
        }

        // Single-column stack of buttons; the empty labels act as spacers between the move, check
        // and empty-field groups.
        Composite buttons = new Composite(container, SWT.NONE);
        buttons.setLayout(new GridLayout(1, true));

        wizard.upButton = new Button(buttons, SWT.PUSH);
        wizard.upButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        wizard.upButton.setText(Messages.getString("ConversionPage.up"));
        wizard.upButton.addSelectionListener(new UpButtonListener(this));

        wizard.downButton = new Button(buttons, SWT.PUSH);
        wizard.downButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        wizard.downButton.setText(Messages.getString("ConversionPage.down"));
        wizard.downButton.addSelectionListener(new DownButtonListener(this));

        new Label(buttons, SWT.NONE);

        wizard.topButton = new Button(buttons, SWT.PUSH);
        wizard.topButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        wizard.topButton.setText(Messages.getString("ConversionPage.top"));
        wizard.topButton.addSelectionListener(new TopButtonListener(this));

        wizard.bottomButton = new Button(buttons, SWT.PUSH);
        wizard.bottomButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        wizard.bottomButton.setText(Messages.getString("ConversionPage.bottom"));
        wizard.bottomButton.addSelectionListener(new BottomButtonListener(this));

        new Label(buttons, SWT.NONE);

        Button selectAll = new Button(buttons, SWT.PUSH);
        selectAll.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        selectAll.setText(Messages.getString("ConversionPage.selectAll"));
        selectAll.addSelectionListener(new SelectAllListener(this));

        Button deselectAll = new Button(buttons, SWT.PUSH);
        deselectAll.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        deselectAll.setText(Messages.getString("ConversionPage.deselectAll"));
        deselectAll.addSelectionListener(new DeselectAllListener(this));

        new Label(buttons, SWT.NONE);

        wizard.addEmptyFieldButton = new Button(buttons, SWT.PUSH);
        wizard.addEmptyFieldButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        wizard.addEmptyFieldButton.setText(BankingApiMessages.getString("GeneralMessages.addEmptyField"));
        wizard.addEmptyFieldButton.addSelectionListener(new AddEmptyFieldListener(this));
        wizard.removeEmptyFieldButton = new Button(buttons, SWT.PUSH);
        wizard.removeEmptyFieldButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        wizard.removeEmptyFieldButton.setText(Messages.getString("ConversionPage.removeEmptyField"));
        wizard.removeEmptyFieldButton.addSelectionListener(new RemoveEmptyFieldListener(this));

        // No row is selected yet, so all row buttons start disabled; updateButtons enables them
        // once the table selection changes.
        wizard.upButton.setEnabled(false);
        wizard.downButton.setEnabled(false);
        wizard.topButton.setEnabled(false);
        wizard.bottomButton.setEnabled(false);
        wizard.addEmptyFieldButton.setEnabled(false);
        wizard.removeEmptyFieldButton.setEnabled(false);

        Dialog.applyDialogFont(container);
    }

    /**
     * Adds the table's only column, resizable and 200 pixels wide initially.
     */
    private void addColumn(String label, Table table) {

        TableColumn tc = new TableColumn(table, SWT.LEFT);
        tc.setResizable(true);
        tc.setMoveable(true);
        tc.setText(label);
        tc.setWidth(200);
    }

    /**
     * Rebuilds the set of names the entered name must not match: every conversion of the currently
     * selected tenant, minus the edited conversion's own name when it has been saved (has an id)
     * and belongs to that tenant. For example, editing "A" in a tenant holding A and B gives {B};
     * switching to another tenant that holds A gives {A}, so keeping the name is flagged.
     */
    @SuppressWarnings("unchecked")
    final void initializeNames() {

        wizard.otherConversionNames = new HashSet<String>();
        for (Conversion conversion : (List<Conversion>) Conversion.findAll(wizard.getTenant())) {
            wizard.otherConversionNames.add(conversion.getName());
        }
        if (wizard.conversion != null && wizard.conversion.getId() != null && wizard.conversion.getTenant().equals(wizard.getTenant())) {
            wizard.otherConversionNames.remove(wizard.conversion.getName());
        }
    }

    /**
     * Fills the combo and the name-to-tenant map in the same order, so getTenant can resolve the
     * combo text; tenants sharing a name map to the last one listed.
     */
    @SuppressWarnings("unchecked")
    private void initializeTenants() {

        wizard.tenantMap = new HashMap<String, Tenant>();
        wizard.tenantCombo.removeAll();
        for (Tenant tenant : (List<Tenant>) Util.getTenants()) {
            String name = tenant.getName();
            wizard.tenantMap.put(name, tenant);
            wizard.tenantCombo.add(name);
        }
    }

    /**
     * Acts only once the table exists and the selected combo index maps to a different type. The
     * table input is then replaced by that type's full field list, so custom order and check
     * states are dropped and every row comes back unchecked.
     */
    final void typeHasChanged() {

        if (wizard.t != null && wizard.conversionType != wizard.availableConversionTypes[wizard.typeCombo.getSelectionIndex()]) {

            wizard.conversionType = wizard.availableConversionTypes[wizard.typeCombo.getSelectionIndex()];
            wizard.t.setInput(getAvailableConversionFields(wizard.conversionType));
        }
    }

    /**
     * The argument is true when the selection became empty, which disables every row button.
     * Otherwise, for selected index i in l rows, up and top need i > 0 and down and bottom need i
     * < l - 1; e.g. l = 5 and i = 4 enables only up, top and add. Remove is enabled only when the
     * selected row holds Field.EMPTY.
     */
    final void updateButtons(boolean aboutToChangeSelection) {

        if (aboutToChangeSelection) {

            wizard.upButton.setEnabled(false);
            wizard.topButton.setEnabled(false);
            wizard.downButton.setEnabled(false);
            wizard.bottomButton.setEnabled(false);
            wizard.addEmptyFieldButton.setEnabled(false);
            wizard.removeEmptyFieldButton.setEnabled(false);
        }
        else {
            int i = wizard.t.getTable().getSelectionIndex();
            int l = wizard.t.getTable().getItems().length;
            wizard.upButton.setEnabled(i > 0);
            wizard.topButton.setEnabled(i > 0);
            wizard.downButton.setEnabled(i < l - 1);
            wizard.bottomButton.setEnabled(i < l - 1);
            wizard.addEmptyFieldButton.setEnabled(true);
            TableItem item = wizard.t.getTable().getItem(i);
            Object data = item.getData();
            if (Conversion.Field.EMPTY.equals(data)) {
                wizard.removeEmptyFieldButton.setEnabled(true);
            }
            else {
                wizard.removeEmptyFieldButton.setEnabled(false);
            }
        }
    }

    /**
     * Inserts Field.EMPTY into the viewer's input list at the selected index, so the new row sits
     * above the previously selected one. It then checks the new row, restores the later rows'
     * check states and reselects the index.
     */
    final void addEmptyField() {

        Table table = wizard.t.getTable();
        int insertionPosition = table.getSelectionIndex();
        TableItem[] oldItems = table.getItems();
        // remember the check states from the insertion position on, they are restored after the refresh
        int l = oldItems.length - insertionPosition - 1;
        boolean[] checked = new boolean[l];
        for (int i = 0; i < l; i++) {
            checked[i] = oldItems[insertionPosition + i].getChecked();
        }

        if (insertionPosition >= 0) {

            @SuppressWarnings("unchecked")
            List<Conversion.Field> fields = (List<Conversion.Field>) wizard.t.getInput();
            fields.add(insertionPosition, Conversion.Field.EMPTY);
            wizard.t.setInput(fields);
        }

        oldItems[insertionPosition].setChecked(true);
        for (int i = 0; i < l; i++) {
            oldItems[insertionPosition + 1 + i].setChecked(checked[i]);
        }

        // The reselected index now holds the new empty row, so updateButtons enables its remove
        // button.
        wizard.t.getTable().select(insertionPosition);

        updateButtons(false);
    }

    /**
     * Removes the selected row from the input list. The rows after it move up one place, so their
     * check states are read from removePosition + 1 onward and written back from removePosition
     * onward. For example, removing row 2 of 6 gives l = 3: the states of rows 3, 4 and 5 go to
     * rows 2, 3 and 4.
     */
    final void removeEmptyField() {

        Table table = wizard.t.getTable();
        int removePosition = table.getSelectionIndex();
        TableItem[] oldItems = table.getItems();
        int l = oldItems.length - removePosition - 1;
        boolean[] checked = new boolean[l];
        for (int i = 0; i < l; i++) {
            checked[i] = oldItems[removePosition + 1 + i].getChecked();
        }

        @SuppressWarnings("unchecked")
        List<Conversion.Field> fields = (List<Conversion.Field>) wizard.t.getInput();
        fields.remove(removePosition);
        wizard.t.setInput(fields);

        // The same index now selects the row that followed the removed one.
        wizard.t.getTable().select(removePosition);

        TableItem[] newItems = table.getItems();
        for (int i = 0; i < l; i++) {
            newItems[removePosition + i].setChecked(checked[i]);
        }

        updateButtons(false);
    }

    /**
     * Sets the check box of every row alike, without changing order, selection or button states.
     */
    final void checkAllItems(boolean checked) {
        TableItem[] items = wizard.t.getTable().getItems();
        for (TableItem item : items) {
            item.setChecked(checked);
        }
    }

    /**
     * Snapshots every row's check state and field into parallel structures, rotates the range
     * between origin and destination by one, then sets a new list as the viewer input and
     * reapplies the checks. Each row between the two positions shifts one place toward origin. For
     * example, [A,B,C,D] with origin 3 and destination 1 becomes [A,B,B,C] in the loop and
     * [A,D,B,C] after the final set. Equal indices return before any refresh.
     */
    final void shiftItem(int origin, int destination) {

        TableItem[] oldItems = wizard.t.getTable().getItems();
        int l = oldItems.length;
        boolean[] checked = new boolean[l];
        List<Conversion.Field> fields = new ArrayList<Conversion.Field>();
        for (int i = 0; i < l; i++) {

            TableItem item = oldItems[i];
            checked[i] = item.getChecked();
            fields.add((Conversion.Field) item.getData());
        }
        boolean movedChecked = oldItems[origin].getChecked();
        Conversion.Field movedConversionField = (Conversion.Field) oldItems[origin].getData();
        if (origin > destination) {

            for (int i = origin; i > destination; i--) {
                checked[i] = checked[i - 1];
                fields.set(i, fields.get(i - 1));
            }
        }
        else if (origin < destination) {

            for (int i = origin; i < destination; i++) {
                checked[i] = checked[i + 1];
                fields.set(i, fields.get(i + 1));
            }
        }
        else {
            return;
        }
        checked[destination] = movedChecked;
        fields.set(destination, movedConversionField);

        // A fresh ArrayList becomes the input here, so later addEmptyField and removeEmptyField
        // calls edit this list.
        wizard.t.setInput(fields);
        TableItem[] newItems = wizard.t.getTable().getItems();
        for (int i = 0; i < newItems.length; i++) {
            newItems[i].setChecked(checked[i]);
        }
        wizard.t.getTable().setSelection(destination);

        // The move buttons are recomputed from the destination index with the same rules
        // updateButtons uses.
        wizard.upButton.setEnabled(destination > 0);
        wizard.topButton.setEnabled(destination > 0);
        wizard.downButton.setEnabled(destination < l - 1);
        wizard.bottomButton.setEnabled(destination < l - 1);
    }

    /**
     * The order of the returned array is the order of the type combo items.
     */
    private Conversion.Type[] getAvailableConversionTypes() {
        if (wizard.isCalledFromBookingView) {

            Conversion.Type[] conversionTypes = { Conversion.Type.BookingType };
            return conversionTypes;
        }
        Conversion.Type[] conversionTypes = { Conversion.Type.StatementType, Conversion.Type.BookingType };
        return conversionTypes;
    }

    /**
     * The CFONB120 types share the field list of their base type; any other type offers every
     * Field value.
     */
    private List<Conversion.Field> getAvailableConversionFields(Conversion.Type conversionType) {

        switch (conversionType) {
            case StatementType:
            case StatementTypeCFONB120:
                return ConversionHelper.statementFields;

            case BookingType:
            case BookingTypeCFONB120:
                return ConversionHelper.bookingFields;

            default:
                return Arrays.asList(Conversion.Field.values());
        }
    }

    /**
     * Stores the trimmed name in wizard.conversionName, which performFinish reads, so "  Export "
     * is saved as "Export". An empty name sets the mandatory message; an exact, case-sensitive
     * match in otherConversionNames sets the already-exists message.
     */
    final boolean isNameValid() {

        wizard.conversionName = wizard.nameTF.getText().trim();
        if (wizard.conversionName.length() == 0) {

            setPageIncomplete(BankingApiMessages.getString("GeneralMessages.nameIsMandatory"));
            return false;
        }
        else if (wizard.otherConversionNames.contains(wizard.conversionName)) {

            setPageIncomplete(BankingApiMessages.getString("GeneralMessages.nameAlreadyExists"));
            return false;
        }

        return true;
    }

    /**
     * Only an empty text fails; any other typed text is accepted as the separator.
     */
    final boolean isFieldSeparatorValid() {

        if (wizard.fieldSeparatorCombo.getText().length() == 0) {

            setPageIncomplete(Messages.getString("ConversionPage.fieldSeparatorIsMandatory"));
            return false;
        }

        return true;
    }

    /**
     * Stores the trimmed pattern in wizard.dateFormat for performFinish. A non-empty pattern is
     * compiled by SimpleDateFormat, and the current date formatted with it is shown as the
     * example, with a relayout so the label fits. A blank pattern becomes null with an empty
     * example. A pattern SimpleDateFormat rejects throws, which sets null and returns false while
     * the example keeps its previous text.
     */
    final boolean isDateFormatValid() {

        try {

            wizard.dateFormat = wizard.dateFormatTF.getText().trim();
            if (wizard.dateFormat.length() > 0) {

                DateFormat df = new SimpleDateFormat(wizard.dateFormat);
                wizard.dateFormatLabel.setText(df.format(new Date()));
                wizard.dateFormatLabel.getParent().layout();
            }
            else {

                wizard.dateFormat = null;
                wizard.dateFormatLabel.setText("");
            }
            return true;
        }
        catch (Exception e) {

            wizard.dateFormat = null;
            return false;
        }
    }

    private boolean isNumberFormatValid() {

        try {
            wizard.numberFormat = wizard.numberFormatTF.getText().trim();
            if (wizard.numberFormat.length() > 0) {

                DecimalFormat df = new DecimalFormat(wizard.numberFormat);
                wizard.numberFormatLabel.setText(df.format(1234.56));
                wizard.numberFormatLabel.getParent().layout();
            }
            else {

                wizard.numberFormat = null;
                wizard.numberFormatLabel.setText("");
            }
            return true;
        }
        catch (Exception e) {

            wizard.numberFormat = null;
            return false;
        }
    }

    /**
     * Checks the name first, then the field separator, and stops at the first failure, leaving
     * that check's message in place. The date format is not part of this check; only when both
     * pass is the error cleared and the page marked complete.
     */
    public void checkData() {
        if (!isNameValid()) {

            return;
        }
        if (!isFieldSeparatorValid()) {

            return;
        }

        setErrorMessage(null);
        setPageComplete(true);
    }

    public void initialize() {
    }

    public void saveData() {
    }

}
