package com.allaria.running.a;

/** Interface para plataformas que precisam mostrar ou esconder os anuncios */
public interface AdVisibilityListener {
    /**
     * true shows the ads, false hides them.
     */
    void setAdsVisible(boolean visible);
}
