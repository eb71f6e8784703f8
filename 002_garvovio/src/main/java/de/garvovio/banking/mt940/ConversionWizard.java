/*
 * Hosts ConversionPage for creating or editing a conversion and, on finish, writes the page's
 * state into a Conversion and saves it. The page stores widget references and edited values in the
 * package-private fields here, and performFinish reads them back, turning the checked table rows,
 * in display order, into a comma-separated list of field ids. The constructors add the editing
 * page only when the current user may view account statements, and a no-permission page otherwise.
 * For new conversions, the type, header flag and separators are remembered in dialog settings,
 * which the page reads as defaults the next time.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLWizard;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Conversion;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.mt940.api.ConversionHelper;
import de.garvovio.banking.mt940.api.Converter;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.gui.swt.BLLabelProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 *       Wizard to create or modify a conversion definition.
 **/

public class ConversionWizard extends BLWizard implements INewWizard {

    public static final String ID = ConversionWizard.class.getName();

    private static final boolean displayNumberFormat = false;

    private final static String WIZARD_NAME = "ConversionWizard";

    /**
     * These keys must match the literal keys ConversionPage reads from the same dialog settings.
     */
    private final static String CONVERSION_TYPE = "conversionType";

    private final static String INCLUDE_HEADER = "includeHeader";

    private final static String FIELD_SEPARATOR = "fieldSeparator";

    private final static String TEXT_SEPARATOR = "textSeparator";

    private final static double numberExample = 1234.56;

    /**
     * Computed once, when the class loads, from the default locale at that time.
     */
    static final String DEFAULT_DATE_FORMAT = ConversionHelper.getDefaultDateFormat(Locale.getDefault());

    /**
     * Null when creating; performFinish then creates and saves a new instance, which
     * getCreatedConversion returns afterwards.
     */
    Conversion conversion;

    /**
     * When true, only BookingType is offered and the type is neither saved to nor restored from
     * dialog settings.
     */
    boolean isCalledFromBookingView = false;

    String conversionName;
    /**
     * Names of the other conversions in the selected tenant, rebuilt by
     * ConversionPage.initializeNames and used by the duplicate-name check.
     */
    Set<String> otherConversionNames;

    Conversion.Type[] availableConversionTypes;
    Conversion.Type conversionType;

    Text nameTF;

    /**
     * Stays null when there is only one tenant, which makes getTenant fall back to the first
     * tenant.
     */
    Combo tenantCombo;
    Map<String, Tenant> tenantMap;

    Combo typeCombo;
    Combo fieldSeparatorCombo;
    Combo textSeparatorCombo;
    Text dateFormatTF;
    Text numberFormatTF;
    Label dateFormatLabel;
    Label numberFormatLabel;
    String dateFormat;
    String numberFormat;
    Button includeHeaderButton;

    /**
     * Its input is a List of Conversion.Field; row order and check states decide which fields are
     * exported and in what order.
     */
    TableViewer t;

    Button upButton;
    Button downButton;
    Button topButton;
    Button bottomButton;
    Button addEmptyFieldButton;
    Button removeEmptyFieldButton;

