/*
 * Shows the orders of a HVT response one at a time in a side tray of a JFace dialog, with
 * read-only fields for originator, recipient, amount, date and descriptions. The constructor keeps
 * the order list and its size. createContents builds the widgets and then calls updateCurrent,
 * which fills the fields from the order at index pos. The back and next buttons, and a slider when
 * there is more than one order, each change pos and call updateCurrent. updateCurrent also resets
 * the button states and moves the slider, so the three controls stay in step.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.ebics.AccountNumberRole;
import de.garvovio.ebics.BankAccount;
import de.garvovio.ebics.BankCodeRole;
import de.garvovio.ebics.HVTResponseOrderData;
import de.garvovio.ebics.OrderInfo2;
import de.garvovio.ebics.TextValue;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.DialogTray;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Text;

public class HVTTray extends DialogTray {

    private static final String EMPTY = "";

    /**
     * Orders taken from the response at construction; pos indexes into this list.
     */
    private List<OrderInfo2> infos;

    /**
     * Size of infos, fixed at construction and used for the position label and for enabling the
     * next button.
     */
    private int total = 0;

    /**
     * Zero-based index of the shown order; the button states and the slider range keep it between
     * 0 and total - 1.
     */
    private int pos = 0;

    private Text origAccount;
    private Text origBankcode;
    private Text origName;

    private Text recipAccount;
    private Text recipBankcode;
    private Text recipName;

    private Text orderDetails;
    private Text executionDate;
    private Text amount;
    private Text purpose;
    private Text comment;

    private Label position;
    private Button next;
    private Button previous;
    private Scale scale;

    public HVTTray(HVTResponseOrderData hvtResponse) {
        super();
        this.infos = hvtResponse.getOrderInfos();
        this.total = infos.size();
    }

    @Override
    protected Control createContents(Composite parent) {
        // A temporary GC measures the dialog font so the width hint can be given in characters; it
        // is disposed right away because a GC holds a native resource.
        GC gc = new GC(parent);
        gc.setFont(JFaceResources.getDialogFont());
        // 27 average character widths of the dialog font, applied only to the originator account
        // field as its preferred width.
        int widthHint = Dialog.convertWidthInCharsToPixels(gc.getFontMetrics(), 27);
        gc.dispose();

        Composite composite = new Composite(parent, SWT.NONE);
        // Two columns: each label sits in the first column and its field in the second, while the
        // two groups and the slider span both.
        composite.setLayout(new GridLayout(2, false));

        Group originator = new Group(composite, SWT.NONE);
        originator.setText(BankingApiMessages.getString("GeneralMessages.originator"));
        originator.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        originator.setLayout(new GridLayout(2, false));
        new Label(originator, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.accountNumber"));
        origAccount = new Text(originator,SWT.BORDER | SWT.READ_ONLY);
        GridData gdc = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gdc.widthHint = widthHint;
        origAccount.setLayoutData(gdc);
        new Label(originator, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.bankleitzahl"));
        origBankcode = new Text(originator,SWT.BORDER | SWT.READ_ONLY);
        origBankcode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        new Label(originator, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.name"));
        origName = new Text(originator,SWT.BORDER | SWT.READ_ONLY);
        origName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        Group recip = new Group(composite, SWT.NONE);
        recip.setText(BankingApiMessages.getString("GeneralMessages.recipient"));
        recip.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        recip.setLayout(new GridLayout(2, false));
        new Label(recip, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.accountNumber"));
        recipAccount = new Text(recip,SWT.BORDER | SWT.READ_ONLY);
        recipAccount.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        new Label(recip, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.bankleitzahl"));
        recipBankcode = new Text(recip,SWT.BORDER | SWT.READ_ONLY);
        recipBankcode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        new Label(recip, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.name"));
        recipName = new Text(recip,SWT.BORDER | SWT.READ_ONLY);
        recipName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        new Label(composite, SWT.NONE).setText(Messages.getString("HVTTray.orderDetails"));
        orderDetails = new Text(composite,SWT.BORDER | SWT.READ_ONLY);
        orderDetails.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        new Label(composite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.executionDate"));
        executionDate = new Text(composite,SWT.BORDER | SWT.READ_ONLY);
        executionDate.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        new Label(composite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.amount"));
        amount = new Text(composite,SWT.BORDER | SWT.READ_ONLY);
        amount.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        new Label(composite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.purpose"));
        // Purpose is the only multi-line, wrapping field and the only one that grabs vertical
        // space, so any extra tray height goes to it.
        purpose = new Text(composite,SWT.BORDER | SWT.READ_ONLY | SWT.MULTI | SWT.WRAP);
        purpose.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        new Label(composite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.comment"));
        comment = new Text(composite,SWT.BORDER | SWT.READ_ONLY);
        comment.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // The position label takes the first column of its row and the button pair the second; its
        // text is set in updateCurrent.
        position = new Label(composite, SWT.NONE);

        Composite buttonComp = new Composite(composite, SWT.NONE);
        buttonComp.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false));
        buttonComp.setLayout(new GridLayout(2, true));
        previous = new Button(buttonComp, SWT.PUSH);
        previous.setText(BankingApiMessages.getString("GeneralMessages.back"));
        previous.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // No bounds check is needed here because updateCurrent disables this button while
                // pos is 0.
                pos--;
                updateCurrent();
            }
        });
        next = new Button(buttonComp, SWT.PUSH);
        next.setText(BankingApiMessages.getString("GeneralMessages.next"));
        next.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Likewise, updateCurrent disables next once pos + 1 reaches total.
                pos++;
                updateCurrent();
            }
        });

        // With a single order the slider is not created, so scale stays null and updateCurrent
        // skips it.
        if (infos.size() > 1) {
            scale = new Scale(composite, SWT.HORIZONTAL);
            scale.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
            scale.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // The slider value is the order index itself, since its range runs from 0 to
                    // size - 1; comparing first avoids refilling the fields when the value did not
                    // change.
                    if (scale.getSelection() != pos) {
                        pos = scale.getSelection();
                        updateCurrent();
                    }
                }
            });
            scale.setMinimum(0);
            scale.setMaximum(infos.size() - 1);
            scale.setIncrement(1);
            // The page step is about a tenth of the orders and at least one: 25 orders give 2, and
            // 5 orders give 0, which becomes 1.
            scale.setPageIncrement(Math.max(1, infos.size() / 10));
            scale.setSelection(0);
        }

        // Fills the fields for the first order before the tray is shown.
        updateCurrent();

        return composite;
    }

    private void updateCurrent() {
        // pos must be a valid index here; callers keep it in range through the button states and
        // the slider range.
        OrderInfo2 info = infos.get(pos);

        // The loops below only set a field when a matching role or description type turns up, so
        // without this clearing the values of the previously shown order would remain visible.
        origAccount.setText(EMPTY);
        origBankcode.setText(EMPTY);
        origName.setText(EMPTY);
        recipAccount.setText(EMPTY);
        recipBankcode.setText(EMPTY);
        recipName.setText(EMPTY);
        purpose.setText(EMPTY);
        orderDetails.setText(EMPTY);
        comment.setText(EMPTY);

        // Each account entry carries roles on its values, so one entry can fill originator or
        // recipient fields; when several entries share a role, the last one wins.
        for (BankAccount a : info.getAccountInfos()) {
            AccountNumberRole anRole = null;
            TextValue accNumber = a.getAccountNumber();
            // The role comes from whichever of the two account number value types the entry holds.
            if (accNumber instanceof BankAccount.AccountNumberValue) {
                anRole = ((BankAccount.AccountNumberValue)accNumber).getRole();
            } else if (accNumber instanceof BankAccount.SecondAccountNumberValue) {
                anRole = ((BankAccount.SecondAccountNumberValue)accNumber).getRole();
            }
            switch (anRole) {
            case Originator:
                origAccount.setText(accNumber.getValue());
                break;
            case Recipient:
                recipAccount.setText(accNumber.getValue());
                break;
            }

            BankCodeRole bkRole = null;
            TextValue bankCode = a.getBankCode();
            // A missing bank code leaves both bank code fields as cleared above.
            if (bankCode != null) {
                if (bankCode instanceof BankAccount.BankCodeValue) {
                    bkRole = ((BankAccount.BankCodeValue)bankCode).getRole();
                } else if (bankCode instanceof BankAccount.SecondBankCodeValue) {
                    bkRole = ((BankAccount.SecondBankCodeValue)bankCode).getRole();
                }
                switch (bkRole) {
                case Originator:
                    origBankcode.setText(bankCode.getValue());
                    break;
                case Recipient:
                    recipBankcode.setText(bankCode.getValue());
                    break;
                }
            }
            BankAccount.AccountHolderValue holder = a.getAccountHolder();
            // A missing holder likewise leaves both name fields empty.
            if (holder != null) {
                switch (holder.getRole()) {
                case Originator:
                    origName.setText(holder.getValue());
                    break;
                case Recipient:
                    recipName.setText(holder.getValue());
                }
            }
        }

        if (info.getDescriptions() != null) {
            // Descriptions are optional; for each type, the last description of that type in the
            // list is the one shown.
            for (OrderInfo2.Description d : info.getDescriptions()) {
                switch (d.getType()) {
                case Purpose:
                    purpose.setText(d.getValue());
                    break;
                case Details:
                    orderDetails.setText(d.getValue());
                    break;
                case Comment:
                    comment.setText(d.getValue());
                    break;
                }
            }
        }

        // without a currency the amount is formatted as EUR
        Currency currency;
        if (info.getAmount().getCurrency() == null) {
            currency = Currency.getInstance("EUR");
        } else {
            currency = info.getAmount().getCurrency();
        }

        // The amount is formatted for the default locale in the chosen currency.
        amount.setText(PaymentUtils.formatAmount(info.getAmount().getValue(), currency, Locale.getDefault()));
        // The date uses the default locale's default style; a missing execution date empties the
        // field, which the clearing block above does not touch.
        DateFormat df = DateFormat.getDateInstance();
        if (info.getExecutionDate() == null) {
            executionDate.setText(EMPTY);
        } else {
            executionDate.setText(df.format(info.getExecutionDate().getDate()));
        }

        // The position is one-based: pos 0 with 5 orders passes 1 and 5 to the message.
        position.setText(MessageFormat.format(Messages.getString("PaymentTray.position"), Integer.valueOf(pos + 1),
                Integer.valueOf(total)));
        // With pos 4 of 5 orders, previous stays enabled and next is disabled, since 4 + 1 is not
        // less than 5.
        previous.setEnabled(pos >= 1);
        next.setEnabled(pos + 1 < total);
        // Moves the slider when a button changed pos; a change that came from the slider already
        // matches and is skipped.
        if (scale != null && scale.getSelection() != pos) {
            scale.setSelection(pos);
        }
    }

}
