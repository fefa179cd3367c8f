/*
 * Robolectric tests of step counting on the home page, first from the phone's accelerometer and
 * then from a band whose stored address and name let MainActivity connect at start. From the
 * counts the page derives distance, calories, battery, a rank and a medal. A Band and a BandServer
 * are created before each test, and tearDown turns the band off and stops the server after it. Two
 * more tests draw SportDetailActivity's seven-day chart into a bitmap to measure its bars, and
 * read the top-ten list that TopTenActivity builds from the portal's step counts.
 */
package com.brilario.guoanplus.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.Process.text;
import static standin.Process.waitFor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.activitys.MainActivity;
import com.brilario.guoanplus.activitys.SportDetailActivity;
import com.brilario.guoanplus.activitys.TopTenActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;

import standin.Band;
import standin.BandServer;
import standin.Portal;
import standin.Process;

@RunWith(RobolectricTestRunner.class)
public class StepsTest {
	private Portal portal;
	private Band band;
	private BandServer server;
	/**
	 * Set by startWithBand and used to read the steps the page uploads to the portal.
	 */
	private String uid;

	@Before
	public void setUp() throws Exception {
		Process.restart();
		portal = Portal.get();
		band = new Band();
		server = new BandServer();
	}

	@After
	public void tearDown() {
		band.off();
		server.stop();
	}

	/** A logged-in user with a stored profile, and a stored band that the start connects. */
	private MainActivity startWithBand() {
		uid = portal.addUser("laoqiumi", "13800000001", "secret1");
		// The profile (age 30, sex 1, 170 cm, 60 kg) is stored with the login, so distance and
		// calories have something to work from.
		RuntimeEnvironment.getApplication().getSharedPreferences("guoan", 0).edit().putString("userCode", uid)
				.putString("userName", "13800000001").putString("name", "laoqiumi").putString("age", "30")
				.putString("sex", "1").putString("height", "170").putString("weight", "60").commit();
		// The "device" preferences name the band, and start connects to it.
		RuntimeEnvironment.getApplication().getSharedPreferences("device", 0).edit().putString("mac", Band.MAC)
				.putString("name", Band.NAME).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void thePhoneCountsStepsFromTheAccelerometer() {
		// No login and no stored band, so only the phone's sensor counts steps.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> main.findViewById(R.id.number_walk) != null);
		SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		// Ten cycles of a reading of 15 followed by 5 on the z axis, 0.2 s apart and 0.4 s per
		// cycle in nanoseconds; each cycle is expected to count one step, for 10 in all.
		for (int i = 0; i < 10; i++) {
			shake(sensors, 15f, i * 400_000_000L);
			shake(sensors, 5f, i * 400_000_000L + 200_000_000L);
		}
		waitFor(() -> text(main.getWindow().getDecorView(), R.id.number_walk).equals("10"));
		assertEquals("10", text(main.getWindow().getDecorView(), R.id.number_walk));
		assertEquals("0.01千米 | ", text(main.getWindow().getDecorView(), R.id.distance));
		assertEquals("0.33千卡", text(main.getWindow().getDecorView(), R.id.caluli));
		// The count is also saved under "steps" in the "state" preferences.
		assertEquals(10, main.getSharedPreferences("state", 0).getInt("steps", 0));
		// nobody is logged in: the rank gives way to the prompt to log in
		waitFor(() -> main.findViewById(R.id.lookForRange).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.lookForRange).getVisibility());
	}

