/*
 * Reads and writes the area table (regionCode, name, parent code p, updatetime) through one
 * AreaDataBase helper. A row with an empty p is top level, and a child carries its parent's
 * regionCode in p, which the two query methods use to go one level down. Deletion by code matches
 * regionCode prefixes of two or four characters instead. Callers get the shared instance from
 * getsInstance.
 */
package net.zenvotro.winlocatearea.areadatadb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.winlog.WinLog;

public class AreaDBOperation
{
	private static AreaDBOperation sInstance;
	private AreaDataBase mDataBase;
	private Context mContext;
	private static final String P = "p";
	private static final String REGIONCODE = "regionCode";
	private static final String NAME = "name";
	
	public AreaDBOperation(Context context)
	{
		this.mDataBase = new AreaDataBase(context);
	}
	
	public static AreaDBOperation getsInstance(Context context)
	{
		if (sInstance == null)
		{
			// Built on the application context, so the lasting instance holds no activity
			// reference.
			sInstance = new AreaDBOperation(context.getApplicationContext());
		}
		return sInstance;
	}
	
	/**
	 * Reads every updatetime, newest first by text order, and returns the first entity's toString.
	 * On an empty table, get(0) throws IndexOutOfBoundsException.
	 */
	public String getUpdate()
	{
		List<AreaDataEntity> lists = new ArrayList<AreaDataEntity>();
		SQLiteDatabase db = mDataBase.getReadableDatabase();
		AreaDataEntity f_entity = null;
		String sql = "select updatetime from CRM_AREA_CODE order by updatetime desc";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext())
		{
			f_entity = new AreaDataEntity();
			f_entity.mUpdate = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_UPDATE));
			lists.add(f_entity);
		}
		UtilsClose.close(cursor);
		return lists.get(0).toString();
	}
	
	/**
	 * Writes all rows in one transaction with replace, so a row whose regionCode already exists is
	 * overwritten rather than rejected. Returns 0 for a null or empty list. One ContentValues is
	 * reused: each row overwrites all three keys, and updatetime is never set here. If a step
	 * throws, the exception is logged and the transaction ends without success, so its rows are
	 * rolled back, yet the count already reached is returned. The database is closed afterwards.
	 */
	public int addArea(List<AreaDataEntity> areaDataEntities)
	{
		int addareanum = 0;
		if (areaDataEntities == null || areaDataEntities.isEmpty())
		{
			return 0; // 无数据时返回0
		}
		SQLiteDatabase db = mDataBase.getWritableDatabase();
		try
		{
			db.beginTransaction();
			ContentValues values = new ContentValues();;
			for (AreaDataEntity areaDataEntity : areaDataEntities)
			{
				values.put(REGIONCODE, areaDataEntity.mRegionCode);
				values.put(NAME, areaDataEntity.mName);
				values.put(P, areaDataEntity.mP);
				db.replace(AreaDataDBColumns.TbAreaData.TB_NAME, null, values);
				addareanum++;
			}
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			WinLog.e(e);
		}
		finally
		{
			if (db != null)
			{
				db.endTransaction();
				db.close();
			}
		}
		return addareanum;
	}
	
	/**
	 * The three checks are not exclusive and run in order, so a later match replaces the earlier
	 * query. Any non-empty aid selects the row with that regionCode and pid is ignored. A pid
	 * alone lists rows whose p equals it. Both empty lists rows with an empty p. Example: ("33",
	 * "3301") runs the aid query.
	 */
	public List<AreaDataEntity> queryAreaById(String pid, String aid)
	{
		List<AreaDataEntity> lists = new ArrayList<AreaDataEntity>();
		SQLiteDatabase db = mDataBase.getReadableDatabase();
		AreaDataEntity f_entity = null;
		Cursor cursor = null;
		String sql = "";
		String[] args = null;
		// 若pid，aid都为空
		if (TextUtils.isEmpty(pid) & TextUtils.isEmpty(aid))
		{
			sql = "select * from " + AreaDataDBColumns.TbAreaData.TB_NAME + " where " + AreaDataDBColumns.TbAreaData.DATA_P + " = ''";
		}
		// 若aid为空
		if (!TextUtils.isEmpty(pid) & TextUtils.isEmpty(aid))
		{
			sql = "select * from " + AreaDataDBColumns.TbAreaData.TB_NAME + " where " + AreaDataDBColumns.TbAreaData.DATA_P + " = ?";
			args = new String[]{pid};
		}
		if (!TextUtils.isEmpty(aid))
		{
			sql = "select * from " + AreaDataDBColumns.TbAreaData.TB_NAME + " where " + AreaDataDBColumns.TbAreaData.DATA_REGIONCODE + " = ?";
			args = new String[]{aid};
		}
		cursor = db.rawQuery(sql, args);
		while (cursor.moveToNext())
		{
			f_entity = new AreaDataEntity();
			f_entity.mRegionCode = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_REGIONCODE));
			f_entity.mName = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_NAME));
			f_entity.mP = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_P));
			lists.add(f_entity);
		}
		UtilsClose.close(cursor);
		return lists;
	}
	
	/**
	 * Names match with LIKE and % on both sides, so "Hang" finds any name containing it. The four
	 * cases are exclusive. Both empty gives top-level rows. pName alone gives the children of the
	 * row whose name matches pName. aName alone searches all rows. Both narrows pName's children
	 * to those matching aName. When several rows match pName, the = subquery uses the first row
	 * SQLite returns.
	 */
	public List<AreaDataEntity> queryAreaByName(String pName, String aName)
	{
		List<AreaDataEntity> lists = new ArrayList<AreaDataEntity>();
		SQLiteDatabase db;
		String sql;
		// pName为空,aName为空时
		if (TextUtils.isEmpty(pName) && TextUtils.isEmpty(aName))
		{
			db = mDataBase.getReadableDatabase();
			sql = "select * from CRM_AREA_CODE where p = \"\"";
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext())
			{
				AreaDataEntity f_entity = new AreaDataEntity();
				f_entity.mRegionCode = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_REGIONCODE));
				f_entity.mName = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_NAME));
				f_entity.mP = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_P));
				lists.add(f_entity);
			}
			UtilsClose.close(cursor);
		}
		// pName不为空, aName为空时
		if (!TextUtils.isEmpty(pName) && TextUtils.isEmpty(aName))
		{
			db = mDataBase.getReadableDatabase();
			sql = "select * from CRM_AREA_CODE where p = " + "(select regionCode from CRM_AREA_CODE where name like ?)";
			Cursor cursor = db.rawQuery(sql, new String[]{"%" + pName + "%"});
			while (cursor.moveToNext())
			{
				AreaDataEntity f_entity = new AreaDataEntity();
				f_entity.mRegionCode = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_REGIONCODE));
				f_entity.mName = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_NAME));
				f_entity.mP = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_P));
				lists.add(f_entity);
			}
			UtilsClose.close(cursor);
		}
		// pName为空, aName不为空时
		if (TextUtils.isEmpty(pName) && !TextUtils.isEmpty(aName))
		{
			db = mDataBase.getReadableDatabase();
			sql = "select * from CRM_AREA_CODE where name like ?";
			Cursor cursor = db.rawQuery(sql, new String[]{"%" + aName + "%"});
			while (cursor.moveToNext())
			{
				AreaDataEntity f_entity = new AreaDataEntity();
				f_entity.mRegionCode = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_REGIONCODE));
				f_entity.mName = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_NAME));
				f_entity.mP = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_P));
				lists.add(f_entity);
			}
			UtilsClose.close(cursor);
		}
		// pName不为空, aName不为空时
		if (!TextUtils.isEmpty(pName) && !TextUtils.isEmpty(aName))
		{
			db = mDataBase.getReadableDatabase();
			sql =
				"select * from (select * from CRM_AREA_CODE where p = " + "(select regionCode from CRM_AREA_CODE where name like ?))"
					+ " where name like ?";
			Cursor cursor = db.rawQuery(sql, new String[]{"%" + pName + "%", "%" + aName + "%"});
			while (cursor.moveToNext())
			{
				AreaDataEntity f_entity = new AreaDataEntity();
				f_entity.mRegionCode = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_REGIONCODE));
				f_entity.mName = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_NAME));
				f_entity.mP = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_P));
				lists.add(f_entity);
			}
			UtilsClose.close(cursor);
		}
		return lists;
	}
	
	/**
	 * Returns 1 when a row with the entity's regionCode exists, otherwise 0. The existence check
	 * alone sets the count, not the update's result. name and p are overwritten, and updatetime is
	 * left as it is.
	 */
	public int updateArea(AreaDataEntity areaDataEntity)
	{
		int mupdateareanum = 0;
		SQLiteDatabase db = mDataBase.getReadableDatabase();
		ContentValues values = new ContentValues();;
		values.put(REGIONCODE, areaDataEntity.getmRegionCode());
		values.put(NAME, areaDataEntity.getmName());
		values.put(P, areaDataEntity.getmP());
		Cursor cursor = db.query(AreaDataDBColumns.TbAreaData.TB_NAME, null, "regionCode=?", new String[]{areaDataEntity.getmRegionCode()}, null, null, null);
		if (cursor != null && cursor.getCount() > 0)
		{
			db.update(AreaDataDBColumns.TbAreaData.TB_NAME, values, "regionCode=?", new String[]{String.valueOf(areaDataEntity.getmRegionCode())});
			mupdateareanum++;
		}
		UtilsClose.close(cursor);
		return mupdateareanum;
	}
	
	/**
	 * Returns the number of rows found, counted before deleting. Both empty clears the table. pid
	 * alone deletes every row whose regionCode starts with pid's first two characters. aid alone
	 * uses its first four: aid "330102" gives "3301%", removing every code with that prefix. When
	 * both are set, only the row with regionCode aid and p pid is deleted. A pid shorter than 2 or
	 * an aid shorter than 4 throws StringIndexOutOfBoundsException.
	 */
	public int deleteArea(String pid, String aid)
	{
		int deleteareanum = 0;
		SQLiteDatabase db = mDataBase.getReadableDatabase();
		AreaDataEntity f_entity = null;
		Cursor cursor = null;
		List<AreaDataEntity> lists = new ArrayList<AreaDataEntity>();
		// pid，aid都为空
		if (TextUtils.isEmpty(pid) && TextUtils.isEmpty(aid))
		{
			cursor = db.rawQuery("select * from " + AreaDataDBColumns.TbAreaData.TB_NAME, null);
			deleteareanum = cursor.getCount();
			db.delete(AreaDataDBColumns.TbAreaData.TB_NAME, null, null);
		}
		// aid为空
		if (!TextUtils.isEmpty(pid) && TextUtils.isEmpty(aid))
		{
			String code = pid.substring(0, 2); // 取省级编码前缀
			String sql = "select * from " + AreaDataDBColumns.TbAreaData.TB_NAME + " where regionCode like ?";
			cursor = db.rawQuery(sql, new String[]{code + "%"});
			while (cursor.moveToNext())
			{
				f_entity = new AreaDataEntity();
				f_entity.mRegionCode = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_REGIONCODE));
				f_entity.mName = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_NAME));
				f_entity.mP = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_P));
				lists.add(f_entity);
			}
			deleteareanum = lists.size();
			for (AreaDataEntity list : lists)
			{
				db.delete(AreaDataDBColumns.TbAreaData.TB_NAME, "regionCode=?", new String[]{list.mRegionCode});
			}
		}
		if (TextUtils.isEmpty(pid) && !TextUtils.isEmpty(aid))
		{
			String code = aid.substring(0, 4); // 取市级编码前缀
			String sql = "select * from " + AreaDataDBColumns.TbAreaData.TB_NAME + " where regionCode like ?";
			cursor = db.rawQuery(sql, new String[]{code + "%"});
			while (cursor.moveToNext())
			{
				f_entity = new AreaDataEntity();
				f_entity.mRegionCode = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_REGIONCODE));
				f_entity.mName = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_NAME));
				f_entity.mP = cursor.getString(cursor.getColumnIndex(AreaDataDBColumns.TbAreaData.DATA_P));
				lists.add(f_entity);
			}
			deleteareanum = lists.size();
			for (AreaDataEntity list : lists)
			{
				db.delete(AreaDataDBColumns.TbAreaData.TB_NAME, "regionCode=?", new String[]{list.mRegionCode});
			}
		}
		if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(aid))
		{
			String sql = "select * from " + AreaDataDBColumns.TbAreaData.TB_NAME + " where regionCode = ? and p = ?";
			cursor = db.rawQuery(sql, new String[]{aid, pid});
			deleteareanum = cursor.getCount();
			db.delete(AreaDataDBColumns.TbAreaData.TB_NAME, "regionCode=? and p=?", new String[]{aid, pid});
		}
		UtilsClose.close(cursor);
		return deleteareanum;
	}
}
