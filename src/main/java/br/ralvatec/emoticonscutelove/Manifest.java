package br.ralvatec.emoticonscutelove;

public final class Manifest {
    public static final class permission {
        /**
         * The name is the package name plus ".permission.C2D_MESSAGE", so it must change whenever
         * the package does.
         */
        public static final String C2D_MESSAGE = "br.ralvatec.emoticonscutelove.permission.C2D_MESSAGE";
    }
}
