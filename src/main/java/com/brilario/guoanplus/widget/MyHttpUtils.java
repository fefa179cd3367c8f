/*
 * Sends a POST with xUtils and reports the outcome as a short toast.
 */
package com.brilario.guoanplus.widget;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class MyHttpUtils {
	private Context context;

	public MyHttpUtils(Context context){
		this.context=context;
	}
	
	/**
	 * info must not be null, since onSuccess calls info.equals. Any non-empty info is shown
	 * instead of the response, and an empty one shows the raw response body.
	 */
	public void httpUtils(RequestParams params,String url,final String info){
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException exception, String msg) {
				// The failure toast joins the exception text and the message with a dash.
				Toast.makeText(context, exception+"-"+msg, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if(!info.equals("")){
					Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context, responseInfo.result, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
}
