/*
 * Shares a promotional text through the system chooser and saves bitmaps as JPEG files. savetosd
 * first checks the external storage state. It then writes the file directly under DCIM/pocketlens
 * and asks the media scanner to index it. If that write throws an IOException, it inserts a
 * MediaStore row built from the prepared ContentValues and writes the image through the content
 * resolver instead. Each outcome is reported with the helper Toast, which cancels the previous
 * toast before showing a new one.
 */
package lib.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import ixrelia.BWCamera.App;
import ixrelia.BWCamera.Var;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class share {
	public static void share_post(Context ctx,String shared){
			// Only the Var promo title and text go into the intent; the shared argument is used
			// only for the toast.
			Intent intent = new Intent(android.content.Intent.ACTION_SEND); 
			String type="text/plain";
			intent.setType(type);
			
			intent.putExtra(android.content.Intent.EXTRA_TITLE,Var.promotitle);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, Var.promomessage);		        
			// createChooser makes the picker appear every time instead of reusing a default app.
			ctx.startActivity(Intent.createChooser(intent, Var.promom1));
			
			// The toast appears as soon as the chooser launches, whether or not the user goes on
			// to share.
			Toast.makeText(ctx,shared, Toast. LENGTH_SHORT).show();
			
	}

	public static void savetosd(Bitmap tmp, Context ctx) {
		String st = Environment.getExternalStorageState();
		// The direct and fallback writes are attempted only in the MEDIA_MOUNTED state; read-only
		// and any other state each get their own toast below.
		if (Environment.MEDIA_MOUNTED.equals(st)&&!Environment.MEDIA_MOUNTED_READ_ONLY.equals(st)) {



			// The name comes from the clock in milliseconds; a time of 12345 gives
			// "plens_Image12345". Two saves within the same millisecond would get the same name.
			String title ="plens_Image" + String.valueOf(System.currentTimeMillis());
			// These ContentValues are used only by the MediaStore fallback in the catch block.
			ContentValues cv= new ContentValues();
			cv.put(MediaStore.Images.Media.TITLE, title); 
			cv.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
			cv.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			cv.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title);

			File sdCardDirectory = Environment. getExternalStorageDirectory ();
			// The child path is resolved under the external storage root, which gives
			// <root>/DCIM/pocketlens.
			File f= new File(sdCardDirectory, "/DCIM/pocketlens/");
			try {
				// The result of mkdirs is ignored. If the folder cannot be created,
				// FileOutputStream throws FileNotFoundException, an IOException, which moves
				// control to the MediaStore fallback.
				f.mkdirs();
				OutputStream out = new FileOutputStream(f+"/"+title+".jpg");
				try {
					// Quality 90 on the 0–100 JPEG scale.
					tmp.compress(Bitmap.CompressFormat. JPEG, 90, out);
					out.flush();
				} finally {
					// Closing in finally releases the file even when compress or flush throws;
					// that exception still reaches the catch below.
					out.close();
				}
				// Scanning the new file makes it visible to gallery apps.
				scanner(f+"/"+title+".jpg");
				Toast.makeText(App.ctx,  "Snap saved to "+f.toString(), Toast.LENGTH_LONG).show();
			}  catch(IOException evt2) {
				// fall back to the media store when the direct file write fails
				Uri uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
				// If insert returns null, openOutputStream fails, and the catch-all below shows
				// the error toast.
				try {
					OutputStream outSt = ctx.getContentResolver().openOutputStream(uri);
					tmp.compress(Bitmap. CompressFormat.JPEG, 90, outSt);
					outSt.flush();
					outSt.close();
					Toast.makeText(App.ctx,  "Snap saved to camera folder", Toast.LENGTH_LONG).show();						
				} catch (Exception e) {
					Toast.makeText(App.ctx,  "Snap not saved due to some error try again sorry :(", Toast.LENGTH_LONG).show();
				}
			}
		}else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(st)){
			Toast.makeText(App.ctx,  "Card in read only mode cant save snap", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(App.ctx,  "Card unavaiable  cant save snap", Toast.LENGTH_LONG).show();
		}
	}
	
	
	
	
	static void scanner(String s){
		// With null MIME types and a null callback, the scanner works out the type from the
		// extension and reports completion to no one.
		MediaScannerConnection.scanFile(App.ctx, new String[] { s }, null, null);
	}
	}
