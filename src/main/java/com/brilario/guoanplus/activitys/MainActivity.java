/*
 * Hosts the app's five bottom tabs as fragments in one container, plus a sliding side menu for
 * account and settings actions. onCreate loads the saved login from the "guoan" preferences into
 * the shared AppCtx fields, binds the views, shows tab 0 and attaches the menu. clickButton
 * handles every tab and menu click, and each tab change goes through switchFragment and then
 * changeIcon. onResume requests the profile again over HTTP, applies any tab index left in
 * AppCtx.showIndex and refreshes the menu header. When the "flag" preference reads 1 it also
 * connects the saved device and reads its balance and battery, and onDestroy sets that flag back
 * to 1 after disconnecting.
 */
package com.brilario.guoanplus.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.bean.Urls;
import com.brilario.guoanplus.fragments.Fragment_Find;
import com.brilario.guoanplus.fragments.Fragment_MainPage;
import com.brilario.guoanplus.fragments.Fragment_MyForum;
import com.brilario.guoanplus.fragments.Fragment_OneCard;
import com.brilario.guoanplus.fragments.Fragment_Schedule;
import com.brilario.guoanplus.slidingmenu.SlidingMenu;
import com.brilario.guoanplus.widget.MyDialog;
import com.brilario.guoanplus.widget.MyProgressBar;
import com.squareup.picasso.Picasso;
import com.umeng.update.UmengUpdateAgent;
import com.garbebex.sharkeysdk.api.CardAppInfo;
import com.garbebex.sharkeysdk.api.SharkeyApiImplement;
import com.garbebex.sharkeysdk.api.UserSportInfo;
import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;
import com.garbebex.sharkeysdk.blecomm.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity
{
	private RelativeLayout layout_title;
	private LinearLayout layout_userInfo;
	private TextView title_main;
	private ImageView img_myMessage;
	private TextView tv_shopHistory;
	private ImageView img_userCenter;
	private ImageView img_mainPage;
	private ImageView img_myForum;
	private ImageView img_oneCard;
	private ImageView img_find;
	private ImageView img_schedule;
	private ImageView img_userIcon;
	private TextView tv_mainPage;
	private TextView tv_myForum;
	private TextView tv_oneCard;
	private TextView tv_find;
	private TextView tv_schedule;
	private TextView tv_loginAndOut;
	private TextView tv_userName;
	private TextView tv_userTel;
	
	/**
	 * Index of the selected tab, 0 to 4, in the same order as fragments, imageViews, textViews,
	 * titles and the two icon arrays; clickButton sets it and may restore it.
	 */
	private int position;
	/**
	 * One slot per tab, filled lazily; a null slot means that tab's fragment has not yet been
	 * added to the container.
	 */
	private Fragment[] fragments;
	private MyProgressBar loading;
	private ImageView[] imageViews;
	private TextView[] textViews;
	private String[] titles = { "动力城市", "我的论坛", "一卡通", "发现", "赛程" };
	/**
	 * Drawable ids of each tab's unselected icon here and selected icon in image_press, both
	 * indexed by tab position.
	 */
	private int[] image_normal;
	private int[] image_press;
	
	private SlidingMenu slidingMenu;
	private View view_sliding;
	private TextView sign_sliding;
	
	private BitmapUtils bitmapUtils;
	//蓝牙相关
	private SharkeyApiImplement sharkeyApi;
	/**
	 * These instances are reused: getUserInfo and initView fill userInfo and sportInfo, showInfo
	 * fills device, and each is published through AppCtx.
	 */
	private UserInfo userInfo = new UserInfo();
	private UserSportInfo sportInfo = new UserSportInfo();
	private SharkeyDevice device = new SharkeyDevice();
	
	//对话框实例
	MyDialog myDialog = new MyDialog(this);

	//本地存储相关
	SharedPreferences preferences_info;
	/**
	 * "device" holds the saved device name and mac; "flag" holds the 1 or 2 value that tells
	 * onResume whether to connect the device.
	 */
	SharedPreferences preferences_device;
	SharedPreferences preferences_flag;
	Editor editor_info;
	Editor editor_device;
	Editor editor_flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_main);
		loading = new MyProgressBar(this);
		
		// Runs the update agent's check when the activity starts.
		UmengUpdateAgent.update(this);
		
		//初始化蓝牙开发包
		sharkeyApi = SharkeyApiImplement.getIns(this);
		// The API instance is set up here, before showInfo calls connect on it and before logout
		// or onDestroy use it.
		sharkeyApi.init();
		preferences_info = getSharedPreferences("guoan", Context.MODE_PRIVATE);
		editor_info = preferences_info.edit();
		
		// Missing keys read as empty strings, so a user who never logged in leaves these AppCtx
		// fields empty rather than null.
		AppCtx.sessionid = preferences_info.getString("sessionid", "");
		AppCtx.userCode = preferences_info.getString("userCode", "");
		// The phone number is stored under the key "userName" and the display name under "name".
		AppCtx.userPhone = preferences_info.getString("userName", "");
		AppCtx.userName = preferences_info.getString("name", "");
		AppCtx.psw = preferences_info.getString("psw", "");
		
		preferences_device = getSharedPreferences("device", Context.MODE_PRIVATE);
		preferences_flag = getSharedPreferences("flag", Context.MODE_PRIVATE);
		editor_flag = preferences_flag.edit();
		editor_device = preferences_device.edit();
		// Inflated before initView, which looks up the menu's views inside it, and before
		// initSlidingMenu attaches it.
		view_sliding = getLayoutInflater().inflate(
				R.layout.slidingmenu, null);
		// initView must come before initData, because switchFragment, called from initData,
		// changes the title views that initView binds.
		initView();
		initData();
		initSlidingMenu();

	}

	private void initSlidingMenu()
	{
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(0);
		slidingMenu.attachToActivity(this, 1);
		// The menu panel takes four fifths of the screen width, multiplied before dividing in
		// integers: 1080 px gives 4320 / 5 = 864 px.
		slidingMenu.setBehindWidth(((getResources().getDisplayMetrics().widthPixels) * 4) / 5);
		slidingMenu.setMenu(view_sliding);
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setShadowWidth(18);
	}

	private void initView()
	{
		img_myMessage = (ImageView) findViewById(R.id.myMessage);
		tv_shopHistory = (TextView) findViewById(R.id.shopHistory);
		img_userCenter = (ImageView) findViewById(R.id.userCenter);
		img_mainPage = (ImageView) findViewById(R.id.image_mainPage);
		img_myForum = (ImageView) findViewById(R.id.image_myForum);
		img_oneCard = (ImageView) findViewById(R.id.image_oneCard);
		img_find = (ImageView) findViewById(R.id.image_find);
		img_schedule = (ImageView) findViewById(R.id.image_schedule);
		tv_mainPage = (TextView) findViewById(R.id.mainPager);
		tv_myForum = (TextView) findViewById(R.id.myForum);
		tv_oneCard = (TextView) findViewById(R.id.oneCard);
		tv_find = (TextView) findViewById(R.id.find);
		tv_schedule = (TextView) findViewById(R.id.schedule);
		// Both arrays are built in tab order so that index i in every per-tab array refers to the
		// same tab.
		imageViews = new ImageView[] { img_mainPage, img_myForum, img_oneCard,
		img_find, img_schedule };
		textViews = new TextView[] { tv_mainPage, tv_myForum, tv_oneCard,
		tv_find, tv_schedule };
		layout_title = (RelativeLayout) findViewById(R.id.relative);
		title_main = (TextView) findViewById(R.id.title_main);
		image_normal = new int[] { R.drawable.mainpage1, R.drawable.forum1,
				R.drawable.onecard1, R.drawable.find1, R.drawable.schedule1 };
		image_press = new int[] { R.drawable.mainpage2, R.drawable.forum2,
				R.drawable.onecard2, R.drawable.find2, R.drawable.schedule2 };
		sign_sliding = (TextView) view_sliding.findViewById(R.id.sign_sliding);
		layout_userInfo = (LinearLayout) view_sliding.findViewById(R.id.layout_userInfo);
		tv_loginAndOut = (TextView) view_sliding.findViewById(R.id.login_sliding);
		tv_userName = (TextView) view_sliding.findViewById(R.id.userName);
		tv_userTel = (TextView) view_sliding.findViewById(R.id.userTel);
		img_userIcon = (ImageView) view_sliding.findViewById(R.id.userIcon);
		
		// A non-empty stored userCode counts as logged in. The profile request is started
		// asynchronously and AppCtx is filled from preferences while it runs.
		if(!preferences_info.getString("userCode", "").equals(""))
		{
			getUserInfo();
			AppCtx.sessionid = preferences_info.getString("sessionid", "");
			AppCtx.userCode = preferences_info.getString("userCode", "");
			AppCtx.userPhone = preferences_info.getString("userName", "");
			AppCtx.userName = preferences_info.getString("name", "");
			// The nation code is fixed at 86, and the phone number comes from the "userName" key.
			userInfo.setNationCode("86");
			userInfo.setPhoneNum(preferences_info.getString("userName", ""));
			AppCtx.userInfo = userInfo;
			// The sport values are read only when "age" is stored; height, sex and weight are
			// parsed at the same time, so each must then hold an integer string.
			if(!preferences_info.getString("age", "").equals(""))
			{
				sportInfo.setAge(Integer.parseInt(preferences_info.getString("age", "")));
				sportInfo.setHeight(Integer.parseInt(preferences_info.getString("height", "")));
				sportInfo.setSex(Integer.parseInt(preferences_info.getString("sex", "")));
				sportInfo.setWeight(Integer.parseInt(preferences_info.getString("weight", "")));
				AppCtx.userSportInfo = sportInfo;
			}
		}
	}
	
	public void showInfo()
	{
		//连接已保存的蓝牙设备并读取余额和电量
		if(!preferences_device.getString("name", "").equals(""))
		{
			device.setMac(preferences_device.getString("mac", ""));
			device.setName(preferences_device.getString("name", ""));
			device.setDeviceType("Sharkey-B1");
			device.setSerNum("");
			
			AppCtx.device = device;
			sharkeyApi.connect(AppCtx.device);
			// The flag is set right after connect returns, so the balance and battery reads below
			// follow directly on every call that gets this far.
			AppCtx.isConnection = true;
			
			if(AppCtx.isConnection)
			{
				CardAppInfo cardAppInfo = sharkeyApi.getCardAppInfo();
				// The card flag and the formatted balance are stored as AppCtx fields.
				AppCtx.moneyFlag = cardAppInfo.getFlag();
				// getBalance() is in fen: a balance of 1234 shows as "12.34".
				AppCtx.money = (float) cardAppInfo.getBalance() / 100 + "";
				// The battery value is kept as a string.
				AppCtx.battery =sharkeyApi.CheckBattery() +"";
				
			}

		}

	}
	
	public void showUserInfo()
	{
		// A null or empty userCode means logged out. When logged in, the name and phone block is
		// shown and the login link hidden; when logged out, the reverse happens and both avatars
		// go back to the default image.
		if(AppCtx.userCode != null && !AppCtx.userCode.equals(""))
		{
			layout_userInfo.setVisibility(View.VISIBLE);
			tv_loginAndOut.setVisibility(View.GONE);
			// The name is read again from preferences and replaces whatever getUserInfo last wrote
			// to AppCtx.userName.
			AppCtx.userName = preferences_info.getString("name", "");
			System.out.println("======userName===22====="+ AppCtx.userName);
			tv_userName.setText(AppCtx.userName);
			tv_userTel.setText(AppCtx.userPhone);
		} else
		{
			layout_userInfo.setVisibility(View.GONE);
			tv_loginAndOut.setVisibility(View.VISIBLE);
			img_userIcon.setImageResource(R.drawable.head_sliding);
			img_userCenter.setImageResource(R.drawable.head_sliding);
		}
	}
	
	/**
	 * 获取用户个人信息
	 */
		private void getUserInfo()
		{
			// Sends the stored user code as "uid" in a POST body; with a cache expiry of 0 the
			// reply is not taken from the HTTP cache.
			RequestParams params = new RequestParams();
			params.addBodyParameter("uid", AppCtx.userCode);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(0);
			httpUtils.send(HttpRequest.HttpMethod.POST, Urls.getPersonalInfo, params,
					new RequestCallBack<String>()
					{
		
						@Override
						public void onFailure(HttpException error, String arg1)
						{
							System.out.println("=====arg0======" + error.getMessage());
							Toast.makeText(MainActivity.this, "接口异常", Toast.LENGTH_SHORT).show();
						}
		
						@Override
						public void onSuccess(ResponseInfo<String> arg0)
						{
							String result = arg0.result;
							System.out.println("======result====getUserInfo====main======" + result);
							try
							{
								if (result != null)
								{
									JSONObject jsonObject = new JSONObject(result);
									// errorCode "0" fills the profile, "1" shows a failure toast,
									// and any other code is ignored without a message.
									String errorCode = jsonObject.getString("errorCode").toString();
									if (errorCode.equals("0"))
									{
										String userCode = jsonObject.getString("USER_CODE").toString();
										AppCtx.userCode = userCode;
										String mUserName = jsonObject.getString("USERNAME").toString();
										AppCtx.userName = mUserName;
										System.out.println("===usse=====" + AppCtx.userName);
										
										String imgStr = jsonObject.getString("IMG").toString();
										// A bare "upload/head/" path means no avatar has been set;
										// any other path is appended to Urls.ips and loaded into
										// both the menu avatar and the title-bar avatar.
										if(!imgStr.equals("upload/head/"))
										{
											Picasso.with(MainActivity.this).load(Urls.ips + imgStr).into(img_userIcon);
											Picasso.with(MainActivity.this).load(Urls.ips + imgStr).into(img_userCenter);
										} 
		
										 String mSex = jsonObject.getString("SEX").toString();
												AppCtx.mSex = mSex;
												// The two SEX strings map to 0 and 1; any other
												// value leaves the sex set earlier in place.
												if (mSex.equals("女"))
												{
													sportInfo.setSex(0);
												} else if (mSex.equals("男"))
												{
													sportInfo.setSex(1);
												}

												String height = jsonObject.getString("HEIGHT").toString();
												String weight = jsonObject.getString("WEIGHY").toString();
												String birth = jsonObject.getString("BIRTH").toString();
		
												// Age is the current year minus BIRTH, so BIRTH must
												// be a plain year number for the subtraction to
												// parse.
												SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
												String nowAge = sdf.format(Calendar.getInstance().getTime());

	
												// An empty HEIGHT skips the whole block. Otherwise
												// only the first space-separated token is parsed, so
												// "175 cm" gives 175, and the same applies to
												// weight.
												if (!height.equals(""))
												{
													try {
														height = height.split(" ")[0];
														sportInfo.setHeight(Integer.parseInt(height));
		
														weight = weight.split(" ")[0];
														sportInfo.setWeight(Integer.parseInt(weight));
														sportInfo.setAge(Integer.parseInt(nowAge)- Integer.parseInt(birth));
													} catch (NumberFormatException e) {
														// a weight or birth that is not a plain number leaves the earlier setting
														e.printStackTrace();
													}
												}
												// Published whether or not the block above changed
												// anything.
												AppCtx.userSportInfo = sportInfo;
												
												String mPhone = jsonObject.getString("MOBILE").toString();
												AppCtx.userPhone = mPhone;
												userInfo.setNationCode("86");
												userInfo.setPhoneNum(mPhone);
												AppCtx.userInfo = userInfo;

									} else if (errorCode.equals("1"))
									{
										System.out.println("======errorCode=======" + errorCode);
										Toast.makeText(MainActivity.this, "获取失败", Toast.LENGTH_LONG).show();
									}
								}
							} catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					});
		
			
		}

	private void initData()
	{
		// Five empty slots, one per tab, then tab 0 is shown without any click.
		fragments = new Fragment[5];
		switchFragment(0);

	}

	public void hideFragment(FragmentTransaction transaction)
	{
		// Every fragment added so far is hidden, so only the one shown or added next is visible
		// after the commit.
		for (int i = 0; i < fragments.length; i++)
		{
			if (fragments[i] != null)
			{
				transaction.hide(fragments[i]);
			}
		}
	}

	private void switchFragment(int position)
	{
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		hideFragment(transaction);
		// The first visit to a tab creates and adds its fragment; later visits show the same
		// instance, which keeps its state.
		if (fragments[position] == null)
		{
			switch (position)
			{
			case 0:
				fragments[position] = new Fragment_MainPage();
				break;
			case 1:
				fragments[position] = new Fragment_MyForum();
				break;
			case 2:
				fragments[position] = new Fragment_OneCard();
				break;
			case 3:
				fragments[position] = new Fragment_Find();
				break;
			case 4:
				fragments[position] = new Fragment_Schedule();
				break;

			}
			transaction.add(R.id.container, fragments[position]);
		} else
		{
			transaction.show(fragments[position]);
		}
		// Tab 1 hides the whole title bar. Tab 2 shows it with the shop history link in place of the
		// message icon.
		if (position == 1)
		{
			layout_title.setVisibility(View.GONE);
		} else if (position == 2)
		{
			layout_title.setVisibility(View.VISIBLE);
			img_myMessage.setVisibility(View.GONE);
			tv_shopHistory.setVisibility(View.VISIBLE);
		} else
		{
			layout_title.setVisibility(View.VISIBLE);
			tv_shopHistory.setVisibility(View.GONE);
			img_myMessage.setVisibility(View.VISIBLE);
		}

		transaction.commit();
	}

	/**
	 * Resets all five tabs to black text and normal icons, then marks the chosen one green with
	 * its pressed icon and sets the matching title. textViews, imageViews, image_normal,
	 * image_press and titles must stay in the same tab order.
	 */
	public void changeIcon(int position)
	{
		for (int i = 0; i < textViews.length; i++)
		{
			textViews[i].setTextColor(Color.BLACK);
			imageViews[i].setImageResource(image_normal[i]);

		}
		// The selected tab's text turns green.
		textViews[position].setTextColor(Color.parseColor("#148c3f"));
		imageViews[position].setImageResource(image_press[position]);
		title_main.setText(titles[position]);
	}

	public void clickButton(View view)
	{
		// Remembers the tab shown before this click, so a logged-out press on the forum tab can be
		// rolled back.
		int showing = position;
		Intent intent = new Intent();
		switch (view.getId())
		{
		case R.id.userCenter:
			// Opens the side menu; mainPage_sliding below toggles it closed again.
			slidingMenu.showMenu();
			break;
		case R.id.myMessage:
			intent.setClass(MainActivity.this, MyMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.shopHistory:
			intent.setClass(MainActivity.this, ShopHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_mainPage:
			position = 0;
			break;
		case R.id.layout_myForum:
			position = 1;
			break;
		case R.id.layout_oneCard:
			position = 2;
			break;
		case R.id.layout_find:
			position = 3;
			break;
		case R.id.layout_schedule:
			position = 4;
			break;
		case R.id.myDevice:
			// Device, avatar, points and collection screens all need a non-empty userCode; without
			// one the login dialog is shown instead.
			if(AppCtx.userCode != null && !AppCtx.userCode.equals(""))
			{
				intent.setClass(MainActivity.this, MyDeviceActivity.class);
				startActivity(intent);

			} else
			{
				MyDialog myDialog = new MyDialog(MainActivity.this);
				myDialog.showDialog();
			}
			break;
		case R.id.userIcon:
			if(AppCtx.userCode != null && !AppCtx.userCode.equals(""))
			{
				intent.setClass(MainActivity.this, UserInfoActivity.class);
				intent.putExtra("flag", "2");
				startActivity(intent);
				
			} else
			{
				myDialog .showDialog();
			}
			
			break;
		case R.id.login_sliding:
			intent.setClass(MainActivity.this, LoginActivity.class);
			startActivity(intent);
			break;
		
		case R.id.sign_sliding:
			intent.setClass(MainActivity.this, SignActivity.class);
			startActivity(intent);
			break;
		case R.id.mainPage_sliding:
			slidingMenu.toggle();
			break;
		case R.id.myPoint:
			if(AppCtx.userCode != null && !AppCtx.userCode.equals(""))
			{
				intent.setClass(MainActivity.this, MyPointActivity.class);
				startActivity(intent);
			} else
			{
				myDialog.showDialog();
			}
			break;
		case R.id.myCollect:
			if(AppCtx.userCode != null && !AppCtx.userCode.equals(""))
			{
				intent.setClass(MainActivity.this, MyCollectActivity.class);
				startActivity(intent);
			} else
			{
				myDialog.showDialog();
			}
			break;
		case R.id.settings:
			intent.setClass(MainActivity.this, SettingsActivity.class);
			startActivity(intent);
			break;
		case R.id.aboutGuoAn:
			intent.setClass(MainActivity.this, AboutGuoAnActivity.class);
			startActivity(intent);
			break;
		case R.id.logout_sliding:
			// Logging out unbinds the saved device through the API, clears the AppCtx login fields
			// and the "guoan" and "device" preferences, then replaces this screen with the login
			// screen; the "flag" preference is left unchanged.
			if (AppCtx.device != null)
			{
				sharkeyApi.delete(AppCtx.device, AppCtx.userInfo);
			}
			AppCtx.userName = null;
			AppCtx.userCode = null;
			AppCtx.sessionid = null;
			intent.setClass(MainActivity.this, LoginActivity.class);
			editor_info.clear();
			editor_info.commit();
			editor_device.clear();
			editor_device.commit();
			AppCtx.device = null;
			AppCtx.isConnection = false;
			Toast.makeText(MainActivity.this, "您已经退出登录了", Toast.LENGTH_LONG).show();
			finish();
			startActivity(intent);
			break;
		default:
			break;

		}
		// This runs after every click, not just tab clicks, so buttons that open another screen
		// also reapply the last chosen tab. The forum tab (1) is only switched to for a logged-in
		// user; otherwise the login dialog is shown and the current tab stays, position with it.
		if(position == 1)
		{
			if(AppCtx.userCode != null && !AppCtx.userCode.equals(""))
			{
				switchFragment(position);
				changeIcon(position);
			} else
			{
				position = showing;
				MyDialog myDialog = new MyDialog(MainActivity.this);
				myDialog.showDialog();
			}
		}else
		{
			switchFragment(position);
			changeIcon(position);
		}
		

	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The profile is requested on every resume, including the first one right after onCreate.
		getUserInfo();
		// Another screen can ask for a tab by setting AppCtx.showIndex. It is reset to 0 so the
		// request is applied only once, and tab 0 is never forced this way.
		if (AppCtx.showIndex != 0)
		{
			position = AppCtx.showIndex;
			switchFragment(AppCtx.showIndex);
			changeIcon(AppCtx.showIndex);
		}
		AppCtx.showIndex = 0;
		// A missing key reads as 1. At 1 the saved device is connected and read once, then the
		// flag is set to 2, so later resumes only refresh the menu header.
		if (preferences_flag.getInt("flag", 1) == 1)
		{
			showUserInfo();
			showInfo();
			editor_flag.putInt("flag", 2);
			editor_flag.commit();
		} else
		{
			showUserInfo();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back opens the exit confirmation instead of closing the screen at once.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			showExitDialog();
		}
		return false;
	}

	public void showExitDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示：");
		builder.setMessage("您确定要退出吗？");
		// The confirm label is on the negative button, which finishes the activity; the
		// cancel-labelled positive button only closes the dialog.
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
				finish();
				
			}
		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{

			}
		});
		builder.show();
	}

	@Override
	protected void onDestroy()
	{
		// The device is disconnected only if one is set and marked connected, and only then is the
		// flag reset to 1 so the next resume reconnects; otherwise the flag keeps its value.
		if (AppCtx.device != null && AppCtx.isConnection)
		{
			sharkeyApi.disconnect(AppCtx.device);
			editor_flag.putInt("flag", 1);
			editor_flag.commit();
		}
		super.onDestroy();
	}

}
