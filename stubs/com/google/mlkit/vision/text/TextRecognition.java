// Stand-in for ML Kit's TextRecognition (ML Kit is not served): there is no OCR engine here; the text a run feeds
// (TextRecognition.feed) is what the next frame reads, and a frame with nothing fed reads no text.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TextRecognition {
    private static String fed;

    private TextRecognition() {
    }

    /** A run holds printed text before the camera: the next frame recognised reads it, one line per "\n"-separated part. */
    public static synchronized void feed(String text) {
        fed = text;
    }

    private static synchronized String take() {
        String text = fed;
        fed = null;
        return text;
    }

    /**
     * The options are ignored, where ML Kit uses them to choose the recognition model.
     */
    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return image -> {
            String text = take();
            if (text == null) return Tasks.forResult(new Text("", Collections.emptyList()));
            List<Text.Line> lines = new ArrayList<>();
            for (String line : text.split("\n")) lines.add(new Text.Line(line, 1f));
            return Tasks.forResult(new Text(text, Collections.singletonList(new Text.TextBlock(lines))));
        };
    }
}
