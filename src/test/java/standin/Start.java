package standin;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilario.guoanplus.activitys.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app from its launcher in Robolectric with the portal, the band's server and
 * the band standing by, prints the texts on screen and writes target/screen.png. Not part of the
 * test run: mvn test -Dtest=standin.Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Process.restart();
		Portal portal = Portal.get();
		BandServer server = new BandServer();
		Band band = new Band();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The condition never holds, so the app runs for the full wait of about 30 s, letting the
		// portal, the server and the band answer.
		Process.waitFor(() -> false);
		View screen = main.getWindow().getDecorView();
		print(screen);
		// NATIVE graphics mode makes draw() paint real pixels. A window of width or height 0 would
		// make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to target/screen.png; portal at " + portal.base);
		// The portal is not stopped, since one serves the whole process.
		band.off();
		server.stop();
	}

	private static void print(View view) {
		// An invisible view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("[screen] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
