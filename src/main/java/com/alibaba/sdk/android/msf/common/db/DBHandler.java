/*
 * Reads and changes user-task rows through a ContentResolver aimed at the provider's usertask
 * path, and keeps the last location as one "longitude,latitude" string in preferences through
 * PreHandler. Listing filters rows by the mobile held in GlobalUserInfo, while the flag, code and
 * delete calls each address one row by _id. The read paths log errors and return defaults, while
 * update and delete let provider errors reach the caller.
 */
package com.alibaba.sdk.android.msf.common.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.sdk.android.msf.common.location.TMLocation;
import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作数据库的类
 */
public class DBHandler {

	private final String TAG = "DBHandler";

	private ContentResolver mContentResolver = null;
	private Uri MASTER_TASKS;
	private Context mContext;

	public DBHandler(Context context) {
		MASTER_TASKS = Uri.parse("content://" + context.getPackageName()
				+ ".com.alibaba.sdk.android.msf.provider" + "/usertask");

		mContext = context;
		mContentResolver = mContext.getContentResolver();
	}

	public void insertLocation(TMLocation tmLocation) {
		// Longitude is written first and getLastTMLocation splits in the same order, e.g. 120.1
		// and 30.2 are stored as "120.1,30.2".
		PreHandler.saveStringValue(mContext, "mmlocation", tmLocation.mLongitude + "," + tmLocation.mLatitude);
	}

	public TMLocation getLastTMLocation() {
		TMLocation tmLocation = new TMLocation();
		tmLocation.mLatitude = 0;
		tmLocation.mLongitude = 0;
		String tmLocationStr = PreHandler.getStringValue(mContext, "mmlocation");
		if (tmLocationStr != null) {
			String[] tmLocationArr = tmLocationStr.split(",");
			// Anything other than exactly two parts, such as "120.1" alone, leaves the 0,0
			// default; both fields are set only after both parses succeed, so a half-parsed value
			// is never kept.
			if (tmLocationArr.length == 2) {
				try {
					Double mmLotStr = Double.parseDouble(tmLocationArr[0]);
					Double mmLatStr = Double.parseDouble(tmLocationArr[1]);

					tmLocation.mLongitude = mmLotStr;
					tmLocation.mLatitude = mmLatStr;

				} catch (Exception e) {
					Log.e(TAG, "", e);
				}
			}
		}
		return tmLocation;
	}

	public List<MsfIdentifyDTO> getMsfIdentifyDTOS() {
		List<MsfIdentifyDTO> result = new ArrayList<MsfIdentifyDTO>();
		Cursor cursor = null;
		try {
			cursor = mContentResolver.query(MASTER_TASKS, new String[]{
					"_id", "imsi", "mobile", "lot", "lat", "ctime", "vcode",
					"imgb64", "flag",}, "mobile = ?",
					new String[]{String.valueOf(GlobalUserInfo.getMobile())}, null);
			if (cursor != null) {
				// The count check guarantees a first row, which the do-while needs because it
				// reads before its first moveToNext.
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						MsfIdentifyDTO dto = new MsfIdentifyDTO();
						try {
							dto.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
							dto.setDeviceId(cursor.getString(cursor.getColumnIndexOrThrow("imsi")));
							// A null or non-numeric mobile, lat or lot value throws here, and only
							// that row is logged and skipped while the loop continues.
							dto.setIdentifyUserMobile(Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("mobile"))));
							dto.setIdentifyLatitude(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("lat"))));
							dto.setIdentifyLongitude(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("lot"))));
							dto.setIdentifyCode(cursor.getString(cursor.getColumnIndexOrThrow("vcode")));
							dto.setImgStr(cursor.getString(cursor.getColumnIndexOrThrow("imgb64")));
							dto.setCtime(cursor.getString(cursor.getColumnIndexOrThrow("ctime")));
							dto.setFlag(cursor.getInt(cursor.getColumnIndexOrThrow("flag")));
							result.add(dto);
						} catch (Exception e) {
							Log.e(TAG, "", e);
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		// Empty when the query returns null, has no rows or fails.
		return result;

	}

	public void updateFlagMsfIdentifyDTOS(long id, int flag) {
		ContentValues values = new ContentValues();
		values.put("flag", flag);
		// Uses the collection URI with an _id selection, so the provider passes the selection
		// through unchanged.
		mContentResolver.update(MASTER_TASKS, values, "_id=" + id, null);
	}

	public void updateVcodeMsfIdentifyDTOS(long id, String vcode, int flag) {
		ContentValues values = new ContentValues();
		values.put("vcode", vcode);
		values.put("flag", flag);
		mContentResolver.update(MASTER_TASKS, values, "_id=" + id, null);
	}

	public void deleteMsfIdentifyDTOS(long id) {
		mContentResolver.delete(MASTER_TASKS, "_id=" + id, null);
	}

}
