/*
 * Loads province, city and county data from one or more sources, keeps each source's tree in maps
 * keyed by that source string, and answers lookups by code or name. setAreaFiles starts a
 * background thread that holds the lock mObj and reads each source with initAreas. A source may be
 * tab-separated text from a classpath resource or a plain file, a JSON asset parsed by jsonParse,
 * or an online request whose callback fills the maps later. Loads announce completion with a local
 * GET_CITY_CODE broadcast. The query methods take the same lock; list queries return deep copies,
 * while single lookups return the shared stored objects.
 */
package net.zenvotro.winlocatearea.areas;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winlocatearea.WinProtocol396;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaManager {

	/**
	 * The single instance is created lazily, and getInstance is synchronized so two threads cannot
	 * both create it.
	 */
	private static AreaManager sAreaManager;
	/**
	 * This lock is shared by the loading thread, the online callback and every query method, so a
	 * query waits until a whole load batch has finished.
	 */
	private final Object mObj = new Object();
	/**
	 * setAreaFiles moves this from NOTINIT to INITING to INITED. initAreas also writes it and sets
	 * NOTINIT when a source fails, but the loading thread sets INITED once every source has been
	 * tried.
	 */
	private InitState mInitState = InitState.NOTINIT;
	private LinkedHashMap<String, AreaProvince> mMapProvince; 
	private LinkedHashMap<String, AreaCity> mMapCities ;
	private LinkedHashMap<String, AreaCounty> mMapCounties ;
	/**
	 * These map province ids to names and city ids to names, and jsonParse uses them to match
	 * children to parents; they are never cleared, so entries from earlier parses stay.
	 */
	private HashMap<String, String> mPmap = new HashMap<String, String>() ;
	private HashMap<String, String> mCmap = new HashMap<String, String>() ;
	private AreaProvince mProvince = null;
	private AreaCity mCity = null;
    
    private Context mContext = WinBase.getApplicationContext();
	/**
	 * Per-source trees: the outer key is the source string given to setAreaFiles, the inner key is
	 * the area code, and iteration follows the order in which rows were read.
	 */
	private HashMap<String, LinkedHashMap<String, AreaProvince>> mProvinces = new HashMap<String, LinkedHashMap<String,AreaProvince>>();
    private HashMap<String, LinkedHashMap<String, AreaCity>> mCities = new HashMap<String, LinkedHashMap<String,AreaCity>>();
    private HashMap<String, LinkedHashMap<String, AreaCounty>> mCounties = new HashMap<String, LinkedHashMap<String,AreaCounty>>();

    /**
     * 当前使用的数据源
     */
    public static final String[] AREA_FILE_ARRAY = {
            AreaManager.AREA_FILE,
            AreaManager.LOREAL_AREA_FILE,
            AreaManager.WINRETAIL_AREA_FILE
    };

    public static synchronized AreaManager getInstance(Context context) {
        if (sAreaManager == null) {
            sAreaManager = new AreaManager(context);
        }
        return sAreaManager;
    }

    /**
     * initAreas routes a source by substring: one containing "assets" is read as a JSON asset, one
     * containing "src/main/afiles" as a classpath text resource, one containing "online" through
     * the network request, and anything else as a file path.
     */
    public static final String AREA_FILE = "/src/main/afiles/province_city.txt";

    /**
     * Marker words of the text format: a single-field "end" line stops reading, while a "start"
     * line needs no action.
     */
    private static final String START_TXT = "start";
    private static final String END_TXT = "end";

    public static final String LOREAL_AREA_FILE = "/src/main/afiles/province_city_loreal.txt";

    public static final String WINRETAIL_AREA = "assets://hxd_cities.txt";
    public static final String WINRETAIL_AREA_FILE = "/src/main/afiles/province_city_dms.txt";
    public static final String WINRETAIL_ONLINE = "online";

    /**
     * The context argument is not used; mContext comes from WinBase.
     */
    private AreaManager(Context context) {
    }
    
    /**
     * Does nothing once a load has started or finished, or when files is null, so only the first
     * call with a non-null array loads data. Empty entries are skipped. Each remaining source gets
     * fresh empty maps before initAreas runs, and those maps also give the online callback a
     * province map to fill.
     */
    public void setAreaFiles(final String[] files) {
        if (mInitState.equals(InitState.NOTINIT) && files != null) {
            Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
                    synchronized (mObj) {
                        mInitState = InitState.INITING;
                        // Provinces and cities are cleared here; the county maps are replaced per
                        // source by the put calls below.
                        mProvinces.clear();
                        mCities.clear();

                        for (String file : files) {
                            if (!TextUtils.isEmpty(file)) {
                                LinkedHashMap<String, AreaProvince> provices = new LinkedHashMap<String, AreaProvince>();
                                LinkedHashMap<String, AreaCity> cities = new LinkedHashMap<String, AreaCity>();
                                LinkedHashMap<String, AreaCounty> counties = new LinkedHashMap<String, AreaCounty>();
                                mProvinces.put(file, provices);
                                mCities.put(file, cities);
                                mCounties.put(file, counties);
                                initAreas(file);
                            }
                        }

                        // This is set after the loop whatever initAreas left, so listeners get
                        // GET_CITY_CODE once the batch is done; an online source broadcasts again
                        // when its response arrives.
                        mInitState = InitState.INITED;
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(
                                "GET_CITY_CODE"));
                    }

				}
			});
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            thread.start();
		}
	}

    /**
     * 用于初始化地域
     **/
    private void initAreas(String file) {
        // Falls back to AREA_FILE for a null argument, although setAreaFiles never passes one.
        String areaFile = AREA_FILE;
        if (file != null) {
            areaFile = file;
        }
        AssetManager asm =mContext.getResources().getAssets();
        InputStream is = null;
        BufferedReader br = null;
        try {
            // The asset is read whole, with line breaks dropped, and handed to jsonParse, which
            // stores its result under WINRETAIL_AREA whatever asset name was given. The early
            // return skips the text parser and the state change at its end.
            if (areaFile.contains("assets")) {
                is = asm.open(FileHelper.getAssetsFilePath(areaFile));
                br = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
                StringBuffer sb = new StringBuffer();
                String line = null;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                String jsonStr = sb.toString();
                jsonStr = jsonStr.trim();
                jsonParse(jsonStr);
                return;
            } else if (areaFile.contains("src/main/afiles")) {
                is = new BufferedInputStream(AreaManager.class.getResourceAsStream(areaFile));
            }else if (areaFile.contains(WINRETAIL_ONLINE)){
                // The request runs asynchronously, so this branch returns at once and the "online"
                // maps stay empty until the callback succeeds.
                WinProtocol396 sP396 = new WinProtocol396(mContext,false);
                sP396.setCallback(new IOnResultCallback() {

                    @Override
                    public void onProtocolResult(int protocalIndex, Response response, String errMsg) {
                        // Error -1 shows the no-network toast when that string resource exists,
                        // other non-zero errors show the message mapped from the code, and only
                        // zero loads data.
                        if (response.mError == -1) {
                            int resId = UtilsResource.getStringResIdByName("load_acvt_no_nw");
                            if (resId != 0) {
                                WinToast.show(mContext, resId);
                            }
                        } else if (response.mError != 0) {
                            String msg = ErrorInfoConstants.getErrMsg(response.mError);
                            if (!TextUtils.isEmpty(msg)) {
                                WinToast.show(mContext, msg);
                            }
                        } else {
                            // Counties and cities replace the online maps outright, but provinces
                            // are copied into the map setAreaFiles created, keyed by each
                            // province's own code. The callback runs outside the loading thread,
                            // so it takes the lock itself.
                            synchronized (mObj) {
                            mCounties.put(WINRETAIL_ONLINE, sP396.getCounties());
                            mCities.put(WINRETAIL_ONLINE, sP396.getCities());
                            LinkedHashMap<String, AreaProvince> provinceMapOnline = sP396.getProvince();
                            LinkedHashMap<String, AreaProvince> provinceMapOut = mProvinces.get(WINRETAIL_ONLINE);
                            Set<String> provinceOnlineKeySet = provinceMapOnline.keySet();
                            for (String key:provinceOnlineKeySet){
                                AreaProvince aP = provinceMapOnline.get(key);
                                provinceMapOut.put(aP.code, aP);
                            }
                            }
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(
                                    "GET_CITY_CODE"));
                        }
                    }
                });
                sP396.sendRequest(true);
                return;
            } else {
                is = new FileInputStream(areaFile);
            }
            String line;
            // Each readLine call returns one line with its terminator, which trim removes. With
            // CRLF endings the lone line feed comes back as a line of its own, trims to empty and
            // is skipped.
            while ((line = readLine(is)) != null) {
                line = line.trim();
                // NOTE lines containing '#' are comments
                if (line.contains("#") || line.length() <= 0) {
                    continue;
                }

                // get data for every line
                String[] params = parseLine(line);

                // starter line: nothing to do
                if (2 == params.length && START_TXT.equalsIgnoreCase(params[0])) {

                }

                // The four fields are province code, province name, city code and city name. A
                // province is created the first time its code appears in this source and is reused
                // after that. For example, rows "11 A 1101 B" and "11 A 1102 C" give province 11
                // with cities 1101 and 1102. Rows with any other field count are ignored.
                if (4 == params.length) {
                    AreaProvince ap = mProvinces.get(file).get(params[0]);
                    if (ap == null) {
                        ap = new AreaProvince(params[0], params[1], HanziToPinyin.toPinyin(params[1]));
                        if (!mProvinces.containsKey(params[0])) {
                            mProvinces.get(file).put(params[0], ap);
                        }
                    }

                    // Add city code to the province which it has been add in the province manager
                    AreaCity ac = new AreaCity(params[2], params[3], HanziToPinyin.toPinyin(params[3]));
                    mCities.get(file).put(params[2], ac);
                    ap.addCity(ac);
                }

                // This comparison is case-sensitive, unlike the start check, and no line after
                // "end" is read.
                if (params.length == 1 && END_TXT.equals(params[0])) {
                    break;
                }
            }
            mInitState = InitState.INITED;

        } catch (Exception e) {
            WinLog.e(e);
            mInitState = InitState.NOTINIT;
        } finally {
            UtilsClose.close(is);
            UtilsClose.close(br);
        }
    }

    /**
     * Builds a three-level tree from the flat JSON array "cities" in three passes. An entry with
     * an empty "p" is a province, an entry whose "p" is a recorded province id is a city, and one
     * whose "p" is a recorded city id is a county. For example, {id 1, p ""}, {id 2, p 1}, {id 3,
     * p 2} give province 1, city 2 under it, and county 3 under that city. The passes must run in
     * this order, because each one matches against ids recorded by the pass before it.
     */
    private void jsonParse(String jsonStr){
        mMapProvince = new LinkedHashMap<String, AreaProvince>();
        mMapCities = new LinkedHashMap<String, AreaCity>();
        mMapCounties = new LinkedHashMap<String, AreaCounty>();
        try {
            for (int i = 0; i < 1; i++) {
            	JSONObject jsob = new JSONObject(jsonStr);
            	JSONArray jsonArray = jsob.getJSONArray("cities");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jO = jsonArray.getJSONObject(j);
                    String pCode = jO.getString("p");
                    String pCode2 = "";
                    if (pCode.equals(pCode2)) {
                    	String pId = jO.getString("id");
                    	String pName = jO.getString("name");
                    	if (!mMapProvince.containsKey(pId)) {
                    		mMapProvince.put(pId, new AreaProvince(pId, pName));
						}
                    	mPmap.put(pId, pName);
					}
                }
                for (int j = 0; j < jsonArray.length(); j++) {
                	JSONObject jO = jsonArray.getJSONObject(j);
                    String pCode = jO.getString("p");
                    // Scans every recorded province instead of doing a map lookup; keys are
                    // unique, so at most one key equals pCode and each city is added once.
                    Iterator iter = mPmap.entrySet().iterator();
                    while(iter.hasNext()){
                    	 Map.Entry entry = (Map.Entry)iter.next();
                    	 Object key = entry.getKey();
                    	 if (key.toString().equals(pCode)) {
                    		 String cityID = jO.getString("id");
                             String cityName = jO.getString("name");
                             mCmap.put(cityID, cityName);
                             AreaCity ac = new AreaCity(cityID, cityName);
                             mMapCities.put(cityID, ac);
                             mProvince = mMapProvince.get(key);
                             mProvince.addCity(ac);
						}
					}
                }
                for (int j = 0; j < jsonArray.length(); j++) {
                	JSONObject jO = jsonArray.getJSONObject(j);
                    String pCode = jO.getString("p");
                    Iterator iter = mCmap.entrySet().iterator();
                    while(iter.hasNext()){
                    	 Map.Entry entry = (Map.Entry)iter.next();
                    	 Object key = entry.getKey();
                    	 if (key.toString().equals(pCode)) {
                    		 String cityID = jO.getString("id");
                             String cityName = jO.getString("name");
                             AreaCounty ac = new AreaCounty(cityID, cityName);
                             mMapCounties.put(cityID, ac);
                             mCity = mMapCities.get(key);
                             mCity.addCounty(ac);
						}
					}
                }
                // The maps are stored only after all three passes succeed. If a JSON error comes
                // earlier it is logged and nothing from this parse is stored, though mPmap and
                // mCmap keep what was recorded.
                mCounties.put(WINRETAIL_AREA, mMapCounties);
                mCities.put(WINRETAIL_AREA, mMapCities);
                mProvinces.put(WINRETAIL_AREA, mMapProvince);
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

    /**
     * Splits on tabs only; null gives null.
     */
    private String[] parseLine(String line) {
        return line == null ? null : line.split("\t");
    }

    /**
     * Reads one byte at a time and decodes the whole buffer as UTF-8 after each byte, stopping
     * once the text ends with a carriage return or line feed, so the returned line keeps its
     * terminator. It returns null only when the stream is already at its end. A last line with no
     * terminator is returned as read, and a read error is logged and returns whatever was decoded
     * so far.
     */
    private String readLine(InputStream is) {

        ByteArrayOutputStream outStr = new ByteArrayOutputStream();
        byte buff[] = new byte[1];
        String s = null;
        int size = 0;
        try {
            while ((size = is.read(buff)) != -1) {
                outStr.write(buff, 0, size);
                s = outStr.toString("UTF-8");
                if (s.endsWith("\r") || s.endsWith("\n")) {
                    break;
                }
            }
            outStr.close();
        } catch (Exception e) {
            WinLog.e(e);
        }
        return s;
    }

    /**
     * Becomes true once setAreaFiles has finished its pass, which may be before an online source
     * has answered.
     */
    public boolean initedArea() {
        return InitState.INITED.equals(mInitState);
    }

    /**
     * Returns deep copies, so callers can change the result without touching the stored tree; an
     * unknown or empty source gives an empty list.
     */
    public List<AreaProvince> getAllProvince(String file) {
    	synchronized (mObj) {
	        List<AreaProvince> alreadyList = new ArrayList<AreaProvince>();
            if (!TextUtils.isEmpty(file)) {
                if (mProvinces.containsKey(file)) {
                    Collection<AreaProvince> ps = mProvinces.get(file).values();
                    for (AreaProvince p : ps) {
                        alreadyList.add(p.deepClone());
                    }
               }

            }
	        return alreadyList ;
    	}
    }

    /**
     * Returns the stored object itself, not a copy, so changes to it show up in later queries. It
     * returns null when the source or code is empty or unknown.
     */
    public AreaProvince getProviceByCode(String file, String code) {
    	synchronized(mObj) {
    		AreaProvince province = null;
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(file)) {
                if (mProvinces.containsKey(file)) {
                    province = mProvinces.get(file).get(code);
                }
            }

    		return province ;
    	}
    }

    /**
     * Returns the first province in load order whose name equals the query, or where either name
     * contains the other. So the query "Hebei Province" matches a stored "Hebei", and a stored
     * empty name matches any query. The result is the shared stored object.
     */
    public AreaProvince getProviceByName(String file, String name) {
    	synchronized (mObj) {
    		AreaProvince province = null;
    		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(file)) {
                if (mProvinces.containsKey(file)) {
                    List<AreaProvince> provinces = new ArrayList<AreaProvince>(mProvinces.get(file).values());
                    for (AreaProvince p : provinces) {
                        if (name.equals(p.getName()) || name.contains(p.getName())
                                || p.getName().contains(name)) {
                            province = p;
                            break;
                        }
                    }
                }
    		}
    		return province;
    	}
    }

    /**
     * Each city copy carries deep copies of its counties.
     */
    public List<AreaCity> getAllCities(String file) {
    	synchronized (mObj) {
	        List<AreaCity> alreadyList = new ArrayList<AreaCity>();
            if (!TextUtils.isEmpty(file)) {
                if (mCities.containsKey(file)) {
                    Collection<AreaCity> cs = mCities.get(file).values();
                    for (AreaCity c : cs) {
                        alreadyList.add(c.deepClone());
                    }
                }
            }
	        return alreadyList ;
    	}
    }

    public List<AreaCounty> getAllCounties(String file) {
        synchronized (mObj) {
            List<AreaCounty> alreadyList = new ArrayList<AreaCounty>();
            if (!TextUtils.isEmpty(file)) {
                if (mCounties.containsKey(file)) {
                    Collection<AreaCounty> cs = mCounties.get(file).values();
                    for (AreaCounty c : cs) {
                        alreadyList.add(c.deepClone());
                    }
                }
            }
            return alreadyList ;
        }
    }

    public AreaCity getCityByCode(String file, String code) {
    	synchronized (mObj) {

			AreaCity city = null;
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(file)) {
                if (mCities.containsKey(file)) {
                    city = mCities.get(file).get(code);
                }
            }
			return city;
		}
    }

    /**
     * Matches the same way as getProviceByName, so a short query can hit the first city whose name
     * merely contains it.
     */
    public AreaCity getCityByName(String file, String name) {
    	synchronized(mObj) {
    		AreaCity city = null;
    		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(file)) {
                if (mCities.containsKey(file)) {
                    List<AreaCity> cities = new ArrayList<AreaCity>(mCities.get(file).values());
                    for (AreaCity c : cities) {
                        if (name.equals(c.getName()) || name.contains(c.getName()) || c.getName().contains(name)) {
                            city = c;
                            break;
                        }
                    }
                }
    		}
    		return city ;
    	}
    }

    public AreaCounty getCountyByCode(String file, String code) {
        synchronized (mObj) {
            AreaCounty county = null;
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(file)) {
                if (mCounties.containsKey(file)) {
                    county = mCounties.get(file).get(code);
                }
            }
            return county;
        }
    }

    public AreaCounty getCountyByName(String file, String name) {
        synchronized (mObj) {
            AreaCounty county = null;
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(file)) {
                if (mCounties.containsKey(file)) {
                    List<AreaCounty> counties = new ArrayList<AreaCounty>(mCounties.get(file).values());
                    for (AreaCounty c : counties) {
                        if (name.equals(c.getName()) || name.contains(c.getName()) || c.getName().contains(name)) {
                            county = c;
                            break;
                        }
                    }
                }
            }
            return county;
        }
    }
    
    enum InitState {
        INITED,
        INITING,
        NOTINIT
    }
    
}
