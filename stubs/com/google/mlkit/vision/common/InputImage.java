// Stand-in for ML Kit's InputImage (ML Kit is not served): the luminance of one camera frame.
package com.google.mlkit.vision.common;

import android.media.Image;

import java.nio.ByteBuffer;

public final class InputImage {
    private final byte[] luminance;
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private final Image mediaImage;

    private InputImage(byte[] luminance, int width, int height, int rotationDegrees, Image mediaImage) {
        this.luminance = luminance;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.mediaImage = mediaImage;
    }

    /** Takes the Y plane of a YUV_420_888 camera image. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer().duplicate();
        byte[] y = new byte[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                y[row * width + col] = buffer.get(row * plane.getRowStride() + col * plane.getPixelStride());
            }
        }
        return new InputImage(y, width, height, rotationDegrees, image);
    }

    public byte[] getLuminance() { return luminance; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getRotationDegrees() { return rotationDegrees; }
    /** The camera image it was made from: a recognizer reads it while its task runs, so it must stay open until then. */
    public Image getMediaImage() { return mediaImage; }
}
