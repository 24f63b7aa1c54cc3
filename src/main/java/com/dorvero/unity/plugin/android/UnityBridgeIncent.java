/*
 * Lets Unity script code drive one shared ad view from the ad SDK: creating it, setting targeting
 * and refresh options, loading, caching, showing and hiding ads, and passing lifecycle and
 * orientation events to it. The activity, ad view, native icon wrapper, zone id, UX type and
 * callback name are static, so every call acts on the same view; getInstance builds the single
 * instance lazily, and the constructor takes Unity's current activity. Most methods post their
 * work to that activity's UI thread and skip it while no view exists. The view is created only by
 * setAdSpotId or setUxType, whichever runs second. SDK events come back through the listener
 * installed by setAdListener, which sends a message named after each event, usually carrying the
 * view's request code, to the Unity object set with setCallbackHandlerName; getIdThread separately
 * sends the Play Services advertising id.
 */
package com.dorvero.unity.plugin.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bee7.gamewall.GameWall;
import com.unity3d.player.UnityPlayer;
import com.dorvero.android.ads.api.ViewMandatoryListener;
import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.api.VmaxSdk;
import com.dorvero.android.ads.common.VmaxAdListener;
import com.dorvero.android.ads.nativeHelper.Icon.VmaxNativeIcon;
import com.dorvero.android.ads.nativeads.NativeAd;
import com.dorvero.android.ads.nativeads.NativeViewListener;
import com.dorvero.android.ads.reward.Offerwall;
import com.dorvero.android.ads.reward.OfferwallCollection;
import com.dorvero.android.ads.vast.VmaxVastAd;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between Unity and the VMAX ad SDK. Ad events are reported to the
 * Unity object set with setCallbackHandlerName through UnitySendMessage.
 */
public class UnityBridgeIncent
{
	/**
	 * Single shared bridge, assigned by the constructor and handed out by getInstance.
	 */
	static UnityBridgeIncent instance;

	private String VMAX_ANDROID_UNITY_PLUGIN_VSERION_CODE = "3.5.7";
	/**
	 * Activity that all UI-thread work is posted to, taken from UnityPlayer.currentActivity in the
	 * constructor and again in initVmaxSdk; onNewIntent checks it for null to choose between the
	 * ad view and the game wall path.
	 */
	static Activity activity = null;
	/**
	 * Name of the Unity object that receives UnitySendMessage calls; while it is null the ad event
	 * callbacks and setOrientation skip their messages.
	 */
	static String callbackHandlerName = null;

	/**
	 * Position codes 1 to 9 used by setPosition, laid out as a 3x3 grid read row by row from the
	 * top left; any other value falls back to bottom center.
	 */
	final int TOP_LEFT = 1;
	final int TOP_CENTER = 2;
	final int TOP_RIGHT = 3;
	final int CENTER_LEFT = 4;
	final int CENTER = 5;
	final int CENTER_RIGHT = 6;
	final int BOTTOM_LEFT = 7;
	final int BOTTOM_CENTER = 8;
	final int BOTTOM_RIGHT = 9;
	/**
	 * The one ad view shared by all calls, created once both a zone id and a UX type are known,
	 * and replaced by the view passed to the listener callbacks that receive one.
	 */
	static VmaxAdView adView;
	/**
	 * Wrapper built around a cached ad of native UX type; the click, dismiss and orientation
	 * methods skip it while it is null.
	 */
	static VmaxNativeIcon vmaxNativeIcon;
	/**
	 * Kept so that whichever of setAdSpotId or setUxType runs second can create the view.
	 */
	static String mZoneId;
	String adState;
	/**
	 * Set true with the first creation of adView; afterwards setAdSpotId and setUxType update the
	 * existing view instead of making another, and onNewIntent forwards intents only when it is
	 * true.
	 */
	static boolean objCreated = false;
	boolean isLimitAdTrackingEnabled;
	String mAdvertisingId;
	/**
	 * -1 means no UX type has been set, which keeps setAdSpotId from creating the view.
	 */
	static int mUxType = -1;
	int position;
	int seconds;
	VmaxAdListener mAdListener;
	
	/**
	 * Activity handed to CylerenGameWall_Initializer in onNewIntent when no Unity activity is
	 * present; set by newIntent.
	 */
	Activity bee7Activity ;
	/**
	 * Keeps setPosition from adding the view to the content more than once; later calls only
	 * change its gravity.
	 */
	boolean viewAdded = false;
	/**
	 * Kept across setPosition calls so the gravity can be changed on the same params object the
	 * view was added with.
	 */
	FrameLayout.LayoutParams layoutParams;
	/**
	 * Stages key-value settings such as "sbd" until commitAdSettings hands the whole map to the
	 * view.
	 */
	Map<String, String> adSettings;
	LinearLayout layout;
	FrameLayout frame;
	
