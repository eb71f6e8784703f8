/*
 * Builds the SEPA-specific fields of the originator page: a creditor ID, an optional tax number, a
 * sending-institute BIC combo, a read-only address box with a button that opens a structured
 * address wizard, and a country combo. When the controls are created, these widgets are filled
 * from the SEPAOriginator. Each edit of the creditor ID triggers checkData, and loadOriginatorInfo
 * writes the widget values back into the originator. A preference read once at construction
 * decides whether an invalid creditor ID blocks the page or only shows an error.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.banking.payments.core.AddressHandler;
import de.garvovio.banking.payments.core.AddressHandlerWithTF;
import de.garvovio.banking.payments.core.AddressWizardDialog;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OriginatorPage;
import de.garvovio.banking.payments.core.StructuredAddressWizard;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.regex.Pattern;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * SEPAOriginatorPage is a wizard page to select and modify an existing or to
 * create a new originator.
 */
public final class SEPAOriginatorPage extends OriginatorPage<SEPAOriginator> {

    /**
     * Read only in the constructor, so changing the preference does not affect a page that is
     * already open.
     */
    private final boolean allowInvalidCreditorId;

    private Text creditorIdTF;
    private Button enterAddressButton;
    /**
     * Stays null until createAddressTFWithButton runs. internalCreateControl, checkData and
     * loadOriginatorInfo all use it afterwards.
     */
    private AddressHandler addressHandler;

    /**
     * Creates a new object.
     * 
     * @param aSelectedOriginator
     *            used selected originator
     */
    public SEPAOriginatorPage(final SEPAOriginator aSelectedOriginator) {
        super("SEPAOriginatorPage", "SEPAOriginatorPage", PaymentType.SEPA, aSelectedOriginator);
        allowInvalidCreditorId = Activator.getDefault().getPreferenceStore()
                .getBoolean(PreferenceConstants.ALLOW_INVALID_CREDITOR_ID);
    }

    @Override
    protected final String getContextHelpId() {
        return "de.garvovio.banking.sepa.payments_originator_sepa";
    }

    @Override
    protected void internalCreateControl(final Composite aCauseOfTheProblem) {

        // creditor Id
        final Label lblCi = new Label(aCauseOfTheProblem, SWT.NONE);
        lblCi.setText(BankingApiMessages.getString("GeneralMessages.creditorId"));
        // SWT places the label and then the field into the next cells of the parent's grid, so
        // each label must be created directly before its field.
        creditorIdTF = new Text(aCauseOfTheProblem, SWT.BORDER);
        creditorIdTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        final ControlDecoration ciDec = addControlDecoration(creditorIdTF, true);
        ciDec.setDescriptionText(PaymentApiMessages.getString("Originator.fieldOnlyNeededForDirectDebits"));
        // Avoids passing null to Text.setText, which SWT rejects with an IllegalArgumentException.
        if (originator.getCreditorId() != null) {
            creditorIdTF.setText(originator.getCreditorId());
        }
        // A read-only page disables the field and registers neither the validation listener nor
        // the length limit.
        if (isReadOnly) {
            creditorIdTF.setEnabled(false);
        } else {
            creditorIdTF.addModifyListener(new ModifyListener() {

                @Override
                public void modifyText(final ModifyEvent aE) {
                    checkData();
                }
            });
            // Typing is capped at 35 characters.
            creditorIdTF.setTextLimit(35);
        }

        // The tax number row is only created when the Austrian SEPA plugin is present. checkData
        // uses the same condition to decide whether to validate the reference.
        if (Util.hasSepaATPlugin()) {
            // tax number
            final Label lblReference = new Label(aCauseOfTheProblem, SWT.NONE);
            lblReference.setText(BankingApiMessages.getString("GeneralMessages.taxNumber"));
            // createReferenceTF sets referenceTF, which the decoration on the next line is
            // attached to. The field is limited to 35 characters matching the given pattern.
            createReferenceTF(aCauseOfTheProblem, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(), 35, false);
            final ControlDecoration referenceDec = addControlDecoration(referenceTF, true);
            referenceDec.setDescriptionText(PaymentApiMessages
                    .getString("Originator.fieldOnlyNeededForAustrianTaxOfficePayments"));
            setReference(originator.getTaxNumber());
        }

        // sending institute
        final Label sendingInstLabel = new Label(aCauseOfTheProblem, SWT.NONE);
        sendingInstLabel.setText(GeneralTexts.DEFAULT.SENDING_INSTITUTE);
        createSenderBicCombo(aCauseOfTheProblem, false);
        final ControlDecoration bicDec = addControlDecoration(senderBicCombo, true);
        bicDec.setDescriptionText(PaymentApiMessages.getString("Originator.fieldOnlyNeededForRelayPayments"));
        // The combo is filled first and the stored BIC is applied afterwards.
        initializeSenderBics();
        setSenderBic(originator.getSenderBic());

        // address
        final Label addressLabel = new Label(aCauseOfTheProblem, SWT.NONE);
        addressLabel.setText(GeneralTexts.DEFAULT.ADDRESS);
        // This must run before the address is set further down, because it is what creates
        // addressHandler.
        createAddressTFWithButton(aCauseOfTheProblem);

        // country
        createRecipientCountryLabel(aCauseOfTheProblem);
        createRecipientCountryCombo(aCauseOfTheProblem, false, false);
        final AddressData data = originator.getAddress();
        addressHandler.setAddress(data);
        // The country combo takes its value from the stored address, so originator.getAddress()
        // must not return null at this point.
        setRecipientCountryCode(data.getCountry());
    }

