package com.garbebex.sharkeysdk.api;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SportCalcTest {

	@Test
	public void distanceAndKcalFollowStepLengthFromHeight() {
		SharkeyApiImplement api = SharkeyApiImplement.getIns(RuntimeEnvironment.getApplication());
		PedoInfo day = new PedoInfo();
		day.setWalkNumData(1000);
		day.setRunNumData(201);
		UserSportInfo user = new UserSportInfo();
		user.setHeight(170);
		user.setWeight(60);
		// walk: step 47.6 cm, 500*3*47.6 = 71400 cm -> 0.7 km; run: step 71.4 cm, odd count
		// (100*3+1)*71.4 = 21491.4 cm -> 0.2 km
		assertEquals(0.9f, api.getDistance(day, user), 1e-4f);
		// 60 kg * (0.7 + 0.2) km * 1.036 * 0.75 = 41.958
		assertEquals(41, api.calcKcal(day, user));
	}
}
