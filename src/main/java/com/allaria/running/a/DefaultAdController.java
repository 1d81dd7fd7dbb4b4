/*
 * Ad visibility handler that only writes the requested state to the libGDX log.
 */
package com.allaria.running.a;

import com.badlogic.gdx.Gdx;

public class DefaultAdController implements AdVisibilityListener {
	@Override
	public void setAdsVisible(boolean visible) {
		Gdx.app.log("DefaultAdController", "showAds:"+visible);
	}
}
