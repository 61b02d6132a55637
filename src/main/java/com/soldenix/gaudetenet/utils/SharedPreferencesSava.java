package com.soldenix.gaudetenet.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Values kept in named SharedPreferences files. Objects are stored as Base64 text of their Java
 * serialization, so everything stored must be Serializable.
 */
public class SharedPreferencesSava {

	private static SharedPreferencesSava instance;

	public static synchronized SharedPreferencesSava getInstance() {
		if (instance == null) {
			instance = new SharedPreferencesSava();
		}
		return instance;
	}

	private SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/** 0 when the key was never saved. */
	public int getIntValue(Context context, String file, String key) {
		return prefs(context, file).getInt(key, 0);
	}

	public void savaIntValue(Context context, String file, String key, int value) {
		prefs(context, file).edit().putInt(key, value).commit();
	}

	/** false when the key was never saved. */
	public boolean getBooleanValue(Context context, String file, String key) {
		return prefs(context, file).getBoolean(key, false);
	}

	public void savaBooleanValue(Context context, String file, String key, boolean value) {
		prefs(context, file).edit().putBoolean(key, value).commit();
	}

	/** The stored object, or null when the key was never saved or cannot be read back. */
	public Object getObject(Context context, String file, String key) {
		String text = prefs(context, file).getString(key, null);
		if (text == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void savaObject(Context context, String file, String key, Object value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			prefs(context, file).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
