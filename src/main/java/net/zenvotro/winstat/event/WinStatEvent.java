/*
 * General stat event (view, click, download and the like) carrying an end time, description,
 * extras, tc and ptc strings, location and user id. New events pick up location and user id from
 * shared preferences when constructed. The Cursor constructor restores a stat_info_table row using
 * the same column names WinStatDBOperator.addStatEvent writes.
 */
package net.zenvotro.winstat.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.shared.WinBaseShared;

public class WinStatEvent extends WinStatBaseEvent {

	private long mEventEndTime;
	private String mDescription;
	private String mExtras;
	private String mTc;
	private String mPtc; 
	private String mLat;
	private String mLot;
	private String mLocDes;
	private String mUserId;
	
	/**
	 * Reads three location strings from the private bd_location preferences, each null when its
	 * key is absent, and the user id through WinBaseShared; WinBase must already hold an
	 * application context.
	 */
	public WinStatEvent(String objid, int eventype) {
		super(objid, eventype);
		SharedPreferences sp = WinBase.getApplicationContext().getSharedPreferences("bd_location", Context.MODE_PRIVATE);
		mLat = sp.getString("bd_lat", null);
		mLot = sp.getString("bd_lon", null);
		mLocDes = sp.getString("bd_city", null);
		mUserId = WinBaseShared.getShared(WinBase.getApplicationContext(), "key_xxx_xx");
	}

	/**
	 * Unlike the other event classes, it reads the type from stat_event_type, so one class stands
	 * for every stat type. It does not check for a null cursor, so cur must be non-null.
	 */
	public WinStatEvent(Cursor cur) {
		super(cur);
		setEventType(cur.getInt(cur.getColumnIndex("stat_event_type")));
		setDescription(cur.getString(cur.getColumnIndex("stat_obj_desp")));
		setTc(cur.getString(cur.getColumnIndex("stat_obj_tc")));
		setPtc(cur.getString(cur.getColumnIndex("stat_obj_ptc")));

		setDescription(cur.getString(cur.getColumnIndex("stat_obj_desp")));
		setEventEndTime(cur.getLong(cur.getColumnIndex("stat_event_end_time")));
	    setExtras(cur.getString(cur.getColumnIndex("stat_obj_extra")));
        setLat(cur.getString(cur.getColumnIndex("stat_event_loc_lat")));
        setLot(cur.getString(cur.getColumnIndex("stat_event_loc_lot")));
        setLocDes(cur.getString(cur.getColumnIndex("stat_event_loc_des")));
        setUserId(cur.getString(cur.getColumnIndex("stat_event_user_id")));
	}

	/**
	 * Shortcut with an empty object id; it still runs the preference lookups of the main
	 * constructor.
	 */
	public WinStatEvent(int eventype) {
		this("", eventype);
	}

	public long getEventEndTime() {
		return mEventEndTime;
	}

	public void setEventEndTime(long endtime) {
		mEventEndTime = endtime;
	}

	public void setDescription(String desp) {
		mDescription = desp;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setTc(String tc) {
		mTc = tc;
	}

	public String getTc() {
		return mTc;
	}

	public void setPtc(String ptc) {
		mPtc = ptc;
	}

	public String getPtc() {
		return mPtc;
	}

	/**
	 * Kept as a raw string; addStatEvent parses it as JSON and adds a resver entry before writing.
	 */
	public void setExtras(String extra) {
		mExtras = extra;
	}

	public String getExtras() {
		return mExtras;
	}

    public String getLat() {
        return mLat;
    }

    public void setLat(String lat) {
        this.mLat = lat;
    }

    public String getLot() {
        return mLot;
    }

    public void setLot(String lot) {
        this.mLot = lot;
    }

    public String getLocDes() {
        return mLocDes;
    }

    public void setLocDes(String locDes) {
        this.mLocDes = locDes;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }
}
