/*
 * Turns a camera or gallery result into compressed image bytes, and also reads EXIF rotation and
 * converts between dp and px. takePictured gets a file path in one of three ways: from the
 * Intent's content URI, from a thumbnail bitmap it saves through TMBaseFileUtil.saveBitmap, or
 * from the caller's outputFilePath. It then passes a file URI for that path to BitmapUtil.compIns.
 * readPictureDegree, dip2px and px2dip keep no state and can be called in any order.
 */
package com.alibaba.sdk.android.msf.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.msf.common.util.BitmapUtil;
import com.alibaba.sdk.android.util.ResourceUtils;

import java.io.File;
import java.io.IOException;

public class ImgUtils {

	public ImgUtils() {
	}

	/**
	 * Maps the EXIF orientation tag to a clockwise rotation of 90, 180 or 270 degrees. A missing
	 * tag, a mirrored orientation or any other value yields 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 处理拍照或选图返回的结果，压缩解析得到的图片并删除临时文件。
	 */
	@SuppressWarnings("resource")
	public static byte[] takePictured(Intent data, Activity mContext, String outputFilePath) {
		Bitmap bitmap = null;
        Uri uri = null; 
        String path = null;
		try {
			// A URI in the Intent means the image is in the media store, so its path is read from
			// the DATA column of the first row the query returns.
			if (data != null && data.getData() != null) {
				try {
					Cursor cursor = mContext.getContentResolver().query(data.getData(),
							null, null, null, null);
					try {
						if (cursor.moveToFirst()) {
							path = cursor.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.DATA));
						}
					} finally {
						try {
							cursor.close();
						} catch (Exception e) {
						}
					}
				} catch (Exception e) {
					// 查询失败时继续使用outputFilePath
				}
			} else if (data != null) {
				// With no URI, the camera may hand back only a thumbnail in the "data" extra;
				// saving it to a PNG file lets the same path-based flow below handle it.
				bitmap = (Bitmap) data.getParcelableExtra("data");
			}
			
			try {
				if(bitmap != null) {
					path = TMBaseFileUtil.saveBitmap(bitmap, mContext);
					// Only the saved file is used from here on. bitmap stays non-null, and the
					// finally block uses that to treat path as a temporary file.
					bitmap.recycle();
				}
				
				// A failed query or a failed save leaves path empty, so the caller-supplied camera
				// output file is used instead.
				if(TextUtils.isEmpty(path)) {
					path = outputFilePath;
				}
				
				if (TextUtils.isEmpty(path)) {
					Toast.makeText(mContext, ResourceUtils.getString("msf_file_not_found"), Toast.LENGTH_LONG).show();
					return null;
				}
				File originFile = new File(path);
				if (originFile == null ||!originFile.exists()) {
					Toast.makeText(mContext, ResourceUtils.getString("msf_file_not_found"), Toast.LENGTH_LONG).show();
					return null;
				}
				
				File destFile = new File(path);
				uri = Uri.fromFile(destFile);
				// The compressed bytes from compIns are the result; the finally block still runs
				// and deletes a temporary source file.
				return BitmapUtil.compIns(mContext.getBaseContext(), uri);
			} finally {
                // Runs on every exit, including the early null returns, so a resolved temp file
                // (saved thumbnail or outputFilePath) is deleted; a picked gallery file is kept.
                if (bitmap != null || TextUtils.equals(path, outputFilePath)) {
                    TMBaseFileUtil.deleteFile(path);
                }
            }
		} catch (Throwable t) {
			Log.e("exception", "exception", t);
		}
		return null;
	}

	

	/**
	 * Multiplies by screen density and adds 0.5 before truncating, which rounds to nearest: 3 dp
	 * at density 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * The inverse, with the same rounding: 15 px at density 1.5 gives 10 + 0.5, which becomes 10
	 * dp.
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}
