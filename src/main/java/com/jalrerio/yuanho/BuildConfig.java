package com.jalrerio.yuanho;

public final class BuildConfig {
}
