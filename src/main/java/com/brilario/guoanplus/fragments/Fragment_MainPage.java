/*
 * Home page fragment with an auto-advancing news banner and a second pager that holds the sport
 * and money fragments. onCreate shows a loading bar and schedules the first banner tick.
 * onCreateView wires the clicks, builds the views, starts the banner request and then creates
 * newsImages before any response can arrive. On success, loadData makes one ImageView per parsed
 * item, sets the banner adapter, builds both dot rows and their listeners, and restarts the tick
 * if none is pending. Dots and titles are looked up by page position modulo the item count. The
 * isRunning flag and onDestroy end the three-second loop.
 */
package com.brilario.guoanplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brilario.guoanplus.R;
import com.brilario.guoanplus.activitys.MainActivity;
import com.brilario.guoanplus.activitys.MyDeviceActivity;
import com.brilario.guoanplus.activitys.NewsDetailActivity;
import com.brilario.guoanplus.activitys.NewsListActivity;
import com.brilario.guoanplus.adapter.FragmentAdapter;
import com.brilario.guoanplus.adapter.ViewPagerAdapter;
import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.bean.RecycleNews;
import com.brilario.guoanplus.bean.Urls;
import com.brilario.guoanplus.widget.MyDialog;
import com.brilario.guoanplus.widget.MyProgressBar;
import com.brilario.guoanplus.widget.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_MainPage extends Fragment implements View.OnClickListener {

	private ViewPagerAdapter adapter_news;
	private List<RecycleNews> recycles;
	private List<ImageView> newsImages;
	private LinearLayout dots_news;
	private LinearLayout dots_bracelet;
	private ViewPager viewPager_news;
	private ViewPager viewPager_bracelet;
	private TextView tv_lookMoreNews;
	private TextView tv_toBind;
	private TextView tv_title;
	private BitmapUtils bitmapUtils;
	/**
	 * newsDots is sized to the item count in loadData, while braceletDots is fixed at two in
	 * initView.
	 */
	private ImageView[] newsDots;
	private ImageView[] braceletDots;
	private FragmentAdapter fragmentAdapter;
	/**
	 * Created with the fragment and added to fragments in this order, sport first, so bracelet
	 * page 0 is sport and page 1 is money.
	 */
	private Fragment_Sport fragment_Sport = new Fragment_Sport();
	private Fragment_Money fragment_money = new Fragment_Money();
	private Parser parser;
	private String[] titles;
	private List<Fragment> fragments;
	/**
	 * A base prefix from the guoan.banner property, prepended to each item's relative image path;
	 * for example, an image path of /a.jpg becomes ip + "/a.jpg".
	 */
	private String ip = System.getProperty("guoan.banner", "http://portal.example");
	/**
	 * Set in onCreate and cleared in onDestroy; the tick reschedules itself only while this is
	 * true.
	 */
	private boolean isRunning = false;
	private Handler handler_news = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs even before images load; newsImages is only created in onCreateView, so the first
			// tick must come after the view exists.
			viewPager_news.setCurrentItem(viewPager_news.getCurrentItem() + 1);
			// With zero or one image the loop stops after this tick; loadData restarts it once the
			// pictures are in.
			if (isRunning && newsImages.size() > 1) {

				handler_news.sendEmptyMessageDelayed(0, 3000);
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new MyProgressBar(getActivity()).showLoading();
		parser = new Parser();
		bitmapUtils = new BitmapUtils(getActivity());
		isRunning = true;
		// The first tick comes three seconds after creation, and each later tick moves the banner
		// forward by one page.
		handler_news.sendEmptyMessageDelayed(0, 3000);// 发送延迟msg

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View ret = inflater.inflate(R.layout.fragment_mainpage,
				container, false);
		tv_lookMoreNews = (TextView) ret.findViewById(R.id.lookMoreNews);
		tv_toBind = (TextView) ret.findViewById(R.id.toBind_main);
		tv_toBind.setOnClickListener(this);
		// 点击查看更多新闻，进入新闻列表
		tv_lookMoreNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(),
						NewsListActivity.class);
				startActivity(intent);
			}
		});
		initView(ret);
		loadData(Urls.mainImage);
		// Creates newsImages and attaches the bracelet adapter; the request above is asynchronous, so
		// newsImages exists before the response arrives.
		initAdapter();

		return ret;
	};

	/**
	 * Replaces newsImages with an empty list that loadData's callback fills.
	 */
	private void initAdapter() {
		newsImages = new ArrayList<ImageView>();
		viewPager_bracelet.setAdapter(fragmentAdapter);
	}

	public void initView(View view) {
		tv_title = (TextView) view.findViewById(R.id.title_news);
		recycles = new ArrayList<RecycleNews>();
		dots_news = (LinearLayout) view.findViewById(R.id.layout_containerNews);
		dots_bracelet = (LinearLayout) view
				.findViewById(R.id.layout_containerBracelet);
		viewPager_news = (ViewPager) view.findViewById(R.id.viewPager_news);
		viewPager_bracelet = (ViewPager) view
				.findViewById(R.id.viewPager_bracelet);
		// Fixed at two to match the two fragments added below, because initDots_bracelet and
		// braceletListener index this array by fragment position.
		braceletDots = new ImageView[2];
		fragments = new ArrayList<Fragment>();
		fragments.add(fragment_Sport);
		fragments.add(fragment_money);
		fragmentAdapter = new FragmentAdapter(getChildFragmentManager(),
				fragments);
	}

	/**
	 * Called only from loadData after recycles, titles and newsDots are filled. On each page
	 * change it re-enables every dot, then disables the one at position % count and shows the
	 * matching title; for example, with 3 items, position 7 selects dot 1 and titles[1].
	 */
	public void newsListener() {
		viewPager_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < recycles.size(); i++) {
					newsDots[i].setEnabled(true);
				}
				newsDots[position % recycles.size()].setEnabled(false);
				tv_title.setText(titles[position % recycles.size()]);
			}

			@Override
			public void onPageScrolled(int positon, float positionOffset,
					int positionOffsetPixel) {

			}

			@Override
			public void onPageScrollStateChanged(int position) {

			}
		});
	}

	// 手环viewPager监听
	public void braceletListener() {
		viewPager_bracelet.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < fragments.size(); i++) {
					braceletDots[i].setEnabled(true);
				}
				braceletDots[position % fragments.size()].setEnabled(false);
			}

			@Override
			public void onPageScrolled(int positon, float positionOffset,
					int positionOffsetPixel) {

			}

			@Override
			public void onPageScrollStateChanged(int position) {

			}
		});
	}

	// 初始化新闻小圆点
	private void initDots_news() {
		// Appends one dot per item to the container; a disabled dot marks the current page. The
		// tag i % size equals i here, because i is always below the size.
		for (int i = 0; i < recycles.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setPadding(10, 10, 10, 10);
			imageView.setImageResource(R.drawable.dots);
			newsDots[i] = imageView;
			newsDots[i].setEnabled(true);
			// 增加新闻小圆点
			newsDots[i].setTag(i % recycles.size());
			dots_news.addView(imageView);
		}
		// 默认选中第一个小圆点
		if (newsDots.length > 0) {
			newsDots[0].setEnabled(false);
		}
	}

	// 初始化手环小圆点
	private void initDots_bracelet() {

		// Unlike the news dots there is no empty check, because fragments always holds the two
		// children added in initView.
		for (int i = 0; i < fragments.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setPadding(10, 10, 10, 10);
			imageView.setImageResource(R.drawable.dots_bracelet);
			braceletDots[i] = imageView;
			braceletDots[i].setEnabled(true);
			// 增加手环小圆点
			braceletDots[i].setTag(i);
			dots_bracelet.addView(imageView);
		}
		braceletDots[0].setEnabled(false);
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.toBind_main:
			// Opens the device screen only for a user with a non-empty code; otherwise it shows
			// the dialog.
			if (AppCtx.userCode != null && !AppCtx.userCode.equals("")) {
				intent.setClass(getActivity(), MyDeviceActivity.class);
				startActivity(intent);
			} else {
				MyDialog dialog = new MyDialog(getActivity());
				dialog.showDialog();
			}
		// The bind case has no break and falls into default, which only breaks, so nothing more
		// happens.
		default:
			break;
		}
	}

	/**
	 * POSTs the stored user name. An errorCode of "0" stores USER_CODE and USERNAME in AppCtx and
	 * opens MainActivity. An errorCode of "1" toasts errorMsg, other codes do nothing, and
	 * malformed JSON is only printed.
	 */
	private void getUserInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", AppCtx.userName);
		final HttpUtils httpUtils = new HttpUtils();

		// A cache expiry of zero makes each call reach the server instead of reusing a cached
		// response.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.POST, Urls.getPersonalInfo, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out
								.println("======arg0======" + arg0);
						Toast.makeText(getActivity(), "接口异常",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						System.out.println("======result==============" + result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							String errorCode = jsonObject.getString("errorCode")
									.toString();
							String errorMsg = jsonObject.getString("errorMsg")
									.toString();
							System.out.println("======errorCode======="
									+ errorCode + errorMsg);
							if (errorCode.equals("0")) {
								System.out.println("======errorCode======="
										+ errorCode + errorMsg);
								String userCode = jsonObject
										.getString("USER_CODE").toString();
								String mUserName = jsonObject
										.getString("USERNAME").toString();

								AppCtx.userCode = userCode;
								AppCtx.userName = mUserName;

								Intent intent = new Intent(getActivity(),
										MainActivity.class);
								startActivity(intent);

							} else if (errorCode.equals("1")) {
								System.out.println("======errorCode======="
										+ errorCode + errorMsg);

								Toast.makeText(getActivity(), errorMsg,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 加载数据
	public void loadData(String url) {

		HttpUtils httpUtils = new HttpUtils();
		// 设置禁用缓存
		httpUtils.configCurrentHttpCacheExpiry(0);
		// The timeout is 60000 ms, that is 60 seconds, before onFailure runs.
		httpUtils.configTimeout(60000);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// The loading bar is closed before the null check, so it is dismissed even when
				// the toast is skipped.
				new MyProgressBar(getActivity()).closeLoading();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "接口异常", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// the page may have gone while the request ran
				if (getActivity() == null) {
					return;
				}

				// Replaces the list, so titles and newsDots are resized to the new count; a failed
				// request leaves the banner empty.
				recycles = parser.getRecycList(arg0.result);
				titles = new String[recycles.size()];

				newsDots = new ImageView[recycles.size()];
				for (int i = 0; i < recycles.size(); i++) {
					ImageView imageView = new ImageView(getActivity());
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					final RecycleNews recycleNews = recycles.get(i);
					titles[i] = recycleNews.getTitle();

					String imageUrl = ip + recycleNews.getImage();
					bitmapUtils.display(imageView, imageUrl);

					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(),
									NewsDetailActivity.class);
							Bundle bundle = new Bundle();
							// The detail screen receives the item id under the key newsId.
							bundle.putString("newsId", recycleNews.getId());
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});

					newsImages.add(imageView);
					// Shows the first item's title, matching dot 0, which initDots_news selects by
					// default.
					tv_title.setText(recycles.get(0).getTitle());
				}
				adapter_news = new ViewPagerAdapter(newsImages);
				viewPager_news.setAdapter(adapter_news);
				new MyProgressBar(getActivity()).closeLoading();
				// Dots are created before the listeners, because both listeners index into the dot
				// arrays on every page change.
				initDots_news();
				initDots_bracelet();
				newsListener();
				braceletListener();
				// the first tick may have come before the pictures and stopped
				if (!handler_news.hasMessages(0)) {
					handler_news.sendEmptyMessageDelayed(0, 3000);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// Clearing the flag and removing pending ticks stops the banner loop, so the handler no
		// longer moves the pager after the fragment is destroyed.
		isRunning = false;
		handler_news.removeMessages(0);
		super.onDestroy();
	}
}
