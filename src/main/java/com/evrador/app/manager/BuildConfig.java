package com.evrador.app.manager;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
