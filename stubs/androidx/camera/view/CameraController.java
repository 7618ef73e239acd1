// Stand-in for CameraX's CameraController (camera-view is not served): hands fed frames to the analyzer.
package androidx.camera.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.ImageFormat;
import android.media.Image;
import android.util.Size;

import androidx.camera.core.CameraControl;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * Runs a picture, when an analyzer and executor are set and isStreaming() is true, through the
 * analyzer on that executor as one YUV_420_888 frame whose Y plane holds the picture's luminance;
 * closing the frame makes its planes unreadable.
 */
public abstract class CameraController {
    public static final class OutputSize {
        private final Size resolution;

        public OutputSize(Size resolution) {
            this.resolution = resolution;
        }
    }

    private OutputSize analysisTargetSize;
    private Executor analysisExecutor;
    private ImageAnalysis.Analyzer analyzer;

    /**
     * The size is only stored: frames keep the picture's own dimensions, unlike CameraX, which
     * uses it to pick the analysis resolution.
     */
    public void setImageAnalysisTargetSize(OutputSize size) {
        analysisTargetSize = size;
    }

    public void setImageAnalysisAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
        analysisExecutor = executor;
        this.analyzer = analyzer;
    }

    public void clearImageAnalysisAnalyzer() {
        analysisExecutor = null;
        analyzer = null;
    }

    /** Null until the controller is bound and its camera runs. */
    public abstract CameraControl getCameraControl();

    abstract boolean isStreaming();

    /**
     * The camera of this stand-in: a run feeds it a picture, which reaches the analyzer as one frame
     * (a YUV_420_888 image whose Y plane holds the picture's luminance). Returns false when no frame was taken
     * (camera not running or no analyzer set).
     */
    public boolean deliverFrame(Bitmap picture, int rotationDegrees) {
        ImageAnalysis.Analyzer target = analyzer;
        Executor executor = analysisExecutor;
        if (target == null || executor == null || !isStreaming()) return false;
        ImageProxy frame = new FrameProxy(new LuminanceImage(picture), rotationDegrees);
        executor.execute(() -> target.analyze(frame));
        return true;
    }

    private static final class FrameProxy implements ImageProxy {
        private final Image image;
        private final int rotationDegrees;

        FrameProxy(Image image, int rotationDegrees) {
            this.image = image;
            this.rotationDegrees = rotationDegrees;
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public ImageInfo getImageInfo() {
            return () -> rotationDegrees;
        }

        @Override
        public void close() {
            image.close();
        }
    }

    private static final class LuminanceImage extends Image {
        private final int width;
        private final int height;
        private final Plane[] planes;
        private final long timestamp = System.nanoTime();
        private boolean closed;

        LuminanceImage(Bitmap picture) {
            width = picture.getWidth();
            height = picture.getHeight();
            int[] argb = new int[width * height];
            picture.getPixels(argb, 0, width, 0, 0, width, height);
            byte[] y = new byte[width * height];
            for (int i = 0; i < argb.length; i++) {
                int p = argb[i];
                y[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
            }
            // Chroma is fixed at the neutral value 128, so frames carry no colour.
            byte[] chroma = new byte[((width + 1) / 2) * ((height + 1) / 2)];
            java.util.Arrays.fill(chroma, (byte) 128);
            planes = new Plane[]{plane(y, width), plane(chroma, (width + 1) / 2), plane(chroma.clone(), (width + 1) / 2)};
        }

        private static Plane plane(byte[] data, int rowStride) {
            return new Plane() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(data);
                }
            };
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Rect getCropRect() {
            return new Rect(0, 0, width, height);
        }

        @Override
        public Plane[] getPlanes() {
            // As a camera's image: once closed, its planes can no longer be read.
            if (closed) throw new IllegalStateException("Image is already closed");
            return planes;
        }

        @Override
        public void close() {
            closed = true;
        }
    }
}
