/*
 * Builds the request body for protocol 187, a paged article list. Values come from the
 * five-argument constructor or from the setters, and they are read only when getRequestInfo runs,
 * so setters must be called before the request is built. wd and mainCategory are sent only when
 * non-empty. Every other value is passed to put, so a null value leaves its key out. grp is read
 * from WinBase.getGroupString at build time.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * 资讯列表
 */
public class WinProtocol187 extends WinProtocolBase
{
    public static final String MAINCATEGORY = "mainCategory";
	public static final String PAGE = "page";
	public static final String PAGESIZE = "pagesize";
	public static final String USERID = "userid";
	public static final String ARTICLE_TYPE = "article_type";
	public static final String WD = "wd";
	public static final String GRP = "grp";
	public static final String ACCESSTIME = "accessTime";
	public static final String RANGE = "range";
	public static final int DEFAULTPAGESIZE = 20;
	
	private String mWd;
	private String mMainCategory;
	private String mPage;
	private String mUserid;
	private String mType; // 这个也就是栏目ID
	/**
	 * Default page size, "20", used by the one-argument constructor. The five-argument constructor
	 * overwrites it even with null, and a null then removes pagesize from the request.
	 */
	private String mPagesize = String.valueOf(DEFAULTPAGESIZE);
	private String mRange;
	private String mAccessTime;
	
    public WinProtocol187(Context context) {
        super(context);
        PID = 187;
    }
    
    public WinProtocol187(Context context, String articleType, String page, String pagesize, String userid) {
        this(context);
        mType = articleType;
        mPage = page;
        mPagesize = pagesize;
        mUserid = userid;

    }
    
	@Override
	public String getRequestInfo() {
		JSONObject json = new JSONObject();
		
		try {
			if (!TextUtils.isEmpty(mMainCategory)) {
                json.put(MAINCATEGORY, mMainCategory);
            }

            if (!TextUtils.isEmpty(mWd)) {
                json.put(WD, mWd);
            }
            
            // Example: after new WinProtocol187(context) and setPage("2"), the body holds page
            // "2", pagesize "20" and grp if it is non-null. article_type, userid, range and
            // accessTime are null, so they are left out.
            json.put(ARTICLE_TYPE, mType);
			json.put(PAGE, mPage);
			json.put(PAGESIZE, mPagesize);
            json.put(USERID, mUserid);
            json.put(RANGE, mRange);
            json.put(ACCESSTIME, mAccessTime);
            json.put(GRP,  WinBase.getGroupString());
		} catch (Exception e) {
			WinLog.e(e);
		}
		
		return json.toString();
	}
	
    public void setWd(String wd) {
        mWd = wd;
    }
    
    public void setMainCategory(String mainCategory) {
		mMainCategory = mainCategory;
	}

    public void setType(String type) {
		mType = type;
	}

    public void setPage(String page) {
		mPage = page;
	}

    /**
     * There is no empty check here, unlike WinProtocol191.setPagesize, so null removes pagesize
     * from the request.
     */
    public void setPagesize(String pagesize) {
		mPagesize = pagesize;
	}
    
    public void setmUserid(String userid) {
        mUserid = userid;
    }
    
    public void setRange(String range) {
        mRange = range;
    }
    
    public void setAccessTime(String accessTime) {
        mAccessTime = accessTime;
    }
	
	@Override
	public void onResult(int protocolType, Response result, String jsonContent) {

	}

	@Override
	public int getProtocalType() {
		return 1;
	}
}
