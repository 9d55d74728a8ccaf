/*
 * Submits edited TEU counts for stock-taking as a type-2 request whose JSON body wraps the whole
 * list under a single "list" key, and expects a String result.
 */
package net.zenvotro.component.protocol.retailexpress.warehouse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoTeu;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 更新TEU数量列表
 */

public class WinUpdateTeuListProtocol extends WinWareHouseProtocol<String> {

    private List<WinPojoTeu> mTeuList;

    public WinUpdateTeuListProtocol(List<WinPojoTeu> teuList) {
        this.mTeuList = teuList;
    }

    @Override
    protected String getUrl() {
        return WareHouseConstants.WAREHOUSE_UPDATE_STOCK_LIST_URL;
    }

    @Override
    protected byte getProtocolType() {
        return 2;
    }

    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<String>>(){}.getType();
    }

    @Override
    protected JsonObject getPostBody() {
        JsonObject jsonObject = new JsonObject();
        Gson gson = new Gson();
        // Passing the generic list type keeps Gson serializing by WinPojoTeu's fields. An empty
        // list sends [] and a null list sends JSON null, and the body has no other fields.
        jsonObject.add("list", gson.toJsonTree(mTeuList, new TypeToken<List<WinPojoTeu>>(){}.getType()));
        return jsonObject;
    }
}
