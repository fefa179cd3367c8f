package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.pedometer.StepService;
import com.example.sdktest.guoan.ScanRes;
import com.garbebex.sharkeysdk.api.SharkeyApiImplement;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric gives each test a new Application: the SDK's singleton and the app's shared state
 * start anew with it, as in a new process.
 */
public class Process {
	/**
	 * Static fields outlive the Application from test to test, so they are cleared here by
	 * reflection. A renamed field throws NoSuchFieldException, which surfaces as an
	 * AssertionError.
	 */
	public static void restart() {
		try {
			for (String name : new String[] { "instance", "sname", "saddress", "sserial_number", "sversion", "scitycode" }) {
				Field field = SharkeyApiImplement.class.getDeclaredField(name);
				field.setAccessible(true);
				field.set(null, null);
			}
			// sconnected is a primitive boolean: set(null) would throw IllegalArgumentException,
			// so it gets false.
			Field connected = SharkeyApiImplement.class.getDeclaredField("sconnected");
			connected.setAccessible(true);
			connected.set(null, false);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		AppCtx.userCode = AppCtx.userName = AppCtx.userPhone = AppCtx.sessionid = AppCtx.money = AppCtx.battery = null;
		AppCtx.isConnection = AppCtx.moneyFlag = false;
		AppCtx.showIndex = 0;
		AppCtx.device = null;
		AppCtx.userInfo = null;
		AppCtx.userSportInfo = null;
		ScanRes.getSharkeyDevices().clear();
		// the system creates the phone's step service for whoever binds it
		Application app = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before StepService is created below, so it is there when the
		// service starts.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Intent intent = new Intent(app, StepService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class),
				Robolectric.buildService(StepService.class, intent).create().get().onBind(intent));
	}

	/** Runs the main looper until the condition holds, as the app's own threads and network answer. */
	public static void waitFor(BooleanSupplier condition) {
		// 1200 rounds of 25 ms bound the wait at about 30 s. A condition that never holds does not
		// fail here; the caller's assertions fail afterwards.
		for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One last idle runs work that was posted just as the condition came true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen, created, started and resumed as the system opens it. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling runs whatever the click posted to the main looper before this method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next screen the activity starts, once it starts one. */
	public static Intent started(Activity a) {
		// A one-slot array, because the lambda cannot assign a local. getNextStartedActivity
		// consumes the intent it returns.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether the text stands in a view below root. */
	public static boolean shows(View root, String text) {
		// Only an exact match of a TextView's whole text counts, searched depth first.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
