/*
 * Builds and shows three modal dialogs: a rate prompt, a quit confirmation and an upgrade prompt.
 * The rate dialog's Quit button opens the quit confirmation, whose Yes button calls Var.finish.
 * The upgrade prompt hands control to store.buy or store.restore. The first two dialogs are built
 * on App.ctx and the upgrade prompt on stub.ctx. Any exception thrown by show is caught and
 * ignored, so a dialog that cannot be displayed simply doesn't appear.
 */
package lib.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import ixrelia.BWCamera.App;
import ixrelia.BWCamera.Var;
import ixrelia.BWCamera.stub;

public class alertmgr {
	final static String Appname = "ixrelia.ThermalCamera";
	/*
	 * show dailog when needed to ask users to rate or quit app
	 * */

	public static void showr(){
		AlertDialog alert = new AlertDialog.Builder(App.ctx).create();
		alert.setTitle("Rate/Share");
		alert.setMessage(Var.ratemsg);
		alert.setButton(AlertDialog.BUTTON_POSITIVE,"Rate", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 
				
				// Builds a market: URI from Appname and sends it as a VIEW intent. If no installed
				// app handles that scheme, startActivity throws ActivityNotFoundException, and
				// nothing here catches it.
				openWebURL("market://details?id=" + Appname, App.ctx);
				dialog.cancel();		 
			}
		});
		alert.setButton(AlertDialog.BUTTON_NEGATIVE,"Quit",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {			
				// Quit does not end the app. It opens the quit confirmation on top, so the user
				// has to confirm there first.
				showq();  	 	
			}
		});
		alert.setButton(AlertDialog.BUTTON_NEUTRAL,"Share",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Share only dismisses the dialog and starts nothing.
				dialog.cancel();	
			}
		});
		// If show throws, for example because the context can no longer host a window, the
		// exception is swallowed and no prompt is shown.
		try{ alert.show();}  catch(Exception e){}
	}

	public static void showq(){
		AlertDialog alert = new AlertDialog.Builder(App.ctx).create();
		alert.setTitle(Var.quit1);
		alert.setMessage(Var.quitm);
		// The positive button is labelled No and the negative button Yes. The Yes button is the
		// one that ends the app through Var.finish.
		alert.setButton(AlertDialog.BUTTON_POSITIVE, "No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 
				dialog.cancel();
			}
		});
		alert.setButton(AlertDialog.BUTTON_NEGATIVE, "Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 
				Var.finish();  
			}
		});
		try{ alert.show();}  catch(Exception e){}
	}

	private static Message makeDismissListener(final int actn) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(actn==0)dialog.cancel();
				if(actn==1)((Activity)App.ctx).finish();

			}
		};
		return null;
	}


	/* Opens the given URL with a VIEW intent
	 * */
	public static void openWebURL( String inURL, Context con) {
		// Uri.parse does no validation, so the string is handed on as given to whichever app
		// claims its scheme.
		Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( inURL ) );
		con.startActivity( browse );
	}

	/*show in app buy dialog */

	public static void showfull(){
		// Built on stub.ctx rather than App.ctx, so the dialog shows over whatever context stub
		// holds.
		AlertDialog alert = new AlertDialog.Builder(stub.ctx).create();
		alert.setTitle(Var.Fullm);
		alert.setMessage(Var.Fullfm);
		alert.setButton(AlertDialog.BUTTON_POSITIVE, "Buy", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 
				// The dialog is dismissed before store.buy runs, so the billing screen or a toast
				// is not hidden behind it.
				dialog.cancel();
				store.buy();
			}
		});
		alert.setButton(AlertDialog.BUTTON_NEGATIVE, "Restore", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 
				dialog.cancel();
				store.restore();
			}
		});
		try{ alert.show();}  catch(Exception e){}
	}
}
