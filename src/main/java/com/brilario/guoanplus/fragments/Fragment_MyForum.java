/*
 * Opens the forum page in an embedded WebView, appending AppCtx.sessionid to the forum URL so the
 * page receives the current login.
 */
package com.brilario.guoanplus.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.bean.Urls;

/**
 * 我的论坛：用当前登录的会话打开论坛页面
 */
public class Fragment_MyForum extends Fragment {
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.fragment_myforum, container, false);
		webView = (WebView) ret.findViewById(R.id.webView_forum);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this view instead of being handed to an
		// outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(Urls.myForum + AppCtx.sessionid);
		return ret;
	}
}
