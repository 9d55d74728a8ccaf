/*
 * Requests the area list from the server as protocol 396 and turns the flat reply into a
 * three-level tree. getRequestInfo builds the request JSON with an isHot flag taken from the
 * constructor. onResult passes the reply's error code and content to onJsonResult, which fills the
 * province, city and county maps. These maps and the id-to-name maps used for matching are fields
 * that are never cleared, so a second reply on the same instance adds to the first.
 */
package net.zenvotro.winlocatearea;

import android.content.Context;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winlocatearea.areas.AreaCity;
import net.zenvotro.winlocatearea.areas.AreaCounty;
import net.zenvotro.winlocatearea.areas.AreaProvince;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器获取区域数据
 * 
 */
public class WinProtocol396 extends WinProtocolBase
{
	private boolean mIshot = false;
	/**
	 * Id-to-name maps for provinces and cities, used only to match each entry's p field to its
	 * parent.
	 */
	private HashMap<String, String> mPmap = new HashMap<String, String>();
	private HashMap<String, String> mCmap = new HashMap<String, String>();
	private JSONObject mReqJson = new JSONObject();
	private AreaProvince mProvince = null;
	private AreaCity mCity = null;
	private LinkedHashMap<String, AreaProvince> mProvinces;
	private LinkedHashMap<String, AreaCity> mCities;
	private LinkedHashMap<String, AreaCounty> mCounties;
	
	public WinProtocol396(Context ctx, boolean ishot)
	{
		super(ctx);
		super.PID = 396;
		mProvinces = new LinkedHashMap<String, AreaProvince>();
		mCities = new LinkedHashMap<String, AreaCity>();
		mCounties = new LinkedHashMap<String, AreaCounty>();
		mIshot = ishot;
	}
	
	/**
	 * A live view of the provinces in the order they were first parsed.
	 */
	public Collection<AreaProvince> getResult()
	{
		return mProvinces.values();
	}
	
	public LinkedHashMap<String, AreaProvince> getProvince()
	{
		return mProvinces;
	}
	
	public LinkedHashMap<String, AreaCity> getCities()
	{
		return mCities;
	}
	
	public LinkedHashMap<String, AreaCounty> getCounties()
	{
		return mCounties;
	}
	
	/**
	 * Three passes over the same array let a child entry appear anywhere in it, even before its
	 * parent. Example: {id 11, p ""}, {id 1101, p 11}, {id 110101, p 1101} gives province 11 in
	 * pass one, city 1101 attached to it in pass two, and county 110101 attached to that city in
	 * pass three. A non-zero error code leaves everything unchanged. A JSONException is logged,
	 * and whatever was added before it stays.
	 */
	protected void onJsonResult(int errorcode, String json, String errmsg)
	{
		//取地区数据成功
		if (errorcode == 0)
		{
			try
			{
				JSONObject obj = new JSONObject(json);
				//地区JSONArray
				JSONArray areas = obj.getJSONArray("cities");
				//先解析省级信息
				for (int j = 0; j < areas.length(); j++)
				{
					JSONObject area = areas.getJSONObject(j);
					String p = area.getString("p");
					//p字段为空说明为省级信息
					if (p.equals(""))
					{
						String id = area.getString("id");
						String name = area.getString("name");
						//集合里没有该省级信息时
						if (!mProvinces.containsKey(id))
						{
							//创建省级对象,加入集合
							mProvinces.put(id, new AreaProvince(id, name));
						}
						//便于级联地区时根据市级信息的p字段获取所属省级对象
						mPmap.put(id, name);
					}
				}
				//取市级信息
				for (int k = 0; k < areas.length(); k++)
				{
					JSONObject area = areas.getJSONObject(k);
					String cp = area.getString("p");
					//遍历市级的p 与省级id比较,相同则为该省级的市级信息
					for (Map.Entry<String, String> entry : mPmap.entrySet())
					{
						String pid = entry.getKey().toString();
						String pname = entry.getValue().toString();
						if (pid.equals(cp))
						{
							String id = area.getString("id");
							String name = area.getString("name");
							mCmap.put(id, name);
							//创建市级对象,加入集合
							AreaCity c = new AreaCity(id, name);
							mCities.put(id, c);
							//根据省级id获取省级对象,将市级对象加入其list中
							mProvince = mProvinces.get(pid);
							// A city whose p matches no province id is skipped. A repeated city id
							// replaces its map entry, and addCity is called again.
							mProvince.addCity(c);
						}
					}
				}
				//取区级信息
				for (int l = 0; l < areas.length(); l++)
				{
					JSONObject area = areas.getJSONObject(l);
					String co = area.getString("p");
					//遍历区级的p 与市级id比较,相同则为该市级的区级信息
					for (Map.Entry<String, String> entry : mCmap.entrySet())
					{
						String cid = entry.getKey().toString();
						String cname = entry.getValue().toString();
						if (cid.equals(co))
						{
							String aid = area.getString("id");
							String aname = area.getString("name");
							//创建区级对象,加入集合
							mCounties.put(aid, new AreaCounty(aid, aname));
							//根据市级id获取市级对象,将区级对象加入其list中
							mCity = mCities.get(cid);
							// The city receives its own AreaCounty instance, separate from the one
							// stored in mCounties.
							mCity.addCounty(new AreaCounty(aid, aname));
						}
					}
				}
			}
			catch (JSONException e)
			{
				WinLog.e(e);
			}
		}
	}
	
	@Override
	public int getProtocalType()
	{
		return 1;
	}
	
	@Override
	public String getRequestInfo()
	{
		// Returns null if building the arguments throws. mReqJson is reused, so each call rewrites
		// isHot on the same object.
		String json = null;
		try
		{
			onRequestArgs(mReqJson);
			json = mReqJson.toString();
		}
		catch (Exception e)
		{
			WinLog.e(e);
		}
		return json;
	}
	
	public void addArg(String key, Object val)
	{
		try
		{
			mReqJson.put(key, val);
		}
		catch (JSONException e)
		{
			WinLog.e(e);
		}
	}
	
	@Override
	public void onResult(int what, Response resp, String postData)
	{
		String msg = ErrorInfoConstants.getErrMsg(resp.mError);
		onJsonResult(resp.mError, resp.mContent, msg);
	}
	
	protected void onRequestArgs(JSONObject json) throws Exception
	{
		addArg("isHot", mIshot ? "1" : "0");
	}
}
