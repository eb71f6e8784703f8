/*
 * Builds a wizard page where the user picks a signature version and the key lengths for the
 * signature, encryption and authentication keys, plus a password and a certificate validity in
 * some setups. The constructors decide which signature versions are offered and which protocol
 * version the KeyUtil uses. createControl builds the widgets in a three-column grid and then calls
 * initialize. initialize fills the combo and sets the spinner ranges, with separate branches for
 * no bank, smartcard, PKCS#11 and the remaining media. Changing the combo selection recomputes the
 * signature key spinner bounds. The public getters read live widget state, so they only work after
 * createControl has run.
 */
package de.garvovio.banking.bank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.KeyUtil;
import de.garvovio.banking.api.PasswordRequirement;
import de.garvovio.banking.api.SignatureVersionChanger;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.SignatureVersion;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for choosing the signature version and the key lengths
 */
public class ChangeSignatureVersionPage extends BLWizardPage
{
    /**
     * Used when there is no bank, both for the KeyUtil and for deciding whether the certificate
     * validity combo is shown.
     */
    private static final EbicsVersion defaultProtocolVersion = EbicsVersion.VERSION_H004;
    /**
     * getSignatureKeyLength also returns this value for A004, whatever the spinner shows.
     */
    private static final int KEY_LENGTH_A004 = 1024; // fixed size for version A004
    private Bank bank;
    private Text password1;
    private Text password2;
    private String pwd;
    /**
     * Order matters: initialize adds the entries in list order, and with no bank it preselects the
     * last one.
     */
    private List<SignatureVersion> supportedSignatureVersions;
    protected Combo signatureVersionCombo;
    protected Spinner sigKeyLengthTF;
    protected Spinner encKeyLengthTF;
    protected Spinner authKeyLengthTF;
    protected Label sigKeyLengthLabel;
    private Combo validityCombo;
    /**
     * Only the (Bank, EbicsVersion) constructor sets it; the other constructor leaves it null,
     * which selects the generic title and description.
     */
    private final EbicsVersion targetProtocolVersion; // is set when changing to H005
    /**
     * Supplies the minimum, maximum and proposed key lengths per key type for the protocol version
     * it was built with.
     */
    private final KeyUtil keyUtil;
    protected Composite composite;

    /**
     * Specifies the target EBICS version which can be different from the configured ones. If the target is set, only
     * new signature key versions (and not A004) are shown
     * 
     * @param bank
     *            Bank
     * @param targetProtocolVersion
     */
    public ChangeSignatureVersionPage(Bank bank, EbicsVersion targetProtocolVersion)
    {
        super("ChangeSignatureVersionPage");
        this.bank = bank;
        this.targetProtocolVersion = targetProtocolVersion;
        // The KeyUtil is built for the target version rather than the bank's current version, so
        // the key length bounds follow the target protocol.
        this.keyUtil = new KeyUtil(targetProtocolVersion);
        this.supportedSignatureVersions = SignatureVersionChanger.getSignatureVersions(bank.getBankSettings());
        // A004 is taken out of the list from the bank settings, so this path never offers it, as
        // the constructor javadoc states.
        supportedSignatureVersions.remove(SignatureVersion.VERSION_A004);
    }

    /**
     * @param bank
     */
    public ChangeSignatureVersionPage(Bank bank)
    {
        // Passing false keeps the PKCS#11 restriction to A005 in force.
        this(bank, false);
    }

    /**
     * The skipPkcs11Restriction parameter decides whether only A005 is usable or other versions too <i>(relevant for
     * PKCS#11)</i>.
     * 
     * @param bank
     * @param skipPkcs11Restriction
     */
    public ChangeSignatureVersionPage(Bank bank, boolean skipPkcs11Restriction)
    {
        super("ChangeSignatureVersionPage");
        this.bank = bank;
        // bank may be null (no bank user yet); the default protocol version is then used for the
        // KeyUtil.
        if (bank != null)
        {
            this.keyUtil = new KeyUtil(bank.getProtocolVersion());
        }
        else
        {
            this.keyUtil = new KeyUtil(defaultProtocolVersion);
        }
        this.targetProtocolVersion = null;
        // A PKCS#11 medium offers only A005 unless the caller asked to skip the restriction.
        if (Application.SECURITY_MEDIUM.isPKCS11() && !skipPkcs11Restriction)
        {
            // restrict to A005
            supportedSignatureVersions = new ArrayList<SignatureVersion>();
            supportedSignatureVersions.add(SignatureVersion.VERSION_A005);
        }
        else
        {
            if (bank != null)
            {
                supportedSignatureVersions = SignatureVersionChanger.getSignatureVersions(bank.getBankSettings());
            }
            else
            {
                // Without a bank the list is A005 then A006; initialize selects the last entry, so
                // A006 is the default.
                supportedSignatureVersions = new ArrayList<SignatureVersion>();
                supportedSignatureVersions.add(SignatureVersion.VERSION_A005);
                supportedSignatureVersions.add(SignatureVersion.VERSION_A006);
            }
        }
    }

