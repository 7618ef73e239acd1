package com.norbenia.ptcore;

public final class R {
    private R() {
    }
}
