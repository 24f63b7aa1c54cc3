package com.dorvero.android.ads.nativeads;

/**
 * Stand-in for the ad SDK's native ad: the images that the ad server would send, any of which
 * may be missing.
 */
public class NativeAd
{
	private final Image icon;
	private final Image imageMain;
	private final Image imageMedium;
	private final Image imageBanner;
	private final Image imageTile;

	public NativeAd(Image icon, Image imageMain, Image imageMedium, Image imageBanner, Image imageTile)
	{
		this.icon = icon;
		this.imageMain = imageMain;
		this.imageMedium = imageMedium;
		this.imageBanner = imageBanner;
		this.imageTile = imageTile;
	}

	public Image getIcon()
	{
		return icon;
	}

	public Image getImageMain()
	{
		return imageMain;
	}

	public Image getImageMedium()
	{
		return imageMedium;
	}

	public Image getImageBanner()
	{
		return imageBanner;
	}

	public Image getImageTile()
	{
		return imageTile;
	}

	public static class Image
	{
		private final String url;
		private final int width;
		private final int height;

		public Image(String url, int width, int height)
		{
			this.url = url;
			this.width = width;
			this.height = height;
		}

		public String getUrl()
		{
			return url;
		}

		public int getWidth()
		{
			return width;
		}

		public int getHeight()
		{
			return height;
		}
	}
}
