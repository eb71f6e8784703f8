/*
 * Shows one payment at a time, read-only, in a JFace dialog tray, with originator, recipient and
 * payment-data groups of labelled text fields plus optional controls for paging through several
 * payments. Subclasses build the layout by calling the create methods on a parent composite, then
 * fill it through the matching set methods. Each setter writes to the widget that its create
 * method stored in a field, so the create call must come first. Paging state lives in the subclass
 * behind getSize, getPosition, setPosition, next, previous and updateCurrent: the buttons and
 * scale call into these, and setNavigationButtons pushes an index back onto them. The isCredit
 * flag is read while widgets are built, so it must be set before any group is created.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.DialogTray;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Subclasses supply the payment-data rows through addPaymentDataElements and the paging logic
 * through the six abstract position methods; export, sort and table view are empty hooks they may
 * override.
 */
public abstract class PaymentTray extends DialogTray {
    
    /**
     * When true, a positive heightHint also switches the originator and recipient groups to the
     * multiline look: an empty group title, with the role label (originator/payee,
     * recipient/payer) placed beside the name field. The name field itself becomes multi-line
     * whenever heightHint is positive, whatever this flag says.
     */
    private static final boolean NEW_MULTILINE_LAYOUT = true;  

    /**
     * Fetched once when the class loads and shared by every decoration that addControlDecoration
     * creates, so all old-value markers look the same.
     */
    private static final Image fieldDecorationImage = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_CONTENT_PROPOSAL)
            .getImage();

    protected static Currency EUR = Currency.getInstance("EUR");
    /**
     * Used to clear fields and returned by checkNull for a null input, so setters never pass null
     * to a Text.
     */
    protected static final String EMPTY = "";

    /**
     * origGroup and recipGroup hold the group most recently built by a create method; the
     * label-setting methods and the extra rows added by the MT101 and correspondent/intermediary
     * variants write into them.
     */
    private Group origGroup;
    protected Group recipGroup;
    /**
     * Each Text stays null until the create method that builds it has run; a setter for a field
     * whose row was never created has no widget to write to.
     */
    private Text origAccount, origBankcode, origBranchcode, origName, origLei, ultimateOrigName, origCreditorId;
    private Text reference, creationDate, executionDate;
    private Text recipAccount, recipBankcode, recipBranchcode, recipName, recipLei, ultimateRecipName;
    private Text amount, purpose, paymentType, paymentCategory, regulatoryInformation;
    private Text textKey, counterValueCurrency, additionalInformation;
    private Text amountInAccountCurrencyTF;
    private Label amountInAccountCurrencyLabel;
    private Text senderBankcode;
    /**
     * Decorations exist only where a layout made them: the SEPA originator group makes the name
     * and account ones, plus the creditor ID one for debits; the recipient groups make the others.
     * A null decoration makes the two-argument setters write the text only.
     */
    private ControlDecoration origNameDecoration, origAccountDecoration, origCreditorIdDecoration;
    private ControlDecoration recipMandateIdDecoration, recipNameDecoration, recipAccountDecoration, recipBankDecoration;
    private Text recipMandateId, recipMandateSignDate, recipSeqType;
    private Text correspondentBank, intermediaryInstitution;
    private Text feeType, instructionCode, priority, serviceLevel, instruction;
    private Text origSIREN, recipSIREN;
    private Button displayAsSingleBooking;
    private ControlDecoration displayAsSingleBookingDecoration;

    /**
     * The position label, previous/next buttons and scale are built only when there is more than
     * one payment; setNavigationButtons uses a null position to tell that they are absent.
     */
    private Label position, recipientAccountLabel, recipientBankLabel;
    private Label counterValueLabel, executionDateLabel, purposeLabel;
    private Button previous, next;
    private Scale scale;
    
    /**
     * True means a credit transfer: labels read originator and recipient and the debit-only rows
     * are left out. False switches to payee/payer labels and adds the creditor ID, mandate rows
     * and account decoration. It is read at creation time, so changing it later alters only labels
     * that setters recompute.
     */
    protected boolean isCredit = true;
    protected boolean withExport = false;
    protected boolean withTable = false;
    
    protected Composite parent;
    /**
     * Bank settings handed in by the subclass constructor and kept for subclass use; this class
     * does not read them.
     */
    protected final BankSettings bank;

    protected PaymentTray(BankSettings bank) {
        this.bank = bank;
    }
    
    public boolean containsCredits() {
        return isCredit;
    }
    
    /**
     * Measures 27 average characters of the dialog font on a temporary GC and returns the width in
     * pixels, for callers to pass on as widthHint. The GC holds a native resource, so it is
     * disposed before returning.
     */
    protected int getWidthHint(Composite parent) {
        GC gc = new GC(parent);
        gc.setFont(JFaceResources.getDialogFont());
        int width = Dialog.convertWidthInCharsToPixels(gc.getFontMetrics(), 27);
        gc.dispose();
        return width;
    }

    /**
     * Returns the pixel height of two rows of dialog-font text. Passing this positive value as
     * heightHint is what switches the group methods to the multi-line name field.
     */
    protected int getHeightHint(Composite parent) {
        GC gc = new GC(parent);
        gc.setFont(JFaceResources.getDialogFont());
        int height = Dialog.convertHeightInCharsToPixels(gc.getFontMetrics(), 2);
        gc.dispose();
        return height;
    }

    /**
     * Passes -1 as heightHint, which gives the single-line layout with a role-based group title.
     */
    protected void createOriginatorGroup(Composite parent, int widthHint, String account, String bankCode) {
        createOriginatorGroup(parent, widthHint, -1, account, bankCode);
    }

    /**
     * Builds a two-column group spanning two columns of the parent. It holds rows for name,
     * account and bank code, and the caller supplies the account and bank labels. No decorations
     * are created here, so the old-value setters for the originator name and account only set text
     * after this layout.
     */
    protected void createOriginatorGroup(Composite parent, int widthHint, int heightHint, String account, String bankCode) {
        origGroup = new Group(parent, SWT.SHADOW_NONE);
        // Example: heightHint 30 with the flag true gives multiline; heightHint -1 gives the
        // titled single-line form.
        boolean multiline = heightHint > 0 && NEW_MULTILINE_LAYOUT;
        if (multiline)
            origGroup.setText(EMPTY);
        else
            setOrigGroupLabel(isCredit);
        // With a positive heightHint the group fills and grabs vertical space, so the taller name
        // field can grow; otherwise the group keeps its natural height and is centred.
        origGroup.setLayoutData(new GridData(SWT.FILL, heightHint > 0 ? SWT.FILL : SWT.CENTER, true, heightHint > 0, 2, 1));
        origGroup.setLayout(new GridLayout(2, false));
        
        if (multiline) {
            Label nameLbl = new Label(origGroup, SWT.NONE);
            nameLbl.setText(getOriginatorText(isCredit));
            // Aligning the role label to the top keeps it next to the first line of a wrapped
            // multi-line name.
            nameLbl.setLayoutData(new GridData(SWT.BEGINNING, SWT.TOP, false, false));
        } else
            new Label(origGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.name"));
        Text multilineText = null;
        GridData multilineGridData;
        // A positive heightHint gives a wrapping, scrollable read-only name field of at least that
        // height that fills both directions. Otherwise the name is a plain single-line field.
        if (heightHint > 0) {
            origName = new Text(origGroup, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER | SWT.READ_ONLY);
            multilineGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
            multilineGridData.heightHint = heightHint;
        } else {
            origName = new Text(origGroup, SWT.BORDER | SWT.READ_ONLY);
            multilineGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        }
        // The width hint goes on the name field in both layouts, and it sets the preferred width
        // of the value column that the rows below share.
        multilineGridData.widthHint = widthHint;
        origName.setLayoutData(multilineGridData);
        new Label(origGroup, SWT.NONE).setText(account);
        origAccount = new Text(origGroup, SWT.BORDER | SWT.READ_ONLY);    
        origAccount.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        new Label(origGroup, SWT.NONE).setText(bankCode);
        origBankcode = new Text(origGroup, SWT.BORDER | SWT.READ_ONLY);    
        origBankcode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }
    
    /**
     * Creates the originator group including the "sending institute" of an MT101 payment. 
     */
    protected void createMT101OriginatorGroup(Composite parent, int widthHint, int heightHint, String account, String bankCode) {
        // The normal group is built first so that origGroup exists. The sending-institute label
        // and field then go in as one more row of its two-column grid, and setSenderBankCode works
        // only after this method.
        createOriginatorGroup(parent, widthHint, heightHint, account, bankCode);
        new Label(origGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.SENDING_INSTITUTE);
        senderBankcode = new Text(origGroup, SWT.BORDER | SWT.READ_ONLY);    
        senderBankcode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }
    
    /**
     * Builds the SEPA originator group, always single-line with a role-based title, with rows for
     * name, LEI, ultimate name and account. Name and account get decorations that start hidden and
     * are shown by the old-value setters.
     */
    protected void createSepaOriginatorGroup(Composite parent, int widthHint, String account) {
        origGroup = new Group(parent, SWT.SHADOW_NONE);
        setOrigGroupLabel(isCredit);
        origGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        origGroup.setLayout(new GridLayout(2, false));
        new Label(origGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
        origName = new Text(origGroup, SWT.BORDER | SWT.READ_ONLY);    
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gridData.widthHint = widthHint;
        origName.setLayoutData(gridData);
        origNameDecoration = addControlDecoration(origName);
        
        new Label(origGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.LEI);
        origLei = new Text(origGroup, SWT.BORDER | SWT.READ_ONLY);    
        gridData.widthHint = widthHint;
        origLei.setLayoutData(gridData);

        new Label(origGroup, SWT.NONE).setText(Messages.getString("PaymentTray.ultimateName"));
        ultimateOrigName = new Text(origGroup, SWT.BORDER | SWT.READ_ONLY);    
        ultimateOrigName.setLayoutData(gridData);

        new Label(origGroup, SWT.NONE).setText(account);
        origAccount = new Text(origGroup, SWT.BORDER | SWT.READ_ONLY);    
        origAccount.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        origAccountDecoration = addControlDecoration(origAccount);
        
        // The creditor ID row and its decoration exist only for debits, so setOriginatorCreditorId
        // needs isCredit false at build time.
        if (!isCredit) {
            new Label(origGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.creditorId"));
            origCreditorId = new Text(origGroup, SWT.BORDER | SWT.READ_ONLY);    
            origCreditorId.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            origCreditorIdDecoration = addControlDecoration(origCreditorId);
        }
    }
    
    /**
     * Builds the French layout with name, account, bank and branch rows. A null groupLabel gives
     * the role-based title; a non-null one is used as the title and also adds a SIREN row.
     */
    protected void createFrenchOriginatorGroup(Composite parent, int widthHint, String groupLabel, String accountLabel, String bankLbl, String branchLabel) {
        origGroup = new Group(parent, SWT.SHADOW_NONE);
        if (groupLabel == null)
            setOrigGroupLabel(isCredit);
        else
            origGroup.setText(groupLabel);
        origGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        origGroup.setLayout(new GridLayout(2, false));
        new Label(origGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.name"));
        origName = new Text(origGroup, SWT.BORDER | SWT.READ_ONLY);    
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gridData.widthHint = widthHint;
        origName.setLayoutData(gridData);
        new Label(origGroup, SWT.NONE).setText(accountLabel);
        origAccount = new Text(origGroup, SWT.BORDER | SWT.READ_ONLY);    
        origAccount.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        new Label(origGroup, SWT.NONE).setText(bankLbl);
        origBankcode = new Text(origGroup, SWT.BORDER | SWT.READ_ONLY);    
        origBankcode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        new Label(origGroup, SWT.NONE).setText(branchLabel);
        origBranchcode = new Text(origGroup, SWT.BORDER | SWT.READ_ONLY);    
        origBranchcode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Only this branch creates origSIREN, so setOriginatorSIREN needs a non-null groupLabel
        // here.
        if (groupLabel != null) {
            new Label(origGroup, SWT.NONE).setText("SIREN");
            origSIREN = new Text(origGroup, SWT.BORDER | SWT.READ_ONLY);    
            origSIREN.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        }
    }

    /**
     * Recomputes the title from the flag passed in rather than from isCredit, so a caller can
     * relabel an existing group.
     */
    protected void setOrigGroupLabel(boolean credit) {
        origGroup.setText(getOriginatorText(credit));
    }
    
    /**
     * Credit gives the originator text and debit gives the payee text, since on a debit the
     * account holder is the one collecting.
     */
    protected String getOriginatorText(boolean credit) {
        if (credit)
            return BankingApiMessages.getString("GeneralMessages.originator");
        else
            return BankingApiMessages.getString("GeneralMessages.payee");
    }
    
    protected void setOriginatorName(String name) {
        origName.setText(checkNull(name));
    }
    
    /**
     * The name is always written. The marker changes only if the SEPA group created it: a trimmed
     * oldValue that is not empty shows the marker with that trimmed text as its hover description,
     * and a null or blank value hides it. Example: oldValue "  Alt  " shows "Alt", while "   "
     * hides it.
     */
    protected void setOriginatorName(String name, String oldValue) {
        origName.setText(checkNull(name));
        if (origNameDecoration != null) {
            String s = StringUtils.checkNullAndTrim(oldValue);
            if (s.length() > 0) {
                origNameDecoration.show();
                origNameDecoration.setDescriptionText(s);
            } else
                origNameDecoration.hide();
        }
    }
    
    protected void setOriginatorLei(String lei) {
        origLei.setText(checkNull(lei));
    }

    protected void setUltimateOriginatorName(String name) {
        ultimateOrigName.setText(checkNull(name));
    }

    /**
     * Same rule as the name: the trimmed old account shows the marker, and a null or blank one
     * hides it. The decoration exists only after createSepaOriginatorGroup.
     */
    protected void setOriginatorAccount(String account, String oldValue) {
        origAccount.setText(checkNull(account));
        if (origAccountDecoration != null) {
            String s = StringUtils.checkNullAndTrim(oldValue);
            if (s.length() > 0) {
                origAccountDecoration.show();
                origAccountDecoration.setDescriptionText(s);
            } else
                origAccountDecoration.hide();
        }
    }
    
    protected void setOriginatorAccountNumber(String accountNumber) {
        origAccount.setText(checkNull(accountNumber));
    }
    
    protected void setOriginatorBankCode(String bankCode) {
        origBankcode.setText(checkNull(bankCode));
    }
    
    protected void setSenderBankCode(String senderBankCode) {
        senderBankcode.setText(checkNull(senderBankCode));
    }

    protected void setOriginatorBranchCode(String branchCode) {
        origBranchcode.setText(checkNull(branchCode));
    }

    protected void setOriginatorSIREN(String siren) {
        origSIREN.setText(checkNull(siren));
    }

    /**
     * Unlike the name and account setters, any non-null oldValue shows the marker, even an empty
     * or blank one, and its text gets the old-value prefix. Example: oldValue "" shows the prefix
     * followed by ": " and nothing else. Only null hides the marker.
     */
    protected void setOriginatorCreditorId(String creditorId, String oldValue) {
        origCreditorId.setText(checkNull(creditorId));
        if (origCreditorIdDecoration != null)
            if (oldValue != null) {
                origCreditorIdDecoration.show();
                origCreditorIdDecoration.setDescriptionText(GeneralTexts.DEFAULT.OLD_VALUE + ": " + oldValue);
            } else
                origCreditorIdDecoration.hide();
    }
    
    /**
     * Passes -1 as heightHint for the single-line recipient layout.
     */
    protected void createRecipientGroup(Composite parent, int widthHint, String account, String bankCode) {
        createRecipientGroup(parent, widthHint, -1, account, bankCode);
    }
    
    /**
     * Mirrors the originator group with recipient/payer wording. Here the bank code row always
     * gets a hidden decoration, so setRecipientBankCode with an old value works after this layout.
     * The bank label is kept in a field so setRecipientBankLabel can rename it later.
     */
    protected void createRecipientGroup(Composite parent, int widthHint, int heightHint, String account, String bankCode) {
        recipGroup = new Group(parent, SWT.SHADOW_NONE);
        boolean multiline = heightHint > 0 && NEW_MULTILINE_LAYOUT;
        if (multiline)
            recipGroup.setText(EMPTY);
        else
            setRecipGroupLabel(isCredit);
        recipGroup.setLayoutData(new GridData(SWT.FILL, heightHint > 0 ? SWT.FILL : SWT.CENTER, true, heightHint > 0, 2, 1));
        recipGroup.setLayout(new GridLayout(2, false));
        
        if (multiline) {
            Label nameLbl = new Label(recipGroup, SWT.NONE);
            nameLbl.setText(getRecipientText(isCredit));
            nameLbl.setLayoutData(new GridData(SWT.BEGINNING, SWT.TOP, false, false));
        } else
            new Label(recipGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.name"));
        Text multilineText = null;
        GridData multilineGridData;
        if (heightHint > 0) {
            recipName = new Text(recipGroup, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER | SWT.READ_ONLY);
            multilineGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
            multilineGridData.heightHint = heightHint;
        } else {
            recipName = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);
            multilineGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        }
        multilineGridData.widthHint = widthHint;
        // Same width rule as the originator group: the hint goes on the name field in both
        // single-line and multi-line form.
        recipName.setLayoutData(multilineGridData);
        new Label(recipGroup, SWT.NONE).setText(account);
        recipAccount = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
        recipAccount.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Only recipientBankLabel is stored here; recipientAccountLabel is assigned only by
        // createSepaRecipientGroup, so setRecipientAccountLabel needs that layout.
        recipientBankLabel = new Label(recipGroup, SWT.NONE);
        recipientBankLabel.setText(bankCode);
        recipBankcode = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
        recipBankcode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        recipBankDecoration = addControlDecoration(recipBankcode);
    }

    /**
     * Adds a correspondent-bank row without an intermediary row, because the null label skips that
     * branch.
     */
    protected void createRecipientGroup(Composite parent, int widthHint, int heightHint, String account, String bankCode, String correspondentBankLabel) {
        createRecipientGroup(parent, widthHint, heightHint, account, bankCode, correspondentBankLabel, null);
    }
    
    /**
     * The base group is built first so the extra rows land below the bank code. The intermediary
     * row is added only for a non-null label, and setIntermediaryInstitution needs it.
     */
    protected void createRecipientGroup(Composite parent, int widthHint, int heightHint, String account, String bankCode, String correspondentBankLabel, String intermediaryLabel) {
        createRecipientGroup(parent, widthHint, heightHint, account, bankCode);
        new Label(recipGroup, SWT.NONE).setText(correspondentBankLabel);
        correspondentBank = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
        correspondentBank.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (intermediaryLabel != null) {
            new Label(recipGroup, SWT.NONE).setText(intermediaryLabel);
            intermediaryInstitution = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
            intermediaryInstitution.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        }
    }
    
    /**
     * Adds only the intermediary row, for layouts that have no correspondent bank.
     */
    protected void createRecipientGroupWithIntermediary(Composite parent, int widthHint, int heightHint, String account, String bankCode, String intermediaryLabel) {
        createRecipientGroup(parent, widthHint, heightHint, account, bankCode);
        new Label(recipGroup, SWT.NONE).setText(intermediaryLabel);
        intermediaryInstitution = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
        intermediaryInstitution.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }
    
    /**
     * Builds the SEPA recipient group with name, LEI, ultimate name, account and bank rows.
     * sepaCore adds a correspondent-bank row. Debits (isCredit false) also get an account
     * decoration and mandate reference, sign date and sequence type rows; the mandate reference
     * row has a decoration too.
     */
    protected void createSepaRecipientGroup(Composite parent, int widthHint, String account, String bankCode, boolean sepaCore) {
        recipGroup = new Group(parent, SWT.SHADOW_NONE);
        setRecipGroupLabel(isCredit);
        recipGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        recipGroup.setLayout(new GridLayout(2, false));
        new Label(recipGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
        recipName = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
        recipName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gridData.widthHint = widthHint;
        recipName.setLayoutData(gridData);
        recipNameDecoration = addControlDecoration(recipName);
        new Label(recipGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.LEI);
        recipLei = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
        gridData.widthHint = widthHint;
        recipLei.setLayoutData(gridData);
        new Label(recipGroup, SWT.NONE).setText(Messages.getString("PaymentTray.ultimateName"));
        ultimateRecipName = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
        ultimateRecipName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        recipientAccountLabel = new Label(recipGroup, SWT.NONE);
        recipientAccountLabel.setText(account);
        recipAccount = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
        recipAccount.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Only debits get the account marker, so for credits the four-argument
        // setRecipientAccountNumber just writes the text.
        if (!isCredit)
            recipAccountDecoration = addControlDecoration(recipAccount);
        recipientBankLabel = new Label(recipGroup, SWT.NONE);
        recipientBankLabel.setText(bankCode);
        recipBankcode = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
        recipBankcode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        recipBankDecoration = addControlDecoration(recipBankcode);
        // The correspondent row exists only when sepaCore is true, and setCorrespondentBank needs
        // that row.
        if (sepaCore) {
            new Label(recipGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.CORRESPONDENT_BANK);
            correspondentBank = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
            correspondentBank.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        }
        if (!isCredit) {
            new Label(recipGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.MANDATE_REFERENCE);
            recipMandateId = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
            recipMandateId.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            recipMandateIdDecoration = addControlDecoration(recipMandateId);
            new Label(recipGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.SIGN_DATE);
            recipMandateSignDate = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
            recipMandateSignDate.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            new Label(recipGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.SEQUENCE_TYPE);
            recipSeqType = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
            recipSeqType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        }
    }
    
    /**
     * French recipient layout, mirroring createFrenchOriginatorGroup: a custom groupLabel replaces
     * the role title and adds the SIREN row that setRecipientSIREN needs.
     */
    protected void createFrenchRecipientGroup(Composite parent, int widthHint, String groupLabel, String accountLabel, String bankLabel, String branchLabel) {
        recipGroup = new Group(parent, SWT.SHADOW_NONE);
        if (groupLabel == null)
            setRecipGroupLabel(isCredit);
        else
            recipGroup.setText(groupLabel);
        recipGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        recipGroup.setLayout(new GridLayout(2, false));
        new Label(recipGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.name"));
        recipName = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
        recipName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gridData.widthHint = widthHint;
        recipName.setLayoutData(gridData);
        new Label(recipGroup, SWT.NONE).setText(accountLabel);
        recipAccount = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
        recipAccount.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        new Label(recipGroup, SWT.NONE).setText(bankLabel);
        recipBankcode = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
        recipBankcode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        new Label(recipGroup, SWT.NONE).setText(branchLabel);
        recipBranchcode = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
        recipBranchcode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (groupLabel != null) {
            new Label(recipGroup, SWT.NONE).setText("SIREN");
            recipSIREN = new Text(recipGroup, SWT.BORDER | SWT.READ_ONLY);    
            recipSIREN.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        }
    }
    
    /**
     * Template step: it creates the payment group and then hands it to the subclass, whose
     * addPaymentDataElements adds rows with the create...TF methods. Declared final so the group
     * is always built the same way before the subclass adds to it.
     */
    protected final void createPaymentDataGroup(Composite parent, int widthHint, int heightHint) {
        addPaymentDataElements(getPaymentDataComposite(parent, heightHint), widthHint, heightHint);
    }
    
    protected abstract void addPaymentDataElements(Composite paymentDataComposite, int widthHint, int heightHint);
    
    /**
     * A two-column group spanning two parent columns, so each label and field pair added by a
     * create...TF method fills one row. Like the party groups, it grabs vertical space only for a
     * positive heightHint.
     */
    private Composite getPaymentDataComposite(Composite parent, int heightHint) {
        Group paymentGroup = new Group(parent, SWT.SHADOW_NONE);
        paymentGroup.setLayoutData(new GridData(SWT.FILL, heightHint > 0 ? SWT.FILL : SWT.CENTER, true, heightHint > 0, 2, 1));
        paymentGroup.setLayout(new GridLayout(2, false));
        return paymentGroup;
    }

    /**
     * The parent is laid out again because the new text can change the label width and with it the
     * column sizes. Needs createSepaRecipientGroup, which is the only place this label is
     * assigned.
     */
    protected void setRecipientAccountLabel(String label) {
        recipientAccountLabel.setText(label);
        recipientAccountLabel.getParent().layout();
    }
    
    /**
     * Works after createRecipientGroup or createSepaRecipientGroup, which assign the label; the
     * French layout does not store it.
     */
    protected void setRecipientBankLabel(String label) {
        recipientBankLabel.setText(label);
        recipientBankLabel.getParent().layout();
    }
    
    protected void setRecipGroupLabel(boolean credit) {
        recipGroup.setText(getRecipientText(credit));
    }

    /**
     * Credit gives the recipient text and debit gives the payer text, matching getOriginatorText.
     */
    protected String getRecipientText(boolean credit) {
        if (credit)
            return BankingApiMessages.getString("GeneralMessages.recipient");
        else
            return BankingApiMessages.getString("GeneralMessages.payer");
    }
    
    protected void setRecipientName(String name) {
        recipName.setText(checkNull(name));
    }

    /**
     * Same trimmed old-value rule as setOriginatorName. The marker exists only after
     * createSepaRecipientGroup.
     */
    protected void setRecipientName(String name, String oldValue) {
        recipName.setText(checkNull(name));
        if (recipNameDecoration != null) {
            String s = StringUtils.checkNullAndTrim(oldValue);
            if (s.length() > 0) {
                recipNameDecoration.show();
                recipNameDecoration.setDescriptionText(s);
            } else
                recipNameDecoration.hide();
        }
    }
    
    protected void setRecipientLei(String lei) {
        recipLei.setText(checkNull(lei));
    }

    protected void setUltimateRecipientName(String name) {
        ultimateRecipName.setText(checkNull(name));
    }

    protected void setRecipientAccountNumber(String account) {
        recipAccount.setText(checkNull(account));
    }
    
    /**
     * Order of precedence: a non-null oldValue shows the prefixed old number. Failing that, a new
     * account being available or a pending bank change shows the generic new-account text.
     * Otherwise the marker is hidden. Example: oldValue null with changeOfBankPending true shows
     * the new-account text.
     */
    protected void setRecipientAccountNumber(String account, String oldValue, boolean newAccountAvailable, boolean changeOfBankPending) {
        recipAccount.setText(checkNull(account));
        if (recipAccountDecoration != null) {
            if (oldValue != null) {
                recipAccountDecoration.show();
                recipAccountDecoration.setDescriptionText(GeneralTexts.DEFAULT.OLD_VALUE + ": " + oldValue);
            } else if (newAccountAvailable || changeOfBankPending) {
                recipAccountDecoration.show();
                recipAccountDecoration.setDescriptionText(BankingApiMessages.getString("GeneralMessages.newAccount"));
            } else
                recipAccountDecoration.hide();
        }
    }
    
    protected void setRecipientBankCode(String bankCode) {
        recipBankcode.setText(checkNull(bankCode));
    }
    
    /**
     * The trimmed old bank code shows the marker and a blank one hides it. The decoration exists
     * in both the plain and SEPA recipient groups.
     */
    protected void setRecipientBankCode(String bankCode, String oldValue) {
        recipBankcode.setText(checkNull(bankCode));
        if (recipBankDecoration != null) {
            String s = StringUtils.checkNullAndTrim(oldValue);
            if (s.length() > 0) {
                recipBankDecoration.show();
                recipBankDecoration.setDescriptionText(s);
            } else
                recipBankDecoration.hide();
        }
    }

    protected void setRecipientBranchCode(String branchCode) {
        recipBranchcode.setText(checkNull(branchCode));
    }

    protected void setRecipientSIREN(String siren) {
        recipSIREN.setText(checkNull(siren));
    }

    protected void setCorrespondentBank(String correspondentBank) {
        this.correspondentBank.setText(checkNull(correspondentBank));
    }
    
    protected void setIntermediaryInstitution(String intermediaryInstitution) {
        this.intermediaryInstitution.setText(checkNull(intermediaryInstitution));
    }

    /**
     * Same rule as the creditor ID: any non-null oldValue, even blank, shows the prefixed marker.
     * The field and marker exist only for debits built by createSepaRecipientGroup.
     */
    protected void setRecipientMandateId(String mandateId, String oldValue) {
        this.recipMandateId.setText(checkNull(mandateId));
        if (recipMandateIdDecoration != null)
            if (oldValue != null) {
                recipMandateIdDecoration.show();
                recipMandateIdDecoration.setDescriptionText(GeneralTexts.DEFAULT.OLD_VALUE + ": " + oldValue);
            } else
                recipMandateIdDecoration.hide();
    }

    /**
     * Formats with DateFormat's default style in the default locale, making a new formatter each
     * call. A null date clears the field so the previous payment's date does not remain.
     */
    protected void setRecipientMandateSignDate(Date mandateSignDate) {
        if (mandateSignDate != null) {
            DateFormat df = DateFormat.getDateInstance();
            recipMandateSignDate.setText(df.format(mandateSignDate));
        } else
            recipMandateSignDate.setText(EMPTY);
    }

    protected void setRecipientSequenceType(String sequenceType) {
        recipSeqType.setText(checkNull(sequenceType));
    }

    protected void createReferenceTF(Composite paymentGroup) {
        createReferenceTF(paymentGroup, BankingApiMessages.getString("GeneralMessages.reference"));
    }
    
    /**
     * Adds one label and field pair, which makes one row when the composite is the two-column
     * payment group.
     */
    protected void createReferenceTF(Composite paymentGroup, String label) {
        new Label(paymentGroup, SWT.NONE).setText(label);
        reference = new Text(paymentGroup, SWT.BORDER | SWT.READ_ONLY);    
        reference.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    protected void setReference(String value) {
        reference.setText(checkNull(value));
    }
    
    protected void createTextKeyTF(Composite paymentGroup) {
        new Label(paymentGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.textKey"));
        textKey = new Text(paymentGroup, SWT.BORDER | SWT.READ_ONLY);    
        textKey.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    protected void setTextKey(String value) {
        textKey.setText(checkNull(value));
    }

    protected void createPaymentTypeTF(Composite paymentGroup) {
        new Label(paymentGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.paymentMethod"));
        paymentType = new Text(paymentGroup, SWT.BORDER | SWT.READ_ONLY);    
        paymentType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    protected void setPaymentType(String value) {
        paymentType.setText(checkNull(value));
    }
    
    protected void createPaymentCategoryTF(Composite paymentGroup) {
        new Label(paymentGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.paymentCategory"));
        paymentCategory = new Text(paymentGroup, SWT.BORDER | SWT.READ_ONLY);    
        paymentCategory.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    protected void setPaymentCategory(String value) {
        paymentCategory.setText(checkNull(value));
    }
    
    protected void createRegulatoryInformationTF(Composite paymentGroup, int widthHint) {
        createRegulatoryInformationTF(paymentGroup, widthHint, -1);
    }

    /**
     * The field wraps, scrolls and fills both directions. The label is top-aligned so it sits
     * beside the first text line. A heightHint of zero or less leaves the height to the grid, and
     * -1 comes from the two-argument overload.
     */
    protected void createRegulatoryInformationTF(Composite paymentGroup, int widthHint, int heightHint) {
        Label label = new Label(paymentGroup, SWT.NONE);
        label.setText(GeneralTexts.DEFAULT.REGULATORY_INFORMATION);
        label.setLayoutData(new GridData(SWT.BEGINNING, SWT.TOP, false, false));
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        gridData.widthHint = widthHint;
        regulatoryInformation = new Text(paymentGroup, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER | SWT.READ_ONLY);
        if (heightHint > 0) 
            gridData.heightHint = heightHint;
        regulatoryInformation.setLayoutData(gridData);
    }

    protected void setRegulatoryInformation(String value) {
        regulatoryInformation.setText(checkNull(value));
    }
    
    protected void createCreationDateTF(Composite paymentGroup) {
        new Label(paymentGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.creationDate"));
        creationDate = new Text(paymentGroup, SWT.BORDER | SWT.READ_ONLY);    
        creationDate.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    /**
     * Same default-locale date formatting as the mandate sign date; null clears the field.
     */
    protected void setCreationDate(Date date) {
        if (date != null) {
            DateFormat df = DateFormat.getDateInstance();
            creationDate.setText(df.format(date));
        } else
            creationDate.setText(EMPTY);
    }

    /**
     * The label shows execution date for credits and expiration date for debits, chosen from
     * isCredit at build time. setExecutionDate with a Date can replace it later.
     */
    protected void createExecutionDateTF(Composite paymentGroup) {
        executionDateLabel = new Label(paymentGroup, SWT.NONE);
        executionDateLabel.setText(isCredit ? GeneralTexts.DEFAULT.EXECUTION_DATE : GeneralTexts.DEFAULT.EXPIRATION_DATE);
        executionDate = new Text(paymentGroup, SWT.BORDER | SWT.READ_ONLY);    
        executionDate.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    /**
     * Writes the string unchanged and leaves the label alone. Null is not mapped to empty here, so
     * callers pass a non-null string.
     */
    protected void setExecutionDate(String date) {
        executionDate.setText(date);
    }

    protected void setExecutionDate(Date date) {
        setExecutionDate(date, false);
    }    
    
    /**
     * The label is reset first because an earlier payment shown with containsTime may have
     * switched it to the execution-time text. Example: a payment with a timestamp followed by one
     * with a plain date puts the date label back. A null date clears the field and keeps the reset
     * label.
     */
    protected void setExecutionDate(Date date, boolean containsTime) {
        executionDateLabel.setText(isCredit ? GeneralTexts.DEFAULT.EXECUTION_DATE : GeneralTexts.DEFAULT.EXPIRATION_DATE);
        if (date != null) {
            if (containsTime) {
                executionDateLabel.setText(GeneralTexts.DEFAULT.EXECUTION_TIME);
                executionDate.setText(DateFormat.getDateTimeInstance().format(date));
            } else 
                executionDate.setText(DateFormat.getDateInstance().format(date));
        } else
            executionDate.setText(EMPTY);
    }
    
    protected void createAmountTF(Composite paymentGroup) {
        new Label(paymentGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.amount"));
        amount = new Text(paymentGroup, SWT.BORDER | SWT.READ_ONLY);    
        amount.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    /**
     * Formats the amount with its currency in the default locale through PaymentUtils. A null
     * amount clears the field.
     */
    protected void setAmount(BigDecimal amt, Currency currency) {
        if (amt != null )
            amount.setText(PaymentUtils.formatAmount(amt, currency, Locale.getDefault()));
        else 
            amount.setText(EMPTY);
    }
    
    protected void setNoAmount() {
        amount.setText(EMPTY);
    }
    
    /**
     * The label starts without text; setAmountInAccountCurrency sets it only when there is a
     * value, so the row reads blank otherwise.
     */
    protected void createAmountInAccountCurrencyTF(Composite paymentGroup) {
        amountInAccountCurrencyLabel = new Label(paymentGroup, SWT.NONE);
        amountInAccountCurrencyTF = new Text(paymentGroup, SWT.BORDER | SWT.READ_ONLY);    
        amountInAccountCurrencyTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }
    
    /**
     * Fills the row only when the field exists and both the amount and the currency are given. The
     * formatted amount is followed, if a rate is known, by three spaces and the exchange-rate text
     * with the formatted rate in parentheses. If the amount or currency is missing, the label and
     * field are cleared. If the row was never created, nothing happens, unlike the other setters.
     */
    protected void setAmountInAccountCurrency(BigDecimal accountCurrencyAmount, Currency accountCurrency, BigDecimal exchangeRate) {
        if (amountInAccountCurrencyTF != null && accountCurrencyAmount != null && accountCurrency != null) {
            amountInAccountCurrencyLabel.setText(GeneralTexts.DEFAULT.AMOUNT_IN_ACCOUNT_CURRENCY);
            StringBuilder sb = new StringBuilder();
            sb.append(PaymentUtils.formatAmount(accountCurrencyAmount, accountCurrency, Locale.getDefault()));
            if (exchangeRate != null) {
                sb.append("   (");
                sb.append(GeneralTexts.DEFAULT.EXCHANGE_RATE);
                sb.append(" ");
                sb.append(PaymentUtils.formatExchangeRate(exchangeRate, Locale.getDefault()));
                sb.append(")");
            }
            amountInAccountCurrencyTF.setText(sb.toString());
        } else if (amountInAccountCurrencyTF != null) {
            amountInAccountCurrencyLabel.setText(EMPTY);
            amountInAccountCurrencyTF.setText(EMPTY);
        }
    }
    
    protected void createCounterValueCurrencyTF(Composite paymentGroup) {
        counterValueLabel = new Label(paymentGroup, SWT.NONE);
        counterValueLabel.setText(GeneralTexts.DEFAULT.COUNTER_VALUE_PAYMENT_IN);
        counterValueCurrency = new Text(paymentGroup, SWT.BORDER | SWT.READ_ONLY);    
        counterValueCurrency.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    /**
     * A currency shows its ISO code and makes the label visible. Null hides the label and empties
     * the field, but the empty field stays visible.
     */
    protected void setCounterValueCurrency(Currency cvCurrency) {
        if (cvCurrency != null) {
            counterValueLabel.setVisible(true);
            counterValueCurrency.setText(cvCurrency.getCurrencyCode());
        } else {
            counterValueLabel.setVisible(false);
            counterValueCurrency.setText(EMPTY);
        }
    }

    protected void createPurposeTF(Composite paymentGroup, int widthHint) {
        createPurposeTF(paymentGroup, widthHint, -1);
    }

    /**
     * Same multi-line build as the regulatory field. The label is kept in a field so setPurpose
     * can rename it for each payment.
     */
    protected void createPurposeTF(Composite paymentGroup, int widthHint, int heightHint) {
        purposeLabel = new Label(paymentGroup, SWT.NONE);
        purposeLabel.setText(GeneralTexts.DEFAULT.PURPOSE);
        purposeLabel.setLayoutData(new GridData(SWT.BEGINNING, SWT.TOP, false, false));
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        gridData.widthHint = widthHint;
        purpose = new Text(paymentGroup, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER | SWT.READ_ONLY);
        if (heightHint > 0) 
            gridData.heightHint = heightHint;
        purpose.setLayoutData(gridData);
    }

    protected void setPurpose(String value) {
        setPurpose(value, GeneralTexts.DEFAULT.PURPOSE);
    }
    
    /**
     * The label is set on every call. A null label falls back to the default purpose text, so a
     * custom label from the previous payment does not stay.
     */
    protected void setPurpose(String value, String label) {
        purposeLabel.setText(label != null ? label : GeneralTexts.DEFAULT.PURPOSE);
        purpose.setText(checkNull(value));
    }
    
    /**
     * The default label is the charges text; the overload lets a caller supply another label.
     */
    protected void createFeeTypeTF(Composite paymentGroup) {
        createFeeTypeTF(paymentGroup, BankingApiMessages.getString("GeneralMessages.charges"));
    }
    
    protected void createFeeTypeTF(Composite paymentGroup, String label) {
        new Label(paymentGroup, SWT.NONE).setText(label);
        feeType = new Text(paymentGroup, SWT.BORDER | SWT.READ_ONLY);    
        feeType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    protected void setFeeType(String value) {
        feeType.setText(checkNull(value));
    }
    
    protected void createPriorityTF(Composite paymentGroup) {
        createPriorityTF(paymentGroup, GeneralTexts.DEFAULT.PRIORITY);
    }
    
    protected void createPriorityTF(Composite paymentGroup, String label) {
        new Label(paymentGroup, SWT.NONE).setText(label);
        priority = new Text(paymentGroup, SWT.BORDER | SWT.READ_ONLY);    
        priority.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    protected void setPriority(String value) {
        priority.setText(checkNull(value));
    }

    protected void createServiceLevelTF(Composite paymentGroup) {
        new Label(paymentGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.SERVICE_LEVEL);
        serviceLevel = new Text(paymentGroup, SWT.BORDER | SWT.READ_ONLY);    
        serviceLevel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }
    
    protected void setServiceLevel(String value) {
        serviceLevel.setText(checkNull(value));
    }
    
    protected void createInstructionTF(Composite paymentGroup, String label) {
        new Label(paymentGroup, SWT.NONE).setText(label);
        instruction = new Text(paymentGroup, SWT.BORDER | SWT.READ_ONLY);    
        instruction.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }
    
    protected void setInstruction(String value) {
        instruction.setText(checkNull(value));
    }
    
    protected void createAdditionalInformationTF(Composite paymentGroup) {
        new Label(paymentGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.additionalInformation"));
        additionalInformation = new Text(paymentGroup, SWT.BORDER | SWT.READ_ONLY);    
        additionalInformation.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    protected void setAdditionalInformation(String value) {
        additionalInformation.setText(checkNull(value));
    }
    
    protected void createInstructionCodeTF(Composite paymentGroup) {
        new Label(paymentGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.INSTRUCTION_CODE);
        instructionCode = new Text(paymentGroup, SWT.BORDER | SWT.READ_ONLY);    
        instructionCode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    /**
     * Multi-line variant of the instruction-code row. It fills and grabs both directions, and a
     * positive heightHint fixes the height, as in the purpose field.
     */
    protected void createInstructionCodeTF(Composite paymentGroup, int widthHint, int heightHint) {
        new Label(paymentGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.INSTRUCTION_CODE);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        gridData.widthHint = widthHint;
        instructionCode = new Text(paymentGroup, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER | SWT.READ_ONLY);
        if (heightHint > 0) 
            gridData.heightHint = heightHint;
        instructionCode.setLayoutData(gridData);
    }

    protected void setInstructionCode(String value) {
        instructionCode.setText(checkNull(value));
    }

    /**
     * The checkbox is disabled, so it only shows the value set through setDisplayAsSingleBooking.
     * Its decoration starts hidden like the others.
     */
    protected void createDisplayAsSingleBookingButton(Composite paymentGroup) {
        Label displayAsSBLabel = new Label(paymentGroup, SWT.NONE);
        displayAsSBLabel.setText(BankingApiMessages.getString("GeneralMessages.singleBooking"));
        displayAsSBLabel.setToolTipText(Messages.getString("PaymentTray.singleBookingToolTip"));
        displayAsSingleBooking = new Button(paymentGroup, SWT.CHECK);
        displayAsSingleBooking.setEnabled(false);
        displayAsSingleBooking.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        displayAsSingleBookingDecoration = addControlDecoration(displayAsSingleBooking);
    }

    /**
     * Needs createDisplayAsSingleBookingButton first. The description is the trimmed decoration
     * text, or the single-booking tooltip when that text is null or blank. Unlike the other
     * decorated setters, the marker is shown on every call. Example: decoration "  " shows the
     * tooltip text.
     */
    protected void setDisplayAsSingleBooking(boolean selected, String decoration) {
        displayAsSingleBooking.setSelection(selected);
        String text = null;
        if (displayAsSingleBookingDecoration != null)
            text = StringUtils.checkNullAndTrim(decoration);
        if (text == null || text.length() == 0)
            text = Messages.getString("PaymentTray.singleBookingToolTip");
        displayAsSingleBookingDecoration.setDescriptionText(text);
        displayAsSingleBookingDecoration.show();
    }

    /**
     * Builds navigation without the export and table buttons.
     */
    protected void createNavigationButtons(final Composite parent, boolean sortButton) {
        createNavigationButtons(parent, sortButton, false);
    }
    
    /**
     * Builds navigation without the table button.
     */
    protected void createNavigationButtons(final Composite parent, boolean sortButton, boolean exportButton) {
        createNavigationButtons(parent, sortButton, exportButton, false);
    }
    
    /**
     * With more than one payment, a position label and a row of buttons are placed at the bottom
     * of the parent, with a scale under them spanning two columns. With exactly one payment and
     * exportButton set, only an export button is added. With zero payments, or one without export,
     * nothing is added. In every case updateCurrent runs, then the dialog font is applied so the
     * new widgets match the dialog.
     */
    protected void createNavigationButtons(final Composite parent, boolean sortButton, boolean exportButton, boolean tableButton) {
        GridData gridData;
        // getSize is read here and again for the scale range, so the subclass must know its
        // payment count before this call.
        if (getSize() > 1) {
            position = new Label(parent, SWT.NONE);
            gridData = new GridData(SWT.FILL, SWT.BOTTOM, true, true);
            position.setLayoutData(gridData);
    
            Composite buttons = new Composite(parent, SWT.NONE);
            gridData = new GridData(SWT.FILL, SWT.BOTTOM, true, true);
            buttons.setLayoutData(gridData);
            buttons.setLayout(new RowLayout(SWT.HORIZONTAL));
            
            previous = new Button(buttons, SWT.PUSH);
            previous.setText(BankingApiMessages.getString("GeneralMessages.back"));
            previous.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    previous();
                }
            });
            next = new Button(buttons, SWT.PUSH);
            next.setText(BankingApiMessages.getString("GeneralMessages.next"));
            next.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    next();
                }
            });
            
            if (exportButton) {
                Button exportBtn = new Button(buttons, SWT.PUSH);
                exportBtn.setText(GeneralTexts.DEFAULT.EXPORT);
                exportBtn.addSelectionListener(new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        openExportDialog(parent.getShell());
                    }
                });
            }
            
            if (tableButton) {
                Button tableBtn = new Button(buttons, SWT.PUSH);
                tableBtn.setText(GeneralTexts.DEFAULT.TABLE);
                tableBtn.addSelectionListener(new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        displayPaymentTable();
                    }
                });
            }
            
            if (sortButton) {
                // Clicking the arrow button opens its drop-down menu. The menu holds two radio
                // items, with file order selected at first.
                final Button sort = new Button(buttons, SWT.ARROW | SWT.DOWN);
                sort.addSelectionListener(new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        sort.getMenu().setVisible(true);
                    }
                });
                Menu sortMenu = new Menu(sort);
                MenuItem sortAsInFile = new MenuItem(sortMenu, SWT.RADIO);
                sortAsInFile.setSelection(true);
                sortAsInFile.setText(Messages.getString("PaymentTray.sortAsInFile"));
                MenuItem sortByAmountBtn = new MenuItem(sortMenu, SWT.RADIO);
                sortByAmountBtn.setText(Messages.getString("PaymentTray.sortByAmount"));
                // Only the by-amount item has a listener. SWT sends radio selection events to both
                // the item being selected and the one being deselected, so choosing file order
                // fires this listener with false and sortItems(false) restores file order.
                sortByAmountBtn.addSelectionListener(new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        sortItems(((MenuItem) e.getSource()).getSelection());
                    }
                });
                sort.setMenu(sortMenu);
            }
            
            scale = new Scale(parent, SWT.HORIZONTAL);
            gridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
            scale.setLayoutData(gridData);
            scale.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // setPosition is called only when the scale stands on a different index from
                    // the current one, so releasing it on the same payment does not reload it.
                    if (scale.getSelection() != getPosition())
                        setPosition(scale.getSelection());
                }
            });
            // The range is 0 to size-1, matching the 0-based positions. The page step is a tenth
            // of the size, at least 1. Example: 25 payments give maximum 24 and page step 2; 5
            // payments give page step 1.
            scale.setMinimum(0);
            scale.setMaximum(getSize() - 1);
            scale.setIncrement(1);
            scale.setPageIncrement(Math.max(1, getSize() / 10));
            scale.setSelection(0);
        } else if (getSize() == 1 && exportButton) {
            // An empty label takes the first grid cell so the export button lines up in the second
            // column.
            new Label(parent, SWT.NONE);
            Button exportBtn = new Button(parent, SWT.PUSH);
            exportBtn.setText(GeneralTexts.DEFAULT.EXPORT);
            exportBtn.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    openExportDialog(parent.getShell());
                }
            });
        }
        // Runs on every path, including when no controls were built, so the subclass can show its
        // current payment.
        updateCurrent();
        Dialog.applyDialogFont(parent);
    }
    
    /**
     * Opens a save dialog with the default CSV file name; cancelling returns null and nothing
     * happens.
     */
    protected void openExportDialog(Shell shell) {
        FileDialog fd = new FileDialog(shell, SWT.SAVE);
        fd.setFileName(Messages.getString("PaymentTray.csvExportFileName"));
        String filename = fd.open();
        if (filename != null) {
            File file = new File(filename);
            // The question is asked only when the chosen path is an existing file. Declining it
            // skips the export; a new path is exported without asking.
            if (!file.isFile() || MessageDialog.openQuestion(null, 
                    GeneralMessages.getInstance(Locale.getDefault()).FILE_ALREADY_EXISTS_TITLE,
                        MessageFormat.format(GeneralMessages.getInstance(Locale.getDefault()).FILE_OVERWRITE_QUESTION, file.getAbsolutePath()))) {
                try {
                    exportPayments(file);
                } catch (IOException e) {
                    // An IOException during export is only written to the plugin log at INFO level
                    // with the application plugin ID, and no message is shown to the user.
                    Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "Exception during csv export", e));
                }
            }
        }
    }
    
    /**
     * Exports the payments to the given file in csv format. 
     */
    protected void exportPayments(File exportFile) throws IOException {};

    /**
     * The default does nothing. The sort menu calls it with true for amount order and false for
     * file order.
     */
    protected void sortItems(boolean byAmount) {};
    
    /**
     * Needs position to be non-null, which holds only after navigation was built for more than one
     * payment; otherwise the call does nothing. The index is 0-based and shown 1-based. Example:
     * index 0 of 3 shows position 1 of 3 with previous off and next on; index 2 turns next off.
     */
    protected void setNavigationButtons(int selectionIndex) {
        if (position != null) {
            // The parent is laid out again because the position text can change length, for
            // example from 9 to 10.
            position.setText(MessageFormat.format(Messages.getString("PaymentTray.position"), selectionIndex + 1, getSize()));
            position.getParent().layout();
    
            previous.setEnabled(selectionIndex > 0);
            next.setEnabled(selectionIndex + 1 < getSize());
            
            // Moving the scale in code sends no selection event, so this keeps it in step with the
            // buttons without calling setPosition again.
            if (scale != null && scale.getSelection() != selectionIndex)
                scale.setSelection(selectionIndex);
        }
    }
    
    /**
     * The decoration sits at the top-left of the control and starts hidden, so only the old-value
     * setters make it visible.
     */
    private ControlDecoration addControlDecoration(Control control) {
        ControlDecoration decoration = new ControlDecoration(control, SWT.LEFT | SWT.TOP);
        decoration.setImage(fieldDecorationImage);
        decoration.hide();
        return decoration;
    }

    private String checkNull(String s) {
        if (s == null)
            return EMPTY;
        else
            return s;
    }
    
    /**
     * Joins the trimmed parts that are neither null nor blank with newlines, so skipped parts
     * leave no empty lines. Example: ("  A ", null, "", "B") gives "A\nB"; all blank parts give
     * "". The result suits the multi-line name fields.
     */
    protected String createMultilineInfo(String... s) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String string : s) {
            if (string != null && string.trim().length() > 0) {
                if (first)
                    first = false;
                else
                    sb.append("\n");
                sb.append(string.trim());
            }
        }
        return sb.toString();
    }

    /**
     * Called by the scale with a 0-based index between 0 and getSize()-1.
     */
    protected abstract void setPosition(int i);
    
    protected abstract int getPosition();
    
    /**
     * The payment count. It decides whether navigation controls are built and bounds the scale and
     * the next button.
     */
    protected abstract int getSize();
    
    /**
     * Called at the end of createNavigationButtons.
     */
    protected abstract void updateCurrent();
    
    /**
     * Called by the next and previous buttons. setNavigationButtons disables them at the ends of
     * the list.
     */
    protected abstract void next();
    
    protected abstract void previous();

    /**
     * The default does nothing; the table button added by createNavigationButtons calls it.
     */
    protected void displayPaymentTable() {}
    
}
