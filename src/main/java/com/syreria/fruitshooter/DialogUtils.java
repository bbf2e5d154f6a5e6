/*
 * Builds and shows an AlertDialog that the back key cannot dismiss, with a message and up to two
 * buttons. A button is added only when its listener is non-null, so passing null for both gives a
 * dialog with no way to close it. The first overload labels the buttons OK and Cancel; the second
 * takes the labels as arguments.
 */
package com.syreria.fruitshooter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
	public static void alert(Context ctx, String str, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(str)
		       .setCancelable(false);
		if(yesListener!=null)
			builder.setPositiveButton("OK", yesListener);
		if(noListener!=null)
			builder.setNegativeButton("Cancel", noListener);
		AlertDialog alert = builder.create();
		alert.show();
	}
	public static void alert(Context ctx, String str, 
			                 String yesTxt, DialogInterface.OnClickListener yesListener, 
			                 String noTxt,  DialogInterface.OnClickListener noListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(str)
		       .setCancelable(false);
		if(yesListener!=null)
			builder.setPositiveButton(yesTxt, yesListener);
		if(noListener!=null)
			builder.setNegativeButton(noTxt, noListener);
		AlertDialog alert = builder.create();
		alert.show();
	}
}
