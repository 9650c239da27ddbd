package lib.helper;

import android.content.Context;

/*java wrapper to allow cancling off previous toast 
	 call toast.cancle() to cancle the toast
 */
public class Toast {
	public final  static int LENGTH_SHORT=0;			
	public final  static int LENGTH_LONG=1;
	static android.widget.Toast temp;

	/*use this method to replace regular toast */
	public  static android.widget.Toast makeText(Context context, String s, int duration) {
		if(temp!=null) temp.cancel();
		temp = android.widget.Toast.makeText(context.getApplicationContext(), s, duration);           
		return temp;
	}

}