    /**
     * Sets the shell text, title and description, then creates the three-column composite that
     * becomes the page control; createControl places every row into it.
     */
    protected Composite createHeader(Composite parent)
    {
        final String pageTitle = getPageTitle();
        getShell().setText(pageTitle);
        setTitle(pageTitle);
        setDescription(getPageDescription());

        final Composite ret = new Composite(parent, SWT.NONE);
        setControl(ret);
        ret.setLayout(new GridLayout(3, false));
        return ret;
    }

    /**
     * No bank gives one of two keybag migration titles, chosen by whether the medium is a
     * smartcard; a target version gives the H005 title with that version's value filled in.
     */
    private String getPageTitle()
    {
        if( bank == null )
        {

            if (Application.SECURITY_MEDIUM.isSmartcard())
            {
                return Messages.getString("ChangeSignatureVersionPage.titleKeybagMigration");
            }

            return Messages.getString("ChangeSignatureVersionPage.titleKeybagMigrationPkcs11");
        }
        if( targetProtocolVersion != null )
            return MessageFormat.format(Messages.getString("ChangeSignatureVersionPage.titleH005"), targetProtocolVersion.getValue());
        return Messages.getString("ChangeSignatureVersionPage.title");
    }

    /**
     * A bank without a target version gets the same description text as a non-smartcard keybag
     * migration.
     */
    private String getPageDescription()
    {

        if( bank == null )
        {
            if (Application.SECURITY_MEDIUM.isSmartcard())
            {
                return Messages.getString("ChangeSignatureVersionPage.descriptionKeybagMigration");
            }
            else
            {
                return Messages.getString("ChangeSignatureVersionPage.descriptionKeybagMigrationKeys");
            }
        }
        if( targetProtocolVersion != null )
            return MessageFormat.format(Messages.getString("ChangeSignatureVersionPage.descriptionH005"), targetProtocolVersion.getValue());
        return Messages.getString("ChangeSignatureVersionPage.descriptionKeybagMigrationKeys");
    }

