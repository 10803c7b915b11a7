/*
 * Lets the user take a photo or pick one from the gallery, then crops it with the system crop
 * action and returns the cropped file's path. Extras set the tip text, the crop aspect ratio
 * (30:30 by default) and an optional output path. Results come back by request code: camera and
 * gallery lead to setAvatar, and the crop result finishes the activity with the path in the
 * "photo" extra. Cancel and back both finish with the rise animation.
 */
package com.lorveto.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorveto.common.R;
import com.lorveto.common.utils.FileUtils;

/**
 * 调用相机和图库选取照片，并裁剪
 */
public class PickupPhotoActivity extends BaseActivity {

	/**
	 * Multiplied by each aspect value to get the crop output size in pixels.
	 */
	private static final int PHOTO_SIZE = 20;
	private static final int CAMERA_CODE = 0;
	private static final int GALLERY_CODE = 1;
	private static final int CROP_CODE = 2;

	private int aspectX = 30;
	private int aspectY = 30;

	private Uri mPhotoUri;
	private Uri mTargetUri;

	private String filePath;
	private String photoTips;//提示文字

	/**
	 * 取消
	 */
	private Button mPhotoCancelTv;
	/**
	 * 拍照
	 */
	private TextView mCameraPhotoTv;
	/**
	 * 从相册取照片
	 */
	private TextView mGalleryPhotoTv;
	/**
	 * 提示
	 */
	private TextView tipsTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pickup_photo);

		Intent intent = getIntent();
		photoTips = intent.getStringExtra("pickPhotoTips");
		aspectX = intent.getIntExtra("aspectX", 30);
		aspectY = intent.getIntExtra("aspectY", 30);
		filePath = intent.getStringExtra("filePath");
		mPhotoUri = Uri.parse("file://" + FileUtils.getImageCacheDirectory() + FileUtils.getPhotoName());

		//传入filePath时裁剪结果保存到该路径，否则保存为缓存目录下的avatar.jpg
		if (!TextUtils.isEmpty(filePath)) {
			mTargetUri = Uri.parse("file://" + filePath);
		} else {
			mTargetUri = Uri.parse("file://" + FileUtils.getImageCacheDirectory() + "avatar.jpg");
		}

		mCameraPhotoTv = (TextView) findViewById(R.id.popup_edit_user_photo_camera_tv);
		mGalleryPhotoTv = (TextView) findViewById(R.id.popup_edit_user_photo_gallery_tv);
		mPhotoCancelTv = (Button) findViewById(R.id.popup_edit_user_photo_cancel_btn);
		tipsTv = (TextView) findViewById(R.id.act_pickup_photo_tips_tv);

		mPhotoCancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.rise, R.anim.rise_out);
			}
		});

		mCameraPhotoTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With EXTRA_OUTPUT the camera writes to mPhotoUri, so onActivityResult reads that
				// URI instead of the returned intent.
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
				PickupPhotoActivity.this.startActivityForResult(intent, CAMERA_CODE);
			}
		});

		mGalleryPhotoTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				PickupPhotoActivity.this.startActivityForResult(intent, GALLERY_CODE);
			}
		});

		//设置提示文字
		if (!TextUtils.isEmpty(photoTips)) {
			tipsTv.setText(photoTips);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, and this activity stays open.
		if (resultCode == RESULT_OK) {
			if (requestCode == CAMERA_CODE) {
				setAvatar(mPhotoUri);//裁剪头像
			} else if (requestCode == GALLERY_CODE) {
				// The gallery returns the chosen image's URI in the result intent's data.
				Uri photoUri = data.getData();
				setAvatar(photoUri);//裁剪头像
			} else {
				Intent intent = new Intent();
				intent.putExtra("photo", mTargetUri.getPath());
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(R.anim.rise, R.anim.rise_out);
			}
		}
	}

	private void setAvatar(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		// The default 30:30 gives 600 x 600; an aspect of 4:3 would give 80 x 60.
		intent.putExtra("outputX", PHOTO_SIZE * aspectX);
		intent.putExtra("outputY", PHOTO_SIZE * aspectY);
		// The crop is written to mTargetUri and return-data is false, so the result is read from
		// that file rather than from the intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mTargetUri);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, CROP_CODE);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;
		// Only the back key's down event is consumed here, finishing with the same animation as
		// Cancel; everything else goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.rise, R.anim.rise_out);
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}
}
