/*
 * Implements the warehouse operations: listing and showing inbound storage orders, stock counts
 * and stock lists, stock-check lists, confirming an order, posting check results and a transfer.
 * Every method follows one pattern: construct a dedicated protocol from the arguments, set an
 * adapter listener, then send. On success the adapter forwards only responseData.getData() to the
 * caller's IManagerCallback. On failure it forwards the whole ResponseData. The class holds no
 * fields, so calls share no state here.
 */
package net.zenvotro.component.manager.warehousemanager.impl;

import java.util.List;

import net.zenvotro.component.manager.BaseManager;
import net.zenvotro.component.manager.warehousemanager.IWareHouseMg;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoInStorageOrder;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoProduct;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoTeu;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoWareHouseCount;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoWareHouseState;
import net.zenvotro.component.protocol.retailexpress.warehouse.WinGetCheckStockListProtocol;
import net.zenvotro.component.protocol.retailexpress.warehouse.WinInStorageOrderConfirmProtocol;
import net.zenvotro.component.protocol.retailexpress.warehouse.WinInStorageOrdersInfoProtocol;
import net.zenvotro.component.protocol.retailexpress.warehouse.WinInStorageOrdersProtocol;
import net.zenvotro.component.protocol.retailexpress.warehouse.WinTransAbilityProtocol;
import net.zenvotro.component.protocol.retailexpress.warehouse.WinUpdateTeuListProtocol;
import net.zenvotro.component.protocol.retailexpress.warehouse.WinWareHouseCountProtocol;
import net.zenvotro.component.protocol.retailexpress.warehouse.WinWareHouseStateListProtocol;
import net.zenvotro.winbase.libadapter.newframe.IManagerCallback;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 仓库管理功能
 */
public class WareHouseMgImpl extends BaseManager implements IWareHouseMg {

    /**
     * type, pageSize and pageIndex go to the protocol unchanged. The paging values are not checked
     * here, so zero or negative numbers reach the protocol as given.
     */
    @Override
    public void getInStorageOrderList(int type, String usertoken, int pageSize,
                                      int pageIndex, final IManagerCallback<WinPojoPager<WinPojoInStorageOrder>> iManagerCallback) {
        WinInStorageOrdersProtocol protocol = new WinInStorageOrdersProtocol(type, usertoken, pageSize, pageIndex);

        // Set before sendRequest so that the listener is already in place when the protocol
        // reports back.
        protocol.setCallback(new IProtocolCallback<WinPojoPager<WinPojoInStorageOrder>>() {
            @Override
            public void onSuccessful(ResponseData<WinPojoPager<WinPojoInStorageOrder>> responseData) {
                // iManagerCallback is called without a null check, so callers must pass a non-null
                // callback.
                iManagerCallback.onSuccessful(responseData.getData());
            }

            @Override
            public void onFailure(ResponseData responseData) {
                // The untyped ResponseData is passed on failure, so callers read the error from
                // the wrapper rather than from typed data.
                iManagerCallback.onFailure(responseData);
            }
        });
        // Sending is the last step. Each call creates a fresh protocol, so a protocol instance is
        // never reused for a second request.
        protocol.sendRequest();
    }

    /**
     * The detail lookup is keyed only by id; unlike the list call, it sends no usertoken.
     */
    @Override
    public void getInStorageOrderDetail(String id, final IManagerCallback<WinPojoInStorageOrder> iManagerCallback) {
        WinInStorageOrdersInfoProtocol protocol = new WinInStorageOrdersInfoProtocol(id);
        protocol.setCallback(new IProtocolCallback<WinPojoInStorageOrder>() {
            @Override
            public void onSuccessful(ResponseData<WinPojoInStorageOrder> responseData) {
                iManagerCallback.onSuccessful(responseData.getData());
            }

            @Override
            public void onFailure(ResponseData responseData) {
                iManagerCallback.onFailure(responseData);
            }
        });
        protocol.sendRequest();
    }

    /**
     * Only the token is sent, and a WinPojoWareHouseCount comes back as the success data.
     */
    @Override
    public void getWareHouseCount(String usertoken, final IManagerCallback<WinPojoWareHouseCount> iManagerCallback) {
        WinWareHouseCountProtocol protocol = new WinWareHouseCountProtocol(usertoken);
        protocol.setCallback(new IProtocolCallback<WinPojoWareHouseCount>() {
            @Override
            public void onSuccessful(ResponseData<WinPojoWareHouseCount> responseData) {
                iManagerCallback.onSuccessful(responseData.getData());
            }

            @Override
            public void onFailure(ResponseData responseData) {
                iManagerCallback.onFailure(responseData);
            }
        });
        protocol.sendRequest();
    }

