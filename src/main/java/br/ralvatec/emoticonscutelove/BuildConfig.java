package br.ralvatec.emoticonscutelove;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
