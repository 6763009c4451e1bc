package com.xiaomi.ad.mediation;

/** Stand-in for the ad network SDK's error: what went wrong, as text. */
public class MMAdError {
    private final String message;

    public MMAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "MMAdError: " + message;
    }
}
