package com.prinotra.android.YubiPhoto;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinotra.android.tracking.DebugLog;
import com.prinotra.android.tracking.SystemHelper;

import java.util.ArrayList;

/**
 * Shows one ImageView for each file name in pager.photos. views holds the live views in
 * creation order.
 */
final class PhotoPagerAdapter extends PagerAdapter {
	private ArrayList views;
	final PhotoPager pager;

	PhotoPagerAdapter(PhotoPager pager) {
		super();
		this.pager = pager;
		views =  new ArrayList();
	}

	@Override
	public final int getCount() {
		return pager.photos.size();
	}

	// Detaches and re-attaches the adapter so the pager rebuilds its pages; detaching destroys
	// every page, which drops its view from views.
	public final int removeItem(ViewPager pager, int position) {
		pager.setAdapter(null);
		pager.setAdapter(this);
		return position;
	}

	@Override
	public final int getItemPosition(Object object) {
		// A -1 from indexOf becomes 0, so it is never read as POSITION_UNCHANGED (-1).
		int i = views.indexOf(object);
		if (i == -1)
			i = 0;
		return i;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(pager);
		try {
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// currentPosition follows the last page built, which may be a neighbour of the visible
			// page.
			pager.currentPosition = position;
			String path = AppMain.photoDir + pager.photos.get(pager.currentPosition);
			pager.currentBitmap = SystemHelper.decodeBitmapFromFile(path, 0, 0);
			imageView.setImageBitmap(pager.currentBitmap);
			views.add(imageView);
			container.addView(imageView, 0);
		} catch (Exception ex) {
			DebugLog.logException(ex);
		}
		// On failure the empty ImageView is still returned, so that page shows blank.
		return imageView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// A page matches its key only when both are the same ImageView instance.
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		views.remove(object);
	}
}
