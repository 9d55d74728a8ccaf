/*
 * Serves area rows (region code, name, parent code p) from three sources: a local database reached
 * through AreaDBOperation, a bundled JSON asset, and a server request. The singleton binds the
 * application context and database helper once, on the first getInstance call. Query and delete
 * methods then delegate to that helper, passing the parent code first and the region code or name
 * second, with an empty string for whichever they do not filter on. getProvice reads the asset,
 * parses its list array and writes those rows to the database in the same call. getAreas sends an
 * asynchronous request and hands either the parsed list or an error message to an
 * IAreaPickerListener.
 */
package net.zenvotro.winlocatearea.areadatadb;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.R;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.datasrc.entity.DataSrcEntity;
import net.zenvotro.winbase.datasrc.protocol.WinProtocol399;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winlocatearea.IAreaPickerListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinAreaManager implements IOnResultCallback {

    private static final String WINRETAIL_DATABASE = "database";
    public static final String WINRETAIL_AREA = "assets://hxd_cities.txt";
    private AreaDBOperation mAreaDbOperation;
    private Context mContext;
    /**
     * These reuse the entity's keys so the asset parser and the server parser read the same field
     * names; LIST names the array that holds the rows in both payloads.
     */
    public static final String REGIONCODE = AreaDataEntity.KEY_REGIONCODE;
    public static final String NAME = AreaDataEntity.KEY_NAME;
    public static final String P = AreaDataEntity.KEY_P;
    public static final String LIST = "list";
    private static WinAreaManager instance;

    private WinAreaManager() {
        init();
    }

    /**
     * Lazy creation under the class lock: the first caller builds the instance, and init reads
     * WinBase's application context at that moment, so WinBase must already be able to supply it.
     */
    public static synchronized WinAreaManager getInstance() {
        if (instance == null) {
            instance = new WinAreaManager();
        }
        return instance;
    }

    private void init() {
        mContext = WinBase.getApplicationContext();
        mAreaDbOperation = AreaDBOperation.getsInstance(mContext);
    }

    public Boolean initLocalArea(String url) {
        return false;
    }

    /**
     * @return String AreaVersion
     */
    public String getAreaVersion() {
        return mAreaDbOperation.getUpdate();
    }

    public void setAreaVersion(String updateTime) {
        return;
    }

    /**
     * @param dataList
     * @return add areas data to database.
     */
    public int addAreas(List<AreaDataEntity> dataList) {

        int addAreaNum = 0 ;
        // The whole list goes to the helper in one call, unlike updateAreas, which updates and
        // counts row by row.
        addAreaNum = mAreaDbOperation.addArea(dataList);
        return addAreaNum;

    }

    /**
     * @param dataList
     * @return update source data.
     */
    public int updateAreas(List<AreaDataEntity> dataList) {
        int undateAreaNum = 0;
        // Each area is updated separately and counted only when the helper returns non-zero; for
        // three areas with results 1, 0 and 2 the method returns 2.
        for (AreaDataEntity area : dataList) {
            int result = mAreaDbOperation.updateArea(area);
            if (result != 0){
                undateAreaNum++;
            }
        }
        return undateAreaNum;
    }

    /**
     * @param regionCode
     * @param Recursive
     * @return delete Source data by regioncode
     */
    public int deleteAreas(String regionCode, Boolean Recursive) {
        int deletaAreaNum = 0;
        // Recursive deletes pass only the region code with an empty parent code; a null or empty
        // region code is sent as two empty strings.
        if (Recursive) {
            if (TextUtils.isEmpty(regionCode)) {
                deletaAreaNum = mAreaDbOperation.deleteArea("", "");
            } else {
                deletaAreaNum = mAreaDbOperation.deleteArea("", regionCode);
            }
        } else {
            // A non-recursive delete first looks the row up to get its p, then deletes by that
            // parent code and region code together; an empty code, or a code with no matching row,
            // deletes nothing and returns 0.
            if (!TextUtils.isEmpty(regionCode)) {
                List<AreaDataEntity> list = mAreaDbOperation.queryAreaById("", regionCode);
                if (!list.isEmpty() && list.get(0) != null){
                    String pId = list.get(0).getmP();
                    deletaAreaNum = mAreaDbOperation.deleteArea(pId, regionCode);
                }
            }
        }
        return deletaAreaNum;
    }


    /**
     * @param regionCode
     * @return get areas by regioncode
     */
    public List<AreaDataEntity> getAreasById(String regionCode) {

        List<AreaDataEntity> selectList = new ArrayList<>();
        // Null and empty codes both become "", so the helper never receives null from this method.
        if (TextUtils.isEmpty(regionCode)) {
            selectList = mAreaDbOperation.queryAreaById("", "");
        } else {
            selectList = mAreaDbOperation.queryAreaById("", regionCode);
        }
        return selectList;
    }

    /**
     * get child areas
     * @param pId
     * @return
     */
    public List<AreaDataEntity> getChildAreasById(String pId) {

        List<AreaDataEntity> selectList;
        // Filters by parent code only; a null pId reaches the helper unchanged.
        selectList = mAreaDbOperation.queryAreaById(pId, "");
        return selectList;
    }

    /**
     * get parent areas
     * @param areaId
     * @return
     */
    public AreaDataEntity getParentAreaById(String areaId) {

        List<AreaDataEntity> selectList;
        // The parent is found in two lookups: the area itself for its p, then the row whose region
        // code equals that p. Only the first match of each is used, and null is returned if either
        // lookup finds nothing.
        selectList = mAreaDbOperation.queryAreaById("", areaId);
        if (selectList.isEmpty()) {
            return null;
        }

        String parentCode = selectList.get(0).getmP();
        // A top-level area has an empty p, which would query the top-level rows instead.
        if (TextUtils.isEmpty(parentCode)) {
            return null;
        }
        List<AreaDataEntity> selectParentList = mAreaDbOperation.queryAreaById("", parentCode);
        if (selectParentList.isEmpty()) {
            return null;
        }
        AreaDataEntity parentArea = selectParentList.get(0);
        return parentArea;
    }

    /**
     * @param areaName
     * @return get areas by name
     */
    public List<AreaDataEntity> getAreasByName(String areaName) {
        List<AreaDataEntity> selectList;
        List<AreaDataEntity> equalList = new ArrayList<>();
        selectList = mAreaDbOperation.queryAreaByName("", areaName);
        // Keeps only rows whose name equals areaName exactly (TextUtils.equals, which also treats
        // two nulls as equal), whereas searchAreasByName returns the helper's result unfiltered.
        for (AreaDataEntity list : selectList) {
            if(TextUtils.equals(areaName, list.getmName())) {
                equalList.add(list);
            }
        }
        return equalList;
    }

    /**
     * @param regionCode
     * @return search by region code
     */
    public List<AreaDataEntity> searchAreasById(String regionCode) {
        List<AreaDataEntity> selectList;
        // Unlike getAreasById, a null or empty code goes to the helper as given.
        selectList = mAreaDbOperation.queryAreaById("", regionCode);
        return selectList;
    }

    /**
     * @param areaName
     * @return search by area name
     */
    public List<AreaDataEntity> searchAreasByName(String areaName) {
        List<AreaDataEntity> selectList;
        selectList = mAreaDbOperation.queryAreaByName("", areaName);
        return selectList;
    }

    /**
     * parse province data to List<AreaDataEntity> object.
     * @return List<AreaDataEntity> areaList
     */
    public List<AreaDataEntity> getProvice() {
        List<AreaDataEntity> areaList = new ArrayList<>();
        BufferedReader reader = null;
        InputStream in = null;
        AssetManager asm = mContext.getResources().getAssets();
        try {
            in = asm.open(FileHelper.getAssetsFilePath(WINRETAIL_AREA));
            reader = new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")));
            String line = null;
            StringBuffer stringBuffer =new StringBuffer();
            // Lines are joined with no separator; JSON needs no line breaks between tokens, so the
            // joined text parses the same.
            while((line = reader.readLine())!=null){
                stringBuffer.append(line);
            }

            String jsonData = stringBuffer.toString().trim();
            areaList = jsonParseProvice(jsonData);
            // Parsed rows are written to the database on every call and the same list is returned.
            // If the asset cannot be read, the IOException is logged, nothing is written and an
            // empty list comes back.
            addAreas(areaList);
        } catch (IOException e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(in);
            UtilsClose.close(reader);
        }
        return areaList;
    }

    /**
     * be Invoked by getProvice
     * @param jsonData
     * @return parse jsonData to Arealist
     */
    private List<AreaDataEntity> jsonParseProvice(String jsonData) {

        List<AreaDataEntity> areaList = new ArrayList<>();
        // The catch sits outside the loop, so a row missing name, p or regionCode (getString
        // throws) stops parsing there, and the rows before it are still returned; a failure at
        // index 5 yields five areas.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObject.getJSONArray(LIST);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject areaObj = jsonArray.getJSONObject(i);
                String name = areaObj.getString(NAME);
                String p = areaObj.getString(P);
                String regionCode = areaObj.getString(REGIONCODE);
                AreaDataEntity area = new AreaDataEntity(regionCode, name, p);
                areaList.add(area);
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return areaList;
    }

    public void getAreas(String p, final IAreaPickerListener listener) {
        // Builds the request for the areas under p. The response arrives later through the
        // anonymous callback, so this method returns before the listener is called.
        DataSrcEntity dataSrcEntity = DataSrcEntity.getAreaCode(p);
        final WinProtocol399 sWinProtocol399 = new WinProtocol399(
                WinBase.getApplicationContext(), dataSrcEntity);
        sWinProtocol399.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int what, Response response, String oriData) {
                List<AreaDataEntity> areaList = new ArrayList<AreaDataEntity>();
                // With mError 0 but empty content, neither listener method is called; with content
                // but no list array, success is still reported, with an empty list.
                if (response.mError == 0) {
                    if (!TextUtils.isEmpty(response.mContent)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.mContent);
                            JSONArray jsonArray = jsonObject.optJSONArray(LIST);
                            if (jsonArray != null && jsonArray.length() >= 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    areaList.add(AreaDataEntity.creatByJson(jsonArray.optJSONObject(i)));
                                }
                            }
                            resultCallback(listener, areaList);
                        } catch (Exception e) {
                            WinLog.e(e.getMessage());
                            resultErrorCallback(listener, 0, mContext.getString(R.string.server_err_code_39202));
                        }
                    }
                } else {
                    // A non-zero mError is turned into its message through ErrorInfoConstants.
                    resultErrorCallback(listener, response.mError, ErrorInfoConstants.getErrMsg(response.mError));
                }
                // Runs after every branch, detaching the callback once the single response has
                // been handled.
                sWinProtocol399.removeCallback();
            }
        });
        sWinProtocol399.sendRequest(false);
    }

    private void resultCallback(IAreaPickerListener listener, List<AreaDataEntity> areaList) {
        // Both result helpers do nothing when the listener is null, and a successful load always
        // passes true as the second argument.
        if (listener != null) {
            listener.onIAreaPicker(areaList, true);
        }
    }

    private void resultErrorCallback(IAreaPickerListener listener, int error, String errorStr) {
        if (listener != null) {
            listener.onGetFailed(errorStr);
        }
    }

    @Override
    public void onProtocolResult(int what, Response response, String oriData) {

    }

}
