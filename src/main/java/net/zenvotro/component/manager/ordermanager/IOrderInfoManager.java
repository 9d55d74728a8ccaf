/*
 * Declares two order-detail loads, one taking an M715Request and one an M798Request, each
 * reporting its matching response type through an IMallCallback.
 */
package net.zenvotro.component.manager.ordermanager;

import net.zenvotro.component.protocol.p7xx.model.M715Request;
import net.zenvotro.component.protocol.p7xx.model.M715Response;
import net.zenvotro.component.protocol.p7xx.model.M798Request;
import net.zenvotro.component.protocol.p7xx.model.M798Response;
import net.zenvotro.winbase.winif.IMallCallback;

public interface IOrderInfoManager {
   public void orderDetailMeal(M715Request request, IMallCallback<M715Response> callback);
   public void loadOrderDetail(M798Request request, IMallCallback<M798Response> callback);
}
