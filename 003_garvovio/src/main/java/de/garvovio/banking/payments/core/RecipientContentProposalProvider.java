/*
 * Supplies autocomplete proposals for a payment recipient text field and writes the chosen
 * recipient back into it. getProposals searches recipients whose name or account number matches
 * the typed text and keeps those the page allows. Each proposal shows the display name, with the
 * account number if the preference asks for it, and a description built by getDescription. When a
 * proposal is accepted, setControlContents finds the recipient again by that display text, puts
 * the recipient's plain name in the field and notifies the page.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.Activator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.fieldassist.ContentProposal;
import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalProvider;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.widgets.Control;

public class RecipientContentProposalProvider extends TextContentAdapter implements IContentProposalProvider {

   private final Payment payment;
   private final PaymentPage page;
   /**
    * Read from the preference store only in the constructor, so proposals and the later lookup by
    * display text use the same format.
    */
   private final boolean displayWithAccountNumber;

   public RecipientContentProposalProvider(Payment payment, PaymentPage page) {
      super();
      this.payment = payment;
      this.page = page;
      displayWithAccountNumber = Activator.getDefault().getPreferenceStore().getBoolean(
            PreferenceConstants.DISPLAY_RECIPIENTS_WITH_ACCOUNT_NUMBER);
   }

   // ++++ IContentProposalProvider +++++

   @Override
   public IContentProposal[] getProposals(String contents, int position) {
      // An empty string is not caught here and still runs the recipient search.
      if (contents == null)
         return new IContentProposal[0];

      List<IContentProposal> proposals = new ArrayList<IContentProposal>();
      for (PaymentRecipient pr : findRecipientsByNameLike(payment, contents)) {
         if (page.allowsProposal(pr)) {
            final String contentString = (displayWithAccountNumber ? pr.getDisplayNameWithAccountNumber() : pr
                  .getDisplayName());
            final String descriptionString = getDescription(pr);
            // The same text is both inserted content and label, which is what lets
            // setControlContents look the recipient up again by it.
            proposals.add(new ContentProposal(contentString, contentString, descriptionString, 0));
         }
      }
      return proposals.toArray(new IContentProposal[proposals.size()]);
   }

   /**
    * Searches by the payment's recipient types when it has any, otherwise by its single payment
    * type, across every tenant from Util.getTenants().
    */
   protected List<PaymentRecipient> findRecipientsByNameLike(Payment payment, String contents) {
      if (payment.getRecipientTypes() != null) {
         return PaymentRecipient.findRecipientsByNameOrAccountNumberLike(Arrays.asList(payment.getRecipientTypes()),
               contents, Util.getTenants());
      } else {
         return PaymentRecipient.findRecipientsByNameOrAccountNumberLike(
               Arrays.asList(payment.getPaymentType()), contents, Util.getTenants());
      }
   }

   /**
    * A null value leaves its label with an empty value, except the bank name, whose whole line is
    * dropped; a recipient without a bank name gives four lines.
    */
   protected String getDescription(PaymentRecipient pr) {
      final StringBuilder builder = new StringBuilder();
      builder.append(BankingApiMessages.getString("GeneralMessages.name"));
      builder.append(": ");
      if (pr.getName() != null) {
         builder.append(pr.getName());
      }
      builder.append("\n");
      builder.append(BankingApiMessages.getString("GeneralMessages.blzBic"));
      builder.append(": ");
      if (pr.getBankCode() != null) {
         builder.append(pr.getBankCode());
      }
      if (pr.getBankName() != null) {
         builder.append("\n");
         builder.append(BankingApiMessages.getString("GeneralMessages.bank"));
         builder.append(": ");
         builder.append(pr.getBankName());
      }
      builder.append("\n");
      builder.append(BankingApiMessages.getString("GeneralMessages.accountNumberIban"));
      builder.append(": ");
      if (pr.getAccountNumber() != null) {
         builder.append(pr.getAccountNumber());
      }
      builder.append("\n");
      builder.append(BankingApiMessages.getString("GeneralMessages.purpose"));
      builder.append(": ");
      if (pr.getPurpose() != null) {
         builder.append(pr.getPurpose());
      }
      return builder.toString();
   }

   @Override
   public void setControlContents(Control control, String contents, int cursorPosition) {
      // The lookup by display name uses a single tenant from Tenant.getATenant(), unlike the
      // proposal search, which uses all tenants.
      PaymentRecipient pr = findRecipientsByDisplayName(payment, contents);
      if (pr == null && displayWithAccountNumber) {
         // Strips the account number suffix: for "Miller (123)" the last "(" is at 7, and
         // substring(0, 6) drops it and the space before it, giving "Miller"; pos > 1 needs at
         // least two characters before the parenthesis.
         int pos = contents.lastIndexOf("(");
         if (pos > 1) {
            contents = contents.substring(0, pos - 1);
            pr = findRecipientsByDisplayName(payment, contents);
         }
      }

      // If neither lookup matches, the field keeps its text and the page is not notified.
      if (pr != null) {
         // The field receives the recipient's name, not the display text; the page learns of the
         // new recipient before it checks whether an address is mandatory.
         super.setControlContents(control, pr.getName(), cursorPosition);
         page.recipientHasChanged(pr);
         page.checkAddressMandatory();
      }
   }

   protected PaymentRecipient findRecipientsByDisplayName(Payment payment, String contents) {
      if (payment.getRecipientTypes() != null) {
         return PaymentRecipient.findRecipientByDisplayName(Arrays.asList(payment.getRecipientTypes()), contents,
               Tenant.getATenant());
      } else {
         return PaymentRecipient
               .findRecipientByDisplayName(payment.getPaymentType(), contents, Tenant.getATenant());
      }
   }
}