    @Override
    public void createControl(Composite parent)
    {
        initHelpSystem(getContextHelp(), parent);

        Label label;
        final Composite ret = createHeader(parent);
        this.composite = ret;
        GridData gd;

        // The password rows exist only for a smartcard migration without a bank; otherwise
        // password1 and password2 stay null and getPwd returns null.
        if (bank == null && Application.SECURITY_MEDIUM.isSmartcard())
        {

            label = new Label(ret, SWT.WRAP);
            label.setText(Messages.getString("ChangeSignatureVersionPage.descriptionKeybagMigrationPassword"));
            gd = new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1);
            gd.widthHint = 300;
            label.setLayoutData(gd);

            label = new Label(ret, SWT.NONE);
            label.setText(GeneralTexts.DEFAULT.PASSWORD);
            password1 = new Text(ret, SWT.BORDER | SWT.PASSWORD);
            password1.addModifyListener(new ModifyListener()
            {
                @Override
                public void modifyText(ModifyEvent e)
                {
                    validatePassword();
                }
            });
            password1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
            label = new Label(ret, SWT.NONE);
            label.setText(BankingApiMessages.getString("GeneralMessages.reenterPassword"));
            password2 = new Text(ret, SWT.BORDER | SWT.PASSWORD);
            password2.addModifyListener(new ModifyListener()
            {
                @Override
                public void modifyText(ModifyEvent e)
                {
                    validatePassword();
                }
            });

            password2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

            // Three empty labels fill one whole row of the three-column grid, acting as a spacer.
            label = new Label(ret, SWT.NONE);
            label = new Label(ret, SWT.NONE);
            label = new Label(ret, SWT.NONE);

            label = new Label(ret, SWT.WRAP);
            label.setText(Messages.getString("ChangeSignatureVersionPage.descriptionKeybagMigrationKeys"));
            gd = new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1);
            gd.widthHint = 300;
            label.setLayoutData(gd);
        }

        label = new Label(ret, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.signatureVersion"));
        signatureVersionCombo = new Combo(ret, SWT.DROP_DOWN | SWT.READ_ONLY);
        signatureVersionCombo.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        signatureVersionCombo.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                // Keeps the current spinner value as the basis for the proposed length when the
                // version changes; A004 instead forces the spinner to 1024.
                intializeSigKeyLengthTF(getSignatureVersion(), sigKeyLengthTF.getSelection());
                checkData();
            }
        });

        label = new Label(ret, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.lengthSignatureKey"));
        // Each key length row puts a spinner and a "bits" label into a two-column group that spans
        // the remaining two grid columns.
        Composite comp = createKeyLengthGroup(ret);
        sigKeyLengthTF = new Spinner(comp, SWT.BORDER);
        sigKeyLengthTF.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
        sigKeyLengthLabel = new Label(comp, SWT.NONE);
        sigKeyLengthLabel.setText(Messages.getString("NewBankWizard.bits"));

        label = new Label(ret, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.lengthEncryptionKey"));
        comp = createKeyLengthGroup(ret);
        encKeyLengthTF = new Spinner(comp, SWT.BORDER);
        encKeyLengthTF.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
        label = new Label(comp, SWT.NONE);
        label.setText(Messages.getString("NewBankWizard.bits"));

        label = new Label(ret, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.lengthAuthenticationKey"));
        comp = createKeyLengthGroup(ret);
        authKeyLengthTF = new Spinner(comp, SWT.BORDER);
        authKeyLengthTF.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
        label = new Label(comp, SWT.NONE);
        label.setText(Messages.getString("NewBankWizard.bits"));

        // Add Combobox for validity of certificates if Protocol Version H005 or newer
        if (!Application.SECURITY_MEDIUM.isSmartcard())
        {
            // The validity combo is shown only for non-smartcard media on H005 or newer; otherwise
            // validityCombo stays null.
            if (BankUtils.isProtocolH005OrNewer(
                    bank != null ? bank.getProtocolVersionAsString() : defaultProtocolVersion
                            .getValue()))
            {

                label = new Label(ret, SWT.NONE);
                label.setText(Messages.getString("NewBankWizard.validity"));
                validityCombo = new Combo(ret, SWT.DROP_DOWN | SWT.READ_ONLY);
                validityCombo.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
                validityCombo.add(BankingApiMessages.getString("GeneralMessages.unlimited"));
                // Index 0 means unlimited and index 1 means five years;
                // createCertsWithoutExpirationDate relies on this order.
                validityCombo.add(MessageFormat.format(
                        Messages.getString("NewBankWizard.validity.years"),
                        5));
                // Unlimited is preselected only when an existing bank already uses certificates
                // without an expiration date; a new bank defaults to five years.
                if (bank != null && bank.getBankSettings().useCertsWithoutExpirationDate())
                {
                    validityCombo.select(0);
                }
                else
                {
                    validityCombo.select(1);
                }
            }
        }
        Dialog.applyDialogFont(ret);
        // Must come last, because initialize fills the combo and spinners created above.
        initialize();
    }

    protected String getContextHelp()
    {
        return "de.garvovio.banking.application.jobs_key_restore";
    }

    /**
     * The group has zero margins so that its spinner lines up with the widgets in the other rows.
     */
    private Composite createKeyLengthGroup(Composite parent)
    {
        final Composite comp = new Composite(parent, SWT.NONE);
        final GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = layout.marginHeight = 0;
        comp.setLayout(layout);
        comp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        return comp;
    }

    @Override
    public void initialize()
    {
        if (bank == null)
        { // new Bankuser - KeyManagement, use available versions except A004
            for (SignatureVersion sv : supportedSignatureVersions)
                signatureVersionCombo.add(sv.getValue());
            // For example, with the list A005, A006 this selects index 1, which is A006.
            signatureVersionCombo.select(supportedSignatureVersions.size() - 1);
            // setValues takes selection, minimum, maximum, digits, increment and page increment,
            // so the signature key starts at 2048, ranges up to 4096 and steps by 128.
            sigKeyLengthTF.setValues(2048, 2048, 4096, 0, 128, 1024);
            encKeyLengthTF.setValues(2048, 2048, 16384, 0, 128, 1024);
            authKeyLengthTF.setValues(2048, 2048, 16384, 0, 128, 1024);
            return;
        }
        if (Application.SECURITY_MEDIUM.isSmartcard())
        {
            // On a smartcard the version and all three lengths come from the card itself and are
            // shown read-only.
            final String sigVersion =
                    ((SmartcardToken) Application.SECURITY_MEDIUM).getSignatureVersion()
                            .getValue();
            // The key length is the bit length of the public key modulus, for example 2048 for a
            // 2048-bit RSA key.
            int keyLength = Application.SECURITY_MEDIUM.getSigPubKey(bank).getModulus().bitLength();
            signatureVersionCombo.setItems(new String[] {sigVersion});
            signatureVersionCombo.select(0);
            signatureVersionCombo.setEnabled(false);
            // A range of keyLength to keyLength+1 with the selection at keyLength shows a fixed
            // value, for example 2048 within 2048..2049, and the spinner is disabled as well.
            sigKeyLengthTF.setValues(keyLength, keyLength, keyLength + 1, 0, 1, 1);
            sigKeyLengthTF.setEnabled(false);
            keyLength = Application.SECURITY_MEDIUM.getEncrPubKey(bank).getModulus().bitLength();
            encKeyLengthTF.setValues(keyLength, keyLength, keyLength + 1, 0, 1, 1);
            encKeyLengthTF.setEnabled(false);
            keyLength = Application.SECURITY_MEDIUM.getAuthPubKey(bank).getModulus().bitLength();
            authKeyLengthTF.setValues(keyLength, keyLength, keyLength + 1, 0, 1, 1);
            authKeyLengthTF.setEnabled(false);
        }
        else if (Application.SECURITY_MEDIUM.getTokenType() == SecurityMedium.Type.PKCS11)
        {
            signatureVersionCombo.removeAll();
            signatureVersionCombo.setItems(new String[] {SignatureVersion.VERSION_A005.getValue()});
            signatureVersionCombo.select(0);
            signatureVersionCombo.setEnabled(false);
            int keyLength;
            // A new initialization has no signature key on the medium yet to read a length from,
            // so it uses 2048.
            if( this instanceof NewInitializationPage)
            {
                keyLength = 2048;
            }
            else
            {
                keyLength =
                    Application.SECURITY_MEDIUM.getSigPubKey(bank).getModulus()
                    .bitLength();
            }
            sigKeyLengthTF
                    .setValues(keyLength, keyLength, keyLength + 1, 0, 1, 1);
            sigKeyLengthTF.setEnabled(false);
            // On PKCS#11 only the encryption and authentication lengths stay editable, starting at
            // 2048 within the KeyUtil bounds for E002 and X002.
            encKeyLengthTF.setValues(2048, keyUtil.getMinKeyLength(KeyUtil.KeyType.E002),
                    keyUtil.getMaxKeyLength(KeyUtil.KeyType.E002), 0, 1, 1024);
            authKeyLengthTF
                    .setValues(2048, keyUtil.getMinKeyLength(KeyUtil.KeyType.X002),
                            keyUtil.getMaxKeyLength(KeyUtil.KeyType.X002), 0, 1, 1024);
        }
        else
        {
            signatureVersionCombo.removeAll();
            SignatureVersion current = bank.getSignatureVersion();
            // Preselects the bank's current signature version if it is in the list; otherwise the
            // first entry (index 0) stays selected.
            int idx = 0;
            for (final SignatureVersion s : supportedSignatureVersions)
            {
                signatureVersionCombo.add(s.getValue());
                if (current != null && current.equals(s))
                    idx = signatureVersionCombo.getItemCount() - 1;
            }
            signatureVersionCombo.select(idx);
            // Seeds the signature spinner from the bank's stored signature key length.
            intializeSigKeyLengthTF(getSignatureVersion(), bank.getSigKeyLength());
            // The proposed length is derived by KeyUtil from the bank's current encryption key
            // length; the authentication key below follows the same pattern with X002.
            encKeyLengthTF.setValues(keyUtil.getProposedKeyLength(
                    KeyUtil.KeyType.E002, bank.getEncKeyLength()), keyUtil
                    .getMinKeyLength(KeyUtil.KeyType.E002), keyUtil
                    .getMaxKeyLength(KeyUtil.KeyType.E002), 0, 128, 1024);
            authKeyLengthTF.setValues(keyUtil.getProposedKeyLength(
                    KeyUtil.KeyType.X002, bank.getAuthKeyLength()), keyUtil
                    .getMinKeyLength(KeyUtil.KeyType.X002), keyUtil
                    .getMaxKeyLength(KeyUtil.KeyType.X002), 0, 128, 1024);
        }
    }

    /**
     * For A004 the spinner is locked at 1024 and disabled. Any other value, including null, uses
     * the A005 key type if it equals A005 and A006 otherwise, with the given length passed to
     * KeyUtil as the basis for the proposal.
     */
    private void intializeSigKeyLengthTF(SignatureVersion signatureVersion, int keyLength)
    {
        if (SignatureVersion.VERSION_A004.equals(signatureVersion))
        {
            sigKeyLengthTF.setEnabled(false);
            sigKeyLengthTF.setValues(KEY_LENGTH_A004, KEY_LENGTH_A004, KEY_LENGTH_A004 + 1, 0, 1,
                    1);
        }
        else
        {
            final KeyUtil.KeyType type =
                    SignatureVersion.VERSION_A005.equals(signatureVersion) ? KeyUtil.KeyType.A005
                            : KeyUtil.KeyType.A006;
            sigKeyLengthTF.setValues(keyUtil.getProposedKeyLength(type, keyLength),
                    keyUtil.getMinKeyLength(type), keyUtil.getMaxKeyLength(type), 0, 128, 1024);
        }
    }

    /**
     * The page stores nothing itself; the wizard reads the chosen values through the getters.
     */
    @Override
    public void saveData()
    {}

    public SignatureVersion getSignatureVersion()
    {
        // The combo items are the getValue strings of the versions, so fromValue maps the selected
        // text back to the version.
        return SignatureVersion.fromValue(signatureVersionCombo.getText());
    }

    public int getSignatureKeyLength(SignatureVersion signatureVersion)
    {
        if (SignatureVersion.VERSION_A004.equals(signatureVersion))
            return KEY_LENGTH_A004;
        return sigKeyLengthTF.getSelection();
    }

    public int getEncKeyLength()
    {
        return encKeyLengthTF.getSelection();
    }

    public int getAuthKeyLength()
    {
        return authKeyLengthTF.getSelection();
    }

    public Boolean createCertsWithoutExpirationDate()
    {
        // Tri-state result: null when no validity combo exists, otherwise true for "unlimited"
        // (index 0) and also when nothing is selected (index -1).
        return validityCombo != null ? validityCombo.getSelectionIndex() <= 0 : null;
    }

    @Override
    public void checkData()
    {
        // Clears any error message and marks the page complete regardless of widget state.
        setErrorMessage(null);
        setPageComplete(true);
    }

    private void validatePassword()
    {
        // Only the first field is trimmed before the comparison, so the confirmation has to equal
        // the trimmed text.
        pwd = password1.getText().trim();
        if (!isPasswordValid(pwd, password2.getText()))
        {
            // pwd is non-null only while both fields hold a valid, matching password.
            pwd = null;
            return;
        }
    }

    /**
     * The checks run in a fixed order: empty password, empty confirmation, mismatch, then the
     * password policy. The first failure sets its message and marks the page incomplete.
     */
    private boolean isPasswordValid(String password, String confirmation)
    {
        if (password == null || password.length() == 0)
        {
            setErrorMessage(Messages.getString("SetupWizard.password.error.noPassword"));
            setPageComplete(false);
            return false;
        }
        if (confirmation == null || confirmation.length() == 0)
        {
            setErrorMessage(Messages.getString("SetupWizard.password.error.noPassword2"));
            setPageComplete(false);
            return false;
        }
        if (!password.equals(confirmation))
        {
            setErrorMessage(BankingApiMessages.getString("GeneralMessages.passwordsNotMatching"));
            setPageComplete(false);
            return false;
        }
        PasswordRequirement req = PasswordRequirement.getRequirement();
        // The policy check gets the current user and the default locale; a non-null result is the
        // error message to show.
        String errmsg =
                req.check(password.toCharArray(), Util.getCurrentUser(), Locale.getDefault());
        if (errmsg != null)
        {
            setErrorMessage(errmsg);
            setPageComplete(false);
            return false;
        }
        setErrorMessage(null);
        setPageComplete(true);
        return true;
    }

    public char[] getPwd()
    {
        // Returns a new char array on each call, or null when no valid password has been entered.
        if (pwd != null)
            return pwd.toCharArray();
        return null;
    }

}
