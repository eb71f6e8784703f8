/*
 * Feeds the payment recipient table and keeps a registry of recipient handlers. Row text and icons
 * are chosen by column index, in the order createColumns adds the columns. An optional
 * PaymentRecipientFilter is added to the table query in applyFilter and described in words by
 * getFilterDescription. Handler classes are loaded once, on first use, from "recipientHandler"
 * extension contributions, keyed by their format attribute, and each lookup creates a fresh
 * handler. The most recently constructed provider is kept statically so refreshTable can refresh
 * it from any thread through the display's async queue.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.FilterDialog;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.FilterComparator;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentRecipientFilter;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.api.PaymentImportUtil;
import de.garvovio.iban.IbanUtil;

import io.ebean.Expression;
import io.ebean.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Provides the recipient table contents
 */
public final class RecipientContentProvider extends DatabaseTableProvider<PaymentRecipient> {

   /**
    * Null until getRecipientHandlerClasses first runs; after that it is never rebuilt.
    */
   private static Map<String, Class<? extends AbstractRecipient>> recipientHandlerClasses;
   /**
    * Each constructor call overwrites this, so refreshTable only refreshes the latest table.
    */
   private static RecipientContentProvider provider;

   private PaymentRecipientFilter filter;
   /**
    * Row count before filtering, or -1 with no filter; rewritten on each applyFilter call and 0
    * before the first one.
    */
   private int unfilteredCount;

   /**
    * These indexes must match createColumns: last usage is the seventh column and the verification
    * result the eighth.
    */
   public static final int columnIndexLastUsage = 6;
   public static final int columnIndexVopResult = 7;

   public RecipientContentProvider(TableViewer tableViewer) {
      super(tableViewer, Sorting.Table.PMT_RECIPIENT);
      provider = this;
   }

   @Override
   public String getText(PaymentRecipient pr, int columnIndex) {
      // Indexes outside 0 to 7 fall through to null.
      if (columnIndex == 0) {
         return pr.getDisplayName();
      } else if (columnIndex == 1) {
         return pr.getName();
      } else if (columnIndex == 2) {
         return PaymentTypeUtil.getUniquePaymentTypeName(Locale.getDefault(), pr.getPaymentType());
      } else if (columnIndex == 3) {
         return IbanUtil.formatIfIBAN(pr.getAccountNumber());
      } else if (columnIndex == 4) {
         return pr.getBankCode();
      } else if (columnIndex == 5) {
         return pr.getBankName();
      } else if (columnIndex == columnIndexLastUsage) {
         return Util.getFormattedExecutionTime(pr.getLastUsage(), Locale.getDefault());
      } else if (columnIndex == columnIndexVopResult) {
         return Util.getShortVopResultDescription(pr.getVopResult(), Locale.getDefault());
      } else {
         return null;
      }
   }

   @Override
   public Image getImage(PaymentRecipient pr, int columnIndex) {
      if (columnIndex == 0) {
         // Only the first column can show an icon, and only for recipients that are in process.
         if (pr.isInProcess()) {
            return JFaceResources.getImageRegistry().get("applications-graphics.png");
         }
      }
      return null;
   }

   @Override
   public void createColumns() {
      // The third argument is the sort property of each column; the order of these calls fixes the
      // column indexes getText relies on.
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.displayName"), "displayName");
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.name"), "name");
      addColumn(SWT.LEFT, GeneralTexts.DEFAULT.PAYMENT_TYPE, "paymentType");
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.accountNumberIban"), "accountNumber");
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.blzBic"), "bankCode");
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.bank"), "bankName");
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.lastUsage"), "lastUsage");
      addColumn(SWT.LEFT, BankingApiMessages.getString("GeneralMessages.vopResult.long"), "vopResult");
   }

   public boolean isFilterSet() {
      return filter != null;
   }

   public void setFilter(PaymentRecipientFilter filter) {
      this.filter = filter;
      // Each change re-queries the table at once; passing null removes the filter.
      refresh();
   }

   /**
    * Get the unfiltered count. The unfiltered count is set in the method applyFilter which is called
    * only if there is a filter set.
    * 
    * @return -1 if there is no filter set or the unfiltered count
    */
   public int getUnfilteredCount() {
      return unfilteredCount;
   }

