/*
 * Static helpers with no shared mutable state. They look up resource ids by reflection on the
 * plugin's generated R inner classes, and convert between HashMap, ArrayList or List and org.json
 * objects. They also render a PictureDrawable to a Bitmap, compute a string's MD5 hex, and test a
 * code against a fixed list of system error codes. Each get*Field method does the reflective
 * lookup, and its int twin turns a null result into 0.
 */
package com.alibaba.sdk.android.msf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMBaseUtil {
    /**
     * 根据R资源名称和字符串，获取返回对应的R资源整型值。
     * 返回0说明对应的目标的R资源名称在应用程序中并不存在。
     * @param context
     * @param paramString
     * @return
     */
    public static int getRStyle(Context context, String paramString)
    {
    	// The context argument is not used by the lookup.
    	Object obj = getRStyleField(context, paramString);
    	return null == obj ? 0 : ((Integer)obj).intValue();
    }
    
    /**
     * 返回R资源字段的值
     */
    public static Object getRStyleField(Context context, String paramString) {
    	// Reads the public static field named paramString from the R$style class. A missing class
    	// or field, or any other Throwable, is logged and gives null.
    	Object obj = null;
    	try {
			Class<?> cls = Class.forName("com.taobao.tae.sdk.msfplugin.R$style");
			Field field = cls.getField(paramString);
			obj = field.get(null);
		} catch (Throwable e) {
	        Log.e("UTIL", "", e);
		}
    	return obj;
    }
    
    /**
     * 返回R$styleable资源的整型值。
     * @param context
     * @param paramString
     * @return
     */
    public static int getRStyleable(Context context, String paramString)
    {
    	// Only int-valued styleable entries fit the Integer cast; int[] entries must be read
    	// through getRStyleableField.
    	Object obj = getRStyleableField(context, paramString);
    	return null == obj ? 0 : ((Integer)obj).intValue();
    }
    
    public static Object getRStyleableField(Context context, String paramString) {
    	Object obj = null;
    	try {
			// Same reflective lookup as getRStyleField, against the R$styleable class.
			Class<?> cls = Class.forName("com.taobao.tae.sdk.msfplugin.R$styleable");
			Field field = cls.getField(paramString);
			obj = field.get(null);
		} catch (Throwable e) {
	        Log.e("UTIL", "", e);
		}
    	return obj;
    }
    
    /**
     * Returns the color resource id, or 0 when the field can't be found.
     */
    public static int getRColor(Context context, String paramString) {
    	Object obj = getRColorField(context, paramString);
    	return null == obj ? 0 : ((Integer)obj).intValue();
    }
    
    public static Object getRColorField(Context context, String paramString) {
    	Object obj = null;
    	try {
			// Same reflective lookup as getRStyleField, against the R$color class.
			Class<?> cls = Class.forName("com.taobao.tae.sdk.msfplugin.R$color");
			Field field = cls.getField(paramString);
			obj = field.get(null);
		} catch (Throwable e) {
	        Log.e("UTIL", "", e);
		}
    	return obj;
    }
    
    /**
	 * hashMap 转JSON
	 * 
	 * @param hashMap
	 * @return
	 */
	public static JSONObject hashMap2JSON(HashMap<?, ?> hashMap) {
		JSONObject jsObject = null;// 返回的对象

		if (hashMap != null) {

			// Each key is stored under its toString() form, so distinct keys with the same text,
			// such as Integer 1 and "1", collide and the later one iterated wins. A null map gives
			// null; an empty map gives an empty JSONObject.
			Iterator<?> iterator = hashMap.keySet().iterator();
			String keyString = null;

			jsObject = new JSONObject();

			while (iterator.hasNext()) {
				Object key = iterator.next();
				keyString = key.toString();

				try {
					jsObject.put(keyString, hashMap.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return jsObject;
	}

	/**
	 * JSON 转 hashMap
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static HashMap<?, ?> JSON2HashMap(JSONObject jsonObject) {
		HashMap<Object, Object> hashMap = null;// 返回的对象

		if (jsonObject != null) {

			// A shallow copy: keys become Strings, and nested JSONObject or JSONArray values stay
			// as org.json objects.
			Iterator<?> iterator = jsonObject.keys();
			String keyString = null;

			hashMap = new HashMap<Object, Object>();

			while (iterator.hasNext()) {
				keyString = iterator.next().toString();

				try {
					hashMap.put(keyString, jsonObject.get(keyString));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return hashMap;
	}

	/**
	 * ArrayList 转 JSONArray
	 * 
	 * @param arrayList
	 * @return
	 */
	public static JSONArray arrayList2JSONArray(ArrayList<? extends Object> arrayList) {
		JSONArray jsonArray = null;// 返回的对象

		if (arrayList != null) {
			// Elements are appended as they are, in list order; a null list gives null.
			jsonArray = new JSONArray();

			for (Object object : arrayList) {

				try {
					jsonArray.put(object);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return jsonArray;
	}
	
	/** 
	 * 将jsonArray 转换为字符串list
	 * @param list
	 * @return
	 */

	public static ArrayList<String> createStringArrayWithJsonArray(JSONArray list)
	{
		ArrayList<String> fileList = null ;
		// Null or empty input gives null rather than an empty list; otherwise each element is read
		// with optString.
		if(list != null && list.length() > 0){
			fileList = new ArrayList<String>();
			for(int i=0; i < list.length(); i++){
				fileList.add(list.optString(i));
			}
		}
		return fileList ;
	}
	
	/** 将string 的list 转成JSONArray*/
	public static JSONArray stringArray2JsonArray(List<String> list){
		
		// Unlike createStringArrayWithJsonArray, this always returns a JSONArray, which is empty
		// for null or empty input.
		JSONArray jsonArray = new JSONArray() ;
		if(list != null && list.size() > 0 ){
			for(String msgId : list){
				jsonArray.put(msgId) ;
			}
		}
		return jsonArray ;
		
	}
	/**
	 * JSONArray 转 ArrayList
	 * 
	 * @param jsonArray
	 * @return
	 */
	public static ArrayList<Object> JSONArray2ArrayList(JSONArray jsonArray) {
		ArrayList<Object> arrayList = null;// 返回的对象

		if (jsonArray != null) {
			arrayList = new ArrayList<Object>();

			// A shallow, index-ordered copy; an element that get rejects is skipped rather than
			// stopping the loop.
			for (int i = 0; i < jsonArray.length(); i++) {

				try {
					arrayList.add(jsonArray.get(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return arrayList;

	}

	/**
	 * 将PictureDrawable转换成Bitmap
	 * 
	 * @param pictureDrawable
	 * @return
	 */
	public static Bitmap pictureDrawable2Bitmap(PictureDrawable pictureDrawable) {
		// The bitmap takes the drawable's intrinsic size, so a picture with zero width or height
		// makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawPicture(pictureDrawable.getPicture());
		return bitmap;
	}
	
	/**
	 * 计算字符串的md5摘要.
	 * @param str 指定明文
	 * @return MD5摘要的16进制字符串
	 */
	public static String md5(String str)
	{
		String encryptStr = null;
		if(str!=null)
			try {
				//1.建立一个MD5摘要处理对象。
				byte[] unencryptedBytes = str.getBytes();
				MessageDigest algorithm = MessageDigest.getInstance("MD5");
				//2.使用指定的字节更新摘要。  
				algorithm.update(unencryptedBytes);
				//3.完成摘要的计算。
				byte[] encryptedBytes = algorithm.digest();
				//4.将得到的字节数组变成字符串返回
				int i = encryptedBytes.length;
				StringBuffer buffer = new StringBuffer("");
				// Each byte becomes two lowercase hex digits, high nibble first; masking after the
				// shift handles negative bytes, so -1 gives "ff". A null input returns null.
				for (int offset = 0; offset < i; offset++) {
					byte b = encryptedBytes[offset];
					buffer.append(Integer.toHexString((b>>4) & 0x0f));
					buffer.append(Integer.toHexString(b & 0x0f));
				}
				encryptStr = buffer.toString();
			}catch (Exception e) {
				e.printStackTrace();
			}
		return encryptStr;
	}
	
	/**
	 * The codes isMtopSysError compares against, each matched exactly.
	 */
	protected static final String[] MTOP_SYS_ERROR_CODE_LISTS = {
		"FAIL_SYS_API_UNAUTHORIZED", "FAIL_SYS_PROTOPARAM_MISSED", "FAIL_SYS_PROTOVER_MISSED",
		"FAIL_SYS_REQUEST_EXPIRED", "FAIL_SYS_ILEGEL_SIGN", "FAIL_SYS_BADARGUMENT_T",
		"FAIL_SYS_APPKEY_NOT_EXIST", "FAIL_SYS_SESSION_EXPIRED", "FAIL_SYS_API_NOT_FOUNDED",
		"FAIL_SYS_SERVICE_NOT_EXIST", "FAIL_SYS_SERVICE_TIMEOUT", "FAIL_SYS_SERVICE_FAULT",
		"FAIL_SYS_TRAFFIC_LIMIT", "FAIL_SYS_INTERNAL_FAULT", "FAIL_SYS_INVALID_HTTP_METHOD",
		"FAIL_SYS_BIZPARAM_MISSED", "FAIL_SYS_BIZPARAM_TYPE_ERROR", "FAIL_SYS_SERVICE_INNER_FAULT"
	};
	
	/**
	 * 判断是否Mtop系统错误
	 * 
	 * @param code
	 * @return
	 */
	public static boolean isMtopSysError(String code) {
		boolean ret = false;
		// Case-sensitive exact match. A null or empty code is never an error.
		if (!TextUtils.isEmpty(code)) {
			for (int i = 0; i < MTOP_SYS_ERROR_CODE_LISTS.length; i++) {
				if (code.equals(MTOP_SYS_ERROR_CODE_LISTS[i])) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
}
