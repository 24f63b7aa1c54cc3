/*
 * Checks that the bridge starts on Unity's activity and how it answers the SDK version from
 * another thread. It also checks that the plugin's manifest declares the permission both generated
 * Manifest classes name.
 */
package com.dorvero.unity.plugin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvero.android.ads.api.VmaxSdk;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class StartTest extends BridgeTestBase
{
	@Test
	public void initVmaxSdkAndGetInstanceRunOnUnitysActivity() throws Exception
	{
		// initVmaxSdk is static and needs no instance; the SDK's init is given
		// UnityPlayer.currentActivity.
		UnityBridgeIncent.initVmaxSdk();
		assertEquals("init " + activity, logged("VmaxSdk").get(0));

		UnityBridgeIncent bridge = UnityBridgeIncent.getInstance();
		assertSame(bridge, UnityBridgeIncent.getInstance());
		assertSame(activity, UnityBridgeIncent.activity);
		assertEquals(VmaxSdk.getSDKVersion(), bridge.getSDkVersion());
	}

	@Test
	public void sdkVersionAskedOffTheUiThreadIsNullTheFirstTime() throws Exception
	{
		UnityBridgeIncent bridge = UnityBridgeIncent.getInstance();
		// Off the UI thread the first answer is null; the version appears only after the main
		// looper runs its queued work, so the bridge answers from a value filled on that looper.
		assertNull(sdkVersionOffTheUiThread(bridge));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(VmaxSdk.getSDKVersion(), sdkVersionOffTheUiThread(bridge));
	}

	private static String sdkVersionOffTheUiThread(UnityBridgeIncent bridge) throws InterruptedException
	{
		// Starts at unset so that a null result can be told apart from a thread that never wrote.
		AtomicReference<String> version = new AtomicReference<String>("unset");
		Thread thread = new Thread(() -> version.set(bridge.getSDkVersion()));
		thread.start();
		thread.join();
		return version.get();
	}

	@Test
	public void bothManifestClassesNameThePermissionThePluginDeclares() throws Exception
	{
		// The path is relative, so the test must run with the module root as working directory.
		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
		assertEquals(com.DorbeVik.I2Localization.Manifest.permission.C2D_MESSAGE, com.cyleren.offerwall.Manifest.permission.C2D_MESSAGE);
		assertTrue(manifest.contains("android:name=\"" + com.cyleren.offerwall.Manifest.permission.C2D_MESSAGE + "\""));
	}
}
