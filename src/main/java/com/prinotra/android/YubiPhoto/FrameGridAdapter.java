package com.prinotra.android.YubiPhoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prinotra.android.tracking.SystemHelper;

/**
 * This class represents the items (images)
 * 
 */
public final class FrameGridAdapter extends BaseAdapter {
	
	final FrameChooser frameChooser;
	private Context context;
	
	/**
	 * Constructor
	 */
	public FrameGridAdapter(FrameChooser theFrameChooser, Context c){
		
		frameChooser = theFrameChooser;
		context = c;
        
	} // End Constructor

	
	/**
	 * The count follows frameChooser.frameList; getView indexes the same list.
	 */
	public final int getCount() {
	
		return frameChooser.frameList.size();
	
	} // End getCount

	
	/*
	 * @see BaseAdapter#getItem(int)
	 */
	public final Object getItem(int position) {
		return null;
	}

	
	/*
	 * @see BaseAdapter#getItemId(int)
	 */
	public final long getItemId(int position) {
		return 0;
	}

	
	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// Every call inflates a new view and decodes a fresh thumbnail; convertView is not used.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView = inflater.inflate(R.layout.grid_item, null);
		
		// ImageView
		ImageView itemImage = (ImageView) gridView.findViewById(R.id.itemImage);
		// "InApp" names are relative to the frames/ asset folder; other sources hold file paths.
		// Thumbnails are decoded at 300x200.
		itemImage.setImageBitmap(frameChooser.frameMode.equals("InApp") ? SystemHelper.decodeBitmapFromAsset("frames/" + frameChooser.frameList.get(position), 300, 200) : SystemHelper.decodeBitmapFromFile((String) frameChooser.frameList.get(position), 300, 200));
		
		// Return converted view
		return gridView;
		
	} // End getView
	
	
} // End Class
