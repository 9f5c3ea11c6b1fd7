package com.quariria.pise;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
