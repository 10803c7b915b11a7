/*
 * Full-screen viewer that pages through the photos passed in the "photos" extra, showing each in a
 * zoomable PhotoView. Page 0 is loaded by Picasso from its string, which can be a URL, while pages
 * 1 and 2 are read as local file paths.
 */
package com.lorveto.common.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorveto.common.R;
import com.lorveto.common.widget.ExViewPager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图BigPhotoActivity
 */
public class BigPhotoActivity extends BaseActivity {

	private ArrayList<CharSequence> mPhotoList;//图片List

	private ExViewPager mBigPhotoVp;//缩放图片ViewPager

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);

		getExtraData();
		findViews();
		initViews();
	}

	private void getExtraData() {
		// This is null when the extra is missing, and getCount() reads its size, so callers must
		// supply it.
		mPhotoList = getIntent().getCharSequenceArrayListExtra("photos");
	}

	private void findViews() {
		mBigPhotoVp = (ExViewPager) findViewById(R.id.act_big_photo_vp);
	}

	/**
	 * Runs after findViews so that the pager exists when the adapter is set.
	 */
	private void initViews() {
		BigPhotoPagerAdapter adapter = new BigPhotoPagerAdapter();
		mBigPhotoVp.setAdapter(adapter);
	}
	
	private class BigPhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPhotoList.size();
		}

		@Override
		public View instantiateItem(final ViewGroup container, int position) {
			final PhotoView photoView = new PhotoView(container.getContext());
			if (position == 0) {
				if (mPhotoList.get(0) != null) {
					Picasso.with(context).load(mPhotoList.get(0).toString()).into(photoView);
				}
				// A null entry still adds an empty PhotoView, so the page keeps its slot.
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			} else if (position == 1) {
				if (mPhotoList.get(1) != null) {
					photoView.setImageURI(Uri.fromFile(new File(mPhotoList.get(1).toString())));
				}
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			} else if (position == 2) {
				if (mPhotoList.get(2) != null) {
					photoView.setImageURI(Uri.fromFile(new File(mPhotoList.get(2).toString())));
				}

				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}

			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
				}
			});
			return photoView;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem returned, which serves as the page key.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// This matches because the page key is the view itself.
			return view == object;
		}

	}
}
