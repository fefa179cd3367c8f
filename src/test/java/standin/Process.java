package standin;

import com.garbebex.sharkeysdk.api.SharkeyApiImplement;

import java.lang.reflect.Field;

/** Robolectric gives each test a new Application: the SDK's singleton starts anew with it, as in a new process. */
public class Process {
	public static void restart() {
		try {
			Field instance = SharkeyApiImplement.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
