/*
 * Opens the camera once the preview surface exists, feeds each preview frame to decode, and
 * releases the camera when the surface goes away. mScanning gates decode: the first frame holding
 * a QR code calls onScanQRCodeSuccess, which clears the flag so every later frame is ignored.
 */
package cn.brilelix.partybuild.libs.zxing;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;

/**
 * The QR scanner: shows the camera's preview and decodes its frames until one holds a QR code, whose text
 * goes to onScanQRCodeSuccess.
 */
public class ActivtiyZXing extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private Camera mCamera;
    private boolean mScanning = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preview SurfaceView comes from this layout; its holder later calls surfaceCreated,
        // which is where the camera opens.
        setContentView(R.layout.activity_zxing);
        ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A failure anywhere from open to startPreview only shows a toast, and then no frames
            // arrive for decoding.
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            showToastInUI("无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera == null) return;
        // The preview callback is cleared before release so no frame is delivered for a released
        // camera; the null check lets a camera that never opened pass through.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read on every frame, so decode always gets this camera's current preview
        // dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        decode(data, size.width, size.height);
    }

    /**
     * Decodes a frame (its first width × height bytes are the luminance, as in NV21).
     */
    public void decode(byte[] data, int width, int height) {
        if (!mScanning) return;
        try {
            // The crop covers the whole frame and false leaves it unmirrored; e.g. a 640×480 frame
            // uses its first 307200 bytes as luminance.
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)));
            // Reached only when decode found a code, so the callback runs once per successful
            // frame.
            onScanQRCodeSuccess(new QRCodeReader().decode(bitmap).getText());
        } catch (ReaderException e) {
            // no code in this frame
        }
    }

    /** Stops scanning; subclasses handle the text. */
    public void onScanQRCodeSuccess(String result) {
        // Once false, decode returns at once for every later frame while the preview keeps
        // running.
        mScanning = false;
    }
}
