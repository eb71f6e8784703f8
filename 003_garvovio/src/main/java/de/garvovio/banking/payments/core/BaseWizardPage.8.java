package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.mt101.MT101FeeType;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.format.dta.DtazvFeeType;
import de.garvovio.format.sepa.SEPAFeeType;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import java.util.regex.Pattern;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Base page for payment wizards. Every text field follows one scheme: a verify listener filters
 * the typed character, a modify listener stores the text and sets the backing field to null when
 * the whole text fails the pattern, and the matching is...Valid method turns that null into a page
 * error. The create method must run before the field's setter, getter or check is used.
 */
public abstract class BaseWizardPage extends BLWizardPage {

    /**
     * This flag is read only inside the create methods. Set it before calling them; changing it
     * afterwards does not enable or disable widgets that already exist.
     */
    protected boolean isReadOnly = false;
    /**
     * isCreditorReferenceValid reads this to choose the expected reference format, so it must be
     * set before that check runs.
     */
    protected String recipientIban = "";

    // --- Verwendungszweck (Zeile 4) ---
    protected Text purpose4TF;
    /**
     * Holds null after an edit that fails the pattern. Unlike the other fields, the text is stored
     * untrimmed.
     */
    private String purpose4 = "";

    /**
     * Erzeugt ein Text-Feld für Zeile 4 des Verwendungszwecks
     *
     * @param parent Eltern-Component
     * @param pattern erlaubte Zeichen für den Verwendungszweck
     * @param textLimit maximale Anzahl von Zeichen
     */
    protected void createPurpose4TF(Composite parent, final Pattern pattern, final int textLimit) {
        purpose4TF = new Text(parent, SWT.BORDER);
        purpose4TF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (isReadOnly) {
            purpose4TF.setEnabled(false);
        }
        else {
            purpose4TF.addVerifyListener(new VerifyListener() {
                public void verifyText(VerifyEvent e) {
                    // Only the typed character is checked here, which is why the modify listener
                    // still matches the whole text against the pattern.
                    e.doit = isCharacterValid(e.character, pattern);
                    if (e.doit)
                        e.text = convertString(e.text, textLimit);
                }
            });
            purpose4TF.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent ev) {
                    // Stored untrimmed, so leading or trailing blanks must themselves match the
                    // pattern.
                    purpose4 = purpose4TF.getText();
                    if (!pattern.matcher(purpose4).matches()) {
                        setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
                        // Null marks invalid content for isPurpose4Valid. The page stays
                        // incomplete until the text matches again.
                        purpose4 = null;
                    }
                    else
                        checkData();
                }
            });
            purpose4TF.setTextLimit(textLimit);
        }
    }

    /**
     * Setzt den Verwendungszweck, Zeile 4
     */
    protected void setPurpose4(String purpose4) {
        setText(purpose4, purpose4TF);
    }

    /**
     * Liefert den Verwendungszweck, Zeile 4
     *
     * @return Verwendungszweck, Zeile 4
     */
    protected String getPurpose4() {
        return purpose4;
    }

    /**
     * Überprüft, ob der Verwendungszweck, Zeile 4 gültig ist
     *
     * @return true, wenn der Verwendungszweck, Zeile 4 gültig ist
     */
    protected boolean isPurpose4Valid() {
        // An absent or empty field counts as valid; only non-empty text whose last edit failed the
        // pattern is rejected.
        if (purpose4TF != null) {
            String tmpPurpose4 = purpose4TF.getText();
            if (tmpPurpose4 != null && tmpPurpose4.length() > 0) {
                if (purpose4 == null) {
                    setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
                    return false;
                }
            }
        }
        return true;
    }

    // --- Referenz ---
    protected Text referenceTF;

    /**
     * Erstellt eine Bezeichnung für das Referenz-Feld
     *
     * @param parent Eltern-Component
     */
    protected void createReferenceLabel(Composite parent) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.reference"));
    }

    private boolean isReferenceMandatory;
    private String reference = "";

    /**
     * Erzeugt ein Feld für die Referenz
     *
     * @param parent Eltern-Component
     * @param pattern erlaubte Zeichen für die Referenz
     * @param textLimit maximale Anzahl von Zeichen
     * @param isMandatory gibt an, ob das Feld Pflicht ist
     */
    protected void createReferenceTF(Composite parent, final Pattern pattern, final int textLimit, final boolean isMandatory) {
        // Stored before the listener is added, because the listener reads this flag on every edit.
        isReferenceMandatory = isMandatory;
        referenceTF = new Text(parent, SWT.BORDER);
        referenceTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (isReadOnly) {
            referenceTF.setEnabled(false);
        }
        else {
            referenceTF.addVerifyListener(new VerifyListener() {
                public void verifyText(VerifyEvent e) {
                    e.doit = isCharacterValid(e.character, pattern);
                    if (e.doit)
                        e.text = convertString(e.text, textLimit);
                }
            });
            referenceTF.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent ev) {
                    // Trimmed before checking, so text made only of blanks counts as empty and
                    // triggers the mandatory rule.
                    reference = referenceTF.getText().trim();
                    if (reference.length() == 0) {
                        if (isReferenceMandatory)
                            setPageIncomplete(getMessageReferenceIsMandatory());
                        else
                            checkData();
                    }
                    else {
                        if (!pattern.matcher(reference).matches()) {
                            setPageIncomplete(getMessageReferenceInvalidChars());
                            // Null marks invalid content; callers of getReference must expect it.
                            reference = null;
                        }
                        else
                            checkData();
                    }
                }
            });
            referenceTF.setTextLimit(textLimit);
        }
    }

    /**
     * Setzt die Referenz
     */
    protected void setReference(String reference) {
        setText(reference, referenceTF);
    }

    /**
     * Liefert die Referenz
     *
     * @return Referenz
     */
    protected String getReference() {
        return reference;
    }

    /**
     * Überprüft, ob die Referenz gültig ist
     *
     * @return true, wenn die Referenz gültig ist
     */
    protected boolean isReferenceValid() {
        // Null means the last edit failed the pattern, so the invalid-characters message is raised
        // again here.
        if (reference == null) {
            setPageIncomplete(getMessageReferenceInvalidChars());
            return false;
        }
        reference = reference.trim();
        // The initial empty string passes unless the field is mandatory, so an optional field is
        // valid before any edit.
        if (isReferenceMandatory && reference.length() == 0) {
            setPageIncomplete(getMessageReferenceIsMandatory());
            return false;
        }
        return true;
    }

    /**
     * Liefert die Meldung "Referenz beinhaltet ungültige Zeichen"
     */
    protected String getMessageReferenceInvalidChars() {
        return Messages.getString("PaymentPage.referenceInvalidChars");
    }

    /**
     * Liefert die Meldung "Die Referenz ist nicht gefüllt, diese ist aber Pflicht"
     */
    protected String getMessageReferenceIsMandatory() {
        return Messages.getString("PaymentPage.referenceIsMandatory");
    }

    // --- Instruction ---
    protected Text instructionTF;
    private boolean isInstructionMandatory;
    private String instruction = "";

    /**
     * Erzeugt ein Feld für die Anordnung
     *
     * @param parent Eltern-Component
     * @param pattern erlaubte Zeichen für die Anordnung
     * @param textLimit maximale Anzahl von Zeichen
     * @param isMandatory gibt an, ob das Feld Pflicht ist
     */
    protected void createInstructionTF(Composite parent, final Pattern pattern, final int textLimit, final boolean isMandatory) {
        // Same scheme as the reference field: the value is trimmed, set to null on a pattern
        // mismatch, and checked against the mandatory rule only when empty.
        isInstructionMandatory = isMandatory;
        instructionTF = new Text(parent, SWT.BORDER);
        instructionTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (isReadOnly) {
            instructionTF.setEnabled(false);
        }
        else {
            instructionTF.addVerifyListener(new VerifyListener() {
                public void verifyText(VerifyEvent e) {
                    e.doit = isCharacterValid(e.character, pattern);
                    if (e.doit)
                        e.text = convertString(e.text, textLimit);
                }
            });
            instructionTF.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent ev) {
                    instruction = instructionTF.getText().trim();
                    if (instruction.length() == 0) {
                        if (isInstructionMandatory)
                            setPageIncomplete(getMessageInstructionIsMandatory());
                        else
                            checkData();
                    }
                    else {
                        if (!pattern.matcher(instruction).matches()) {
                            setPageIncomplete(getMessageInstructionInvalidChars());
                            instruction = null;
                        }
                        else
                            checkData();
                    }
                }
            });
            instructionTF.setTextLimit(textLimit);
        }
    }

    /**
     * Setzt die Anordnung
     */
    protected void setInstruction(String instruction) {
        setText(instruction, instructionTF);
    }

    /**
     * Liefert die Anordnung
     */
    protected String getInstruction() {
        return instruction;
    }

    /**
     * Überprüft, ob die Anordnung gültig ist
     *
     * @return true, wenn die Anordnung gültig ist
     */
    protected boolean isInstructionValid() {
        if (instruction == null) {
            setPageIncomplete(getMessageInstructionInvalidChars());
            return false;
        }
        instruction = instruction.trim();
        if (isInstructionMandatory && instruction.length() == 0) {
            setPageIncomplete(getMessageInstructionIsMandatory());
            return false;
        }
        return true;
    }

    /**
     * Liefert die Meldung "Die Anordnung beinhaltet ungültige Zeichen"
     */
    protected String getMessageInstructionInvalidChars() {
        return Messages.getString("PaymentPage.instructionInvalidChars");
    }

    /**
     * Liefert die Meldung "Die Anordnung ist nicht gefüllt, diese ist aber Pflicht"
     */
    protected String getMessageInstructionIsMandatory() {
        return Messages.getString("PaymentPage.instructionIsMandatory");
    }

    // --- Creditor Reference ---
    protected Text creditorReferenceTF;
    private boolean isCreditorReferenceMandatory;
    private String creditorReference = "";

    /**
     * Erzeugt ein Feld für die Creditor Reference
     *
     * @param parent Eltern-Component
     * @param pattern erlaubte Zeichen für die Creditor Reference
     * @param textLimit maximale Anzahl von Zeichen
     * @param isMandatory gibt an, ob das Feld Pflicht ist
     */
    protected void createCreditorReferenceTF(Composite parent, final Pattern pattern,
                                             final int textLimit, final boolean isMandatory) {
        // Same scheme as the reference field: the value is trimmed, set to null on a pattern
        // mismatch, and checked against the mandatory rule only when empty.
        isCreditorReferenceMandatory = isMandatory;
        creditorReferenceTF = new Text(parent, SWT.BORDER);
        creditorReferenceTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (isReadOnly) {
            creditorReferenceTF.setEnabled(false);
        }
        else {
            creditorReferenceTF.addVerifyListener(new VerifyListener() {
                public void verifyText(VerifyEvent e) {
                    e.doit = isCharacterValid(e.character, pattern);
                    if (e.doit)
                        e.text = convertString(e.text, textLimit);
                }
            });
            creditorReferenceTF.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent ev) {
                    creditorReference = creditorReferenceTF.getText().trim();
                    if (creditorReference.length() == 0) {
                        if (isCreditorReferenceMandatory)
                            setPageIncomplete(getMessageCreditorReferenceIsMandatory());
                        else
                            checkData();
                    }
                    else {
                        if (!pattern.matcher(creditorReference).matches()) {
                            setPageIncomplete(getMessageCreditorReferenceInvalidChars());
                            creditorReference = null;
                        }
                        else
                            checkData();
                    }
                }
            });
            creditorReferenceTF.setTextLimit(textLimit);
        }
    }

    /**
     * Setzt die Creditor Reference
     */
    protected void setCreditorReference(String creditorReference) {
        setText(creditorReference, creditorReferenceTF);
    }

    /**
     * Liefert die Creditor Reference
     *
     * @return Creditor Reference
     */
    protected String getCreditorReference() {
        return creditorReference;
    }

    /**
     * Überprüft, ob die Creditor Reference gültig ist
     *
     * @param checkFormat stößt eine erweiterte Prüfung des Formats an
     * @return true, wenn die Creditor Reference gültig ist
     */
    protected boolean isCreditorReferenceValid(boolean checkFormat) {
        if (creditorReference == null) {
            setPageIncomplete(getMessageCreditorReferenceInvalidChars());
            return false;
        }
        creditorReference = creditorReference.trim();
        if (isCreditorReferenceMandatory && creditorReference.length() == 0) {
            setPageIncomplete(getMessageCreditorReferenceIsMandatory());
            return false;
        }
        // The format check runs only on request and only on non-empty text, so an empty optional
        // reference skips it.
        if (checkFormat && creditorReference.length() > 0) {
            // Bei einer QR-IBAN wird eine Swiss-QR-Referenz erwartet, sonst eine ISO-11649-Referenz
            if (IbanUtil.isQRIban(recipientIban)) {
                if (!PaymentUtils.isSwissQRReference(creditorReference)) {
                    setPageIncomplete(Messages.getString("BaseWizardPage.creditorReferenceInvalidSwissQR"));
                    return false;
                }
            }
            else {
                if (!PaymentUtils.isISO11649CreditorReference(creditorReference)) {
                    setPageIncomplete(Messages.getString("BaseWizardPage.creditorReferenceInvalidISO11649"));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Liefert die Meldung "Die Creditor Reference beinhaltet ungültige Zeichen"
     */
    protected String getMessageCreditorReferenceInvalidChars() {
        return Messages.getString("BaseWizardPage.creditorReferenceInvalidChars");
    }

    /**
     * Liefert die Meldung "Die Creditor Reference ist nicht gefüllt, diese ist aber Pflicht"
     */
    protected String getMessageCreditorReferenceIsMandatory() {
        return Messages.getString("PaymentPage.creditorReferenceIsMandatory");
    }

    // --- Gebührenarten ---
    private Combo sepaFeeTypeCombo;
    private Combo dtazvFeeTypeCombo;
    private Combo mt101FeeTypeCombo;
    private boolean isSepaFeeTypeMandatory;
    private SEPAFeeType[] sepaFeeTypes;

    /**
     * Erzeugt den Combo für die SEPA-Gebührenart
     *
     * @param parent Eltern-Component
     * @param isSepaFeeTypeMandatory gibt an, ob die SEPA-Gebührenart eine Pflicht ist
     */
    protected void createSepaFeeTypeCombo(Composite parent, boolean isSepaFeeTypeMandatory) {
        this.isSepaFeeTypeMandatory = isSepaFeeTypeMandatory;
        // When the type is mandatory, subclasses may narrow the list through getFeeTypes; the
        // optional variant always offers every constant.
        if (isSepaFeeTypeMandatory)
            sepaFeeTypes = getFeeTypes();
        else
            sepaFeeTypes = SEPAFeeType.values();
        sepaFeeTypeCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        // Preselects the entry at SHAR's enum position. When the blank entry is present, the index
        // moves up by one.
        int selectionIndex = SEPAFeeType.SHAR.ordinal();
        if (!isSepaFeeTypeMandatory) {
            // The blank first entry stands for "no fee type" and shifts every fee type one place
            // down in the combo.
            sepaFeeTypeCombo.add("");
            selectionIndex += 1;
        }
        for (SEPAFeeType sepaFeeType : sepaFeeTypes)
            sepaFeeTypeCombo.add(sepaFeeType.getDescription());
        sepaFeeTypeCombo.select(selectionIndex);
        if (isReadOnly) {
            sepaFeeTypeCombo.setEnabled(false);
        }
        else {
            sepaFeeTypeCombo.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    checkData();
                }
            });
        }
        sepaFeeTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    /**
     * Liefert die erlaubten SEPA-Gebührenarten. Unterklassen können die Auswahl einschränken.
     *
     * @return erlaubte SEPA-Gebührenarten
     */
    protected SEPAFeeType[] getFeeTypes() {
        return SEPAFeeType.values();
    }

    /**
     * Aktiviert oder deaktiviert das Combo für die SEPA-Gebührenart
     *
     * @param enabled gibt an, ob das Combo verfügbar sein soll
     */
    protected void enableSepaFeeTypeCombo(boolean enabled) {
        sepaFeeTypeCombo.setEnabled(enabled);
    }

    /**
     * Setzt die SEPA-Gebührenart
     *
     * @param feeType Gebührenart
     */
    protected void setSepaFeeType(String feeType) {
        String checkedFeeType = StringUtils.checkNullAndTrim(feeType);
        // Empty input selects the blank entry, but only in the optional combo; a mandatory combo
        // keeps its current selection. A name not found in sepaFeeTypes also leaves the selection
        // unchanged.
        if (checkedFeeType.length() > 0) {
            for (int i = 0; i < sepaFeeTypes.length; i++) {
                if (sepaFeeTypes[i].name().equals(checkedFeeType)) {
                    // The combo index equals the array index, plus one when the blank entry is
                    // present; e.g. in the optional combo, a match at i = 2 selects combo entry 3.
                    if (isSepaFeeTypeMandatory)
                        sepaFeeTypeCombo.select(i);
                    else
                        sepaFeeTypeCombo.select(i + 1);
                    break;
                }
            }
        }
        else if (!isSepaFeeTypeMandatory)
            sepaFeeTypeCombo.select(0);
    }

    /**
     * Liefert die SEPA-Gebührenart
     */
    protected String getSepaFeeType() {
        int selectedIndex = sepaFeeTypeCombo.getSelectionIndex();
        // This is the inverse of setSepaFeeType: in the optional combo, index 3 maps to
        // sepaFeeTypes[2]. No selection (-1), or the blank entry, yields null.
        if (isSepaFeeTypeMandatory && selectedIndex >= 0)
            return sepaFeeTypes[selectedIndex].name();
        else if (!isSepaFeeTypeMandatory && selectedIndex >= 1)
            return sepaFeeTypes[selectedIndex - 1].name();
        return null;
    }

    /**
     * Erzeugt den Combo für die DTAZ-V-Gebührenart
     *
     * @param parent Eltern-Component
     */
    protected void createDtazvFeeTypeCombo(Composite parent) {
        dtazvFeeTypeCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        // Entries are added in enum order, so a combo index equals the DtazvFeeType ordinal in
        // both the getter and the setter.
        for (DtazvFeeType type : DtazvFeeType.values())
            dtazvFeeTypeCombo.add(type.getDescription());
        dtazvFeeTypeCombo.select(0);
        if (isReadOnly) {
            dtazvFeeTypeCombo.setEnabled(false);
        }
        else {
            dtazvFeeTypeCombo.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    checkData();
                }
            });
        }
        dtazvFeeTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    /**
     * Aktiviert oder deaktiviert das Combo für die DTAZ-V-Gebührenart
     *
     * @param enabled gibt an, ob das Combo verfügbar sein soll
     */
    protected void enableDtazvFeeTypeCombo(boolean enabled) {
        dtazvFeeTypeCombo.setEnabled(enabled);
    }

    /**
     * Setzt die DTAZ-V-Gebührenart
     *
     * @param feeType Gebührenart
     */
    public void setDtazvFeeType(String feeType) {
        // Pages without a DTAZ-V combo may call this; it then does nothing.
        if (dtazvFeeTypeCombo != null) {
            if (feeType != null) {
                for (int i = 0; i < DtazvFeeType.values().length; i++) {
                    if (feeType.equals(DtazvFeeType.values()[i].getKey())) {
                        dtazvFeeTypeCombo.select(i);
                        return;
                    }
                }
            }
            // A null or unknown key falls back to the first entry.
            dtazvFeeTypeCombo.select(0);
        }
    }

    /**
     * Liefert die DTAZ-V-Gebührenart
     */
    protected String getDtazvFeeType() {
        int selectedIndex = dtazvFeeTypeCombo.getSelectionIndex();
        // Index 0 and no selection (-1) both yield TYPE_00's key.
        if (selectedIndex > 0)
            return DtazvFeeType.values()[selectedIndex].getKey();
        return DtazvFeeType.TYPE_00.getKey();
    }

    /**
     * Erzeugt den Combo für die MT101-Gebührenart
     *
     * @param parent Eltern-Component
     */
    protected void createMt101FeeTypeCombo(Composite parent) {
        mt101FeeTypeCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        // Entries are added in enum order, so a combo index equals the MT101FeeType ordinal in
        // both the getter and the setter.
        for (MT101FeeType type : MT101FeeType.values())
            mt101FeeTypeCombo.add(type.getDescription());
        mt101FeeTypeCombo.select(0);
        if (isReadOnly) {
            mt101FeeTypeCombo.setEnabled(false);
        }
        else {
            mt101FeeTypeCombo.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    checkData();
                }
            });
        }
        mt101FeeTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    /**
     * Aktiviert oder deaktiviert das Combo für die MT-101-Gebührenart
     *
     * @param enabled gibt an, ob das Combo verfügbar sein soll
     */
    protected void enableMt101FeeTypeCombo(boolean enabled) {
        mt101FeeTypeCombo.setEnabled(enabled);
    }

    /**
     * Setzt die MT-101-Gebührenart
     *
     * @param feeType Gebührenart
     */
    protected void setMt101FeeType(String feeType) {
        // Unlike setDtazvFeeType, there is no null check on the combo, so createMt101FeeTypeCombo
        // must have run first.
        if (feeType != null) {
            for (int i = 0; i < MT101FeeType.values().length; i++) {
                if (feeType.equals(MT101FeeType.values()[i].getKey())) {
                    mt101FeeTypeCombo.select(i);
                    return;
                }
            }
        }
        // A null or unknown key falls back to the first entry.
        mt101FeeTypeCombo.select(0);
    }

    /**
     * Liefert die MT-101-Gebührenart
     */
    protected String getMt101FeeType() {
        int selectedIndex = mt101FeeTypeCombo.getSelectionIndex();
        // Index 0 and no selection (-1) both yield SHA's key.
        if (selectedIndex > 0)
            return MT101FeeType.values()[selectedIndex].getKey();
        return MT101FeeType.SHA.getKey();
    }

    // --- Empfängerbankverbindung ---
    protected Text recipientBankCodeTF;
    private boolean isRecipientBankCodeMandatory;
    private String recipientBankCode = "";

    /**
     * Erzeugt ein Feld für die Bankverbindung des Empfängers
     *
     * @param parent Eltern-Component
     * @param layoutData Layoutdaten oder null für Standard-Layoutdaten
     * @param pattern erlaubte Zeichen für das Feld
     * @param textLimit maximale Anzahl von Zeichen
     * @param isMandatory gibt an, ob das Feld Pflicht ist
     * @param fillUpOnFocusLost gibt an, ob beim Verlassen des Feldes links mit '0' auf die maximale Anzahl Zeichen aufgefüllt werden soll
     * @return das erzeugte Text-Feld
     */
    protected Text createRecipientBankCodeTF(Composite parent, Object layoutData, final Pattern pattern,
                                             final int textLimit, final boolean isMandatory, boolean fillUpOnFocusLost) {
        isRecipientBankCodeMandatory = isMandatory;
        recipientBankCodeTF = new Text(parent, SWT.BORDER);
        // A null layoutData gets the same fill layout as the other fields.
        if (layoutData == null)
            layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        recipientBankCodeTF.setLayoutData(layoutData);
        if (isReadOnly) {
            recipientBankCodeTF.setEnabled(false);
        }
        else {
            // The field is disabled here but still gets its listeners, so
            // enableRecipientBankCodeTF can switch it on later.
            if (!isRecipientRecordingAllowed())
                recipientBankCodeTF.setEnabled(false);
            recipientBankCodeTF.addVerifyListener(new VerifyListener() {
                public void verifyText(VerifyEvent e) {
                    e.doit = isCharacterValid(e.character, pattern);
                    // Input is only uppercased here, not passed through convertString as in the
                    // other fields; setTextLimit below still bounds the length.
                    if (e.doit)
                        e.text = e.text.toUpperCase();
                }
            });
            recipientBankCodeTF.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent ev) {
                    recipientBankCode = recipientBankCodeTF.getText().trim();
                    // Trimmed before checking, so text made only of blanks counts as empty and
                    // triggers the mandatory rule.
                    if (recipientBankCode.length() == 0) {
                        if (isRecipientBankCodeMandatory)
                            setPageIncomplete(getMessageRecipientBankCodeIsMandatory());
                        else
                            checkData();
                    }
                    else {
                        if (!pattern.matcher(recipientBankCode).matches()) {
                            setPageIncomplete(getMessageRecipientBankCodeIsInvalid());
                            recipientBankCode = null;
                        }
                        else
                            checkData();
                    }
                }
            });
            // Pads the code with leading zeros up to textLimit when the field loses focus, e.g.
            // "1234" with limit 8 becomes "00001234". setText fires the modify listener, which
            // checks the padded value against the pattern again. Padding is skipped while the
            // value is null, so invalid text stays as typed.
            if (fillUpOnFocusLost) {
                recipientBankCodeTF.addFocusListener(new FocusAdapter() {
                    public void focusLost(FocusEvent ev) {
                        if (recipientBankCode != null) {
                            recipientBankCode = StringUtils.fillUpFromLeft(recipientBankCode, '0', textLimit);
                            recipientBankCodeTF.setText(recipientBankCode);
                        }
                    }
                });
            }
            recipientBankCodeTF.setTextLimit(textLimit);
        }
        return recipientBankCodeTF;
    }

    /**
     * Aktiviert oder deaktiviert das Feld für die Empfängerbankverbindung
     *
     * @param enabled gibt an, ob das Feld verfügbar sein soll
     */
    protected void enableRecipientBankCodeTF(boolean enabled) {
        // The null check lets pages without this field call this method.
        if (recipientBankCodeTF != null)
            recipientBankCodeTF.setEnabled(enabled);
    }

    /**
     * Setzt die Bankverbindung
     */
    protected void setRecipientBankCode(String recipientBankCode) {
        setText(recipientBankCode, recipientBankCodeTF);
    }

    /**
     * Liefert die Bankverbindung
     *
     * @return Bankverbindung
     */
    protected String getRecipientBankCode() {
        return recipientBankCode;
    }

    /**
     * Überprüft, ob die Empfängerbankverbindung gültig ist
     *
     * @return true, wenn die Empfängerbankverbindung gültig ist
     */
    protected boolean isRecipientBankCodeValid() {
        // The listener already trims the value, so it is not trimmed again here.
        if (recipientBankCode == null) {
            setPageIncomplete(getMessageRecipientBankCodeIsInvalid());
            return false;
        }
        if (isRecipientBankCodeMandatory && recipientBankCode.length() == 0) {
            setPageIncomplete(getMessageRecipientBankCodeIsMandatory());
            return false;
        }
        return true;
    }

}
