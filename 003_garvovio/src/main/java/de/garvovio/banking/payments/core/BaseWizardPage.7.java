package de.garvovio.banking.payments.core;

import de.garvovio.account.Result;
import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.payments.Activator;
import de.garvovio.task.Substitution;

import java.text.MessageFormat;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;

/**
 * Base page for payment wizards that builds the shared recipient and purpose widgets. isReadOnly
 * is read only while widgets are created, so set it before calling any create method.
 */
public abstract class BaseWizardPage extends BLWizardPage {

    /**
     * When true, the create methods disable their widgets and attach no listeners.
     */
    protected boolean isReadOnly = false;

    protected String recipientBankName = "";

    protected Text purposeTF;

    protected Text purpose2TF;

    protected Text purpose3TF;

    private String purpose = "";

    private String purpose2 = "";

    private String purpose3 = "";

    protected boolean isClearingSystemMandatory;

    protected Combo recipientBicBlzCombo;

    private Combo purposeCreditorReferenceCombo;

    private Combo recipientIbanAccNumberCombo;

    private Label recipientBankLabel;

    /**
     * Returns null when the bank code and account number pass the check. Otherwise it returns a
     * message: one when the lookup has no result (null), another when the result is INVALID.
     */
    public static String checkGermanBankConnection(String recipientBankCode, String recipientAccountNumber) {
        String ret;
        Result valid = BLZCache.checkAccountNumber(recipientBankCode, recipientAccountNumber);
        if (valid == null) {
            ret = Messages.getString("BaseWizardPage.recipientBlzAccNumberIsUnknown");
        } else if (valid.equals(Result.INVALID)) {
            ret = Messages.getString("BaseWizardPage.recipientBlzAccNumberIsInvalid");
        } else
            ret = null;
        return ret;
    }

    protected void createRecipientBankLabel(Composite parent) {
        Label rbtmp = new Label(parent, SWT.NONE);
        rbtmp.setText(BankingApiMessages.getString("GeneralMessages.bank"));
    }

    protected void createRecipientBankDisplayLabel(Composite container) {
        recipientBankLabel = new Label(container, SWT.NONE);
        GridData rbBankNamelgd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        recipientBankLabel.setLayoutData(rbBankNamelgd);
    }

    /**
     * Does nothing until createRecipientBankDisplayLabel has run. A null name clears the label.
     */
    protected void setRecipientBankNameAsLabel(String name) {
        if (recipientBankLabel != null) {
            if (name != null) {
                recipientBankLabel.setText(name);
            } else {
                recipientBankLabel.setText("");
            }
        }
    }

    /**
     * Returns null if the label was never created.
     */
    protected final String getRecipientBankName() {
        if (recipientBankLabel != null) {
            return recipientBankLabel.getText();
        }
        return null;
    }

    protected final String getRecipientBankNameFromTF() {
        return recipientBankName;
    }

