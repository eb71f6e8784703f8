/*
 * An OrderParams2 that differs only in writing the element name HVEOrderParams; its constructors
 * pick the order type or service form.
 */
package de.garvovio.ebics;

public class HveOrderParams extends OrderParams2 {

  private static final long serialVersionUID = 1L;

  @Deprecated
  public HveOrderParams() {
  }

  public HveOrderParams(PartnerIdElement partnerId,
      OrderType2 orderType, OrderId orderId) {
    super(partnerId, orderType, orderId);
  }

  public HveOrderParams(PartnerIdElement partnerId,
      ServiceEntry service, OrderId orderId) {
    super(partnerId, service, orderId);
  }

  @Override
  public String name() {
    return "HVEOrderParams";
  }
}
