/*
 * Robolectric tests that drive the account screens through the Process helpers against a Portal
 * holding users and sent SMS messages. They cover login, SMS-verified registration, password and
 * phone changes, the sex and profile flow with its pickers and photo crop, name change, settings
 * gating and logout. Each test begins from Process.restart plus one seeded user, and several set
 * AppCtx fields directly instead of logging in. Assertions read the "guoan" preferences, the
 * Portal's user maps and the intents each screen starts.
 */
package com.brilario.guoanplus.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Process.click;
import static standin.Process.open;
import static standin.Process.started;
import static standin.Process.toast;
import static standin.Process.type;
import static standin.Process.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.AppCtx;
import com.garbebex.sharkeysdk.api.SharkeyApiImplement;
import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import standin.Band;
import standin.BandServer;
import standin.Portal;
import standin.Process;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private Portal portal;
	private String uid;

	@Before
	public void setUp() throws Exception {
		Process.restart();
		portal = Portal.get();
		uid = portal.addUser("laoqiumi", "13800000001", "secret1");
	}

	/**
	 * The account preferences file: login and registration write to it, and logout must leave it
	 * empty.
	 */
	private SharedPreferences guoan() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("guoan", 0);
	}

	/** The code the portal texted, once the screen holds the session id of its answer. */
	private String lastCode(Activity screen) {
		// Reading before sessionidStr is set could pick up an earlier SMS, or fail with index -1
		// on an empty list. The code is whatever follows the first ": ", so "code: 123456" gives
		// "123456".
		waitFor(() -> ReflectionHelpers.getField(screen, "sessionidStr") != null);
		String sms = portal.sms.get(portal.sms.size() - 1);
		return sms.substring(sms.indexOf(": ") + 2);
	}

	/**
	 * Marks the user as logged in through AppCtx alone; the preferences stay empty, so assertions
	 * on them see only what the screen under test writes.
	 */
	private void loggedIn() {
		AppCtx.userCode = uid;
		AppCtx.userName = "laoqiumi";
	}

	@Test
	public void loginWithTheRightPasswordStoresTheSession() {
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.phoneNum_login, "13800000001");
		type(login, R.id.password_login, "secret1");
		click(login, R.id.login);
		assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
		assertEquals(uid, guoan().getString("userCode", ""));
		assertEquals("laoqiumi", guoan().getString("name", ""));
		assertFalse(guoan().getString("sessionid", "").isEmpty());
		// Only the session is stored: no stored preference value may equal the plain password.
		assertFalse(guoan().getAll().containsValue("secret1"));
	}

	@Test
	public void loginRefusesAWrongPasswordAndEmptyFields() {
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.phoneNum_login, "13800000001");
		click(login, R.id.login);
		// The missing-password toast is checked at once with no waitFor, as it comes before any
		// portal call. The wrong-password answer arrives later, so that toast is polled.
		assertEquals("请输入您的密码", toast());
		type(login, R.id.password_login, "wrong");
		click(login, R.id.login);
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertEquals("用户名或密码错误", toast());
		// A refused login stores no userCode, so the default "" comes back.
		assertEquals("", guoan().getString("userCode", ""));
	}

	@Test
	public void registerWithAnSmsCodeLogsInAndAsksForSex() {
		RegisterActivity register = open(RegisterActivity.class, null);
		type(register, R.id.username_register, "xinqiumi");
		type(register, R.id.phone_register, "17900000002");
		type(register, R.id.password_register, "abc123");
		click(register, R.id.getverify_register);
		type(register, R.id.verifycode_register, lastCode(register));
		click(register, R.id.registe_submit);
		assertEquals(ChangeSexActivity.class.getName(), started(register).getComponent().getClassName());
		String newUid = guoan().getString("userCode", "");
		// The new user's id is known only from what the screen stored, so the portal entry is
		// looked up by that id.
		assertEquals("17900000002", portal.users.get(newUid).get("mobile"));
		assertFalse(guoan().getAll().containsValue("abc123"));
	}

	@Test
	public void registerRefusesAWrongCodeATakenNameOrPhone() {
		RegisterActivity register = open(RegisterActivity.class, null);
		// The name clashes with the seeded user while the phone is new. Once the code is
		// corrected, the next refusal must therefore be the taken name; the later swap leaves the
		// phone as the only clash.
		type(register, R.id.username_register, "laoqiumi");
		type(register, R.id.phone_register, "13900000002");
		type(register, R.id.password_register, "abc123");
		click(register, R.id.getverify_register);
		// Kept so the right code can be retyped after the wrong one; the same code then serves
		// both later submissions.
		String code = lastCode(register);
		type(register, R.id.verifycode_register, "wrong");
		click(register, R.id.registe_submit);
		waitFor(() -> "验证码错误".equals(toast()));
		assertEquals("验证码错误", toast());
		type(register, R.id.verifycode_register, code);
		click(register, R.id.registe_submit);
		waitFor(() -> "用户名已存在".equals(toast()));
		assertEquals("用户名已存在", toast());
		type(register, R.id.username_register, "xinqiumi");
		type(register, R.id.phone_register, "13800000001");
		click(register, R.id.registe_submit);
		waitFor(() -> "手机号已存在".equals(toast()));
		// No refused attempt may have created a user, so the portal still holds only the seeded
		// one.
		assertEquals(1, portal.users.size());
	}

	@Test
	public void sexThenProfileWithPickersAndAPictureIsUploaded() {
		loggedIn();
		ChangeSexActivity sex = open(ChangeSexActivity.class, null);
		click(sex, R.id.man_sex);
		// Opening the profile with the intent the sex screen started is how the chosen sex reaches
		// it, shown as 男 (man).
		UserInfoActivity info = open(UserInfoActivity.class, started(sex));
		assertEquals("男", ((TextView) info.findViewById(R.id.sex_info)).getText().toString());
		// The later assertions expect row 45 of the year list to give 1985, row 40 of heights 180
		// cm, and row 35 of weights 70 kg.
		pick(info, R.id.brith_year_userinfo, UserInfoBrithYearActivity.class, 45);
		pick(info, R.id.height_userinfo, UserInfoHeightActivity.class, 40);
		pick(info, R.id.weight_userinfo, UserInfoWeightActivity.class, 35);
		assertEquals("180 cm", ((TextView) info.findViewById(R.id.height_userinfo)).getText().toString());

		click(info, R.id.head_photo_info);
		// Clicks the pick-photo button inside the popup's content view, the same listener path a
		// user's tap would take.
		info.menuWindow.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pickPhoto = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pickPhoto.getAction());
		// Feeding the gallery result back makes the activity ask next for a crop of that uri.
		shadowOf(info).receiveResult(pickPhoto, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// The crop result carries the bitmap inline as the "data" extra, here a 150 by 150 image.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));

		// Empties the queue of started activities, so the next intent read after the complete_info
		// click is the one that click produced.
		while (shadowOf(info).getNextStartedActivity() != null) {
			// the pickers, the gallery and the crop asked for above
		}
		click(info, R.id.complete_info);
		assertEquals(MainActivity.class.getName(), started(info).getComponent().getClassName());
		Map<String, String> user = portal.users.get(uid);
		assertEquals("男", user.get("sex"));
		assertEquals("1985", user.get("birth"));
		assertEquals("180 cm", user.get("height"));
		assertEquals("70 kg", user.get("weight"));
		// Any non-empty img passes; the content of the uploaded picture is not checked.
		assertFalse(user.get("img").isEmpty());
		// the stored profile is what the home page reads back for the step page
		guoan().edit().putString("userCode", uid).commit();
		// Height 180 and sex 1 are expected from the profile saved above, with 1 standing for the
		// man chosen on the sex screen.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(180, AppCtx.userSportInfo.getHeight());
		assertEquals(1, AppCtx.userSportInfo.getSex());
	}

	@Test
	public void profileWithoutAPictureUploadsTheDefaultHead() {
		loggedIn();
		// Sets the sex directly rather than through the sex screen. No picture is ever chosen, yet
		// img must still come out non-empty.
		AppCtx.mSex = "女";
		UserInfoActivity info = open(UserInfoActivity.class, new Intent().putExtra("flag", "1"));
		click(info, R.id.complete_info);
		assertEquals(MainActivity.class.getName(), started(info).getComponent().getClassName());
		assertFalse(portal.users.get(uid).get("img").isEmpty());
	}

	/**
	 * One picker round trip: click the field, open the picker with the intent the profile asked a
	 * result for, and click the given row. The picker's result code and intent are then handed
	 * back to the profile. All three pickers are read through the same brith_listview id.
	 */
	private void pick(UserInfoActivity info, int field, Class<? extends Activity> picker, int row) {
		click(info, field);
		ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
		Activity list = open(picker, asked.intent);
		ListView choices = (ListView) list.findViewById(R.id.brith_listview);
		choices.performItemClick(null, row, row);
		shadowOf(info).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	@Test
	public void changePasswordBySmsThenLogInWithTheNewOne() {
		ChangePasswordActivity change = open(ChangePasswordActivity.class, null);
		type(change, R.id.phoneNum_changePassword, "13800000001");
		click(change, R.id.getCheckNum_changePassword);
		type(change, R.id.checkNum_changePassword, lastCode(change));
		type(change, R.id.newPassword, "newpass2");
		click(change, R.id.submit_changepwd);
		// The screen closes itself when the change is done, so the portal is checked only once it
		// is finishing.
		waitFor(change::isFinishing);
		// The portal's user map holds the password as given, so the new one is compared directly.
		assertEquals("newpass2", portal.users.get(uid).get("password"));
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.phoneNum_login, "13800000001");
		type(login, R.id.password_login, "newpass2");
		click(login, R.id.login);
		assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
	}

	@Test
	public void changePhoneBySms() {
		loggedIn();
		ChangeTelActivity change = open(ChangeTelActivity.class, null);
		type(change, R.id.newTel_changeTel, "13700000003");
		click(change, R.id.getCheckNum_changeTel);
		type(change, R.id.checkNum_changeTel, lastCode(change));
		click(change, R.id.submit_changetel);
		// The phone change reaches the portal asynchronously, so the test polls the mobile entry
		// before asserting.
		waitFor(() -> "13700000003".equals(portal.users.get(uid).get("mobile")));
		assertEquals("13700000003", portal.users.get(uid).get("mobile"));
	}

	@Test
	public void changeUserNameFromSettings() {
		loggedIn();
		SettingsActivity settings = open(SettingsActivity.class, null);
		click(settings, R.id.changeName);
		ChangeUserNameActivity change = open(ChangeUserNameActivity.class, started(settings));
		type(change, R.id.newTel_changeUserName, "xinqiumi9");
		click(change, R.id.save_set_changeuname);
		waitFor(change::isFinishing);
		assertEquals("xinqiumi9", portal.users.get(uid).get("username"));
		// Renaming must leave the mobile unchanged.
		assertEquals("13800000001", portal.users.get(uid).get("mobile"));
		// kept where the side menu and the phone change read it
		assertEquals("xinqiumi9", AppCtx.userName);
		// The new name must also be written to the "name" preference.
		assertEquals("xinqiumi9", guoan().getString("name", ""));
	}

	@Test
	public void settingsAskForALoginFirstAndAboutShowsTheVersion() {
		SettingsActivity settings = open(SettingsActivity.class, null);
		// Before logging in, changePsw leads to the login screen; once AppCtx is set, it leads to
		// ChangePasswordActivity.
		click(settings, R.id.changePsw);
		assertEquals(LoginActivity.class.getName(), started(settings).getComponent().getClassName());
		loggedIn();
		click(settings, R.id.changePsw);
		assertEquals(ChangePasswordActivity.class.getName(), started(settings).getComponent().getClassName());
		click(settings, R.id.changeInfo);
		Intent profile = started(settings);
		assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
		// Settings opens the profile with flag "2", unlike the "1" used in
		// profileWithoutAPictureUploadsTheDefaultHead.
		assertEquals("2", profile.getStringExtra("flag"));
		AboutGuoAnActivity about = open(AboutGuoAnActivity.class, null);
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.version_about)).getText().toString());
	}

	@Test
	public void logoutClearsTheSessionAndUnbindsTheBand() throws Exception {
		Band band = new Band();
		BandServer server = new BandServer();
		// A login stored in preferences before MainActivity opens lets the home page restore the
		// session itself; the test waits until AppCtx.userInfo is filled.
		guoan().edit().putString("userCode", uid).putString("userName", "13800000001").putString("name", "laoqiumi").commit();
		MainActivity main = open(MainActivity.class, null);
		waitFor(() -> AppCtx.userInfo != null);
		SharkeyDevice device = new SharkeyDevice();
		device.setMac(Band.MAC);
		// The handshake binds the band on the BandServer. Its result callback is ignored, and the
		// test waits on server.bindings instead.
		SharkeyApiImplement.getIns(main).handShake(device, AppCtx.userInfo, (res, data) -> { });
		waitFor(() -> !server.bindings.isEmpty());
		// AppCtx.device and the stored mac mark the band as current, which logout must both clear
		// and unbind.
		AppCtx.device = device;
		RuntimeEnvironment.getApplication().getSharedPreferences("device", 0).edit().putString("mac", Band.MAC).commit();

		click(main, R.id.logout_sliding);
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		// Logout must empty both preference files and clear AppCtx.userCode.
		assertTrue(guoan().getAll().isEmpty());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("device", 0).getAll().isEmpty());
		assertEquals(null, AppCtx.userCode);
		// The unbind reaches the server asynchronously, hence the wait.
		waitFor(() -> server.bindings.isEmpty());
		assertTrue(server.bindings.isEmpty());
		// This class has no @After, so the band and server are stopped here.
		band.off();
		server.stop();
	}
}