    /**
     * Column 0 shows the field's name from Converter for the default locale, with the image
     * supplied by BLLabelProvider; any other column is blank.
     */
    class ConversionFieldsLabelProvider extends BLLabelProvider implements ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            if (columnIndex == 0) {
                return super.getImage(element);
            }
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            Conversion.Field conversionField = (Conversion.Field) element;
            String result;
            switch (columnIndex) {
                case 0:
                    result = Converter.getFieldName(conversionField, Locale.getDefault());
                    break;
                default:
                    result = "";
            }
            return result;
        }
    }

    /**
     * Created together with the wizard, but added as a page only when the permission check in the
     * constructor passes.
     */
    private final WizardPage conversionPage = new ConversionPage(this, "conversionPage");

    /**
     * Selects the combo entry whose index matches the type's position in availableConversionTypes;
     * a type not in that array, such as a CFONB120 type, leaves the combo unchanged, which is why
     * the page maps those first.
     */
    final void selectConversionType(Conversion.Type conversionType) {
        for (int i = 0; i < availableConversionTypes.length; i++) {
            if (availableConversionTypes[i].equals(conversionType)) {
                typeCombo.select(i);
                return;
            }
        }
    }

    /**
     * Converts a stored separator to the combo's display text through ConversionHelper with the
     * default locale; getSeparator below does the reverse when saving.
     */
    final void setSeparator(String separator, Combo separatorCombo) {
        separatorCombo.setText(ConversionHelper.setSeparator(separator, Locale.getDefault()));
    }

    private String getSeparator(Combo separatorCombo) {
        return ConversionHelper.getSeparator(separatorCombo.getText(), Locale.getDefault());
    }

    /**
     * Without permission the given conversion is not kept, so this field stays null.
     */
    public ConversionWizard(Conversion conversion, boolean isCalledFromBookingView) {

        setWindowTitle(Messages.getString("ConversionPage.titleModifyConversion"));

        if (PreferenceUtil.doAllowViewAccountStatements(Util.getCurrentUser())) {

            this.conversion = conversion;
            this.isCalledFromBookingView = isCalledFromBookingView;
            addPage(conversionPage);
            initializeDialogSettings();

        } else {
            addPage(new NoPermissionPage(Messages.getString("ConversionPage.titleModifyConversion")));
        }
    }

    public ConversionWizard(boolean isCalledFromBookingView) {

        setWindowTitle(BankingApiMessages.getString("GeneralMessages.newConversion"));

        if (PreferenceUtil.doAllowViewAccountStatements(Util.getCurrentUser())) {

            this.isCalledFromBookingView = isCalledFromBookingView;
            addPage(conversionPage);
            initializeDialogSettings();

        } else {
            addPage(new NoPermissionPage(BankingApiMessages.getString("GeneralMessages.newConversion")));
        }
    }

    public ConversionWizard() {
        this(false);
    }

    protected String getWizardName() {
        return WIZARD_NAME;
    }

    public void init(IWorkbench workbench, IStructuredSelection selection) {
    }

    /**
     * Checked rows are joined as ids in table order; for example, checked fields with ids 3, 7 and
     * 1 give "3,7,1", and no checked row gives an empty string. Name and date format come from the
     * values the page's validators last stored.
     */
    @SuppressWarnings("unchecked")
    public boolean performFinish() {
        List<Conversion.Field> selectedFields = new ArrayList<Conversion.Field>();
        for (TableItem item : t.getTable().getItems()) {
            if (item.getChecked()) {
                selectedFields.add((Conversion.Field) item.getData());
            }
        }
        int l = selectedFields.size();
        StringBuilder fields = new StringBuilder();
        for (int i = 0; i < l; i++) {
            fields.append(selectedFields.get(i).getId());
            if (i < l - 1) {
                fields.append(",");
            }
        }

        boolean includeHeader = includeHeaderButton.getSelection();
        String fieldSeparator = getSeparator(fieldSeparatorCombo);
        String textSeparator = getSeparator(textSeparatorCombo);

        // Dialog settings are written only when a new conversion is created, never when an
        // existing one is edited.
        if (conversion == null) {

            conversion = new Conversion();
            IDialogSettings settings = getDialogSettings();
            if (settings != null) {

                if (!isCalledFromBookingView) {
                    settings.put(CONVERSION_TYPE, conversionType.getId());
                }
                settings.put(INCLUDE_HEADER, includeHeader);
                settings.put(FIELD_SEPARATOR, fieldSeparator);
                settings.put(TEXT_SEPARATOR, textSeparator);
            }
        }

        conversion.setName(conversionName);
        conversion.setType(conversionType);
        conversion.setIncludeHeader(includeHeader);
        conversion.setFieldSeparator(fieldSeparator);
        conversion.setTextSeparator(textSeparator);
        conversion.setDateFormat(dateFormat);
        conversion.setFields(fields.toString());
        conversion.setTenant(getTenant());

        conversion.save();

        ConversionView.refresh();

        EclipseDatabasePreferenceStore preferenceStore = Helper.getPreferenceStore();
        if (!preferenceStore.getBoolean(CmPreferenceConstants.SHOW_CONVERSIONS)) {
            preferenceStore.setValue(CmPreferenceConstants.SHOW_CONVERSIONS, true);
        }

        return true;
    }

    /**
     * Resolves the tenant from the combo's text through tenantMap; without a combo, the first
     * tenant from Util.getTenants is used.
     */
    final Tenant getTenant() {
        if (tenantCombo != null) {
            return tenantMap.get(tenantCombo.getText());
        }
        return (Tenant) Util.getTenants().get(0);
    }

    public Conversion getCreatedConversion() {
        return conversion;
    }
}
