/*
 * Robolectric tests of the news screens: the home banner, the paged news list, an article's
 * comment, like and favourite actions, the favourites list, the device-privacy list, and closing
 * the loading dialog when a request fails. Screens are opened with Process.open, and the Intent
 * each one starts is read back with Process.started, so a test follows one screen into the next by
 * opening the activity that intent names. logIn puts a new portal user's code straight into
 * AppCtx.userCode, which the comment, like and favourite tests rely on. Every answer from the
 * portal comes after the click, so each check waits on a view or toast first.
 */
package com.brilario.guoanplus.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.Process.click;
import static standin.Process.open;
import static standin.Process.started;
import static standin.Process.text;
import static standin.Process.toast;
import static standin.Process.type;
import static standin.Process.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.brilario.ftunions.pulltorefresh.PullToRefreshListView;
import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.AppCtx;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Portal;
import standin.Process;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	private Portal portal;

	@Before
	public void setUp() throws Exception {
		Process.restart();
		portal = Portal.get();
	}

	/**
	 * Opens the article with the given id and returns once its title is non-empty, which signals
	 * that the detail has arrived.
	 */
	private NewsDetailActivity article(String id) {
		NewsDetailActivity detail = open(NewsDetailActivity.class, new Intent().putExtra("newsId", id));
		waitFor(() -> text(detail.getWindow().getDecorView(), R.id.title_newsDetail).length() > 0);
		return detail;
	}

	/**
	 * Sets AppCtx.userCode directly rather than going through a login screen.
	 */
	private void logIn() {
		AppCtx.userCode = portal.addUser("laoqiumi", "13800000001", "secret1");
	}

	@Test
	public void aBannerPictureOpensItsArticle() {
		MainActivity main = open(MainActivity.class, null);
		ViewPager banner = (ViewPager) main.findViewById(R.id.viewPager_news);
		waitFor(() -> banner.getChildCount() > 0);
		// The first banner page must open article "101".
		banner.getChildAt(0).performClick();
		Intent opened = started(main);
		assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("101", opened.getStringExtra("newsId"));
	}

	@Test
	public void moreNewsListsPagesAndPullingLoadsTheNext() {
		MainActivity main = open(MainActivity.class, null);
		click(main, R.id.lookMoreNews);
		// Opens the list with the exact intent MainActivity started, so any extras it carries
		// arrive too.
		NewsListActivity list = open(NewsListActivity.class, started(main));
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listView_newsList)).getRefreshableView();
		// The first page holds six rows.
		waitFor(() -> rows.getAdapter().getCount() == 6);
		long now = SystemClock.uptimeMillis();
		// A down at y=10 and an up at y=400, 300 ms later, form the pull; the test expects it to
		// load the next page, taking the count from 6 to 8.
		rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 400, 0));
		waitFor(() -> rows.getAdapter().getCount() == 8);
		assertEquals(8, rows.getAdapter().getCount());
		// Position 7 is the eighth row, the last one loaded by the pull, and it must open article
		// 107.
		rows.performItemClick(null, 7, 7);
		assertEquals("107", started(list).getStringExtra("newsId"));
	}

	@Test
	public void anArticleShowsAndACommentIsAdded() {
		logIn();
		NewsDetailActivity detail = article("102");
		assertEquals("新赛季季票开始预订", text(detail.getWindow().getDecorView(), R.id.title_newsDetail));
		assertTrue(text(detail.getWindow().getDecorView(), R.id.content_newsDetail).startsWith("新赛季季票"));
		ListView comments = (ListView) detail.findViewById(R.id.listView_comment);
		type(detail, R.id.edit_comment, "支持青龙！");
		click(detail, R.id.send_comment);
		// The adapter can be null until the comments first load, so it is checked before its
		// count.
		waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
		assertEquals("评论成功", toast());
		TextView shown = (TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.content_comment);
		assertEquals("支持青龙！", shown.getText().toString());
	}

	@Test
	public void likeOnceOnly() {
		logIn();
		NewsDetailActivity detail = article("101");
		click(detail, R.id.like_newsDetail);
		// Each toast comes after the portal answers, so both are waited for; the second like must
		// be refused with a different message.
		waitFor(() -> "点赞成功".equals(toast()));
		click(detail, R.id.like_newsDetail);
		waitFor(() -> "已经赞过了".equals(toast()));
		assertEquals("已经赞过了", toast());
	}

	@Test
	public void aFavouriteIsListedInMyFavouritesAndOpens() {
		logIn();
		NewsDetailActivity detail = article("103");
		click(detail, R.id.collect_newsDetail);
		waitFor(() -> "收藏成功".equals(toast()));
		MyCollectActivity mine = open(MyCollectActivity.class, null);
		ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.listView_myCollect)).getRefreshableView();
		// Two rows are expected, and the one at position 1 must open the article saved above, 103.
		waitFor(() -> rows.getAdapter().getCount() == 2);
		rows.performItemClick(null, 1, 1);
		assertEquals("103", started(mine).getStringExtra("newsId"));
	}

	@Test
	public void aListThatFailsToLoadClosesItsLoader() {
		// The portal fails every request with these names, and each of the three screens in turn
		// must close its loading dialog.
		portal.failing.addAll(List.of("indexPic.php", "myFavorite.php", "equipment.php"));
		for (Class<? extends Activity> screen : List.of(MainActivity.class, MyCollectActivity.class,
				DevicePriActivity.class)) {
			open(screen, null);
			// getLatestDialog is the loader of the screen just opened; the wait ends once it stops
			// showing.
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertFalse(screen.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void theDevicePrivacyListOpensFromTheFindTab() {
		MainActivity main = open(MainActivity.class, null);
		click(main, R.id.layout_find);
		// The find tab's views exist only after its fragment transaction runs, so it is executed
		// before devicePri_find is clicked.
		main.getSupportFragmentManager().executePendingTransactions();
		click(main, R.id.devicePri_find);
		DevicePriActivity pri = open(DevicePriActivity.class, started(main));
		ListView rows = (ListView) pri.findViewById(R.id.listView_devicepri);
		// The list has no adapter until the portal answers, so null is ruled out before the two
		// rows are counted.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		rows.performItemClick(null, 0, 0);
		assertEquals("201", started(pri).getStringExtra("newsId"));
	}
}
