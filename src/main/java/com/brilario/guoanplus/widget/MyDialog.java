/*
 * Shows a prompt with a cancel button and a go-to-login button; confirming starts LoginActivity
 * from the stored context.
 */
package com.brilario.guoanplus.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.brilario.guoanplus.activitys.LoginActivity;

public class MyDialog {
	private Context context;
	private AlertDialog.Builder builder;
	
	public MyDialog(Context context){
		this.context=context;
	}

	/**
	 * A new builder and dialog are made on each call, so repeated calls open separate dialogs; the
	 * null negative listener only dismisses.
	 */
	public void showDialog(){
		builder=new AlertDialog.Builder(context);
		builder.setTitle("温馨提示：");
		builder.setMessage("您还未登录哦！现在去登陆？");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("去登陆", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(context,LoginActivity.class);
				context.startActivity(intent);
			}
		});
		builder.show();
	}
	
}