    protected void createRecipientIbanAccNumberCombo(Composite parent) {
        recipientIbanAccNumberCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        recipientIbanAccNumberCombo.add(BankingApiMessages.getString("GeneralMessages.iban"));
        recipientIbanAccNumberCombo.add(BankingApiMessages.getString("GeneralMessages.accountNumber"));
        recipientIbanAccNumberCombo.select(0);
        // A read-only combo stays disabled with IBAN selected.
        if (isReadOnly) {
            recipientIbanAccNumberCombo.setEnabled(false);
        } else {
            recipientIbanAccNumberCombo.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(final SelectionEvent e) {
                    checkIban();
                }
            });
        }
        GridData recipientBicBlzComboGd = new GridData(SWT.FILL, SWT.CENTER, false, false);
        recipientIbanAccNumberCombo.setLayoutData(recipientBicBlzComboGd);
    }

    /**
     * With no combo, IBAN is assumed, matching the default selection at index 0.
     */
    protected boolean isRecipientIbanLabelSelected() {
        if (recipientIbanAccNumberCombo != null) {
            return (recipientIbanAccNumberCombo.getSelectionIndex() == 0);
        }
        return true;
    }

    /**
     * Requires createRecipientIbanAccNumberCombo to have run. Index 0 is IBAN and index 1 is
     * account number.
     */
    protected void setRecipientIbanLabelSelected(boolean iban) {
        if (iban) {
            recipientIbanAccNumberCombo.select(0);
        } else {
            recipientIbanAccNumberCombo.select(1);
        }
    }

    /**
     * A single mandatory clearing system gives the items [BIC, Bankleitzahl].
     */
    protected void createRecipientBicBlzCombo(Composite parent) {
        String clearingSystem = BankingApiMessages.getString("GeneralMessages.bankleitzahl");
        createRecipientBicClearingSystemCombo(parent, new String[]{clearingSystem}, true);
    }

    protected void createRecipientBicClearingSystemCombo(Composite parent, String[] clearingSystems,
                                                         boolean isMandatory) {
        recipientBicBlzCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        this.isClearingSystemMandatory = isMandatory;
        // When the clearing system is optional, an extra first item is added and every later index
        // moves up by one. For example, [other, BIC, systems...] puts BIC at 1 instead of 0.
        if (!isClearingSystemMandatory) {
            recipientBicBlzCombo.add(Messages.getString("BaseWizardPage.otherBankCode"));
        }
        recipientBicBlzCombo.add(BankingApiMessages.getString("GeneralMessages.bic"));

        for (String clearingSystem : clearingSystems) {
            recipientBicBlzCombo.add(clearingSystem);
        }
        recipientBicBlzCombo.select(0);
        if (isReadOnly) {
            recipientBicBlzCombo.setEnabled(false);
        } else {
            // The selection listener runs checkBic before the updateClearingSystem hook.
            recipientBicBlzCombo.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(final SelectionEvent e) {
                    checkBic();
                    updateClearingSystem();
                }
            });
        }
        GridData recipientBicBlzComboGd = new GridData(SWT.FILL, SWT.CENTER, false, false);
        recipientBicBlzCombo.setLayoutData(recipientBicBlzComboGd);
    }

    /**
     * Empty hook that runs after every clearing-system selection change.
     */
    protected void updateClearingSystem() {
    }

    public boolean isRecipientBicLabelSelected() {
        if (recipientBicBlzCombo != null) {
            // BIC's index depends on whether the optional first item exists; see
            // createRecipientBicClearingSystemCombo.
            return recipientBicBlzCombo.getSelectionIndex() == (isClearingSystemMandatory ? 0 : 1);
        }
        return true;
    }

    public int getClearingSystemIndex() {
        if (recipientBicBlzCombo != null) {
            return recipientBicBlzCombo.getSelectionIndex();
        }
        // With no combo, index 0 is reported.
        return 0;
    }

    /**
     * Requires the combo to exist. false selects the first clearing system after BIC, which is
     * index 1 when mandatory and 2 otherwise.
     */
    protected void setRecipientBicLabelSelected(boolean bic) {
        if (bic) {
            recipientBicBlzCombo.select(isClearingSystemMandatory ? 0 : 1);
        } else {
            recipientBicBlzCombo.select(isClearingSystemMandatory ? 1 : 2);
        }
    }

    /**
     * @param index
     *            will be checked
     */
    protected void selectClearingSystem(int index) {
        // Index 0 and out-of-range values both fall back to the first item.
        if (index < 1 || index >= recipientBicBlzCombo.getItemCount()) {
            recipientBicBlzCombo.select(0);
        } else {
            recipientBicBlzCombo.select(index);
        }
    }

    protected Combo createPurposeCreditorReferenceCombo(Composite parent) {
        purposeCreditorReferenceCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        purposeCreditorReferenceCombo.add(GeneralTexts.DEFAULT.PURPOSE);
        purposeCreditorReferenceCombo.add(GeneralTexts.DEFAULT.CREDITOR_REFERENCE);
        purposeCreditorReferenceCombo.select(0);
        if (isReadOnly) {
            purposeCreditorReferenceCombo.setEnabled(false);
        } else {
            purposeCreditorReferenceCombo.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(final SelectionEvent e) {
                    // An invalid purpose makes isPurposeValid report a message that fits the newly
                    // selected label, so checkData is skipped.
                    if (isPurposeValid()) {
                        checkData();
                    }
                }
            });
        }
        GridData recipientBicBlzComboGd = new GridData(SWT.FILL, SWT.CENTER, false, false);
        purposeCreditorReferenceCombo.setLayoutData(recipientBicBlzComboGd);
        return purposeCreditorReferenceCombo;
    }

    /**
     * @return true if the creditor reference is selected in <code>purposeCreditorReferenceCombo</code>
     */
    protected boolean isCreditorReferenceLabelSelected() {
        if (purposeCreditorReferenceCombo != null) {
            // Index 1 is the creditor reference and index 0 is the purpose.
            return (purposeCreditorReferenceCombo.getSelectionIndex() == 1);
        }
        return false;
    }

    /**
     * @param creditor
     *            true to select the creditor reference, false to select the purpose
     */
    protected void selectCreditorReferenceLabel(boolean creditor) {
        if (purposeCreditorReferenceCombo != null) {
            purposeCreditorReferenceCombo.select(creditor ? 1 : 0);
        }
    }

    protected Label createPurposeLabel(Composite parent) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.purpose"));
        return label;
    }

    protected void setToolTipForGenericPurpose(Control control) {
        // The tooltip shows the raw placeholder next to its substituted value at display time.
        String example = "$(DATE+1M MMMM yyyy)";
        String exampleReplaced = new Substitution().substitute(example);
        String toolTipText = Messages.getString("PeriodicPaymentPage.placeholderText1") + "\r\n"
                + MessageFormat.format(Messages.getString("PeriodicPaymentPage.placeholderText2"), example,
                        exampleReplaced);
        control.setToolTipText(toolTipText);
    }

    protected Text createPurposeGroup(Composite parent, Pattern pattern, int textlimit, boolean convertString) {

        Composite cmp = new Composite(parent, SWT.NONE);
        // Two columns with no margins place the purpose field and the arrow button side by side.
        // The field is created first, so it takes the left column.
        GridLayout clearingSystemGl = new GridLayout(2, false);
        clearingSystemGl.marginWidth = 0;
        clearingSystemGl.marginHeight = 0;
        cmp.setLayout(clearingSystemGl);
        GridData cmpGd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        cmp.setLayoutData(cmpGd);

        // layout of inner group
        Text tf = createPurposeTF(cmp, pattern, textlimit, convertString);
        createPurposeTemplateButton(cmp);
        return tf;
    }

    protected void createPurposeTemplateButton(Composite parent) {
        Button b = new Button(parent, SWT.ARROW | SWT.DOWN);
        if (isReadOnly) {
            b.setEnabled(false);
        } else {
            // The arrow button itself shows the attached menu on click.
            b.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    Menu menu = b.getMenu();
                    if (menu != null) {
                        menu.setVisible(true);
                    }
                }
            });
        }

        Menu m = new Menu(b);
        MenuItem header = new MenuItem(m, SWT.PUSH);
        header.setText(Messages.getString("PeriodicPaymentPage.placeholder.title"));
        // The first item is a disabled title, not an insertable placeholder.
        header.setEnabled(false);

        String dateformat1 = "$(DATE dd.MM.yyyy)";
        String dateformat1desc = BankingApiMessages.getString("GeneralMessages.today", dateformat1);

        String dateformat2 = "$(DATE yyyyMMdd)";
        String dateformat2desc = BankingApiMessages.getString("GeneralMessages.today", dateformat2);

        String dateformat3 = "$(DATE d. MMMM yyyy)";
        String dateformat3desc = BankingApiMessages.getString("GeneralMessages.today", dateformat3);

        String dateformat4 = "$(DATE MMMM yyyy)";
        String dateformat4desc = BankingApiMessages.getString("GeneralMessages.currentmonth", dateformat4);

        String dateformat5 = "$(DATE-1d dd.MM.yyyy)";
        String dateformat5desc = BankingApiMessages.getString("GeneralMessages.yesterday", dateformat5);

        String dateformat6 = "$(DATE+1M MMMM yyyy)";
        String dateformat6desc = BankingApiMessages.getString("GeneralMessages.nextMonth", dateformat6);

        SelectionListener insert = new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                String s = purposeTF.getText();
                int pos = purposeTF.getCaretPosition();

                // Moves an out-of-range caret to the end so the substring calls stay within
                // bounds.
                if (pos < 0 || pos > s.length()) {
                    pos = s.length();
                }
                String toInsert = (String) e.widget.getData();
                String left = s.substring(0, pos);
                String middle = toInsert;
                String right = s.substring(pos);
                String im = left + middle + right;
                // The caret goes after the inserted text. For example, with "Rent " and the caret
                // at 5, inserting "$(DATE MMMM yyyy)" (17 chars) leaves the caret at 22.
                int newpos = pos + toInsert.length();
                purposeTF.setText(im);
                purposeTF.setSelection(newpos);
            }
        };

        String[][] dateFormats = new String[][]{
                {dateformat1, dateformat1desc},
                {dateformat2, dateformat2desc},
                {dateformat3, dateformat3desc},
                {dateformat4, dateformat4desc},
                {dateformat5, dateformat5desc},
                {dateformat6, dateformat6desc}
        };

        for (String[] current : dateFormats) {
            MenuItem mi = new MenuItem(m, SWT.PUSH);
            mi.addSelectionListener(insert);
            // The item data holds the raw placeholder to insert. The label is passed through
            // Substitution, so placeholders in the description appear evaluated.
            mi.setData(current[0]);
            mi.setText(new Substitution().substitute(current[1]));
        }

        b.setMenu(m);
    }

    /**
     * Overload that always converts typed text.
     */
    protected Text createPurposeTF(Composite page, final Pattern pattern, final int textlimit) {
        return createPurposeTF(page, pattern, textlimit, true);
    }

    protected Text createPurposeTF(Composite page, final Pattern pattern, final int textlimit, final boolean convertString) {
        purposeTF = new Text(page, SWT.BORDER);
        GridData p3gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        purposeTF.setLayoutData(p3gd);
        if (isReadOnly) {
            purposeTF.setEnabled(false);
        } else {
            // The character check always runs. Conversion to the limit happens only when
            // convertString is true.
            purposeTF.addVerifyListener(new VerifyListener() {
                @Override
                public void verifyText(VerifyEvent event) {
                    event.doit = isCharacterValid(event.character, pattern);
                    if (event.doit && convertString) {
                        event.text = convertString(event.text, textlimit);
                    }
                }
            });

            purposeTF.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    // purpose becomes null when the whole text fails the pattern; null is the
                    // invalid marker that isPurposeValid tests. The pattern must accept the
                    // complete text because matches() is used.
                    purpose = purposeTF.getText();
                    if (!pattern.matcher(purpose).matches()) {
                        setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
                        purpose = null;
                    } else {
                        checkData();
                    }

                }
            });
            // The text limit is applied only in edit mode.
            purposeTF.setTextLimit(textlimit);
        }
        return purposeTF;
    }

    protected void setPurpose(String purpose) {
        setText(purpose, purposeTF);
    }

    protected String getPurpose() {
        return purpose;
    }

    /**
     * @param text
     *            non-empty!
     * @param textlimit
     * @return null if no generic pattern found
     */
    protected String getGenericPurpose(String text, int textlimit) {
        if (text != null) {
            StringBuffer sb = new StringBuffer();
            boolean found = false;
            while (hasGenericPurpose(text, textlimit)) {
                found = true;
                text = evaluateGenericPurpose(text, textlimit, sb);
            }
            if (found) {
                // text is null when the last placeholder ended the string.
                if (text != null) {
                    String rest = convertNonGenericPurpose(text, textlimit);
                    sb.append(rest);
                }
                return sb.toString();
            }
        }
        return null;
    }

    private boolean hasGenericPurpose(String text, int textlimit) {
        if (text != null) {
            int start = text.indexOf("$(DATE");
            int end = text.indexOf(")");
            // A placeholder counts only if the index of its closing parenthesis is at most
            // textlimit and a trial substitution succeeds.
            if (start >= 0 && end > start && end <= textlimit) {
                return isGenericPartValid(text.substring(start, end + 1));
            }
        }
        return false;
    }

    /**
     * @param text
     *            has generic pattern
     * @param textlimit
     * @param sb
     * @return remaining text and fill <code>sb</code>
     */
    private String evaluateGenericPurpose(String text, int textlimit, StringBuffer sb) {
        // keine pruefung des patterns noetig.
        // ist in string enthalten, wenn hier angekommen!
        // s. Funktion hasGenericPurpose(String text, int textlimit)
        int start = text.indexOf("$(DATE");
        int end = text.indexOf(")");
        if (start > 0) {
            String prefix = text.substring(0, start);
            prefix = convertNonGenericPurpose(prefix, textlimit);
            sb.append(prefix);
        }
        sb.append(text, start, end + 1);
        String rest = null;
        if (end + 1 < text.length()) {
            rest = text.substring(end + 1);
        }
        return rest;
    }

    /**
     * Check if part is valid generic purpose.
     * 
     * @param part
     *            <em>must</em> have correct start and end
     * @return true if part is valid
     */
    private boolean isGenericPartValid(String part) {
        boolean valid = true;
        try {
            new Substitution().substitute(part);
        } catch (Exception e) {
            valid = false;
            ILog log = Activator.getDefault().getLog();
            log.log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Invalid pattern " + part, e));
        }
        return valid;
    }

    protected String convertNonGenericPurpose(String s, int length) {
        return convertString(removeInvalidPlaceHolderChars(s), length);
    }

    /**
     * Remove all invalid chars of user defined placeholder.
     * 
     * @param text
     *            any text
     * @return <code>text</code> without invalid placeholder chars
     */
    private String removeInvalidPlaceHolderChars(String text) {
        String newText = text;
        char[] invalidPlaceholderChars = getInvalidChars();
        // With no invalid characters defined, the text is returned unchanged.
        if (invalidPlaceholderChars != null) {
            StringBuilder resultBuilder = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                char current = text.charAt(i);
                if (isValidChar(current, invalidPlaceholderChars)) {
                    resultBuilder.append(current);
                }
            }
            newText = resultBuilder.toString();

        }
        return newText;
    }

    private boolean isValidChar(char c, char[] invalidChars) {

        for (char invalidChar : invalidChars) {
            if (c == invalidChar) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return chars which must be removed from user placeholder, or null if none
     */
    protected char[] getInvalidChars() {
        return null;
    }

    protected boolean isPurposeValid() {
        // A missing or empty field counts as valid even when purpose is null. Only a non-empty
        // field whose text failed the pattern is rejected.
        if (purposeTF == null || purposeTF.getText() == null || purposeTF.getText().length() <= 0 || purpose != null) {
            return true;
        } else if (isCreditorReferenceLabelSelected()) {
            setPageIncomplete(Messages.getString("BaseWizardPage.creditorReferenceInvalidChars"));
            return false;
        } else {
            setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
            return false;
        }
    }

    protected void createPurpose2TF(Composite page, final Pattern pattern, final int textlimit) {
        purpose2TF = new Text(page, SWT.BORDER);
        GridData p3gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        purpose2TF.setLayoutData(p3gd);
        if (isReadOnly) {
            purpose2TF.setEnabled(false);
        } else {
            // Unlike purposeTF, this field always converts typed text.
            purpose2TF.addVerifyListener(new VerifyListener() {

                @Override
                public void verifyText(VerifyEvent event) {
                    event.doit = isCharacterValid(event.character, pattern);
                    if (event.doit) {
                        event.text = convertString(event.text, textlimit);
                    }
                }
            });

            purpose2TF.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    purpose2 = purpose2TF.getText();
                    if (!pattern.matcher(purpose2).matches()) {
                        setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
                        purpose2 = null;
                    } else {
                        checkData();
                    }

                }
            });
            purpose2TF.setTextLimit(textlimit);
        }
    }

    protected void setPurpose2(String purpose) {
        setText(purpose, purpose2TF);
    }

    protected String getPurpose2() {
        return purpose2;
    }

    protected boolean isPurpose2Valid() {
        // A missing or empty field is valid; otherwise purpose2 must not be null, i.e. its last
        // edit must have matched the pattern.
        if (purpose2TF == null || purpose2TF.getText() == null || purpose2TF.getText().length() <= 0 || purpose2 != null) {
            return true;
        } else {
            setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
        }
        return false;
    }

    protected void createPurpose3TF(Composite page, final Pattern pattern, final int textlimit) {
        purpose3TF = new Text(page, SWT.BORDER);
        GridData p3gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        purpose3TF.setLayoutData(p3gd);
        if (isReadOnly) {
            purpose3TF.setEnabled(false);
        } else {
            // Always converts typed text, like purpose2TF.
            purpose3TF.addVerifyListener(new VerifyListener() {

                @Override
                public void verifyText(VerifyEvent event) {
                    event.doit = isCharacterValid(event.character, pattern);
                    if (event.doit) {
                        event.text = convertString(event.text, textlimit);
                    }
                }
            });

            purpose3TF.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    purpose3 = purpose3TF.getText();
                    if (!pattern.matcher(purpose3).matches()) {
                        setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
                        purpose3 = null;
                    } else {
                        checkData();
                    }
                }
            });
            purpose3TF.setTextLimit(textlimit);
        }
    }

    protected void setPurpose3(String purpose) {
        setText(purpose, purpose3TF);
    }

    protected String getPurpose3() {
        return purpose3;
    }

    protected boolean isPurpose3Valid() {
        // Same rule as isPurpose2Valid, applied to the third purpose line.
        if (purpose3TF == null || purpose3TF.getText() == null || purpose3TF.getText().length() <= 0 || purpose3 != null) {
            return true;
        } else {
            setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
        }
        return false;
    }
}
