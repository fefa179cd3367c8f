/*
 * Edits the user's profile (head photo, birth year, height, weight) and uploads it. The intent
 * extra "flag" picks the start: "1" fills defaults from AppCtx.mSex, "2" loads the stored profile
 * from Urls.getPersonalInfo. Birth year, height and weight come back from three list screens
 * through onActivityResult. The photo goes through camera or gallery, then the system crop, then
 * saveBitmap into head.jpg. postUserInfo sends the shown values plus that file, or a built-in
 * default picture, to Urls.submitUserInfo; on success it writes them to the "guoan" preferences
 * and opens MainActivity.
 */
package com.brilario.guoanplus.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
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
import com.brilario.guoanplus.widget.SelectPicPopupWindow;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends Activity implements OnClickListener {
	private static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Request code 1 is also used for the birth-year screen; onActivityResult tells them apart by
	 * result code (RESULT_OK from the camera, 1 from the list).
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍摄照片
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_CLIP = 3;// 剪切

	private ImageView mBackImg, headPhotoImg;
	private TextView mSexTv, mCompleteTv, mBrithYearTv, mHeightTv, mWeightTv, mLastTv;
	/**
	 * Start values match the texts setInfo shows; the list screens overwrite them, but the upload
	 * reads the TextViews instead.
	 */
	private String mBrithYearStr = "1990", mHeightStr = "175", mWeightStr = "60";
	SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框
	SharedPreferences.Editor editor;
	private Bitmap headPhotoBitmap;
	/**
	 * Stays null until a crop has been saved in this instance; postUserInfo then falls back to the
	 * bundled default picture.
	 */
	private File headPath;
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request above has to come before setContentView, which is why the window
		// feature is requested first.
		setContentView(R.layout.activity_userinfo);
		initView();
		// Only the success callback of postUserInfo writes through this editor.
		editor = getSharedPreferences("guoan", MODE_PRIVATE).edit();

		String mFlag = getIntent().getStringExtra("flag");
		System.out.println("======mFlag=======" + mFlag);
		// Any flag value other than "1" or "2" leaves the views as laid out, with neither defaults
		// nor a server load.
		if (mFlag.equals("1")) {
			setInfo();
		} else if (mFlag.equals("2")) {
			getUserInfo();
		}
	}

	private void initView() {
		mBackImg = (ImageView) findViewById(R.id.back_info);
		mBackImg.setOnClickListener(this);
		headPhotoImg = (ImageView) findViewById(R.id.head_photo_info);
		headPhotoImg.setOnClickListener(this);
		mSexTv = (TextView) findViewById(R.id.sex_info);
		mBrithYearTv = (TextView) findViewById(R.id.brith_year_userinfo);
		mBrithYearTv.setOnClickListener(this);
		mHeightTv = (TextView) findViewById(R.id.height_userinfo);
		mHeightTv.setOnClickListener(this);
		mWeightTv = (TextView) findViewById(R.id.weight_userinfo);
		mWeightTv.setOnClickListener(this);
		mLastTv = (TextView) findViewById(R.id.last_info);
		mLastTv.setOnClickListener(this);
		mCompleteTv = (TextView) findViewById(R.id.complete_info);
		mCompleteTv.setOnClickListener(this);

	}

	@SuppressWarnings("deprecation")
	private void setInfo() {
		System.out.println("========mSex========" + AppCtx.mSex);
		// Only these two literal values are matched; for any other value the head background and
		// sex text stay as in the layout.
		if (AppCtx.mSex.equals("女")) {
			headPhotoImg.setBackgroundResource(R.drawable.sex_women_edit);
			mSexTv.setText(AppCtx.mSex);
		} else if (AppCtx.mSex.equals("男")) {
			headPhotoImg.setBackgroundResource(R.drawable.sex_man_edite);
			mSexTv.setText(AppCtx.mSex);
		}
		// Same defaults as the mBrithYearStr, mHeightStr and mWeightStr fields.
		mBrithYearTv.setText("1990");
		mHeightTv.setText("175");
		mWeightTv.setText("60");
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// 点击返回
		case R.id.back_info:
			finish();
			break;
		// 头像编辑栏
		case R.id.head_photo_info:
			changeHeadPhoto();
			break;
		// 出生年份
		case R.id.brith_year_userinfo:
			intent.setClass(this, UserInfoBrithYearActivity.class);
			// Request codes 1, 22 and 33 are checked against equal result codes set by the three
			// list screens.
			startActivityForResult(intent, 1);
			break;
		// 身高
		case R.id.height_userinfo:
			intent.setClass(this, UserInfoHeightActivity.class);
			startActivityForResult(intent, 22);
			break;
		// 体重
		case R.id.weight_userinfo:
			intent.setClass(this, UserInfoWeightActivity.class);
			startActivityForResult(intent, 33);
			break;
		// 跳过
		case R.id.last_info:
			finish();
			break;
		// 完成
		case R.id.complete_info:
			postUserInfo();
			break;

		default:
			break;
		}
	}

	// 头像编辑,为弹出框的实现设置监听事件
	private void changeHeadPhoto() {
		// Each tap builds a new popup bound to itemsOnClick, which dismisses it before acting.
		menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
		menuWindow.showAtLocation((View) this.findViewById(R.id.head_photo_info), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 为弹出窗口实现监听类
	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			// 拍照
			case R.id.btn_take_photo:
				menuWindow.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				// The camera writes the full picture to test.jpg on external storage;
				// onActivityResult reads that same path, since with EXTRA_OUTPUT the result intent
				// need not carry the image.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "test.jpg")));

				startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);

				break;
			// 从相册中选择
			case R.id.btn_pick_photo:
				Intent pickIntent = new Intent(Intent.ACTION_PICK, null);

				// Limits the picker to images; the chosen item's URI comes back as data.getData().
				pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
				startActivityForResult(pickIntent, PHOTO_REQUEST_GALLERY);
				break;
			default:
				break;
			}
		}

	};

	protected void onResume() {
		System.out.println("=======onResume=======");
		super.onResume();

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 得到返回的出生年份资讯
		if (requestCode == 1 && resultCode == 1) {
			mBrithYearStr = data.getStringExtra("brith");
			System.out.println("=========brithYearStr===11=====" + mBrithYearStr);
			mBrithYearTv.setText(mBrithYearStr + "");
		} else if (requestCode == 22 && resultCode == 22) {
			mHeightStr = data.getStringExtra("height");
			System.out.println("=========heightStr==11======" + mHeightStr);
			mHeightTv.setText(mHeightStr);
		} else if (requestCode == 33 && resultCode == 33) {
			mWeightStr = data.getStringExtra("weight");
			mWeightTv.setText(mWeightStr);

		}

		// Runs after the list checks; for request code 1 the camera branch acts only on RESULT_OK,
		// so a birth-year result with code 1 passes through untouched.
		switch (requestCode) {
		// 如果是直接从相册获取
		case PHOTO_REQUEST_GALLERY:
			// A cancelled gallery pick returns no data, and no crop starts.
			if (data != null) {
				photoClip(data.getData());
			}
			break;
		// 如果是调用相机拍照时
		case PHOTO_REQUEST_TAKEPHOTO:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// Same path the capture intent was told to write to; if no file is there, no crop
				// starts.
				File temp = new File(Environment.getExternalStorageDirectory() + "/test.jpg");
				if (temp.exists()) {
					photoClip(Uri.fromFile(temp));
				}
				break;

			}

			break;
		// 如果是裁剪
		case PHOTO_CLIP:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// With return-data set, the crop activity returns the bitmap itself under the
					// "data" extra; it is shown and then written to disk.
					headPhotoBitmap = extras.getParcelable("data");
					headPhotoImg.setImageBitmap(headPhotoBitmap);
					saveBitmap();
				}
			}
			break;

		}

	}

	private void photoClip(Uri uri) {
		// 调用系统中自带的图片剪裁
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_CLIP);
	}

	// 保存裁剪过得

	private void saveBitmap() {
		// 保存图片到sd卡中
		Toast.makeText(this, "保存图片", Toast.LENGTH_LONG).show();

		// 先构建保存文件对象，里面包含了文件路径和文件名等内容
		headPath = new File(Environment.getExternalStorageDirectory() + "/head.jpg");

		// Removes any earlier head picture so the new crop replaces it.
		if (headPath.exists()) {
			headPath.delete();
		}
		try {

			FileOutputStream out = new FileOutputStream(headPath);
			// A write error is only printed, and the "saved" toast below is then skipped.
			headPhotoBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			// 存储后截得文件
			out.flush();
			out.close();
			Toast.makeText(this, "已经保存", Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("deprecation")
	private void postUserInfo() {
		System.out.println("====onclick=====" + AppCtx.userName + "img = " + headPath + "/sex=" + AppCtx.mSex
				+ "/brith=" + mBrithYearStr + "/height=" + mHeightStr + "/weight=" + mWeightStr + "/uid="
				+ AppCtx.userCode);
		RequestParams params = new RequestParams();
		// 要传递的Body其他参数
		params.addBodyParameter("uid", AppCtx.userCode);
		params.addBodyParameter("username", AppCtx.userName);
		System.out.println("=====headPath=====" + headPath);
		// The bundled head_main picture is written to the private file "image" on every call,
		// whether or not a cropped photo exists.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.head_main);
		FileOutputStream fos = null;
		try {
			fos = openFileOutput("image", Context.MODE_PRIVATE);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (FileNotFoundException e) {
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {

				}
			}
		}
		// Uses the cropped head.jpg when one was saved in this instance, otherwise the private
		// default file.
		if (headPath == null) {

			params.addBodyParameter("img", getFileStreamPath("image"));
		} else {
			params.addBodyParameter("img", headPath);
		}
		params.addBodyParameter("sex", AppCtx.mSex);
		// Birth, height and weight are read from the TextViews, which hold the defaults, the list
		// choices or the server's values.
		params.addBodyParameter("birth", mBrithYearTv.getText().toString());
		params.addBodyParameter("height", mHeightTv.getText().toString());
		params.addBodyParameter("weight", mWeightTv.getText().toString());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0); // 设置缓存0时间

		httpUtils.send(HttpRequest.HttpMethod.POST, Urls.submitUserInfo, params, new RequestCallBack<String>() {

			public void onFailure(HttpException arg0, String arg1) {
				System.out.println("====jsdhf====" + arg0.getMessage());
				Toast.makeText(UserInfoActivity.this, "接口异常", Toast.LENGTH_LONG).show();
			}

			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				System.out.println("======result===postUserInfo=====" + result);

				// 解析JSONObject;
				try {
					JSONObject jsonObject = new JSONObject(result);
					String errorCode = jsonObject.getString("errorCode").toString();
					// Only "0" and "1" are handled; any other code gives the user no feedback.
					if (errorCode.equals("0")) {
						Toast.makeText(UserInfoActivity.this, "上传成功", Toast.LENGTH_LONG).show();

						Intent intent = new Intent(UserInfoActivity.this, MainActivity.class);
						// 将用户信息保存在SharedPreferences中
						// stored as MainActivity reads it back: sex 0/1, age, plain numbers
						editor.putString("sex", AppCtx.mSex.equals("男") ? "1" : "0");
						// Age is the current calendar year minus the birth-year text, e.g. Y -
						// 1990 for the default; a non-numeric text throws NumberFormatException,
						// caught below before commit or navigation.
						editor.putString("age", "" + (Calendar.getInstance().get(Calendar.YEAR)
								- Integer.parseInt(mBrithYearTv.getText().toString())));
						// Keeps only the part before the first space, so "175 cm" is stored as
						// "175" and a plain "175" stays as is.
						editor.putString("height", mHeightTv.getText().toString().split(" ")[0]);
						editor.putString("weight", mWeightTv.getText().toString().split(" ")[0]);
						editor.commit();
						startActivity(intent);
						finish();

					} else if (errorCode.equals("1")) {
						Toast.makeText(UserInfoActivity.this, "上传失败", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
					Toast.makeText(UserInfoActivity.this, "接口异常", Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	@SuppressWarnings("deprecation")
	private void getUserInfo() {
		System.out.println("=======usename=========" + AppCtx.userPhone);
		RequestParams params = new RequestParams();
		// 要传递的Body其他参数
		params.addBodyParameter("uid", AppCtx.userCode);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0); // 设置缓存0时间

		httpUtils.send(HttpRequest.HttpMethod.POST, Urls.getPersonalInfo, params, new RequestCallBack<String>() {

			public void onFailure(HttpException arg0, String arg1) {
				System.out.println("======arg0======" + arg0);
				Toast.makeText(UserInfoActivity.this, "接口异常", Toast.LENGTH_SHORT).show();
			}

			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				System.out.println("======result====12==========" + result);

				// 解析JSONObject;
				try {
					JSONObject jsonObject = new JSONObject(result);
					String errorCode = jsonObject.getString("errorCode").toString();
					System.out.println("======errorCode=======" + errorCode);
					if (errorCode.equals("0")) {
						System.out.println("======errorCode=======" + errorCode);
						String mImgStr = jsonObject.getString("IMG").toString();
						AppCtx.mImg = mImgStr;
						// A bare "upload/head/" value has no file name after the folder, so no
						// remote picture is loaded and the layout image stays.
						if (!mImgStr.equals("upload/head/")) {
							Picasso.with(UserInfoActivity.this).load(Urls.ips + mImgStr).into(headPhotoImg);

						}

						String userCode = jsonObject.getString("USER_CODE").toString();
						String mUserName = jsonObject.getString("USERNAME").toString();
						String mSexStr = jsonObject.getString("SEX").toString();
						mSexTv.setText(mSexStr);
						String mBrith = jsonObject.getString("BIRTH").toString();
						mBrithYearTv.setText(mBrith);
						String mHeight = jsonObject.getString("HEIGHT").toString();
						mHeightTv.setText(mHeight);
						String mWeight = jsonObject.getString("WEIGHY").toString();
						mWeightTv.setText(mWeight);
						// Updating AppCtx here supplies the uid and username that postUserInfo
						// later sends.
						AppCtx.userCode = userCode;
						AppCtx.userName = mUserName;

					} else if (errorCode.equals("1")) {
						System.out.println("======errorCode=======" + errorCode);
						Toast.makeText(UserInfoActivity.this, "获取失败", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					// Malformed JSON is only printed, with no message to the user.
					e.printStackTrace();
				}

			}
		});

	}

}