    @Override
    protected Pattern getOriginatorNamePattern() {
        return RegularExpressions.SEPA_GUI.getPattern();
    }

    @Override
    protected int getOriginatorNameLength() {
        // Originator names may be up to 70 characters long.
        return 70;
    }

    @Override
    protected void loadOriginatorInfo() {
        // Surrounding whitespace is trimmed before storing, which matches the value
        // isCreditorIdentifierValid checks.
        originator.setCreditorId(StringUtils.checkNullAndTrim(creditorIdTF.getText()));
        originator.setTaxNumber(getReference());
        originator.setSenderBic(getSenderBic());
        final AddressData data = addressHandler.getAddress();
        // The country chosen in the combo replaces whatever country the address wizard produced
        // before the address is stored.
        data.setCountry(getRecipientCountryCode());
        originator.setAddress(data);
    }

    @Override
    public void checkData() {
        // The checks are short-circuited from left to right, so later ones, such as the creditor
        // ID check and its error message, only run once the earlier ones pass.
        if (isOriginatorNameValid() && isOriginatorNameAllowed() && isCreditorIdentifierValid()
                && (!Util.hasSepaATPlugin() || isReferenceValid()) && isSenderBicValid()) {
            // An incomplete address returns early, so the page is not marked complete by this
            // call.
            if (hasIncompleteAddress(addressHandler.getAddress(), getRecipientCountryCode())) {
                return;
            }
            // The informational message is cleared. An error message left by a tolerated invalid
            // creditor ID remains, because JFace keeps the two separately.
            setMessage(null);
            setPageComplete(true);
        }
    }

    @Override
    protected String convertString(final String aValue, final int aMaxLength) {
        return PaymentUtils.getSEPAStringForGUI(aValue, aMaxLength);
    }

    /**
     * There are three outcomes. An empty field is valid and clears the error. A failing check with
     * the preference off calls setPageIncomplete and returns false. A failing check with the
     * preference on shows the error but returns true, so the page can still be completed.
     */
    private boolean isCreditorIdentifierValid() {
        final String ciNo = StringUtils.checkNullAndTrim(creditorIdTF.getText());
        if (ciNo.length() == 0) {
            setErrorMessage(null);
            return true;
        }
        // Only reached for non-empty input, because blank input has already returned true.
        if (!SEPAUtil.checkCreditorId(ciNo)) {
            if (!allowInvalidCreditorId) {
                setPageIncomplete(Messages.getString("SEPADebitPayment.ciIsInvalid"));
                return false;
            }
            // The tolerated case keeps the error visible while still letting the page finish.
            setErrorMessage(Messages.getString("SEPADebitPayment.ciIsInvalid"));
        } else {
            setErrorMessage(null);
        }
        return true;
    }

    private void createAddressTFWithButton(final Composite aParent) {
        final Composite lp = createAddressGroup(aParent);
        // The text is read-only, so the address can only be changed through the wizard opened by
        // the button next to it.
        final Text text = new Text(lp, SWT.READ_ONLY | SWT.BORDER | SWT.V_SCROLL | SWT.WRAP
                | SWT.MULTI);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        addressHandler = new AddressHandlerWithTF(text, this);

        enterAddressButton = new Button(lp, SWT.PUSH);
        enterAddressButton.setText(GeneralTexts.DEFAULT.ENTER);
        // Re-evaluated on the next lines: a read-only page disables the button and attaches no
        // listener.
        enterAddressButton.setEnabled(true);
        if (isReadOnly) {
            enterAddressButton.setEnabled(false);
        } else {
            enterAddressButton.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected(final SelectionEvent aE) {
                    // The wizard works on the shared addressHandler, which updates the text box
                    // and is what loadOriginatorInfo later reads from.
                    final StructuredAddressWizard page = new StructuredAddressWizard(addressHandler, true);
                    final WizardDialog dialog = new AddressWizardDialog(getShell(), page);
                    // The dialog does not block, so open() returns at once and this listener
                    // finishes while the wizard is still showing.
                    dialog.setBlockOnOpen(false);
                    dialog.open();
                }
            });
        }
    }

    private Composite createAddressGroup(final Composite aCauseOfTheProblem) {
        final Composite lp = new Composite(aCauseOfTheProblem, SWT.NONE);
        // Two columns hold the text and the button. Zero margins make the group line up with the
        // other rows of the page grid.
        final GridLayout gl = new GridLayout(2, false);
        gl.marginWidth = 0;
        gl.marginHeight = 0;
        lp.setLayout(gl);
        lp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        return lp;
    }
}