    /**
     * The success data is a plain String, the same shape used by the other posting calls in this
     * class.
     */
    @Override
    public void confrimOrder(String id, String usertoken, List<WinPojoProduct> products, final IManagerCallback<String> iManagerCallback) {
        WinInStorageOrderConfirmProtocol protocol = new WinInStorageOrderConfirmProtocol(id, usertoken, products);
        protocol.setCallback(new IProtocolCallback<String>() {
            @Override
            public void onSuccessful(ResponseData<String> responseData) {
                iManagerCallback.onSuccessful(responseData.getData());
            }

            @Override
            public void onFailure(ResponseData responseData) {
                iManagerCallback.onFailure(responseData);
            }
        });
        protocol.sendRequest();
    }

    /**
     * Takes a page size but no page index, unlike getInStorageOrderList, so this call cannot name
     * a later page itself.
     */
    @Override
    public void getWareHouseStateList(String usertoken, int pageSize, final IManagerCallback<WinPojoPager<WinPojoWareHouseState>> iManagerCallback) {
        WinWareHouseStateListProtocol protocol = new WinWareHouseStateListProtocol(usertoken, pageSize);
        protocol.setCallback(new IProtocolCallback<WinPojoPager<WinPojoWareHouseState>>() {

            @Override
            public void onSuccessful(ResponseData<WinPojoPager<WinPojoWareHouseState>> responseData) {
                iManagerCallback.onSuccessful(responseData.getData());
            }

            @Override
            public void onFailure(ResponseData responseData) {
                iManagerCallback.onFailure(responseData);
            }
        });
        protocol.sendRequest();
    }

    /**
     * Yields the same WinPojoPager<WinPojoWareHouseState> type as getWareHouseStateList, but
     * through a different protocol and without a page size.
     */
    @Override
    public void getCheckStockList(String usertoken, final IManagerCallback<WinPojoPager<WinPojoWareHouseState>> iManagerCallback) {
        WinGetCheckStockListProtocol protocol = new WinGetCheckStockListProtocol(usertoken);
        protocol.setCallback(new IProtocolCallback<WinPojoPager<WinPojoWareHouseState>>() {
            @Override
            public void onSuccessful(ResponseData<WinPojoPager<WinPojoWareHouseState>> responseData) {
                iManagerCallback.onSuccessful(responseData.getData());
            }

            @Override
            public void onFailure(ResponseData responseData) {
                iManagerCallback.onFailure(responseData);
            }
        });
        protocol.sendRequest();
    }

    /**
     * The teuList goes to the protocol without a usertoken, unlike the other write calls here.
     */
    @Override
    public void postCheckStockList(List<WinPojoTeu> teuList, final IManagerCallback<String> iManagerCallback) {
        WinUpdateTeuListProtocol protocol = new WinUpdateTeuListProtocol(teuList);
        protocol.setCallback(new IProtocolCallback<String>() {
            @Override
            public void onSuccessful(ResponseData<String> responseData) {
                iManagerCallback.onSuccessful(responseData.getData());
            }

            @Override
            public void onFailure(ResponseData responseData) {
                iManagerCallback.onFailure(responseData);
            }
        });
        protocol.sendRequest();
    }

    /**
     * owneed, fTo and usertoken are passed to the protocol constructor in that order. All three
     * are Strings, so swapping them would still compile.
     */
    @Override
    public void postTransAbilityNum(String owneed, String fTo, String usertoken, final IManagerCallback<String> iManagerCallback) {
        WinTransAbilityProtocol protocol = new WinTransAbilityProtocol(owneed, fTo, usertoken);
        protocol.setCallback(new IProtocolCallback<String>() {
            @Override
            public void onSuccessful(ResponseData<String> responseData) {
                iManagerCallback.onSuccessful(responseData.getData());
            }

            @Override
            public void onFailure(ResponseData responseData) {
                iManagerCallback.onFailure(responseData);
            }
        });
        protocol.sendRequest();
    }

}
