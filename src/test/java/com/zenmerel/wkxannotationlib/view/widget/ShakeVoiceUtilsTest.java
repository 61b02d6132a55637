/*
 * Robolectric test that asks the MUSICTYPE1 instance of ShakeVoiceUtils to play its sound and to
 * shake, then checks that its SoundPool played R.raw.mymusic and the system vibrator got the
 * expected pattern.
 */
package com.zenmerel.wkxannotationlib.view.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;

import com.soldenix.gaudetenet.AppTestCase;
import com.zenmerel.wkxannotationlib.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** ShakeVoiceUtils plays its sound and vibrates. */
public class ShakeVoiceUtilsTest extends AppTestCase {

	@Test
	public void playsTheSoundAndVibratesThePattern() {
		Context context = RuntimeEnvironment.getApplication();
		ShakeVoiceUtils utils = ShakeVoiceUtils.getShakeVoiceUtils(context, ShakeVoiceUtils.MUSICTYPE1);
		utils.SoundPaly(true);
		utils.ShakePaly(true);
		// Robolectric's SoundPool shadow records which resources were played, so the check needs
		// no real audio.
		assertTrue(shadowOf((SoundPool) field(null, ShakeVoiceUtils.class, "sp")).wasResourcePlayed(R.raw.mymusic));
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// The vibrator shadow keeps the last pattern passed to vibrate, so this compares the whole
		// array.
		assertArrayEquals(new long[]{1000, 50, 50, 100, 50}, shadowOf(vibrator).getPattern());
	}
}
