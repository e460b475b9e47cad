/*
 * Lazily created process-wide model that shares screen size and guide image paths and bitmaps
 * between activities.
 */
package com.YS_1037.model;

import android.content.Context;
import android.graphics.Bitmap;

public class DataModel
{
    private Context context;
	
	private static DataModel instance = null;
	
	public DataModel(Context c)
	{
		context = c;
	}
	
	public static DataModel sharedInstance(Context c)
	{
		// The context from the first call is kept; contexts passed in later calls are ignored.
		if(instance == null)
		{
			instance = new DataModel(c);
		}
		
		return instance;
	}
	
	public int screenWidth = 0;
	public int screenHeight = 0;
    public String[] image_filenames = null;
    public Bitmap[] image_Bitmaps = null;

}