	/**
	 * Sends one accelerometer event with values (0, 0, g), stamped at the given nanosecond time,
	 * to the listeners registered on the shadowed sensor manager.
	 */
	private static void shake(SensorManager sensors, float g, long at) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 0, 0, g })
				.setTimestamp(at).build());
	}

	@Test
	public void withTheBandTheHomePageShowsItsStepsBatteryAndAMedalForTheBest() {
		// walk 1000 plus run 201 in the first entry sum to the 1201 steps asserted below, and with
		// the stored profile they give 0.9 km and 41 kcal; battery level 3 is expected to show
		// drawable b_75.
		band.walk[0] = 1000;
		band.run[0] = 201;
		band.battery = 3;
		MainActivity main = startWithBand();
		View home = main.getWindow().getDecorView();
		waitFor(() -> text(home, R.id.number_walk).equals("1201"));
		assertEquals("0.9千米 | ", text(home, R.id.distance));
		assertEquals("41千卡", text(home, R.id.caluli));
		ImageView battery = (ImageView) main.findViewById(R.id.battery);
		assertEquals(R.drawable.b_75, shadowOf(battery.getDrawable()).getCreatedFromResId());
		waitFor(() -> main.findViewById(R.id.image_range).getVisibility() == View.VISIBLE);
		// The user is the only one on the portal with steps, so the rank is first and shows the
		// range1 medal.
		assertEquals(R.drawable.range1, shadowOf(((ImageView) main.findViewById(R.id.image_range)).getDrawable()).getCreatedFromResId());
		// The band's 1201 steps must also have been uploaded to the portal under uid.
		assertEquals(1201, (int) portal.steps.get(uid));
	}

	@Test
	public void aRankPastThirdIsShownAsANumber() {
		// Four other users with 5000 to 5003 steps all beat the band's 3000, so the user ranks
		// fifth, which shows as the number 5 with the medal hidden.
		for (int i = 0; i < 4; i++) {
			portal.steps.put(portal.addUser("fan" + i, "1380000010" + i, "x"), 5000 + i);
		}
		band.walk[0] = 3000;
		MainActivity main = startWithBand();
		waitFor(() -> text(main.getWindow().getDecorView(), R.id.range).equals("5"));
		assertEquals(View.GONE, main.findViewById(R.id.image_range).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_range).getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void theChartDrawsTheBandsSevenDays() {
		band.walk = new int[] { 100, 200, 300, 400, 500, 600, 700 };
		band.run = new int[] { 1, 2, 3, 4, 5, 6, 7 };
		startWithBand();
		SportDetailActivity detail = Robolectric.buildActivity(SportDetailActivity.class).setup().get();
		View chart = detail.findViewById(R.id.myView);
		Bitmap shot = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(shot));
		int w = shot.getWidth();
		int[] px = new int[w * shot.getHeight()];
		shot.getPixels(px, 0, w, 0, 0, w, shot.getHeight());
		// the green bars, oldest day first, measured up from the lowest row they fill
		int bar = 0xFF148C3F;
		// Scans back from the last pixel to the lowest pixel in the bar colour.
		int bottom = px.length - 1;
		while (bottom > 0 && px[bottom] != bar) {
			bottom--;
		}
		// Rounds down to the start of that pixel's row; with w=100, index 1234 becomes 1200.
		bottom -= bottom % w;
		List<Integer> heights = new ArrayList<>();
		// Starting at bottom+1 keeps at-1 inside the row, and a bar pixel whose left neighbour
		// isn't bar-coloured starts a new bar, so a wide bar counts once.
		for (int at = bottom + 1; at < bottom + w; at++) {
			if (px[at] == bar && px[at - 1] != bar) {
				int top = at;
				// Climbs one row at a time while the pixel above is still bar-coloured, and top >=
				// w stops it at the first row; (at - top) / w is then the bar's height in rows.
				while (top >= w && px[top - w] == bar) {
					top -= w;
				}
				heights.add((at - top) / w);
			}
		}
		assertEquals(7, heights.size());
		// The leftmost bar must be about 7 times the rightmost, matching 700+7=707 against
		// 100+1=101 within 0.1, so the entries at index 6 are drawn first.
		assertEquals(707 / 101.0, heights.get(0) / (double) heights.get(6), 0.1);
	}

	@Test
	public void theTopTenListsThePortalsRanking() {
		for (int i = 0; i < 3; i++) {
			// Three users with 1000, 2000 and 3000 steps; fan2, with the most, must come first.
			portal.steps.put(portal.addUser("fan" + i, "1380000010" + i, "x"), 1000 * (i + 1));
		}
		TopTenActivity top = Robolectric.buildActivity(TopTenActivity.class).setup().get();
		ListView rows = (ListView) top.findViewById(R.id.listView_range);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("fan2", text(first, R.id.range_name));
		assertEquals("第1名", text(first, R.id.range));
		assertEquals("第3名", text(rows.getAdapter().getView(2, null, rows), R.id.range));
	}
}
