package com.norvira.groupdownload;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
