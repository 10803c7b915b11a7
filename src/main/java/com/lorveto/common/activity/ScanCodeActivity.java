/*
 * Scans a QR code or bar code from the camera preview and returns the decoded text. onResume opens
 * the camera and starts a decode HandlerThread, then asks for a single preview frame.
 * previewCallback posts that frame to decodeHandler, and decode() runs ZXing on the worker thread
 * and posts success or failure back to the main-thread handler. A failure asks for the next frame,
 * so at most one frame is decoded at a time, while a success finishes the screen with RESULT_OK.
 * The preview starts once the camera is open and the surface exists, whichever happens second, and
 * onPause releases the camera and quits the decode looper.
 */
package com.lorveto.common.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lorveto.common.R;
import com.lorveto.common.zxing.ZxingConstant;

import java.io.IOException;
import java.util.List;

/**
 * 扫描二维码/条码，识别出的文字以extra "result" 返回
 */
public class ScanCodeActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;
	private TextView tipsTv;
	private SurfaceView previewSv;

	private Camera camera;
	/**
	 * Preview size in the camera's landscape orientation, read once in onResume and sent with each
	 * frame so decode knows the buffer dimensions.
	 */
	private int previewWidth;
	private int previewHeight;
	/**
	 * Set by the surface callbacks so that onResume and surfaceCreated each start the preview only
	 * when the other half is ready.
	 */
	private boolean hasSurface;

	private HandlerThread decodeThread;
	private Handler decodeHandler;
	/**
	 * Touched only on the decode thread and reset after every attempt.
	 */
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();

	/**
	 * 主线程：接收解码结果
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ZxingConstant.decode_succeeded:
				returnResult((String) msg.obj);
				break;
			case ZxingConstant.decode_failed:
				// Nothing was found in this frame, so ask for one more to keep the one-shot loop
				// going.
				requestPreviewFrame();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 预览帧（NV21）交给解码线程
	 */
	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// decodeHandler is nulled in onPause, so a frame that arrives after pausing is
			// dropped.
			if (decodeHandler != null) {
				// Width and height travel in arg1/arg2 and the NV21 bytes in obj.
				decodeHandler.obtainMessage(ZxingConstant.decode, previewWidth, previewHeight, data).sendToTarget();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_code);

		findViews();
		addListeners();
		initViews();
	}

	private void findViews() {
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
		tipsTv = (TextView) findViewById(R.id.act_scan_code_tips_tv);
		previewSv = (SurfaceView) findViewById(R.id.act_scan_code_preview_sv);
	}

	private void addListeners() {
		titleBarLeftTv.setOnClickListener(this);
		previewSv.getHolder().addCallback(this);
	}

	private void initViews() {
		String title = getIntent().getStringExtra("title");
		titleBarTitleTv.setText(TextUtils.isEmpty(title) ? "扫一扫" : title);
		String tips = getIntent().getStringExtra("tips");
		if (!TextUtils.isEmpty(tips)) {
			tipsTv.setText(tips);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == ZxingConstant.decode) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				} else if (msg.what == ZxingConstant.quit) {
					getLooper().quit();
				}
			}
		};

		try {
			// Camera.open() throws a RuntimeException when the camera is busy or unavailable, and
			// returns null when there is no back-facing camera; both cases close the screen below.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			showToast("无法打开相机");
			finish();
			return;
		}
		// Only the on-screen preview is rotated to portrait; the frame bytes stay landscape, which
		// is why decode rotates them.
		camera.setDisplayOrientation(90);
		Camera.Parameters parameters = camera.getParameters();
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			// Continuous focus is applied only when supported; otherwise the camera keeps its
			// default parameters.
			camera.setParameters(parameters);
		}
		// The preview size is read but never changed here.
		Camera.Size size = parameters.getPreviewSize();
		previewWidth = size.width;
		previewHeight = size.height;
		if (hasSurface) {
			startPreview(previewSv.getHolder());
		}
		// Arms the first one-shot callback; later frames are requested only after a failed decode.
		requestPreviewFrame();
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// Clear any pending one-shot callback before stopping, so no frame is delivered for a
			// released camera.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		// The quit message is queued behind any pending decode message, so the thread handles that
		// frame before its looper stops.
		decodeHandler.obtainMessage(ZxingConstant.quit).sendToTarget();
		decodeHandler = null;
		decodeThread = null;
		// Drop results already posted, so they are not delivered after pause.
		handler.removeMessages(ZxingConstant.decode_succeeded);
		handler.removeMessages(ZxingConstant.decode_failed);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pa_titlebar_left_back_tv) {
			finish();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The camera can still be null here if the surface comes before onResume; in that case
		// onResume starts the preview.
		hasSurface = true;
		if (camera != null) {
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			// An IOException is only printed, and the preview is started anyway.
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	/**
	 * 请求下一帧预览数据
	 */
	private void requestPreviewFrame() {
		if (camera != null) {
			// The camera clears a one-shot callback after a single frame, so each call yields at
			// most one decode.
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * 解码线程中执行：竖屏下先把横向的帧顺时针转90度，再识别亮度平面
	 */
	private void decode(byte[] data, int width, int height) {
		// Only width*height bytes are used, which is the Y (luminance) plane at the start of the
		// NV21 buffer; chroma is ignored.
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixel (x, y) of the landscape frame goes to row x, column height-1-y of an image
				// whose rows are height wide. For example, with 640x480 the source (0,0) lands at
				// index 479, the right end of the first rotated row.
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		// Width and height are swapped to match the rotated buffer (480 wide and 640 tall in the
		// example), the whole image is the crop area, and there is no mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		Message message;
		try {
			Result result = multiFormatReader.decode(bitmap);
			message = handler.obtainMessage(ZxingConstant.decode_succeeded, result.getText());
		} catch (ReaderException e) {
			message = handler.obtainMessage(ZxingConstant.decode_failed);
		} finally {
			// Reset in finally so that reader state from this frame never carries into the next,
			// whether or not decoding succeeded.
			multiFormatReader.reset();
		}
		// Handled on the main thread, where it leads to returnResult or requestPreviewFrame.
		message.sendToTarget();
	}

	private void returnResult(String text) {
		Intent intent = new Intent();
		intent.putExtra("result", text);
		// The caller reads the text from the "result" extra.
		setResult(RESULT_OK, intent);
		finish();
	}
}
