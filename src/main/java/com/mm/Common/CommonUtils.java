/*
 * Static helpers for loading strings and bitmaps and for resolving resource ids. A bitmap named by
 * a string is looked up first as a file in an assets folder beside the app's files directory, then
 * in the APK assets, or through ImagePool when bUseImagePool is set. Resource ids come either from
 * Resources.getIdentifier or from reflection on the app's generated R class. The attribute helpers
 * read values out of an AttributeSet by name.
 */
package com.mm.Common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import java.io.IOException;
import java.io.InputStream;

public class CommonUtils {
	/**
	 * When true, loadBitmap(Context, String) goes through ImagePool.getInstance() instead of
	 * tryLoadBitmap.
	 */
	static boolean bUseImagePool = false; 
	/**
	 * Filled on the first call to getAssetFilePath and reused afterwards, so later contexts do not
	 * change it.
	 */
	static String strAsserPath = null; 
	protected static String getAssetFilePath(Context context){
		if(strAsserPath != null) return strAsserPath;
		strAsserPath = context.getFilesDir().getAbsolutePath();
		// Keeps everything up to and including the last slash. For example, /data/data/pkg/files
		// becomes /data/data/pkg/, and then /data/data/pkg/assets/.
		strAsserPath = strAsserPath.substring(0, strAsserPath.lastIndexOf("/") + 1);
		strAsserPath = strAsserPath+"assets/";
		return strAsserPath;
	}
	
	private static int getAttrPosByName(AttributeSet attrs, String name) {
		int nCount = attrs.getAttributeCount();
		for (int i = 0; i < nCount; i++) {
			if (name.equals(attrs.getAttributeName(i))) {
				return i;
			}
		}
		// A result of -1 means no attribute has that name; getAttrValue turns it into null.
		return -1;
	}

	private static Bitmap loadBitmapInPathFile(String path ,String Name) {
			return BitmapFactory.decodeFile(path+Name);
	}

	
	private static Bitmap LoadBitmapInAssetsFile(Context context, String Name) {
		InputStream io = null;
		try {
			io = context.getAssets().open(Name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed open is logged and yields null rather than an exception reaching the caller.
		return (io == null) ? null : BitmapFactory.decodeStream(io);
	}
	protected static Bitmap	 tryLoadBitmap(Context context,String Name){
		// A file on disk wins over an asset with the same name. decodeFile returns null for a
		// missing file, which triggers the fallback to assets.
		Bitmap bmp = loadBitmapInPathFile(getAssetFilePath(context),Name);
		if(bmp == null) bmp= LoadBitmapInAssetsFile(context, Name);
		return bmp;
	}
	
	public static String loadString( Context context, int resourceID) {
		// Null resources give null and id 0 gives an empty string. Only a nonzero id is looked up,
		// so an unknown id still throws Resources.NotFoundException.
		if(context.getResources()==null){
				return null;
		}else if(resourceID == 0){
			return "";
		}else{
			return context.getResources().getString(resourceID);
		}
	}
	
	public static Bitmap loadBitmap(Context context,int resourceID) {
		if(context!=null && context.getResources()!=null && resourceID != 0 ){
				Bitmap mBitmap = null;
				// The cast requires a BitmapDrawable; any other drawable type throws
				// ClassCastException.
				BitmapDrawable drw = (BitmapDrawable)context.getResources().getDrawable(resourceID);
				if(drw != null){
					mBitmap  = drw.getBitmap();
				}
				return mBitmap;
				
		}else{
			return null;
		}
	}
	


	public static Bitmap loadBitmap(Context context,String strImage){
		if(strImage == null){
			return null;
		}
		return  bUseImagePool ? ImagePool.getInstance().loadBitmap(context,strImage) : tryLoadBitmap(context, strImage);
	}
	
	public static int getResourceID(String resName, final Context context) {
		
		int imageResource = 0;
		if (resName != null && context != null) {
			// The type argument is null, so resName must include the type, as in drawable/icon.
			// When nothing matches, the result is 0, which is returned as is.
			imageResource = context.getResources().getIdentifier(resName, null, context.getPackageName());
			if(imageResource == 0 ){
				imageResource = 0;
			}
		}

		return imageResource;
	}

	
	public static String getAttrValue( AttributeSet attrs, String name ) {
		int nPos = getAttrPosByName(attrs, name);
		if( nPos == -1)
			return null;
		return attrs.getAttributeValue( nPos );
	}
	
	public static String checkAtrriValueByPNG( String ID){
		if (ID == null)
			return null;
		
		// The check ignores case and matches .png anywhere, so icon.PNG stays unchanged and icon
		// becomes icon.png.
		if (ID.toLowerCase().indexOf(".png") == -1) {
			ID = ID  + ".png";
		}
		
		return ID;
	}
	
	public static int[] getResourseIdArrayByName(String packageName, String className, String variableName) {
	    Class[] classes = null;
	    Class desireClass = null;
	    int[] id=null;
	    try {
	        // Loads packageName.R and scans its nested classes, such as R$drawable; the text after
	        // the dollar sign must equal className exactly.
	        classes = Class.forName(packageName + ".R").getClasses();

	        for (int i = 0; i < classes.length; i++) {
	            if(classes[i].getName().split("\\$")[1].equals(className)){
	                desireClass = classes[i];
	                break;
	            }
	        }

	        if(desireClass != null){
                // The field is read as an int array, so variableName must name an array field.
                // Each caught reflection failure is logged and leaves the result null.
                id = (int[])desireClass.getField(variableName).get(desireClass);
	        }

	    } catch (ClassNotFoundException e) {
	        e.printStackTrace();
	    } catch (IllegalArgumentException e) {
	        e.printStackTrace();
	    } catch (SecurityException e) {
	        e.printStackTrace();
	    } catch (IllegalAccessException e) {
	        e.printStackTrace();
	    } catch (NoSuchFieldException e) {
	        e.printStackTrace();
	    }

	    return id;
	}
	
	public static int getResourseIdByName(String packageName, String className, String variableName) {
	    Class[] classes = null;
	    Class desireClass = null;
	    int id=0;
	    try {
	        classes = Class.forName(packageName + ".R").getClasses();

	        for (int i = 0; i < classes.length; i++) {
	            if(classes[i].getName().split("\\$")[1].equals(className)){
	                desireClass = classes[i];
	                break;
	            }
	        }

	        if(desireClass != null){
                // The same lookup for a single int field; a missing class or field leaves the
                // result 0.
                id = desireClass.getField(variableName).getInt(desireClass);
	        }

	    } catch (ClassNotFoundException e) {
	        e.printStackTrace();
	    } catch (IllegalArgumentException e) {
	        e.printStackTrace();
	    } catch (SecurityException e) {
	        e.printStackTrace();
	    } catch (IllegalAccessException e) {
	        e.printStackTrace();
	    } catch (NoSuchFieldException e) {
	        e.printStackTrace();
	    }

	    return id;
	}

}
