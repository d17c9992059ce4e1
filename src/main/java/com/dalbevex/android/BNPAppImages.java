/*
 * Holds a list of app images, each found by a tag or a second tag, and hands out their Pixmaps.
 * Each image is loaded from the app package when a resource with its file name exists, and is
 * otherwise queued with Assets.MyImageLoader; GetImage resolves either source and falls back to
 * loader slot 0 until a download completes. GetImagesFromServer requests the image list into the
 * shared Assets.parser, and a Loader thread marks loading done once that parser stops.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;

public class BNPAppImages {

    private class appImage	{
       	
    	/**
    	 * -1 means image holds a package Pixmap; any other value is a slot in
    	 * Assets.MyImageLoader.
    	 */
    	int		imageIndex;
    	Pixmap image = null;
    	String	tagName;
    	String	tagName2;
    	String	fileName;
    	
    	public appImage(String tag, String name,String tag2)	{
    		tagName = tag;
    		tagName2 = tag2;
    		fileName = name;

    		// Removes the server folder prefix, leaving the name to check against packaged
    		// resources.
    		String tname = fileName.replaceFirst("images.app.example/appimages/", "");
    		if(Assets.globalGame.checkForResouce(tname))	{
        		Assets.dmsg("APPIMAGES: Get " + tname + " From Package");				
				image = Assets.globalG.newPixmap(tname, Graphics.PixmapFormat.ARGB8888);
				imageIndex = -1;
    		}	else	{
        		Assets.dmsg("APPIMAGES: Get " + fileName + " From INET");				
        		imageIndex = Assets.MyImageLoader.LoadGameImage(fileName);	
    		}
    	}    
    }

    public AndroidGame aGame;
    public Graphics g;
	
	boolean Loading = false;
	boolean Loaded = false;
	
	public int ImageCount = 0;

	Loader loaderThread = null;	
	public List<appImage> appImages = new ArrayList<appImage>();
	
	public BNPAppImages(AndroidGame game)	{

    	aGame = game;
		g = aGame.getGraphics();
     	
		ImageCount = 0;
		Loading = false;
		Loaded = false;
	}
	
	public void AddImage(String tag, String name)	{
	
		int i = ImageCount;
		
		// A tag that already matches an image is ignored, so the first registration wins; the
		// default second tag is "-.-".
		if(GetImageIndex(tag) < 0)	{
    		appImages.add(new appImage(tag,name,"-.-"));
    		ImageCount++;
		}
	}
			
	public void AddImage(String tag, String name,String tag2)	{
		
		int i = ImageCount;
		
		if(GetImageIndex(tag) < 0)	{
			// With a second tag, the image is added only if neither tag is already taken.
			if(GetImageIndex(tag2) < 0)	{
				appImages.add(new appImage(tag,name,tag2));
				ImageCount++;
			}
		}
	}
	
	public int GetImageIndex(String name)	{
		
		// Only the text before the first "(" is compared, so "logo(2)" matches tag "logo"; both
		// tags of each image are checked.
		String[] tnames = name.split("\\(");
		
		for(int i=0;i<ImageCount;i++)	{
			if(appImages.get(i).tagName.equals(tnames[0]) || (appImages.get(i).tagName2.equals(tnames[0])))
				return i;			
		}
		
		return -1;
	}
	
	public Pixmap GetImage(int i)	{
		
		Pixmap pixmap;
		
		// Indexes outside 0..ImageCount-1 get the loader's slot 0 image.
		if(i < 0)	{
			// NOTE: bad (ERR) image
			pixmap = Assets.MyImageLoader.Pixmaps[0];		
		}	
		else if(i >= ImageCount)	{
			// NOTE: bad (ERR) image
			pixmap = Assets.MyImageLoader.Pixmaps[0];				
		}	else	{
			int h = appImages.get(i).imageIndex;
			// A download that has not finished also returns slot 0, so callers can draw every
			// frame and pick up the real image once it loads.
			if(h < 0)
				pixmap = appImages.get(i).image;
			else if(!Assets.MyImageLoader.Loaded[h])
				pixmap = Assets.MyImageLoader.Pixmaps[0];				
			else
				pixmap = Assets.MyImageLoader.Pixmaps[h];	
		}
		
		return pixmap;
	}

	public void GetImagesFromServer()	{
					
		Loading = true;
		
		URLConnection.CreateURLConnection.create(aGame,"http://" + Assets.server + "/PF_GetAppImages.php?addfile=" + Assets.staticAdds[Assets.buildOwnerIndex],Assets.parser);

		loaderThread = new Loader();
		loaderThread.start();
		
	}

	private class Loader extends Thread {

        @Override
        public void run() {
        	
        	// Polls every time unit of Assets.sleepTime until the shared parser stops, then sets
        	// Loaded and clears Loading.
        	while(Assets.parser.parsing)	{
        		Assets.sleepTime(this, 1);
        	}
        	
       		Loaded = true;
       		Loading = false;
		}
	};
}
