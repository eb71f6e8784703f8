/*
 * Table content for payment originators, with columns for name, default account IBAN and payment
 * type. Static helpers save or delete originators and then refresh the last constructed provider
 * through asyncExec. Originator handler classes are read lazily from the originatorHandler
 * extension point, keyed by their format attribute, and each lookup creates a new handler.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.payments.Activator;
import de.garvovio.iban.IbanUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public final class OriginatorContentProvider extends DatabaseTableProvider<PaymentOriginator>
{
  private static Map<String, Class<? extends AbstractOriginator>> originatorHandlerClasses;
  /**
   * Last constructed instance; refreshTable does nothing while it is null.
   */
  private static OriginatorContentProvider provider;

  public OriginatorContentProvider(TableViewer viewer)
  {
    super(viewer, Sorting.Table.PMT_ORIGINATOR);

    provider = this;
  }

  public String getText(PaymentOriginator originator, int index)
  {
    if (index == 0)
      return originator.getName();
    if (index == 1) {
      if (originator.getDefaultAccount() != null) {
        return IbanUtil.formatIfIBAN(originator.getDefaultAccount().getIban());
      }
      return "";
    }

    if (index == 2) {
      Locale locale = Locale.getDefault();
      PaymentType paymentType = originator.getPaymentType();
      switch (paymentType) {
      case SEPA:
        return PaymentTypeUtil.getUniquePaymentName(locale, PmtType.SEPA_TRANSFER);
      case DTAZV:
        return PaymentTypeUtil.getUniquePaymentName(locale, PmtType.DTAZV_TRANSFER);
      case MT101:
        return PaymentTypeUtil.getUniquePaymentName(locale, PmtType.MT101_TRANSFER);
      default:
        // Other payment types show their enum name, a hyphen and the generic payment text.
        return paymentType.name() + "-" + GeneralTexts.DEFAULT.PAYMENT;
      }

    }

    return null;
  }

  public Image getImage(PaymentOriginator originator, int index)
  {
    return null;
  }

  public void createColumns()
  {
    // 16384 is SWT.LEFT, so all three columns are left-aligned.
    addColumn(16384, GeneralTexts.DEFAULT.NAME, "name");
    addColumn(16384, GeneralTexts.DEFAULT.DEFAULT_ACCOUNT, "defaultAccount");
    addColumn(16384, GeneralTexts.DEFAULT.PAYMENT_TYPE, "paymentType");
  }

  public static void storeOriginator(PaymentOriginator originator) {
    try {
      // The refresh sits in finally, so the table also updates when save throws; the exception
      // still propagates.
      originator.save();
    }
    finally {
      refreshTable();
    }
  }

  public static void deleteOriginators(List<PaymentOriginator> originators) {
    try {
      PaymentOriginator.delete(originators);
    }
    finally {
      refreshTable();
    }
  }

  /**
   * Compares the originator's payment type name with the registered formats, ignoring case.
   * Returns a new handler bound to the originator, or null when no format matches. Instantiation
   * failures are rethrown unchecked.
   */
  public static AbstractOriginator findOriginatorHandlerForVo(PaymentOriginator originator)
  {
    String paymentTypeName = originator.getPaymentType().name();
    for (String format : getOriginatorHandlerClasses().keySet()) {
      if (format.equalsIgnoreCase(paymentTypeName))
        try {
          AbstractOriginator handler = (AbstractOriginator)((Class)getOriginatorHandlerClasses().get(format)).newInstance();

          handler.setPaymentOriginator(originator);
          return handler;
        } catch (InstantiationException e) {
          throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
          throw new RuntimeException(e);
        }
    }
    return null;
  }

  /**
   * Built on first use and cached for the life of the class. An extension whose class can't be
   * created is logged and left out. Only the class is kept and the instance is discarded. For a
   * duplicate format, the later element in registry order replaces the earlier one.
   */
  private static Map<String, Class<? extends AbstractOriginator>> getOriginatorHandlerClasses() {
    if (originatorHandlerClasses == null) {
      originatorHandlerClasses = new HashMap();

      IExtensionRegistry registry = Platform.getExtensionRegistry();
      IConfigurationElement[] elements = registry.getConfigurationElementsFor("de.garvovio.banking.payments", "originatorHandler");

      for (IConfigurationElement element : elements)
        try {
          AbstractOriginator handler = (AbstractOriginator)element.createExecutableExtension("class");

          originatorHandlerClasses.put(element.getAttribute("format"), handler.getClass());
        } catch (CoreException e) {
          Activator.getDefault().getLog().log(e.getStatus());
        }
    }
    return originatorHandlerClasses;
  }

  public static void refreshTable()
  {
    // asyncExec queues the refresh on the UI thread and returns at once, so callers on any thread
    // can use it.
    if (provider != null)
      Display.getDefault().asyncExec(new Runnable()
      {
        public void run() {
          OriginatorContentProvider.provider.refresh();
        }
      });
  }
}
