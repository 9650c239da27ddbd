package ixrelia.BWCamera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.helper.Toast;

public class UIButtonHandler {

	public static void cool() {
		Var.cool++;
		Var.cool %= Var.maxeffects;
		Var.runonuithreadEffecttoast(Var.cool);
		if (Var.cool == 3 || Var.cool == 4) {
			((ImageView) UIElementManager.freeapp).setImageResource(R.drawable.freeapp);
			((ImageView) UIElementManager.freeapp1).setImageResource(R.drawable.freeapp);
			if (Var.demo == 2) {
				if (UIElementManager.freeapp.getVisibility() != View.VISIBLE)
					UIElementManager.freeapp.setVisibility(View.VISIBLE);
				if (UIElementManager.freeapp1.getVisibility() != View.VISIBLE)
					UIElementManager.freeapp1.setVisibility(View.VISIBLE);
			}

		} else if (Var.cool == 7 || Var.cool == 8) {
			((ImageView) UIElementManager.freeapp).setImageResource(R.drawable.preapp);
			((ImageView) UIElementManager.freeapp1).setImageResource(R.drawable.preapp);
			if (Var.demo == 0) {
				return;
			}
			if (UIElementManager.freeapp.getVisibility() != View.VISIBLE)
				UIElementManager.freeapp.setVisibility(View.VISIBLE);
			if (UIElementManager.freeapp1.getVisibility() != View.VISIBLE)
				UIElementManager.freeapp1.setVisibility(View.VISIBLE);
		} else {
			if (UIElementManager.freeapp.getVisibility() == View.VISIBLE)
				UIElementManager.freeapp.setVisibility(View.GONE);
			if (UIElementManager.freeapp1.getVisibility() == View.VISIBLE)
				UIElementManager.freeapp1.setVisibility(View.GONE);
		}
	}

