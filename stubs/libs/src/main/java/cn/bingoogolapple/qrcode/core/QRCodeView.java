// Stand-in for BGAQRCode's QRCodeView (not served): the scanner layout (camera area plus scan box). There is no camera:
// the preview shows whatever picture is put into it, and a started scan reads codes in that picture with ZXing.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public abstract class QRCodeView extends RelativeLayout {
    protected final ImageView cameraPreview;
    protected final ScanBoxView scanBoxView;
    protected Delegate delegate;
    protected BarcodeType barcodeType = BarcodeType.ALL;
    protected Map<DecodeHintType, Object> hintMap;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cameraPreview = new ImageView(context);
        cameraPreview.setBackgroundColor(0xFF000000);
        scanBoxView = new ScanBoxView(context);
        addView(cameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** The families of codes to look for; hints go to the decoder. */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        this.barcodeType = barcodeType;
        this.hintMap = hintMap;
    }

    public void changeToScanBarcodeStyle() {
        scanBoxView.setIsBarcode(true);
    }

    public void changeToScanQRCodeStyle() {
        scanBoxView.setIsBarcode(false);
    }

    /** Opens the preview area (black until a picture is put into it: there is no camera). */
    public void startCamera() {
        cameraPreview.setVisibility(View.VISIBLE);
    }

    public void stopCamera() {
        removeCallbacks(spot);
        scanBoxView.setVisibility(View.GONE);
        cameraPreview.setVisibility(View.GONE);
    }

    /** Starts looking for codes in the preview and shows the scan box. */
    public void startSpotAndShowRect() {
        scanBoxView.setVisibility(View.VISIBLE);
        removeCallbacks(spot);
        post(spot);
    }

    /** Looks at the preview twice a second until a code is read; the delegate gets it once per started spot. */
    private final Runnable spot = new Runnable() {
        @Override
        public void run() {
            String text = cameraPreview.getVisibility() == View.VISIBLE ? decode() : null;
            if (text == null) {
                postDelayed(this, 500);
            } else if (delegate != null) {
                delegate.onScanQRCodeSuccess(text);
            }
        }
    };

    private String decode() {
        if (!(cameraPreview.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap bitmap = ((BitmapDrawable) cameraPreview.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (hintMap != null) hints.putAll(hintMap);
        if (barcodeType == BarcodeType.TWO_DIMENSION) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC));
        } else if (barcodeType == BarcodeType.ONE_DIMENSION) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                    BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        try {
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
