// Stand-in for ML Kit's TextRecognition (ML Kit is not served): an OCR engine that finds no text.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.util.Collections;

public final class TextRecognition {
    private TextRecognition() {
    }

    /** No OCR engine is available here, so every frame reads as an empty text. */
    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return image -> Tasks.forResult(new Text("", Collections.emptyList()));
    }
}
