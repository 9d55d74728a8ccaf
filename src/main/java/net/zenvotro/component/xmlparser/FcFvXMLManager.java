/*
 * Maps names to class names read from XML resources. An fc_activity element's name maps to its
 * class, and each fv_view element maps the enclosing fc name joined with its own name to its
 * class. A static list of resource ids is built when the class loads, starting with
 * configuration_fcfv and then adding configuration_fcfv_<lib> for each entry of the libsName
 * string array. The singleton parses these files into a per-id cache on first lookup, and each
 * lookup scans every cached map.
 */
package net.zenvotro.component.xmlparser;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.winlog.WinLog;

import org.xmlpull.v1.XmlPullParserException;

public class FcFvXMLManager {
	private static final String START_SUB_TAG = "fv_view";
	private static final String START_TAG = "fc_activity";
	
	private static FcFvXMLManager mParserXMLManager;
	private static List<Integer> mSdkList;
    
	static {
		mSdkList = new ArrayList<Integer>();
		int componentfcfvresid = UtilsResource.getXmlResIdByName("configuration_fcfv");
		if (componentfcfvresid != 0){
			mSdkList.add(componentfcfvresid);
		}
		int[] resAfterList = {
				UtilsResource.getArrayResIdByName("libsName"),
		}; 
		for (int resid:resAfterList){
			if (resid != 0){
				String[] libs = WinBase.getApplicationContext().getResources().getStringArray(resid);
				if (null != libs){
					for (String lib:libs){
						addLibRes(lib.toLowerCase());
					}
				}
			}
		}
	}
	
	private static void addLibRes(String libname){
		int libfcfvresid = UtilsResource.getXmlResIdByName("configuration_fcfv_"+libname);
		if (libfcfvresid != 0){
			addSDKResMap(libname, libfcfvresid);
		}
	}
	
	public static void addSDKResMap(String sdk, int resid){
		// Duplicate and zero ids are ignored, so this method adds each file to the list at most
		// once.
		if (!mSdkList.contains(resid) && resid != 0){
			mSdkList.add(resid);
		}
		WinLog.t(sdk);
	}

	/**
	 * Parsed name-to-class maps keyed by resource id; SparseArray keeps keys in ascending order,
	 * which decides which file wins in a lookup.
	 */
	private SparseArray<HashMap<String, String>> mResArray = new SparseArray<HashMap<String, String>>();

	
	private FcFvXMLManager() {
	}

	public static synchronized FcFvXMLManager getInstance() {
		if (mParserXMLManager == null) {
			mParserXMLManager = new FcFvXMLManager();
		}
		return mParserXMLManager;
	}

	/**
	 * Drops the old id from both the list and the cache, appends the new id, then parses over the
	 * whole list; ids that already have a cache entry are skipped, so only uncached files are
	 * read.
	 */
	public void replaceSDKResMap(int oldResId, int newResId){
		if (mSdkList.contains(oldResId)){
			mSdkList.remove(mSdkList.indexOf(oldResId));
			mResArray.remove(oldResId);
		}
		
		mSdkList.add(newResId);
		
		List<Integer> resList = new ArrayList<Integer>();
		resList.add(newResId);
		readFcFvFromXML(mSdkList);
	}
	
	public String getFC(String fc) {
		// Parsing runs here only while the cache is empty; fc must be non-null because it is
		// trimmed.
		if (UtilsCollections.isEmpty(mResArray)) {
			readFcFvFromXML(mSdkList);
		}
		String s = fc.trim();
		String className = null;
		// A later match overwrites an earlier one, so when several files define the same name, the
		// highest resource id wins; null means no file defines it.
		for (int i = 0; i < mResArray.size(); i++){
			int key = mResArray.keyAt(i);
	        HashMap<String, String> map = mResArray.get(key);
	        if(map != null && map.containsKey(s)){
		        className = map.get(s);
	        }
		}
		return className;
	}

	public String getFV(String fc, String fv) {
		if (UtilsCollections.isEmpty(mResArray)) {
			readFcFvFromXML(mSdkList);
		}
		// The key is the plain concatenation: fc "FC_A" with fv "FV_0000" looks up "FC_AFV_0000",
		// the same form the parser stores.
		String fcfv = fc.trim() + fv.trim();
		String className = null;
		for (int i = 0; i < mResArray.size(); i++){
			int key = mResArray.keyAt(i);
	        HashMap<String, String> map = mResArray.get(key);
	        if(map != null && map.containsKey(fcfv)){
		         className = map.get(fcfv);
	        }
		}
		
		return className;
	}

    private SparseArray<HashMap<String, String>> readFcFvFromXML(List<Integer> resIdList) {
    	for (Integer resid:resIdList){
	    	XmlResourceParser parser = null;
			try {
				parser = WinBase.getApplicationContext().getResources().getXml(resid);
			} catch (Resources.NotFoundException ex) {
				WinLog.e(ex);
				continue;
			}
	        if (parser != null) {
	        	try {
	        	// The empty map is stored before parsing, so a file that fails partway keeps the
	        	// entries read before the failure.
	        	if (mResArray.indexOfKey(resid) < 0){
	        		HashMap<String, String> resMap = new HashMap<String, String>();
	        		mResArray.put(resid, resMap);
					String fcName = null;
					
					int eventType;
					try {
						eventType = parser.getEventType();
					} catch (XmlPullParserException ex) {
						WinLog.e(ex);
						continue;
					}
					
					while (eventType != XmlResourceParser.END_DOCUMENT){
						switch (eventType) {
						case XmlResourceParser.START_TAG:
							HashMap<String, String> hm = mResArray.get(resid);
							if ( null == hm) {
								hm = new HashMap<String, String>();
								mResArray.put(resid, hm);
							}
							if (parser.getName().equals(START_TAG)) {
								fcName = parser.getAttributeValue(null, "name").trim();
								hm.put(fcName,parser.getAttributeValue(null, "class").trim());
							} else if (parser.getName().equals(START_SUB_TAG)) {
								// fv entries are keyed by the enclosing fc name followed by the fv name
								StringBuilder fvName = new StringBuilder();
								// If an fv_view comes before any fc_activity, fcName is null and
								// StringBuilder prefixes the key with the text "null".
								fvName.append(fcName).append(
										parser.getAttributeValue(null, "name").trim());
								hm.put(fvName.toString(),parser.getAttributeValue(null, "class").trim());
								
							}
							break;
						}
						try {
							eventType = parser.next();
						} catch (XmlPullParserException ex) {
							WinLog.e(ex);
							// This break leaves the while loop, so a read or parse error ends this
							// file while keeping its entries so far.
							break;
						}catch (IOException ex) {
							WinLog.e(ex);
							break;
						}
						
					}
	        	}
	        	} finally {
	        		parser.close();
	        	}
	        }
    	}
        return mResArray;
    }

	public String getFragment(String fc, String fv) {
		// An empty fv or the literal text "null" selects FV_0000, and a requested fv with no class
		// falls back to the FV_0000 entry of the same fc.
		String fvClass = getFV(fc, TextUtils.isEmpty(fv) || TextUtils.equals(fv, "null") ? "FV_0000" : fv);
		if (TextUtils.isEmpty(fvClass)){
			fvClass = getFV(fc, "FV_0000");
		}
		return fvClass;
	}
}
