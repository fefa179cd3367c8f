/*
 * Robolectric tests that start MainActivity and check its home page, the side menu, the bottom
 * tabs with their login gate, and the prompt shown before quitting. Each test first calls
 * Process.restart and then takes the Portal from Portal.get, seeding users there when it needs
 * them. A stored login is written into the "guoan" shared preferences before start(), so the
 * activity can see it when it is created. Loads that finish later are awaited with Process.waitFor
 * before any assertion, and shown() settles pending fragment transactions before it looks for the
 * fragment on screen.
 */
package com.brilario.guoanplus.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Process.text;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.fragments.Fragment_Find;
import com.brilario.guoanplus.fragments.Fragment_MainPage;
import com.brilario.guoanplus.fragments.Fragment_OneCard;
import com.brilario.guoanplus.fragments.Fragment_Schedule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Portal;
import standin.Process;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Portal fetched after the restart in setUp; tests add users to it before the activity starts.
	 */
	private Portal portal;

	@Before
	public void setUp() throws Exception {
		// Runs ahead of Portal.get, so every test reads the portal only after the restart.
		Process.restart();
		portal = Portal.get();
	}

	private MainActivity start() {
		// setup() drives the activity through create, start, resume and visible, so its views
		// exist and its first fragment is committed when this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Returns the fragment in R.id.container that is added and not hidden, or null if none
	 * matches.
	 */
	private Fragment shown(MainActivity main) {
		// A tab click may leave its transaction pending, and without this the fragment from before
		// the click would be found.
		main.getSupportFragmentManager().executePendingTransactions();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			// Hidden fragments stay in the manager's list, so the isHidden check picks the one on
			// screen; the null check skips empty entries in the list.
			if (f != null && f.isAdded() && !f.isHidden() && f.getId() == R.id.container) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void startLoggedOutShowsHomeWithBannerAndLoginInMenu() {
		MainActivity main = start();
		assertTrue(shown(main) instanceof Fragment_MainPage);
		assertEquals("动力城市", text(main.getWindow().getDecorView(), R.id.title_main));
		// The news rows fill in after start returns, so the test waits for three of them before it
		// reads the news title.
		Process.waitFor(() -> ((LinearLayout) main.findViewById(R.id.layout_containerNews)).getChildCount() == 3);
		assertEquals("青龙主场3比1取胜", text(main.getWindow().getDecorView(), R.id.title_news));
		ImageView picture = (ImageView) ((ViewGroup) main.findViewById(R.id.viewPager_news)).getChildAt(0);
		// The banner picture arrives after its page exists, so its drawable gets a wait of its
		// own.
		Process.waitFor(() -> picture.getDrawable() != null);
		assertNotNull(picture.getDrawable());
		View menu = main.findViewById(R.id.login_sliding);
		// With nobody logged in, the login entry in the menu is visible and the user info block is
		// gone.
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.layout_userInfo).getVisibility());
	}

	@Test
	public void startWithStoredLoginShowsTheUserInTheMenu() {
		// addUser returns the new user's code, which is stored as userCode to act as a saved
		// login.
		String uid = portal.addUser("老球迷", "13800000001", "secret");
		// commit writes synchronously, so the values are in place before start() reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("guoan", 0).edit().putString("userCode", uid)
				.putString("userName", "13800000001").putString("name", "老球迷").commit();
		MainActivity main = start();
		// Both the phone and the profile reach AppCtx only after start returns, so the test waits
		// for both.
		Process.waitFor(() -> "13800000001".equals(AppCtx.userPhone)
				&& AppCtx.userInfo != null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_userInfo).getVisibility());
		assertEquals("老球迷", text(main.findViewById(R.id.layout_userInfo), R.id.userName));
		assertEquals("13800000001", text(main.findViewById(R.id.layout_userInfo), R.id.userTel));
		assertEquals(View.GONE, main.findViewById(R.id.login_sliding).getVisibility());
	}

	@Test
	public void aProfileWithAHeightButNoWeightStillStarts() {
		String uid = portal.addUser("老球迷", "13800000001", "secret");
		// The height carries a unit and no weight is set; the assertion below expects 175 to be
		// read out of "175 cm".
		portal.users.get(uid).put("height", "175 cm");
		RuntimeEnvironment.getApplication().getSharedPreferences("guoan", 0).edit().putString("userCode", uid).commit();
		start();
		Process.waitFor(() -> AppCtx.userInfo != null);
		assertEquals(175, AppCtx.userSportInfo.getHeight());
		assertEquals("13800000001", AppCtx.userInfo.getPhoneNum());
	}

	@Test
	public void tabsSwitchFragmentIconAndTitle() {
		MainActivity main = start();
		main.clickButton(main.findViewById(R.id.layout_oneCard));
		assertTrue(shown(main) instanceof Fragment_OneCard);
		assertEquals("一卡通", text(main.getWindow().getDecorView(), R.id.title_main));
		// The shopHistory button is shown on the one-card tab and hidden again on the find tab.
		assertEquals(View.VISIBLE, main.findViewById(R.id.shopHistory).getVisibility());
		main.clickButton(main.findViewById(R.id.layout_find));
		assertTrue(shown(main) instanceof Fragment_Find);
		assertEquals(View.GONE, main.findViewById(R.id.shopHistory).getVisibility());
		main.clickButton(main.findViewById(R.id.layout_schedule));
		assertTrue(shown(main) instanceof Fragment_Schedule);
		assertEquals("赛程", text(main.getWindow().getDecorView(), R.id.title_main));
		// The selected tab's label takes the opaque green 0xFF148c3f.
		assertEquals(0xFF148c3f, ((TextView) main.findViewById(R.id.schedule)).getCurrentTextColor());

		// The forum tab needs a login: while logged out, the schedule fragment stays and the login
		// dialog appears instead.
		main.clickButton(main.findViewById(R.id.layout_myForum));
		assertTrue(shown(main) instanceof Fragment_Schedule);
		AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您还未登录哦！现在去登陆？", shadowOf(login).getMessage().toString());
		// the refused tab is not asked for again by the next click
		main.clickButton(main.findViewById(R.id.userCenter));
		// assertSame shows that the menu click raised no new dialog.
		assertSame(login, ShadowDialog.getLatestDialog());
		assertTrue(shown(main) instanceof Fragment_Schedule);
	}

	@Test
	public void sideMenuOpensAndCloses() {
		MainActivity main = start();
		// The menu is the parent of mainPage_sliding; it starts INVISIBLE, userCenter shows it,
		// and mainPage_sliding hides it again.
		View menu = (View) main.findViewById(R.id.mainPage_sliding).getParent();
		assertEquals(View.INVISIBLE, menu.getVisibility());
		main.clickButton(main.findViewById(R.id.userCenter));
		assertEquals(View.VISIBLE, menu.getVisibility());
		main.clickButton(main.findViewById(R.id.mainPage_sliding));
		assertEquals(View.INVISIBLE, menu.getVisibility());
	}

	@Test
	public void aTabAskedForByAnotherScreenStaysAfterTheNextClick() {
		// Set before start, index 2 selects the one-card tab; the menu click that follows must
		// leave that tab in place.
		AppCtx.showIndex = 2;
		MainActivity main = start();
		assertTrue(shown(main) instanceof Fragment_OneCard);
		main.clickButton(main.findViewById(R.id.userCenter));
		assertTrue(shown(main) instanceof Fragment_OneCard);
	}

	@Test
	public void backAsksBeforeQuitting() {
		MainActivity main = start();
		// The back key only raises a dialog and does not finish the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertFalse(main.isFinishing());
		// The negative button is the one that quits; finishing comes after the click, hence the
		// wait.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Process.waitFor(main::isFinishing);
		assertTrue(main.isFinishing());
	}
}
