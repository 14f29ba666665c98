// Stand-in for me.dm7.barcodescanner:zbar's scanner view, whose decoder needs native Android
// libraries that can't load on the JVM. It decodes each camera frame with ZXing instead; the
// camera and the view finder are the real me.dm7.barcodescanner:core ones.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.hardware.Camera;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public class ZBarScannerView extends BarcodeScannerView {
    public interface ResultHandler {
        void handleResult(Result result);
    }

    private ResultHandler mResultHandler;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    /**
     * Hands a found code to the handler once; no more frames are asked for until this is called.
     */
    public void resumeCameraPreview(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
        super.resumeCameraPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is NV21: its first width * height bytes are the luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // Only QR codes are read here, whereas the library's ZBar decoder reads every barcode
            // format it is set to.
            String contents = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            if (mResultHandler != null) {
                mResultHandler.handleResult(new Result(contents));
            }
        } catch (NotFoundException | ChecksumException | FormatException e) {
            camera.setOneShotPreviewCallback(this);
        }
    }
}
