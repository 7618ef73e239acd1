// Stand-in for ML Kit's BarcodeScanning (ML Kit is not served): decoding is handed on to zxing.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BarcodeScanning {
    private static final Map<Integer, BarcodeFormat> FORMATS = new LinkedHashMap<>();

    static {
        FORMATS.put(Barcode.FORMAT_CODE_128, BarcodeFormat.CODE_128);
        FORMATS.put(Barcode.FORMAT_CODE_39, BarcodeFormat.CODE_39);
        FORMATS.put(Barcode.FORMAT_CODE_93, BarcodeFormat.CODE_93);
        FORMATS.put(Barcode.FORMAT_EAN_13, BarcodeFormat.EAN_13);
        FORMATS.put(Barcode.FORMAT_EAN_8, BarcodeFormat.EAN_8);
        FORMATS.put(Barcode.FORMAT_QR_CODE, BarcodeFormat.QR_CODE);
        FORMATS.put(Barcode.FORMAT_UPC_A, BarcodeFormat.UPC_A);
        FORMATS.put(Barcode.FORMAT_UPC_E, BarcodeFormat.UPC_E);
    }

    private BarcodeScanning() {
    }

    /**
     * Requested formats outside these eight are dropped, and each frame is decoded on the calling
     * thread into an already completed task, while ML Kit decodes in the background.
     */
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        List<BarcodeFormat> wanted = new ArrayList<>();
        for (int format : options.formats) {
            if (FORMATS.containsKey(format)) wanted.add(FORMATS.get(format));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return new BarcodeScanner() {
            private boolean closed;

            @Override
            public Task<List<Barcode>> process(InputImage image) {
                if (closed) return Tasks.forException(new IllegalStateException("BarcodeScanner is closed"));
                // The image's rotation is not used here, unlike ML Kit, which applies it before
                // detection.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.getLuminance(), image.getWidth(),
                        image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
                MultiFormatReader reader = new MultiFormatReader();
                try {
                    Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
                    // At most one code per frame comes back here, while ML Kit returns every code
                    // it finds.
                    return Tasks.forResult(Collections.singletonList(new Barcode(formatOf(result.getBarcodeFormat()), result.getText())));
                } catch (NotFoundException e) {
                    return Tasks.forResult(Collections.emptyList());
                }
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }

    private static int formatOf(BarcodeFormat format) {
        for (Map.Entry<Integer, BarcodeFormat> entry : FORMATS.entrySet()) {
            if (entry.getValue() == format) return entry.getKey();
        }
        return 0;
    }
}
