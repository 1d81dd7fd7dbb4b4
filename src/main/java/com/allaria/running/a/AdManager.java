/*
 * Shows ads through the listener only when Game2's scores() reports ads enabled. Hiding is always
 * passed on, whatever that setting says.
 */
package com.allaria.running.a;

import com.allaria.running.Game2;

public class AdManager {
	private AdVisibilityListener listener;
	public AdManager(AdVisibilityListener listener) {
		this.listener = listener;
	}

	public void showAdsIfAllowed() {
		boolean canShowAds = Game2.instance().scores().isAdsEnabled();
		if (canShowAds) {
			listener.setAdsVisible(true);
		}
	}

	public void hideAds() {
		listener.setAdsVisible(false);
	}
}
