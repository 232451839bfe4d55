package com.android.redwine.constans;

/** Extras of the fragment host activity: which fragment to show and its argument. */
public final class StubConstants {
    public static final String FRAG_NAME = "frag_name";
    public static final String FRAG_ARGS = "frag_args";

    private StubConstants() {
    }
}
