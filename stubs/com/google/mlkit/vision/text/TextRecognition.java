// Stand-in for ML Kit's TextRecognition (ML Kit is not served): there is no OCR engine here; the text a run feeds
// (TextRecognition.feed) is what the next frame reads, and a frame with nothing fed reads no text. As ML Kit, it reads
// the frame after process() returns (here on the main looper), and fails if the frame was closed by then.
package com.google.mlkit.vision.text;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;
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

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return image -> {
            TaskCompletionSource<Text> task = new TaskCompletionSource<>();
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    image.getMediaImage().getPlanes();
                } catch (IllegalStateException e) {
                    task.setException(e);
                    return;
                }
                task.setResult(recognize());
            });
            return task.getTask();
        };
    }

    private static Text recognize() {
        String text = take();
        if (text == null) return new Text("", Collections.emptyList());
        List<Text.Line> lines = new ArrayList<>();
        for (String line : text.split("\n")) lines.add(new Text.Line(line, 1f));
        return new Text(text, Collections.singletonList(new Text.TextBlock(lines)));
    }
}
