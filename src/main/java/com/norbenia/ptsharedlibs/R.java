package com.norbenia.ptsharedlibs;

public final class R {
    private R() {
    }
}
