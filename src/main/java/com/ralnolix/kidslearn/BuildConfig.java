package com.ralnolix.kidslearn;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
