package com.fenleno.TPCApp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