	/**
	 * Gates most of the debug logging; some log lines are written regardless.
	 */
	boolean log_Enabled = true;

	
	static Intent intent = null;
	/**
	 * When true, each ad callback also shows a short toast with its event name.
	 */
	boolean toast_enabled = false;

	/**
	 * Private so instances come only from getInstance; the constructor registers itself as the
	 * shared instance.
	 */
	private UnityBridgeIncent()
	{

		activity = UnityPlayer.currentActivity;
		 instance = this;
		 adSettings = new HashMap<String, String>();
		if (log_Enabled)
					{
			Log.i("unity", "Empty constructor called UnityBridgeIncent");
					}
	
	}

	/**
	 * Stores the activity used by the game wall path before passing the intent on, so onNewIntent
	 * has it when the Unity activity is null.
	 */
	public void newIntent(Intent args,GameWall ref,Activity bee7Activity)
	{
		this.bee7Activity=bee7Activity;
		onNewIntent(args);
		
	}

	/**
	 * Creates the shared bridge on the first call and returns that same object on every later
	 * call.
	 */
	public static UnityBridgeIncent getInstance()
	{
		if (instance == null)
		{
			Log.i("vmax", "getInstance called at null");
			instance = new UnityBridgeIncent();
			return instance;
		}
		else
		{
			Log.i("vmax", "getInstance called at not null");
			return instance;
		}

	}

