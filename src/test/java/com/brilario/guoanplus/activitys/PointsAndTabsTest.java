/*
 * Robolectric tests for the points and sign-in screens, for MainActivity's forum, schedule and
 * find tabs, and for the messages screen. setUp restarts the process and adds one portal user
 * whose code, uid, the tests put either in AppCtx.userCode or, through tab(), in the "guoan"
 * preferences before MainActivity opens. Date checks use today's date formatted as yyyy-MM-dd, so
 * they follow the machine's clock.
 */
package com.brilario.guoanplus.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Process.click;
import static standin.Process.open;
import static standin.Process.started;
import static standin.Process.text;
import static standin.Process.toast;
import static standin.Process.waitFor;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.AppCtx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Portal;
import standin.Process;

@RunWith(RobolectricTestRunner.class)
public class PointsAndTabsTest {
	private Portal portal;
	/**
	 * Code of the user added in setUp, stored as the login and used as the key into the portal's
	 * points, sign-in days and sessions.
	 */
	private String uid;

	@Before
	public void setUp() throws Exception {
		Process.restart();
		portal = Portal.get();
		uid = portal.addUser("laoqiumi", "13800000001", "secret1");
	}

	/**
	 * Opens MainActivity, with a stored login if asked, clicks the tab whose layout id is given,
	 * then runs pending fragment transactions so the tab's views can be found.
	 */
	private MainActivity tab(int layout, boolean loggedIn) {
		if (loggedIn) {
			// Written before open, so the activity sees the login when it starts.
			RuntimeEnvironment.getApplication().getSharedPreferences("guoan", 0).edit().putString("userCode", uid)
					.putString("userName", "13800000001").putString("name", "laoqiumi").commit();
		}
		MainActivity main = open(MainActivity.class, null);
		main.clickButton(main.findViewById(layout));
		main.getSupportFragmentManager().executePendingTransactions();
		return main;
	}

	@Test
	public void myPointsShowsTheScoreAndTodaysStateAndItsLinksOpen() {
		// Seeds a score of 20 and today's date among the user's sign-in days, so the screen is
		// expected to show 20 and the state for points already earned today.
		portal.points.put(uid, 20);
		portal.signDays.put(uid, new ArrayList<>(List.of(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))));
		AppCtx.userCode = uid;
		MyPointActivity points = open(MyPointActivity.class, null);
		waitFor(() -> text(points.getWindow().getDecorView(), R.id.myScore).equals("20"));
		assertEquals("积分已获得", text(points.getWindow().getDecorView(), R.id.changeHead));
		// The sign-in section is opened before its links are clicked.
		click(points, R.id.open_signGetPoint);
		assertEquals(View.VISIBLE, points.findViewById(R.id.layout_signGetPoint).getVisibility());
		click(points, R.id.signIn);
		assertEquals(SignActivity.class.getName(), started(points).getComponent().getClassName());
		click(points, R.id.newsGet);
		assertEquals(NewsListActivity.class.getName(), started(points).getComponent().getClassName());
		click(points, R.id.circleGet);
		assertEquals(MainActivity.class.getName(), started(points).getComponent().getClassName());
		// The circle link starts MainActivity and sets AppCtx.showIndex to 1, the tab that start
		// should pick.
		assertEquals(1, AppCtx.showIndex);
	}

	@Test
	public void signInOnceADayAddsPointsAndListsToday() {
		AppCtx.userCode = uid;
		SignActivity sign = open(SignActivity.class, null);
		click(sign, R.id.signIn_sign);
		// The first sign-in takes the score from 0 to 5; the text is awaited because the portal
		// answers after the click.
		waitFor(() -> text(sign.getWindow().getDecorView(), R.id.score_sign).equals("我的积分：5"));
		assertEquals("签到成功，积分+5", toast());
		click(sign, R.id.signIn_sign);
		// A second sign-in the same day is refused, and the score stays at 5.
		waitFor(() -> "今天已经签到过了".equals(toast()));
		assertEquals("我的积分：5", text(sign.getWindow().getDecorView(), R.id.score_sign));
		ListView days = (ListView) sign.findViewById(R.id.listView_sign);
		// After two clicks, the list of sign-in days still holds today only once.
		waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 1);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), days.getAdapter().getItem(0));
	}

	@Test
	public void theForumTabShowsThePageOfTheLoggedInUser() {
		// The session id is stored in preferences and mapped to uid on the portal; the forum page
		// must load with it as the sessionid parameter, for example base +
		// "forum.php?mobile=2&sessionid=0123abcd".
		String session = "0123abcd";
		RuntimeEnvironment.getApplication().getSharedPreferences("guoan", 0).edit().putString("sessionid", session).commit();
		portal.sessions.put(session, uid);
		MainActivity main = tab(R.id.layout_myForum, true);
		// The relative view is hidden while the forum tab shows and comes back once another tab is
		// picked.
		assertEquals(View.GONE, main.findViewById(R.id.relative).getVisibility());
		String url = shadowOf((WebView) main.findViewById(R.id.webView_forum)).getLastLoadedUrl();
		assertEquals(portal.base + "forum.php?mobile=2&sessionid=" + session, url);
		main.clickButton(main.findViewById(R.id.layout_oneCard));
		assertEquals(View.VISIBLE, main.findViewById(R.id.relative).getVisibility());
	}

	@Test
	public void theScheduleTabListsMatchesWithScoresOfFinishedOnes() {
		// Logged out, the schedule still loads; the wait covers the adapter being set after the
		// portal answers.
		MainActivity main = tab(R.id.layout_schedule, false);
		ListView matches = (ListView) main.findViewById(R.id.listView_schedule);
		waitFor(() -> matches.getAdapter() != null);
		assertEquals(3, matches.getAdapter().getCount());
		// Row 0 is a finished match, so it shows its teams, a 2:1 score and the score block.
		View finished = matches.getAdapter().getView(0, null, matches);
		assertEquals("青龙队", text(finished, R.id.tv_team1));
		assertEquals("2:1", text(finished, R.id.result_schedule));
		assertEquals(View.VISIBLE, finished.findViewById(R.id.layout_scoreInfo).getVisibility());
		// Row 2 is a match still to come, so its score block is gone and its date shows instead.
		View coming = matches.getAdapter().getView(2, null, matches);
		assertEquals(View.GONE, coming.findViewById(R.id.layout_scoreInfo).getVisibility());
		assertEquals("2026-12-20", text(coming, R.id.date_schedule));
	}

	@Test
	public void theFindTabsEntriesOpenTheirScreens() {
		MainActivity main = tab(R.id.layout_find, false);
		main.findViewById(R.id.news_find).performClick();
		assertEquals(NewsListActivity.class.getName(), started(main).getComponent().getClassName());
		main.findViewById(R.id.topTen_find).performClick();
		assertEquals(TopTenActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void myMessagesOpensAndGoesBack() {
		MainActivity main = open(MainActivity.class, null);
		click(main, R.id.myMessage);
		Intent intent = started(main);
		assertEquals(MyMessageActivity.class.getName(), intent.getComponent().getClassName());
		// Built from the captured intent so it starts as MainActivity asked; setup runs it through
		// to resume.
		MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
		// With no messages, the screen shows its empty-list text.
		assertTrue(Process.shows(messages.getWindow().getDecorView(), "暂无消息"));
		click(messages, R.id.back_myMessage);
		assertTrue(messages.isFinishing());
	}
}
