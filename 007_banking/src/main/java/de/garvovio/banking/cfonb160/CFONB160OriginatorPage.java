/*
 * Builds the wizard page for a CFONB160 originator: a name of up to 24 characters, a six-digit
 * originator id created by the base page, and a fifteen-digit SIREN field. Typing in the SIREN
 * field writes straight into the originator. A value that fails the pattern sets the originator's
 * SIREN to null, and checkData later reads that null as the error signal. checkData runs its
 * checks in order and marks the page complete only when every check passes.
 */
package de.garvovio.banking.cfonb160;

import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OriginatorPage;
import de.garvovio.util.PaymentUtils;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * CFONB160 originator page.
 */
public final class CFONB160OriginatorPage extends OriginatorPage<CFONB160Originator> {

    /** SIREN text field */
    private Text sirenTF;

    /**
     * Create new CFONB160 originator wizard page.
     *
     * @param cfonb320Originator CFONB160 originator
     */
    public CFONB160OriginatorPage(final CFONB160Originator cfonb320Originator) {
        super("CFONB160OriginatorPage", "CFONB160OriginatorPage", PaymentType.CFONB160, cfonb320Originator); //$NON-NLS-2$ //$NON-NLS-1$
    }

    @Override
    protected String getContextHelpId() {
        // No context help is offered for this page.
        return null;
    }

    @Override
    protected void internalCreateControl(final Composite comp) {
        // create CFONB160 originator id
        final Label cfonb320OriginatorIdlabel = new Label(comp, SWT.NONE);
        cfonb320OriginatorIdlabel.setText(Messages.getString("CFONB160Payment.ci")); //$NON-NLS-1$

        // The originator id field uses the same DIGITS pattern as the SIREN field, with a length
        // of 6.
        createCFONBOriginatorIdTF(comp, false, true, CFONB160Payment.DIGITS, 6);

        // create siren
        final Label sirenLabel = new Label(comp, SWT.NONE);
        sirenLabel.setText(Messages.getString("CFONB160Payment.siren")); //$NON-NLS-1$

        createSirenTF(comp, CFONB160Payment.DIGITS, 15);

        // The fields are filled after creation; in editable mode, setText on the SIREN field fires
        // the modify listener, which validates the value again.
        setOriginatorId(originator.getId());
        if (originator.getSiren() != null) {
            sirenTF.setText(originator.getSiren());
        }
    }

    @Override
    protected Pattern getOriginatorNamePattern() {
        return CFONB160Payment.CFONB160_GUI_PATTERN;
    }

    @Override
    protected int getOriginatorNameLength() {
        return 24;
    }

    @Override
    protected void loadOriginatorInfo() {
        // Only the id is copied back here; the SIREN already reaches the originator through the
        // modify listener.
        originator.setId(getOriginatorId());
    }

    @Override
    public void checkData() {
        // test name
        if (!isOriginatorNameValid()) {
            // The first failing check returns early and leaves page completion unchanged;
            // isSirenValid, for example, sets its own error message.
            return;
        }

        if (!isOriginatorNameAllowed()) {
            return;
        }

        // test originator id
        if (!isOriginatorIdValid()) {
            return;
        }

        // test siren
        if (!isSirenValid()) {
            return;
        }

        // Reached only when every check passes, so any earlier error or message is cleared.
        setErrorMessage(null);
        setMessage(null);
        setPageComplete(true);
    }

    @Override
    protected String convertString(final String text, final int size) {
        // Uses the same CFONB conversion as the sender id field on the bank property page.
        final String value = PaymentUtils.getCFONBString(text, size);

        return value;
    }

    @Override
    protected String getMessageOriginatorIdIsInvalid() {
        return Messages.getString("CFONB160Payment.ciInvalidChars"); //$NON-NLS-1$
    }

    @Override
    protected String getMessageOriginatorIdIsMandatory() {
        return Messages.getString("CFONB160Payment.ciIsMandatory"); //$NON-NLS-1$
    }

    /**
     * Create SIREN text field.
     *
     * @param comp Parent composite
     * @param pattern Text input pattern
     * @param length Text field length
     */
    private void createSirenTF(
            final Composite comp,
            final Pattern pattern,
            final int length) {
        sirenTF = new Text(comp, SWT.BORDER);
        sirenTF.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));

        // In read-only mode the field is only disabled, with no listeners and no text limit.
        if (isReadOnly) {
            sirenTF.setEnabled(false);
        } else {
            sirenTF.addVerifyListener(new VerifyListener() {
                @Override
                public void verifyText(VerifyEvent e) {
                    // Characters are filtered as they are typed; accepted text is converted and
                    // sized to the field length before it is inserted.
                    e.doit = isCharacterValid(e.character, pattern);
                    if (e.doit) {
                        e.text = convertString(e.text, length);
                    }
                }
            });

            sirenTF.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    originator.setSiren(sirenTF.getText());

                    // A mismatch against the full pattern marks the page incomplete and nulls the
                    // SIREN, so checkData will reject it later.
                    if (!pattern.matcher(originator.getSiren()).matches()) {
                        setPageIncomplete(Messages.getString("CFONB160Payment.sirenInvalidChars")); //$NON-NLS-1$
                        originator.setSiren(null);
                    } else {
                        checkData();
                    }
                }
            });

            sirenTF.setTextLimit(length);
        }
    }

    /**
     * Checks if Originators Siren is valid.
     *
     * @return <code>true</code> if siren is valid, <code>false</code> otherwise
     */
    private boolean isSirenValid() {
        // Non-empty text with a null SIREN means the last edit was rejected; for example, "12A"
        // fails the digit pattern, the listener nulls the SIREN, and this check returns false.
        if ((sirenTF.getText() != null)
                && (sirenTF.getText().length() > 0)
                && (originator.getSiren() == null)) {
            setPageIncomplete(Messages.getString("CFONB160Payment.sirenInvalidChars")); //$NON-NLS-1$

            return false;
        } else if (originator.getSiren() != null) {
            // A SIREN that was accepted is stored trimmed.
            originator.setSiren(originator.getSiren().trim());
        }

        return true;
    }
}