	public void onBackPressed()
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.onBackPressed();
			}
		});
	}

	/**
	 * Static, so it can run before getInstance; it refreshes the shared activity from Unity and
	 * initialises the SDK on that activity's UI thread.
	 */
	public static  void initVmaxSdk()
	{
		Log.i("vmax", "unity bridge initVmaxSDk");
		 activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				Log.i("vmax", "unity bridge initVmaxSDk1");
				VmaxSdk.init(activity);
			}
		});
	}
	
	/**
	 * Loads only on an existing view, so setAdSpotId and setUxType must have both run before this
	 * call.
	 */
	public void loadAd(){
	
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
				{
					if (log_Enabled)
					{
						Log.i("unity", "loadAd called unitybridgeincent");
					}
					adView.loadAd();
				}
			}
		});
		
		
		
	}
	
	/**
	 * Example: setUxType(1) then setAdSpotId("z") creates the view in this method; the reverse
	 * order creates it in setUxType instead.
	 */
	public void setAdSpotId(String pZoneId)
	{

		// Stored on the calling thread before posting, so a setUxType run that happens first can
		// already see the id.
		mZoneId = pZoneId;
		if (log_Enabled)
		{
			Log.i("unity", "setZoneId " + pZoneId);
		}

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				// Creates the view only when a UX type has been set; otherwise the id is just
				// remembered for setUxType.
				if (mUxType != -1 && adView == null)
				{
					if (log_Enabled)
					{
						Log.i("unity", "setZoneId for create vservadview object ");
					}
					adView = new VmaxAdView(activity, mZoneId, mUxType);
					objCreated = true;

				}
				else if (objCreated)
				{
					if (log_Enabled)
					{
						Log.i("vmax", "setZoneId in objCreated is not null");
					}

					// After creation, later calls pass the new id to the existing view instead of
					// creating a second one.
					adView.setAdSpotId(pZoneId);
				}

			}

		});

	}

	/**
	 * Only stages the value in adSettings under "sbd"; it reaches the view when commitAdSettings
	 * runs, and is dropped when no view exists yet.
	 */
	public void setAd_sbd(String sbd)
	{

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null && adSettings != null)
				{
					Log.i("vmax", "Inside bridge setAdSettings_sbd: " + sbd);
					adSettings.put("sbd", sbd);
					
				}
			}

		});

	}

	public void setKeyword(final String keyword)
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
				{
					adView.setKeyword(keyword);
				}
			}
		});
	}

	public void setAdviewBackgroundColor(final String bgColor)
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
				{
					adView.setAdviewBackgroundColor(bgColor);
				}
			}
		});
	}
	
	/**
	 * Sends the staged map to the view; an empty map is not sent, and the map is not cleared, so a
	 * later commit sends earlier keys again.
	 */
	public void commitAdSettings() {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			
				if (adView != null && adSettings != null && !adSettings.isEmpty()) {
					Log.i("vmax", "Inside bridge commitAdSettings: ");
					adView.setAdSettings(adSettings);
				}
			}

		});
	}


	/**
	 * The request code set here is the payload of most Unity callback messages, letting the script
	 * tell requests apart.
	 */
	public void setRequestCode(final int requestCode)
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
				{
					adView.setRequestCode(requestCode);
				}
			}
		});
	}

	// Sets the UX type and creates the ad view once the zone id is known
	public void setUxType(final int pUxType)
	{

		// Stored before posting so a later setAdSpotId sees the type even if this UI-thread run
		// has not happened yet.
		mUxType = pUxType;
		if (log_Enabled)
		{
			Log.i("unity", "setUxType " + pUxType);
		}

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (mZoneId != null && adView == null)
				{
					if (log_Enabled)
					{
						Log.i("unity", "setUxType for create vservadview object ");
					}
					adView = new VmaxAdView(activity, mZoneId, mUxType);
					objCreated = true;

				}
				else if (objCreated)
				{

					// Once the view exists, later calls change the UX type of that view.
					adView.setUxType(pUxType);
				}

			}

		});
	}
	
	

	/**
	 * Adds the view to the activity content the first time with wrap-content size, then maps the
	 * code to gravity. Example: 6 gives RIGHT with CENTER_VERTICAL, while 0 or 10 fall to the
	 * default bottom center.
	 */
	public void setPosition(int position){
		this.position = position;
		
		if(log_Enabled)
			Log.i("vmax","banner ad position is : "+position);
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(adView!=null){
					if(!viewAdded){
						layoutParams = new FrameLayout.LayoutParams(
							    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
						
						activity.addContentView(adView, layoutParams);
						viewAdded = true;
					}
					switch(position){
					case TOP_LEFT:
						layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
						break;
					case TOP_CENTER:
						layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
						break;
					case TOP_RIGHT:
						layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
						break;
					case CENTER_LEFT:
						layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
						break;
					case CENTER:
						layoutParams.gravity = Gravity.CENTER;
						break;
					case CENTER_RIGHT:
						layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
						break;
					case BOTTOM_LEFT:
						layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
						break;
					case BOTTOM_CENTER:
						layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
						break;
					case BOTTOM_RIGHT:
						layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
						break;
					default:
						layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					
					}
					
					// Setting the params again is what moves a view that was already added, since
					// only its gravity was changed in place.
					adView.setLayoutParams(layoutParams);
					
				}
				
			}
		});
		
	}

	public  void showAd()
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
				{
					adView.showAd();
				}
			}
		});
	}

	  public void cancelAd()
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
				{
					adView.cancelAd();
				}
			}
		});

	}

	/**
	 * 0 asks for a landscape ad and 1 for a portrait one. Other values do nothing, as does a call
	 * made before the ad view exists. The activity is turned to sensor landscape or portrait only
	 * when it is not already in that mode, and only after the load call.
	 */
	public void loadAdWithOrientation(final int adOrientation)
	{

		// Unlike most methods here, the view is checked on the calling thread before any task is
		// posted.
		if (adView != null)
		{
			// Read once on the calling thread, so the choice uses the orientation requested at
			// call time.
			int current = activity.getRequestedOrientation();
			if (adOrientation == 0)
			{
				if (current != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
				{
					activity.runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							adView.loadAdWithOrientation(adOrientation);
							activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
						}
					});
				}
				else
				{
					activity.runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							adView.loadAdWithOrientation(adOrientation);
						}
					});
				}
			}
			else if (adOrientation == 1)
			{
				// Portrait is compared with the fixed SCREEN_ORIENTATION_PORTRAIT mode, not a
				// sensor variant, and that fixed mode is what gets requested.
				if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				{
					activity.runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							adView.loadAdWithOrientation(adOrientation);
							activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
					});
				}
				else
				{
					activity.runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							adView.loadAdWithOrientation(adOrientation);
						}
					});
				}
			}
		}

	}

	/**
	 * Unlike loadAdWithOrientation, caching leaves the activity's requested orientation unchanged.
	 */
	public void cacheAdWithOrientation(final int adOrientation)
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
				{
					adView.cacheAdWithOrientation(adOrientation);
				}
			}
		});
	}

	public void cacheAd()
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
				{
					adView.cacheAd();
				}
			}
		});
	}

	/**
	 * Written by the UI-thread task in getVastMarkup; it keeps its earlier value when no view or
	 * VAST ad is found.
	 */
	String vastMarkup = null;

	/**
	 * runOnUiThread runs the task at once only when called on the UI thread; from another thread
	 * it is queued, and the return reads vastMarkup as it stands at that moment.
	 */
	public String getVastMarkup()
	{
		try
		{
			if (log_Enabled)
			{
				Log.i("vmax", "getVastMarkup : ");
			}

			activity.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					if (adView != null)
					{
						VmaxVastAd vmaxVastAd = adView.getVastAd();
						if (vmaxVastAd != null)
						{
							vastMarkup = vmaxVastAd.getVastMarkup();

						}

					}
				}
			});

			return vastMarkup;

		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Reaches Play Services only by reflection, so a missing library ends in the catch blocks
	 * instead of a link error; getAdvertisingIdInfo blocks and refuses to run on the main thread,
	 * so this method must be called from a worker thread.
	 */
	public void getIdThread(){

		try
		{
			Class<?> playServicesUtilClass = Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");

			Class<?>[] contextParameterTypes = new Class<?>[1];
			contextParameterTypes[0] = Context.class;

			Method method = playServicesUtilClass.getMethod("isGooglePlayServicesAvailable", contextParameterTypes);
			// A static method, so invoke gets a null receiver; the boxed result is read as a
			// Number.
			int playServicesStatus = ((Number) method.invoke(null, activity)).intValue();

			Class<?> connection = Class.forName("com.google.android.gms.common.ConnectionResult");
			// SUCCESS is read from ConnectionResult at run time and compared with the status
			// above, rather than assumed.
			Field field = connection.getField("SUCCESS");

			int connectionResultSuccess = ((Number) field.get(null)).intValue();
			if (log_Enabled)
			{
				Log.i("google", "connectionResultSuccessReturnValue:" + connectionResultSuccess);
				Log.i("google", "isGooglePlayServicesAvailableMethodReturnValue:" + playServicesStatus);
			}
			if (playServicesStatus == connectionResultSuccess)
			{

				Class<?> advertisingIdClientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
				method = advertisingIdClientClass.getMethod("getAdvertisingIdInfo", contextParameterTypes);
				Object object = method.invoke(null, activity);
				Class<?>[] noParameterTypes = new Class<?>[0];
				method = object.getClass().getMethod("isLimitAdTrackingEnabled", noParameterTypes);
				boolean isLAT = ((Boolean) method.invoke(object)).booleanValue();
				if (log_Enabled)
					Log.i("google", "LAT is ====> " + isLAT);
				isLimitAdTrackingEnabled = isLAT;

				// The id is sent only when limit ad tracking is off; with it on, mAdvertisingId is
				// cleared and nothing goes to Unity.
				if (!isLimitAdTrackingEnabled)
				{
					method = object.getClass().getMethod("getId", noParameterTypes);
					String advId = (String) method.invoke(object);
					Log.i("google", "ADVID is ====> " + advId);
					mAdvertisingId = advId;
					
					if (mAdvertisingId != null)
					{
						// Sent as the "advId" message to the handler object, so
						// setCallbackHandlerName must be called before this method.
						UnityPlayer.UnitySendMessage(callbackHandlerName, "advId", mAdvertisingId);
						Log.v("Unity", "Device Advertisement Id: " + mAdvertisingId);
					}
					
				}
				else
				{
					mAdvertisingId = null;
					if (log_Enabled)
					{
						Log.i("google", "Cant get ADVID");
					}
				}

			}
			else
			{
				if (log_Enabled)
				{
					Log.i("google", "Cant get ADVID");
				}

			}

		}
		// Google Play Services missing or not accessible: no advertising id is reported
		catch (ClassNotFoundException e)
		{
		}
		catch (NoSuchMethodException e)
		{
		}
		catch (IllegalAccessException e)
		{
		}
		catch (IllegalArgumentException e)
		{
		}
		catch (InvocationTargetException e)
		{
		}
		catch (NoSuchFieldException e)
		{
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Installs the listener that turns each SDK ad event into a Unity message of the same name; it
	 * uses adView directly, so it must follow view creation.
	 */
	public void setAdListener()
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				adView.setAdListener(new VmaxAdListener()
				{

					@Override
					public VmaxAdView didFailedToLoadAd(String t_adState)
					{
						adState = t_adState;
						if (callbackHandlerName != null)
						{
							// Failure callbacks get no view, so the request code is read from the
							// shared adView.
							UnityPlayer.UnitySendMessage(callbackHandlerName, "didFailedToLoadAd", String.valueOf(adView.getRequestCode()));
							if (toast_enabled)
								Toast.makeText(activity, "didFailedToLoadAd", Toast.LENGTH_SHORT).show();
						}
						
						return adView;
					}

					@Override
					public void adViewDidCacheAd(VmaxAdView t_adView)
					{
						// Callbacks that pass a view replace the shared adView with it before
						// reporting.
						adView = t_adView;
						if (callbackHandlerName != null)
						{
							if (toast_enabled)
								Toast.makeText(activity, "adViewDidCacheAd", Toast.LENGTH_SHORT).show();
							// Native-type ads are reported only after the icon wrapper attaches;
							// other UX types report the cache at once with just the request code.
							if (t_adView.getUxType() == VmaxAdView.UX_NATIVE)
							{
								vmaxNativeIcon = new VmaxNativeIcon(t_adView);
								vmaxNativeIcon.setNativeViewListener(new NativeViewListener()
								{

									@Override
									public void onAttachSuccess(ViewGroup vg)
									{
										// Builds a payload like
										// {"imageIcon":{"imageurl":u,"width":w,"height":h},"requestCode":n};
										// when no image has a url, imageIcon stays an empty
										// object.
										NativeAd nativeAd = adView.getNativeAd();
										JSONObject jsonString = new JSONObject();
										JSONObject imageIcon = new JSONObject();
										try
										{
											// Use the first image that has a url: icon, main, medium, banner, tile
											if (nativeAd.getIcon() != null && nativeAd.getIcon().getUrl() != null && !nativeAd.getIcon().getUrl().equals(""))
											{
												imageIcon.put("imageurl", nativeAd.getIcon().getUrl());
												imageIcon.put("width", nativeAd.getIcon().getWidth());
												imageIcon.put("height", nativeAd.getIcon().getHeight());
												
											}
											else if (nativeAd.getImageMain() != null && nativeAd.getImageMain().getUrl() != null && !nativeAd.getImageMain().getUrl().equals(""))
											{
												imageIcon.put("imageurl", nativeAd.getImageMain().getUrl());
												imageIcon.put("width", nativeAd.getImageMain().getWidth());
												imageIcon.put("height", nativeAd.getImageMain().getHeight());
	
											}
											else if (nativeAd.getImageMedium() != null && nativeAd.getImageMedium().getUrl() != null && !nativeAd.getImageMedium().getUrl().equals(""))
											{
												imageIcon.put("imageurl", nativeAd.getImageMedium().getUrl());
												imageIcon.put("width", nativeAd.getImageMedium().getWidth());
												imageIcon.put("height", nativeAd.getImageMedium().getHeight());
	
											}
											else if (nativeAd.getImageBanner() != null && nativeAd.getImageBanner().getUrl() != null && !nativeAd.getImageBanner().getUrl().equals(""))
											{
												imageIcon.put("imageurl", nativeAd.getImageBanner().getUrl());
												imageIcon.put("width", nativeAd.getImageBanner().getWidth());
												imageIcon.put("height", nativeAd.getImageBanner().getHeight());
	
											}
											else if (nativeAd.getImageTile() != null && nativeAd.getImageTile().getUrl() != null && !nativeAd.getImageTile().getUrl().equals(""))
											{
												imageIcon.put("imageurl", nativeAd.getImageTile().getUrl());
												imageIcon.put("width", nativeAd.getImageTile().getWidth());
												imageIcon.put("height", nativeAd.getImageTile().getHeight());
	
											}
											
											jsonString.put("imageIcon", imageIcon);
											jsonString.put("requestCode", adView.getRequestCode());
											UnityPlayer.UnitySendMessage(callbackHandlerName, "adViewDidCacheAd", jsonString.toString());
										}
										catch (JSONException e)
										{
											e.printStackTrace();
										}
									}

									@Override
									public void onAttachFailed(String str)
									{
										Log.i("vmax", "onAttachFailed : " + str);
										// An attach failure reaches Unity as a cache failure
										// carrying the request code.
										UnityPlayer.UnitySendMessage(callbackHandlerName, "didFailedToCacheAd", String.valueOf(adView.getRequestCode()));
									}
								});
								// The listener is set before this call so the attach result can
								// reach it.
								vmaxNativeIcon.setUnityNativeAd();
							}
							else
								UnityPlayer.UnitySendMessage(callbackHandlerName, "adViewDidCacheAd", String.valueOf(t_adView.getRequestCode()));
						}
						
					}

					@Override
					public void adViewDidLoadAd(VmaxAdView t_adView)
					{
						adView = t_adView;
						if (callbackHandlerName != null)
						{
							if (toast_enabled)
								Toast.makeText(activity, "adViewDidLoadAd", Toast.LENGTH_SHORT).show();
							UnityPlayer.UnitySendMessage(callbackHandlerName, "adViewDidLoadAd", String.valueOf(t_adView.getRequestCode()));
						}
					}

					@Override
					public VmaxAdView didFailedToCacheAd(String t_adState)
					{
						adState = t_adState;

						if (callbackHandlerName != null)
						{
							if (toast_enabled)
								Toast.makeText(activity, "didFailedToCacheAd", Toast.LENGTH_SHORT).show();
							UnityPlayer.UnitySendMessage(callbackHandlerName, "didFailedToCacheAd", String.valueOf(adView.getRequestCode()));
						}
						return adView;
					}

					@Override
					public void didInteractWithAd(VmaxAdView t_adView)
					{
						adView = t_adView;
						if (callbackHandlerName != null)
						{
							Log.i("vmax", "didInteractWithAd");
							if (toast_enabled)
								Toast.makeText(activity, "didInteractWithAd", Toast.LENGTH_SHORT).show();
							// Closes any expanded native view before the interaction is reported.
							if (vmaxNativeIcon != null)
								vmaxNativeIcon.dismissExpandView();
							UnityPlayer.UnitySendMessage(callbackHandlerName, "didInteractWithAd", String.valueOf(t_adView.getRequestCode()));
						}
					}

					@Override
					public void willDismissAd(VmaxAdView t_adView)
					{
						adView = t_adView;
						if (callbackHandlerName != null)
						{
							if (toast_enabled)
								Toast.makeText(activity, "willDismissAd", Toast.LENGTH_SHORT).show();
							UnityPlayer.UnitySendMessage(callbackHandlerName, "willDismissAd", String.valueOf(t_adView.getRequestCode()));
						}
					}

					@Override
					public void willLeaveApp(VmaxAdView t_adView)
					{
						// Runs the base listener's handling first, which no other callback here
						// does.
						super.willLeaveApp(t_adView);
						adView = t_adView;
						if (callbackHandlerName != null)
						{
							if (toast_enabled)
								Toast.makeText(activity, "willLeaveApp", Toast.LENGTH_SHORT).show();
							UnityPlayer.UnitySendMessage(callbackHandlerName, "willLeaveApp", String.valueOf(t_adView.getRequestCode()));
						}
					}

					@Override
					public void willPresentAd(VmaxAdView t_adView)
					{
						adView = t_adView;
						if (callbackHandlerName != null)
						{
							if (toast_enabled)
								Toast.makeText(activity, "willPresentAd", Toast.LENGTH_SHORT).show();
							UnityPlayer.UnitySendMessage(callbackHandlerName, "willPresentAd", String.valueOf(t_adView.getRequestCode()));
						}
					}

					@Override
					public void onVideoView(boolean isvideoComplete, int watchMillis, int totalDurationMillis)
					{
						try
						{
							if (callbackHandlerName != null)
							{
								if (toast_enabled)
									Toast.makeText(activity, "onVideoView", Toast.LENGTH_SHORT).show();
								// Stores the video result for the isVideoComplete, watchedMillis
								// and totalDurationMillis getters, since the message carries only
								// the request code; nothing is stored while no handler name is
								// set.
								UnityBridgeIncent.this.isVideoComplete = isvideoComplete;
								UnityBridgeIncent.this.watchedMillis = watchMillis;
								UnityBridgeIncent.this.totalDurationMillis = totalDurationMillis;
								UnityPlayer.UnitySendMessage(callbackHandlerName, "onVideoView", String.valueOf(adView.getRequestCode()));
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

// Expand and collapse events report the request code of the shared view.
@Override
public void onAdCollapsed() {
	if (callbackHandlerName != null)
	{
		if (toast_enabled)
			Toast.makeText(activity, "onAdCollapsed", Toast.LENGTH_SHORT).show();
		UnityPlayer.UnitySendMessage(callbackHandlerName, "onAdCollapsed", String.valueOf(adView.getRequestCode()));
	}
	
}

@Override
public void onAdExpand() {
	if (callbackHandlerName != null)
	{
		if (toast_enabled)
			Toast.makeText(activity, "onAdExpand", Toast.LENGTH_SHORT).show();
		UnityPlayer.UnitySendMessage(callbackHandlerName, "onAdExpand", String.valueOf(adView.getRequestCode()));
	}
	
}
				});
			}
		});
	}

	/**
	 * Reports connection failures as "onConnectionFailure"; like setAdListener it uses adView
	 * directly, so the view must exist first.
	 */
	public void setViewMandatoryListener()
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				adView.setViewMandatoryListener(new ViewMandatoryListener()
				{

					@Override
					public void onConnectionFailure()
					{
						if (callbackHandlerName != null)
							UnityPlayer.UnitySendMessage(callbackHandlerName, "onConnectionFailure", String.valueOf(adView.getRequestCode()));
					}
				});
			}
		});
	}

	
	public void setRefresh(final boolean isRefresh)
	{

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.setRefresh(isRefresh);
			}
		});
	}

	String sdkversion = null;

	/**
	 * The version is fetched inside the posted task, and the return reads sdkversion as it stands
	 * when this method reaches it, as in getVastMarkup.
	 */
	public String getSDkVersion()
	{
		Log.i("vmax", "unity bridge getSDkVersion");
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{

				sdkversion = VmaxSdk.getSDKVersion();
			}
		});

		return sdkversion;
	}

	/**
	 * Set by onVideoView and kept from the last reported video until another report replaces it.
	 */
	boolean isVideoComplete;

	public boolean isVideoComplete()
	{
		Log.i("vmax", "unity bridge isVideoComplete");
		return isVideoComplete;
	}

	/**
	 * Milliseconds watched in the last reported video; 0 until the first report.
	 */
	int watchedMillis = 0;

	public int watchedMillis()
	{
		Log.i("vmax", "unity bridge watchedMillis");

		return watchedMillis;

	}

	/**
	 * Total length of the last reported video in milliseconds; 0 until the first report.
	 */
	int totalDurationMillis = 0;

	public int totalDurationMillis()
	{
		Log.i("vmax", "unity bridge totalDurationMillis");

		return totalDurationMillis;

	}

	public void setRefreshRate(final int refreshRate)
	{

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.setRefreshRate(refreshRate);
			}
		});
	}

	/**
	 * Like the other targeting setters, the value is applied on the UI thread and dropped when the
	 * view does not exist yet, so it must follow view creation.
	 */
	public void setAge(final String age)
	{

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.setAge(age);
			}
		});
	}

	public void setCity(final String city)
	{

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.setCity(city);
			}
		});
	}

	public void setEmail(final String email)
	{

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.setEmail(email);
			}
		});
	}

	public void setGender(final String gender)
	{

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.setGender(gender);
			}
		});
	}

	/**
	 * Pauses the view itself as well as its refresh; resumeRefresh undoes both, resuming the view
	 * before its refresh.
	 */
	public  void pauseRefresh()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (log_Enabled)
				{
					Log.i("vmax", "pause refresh called");
				}
				if (adView != null)
				{
					adView.onPause();
					adView.pauseRefresh();
				}
				
				
			}
		});
	}

	public  void resumeRefresh()
	{

		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (log_Enabled)
				{
					Log.i("vmax", "pause refresh called");
				}
				if (adView != null)
				{
					adView.onResume();
					adView.resumeRefresh();
				}
			}
		});
	}

	public void stopRefresh()
	{

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.stopRefresh();
			}
		});

	}

	public void setTestDevices(final int testMode, final String testDevices)
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.setTestDevices(testMode, testDevices);
			}
		});
	}

	/**
	 * Not posted to the UI thread, so the name takes effect at once for callbacks and
	 * setOrientation.
	 */
	public void setCallbackHandlerName(final String pCallbackHandlerName)
	{

		callbackHandlerName = pCallbackHandlerName;
	}

	public void setTimeOut(final int seconds)
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{

				if (adView != null)
					adView.setTimeOut(seconds);

			}
		});

	}

	

	public void setBlockAd(final boolean isBlocking)
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.setBlockAd(isBlocking);
			}
		});
	}

	public void setShowAdsSessionCount(final int showAdsAfterSession)
	{

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.setShowAdsSessionCount(showAdsAfterSession);
			}
		});
	}

	

	public void setDisplayOffline(final boolean pDispOffline)
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.setDisplayOffline(pDispOffline);
			}
		});
	}

	public void setLanguageOfArticle(final String loa)
	{

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.setLanguageOfArticle(loa);
			}
		});
	}

	public void setSection(final String section)
	{

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.setSection(section);
			}
		});
	}

	public void setUserDidIAP(final boolean userDidIAP)
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.setUserDidIAP(userDidIAP);
			}
		});
	}

	public void setUserDidIncent(final boolean userDidIncent)
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.setUserDidIncent(userDidIncent);
			}
		});

	}

	public void setLoginId(final String loginId)
	{
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.setLoginId(loginId);
			}
		});

	}

	/**
	 * With a Unity activity the intent goes to the view, and only once one was created; with none,
	 * it is kept in the static field and passed to a GameWall obtained from
	 * CylerenGameWall_Initializer with the activity set by newIntent.
	 */
	private void onNewIntent(Intent intent)
	{
		if (log_Enabled)
			Log.i("unity", "inside onNewIntent");

		if (activity != null)
		{
			if (log_Enabled)
				Log.i("unity", "inside if of onNewIntent");

			activity.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{

					if (log_Enabled)
						Log.i("unity", "onNewIntent called");
					if (objCreated)
					{
						if (log_Enabled)
							Log.i("unity", "onNewIntent objCreated is true");

						adView.onNewIntent(intent);
					}
					else
					{
						if (log_Enabled)
							Log.i("unity", "onNewIntent objCreated is false");
					}

				}

			});
			return;
		}
		else
		{
			UnityBridgeIncent.intent = intent;
			CylerenGameWall_Initializer gameWallObj = new CylerenGameWall_Initializer();
			GameWall mGameWall = gameWallObj.getCylerenGameWallObject(bee7Activity);
			mGameWall.onNewIntent(intent);

		}

	}

	

	/**
	 * Lifecycle hooks forward to the view on the UI thread; unlike pauseRefresh they leave refresh
	 * alone.
	 */
	protected void onPause()
	{
		if (log_Enabled)
			Log.i("unity", "onPause called");

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.onPause();
			}
		});
	}

	protected void onResume()
	{
		if (log_Enabled)
			Log.i("unity", "onResume called");

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.onResume();
			}
		});

	}

	/**
	 * Static, so no instance is needed; the type string is sent unchanged as a "setOrientation"
	 * message, and any exception from the send is swallowed.
	 */
	public static void setOrientation(String type)
	{
		Log.i("vmax", "setOrientation called of UnityBridgeIncent: " + type);
		try
		{
			if (callbackHandlerName != null)
				UnityPlayer.UnitySendMessage(callbackHandlerName, "setOrientation", type);
		}
		catch (Exception e)
		{
		}
	}

	
	/**
	 * After the view handles the change, a native-type view's icon wrapper is updated too.
	 */
	public void onConfigurationChanged(){
		
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
				{
					adView.onConfigurationChanged();
					
					if (adView.getUxType() == VmaxAdView.UX_NATIVE)
					{
						if (vmaxNativeIcon != null)
						{
							vmaxNativeIcon.onConfigurationChanged();
						}

					}
				}
			}
		});
		
		
		
	}
	/**
	 * Static and keyed only on the icon wrapper, so it ignores the view's UX type; the activity
	 * check covers calls made before any instance or initVmaxSdk.
	 */
	public static void changePopUpOrientation()
	{
		if(activity!=null)
		{
			activity.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					if (vmaxNativeIcon != null)
					{
						Log.i("vmax", "changePopUpOrientation called of UnityBridge");
						vmaxNativeIcon.onConfigurationChanged();
					}
				}
			});
		}


	}
	
	
	/**
	 * Passed on only for a native-type view that has an icon wrapper; other types ignore the call.
	 */
	public void onOrientationChangedToLandscape()
	{

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
				{
					if (adView.getUxType() == VmaxAdView.UX_NATIVE)
					{
						if (vmaxNativeIcon != null)
						{
							vmaxNativeIcon.onOrientationChangedToLandscape();
						}

					}
				}

			}
		});

	}
	public void onOrientationChangedToPortrait()
	{

		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
				{
					if (adView.getUxType() == VmaxAdView.UX_NATIVE)
					{
						if (vmaxNativeIcon != null)
						{
							vmaxNativeIcon.onOrientationChangedToPortrait();
						}

					}
				}
			}
		});

	}
	
	/**
	 * Nothing happens until a native-type ad has been cached and wrapped in vmaxNativeIcon.
	 */
	public void onNativeIconClick(){
		if (log_Enabled)
					Log.i("unity", "onNativeIconClick for Icon Ad");
	          activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (vmaxNativeIcon != null)
					{
						Log.i("unity", "onNativeIconClick for Icon Ad initiate showUnityNativeIconAd");
						vmaxNativeIcon.showUnityNativeIconAd();
					}
				}
			});
	}
	
	/**
	 * Looks the key up in the activity's OfferwallCollection and hands the match to the view; an
	 * unknown key only logs.
	 */
	public void initOfferwall(final String offerwallKey)
	{
		activity.runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				if (adView != null)
				{
					Log.i("vmax", "initOfferWall called of plugin");
					OfferwallCollection offerwallCollection = OfferwallCollection.getInstance(activity);
					Offerwall offerwall = offerwallCollection.getOfferwallElement(offerwallKey);

					if (offerwall != null)
					{

						adView.initOfferWall(offerwall);
						if (log_Enabled)
							Log.i("vmax", "initOfferWall called");
					}
					else
					{
						if (log_Enabled)
							Log.i("vmax", "offerwall is null");
					}

				}
			}
		});
	}
	
	/**
	 * Acts only when the view's UX type is 0 and it is visible: refresh stops and the view is set
	 * GONE, the state showBanner checks for.
	 */
	public void hideBanner()
	{

		activity.runOnUiThread(new Runnable()

		{
			@Override
			public void run()
			{
				if (adView != null)
				{
					int uxType = adView.getUxType();
					if (uxType == 0)
					{
						if (adView.getVisibility() == View.VISIBLE)
						{
							adView.setRefresh(false);
							adView.setVisibility(View.GONE);
						}
					}
				}
			}
		});
	}
	
	public  void hideAd()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (adView != null)
					adView.hideAd();
			}
		});
	}

	/**
	 * Restores refresh and visibility only for UX type 0 and a view that is GONE, so a view hidden
	 * as INVISIBLE stays hidden.
	 */
	public void  showBanner()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (adView != null)
				{
					int uxType=adView.getUxType();
					if(uxType==0){
						if (adView.getVisibility() == View.GONE)
						{
							adView.setRefresh(true);
							adView.setVisibility(View.VISIBLE);
						}
					}
					
				}
			}
		});
	}
	
	
	/**
	 * Forwards the destroy event to the view on the UI thread.
	 */
	protected void onDestroy()
	{
		if (log_Enabled)
			Log.i("unity", "onDestroy called");
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				if (adView != null)
					adView.onDestroy();
			}
		});

	}

}
