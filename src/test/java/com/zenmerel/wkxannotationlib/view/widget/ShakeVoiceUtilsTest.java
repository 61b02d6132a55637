package com.zenmerel.wkxannotationlib.view.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;

import com.zenmerel.wkxannotationlib.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ShakeVoiceUtils plays its sound and vibrates. */
@RunWith(RobolectricTestRunner.class)
public class ShakeVoiceUtilsTest {

	@Test
	public void playsTheSoundAndVibratesThePattern() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShakeVoiceUtils utils = ShakeVoiceUtils.getShakeVoiceUtils(context, ShakeVoiceUtils.MUSICTYPE1);
		utils.SoundPaly(true);
		utils.ShakePaly(true);
		Field sp = ShakeVoiceUtils.class.getDeclaredField("sp");
		sp.setAccessible(true);
		assertTrue(shadowOf((SoundPool) sp.get(null)).wasResourcePlayed(R.raw.mymusic));
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		assertArrayEquals(new long[]{1000, 50, 50, 100, 50}, shadowOf(vibrator).getPattern());
	}
}
