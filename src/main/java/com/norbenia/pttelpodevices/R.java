package com.norbenia.pttelpodevices;

public final class R {
    private R() {
    }
}
