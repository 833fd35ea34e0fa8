/*
 * Two small UI helpers: a hint dialog with a custom layout that closes on tap, and a formatter
 * that blanks the text "0".
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.StringOper;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PublicClass2 extends Activity{//公共类
	
	public static void ShowAlertDialog(Context context,String HintStr){ //AlertDialog
	    final RelativeLayout RelativeLayout01;
	    final AlertDialog AlertDialog1=new AlertDialog.Builder(context).create();
	    // The dialog is shown before its window content is set, so the custom layout replaces the
	    // default content AlertDialog installs on first show.
	    AlertDialog1.show();
	    final Window window=AlertDialog1.getWindow();
	    window.setContentView(R.layout.alert_dialog6);
	    RelativeLayout01=(RelativeLayout)window.findViewById(R.id.RelativeLayout01); //线性布局
	    // Tapping either the layout background or the text cancels the dialog.
	    RelativeLayout01.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){// 响应事件
			   AlertDialog1.cancel();  //点击AlertDialog消失
			}
	    });
	    final TextView TextView01=(TextView) window.findViewById(R.id.TextView01);
	    TextView01.setText(HintStr);
	    TextView01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog1.cancel();  //点击AlertDialog消失
			}
		});
	}
	
	public static String NotDisplay0(String Str){ //0不显示
		// Only the exact string "0" is blanked; values such as "0.0" or "00" are returned
		// unchanged.
		if (StringOper.equals(Str, "0")) {
			return "";
		}else {
			return Str;
		}
	}
	
}
