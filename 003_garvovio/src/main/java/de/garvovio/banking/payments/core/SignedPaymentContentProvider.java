/*
 * Supplies the text, icons, tooltips and state colors for a table of signed payments, with one
 * column per index constant at the bottom of the class. createColumns registers fourteen columns
 * whose order must match those constants, and getText and getImage switch on the same indices.
 * Display choices (salaries, colored states, extended state) are read from preferences at
 * construction and cached, and the update methods re-read them so the owner can refresh the viewer
 * when one changes. When a signed payment has no linked account, the account columns fall back to
 * parsing the stored payment through SignedPayments.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.DndUtil;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.BankIconHandler;
import de.garvovio.banking.payments.SignedPayments;
import de.garvovio.banking.transfer.api.SendUtil;
import de.garvovio.banking.transfer.api.TransferApiMessages;
import de.garvovio.banking.transfer.core.StateColorHandler;
import de.garvovio.banking.transfer.core.StateImageHandler;
import de.garvovio.format.sepa.RejectedSEPAOrder;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.statushandlers.StatusManager;

public final class SignedPaymentContentProvider extends DatabaseTableProvider<SignedPayment> {
   
   /**
    * When false, salary payments show a blank amount and createColumns gives the amount column the
    * salaryAmount key instead of amount.
    */
   private boolean                 displaySalaries;
   
   /**
    * Cached preference; while false, getBackground and getForeground return null, so no state
    * colors are applied.
    */
   private boolean                 displayColoredStates;
   /**
    * Cached preference that selects extended state text and images; the constructor and
    * updateExtendedStateFlag keep stateColorHandler in step with it.
    */
   private boolean                 displayExtendedState;
   private final StateColorHandler stateColorHandler = new StateColorHandler();
   
   /**
    * Built once for the user and default locale current at construction; it supplies the payment
    * type column text.
    */
   private final PaymentTypeUtil paymentTypeUtil;
   
   /** By providing an Object of this, you can call methods in order to get column related information.
    * @param viewer The viewer
    * @param displaySalaries <code>true</code> when salary payments should be shown, <code>false</code> if not
    */
   public SignedPaymentContentProvider(final TableViewer viewer, final boolean displaySalaries) {
      // The anonymous extractor tells the base class that index 11 holds amounts; it may use
      // columnIndexAmount inside the super call because the constant is static.
      super(viewer, Sorting.Table.PMT_SIGNED, "id", new DndUtil.AmountExtractor() {
         @Override
         public boolean isAmountColumn(int columnIndex) {
            return columnIndex == columnIndexAmount;
         }
      });
      this.displaySalaries = displaySalaries;
      // Preferences are read only here; later changes take effect only through the update methods
      // below.
      displayColoredStates = de.garvovio.banking.transfer.core.PreferenceUtil.displayColoredStates();
      displayExtendedState = de.garvovio.banking.transfer.core.PreferenceUtil.displayExtendedState();
      paymentTypeUtil = new PaymentTypeUtil(Util.getCurrentUser(), Locale.getDefault());
      // The color handler gets the extended-state setting so that its colors match the state text
      // and images shown.
      stateColorHandler.setDisplayExtendedState(displayExtendedState);
   }
   
   /**
    * Re-reads the salary setting for getText only; the amount column's key was fixed when
    * createColumns ran.
    */
   public void updateDisplaySalaries() {
      this.displaySalaries = Util.displaySalaries();
   }
   
   /**
    * Passes disposal on to the state color handler that supplies getBackground and getForeground.
    */
   public void disposeColors() {
      if (stateColorHandler != null) {
         stateColorHandler.disposeColors();
      }
   }
   
   /**
    * Stores the preference and returns true only when it differs from the cached value, so the
    * caller can refresh only on a real change.
    */
   public boolean updateColoredStateFlag() {
      boolean flag = de.garvovio.banking.transfer.core.PreferenceUtil.displayColoredStates();
      if (flag != displayColoredStates) {
         displayColoredStates = flag;
         return true;
      } else {
         return false;
      }
   }
   
   /**
    * Same pattern as updateColoredStateFlag, but also forwards the new value to the color handler
    * so that text, images and colors switch together.
    */
   public boolean updateExtendedStateFlag() {
      boolean flag = de.garvovio.banking.transfer.core.PreferenceUtil.displayExtendedState();
      if (flag != displayExtendedState) {
         displayExtendedState = flag;
         stateColorHandler.setDisplayExtendedState(displayExtendedState);
         return true;
      } else {
         return false;
      }
   }
   
   @Override
   public String getText(SignedPayment signedPayment, int column) {
      // Each case is one of the index constants, matching the position of the column added in
      // createColumns.
      switch(column) {
         case columnIndexAccountName:
            if (signedPayment.getAccount() != null) {
               return signedPayment.getAccount().getName();
            } else {
               // With no linked account, the stored payment is parsed to get its account text; any
               // failure is logged and yields an empty cell rather than an exception in the table.
               try {
                  return SignedPayments.getPayment(signedPayment).getAccountRepresentation();
               } catch (Exception e) {
                  StatusManager.getManager().handle(new Status(IStatus.ERROR, "de.garvovio.banking.payments", "can not read payment", e), StatusManager.LOG);
                  return "";
               }
            }
         case columnIndexAccountNumber:
            Account acc = signedPayment.getAccount();
            if (acc == null) {
               try {
                  // Same fallback as the name column, here taking the account object from the
                  // parsed payment.
                  acc = SignedPayments.getPayment(signedPayment).getAccount();
               } catch (Exception e) {
                  StatusManager.getManager().handle(new Status(IStatus.ERROR, "de.garvovio.banking.payments", "can not read payment", e), StatusManager.LOG);
                  return "";
               }
            }
            if (acc != null) {
               // A non-blank IBAN wins and is formatted; otherwise the national account number is
               // shown; otherwise the cell is empty.
               String iban = StringUtils.checkNullAndTrim(acc.getIban());
               if (iban.length() > 0) {
                  return IbanUtil.formatIfIBAN(iban);
               }
               String nationalAccountNumber = StringUtils.checkNullAndTrim(acc.getNationalAccountNumber());
               if (nationalAccountNumber.length() > 0) {
                  return nationalAccountNumber;
               }
            }
            return "";
         case columnIndexState:
            if (displayExtendedState) {
               // For a rejected payment with reason info, the decoded reason is appended: state
               // text S and reason R give S, then ". ", the localized reason label, ": " and R.
               String state = SendUtil.getExtendedState(signedPayment, Locale.getDefault());
               // check rejected
               if (signedPayment.isRejected()) {
                  String trxReasonInfo = signedPayment.getStatusReasonInfo();
                  if (trxReasonInfo != null && trxReasonInfo.length() > 0) {
                     String reason = RejectedSEPAOrder.getDescriptionFromTrxReasonInfo(trxReasonInfo, false, Locale.getDefault());
                     state += ". " + GeneralTexts.DEFAULT.REASON + ": " + reason;
                  }
               }
               return state;
            }
            return SendUtil.convertSendState(signedPayment, Locale.getDefault());
         case columnIndexPaymentType:
            return paymentTypeUtil.getNameForSignedPaymentOverview(signedPayment);
         case columnIndexReference:
            return signedPayment.getReference();
         case columnIndexCollectorReference:
            return signedPayment.getPmtInfId();
         case columnIndexCreator:
            User user = signedPayment.getCreatedUser();
            // A missing user, or one with a null or empty name, shows the localized
            // unknown-creator text.
            if (user == null || user.getName() == null|| user.getName().isEmpty()) {
               return Messages.getString("OpenPaymentsView.creator.unknown");
            } else {
               return user.getName();
            }
         case columnIndexSender:
            if (signedPayment.getSend() != null) {
               return signedPayment.getSend().getSender();
            } else {
               // With no send record there is no submitter, and null is returned here where other
               // columns return an empty string.
               return null;
            }
         case columnIndexOriginator:
            return signedPayment.getOriginator();
         case columnIndexRecipient:
            // When the preference is on and the payment has no separate recipient account, the
            // recipient is shown combined with its account number; otherwise only the plain
            // recipient is shown.
            if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_RECIPIENTS_WITH_ACCOUNT_NUMBER) && signedPayment.getRecipientAccount() == null) {
               return SignedPayment.getRecipientWithAccountNumber(signedPayment, true, false);
            } else {
               return signedPayment.getRecipient();
            }
         case columnIndexRecipientAccount:
            return signedPayment.getRecipientAccount();
         case columnIndexAmount:
            // Salary payments show a blank amount unless salaries may be displayed; all other
            // amounts are formatted in their own currency with the default locale.
            if (displaySalaries || !signedPayment.isSalaryPayment()) {
               return PaymentUtils.formatAmount(signedPayment.getAmount(),
                     Currency.getInstance(signedPayment.getAmountCurrency()), Locale.getDefault());
            } else {
               return "";
            }
         case columnIndexPurpose:
            return signedPayment.getPurpose();
         case columnIndexExecutionDate:
            // A payment without an execution date shows an empty cell instead of passing null to
            // the formatter.
            if (signedPayment.getExecutionDate() == null) {
               return "";
            }
            return de.garvovio.banking.api.Util.getFormattedExecutionTime(signedPayment.getExecutionDate(), Locale.getDefault());
         default:
            // Unknown column indices yield null.
            return null;
      }
   }
   
   @Override
   public Image getImage(SignedPayment signedPayment, int column) {
      // Only two columns carry images: the account name column shows the sending bank's icon, and
      // the state column shows a state image chosen by the same extended-state switch as the text.
      switch(column) {
         case columnIndexAccountName:
            return BankIconHandler.getInstance().getBankIcon(signedPayment.getSend().getBank());
         case columnIndexState:
            if (displayExtendedState) {
               return StateImageHandler.getExtendedStateImage(signedPayment);
            } else {
               return StateImageHandler.getStateImage(signedPayment);
            }
      }
      return null;
   }
   
   @Override
   public String getToolTip(SignedPayment signedPayment) {
      // rejected
      if (signedPayment.isRejected()) {
         String trxReasonInfo = signedPayment.getStatusReasonInfo();
         if (trxReasonInfo != null && trxReasonInfo.length() > 0) {
            String reason = RejectedSEPAOrder.getDescriptionFromTrxReasonInfo(trxReasonInfo, false, Locale.getDefault());
            String additional = RejectedSEPAOrder.getAdditionalInfoFromTrxReasonInfo(trxReasonInfo);
            // Additional info is appended only when the description does not already contain it,
            // so the same text does not appear twice.
            if (additional != null && !reason.contains(additional)) {
               reason += " " + additional;
            }
            return TransferApiMessages.getString(
                  "NotificationUtil.paymentRejected", reason);
         }
      }
      return null;
   }
   
   public Color getBackground(Object obj, int columnIndex) {
      // The color depends only on the payment's state, so columnIndex is ignored; if coloring is
      // off or the object is not a payment, the result is null.
      if (displayColoredStates && obj instanceof SignedPayment) {
         SignedPayment signedPayment = (SignedPayment) obj;
         return stateColorHandler.getBackgroundColor(signedPayment);
      }
      return null;
   }
   
   public Color getForeground(Object obj, int columnIndex) {
      // Mirrors getBackground, for the text color.
      if (displayColoredStates && obj instanceof SignedPayment) {
         SignedPayment signedPayment = (SignedPayment) obj;
         return stateColorHandler.getForegroundColor(signedPayment);
      }
      return null;
   }
   
   /**
    * The call order defines indices 0 to 13, so inserting or moving a column means shifting the
    * index constants and the switch cases with it; the third argument of each call is the property
    * key for that column, such as account.name.
    */
   public void createColumns() {
      // Column for account name
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.account"), "account.name");
      // Column account number
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.accountNumber"), "account.iban",
            1, false, false);
      // Column for state
      addColumn(SWT.LEFT, BankingApiMessages.getString("SendUtil.state.state"), "send.state");
      // Column for order type
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.paymentTypeOrder"),
            "send.bank,send.orderType,send.fileType,send.orderNumber");
      // Column for reference (payment id)
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.referenceNumber"), "reference");
      // Column for PmtInfId (collector reference)
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.collectorReference"), "pmtInfId", false, false);
      // Column for creator
      addColumn(SWT.LEFT, Messages.getString("OpenPaymentsView.creator"), "createdUser.name", false, false);
      // Column for submitter
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.submitter"), "send.sender", false, false);
      // Column for originator
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.originator"), "originator", false, false);
      // Column for recipient
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.recipient"), "recipient");
      // Column for recipient account
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.recipientAccount"), "recipientAccount", 
            Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_RECIPIENTS_WITH_ACCOUNT_NUMBER), false);
      // Column for amount
      addColumn(SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.amount"), (displaySalaries?"amount":"salaryAmount"));
      // Column for purpose
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.purpose"), "purpose");
      // Column for execution date
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.executionDate"), "executionDate");
   }
   
   // column indices
   private static final int columnIndexAccountName       = 0;
   /**
    * The constants must stay consecutive and follow the addColumn order; columnIndexAmount is also
    * read by the amount extractor in the constructor.
    */
   private static final int columnIndexAccountNumber     = 1;
   private static final int columnIndexState             = 2;
   private static final int columnIndexPaymentType       = 3;
   private static final int columnIndexReference         = 4;
   private static final int columnIndexCollectorReference= 5;
   private static final int columnIndexCreator           = 6;
   private static final int columnIndexSender            = 7;
   private static final int columnIndexOriginator        = 8;
   private static final int columnIndexRecipient         = 9;
   private static final int columnIndexRecipientAccount  = 10;
   private static final int columnIndexAmount            = 11;
   private static final int columnIndexPurpose           = 12;
   private static final int columnIndexExecutionDate     = 13;
}
