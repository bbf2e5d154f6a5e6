package com.ad.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.ad.sdk.service.AdSDKService;
import com.syreria.fruitshooter.GameDriver;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import adserver.AdServerStandIn;

/**
 * The stand-in ad server on this machine, adsdk.server pointing at it, and the SDK's service run
 * as Android runs it: one instance, created once, handed each intent that the code started.
 */
public class AdServerRule extends ExternalResource {
	public AdServerStandIn server;
	private ServiceController<AdSDKService> service;
	private int startId;

	@Override
	protected void before() throws Exception {
		GameDriver.resetSingletons();
		server = new AdServerStandIn(new File("stubs/adserver/data"), 0);
		System.setProperty("adsdk.server", server.url());
	}

	@Override
	protected void after() {
		System.clearProperty("adsdk.server");
		server.stop();
	}

	/** The next service start that the code asked for, run on the service. */
	public Intent runNextService() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (intent == null) throw new AssertionError("no service was started");
		if (service == null) service = Robolectric.buildService(AdSDKService.class, intent).create();
		service.withIntent(intent).startCommand(0, ++startId);
		return intent;
	}

	public Service service() {
		return service.get();
	}

	/** Waits, up to 10 s, for the SDK's worker threads to bring the condition about. */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) Thread.sleep(50);
		if (!condition.call()) throw new AssertionError("timed out");
	}

	/** Waits until the SDK has cached all three ads of the stand-in with their images saved. */
	public static void awaitAdsCached() throws Exception {
		com.ad.sdk.manager.AdManager manager = com.ad.sdk.manager.AdManager.getInstance(RuntimeEnvironment.getApplication());
		await(() -> manager.getAdLocalInfo().size() == 3 && manager.readAdInfo("ad1") != null
				&& manager.getAdLocalInfo().stream().allMatch(a -> a.getAdPicLocalFileName() != null && a.getAdFullPicLocalFileName() != null));
		// The request threads save each ad after caching it, so they are waited out too.
		await(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().startsWith("com.ad.sdk.http.HttpManager"))));
	}

	/** Waits for that many reports at the stand-in. */
	public List<String> reports(int count) throws Exception {
		await(() -> server.reports().size() >= count);
		return server.reports();
	}
}
