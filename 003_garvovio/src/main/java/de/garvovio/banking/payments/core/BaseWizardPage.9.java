package de.garvovio.banking.payments.core;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Base wizard page for payments. Provides recipient and originator input fields,
 * the RIB group layout, dialog settings handling and tenant selection.
 */
public abstract class BaseWizardPage extends BLWizardPage
{
    /** contains images for ControlDecoration s */
    private static final Image contentProposalImage = FieldDecorationRegistry
            .getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_CONTENT_PROPOSAL).getImage();
    /**
     * Both images belong to the shared FieldDecorationRegistry and are not disposed here.
     */
    private static final Image informationImage = FieldDecorationRegistry
            .getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_INFORMATION).getImage();
    
    public static Pattern DIGITS = RegularExpressions.DIGITS.getPattern();
    private static Pattern LEI_PATTERN = RegularExpressions.SEPA_LEI.getPattern();
    
    protected boolean isReadOnly = false;
    
    // common controls
    protected Text recipientAccNumberTF;
    protected Text ribKeyTF;
    private boolean isRecipientBranchCodeMandatory;
    private boolean isRibKeyMandatory;
    
    protected Text recipientBankCodeTF;
    protected Text recipientBranchCodeTF;
    /**
     * Starts empty rather than null, so an optional branch code counts as valid before the field
     * is touched.
     */
    private String recipientBranchCode = "";
    
    protected Text originatorLeiTF;
    protected Text recipientLeiTF;
    /**
     * Starts null, so isOriginatorLeiValid fails until the modify listener has run at least once.
     * After that, an empty field yields "" and passes.
     */
    private String originatorLei;
    private String recipientLei;
    
    private Combo tenantCombo;
    private Map<String, Tenant> tenantMap;
    private Tenant tenant;
    private boolean hasTenantCombo = false;
    
    /**
     * Creates the label for the recipient IBAN / account number.
     * 
     * @param composite the parent composite
     */
    protected void createRecipientIbanAccNumberLabel(Composite composite)
    {
        new Label(composite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.ibanAccountNumber")); //$NON-NLS-1$
    }
    
    protected void createRecipientBicBankCodeLabel(Composite composite)
    {
        new Label(composite, SWT.NONE).setText(Messages.getString("BaseWizardPage.recipientBicBankCode")); //$NON-NLS-1$
    }

    protected void createRecipientBankCodeLabel(Composite composite)
    {
        new Label(composite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.bankCode")); //$NON-NLS-1$
    }
    
    protected String getMessageRecipientBankCodeIsInvalid()
    {
        return Messages.getString("BaseWizardPage.bankCodeIsInvalid"); //$NON-NLS-1$
    }
    
    protected String getMessageRecipientBankCodeIsMandatory()
    {
        return Messages.getString("BaseWizardPage.bankCodeIsMandatory"); //$NON-NLS-1$
    }

    protected Text createOriginatorLeiTF(Composite parent)
    {
        originatorLeiTF = new Text(parent, SWT.BORDER);
        originatorLeiTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // In read-only mode no listeners are attached, so setOriginatorLei changes the text but
        // not the cached originatorLei.
        if (isReadOnly)
        {
            originatorLeiTF.setEnabled(false);
        }
        else
        {
            originatorLeiTF.addVerifyListener(new VerifyListener()
            {
                // Characters failing ALPHANUMERIC_PATTERN are rejected as typed, and accepted text
                // is stored upper-case.
                public void verifyText(VerifyEvent event)
                {
                    event.doit = isCharacterValid(event.character, ALPHANUMERIC_PATTERN);
                    if (event.doit)
                    {
                        event.text = event.text.toUpperCase();
                    }
                }
            });

            originatorLeiTF.addModifyListener(new ModifyListener()
            {
                public void modifyText(ModifyEvent e)
                {
                    checkOriginatorLei();
                }
            });

            // An LEI has 20 characters. The limit is set only in editable mode.
            originatorLeiTF.setTextLimit(20);

        }

        return originatorLeiTF;
    }

    private void checkOriginatorLei()
    {
        // An empty LEI is accepted as not given, and only a non-empty value must match
        // LEI_PATTERN. On a mismatch the value becomes null and checkData is skipped, so the
        // invalid message stays on the page.
        originatorLei = originatorLeiTF.getText().trim();

        if (originatorLei.length() > 0)
        {
            if (!LEI_PATTERN.matcher(originatorLei).matches())
            {
                setPageIncomplete(getMessageOriginatorLeiIsInvalid());
                originatorLei = null;
                return;
            }
        }

        checkData();
    }

    /**
     * Sets the originator's LEI
     * 
     * @param originatorLei the originator's LEI
     */
    public void setOriginatorLei(String originatorLei)
    {
        setText(originatorLei, originatorLeiTF);
    }

    /**
     * Gets the originator's LEI
     * 
     * @return the originator's LEI
     */
    protected String getOriginatorLei()
    {
        return originatorLei;
    }

    /**
     * Checks if the originator's LEI is valid
     * 
     * @return whether the originator's LEI is valid
     */
    protected boolean isOriginatorLeiValid()
    {
        if (originatorLei == null)
        {
            setPageIncomplete(getMessageOriginatorLeiIsInvalid());
            return false;
        }

        return true;
    }

    /**
     * Returns the message to display if the originator's LEI is not valid
     * 
     * @return the message to display if the originator's LEI is not valid
     */
    protected String getMessageOriginatorLeiIsInvalid()
    {
        return Messages.getString("BaseWizardPage.originatorLeiIsInvalid"); //$NON-NLS-1$
    }



    protected Text createRecipientLeiTF(Composite parent)
    {
        recipientLeiTF = new Text(parent, SWT.BORDER);
        recipientLeiTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        if (isReadOnly)
        {
            recipientLeiTF.setEnabled(false);
        }
        else
        {
            recipientLeiTF.addVerifyListener(new VerifyListener()
            {
                public void verifyText(VerifyEvent event)
                {
                    event.doit = isCharacterValid(event.character, ALPHANUMERIC_PATTERN);
                    if (event.doit)
                    {
                        event.text = event.text.toUpperCase();
                    }
                }
            });

            recipientLeiTF.addModifyListener(new ModifyListener()
            {
                public void modifyText(ModifyEvent e)
                {
                    checkRecipientLei();
                }
            });

            recipientLeiTF.setTextLimit(20);

        }

        return recipientLeiTF;
    }

    private void checkRecipientLei()
    {
        // Same rules as checkOriginatorLei: empty passes, and a mismatch sets null and leaves the
        // recipient message on the page.
        recipientLei = recipientLeiTF.getText().trim();

        if (recipientLei.length() > 0)
        {
            if (!LEI_PATTERN.matcher(recipientLei).matches())
            {
                setPageIncomplete(getMessageRecipientLeiIsInvalid());
                recipientLei = null;
                return;
            }
        }

        checkData();
    }

    /**
     * Sets the recipient's LEI
     * 
     * @param recipientLei the recipient's LEI
     */
    public void setRecipientLei(String recipientLei)
    {
        setText(recipientLei, recipientLeiTF);
    }

    /**
     * Gets the recipients's LEI
     * 
     * @return the recipient's LEI
     */
    protected String getRecipientLei()
    {
        return recipientLei;
    }

    /**
     * Checks if the recipient's LEI is valid
     * 
     * @return whether the recipient's LEI is valid
     */
    protected boolean isRecipientLeiValid()
    {
        if (recipientLei == null)
        {
            setPageIncomplete(getMessageRecipientLeiIsInvalid());
            return false;
        }

        return true;
    }

    /**
     * Returns the message to display if the recipient's LEI is not valid
     * 
     * @return the message to display if the recipient's LEI is not valid
     */
    protected String getMessageRecipientLeiIsInvalid()
    {
        return Messages.getString("BaseWizardPage.recipientLeiIsInvalid"); //$NON-NLS-1$
    }

    // //////////////////

    protected Text createRecipientBranchCodeTF(Composite parent, final Object layoutData, final Pattern pattern,
        final int length, final boolean isMandatory, final boolean hasFillUp)
    {
        // Kept in a field so that isRecipientBranchCodeValid, which can be called later from other
        // checks, applies the same mandatory rule.
        isRecipientBranchCodeMandatory = isMandatory;
        
        recipientBranchCodeTF = new Text(parent, SWT.BORDER);
        if (layoutData == null)
        {
            recipientBranchCodeTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        }
        else
        {
            recipientBranchCodeTF.setLayoutData(layoutData);
        }
        
        if (isReadOnly)
        {
            recipientBranchCodeTF.setEnabled(false);
        }
        else
        {
            // When recording is not allowed the field is disabled but keeps its listeners, so
            // values set by code are still validated.
            if (!isRecipientRecordingAllowed())
            {
                recipientBranchCodeTF.setEnabled(false);
            }
            
            recipientBranchCodeTF.addVerifyListener(new VerifyListener()
            {
                public void verifyText(VerifyEvent event)
                {
                    event.doit = isCharacterValid(event.character, pattern);
                    if (event.doit)
                    {
                        event.text = event.text.toUpperCase();
                    }
                }
            });

            recipientBranchCodeTF.addModifyListener(new ModifyListener()
            {
                public void modifyText(ModifyEvent event)
                {
                    // Three states are kept: an empty string for no input, null for input that
                    // fails the pattern, and the trimmed text otherwise.
                    // isRecipientBranchCodeValid relies on this distinction.
                    recipientBranchCode = recipientBranchCodeTF.getText().trim();
                    if (recipientBranchCode.length() == 0)
                    {
                        if (isRecipientBranchCodeMandatory)
                        {
                            setPageIncomplete(getMessageRecipientBranchCodeIsMandatory());
                        }
                        else
                        {
                            checkData();
                        }
                    }
                    else if (!pattern.matcher(recipientBranchCode).matches())
                    {
                        setPageIncomplete(getMessageRecipientBranchCodeIsInvalid());
                        recipientBranchCode = null;
                    }
                    else
                    {
                        checkData();
                    }
                }
            });

            if (hasFillUp)
            {
                // add fill up
                recipientBranchCodeTF.addFocusListener(new FocusAdapter()
                {
                    public void focusLost(FocusEvent e)
                    {
                        // A null branch code marks input that failed the pattern, so it is not
                        // padded. The setText below fires the modify listener again, which
                        // re-validates the padded value, e.g. "123" becomes "00123" for a length
                        // of 5.
                        if (recipientBranchCode != null)
                        {
                            recipientBranchCode = StringUtils.fillUpFromLeft(recipientBranchCode, '0', length);
                            recipientBranchCodeTF.setText(recipientBranchCode);
                        }
                    }
                });

            }
            recipientBranchCodeTF.setTextLimit(length);
        }
        return recipientBranchCodeTF;
    }

    protected void setRecipientBranchCode(String text)
    {
        setText(text, recipientBranchCodeTF);
    }
    
    protected String getRecipientBranchCode()
    {
        return recipientBranchCode;
    }

    protected boolean isRecipientBranchCodeValid()
    {
        if (recipientBranchCode == null)
        {
            setPageIncomplete(getMessageRecipientBranchCodeIsInvalid());
            return false;
        }
        if (isRecipientBranchCodeMandatory && recipientBranchCode.length() == 0)
        {
            setPageIncomplete(getMessageRecipientBranchCodeIsMandatory());
            return false;
        }
        return true;
    }

    protected void createRecipientBranchCodeLabel(Composite composite)
    {
        new Label(composite, SWT.NONE).setText(BankingApiMessages.getString(Locale.getDefault(),"GeneralMessages.branchCode")); //$NON-NLS-1$
    }
    
    protected String getMessageRecipientBranchCodeIsInvalid()
    {
        return Messages.getString("BaseWizardPage.branchCodeIsInvalid"); //$NON-NLS-1$
    }
    
    protected String getMessageRecipientBranchCodeIsMandatory()
    {
        return Messages.getString("BaseWizardPage.branchCodeIsMandatory"); //$NON-NLS-1$
    }

    // ////////////////////////////
    
    // RIB (for France: CFONB)
    protected void createRibGroup(Composite parent)
    {
        createRibGroup(parent, true);
    }
    
    protected void createRibGroup(Composite parent, boolean isMandatory)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        // Four columns so the four labels fill the first row and the four text fields the second,
        // each field under its label. The creation order below must stay the same for both rows.
        GridLayout gridLayout = new GridLayout(4, false);
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        composite.setLayout(gridLayout);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // The GC measures character widths in the dialog font and is disposed at once because it
        // holds a native resource.
        GC gc = new GC(parent);
        gc.setFont(JFaceResources.getDialogFont());
        int width5Chars = Dialog.convertWidthInCharsToPixels(gc.getFontMetrics(), 5);
        int width11Chars = Dialog.convertWidthInCharsToPixels(gc.getFontMetrics(), 11);
        int width2Chars = Dialog.convertWidthInCharsToPixels(gc.getFontMetrics(), 2);
        gc.dispose();

        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        // Widths of 5, 5, 11 and 2 characters match the lengths passed for bank code, branch code,
        // account number and key.
        gridData.widthHint = width5Chars;

        // labels
        createRecipientBankCodeLabel(composite);
        
        createRecipientBranchCodeLabel(composite);
        
        createRecipientAccNumberLabel(composite);
        
        Label label = new Label(composite, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.controlKey")); //$NON-NLS-1$

        // text fields
        createRecipientBankCodeTF(composite, gridData, DIGITS, 5, isMandatory, true);
        
        // Each control gets its own GridData, because SWT layout data must not be shared between
        // controls.
        gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gridData.widthHint = width5Chars;
        createRecipientBranchCodeTF(composite, gridData, DIGITS, 5, isMandatory, true);
        
        gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gridData.widthHint = width11Chars;
        createRecipientAccNumberTF(composite, gridData, ALPHANUMERIC_PATTERN, 11, isMandatory, true);
        
        gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gridData.widthHint = width2Chars;
        createRibKeyTF(composite, gridData, DIGITS, 2, isMandatory, true);
    }
    
    private void createRibKeyTF(Composite parent, final Object layoutData, final Pattern pattern, final int length,
        final boolean isMandatory, final boolean hasFillUp)
    {
        // Kept in a field so that isRibKeyValid, called from the modify listener and elsewhere,
        // applies the same mandatory rule.
        isRibKeyMandatory = isMandatory;
        
        ribKeyTF = new Text(parent, SWT.BORDER);
        ribKeyTF.setLayoutData(layoutData);
        
        if (isReadOnly)
        {
            ribKeyTF.setEnabled(false);
        }
        else
        {
            if (!isRecipientRecordingAllowed())
            {
                ribKeyTF.setEnabled(false);
            }
            
            ribKeyTF.addVerifyListener(new VerifyListener()
            {
                public void verifyText(VerifyEvent event)
                {
                    event.doit = isCharacterValid(event.character, pattern);
                    if (event.doit)
                    {
                        event.text = event.text.toUpperCase();
                    }
                }
            });

            ribKeyTF.addModifyListener(new ModifyListener()
            {
                public void modifyText(ModifyEvent event)
                {
                    // isRibKeyValid has already set the page message when it fails, so checkData
                    // is skipped to keep that message visible.
                    if (!isRibKeyValid())
                    {
                        return;
                    }

                    checkData();
                }
            });

            if (hasFillUp)
            {
                // add fill up
                ribKeyTF.addFocusListener(new FocusAdapter()
                {
                    public void focusLost(FocusEvent e)
                    {
                        // An empty key is not padded, so an optional key stays empty instead of
                        // turning into zeros.
                        String s = ribKeyTF.getText();
                        if (s.length() == 0)
                        {
                            return;
                        }

                        // Pads on the left to the field length, e.g. "7" becomes "07" for a length
                        // of 2. setText then fires the modify listener, which validates the padded
                        // key.
                        String s2 = StringUtils.fillUpFromLeft(s, '0', length);
                        ribKeyTF.setText(s2);
                    }
                });

            }
            ribKeyTF.setTextLimit(length);
        }
    }
    
    protected void setRibKey(String text)
    {
        setText(text, ribKeyTF);
    }
    
    protected String getRibKey()
    {
        // Returns the raw text without trimming, unlike the other getters, which return values
        // cached by their modify listeners.
        return ribKeyTF.getText();
    }

    protected boolean isRibKeyValid()
    {
        String s = ribKeyTF.getText();
        // An empty key is decided by the mandatory flag alone, before any other field is looked
        // at, and an optional empty key is valid.
        if (s.length() == 0)
        {
            if (isRibKeyMandatory)
            {
                setPageIncomplete(Messages.getString("CFONB160Payment.ribKeyIsMandatory")); //$NON-NLS-1$
                return false;
            }
            return true;
        }
        
        // The key is only checked against a complete RIB, so bank code, branch code and account
        // number must all pass their own checks first. If any of them fails, the page reports the
        // key as invalid rather than the other field.
        if (isRecipientBankCodeValid() && isRecipientBranchCodeValid() && isRecipientAccNumberValid())
        {
            // The RIB is the four parts joined without separators. For example, a 5-digit bank
            // code, a 5-digit branch code, an 11-character account number and a 2-digit key give a
            // 23-character string for PaymentUtils.isRibValid.
            StringBuilder ribSB = new StringBuilder();
            ribSB.append(getRecipientBankCode());
            ribSB.append(getRecipientBranchCode());
            ribSB.append(getRecipientAccNumber());
            ribSB.append(s);
            if (PaymentUtils.isRibValid(ribSB.toString()))
            {
                return true;
            }
        }
        setPageIncomplete(Messages.getString("CFONB160Payment.ribKeyIsInvalid")); //$NON-NLS-1$
        return false;
    }

    /**
     * Enables all Rib fields.
     *
     * @param enable whether Rib fields are enabled or not
     */
    protected void enableRibGroup(boolean enable)
    {
        // Requires createRibGroup to have been called, otherwise these fields are null.
        recipientBankCodeTF.setEnabled(enable);
        recipientBranchCodeTF.setEnabled(enable);
        recipientAccNumberTF.setEnabled(enable);
        ribKeyTF.setEnabled(enable);
    }

    // ////////////////////////////

    /**
     * Sets a String to a given text control.
     * If the second parameter is <code>null</code> then nothing is done.
     * If the given string is <code>null</code> then set an empty text.
     * 
     * @param text the text for <code>tf</code>
     * @param tf the text control
     */
    protected void setText(String text, Text tf)
    {
        if (tf == null)
        {
            return;
        }
        if (text == null)
        {
            tf.setText(""); //$NON-NLS-1$
        }
        else
        {
            tf.setText(text);
        }
    }

    // ////////////////////////////
    
    protected ControlDecoration addControlDecoration(Control control)
    {
        return addControlDecoration(control, false);
    }
    
    protected ControlDecoration addControlDecoration(Control control, boolean show)
    {
        // Content proposal decorations sit top-left and start hidden unless show is true.
        ControlDecoration controlDecoration = new ControlDecoration(control, SWT.TOP | SWT.LEFT);
        controlDecoration.setImage(contentProposalImage);
        if (show)
        {
            controlDecoration.show();
        }
        else
        {
            controlDecoration.hide();
        }
        
        return controlDecoration;
    }
    
    protected void displayOldValueAsDecoration(Control control, String message)
    {
        // Placed bottom-left so it does not cover a content proposal decoration at top-left. Each
        // call adds another decoration to the control.
        ControlDecoration controlDecoration = new ControlDecoration(control, SWT.BOTTOM | SWT.LEFT);
        controlDecoration.setImage(informationImage);
        controlDecoration.show();
        controlDecoration.setDescriptionText(GeneralMessages.getInstance(Locale.getDefault()).OLD_VALUE + ": " //$NON-NLS-1$
            + StringUtils.checkNullAndTrim(message));
    }

    // ////////////////////////////
    
    protected String getMessageRecipientBlzIsInvalid()
    {
        return Messages.getString("BaseWizardPage.recipientBlzIsInvalid"); //$NON-NLS-1$
    }
    
    protected String getMessageRecipientBlzIsMandatory()
    {
        return Messages.getString("BaseWizardPage.recipientBlzIsMandatory"); //$NON-NLS-1$
    }

    // ////////////////////////////

    /**
     * Initializes a button with the dialog settings.
     * If an entry with <code>key</code> of the dialog settings exists, then set the selection state for
     * <code>button</code> according to the dialog settings, otherwise use <code>defaultValue</code>.
     * 
     * @param key the key of dialog settings
     * @param button the button to be selected or not
     * @param defaultValue the initial value for <code>button</code>
     */
    protected void initializeWithDialogSettings(String key, Button button, boolean defaultValue)
    {
        if (button == null)
        {
            return;
        }
        IDialogSettings ids = getDialogSettings();
        // A missing key is detected through get, because getBoolean on a missing key cannot be
        // told apart from a stored false.
        if (ids == null || ids.get(key) == null)
        {
            button.setSelection(defaultValue);
        }
        else
        {
            button.setSelection(ids.getBoolean(key));
        }
    }

    /**
     * Sets a boolean in the dialog settings.
     * If the dialog settings do not exist, then this method has no effect.
     * 
     * @param key the key of the dialog settings
     * @param value the value which is associated with <code>key</code> of the dialog settings
     */
    protected void updateDialogSettings(String key, boolean value)
    {
        IDialogSettings ids = getDialogSettings();
        if (ids != null)
        {
            ids.put(key, value);
        }
    }

    /**
     * Initializes a combo box with the dialog settings.
     * If an entry with <code>key</code> of the dialog settings exists, then select the matching item of
     * <code>combo</code>, if there is one, otherwise use <code>defaultIndex</code>.
     * 
     * @param key the key of the dialog settings
     * @param combo the combo box to be initialized
     * @param defaultIndex the initial selection for <code>combo</code>
     */
    protected void initializeWithDialogSettings(String key, Combo combo, int defaultIndex)
    {
        IDialogSettings ids = getDialogSettings();
        if (combo == null)
        {
            return;
        }
        
        String value = null;
        if (ids != null)
        {
            value = ids.get(key);
        }
        // If a stored value matches no item, nothing is selected here and defaultIndex is not
        // used. defaultIndex applies only when no value is stored, and only if it lies within the
        // item range.
        if (value != null)
        {
            String[] items = combo.getItems();
            for (int i = 0; i < items.length; i++)
            {
                if (items[i].equals(value))
                {
                    combo.select(i);
                    return;
                }
            }
        }
        // no value stored
        else if (defaultIndex >= 0 && defaultIndex < combo.getItems().length)
        {
            combo.select(defaultIndex);
        }
    }

    /**
     * Sets a string in the dialog settings.
     * If the dialog settings do not exist, then this method has no effect.
     * 
     * @param key the key of the dialog settings
     * @param value the value which is associated with <code>key</code> of the dialog settings
     */
    protected void updateDialogSettings(String key, String value)
    {
        IDialogSettings ids = getDialogSettings();
        if (ids != null)
        {
            ids.put(key, value);
        }
    }

    // //////////////////////
    
    /**
     * Creates the tenant combobox and the like
     * @param parent the parent composite
     */
    protected void createTenantCombo(Composite parent)
    {
        hasTenantCombo = true;
        
        // The combo is only built when there is more than one tenant, but hasTenantCombo is set
        // regardless, so getTenant then falls back to the first tenant.
        if (Util.getTenants().size() > 1)
        {
            Label tenantLabel = new Label(parent, SWT.NONE);
            tenantLabel.setText(GeneralTexts.DEFAULT.TENANT); 

            tenantCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
            tenantCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            initializeTenants();

            if (isReadOnly)
            {
                tenantCombo.setEnabled(false);
            }
            else
            {
                tenantCombo.addSelectionListener(new SelectionAdapter()
                {
                    public void widgetSelected(SelectionEvent e)
                    {
                        // The text of a READ_ONLY combo is always one of the added names, so the
                        // lookup finds a tenant.
                        tenant = tenantMap.get(tenantCombo.getText());
                        
                        checkData();
                    }
                });
            }
        }
    }

    /**
     * Sets the given tenant in the tenant combo if a tenant combo is present
     * @param tenant the tenant to set
     */
    protected void setTenant(Tenant tenant)
    {
        if (tenantCombo == null || tenant == null)
        {
            return;
        }
        
        int index = tenantCombo.indexOf(tenant.getName());
        if (index >= 0)
        {
            tenantCombo.select(index);
            // Combo.select does not send a selection event, so the tenant field is updated here
            // instead of by the listener. A name not in the combo leaves the current selection and
            // tenant unchanged.
            this.tenant = tenantMap.get(tenantCombo.getText());
        }
    }

    /**
     * Gets the selected tenant if a tenant combo was requested, falling back to the first tenant
     * if none is selected.
     * 
     * @return the selected tenant, or the first tenant if none is selected; <code>null</code> if no
     *         tenant combo was requested
     */
    protected Tenant getTenant()
    {
        if (hasTenantCombo)
        {
            if (tenant != null)
            {
                return tenant;
            }
            
            // Requires at least one tenant. With a single tenant no combo exists, and that tenant
            // is always returned.
            return (Tenant) Util.getTenants().get(0);
        }
        
        return null;
    }
    
    private void initializeTenants()
    {
        tenantMap = new HashMap<String, Tenant>();
        tenantCombo.removeAll();
        // Tenants are keyed by name. With duplicate names the combo lists each entry, but all of
        // them map to the last tenant with that name.
        for (Tenant tenant : (List<Tenant>) (List) Util.getTenants())
        {
            String tenantName = tenant.getName();
            tenantMap.put(tenantName, tenant);
            tenantCombo.add(tenantName);
        }
        // Preselects the first tenant so that tenant is not null after the combo is built, even
        // without a user selection.
        tenantCombo.select(0);
        tenant = tenantMap.get(tenantCombo.getText());
    }
}
