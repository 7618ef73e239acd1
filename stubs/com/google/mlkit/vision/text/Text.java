// Stand-in for ML Kit's Text (ML Kit is not served): recognised text, as blocks of lines.
package com.google.mlkit.vision.text;

import java.util.List;

/**
 * Only strings, blocks, lines and line confidence are kept; ML Kit's Text also gives bounding
 * boxes, corner points and elements.
 */
public final class Text {
    private final String text;
    private final List<TextBlock> textBlocks;

    public Text(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = textBlocks;
    }

    public String getText() { return text; }
    public List<TextBlock> getTextBlocks() { return textBlocks; }

    public static final class TextBlock {
        private final List<Line> lines;

        public TextBlock(List<Line> lines) {
            this.lines = lines;
        }

        public List<Line> getLines() { return lines; }
    }

    public static final class Line {
        private final String text;
        private final float confidence;

        public Line(String text, float confidence) {
            this.text = text;
            this.confidence = confidence;
        }

        public String getText() { return text; }
        public float getConfidence() { return confidence; }
    }
}
