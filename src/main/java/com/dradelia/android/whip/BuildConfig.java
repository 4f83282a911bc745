package com.dradelia.android.whip;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