	static void share() {
		if (Var.lastfilepath != null) {
			ArrayList<Uri> imageUris = new ArrayList<Uri>();
			imageUris.add(Uri.parse("file://"
					+ Var.lastfilepath));
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
			shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
					imageUris);
			shareIntent.setType("image/*");
			((Activity) App.ctx).startActivity(Intent.createChooser(shareIntent,
					Var.sharem));
		} else {
			Toast.makeText(App.ctx, Var.nomedia,
					Toast.LENGTH_SHORT).show();
		}
	}

	static int zoomval[] = { 100, 120, 130, 140, 150, 160, 180, 190, 200,
			210, 220, 230, 240, 250, 260, 270, 280, 290, 310, 320, 330, 340,
			350, 360, 370, 380, 390, 400 };

	static void setzoom(int progress) {
		float val = (float) progress / 100;
		int f = (int) Math.max(0, Math.min((val) * zoomval.length - 1,
                zoomval.length));
		if (Var.softwarezoom) {
			App.mView.mRenderer.zoom((float) zoomval[f] / 100);
		}
		if (!Var.imagefromcamera) {
			App.mView.mRenderer.zoom((float) zoomval[f] / 100);
		} else {
			if (Var.mCamera == null) {
				Toast.makeText(App.ctx, Var.unabletogetcamera,
						Toast.LENGTH_LONG).show();
				return;
			}
			Camera.Parameters p = Var.mCamera.getParameters();
			if (p.isZoomSupported()) {
				try {
					p.setZoom((int) ((val) * p
                            .getMaxZoom()));
					Var.mCamera.setParameters(p);
				} catch (Exception e) {
				}
			}
		}
	}

	public static void setoffset(int progress) {
		Var.offset = (float) progress / 100 + 0.5f;
	}

	public static void browse() {
		if (Var.imagefromcamera) {
			final Intent galleryIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (Var.Recording == true) {
						Var.Recording = false;
						Var.runonuithread(4);
						// wait until the recording has actually finished
						while (true) {
							if (Var.realrecordingend)
								break;
						}
					}
					((Activity) App.ctx).startActivityForResult(
							galleryIntent, Var.RESULT_LOAD_IMG);
				}
			}).start();

			Var.imagefromcamera = false;
			Var.runonuithreadmodeswitch(1);
		} else {
			Var.imagefromcamera = true;
			Var.runonuithreadmodeswitch(0);
		}
	}

	public static void resetimagesource(String path) {
		if (path != null) {
			TextureManager.LoadGalImage(path);
			Var.FileListloaded = false;
			FileListLoader(path);
		} else {
			Var.imagefromcamera = true;
			Var.runonuithreadmodeswitch(0);
		}
	}

	private static void FileListLoader(final String path) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				FileDirLoader(path);
			}

		}).start();
	}

	static String filetype[] = { "Bmp", "bmp", "Png", "png", "Jpg", "jpg", "gif" };

	protected static void FileDirLoader(String path) {
		Var.FileListloaded = false;
		Var.files = null;
		String dir = path.substring(0, path.lastIndexOf("/"));
		File F = new File(dir);
		File[] fs = F.listFiles();
		for (int i = 0; i < fs.length; i++) {
			if (!fs[i].isFile())
				continue;
			if (!fs[i].canRead())
				continue;
			for (int j = 0; j < filetype.length; j++){
				if (fs[i].toString().endsWith(filetype[j])) {
					if (Var.files == null) {
						Var.files = new ArrayList<String>();
					}
					Var.files.add(fs[i].toString());
					break;
				}
			}
		}
		Var.FileListloaded = true;
	}

	public static void focus() {
		try {
			Camera.Parameters parameters = Var.mCamera.getParameters();
			PackageManager pm = App.ctx.getPackageManager();
			if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
			}
			Var.mCamera.setParameters(parameters);
			if (Var.uitoast)
				Toast.makeText(App.ctx, Var.autofocus, Toast.LENGTH_SHORT)
						.show();
			Var.mCamera.autoFocus(null);
			if (parameters.getFlashMode() != Camera.Parameters.FLASH_MODE_TORCH
					&& Var.flashmode == true) {
				UIElementManager.flash.setImageResource(R.drawable.flashoff);
				Var.flashmode = false;
				if (Var.flashresetonfocus) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					Var.mCamera.setParameters(parameters);
					Var.flashmode = true;
					UIElementManager.flash.setImageResource(R.drawable.flashon);
				}
			}
		} catch (Exception e) {

		}
	}

	public static void flash() {
		try {
			Camera.Parameters parameters = Var.mCamera.getParameters();
			if (Var.flashmode == false) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				Var.flashmode = true;
				if (Var.uitoast)
					Toast.makeText(App.ctx, Var.flashonm, Toast.LENGTH_SHORT)
							.show();
			} else {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				Var.flashmode = false;
				if (Var.uitoast)
					Toast.makeText(App.ctx, Var.flashoffm, Toast.LENGTH_SHORT)
							.show();
			}
			Var.mCamera.setParameters(parameters);
			Var.runonuithreadflash(Var.flashmode);
		} catch (Exception e) {

		}
	}

	public static void swap() {
		if (Var.mCamera != null) {
			Var.mCamera.stopPreview();
			Var.mCamera.release();
			Var.mCamera = null;
			Var.flashmode = false;
			Var.runonuithreadflash(Var.flashmode);
		}
		if (Var.currentCameraId == CameraInfo.CAMERA_FACING_BACK)
			Var.currentCameraId = CameraInfo.CAMERA_FACING_FRONT;
		else
			Var.currentCameraId = CameraInfo.CAMERA_FACING_BACK;
		try {
			Var.mCamera = Camera.open(Var.currentCameraId);
			Var.mCamera.setPreviewTexture(Var.mSTexture);
			Var.mCamera.startPreview();
			if (Var.currentCameraId == CameraInfo.CAMERA_FACING_BACK) {
				PackageManager pm = App.ctx.getPackageManager();
				if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
					UIElementManager.flash.setVisibility(View.GONE);
				} else {
					UIElementManager.flash.setVisibility(View.VISIBLE);
				}
				UIElementManager.swapCamera.setImageResource(R.drawable.swap);
			} else {
				UIElementManager.flash.setVisibility(View.GONE);
				UIElementManager.swapCamera.setImageResource(R.drawable.swap1);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void snap() {
		if (Var.saving) {
			if (Var.uitoast)
				Toast.makeText(App.ctx, Var.preimagem, Toast.LENGTH_SHORT)
						.show();
			return;
		}
		Var.screenshot = true;
	}

	public static void gal() {
		int preferencesInt = App.preferences.getInt("storedInt", 0);
		if (preferencesInt == 0) {
			return;
		}
		if (Var.lastfilepath == null) {
			Var.lastfilepath = App.preferences.getString(
					"lastfilepath", "");
			Var.lastfile = true;
			return;
		}
		Intent viewIntent = new Intent();
		viewIntent.setAction(Intent.ACTION_VIEW);
		if (Var.lastfilepath.contains(".mp4")) {
			if (!Var.realrecordingend && Var.lastrecord == true) {
				Var.runonuithread(5);
				return;
			}
			viewIntent.setDataAndType(Uri.parse("file://"
					+ Var.lastfilepath), "video/mp4");
		} else
			viewIntent.setDataAndType(Uri.parse("file://"
					+ Var.lastfilepath), "image/*");
		if (checkintenthandler(viewIntent)) {
			App.ctx.startActivity(viewIntent);
		} else {
			if (Var.ertoast)
				Toast.makeText(App.ctx, Var.intentfailedmessage,
						Toast.LENGTH_SHORT).show();
		}
	}

	private static boolean checkintenthandler(Intent it) {
		PackageManager packageM = App.ctx.getPackageManager();
		List<ResolveInfo> activities = packageM.queryIntentActivities(it, 0);
		boolean isIntentSafe = activities.size() > 0;
		return isIntentSafe;
	}

	public static void record() {
		if (Var.Recording == false && Var.lastrecord == true
				&& Var.realrecordingend == false) {
			Var.runonuithread(5);
			return;
		}
		Var.lastrecord = true;
		Var.Recording = !Var.Recording;
		if (Var.Recording) {
			Toast.makeText(App.ctx, Var.res, Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(App.ctx, Var.rest,
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void next() {
		int loadstate = checkDirLoad(1);
		if (loadstate != -1) {
			TextureManager.LoadGalImage(Var.files.get(loadstate));
		}
	}

	public static void prev() {
		int loadstate = checkDirLoad(-1);
		if (loadstate != -1) {
			TextureManager.LoadGalImage(Var.files.get(loadstate));
		}
	}

	// returns the index of the neighbouring image in the loaded directory, or -1
	private static int checkDirLoad(int i) {
		if (!Var.FileListloaded) {
			if (TextureManager.Lastimagepath != null) {
				FileListLoader(TextureManager.Lastimagepath);
				Toast.makeText(App.ctx, Var.fileloadm,
						Toast.LENGTH_SHORT).show();
			}
			return -1;
		}
		if (TextureManager.Lastimagepath == null)
			return -1;
		if (Var.files == null)
			return -1;
		int index = Var.files.indexOf(TextureManager.Lastimagepath);
		if (index < 0)
			return -1;
		int size = Var.files.size();
		if (size < 1)
			return -1;
		index += i;
		if (i == 1) {
			index %= size;
		} else {
			if (index < 0)
				index += size;
		}
		return index;
	}

	public static void setting() {
		Intent intent = new Intent(App.ctx, stub.class);
		((Activity) App.ctx).startActivityForResult(intent, Var.StubCode);
	}
}
