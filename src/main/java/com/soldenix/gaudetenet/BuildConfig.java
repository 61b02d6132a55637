package com.soldenix.gaudetenet;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
