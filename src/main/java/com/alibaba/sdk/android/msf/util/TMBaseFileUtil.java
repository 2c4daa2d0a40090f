/*
 * File helpers for writing, deleting and clearing app files and directories. They also save
 * bitmaps under random names in a picture folder, copy assets, compute a file's MD5, read whole
 * streams and resolve storage directories by a numeric type code. Saving a picture runs saveBitmap
 * → getSavePicPath → getExternalDir(type 2), with a fallback to the external storage root plus
 * /DCIM, and then appends /MMasterPic. getInternalDir and getExternalDir share the codes 1
 * (common), 3 (files) and 4 (cache). Only internal uses 6 (splash_res); only external uses 2
 * (DCIM) and 5 (movies). Every member is static and no mutable state is kept.
 */
package com.alibaba.sdk.android.msf.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

public class TMBaseFileUtil {
	
	/**
	 * Used by getSavePicPath when the public DCIM directory is unavailable; it is appended to the
	 * external storage root.
	 */
	private static final String DCIM_FOLDER = "/DCIM";
	/**
	 * Appended to whichever picture root getSavePicPath picks; callers create it on demand.
	 */
	private static final String PIC_FOLDER= "/MMasterPic";
	protected static final String INTERNAL_COMMON_PATH = "common";
	protected static final String INTERNAL_SPLASH_RES_ZIP_PATH = "splash_res";
	protected static final String INTERNAL_FILES_PATH = "files";
	protected static final String ALBUM_PATH = "/DCIM/100MEDIA/";