   public String getFilterDescription() {
      final StringBuffer buf = new StringBuffer();
      final Locale locale = Locale.getDefault();
      // Tracks whether a clause was already written, so FilterDialog.addPrefix can put a joining
      // word before each later clause.
      boolean andNeeded = false;
      if (filter != null) {
         if (filter.getPaymentType() != null) {
            andNeeded = FilterDialog.addPrefix(buf, andNeeded);
            buf.append(BankingApiMessages.getString("GeneralMessages.paymentType"));
            buf.append(" ");
            // Only UNEQUAL prints "is unequal"; any other comparator, null included, prints "is
            // equal".
            if (FilterComparator.PaymentType.UNEQUAL.equals(filter.getPaymentTypeComparator())) {
               buf.append(BankingApiMessages.getString("GeneralMessages.isUnequal"));
            } else {
               buf.append(BankingApiMessages.getString("GeneralMessages.isEqual"));
            }
            buf.append(" \"");
            buf.append(PaymentTypeUtil.getUniquePaymentTypeName(locale, filter.getPaymentType()));
            buf.append("\"");
         }

         if (filter.getVopResult() != null) {
            andNeeded = FilterDialog.addPrefix(buf, andNeeded);
            buf.append(BankingApiMessages.getString("GeneralMessages.vopResult"));
            buf.append(" ");
            // The verification result comparator is checked against the payment type UNEQUAL
            // constant as well.
            if (FilterComparator.PaymentType.UNEQUAL.equals(filter.getVopResultComparator())) {
               buf.append(BankingApiMessages.getString("GeneralMessages.isUnequal"));
            } else {
               buf.append(BankingApiMessages.getString("GeneralMessages.isEqual"));
            }
            buf.append(" \"");
            // The literal "NONE" marks recipients with no result and gets its own text instead of
            // a short description.
            if ("NONE".equals(filter.getVopResult())) {
               buf.append(BankingApiMessages.getString("GeneralMessages.vopResult.notPresent"));
            } else {
               buf.append(Util.getShortVopResultDescription(filter.getVopResult(), locale));
            }
            buf.append("\"");

         }
         // Details
         andNeeded = FilterDialog.addTextDescription(buf, andNeeded, filter.getTextComparator(), filter.getText(),
               locale);
         // Its return value is dropped because no clause follows the date part.
         FilterDialog.addDateDescription(buf, andNeeded,
               BankingApiMessages.getString("GeneralMessages.lastUsage"), filter.getLastUsageCompator(),
               filter.getFromLastUsage(), filter.getToLastUsage(), locale);
      }
      return buf.toString();
   }

   @Override
   public Query<PaymentRecipient> applyFilter(Query<PaymentRecipient> query) {
      if (filter != null) {
         // Counted before the filter's expression is added, so it covers every row of the base
         // query; each filtered refresh therefore runs an extra count query, even when the
         // expression is null.
         unfilteredCount = query.findCount();
         Expression expression = filter.getExpression();
         if (expression != null)
            query.where(expression);
      } else {
         unfilteredCount = -1;
      }
      return query;
   }

   /**
    * Find recipient handler for VO
    */
   public static AbstractRecipient findRecipientHandlerForVO(PaymentRecipient vo) {
      // Keys are matched case-insensitively against the enum name, so a key "abc" matches a
      // payment type ABC; the first match wins, and null means no handler is registered for that
      // type.
      for (String key : getRecipientHandlerClasses().keySet()) {
         if (key.equalsIgnoreCase(vo.getPaymentType().name())) {
            final AbstractRecipient recipientHandler = findRecipientHandlerForFormat(key);
            recipientHandler.setPaymentRecipient(vo);
            return recipientHandler;
         }
      }
      return null;
   }

   /**
    * Find recipient handler by format
    */
   public static AbstractRecipient findRecipientHandlerForFormat(String format) {
      // Unlike the VO lookup, this one is exact and case-sensitive; an unknown format returns
      // null.
      final Class<? extends AbstractRecipient> clazz = getRecipientHandlerClasses().get(format);
      if (clazz == null) {
         return null;
      }
      try {
         // A new instance on every call, so callers never share handler state; reflection failures
         // are rethrown unchecked.
         return clazz.newInstance();
      } catch (InstantiationException | IllegalAccessException ex) {
         throw new RuntimeException(ex);
      }
   }

   /**
    * Get the formats of all recipient handlers which support recipient import.
    */
   public static List<String> getImportableRecipientHandlerTypes() {
      final List<String> importable = new ArrayList<String>();
      for (String key : getRecipientHandlerClasses().keySet()) {
         try {
            // The key is uppercased to find the enum constant; a key with no constant makes
            // valueOf throw, and that key is logged and left out.
            if (PaymentImportUtil.supportsRecipientImport(PaymentType.valueOf(key.toUpperCase()), true)) {
               importable.add(key);
            }
         } catch (Exception ex) {
            Activator.getDefault().getLog()
                  .log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0,
                        "No import possible for invalid recipient format " + key, ex));
         }
      }
      // Sorted by key so the list comes back in a stable order.
      Collections.sort(importable);
      return importable;
   }

   private static Map<String, Class<? extends AbstractRecipient>> getRecipientHandlerClasses() {
      if (recipientHandlerClasses == null) {
         recipientHandlerClasses = new HashMap<String, Class<? extends AbstractRecipient>>();
         final IConfigurationElement[] handlerElements = Platform.getExtensionRegistry()
               .getConfigurationElementsFor("de.garvovio.banking.payments", "recipientHandler");
         for (IConfigurationElement element : handlerElements) {
            try {
               // Each contribution is instantiated once only to learn its class; objects that are
               // not AbstractRecipient are ignored, a repeated format replaces the earlier entry,
               // and contributions that fail are logged and left out.
               final Object object = element.createExecutableExtension("class"); //$NON-NLS-1$
               if (object instanceof AbstractRecipient) {
                  final AbstractRecipient handler = (AbstractRecipient) object;
                  recipientHandlerClasses.put(element.getAttribute("format"), handler.getClass());
               }
            } catch (CoreException ex) {
               Activator.getDefault().getLog().log(ex.getStatus());
            }
         }
      }
      return recipientHandlerClasses;
   }

   /**
    * Refresh table async
    */
   public static void refreshTable() {
      // Does nothing if no provider has been constructed yet.
      if (provider != null) {
         // asyncExec queues the refresh on the UI thread, so callers on background threads can use
         // it; the refresh runs after this method returns.
         Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
               provider.refresh();
            }
         });
      }
   }
}
