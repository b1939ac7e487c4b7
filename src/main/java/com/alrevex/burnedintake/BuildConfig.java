package com.alrevex.burnedintake;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