    /**
     * Creates the file if missing and writes data over its contents. Returns true only when the
     * write, flush and close all succeed. The parent directory is not created, so a missing parent
     * makes createNewFile throw and the method return false.
     */
    public static boolean saveFile(String fileName, byte[] data){
        boolean bRet = false;
        File file=new File(fileName);
        
        BufferedOutputStream bufferedOutputStream=null;
        try {
        	
        	if(!file.exists()) {
        		file.createNewFile();
        	}
        	
        	bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
        	bufferedOutputStream.write(data);
        	bufferedOutputStream.flush();
        	bufferedOutputStream.close();
        	
        	bRet = true;
        	
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if(bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			
		}
        
        return bRet;
    }
    
    /**
     * A null name or a file that doesn't exist is a no-op. The boolean returned by delete is not
     * checked.
     */
    public static void deleteFile(String fileName) {
        try {
            if (fileName != null) {
            	File file = new File(fileName);
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 清除当前应用的缓存，包括common和手机的内部缓存。
     * @param context
     */
    public static void clearCache(Context context) {
    	// Empties the private common directory and then the cache directory. deleteDir keeps the
    	// cache root because its name is "cache".
    	File commonFile = context.getDir(INTERNAL_COMMON_PATH,Context.MODE_PRIVATE);
    	deleteDir(commonFile);
        commonFile = context.getCacheDir();
    	deleteDir(commonFile);
    }
    
    /**
     * Deletes recursively: plain files directly, non-empty subdirectories by recursion, and empty
     * ones directly. If listFiles returns null (not a directory, or unreadable), nothing is
     * touched.
     */
    public static void deleteDir(File file) {
    	File[] files = file.listFiles();
    	if(null == files) {
    		return;
    	}
		for (File file1 : files) {
			if (file1.isFile()) {
				file1.delete();
			}
			if (file1.isDirectory()) {
				if (file1.listFiles().length > 0) {
					deleteDir(file1);
				} else {
					file1.delete();
				}
			}
		}
		// The directory itself is removed last, unless it is named "cache" or "files"; this holds
		// at every depth, so a nested "cache" folder is emptied but kept.
		if(file.isDirectory()){
			String name = file.getName();
			//内置目录不能删除cache目录和files目录
			if(!name.equals("cache") && !name.equals(INTERNAL_FILES_PATH)){
				file.delete();
			}
		}
	}
    
    /**
     * Compresses bitmap in the given format and quality (0–100) into a random file in the
     * getSavePicPath folder and returns its absolute path. A null bitmap, any format other than
     * JPEG or PNG, or a failure returns null.
     */
    public static String saveBitmap(Bitmap bitmap, Context context, Bitmap.CompressFormat format, int quality) {

		String fileName = null;
		if (bitmap != null) {
			try {
				Random random = new Random();
				// If getSavePicPath returns null, building the File throws, and the outer catch
				// turns that into a null result.
				String fullPath = getSavePicPath(context);

				File parentPath = new File(fullPath);

				if (!parentPath.exists() && !parentPath.mkdirs()) {
					return fileName;
				}

				File file;
				String imgPath;
				if (Bitmap.CompressFormat.JPEG.equals(format)) {
					String imgName = "";
					// Tries up to 15 random names, each the low 32 bits of a random long, so a
					// name can be negative, such as "-52.jpg". If all 15 exist, the last name is
					// used anyway.
					int count =15;
					
					do {
						imgName = ((int) random.nextLong()) + ".jpg";
						file = new File(fullPath + "/" + imgName);
						count--;
						
					} while(file.exists() && count >0);
					
					imgPath = fullPath + "/" + imgName;
				} else if (Bitmap.CompressFormat.PNG.equals(format)) {
					String imgName = "";
					int count = 15;
					
					do {
						imgName = ((int) random.nextLong()) + ".png";
						file = new File(fullPath + "/" + imgName);
						count--;
						
					} while(file.exists() && count > 0);
					
					imgPath = fullPath + "/" + imgName;
				} else {
					return fileName;
				}

				// The whole image is compressed into memory first and then written in a single
				// call.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(format, quality, baos);
				byte[] bytes = baos.toByteArray();
				RandomAccessFile outputStream = null;
				try {
					// Mode "rw" creates the file if it does not exist.
					outputStream = new RandomAccessFile(file, "rw");
					outputStream.write(bytes);
				} catch (Exception e) {
					// A write failure returns null; the finally block still closes both streams.
					return fileName;
				} finally {
					baos.close();
					if (outputStream != null) {
						outputStream.close();
					}
				}
				// The path is assigned only after the write and the closes succeed.
				fileName = imgPath;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fileName;
	}
    
    /**
     * 将Bitmap以PNG格式压缩，并以随机文件名保存到照片目录中
     *
     * @param bitmap 要保存的图片
     * @param context 上下文 
     * @return 返回保存文件的绝对路径，失败时返回null
     */
    public static String saveBitmap(Bitmap bitmap, Context context) {
    	
    	return saveBitmap(bitmap, context, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * 生成随机的图片文件名并返回绝对路径
     * 
     * @param context
     * @return
     */
    public static String getSavePicPathWithRandomName(Context context) {
    	// Builds a path only and does not create the file. The name is the current date as
    	// yyyyMMdd, an underscore and a random int, with the same 15-try collision loop as
    	// saveBitmap.
    	Random random = new Random();
    	String fullPath = getSavePicPath(context);
        if (fullPath == null) {
        	return null;
        }
        
        File parentPath = new File(fullPath);

        // Creates the picture folder on demand; returns null if that fails.
        if (!parentPath.exists()) {
            if (!parentPath.mkdirs()) {
                return null;
            }
        }
        Calendar now = new GregorianCalendar();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String fileDate = df.format(now.getTime());
        
		String imgName;
		File file;
		
		int count = 15;
		do {
			imgName = fileDate + "_"  + ((int) random.nextLong()) + ".jpg";
			file = new File(fullPath + "/" + imgName);
			count--;
			
		} while(file.exists() && count > 0);
        
		
        String imgFilePath = fullPath + "/" + imgName;

        return imgFilePath;
    }
    
    /**
     * 获取照片保存的路径
     * @param context
     * @return 获取到文件夹的绝对路径或者null
     */
    public static String getSavePicPath(Context context) {
    	// Prefers the public DCIM directory if it exists; otherwise uses the external storage root
    	// plus /DCIM, creating it. Returns null only when the external storage root is null.
    	String path = null;
    	// 拍照目录
    	File picFile = getExternalDir(context, 2);
    	if(picFile == null || !picFile.exists()) {
    		File sdcardDir = Environment.getExternalStorageDirectory();
    		if(null == sdcardDir) {
    			return null;
    		}
    		
    		path = sdcardDir.getAbsolutePath() + DCIM_FOLDER;
    		try {
    			//需要创建父目录
    			File path1 = new File(path);
    			path1.mkdirs();
    		}catch (Exception e) {
    		}
    	}else {
    		path = picFile.getAbsolutePath();
    	}
    	// /MMasterPic is appended but not created here; saveBitmap and
    	// getSavePicPathWithRandomName call mkdirs.
    	path += PIC_FOLDER;
        
        return path;
    }
    
	/**
	 * 把assets里的大文件拷贝到sdcard上等需要生成文件的地方
	 * 
	 * @param context
	 * @param fileName
	 *            assets里的文件名字,比如xxxx.zip
	 * @param newPath
	 *            需要指定生成的文件路径,比如/sdcard/xxxxx.zip
	 * @throws IOException
	 */
	public static void copyBigFileFromAssertToSdcard(Context context, String fileName, String newPath) throws IOException {
		// Copies the asset to newPath in 1 KB chunks, overwriting any existing file. The parent of
		// newPath must already exist. Exceptions reach the caller after both streams are closed.
		InputStream fin = null;
		File targetFile = new File(newPath);
		OutputStream baos = null;

		try {
			baos = new FileOutputStream(targetFile);
			AssetManager am = context.getAssets();
			fin = am.open(fileName);
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream, which ends the loop.
			while ((len = fin.read(buf)) > 0) {
				baos.write(buf, 0, len);
			}
			baos.flush();
		} finally {
			if (fin != null) {
				fin.close();
			}
			if (baos != null) {
				baos.close();
			}
		}
	}
		
	/**
	 * Feeds the file to MD5 in 100 KB chunks through its FileChannel and returns 32 lowercase hex
	 * characters. Returns null for a null path or on any failure, such as a missing file.
	 */
	public static String getMD5(String path) {
		String res = null;
		if(path != null) {
		    FileInputStream in = null;
		    FileChannel ch = null;
		    try {
		        MessageDigest md5 = MessageDigest.getInstance("MD5");
		        in = new FileInputStream(path);
		        ch = in.getChannel();
		        ByteBuffer byteBuffer = ByteBuffer.allocate(1024 * 100);
		        int readCount;
		        while ((readCount = ch.read(byteBuffer)) != -1) {
		            md5.update(byteBuffer.array(), 0, readCount);
		            // Resetting position to 0 makes the next read fill the buffer from the start,
		            // so array() indices 0..readCount hold exactly the new bytes.
		            byteBuffer.position(0);
		            // Sleeps 1 ms after each chunk: a 1 MiB file needs 11 reads (1048576 / 102400
		            // = 10.24), so about 11 ms are added.
		            Thread.sleep(1);
		        }
		        byte[] bResult = md5.digest();
		        res = byteToHexString(bResult);
		        
		        Log.e("md5", res);
		    } catch (Exception ex) {
		        ex.printStackTrace();
		    } finally {
		        if (in != null) {
		            try {
		                in.close();
		            } catch (IOException e) {
		            	e.printStackTrace();
		            }
		        }
		        if (ch != null) {
		            try {
		                ch.close();
		            } catch (IOException e) {
		            	e.printStackTrace();
		            }
		        }
		    }
		}
	    return res;
	}
	/**
	 * 获取摘要的二进制数组，将摘要的二进制数组转换成16进制的字符串
	 * 
	 * @param bResult
	 * @return
	 */
	private static final String byteToHexString(byte[] bResult)
	{
		// 每个字节转换成两位16进制字符
		char[] c = new char[32];
		// Expects exactly 16 bytes, the MD5 length, and emits the high nibble before the low one.
		int j = 0;
		for (int i = 0; i < 16; i++)
		{
			byte b = bResult[i];
			// A byte is widened to int with its sign, so the 0x0f mask keeps only the nibble: byte
			// 0xA5 (-91) becomes 0xFFFFFFA5, which >>> 4 and the mask reduce to 0xA, giving "a5".
			c[j++] = hexDigits[b >>> 4 & 0x0f] ;
			c[j++] = hexDigits[b & 0x0f] ;
		}

		return new String(c);

	}
	/**
	 * Lowercase lookup table indexed by nibble value 0–15.
	 */
	private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	/**
	 * The result length is whatever available() reports when called, and one read() fills it.
	 * Closing the BufferedInputStream also closes fis. A null stream yields null.
	 */
	protected static byte[] readDataFromStream(InputStream fis){
        byte[] ret = null;
        if(fis != null){
            BufferedInputStream dis = new BufferedInputStream(fis);
            try {
                int data_count = 0;
                data_count = dis.available();
                ret = new byte[data_count];
                dis.read(ret);
            } catch (IOException e) {
                e.printStackTrace();
            }finally{
                if (dis != null) {
                    try {
                        dis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }

	/**
	 * A missing file is created empty first, so it yields a zero-length array rather than null.
	 * Any other failure returns null.
	 */
	protected static byte[] getDataFromFile(File path, String fileName) {
        byte[] ret = null;
        try {
            File file = new File(path, fileName);
            if(!file.exists()){
                file.createNewFile();
            }
            FileInputStream fis = new FileInputStream(file);
            ret = readDataFromStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return ret;
    }

	/**
	 * Maps a type code to a private app directory: 4 cache, 3 files, 1 common, 6 splash_res. Any
	 * other code returns null.
	 */
	public static File getInternalDir(Context context, int type) {
		File res = null;
		switch (type) {
		case 4:
			/***应用内置cache文件夹*/
			res = context.getCacheDir();
			break;
		case 3:
			/***应用内置files文件夹*/
			res = context.getDir(INTERNAL_FILES_PATH, Context.MODE_PRIVATE);
			break;
		case 1:
			/***应用common文件夹*/
			res = context.getDir(INTERNAL_COMMON_PATH, Context.MODE_PRIVATE);
			break;
		case 6:
			/**内置splash_res文件夹存放解压zip包的目录*/
			res = context.getDir(INTERNAL_SPLASH_RES_ZIP_PATH, Context.MODE_PRIVATE);
			break;
		default:
			break;
		}
		return res;
	}
	
	/**
	 * Joins fileName onto the directory for that type without creating anything. An unknown type
	 * code returns null.
	 */
	public static File getInternalFile(Context context, int type, String fileName) {
		File res = getInternalDir(context, type);
		if(res!=null){
			res = new File(res, fileName);
		}
		return res;
	}
	
	public static File getCommonInternalDir(Context context) {
		return context.getDir(INTERNAL_COMMON_PATH, Context.MODE_PRIVATE);
	}
	
	/**
	 * Maps a type code to external storage: 2 public DCIM, 5 public Movies, 4 external cache, 3
	 * external files, 1 external files/common. A null context or an unknown code returns null. The
	 * returned directory may not exist, which is why getSavePicPath checks exists().
	 */
	public static File getExternalDir(Context context, int type) {
		File res = null;
		if (context != null) {
			switch (type) {
			case 2:
				/**拍照目录*/
				res = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				break;
			case 5:
				/**视频目录*/
				res = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
				break;
			case 4:
				/** 应用外部cache*/
				res = context.getExternalCacheDir();
				break;
			case 3:
				/**应用外部共通files目录*/
				res = context.getExternalFilesDir(null);
				// When the app's external files directory is unavailable, type 3 falls back to the
				// public DCIM directory.
				if(null == res ){
					res = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				}
				break;
			case 1:
				/**应用外部公共common目录*/
				res = context.getExternalFilesDir(INTERNAL_COMMON_PATH);
				break;
			default:
				break;
			}
		}

		return res;
	}

	/**
	 * Same joining as getInternalFile, but over the external directory for the type.
	 */
	public static File getExternalFile(Context context, int type, String fileName) {
		File res = getExternalDir(context, type);
		if(res!=null){
			res = new File(res, fileName);
		}
		return res;
	}
}
