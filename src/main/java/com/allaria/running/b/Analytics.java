package com.allaria.running.b;

/** Interface para relatar a utilizacao customizada para cada plataforma */
public interface Analytics {
    void logEvent(String category, String action);
    void logEvent(String category, String action, String label);
    /**
     * DefaultAnalytics calls error.getMessage(), so pass a non-null error.
     */
    void logError(String description, Throwable error);
}
