/*
 * Typed access to one private SharedPreferences file that holds every key the app stores here:
 * onboarding, tutorial, masking and browser flags, a launch counter, a timer and a password
 * string. Named getters and setters each hard-code one key, while the generic get and put methods
 * take the key from the caller. Every write uses apply, which updates the in-memory copy at once
 * and persists in the background, so a read right after a put sees the new value.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {
    /**
     * All reads and writes go through this one instance, fixed at construction.
     */
    public final SharedPreferences preferences;

    public Prefs(Context context) {
        // Package app.pkg gives the file app.pkg_preference.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preference", Context.MODE_PRIVATE);
        this.preferences = sharedPreferences;
    }

    public final boolean isCalcOnboarding() {
        // Unset onboarding and first-event flags read as false.
        return this.preferences.getBoolean("is_calc_onboarding", false);
    }

    public final boolean isFirstEvent() {
        return this.preferences.getBoolean("first_event", false);
    }

    public final int getLaunchNumber() {
        // Reads 0 before setLaunchNumber is first called.
        return this.preferences.getInt("launchNumber", 0);
    }

    public final String getPassword() {
        // Reads the same key that setPassword writes. An unset key yields the empty default, and a
        // stored null is also turned into an empty string.
        String string = this.preferences.getString("isFirstLaunch", "");
        return string != null ? string : "";
    }

    public final long getPaywallTimer() {
        // Reads 0 when no timer has been stored.
        return this.preferences.getLong("paywall_timer", 0);
    }

    // Bit 2 of mask set means the caller omitted the default value.
    public static int getInt(Prefs prefs, String paramName, int defaultValue, int mask) {
        // For example, getInt(prefs, "x", 7, 2) ignores the 7 and reads with default 0, while mask
        // 0 keeps the 7.
        if ((mask & 2) != 0) {
            defaultValue = 0;
        }
        return prefs.preferences.getInt(paramName, defaultValue);
    }

    /**
     * Returns the value passed in, so a caller can store and use it in one expression; the value
     * is not read back.
     */
    public final int putInt(String paramName, int value) {
        this.preferences.edit().putInt(paramName, value).apply();
        return value;
    }

    public static boolean getBoolean(Prefs prefs, String paramName, boolean defaultValue, int mask) {
        if ((mask & 2) != 0) {
            defaultValue = false;
        }
        return prefs.preferences.getBoolean(paramName, defaultValue);
    }

    /**
     * Same lookup and default rule as the static getInt above.
     */
    public static int getIntParam(Prefs prefs, String paramName, int defaultValue, int mask) {
        if ((mask & 2) != 0) {
            defaultValue = 0;
        }
        return prefs.preferences.getInt(paramName, defaultValue);
    }

    public static String getString(Prefs prefs, String paramName, String defaultValue, int mask) {
        if ((mask & 2) != 0) {
            defaultValue = "";
        }
        // String.valueOf turns a stored null into the text "null" rather than returning null.
        return String.valueOf(prefs.preferences.getString(paramName, defaultValue));
    }

    public final String putString(String paramName, String value) {
        this.preferences.edit().putString(paramName, value).apply();
        return value;
    }

    public final boolean putBoolean(String paramName, boolean value) {
        this.preferences.edit().putBoolean(paramName, value).apply();
        return value;
    }

    /**
     * Must keep the same key as getPassword, or the saved password can no longer be read back.
     */
    public final void setPassword(String password) {
        this.preferences.edit().putString("isFirstLaunch", password).apply();
    }

    public final boolean isPaywallOnStart() {
        return this.preferences.getBoolean("paywall_on_start", false);
    }

    public final void setPaywallOnStart(boolean value) {
        this.preferences.edit().putBoolean("paywall_on_start", value).apply();
    }

    public final boolean isVelleTorEnabled() {
        return this.preferences.getBoolean("prefs_secret_browser_status", false);
    }

    public final void setVelleTorEnabled(boolean value) {
        this.preferences.edit().putBoolean("prefs_secret_browser_status", value).apply();
    }

    public final boolean getShowTutorial() {
        // Defaults to true, so the tutorial flag stays on until false is written.
        return this.preferences.getBoolean("show_tutorial", true);
    }

    public final void setShowTutorial(boolean value) {
        this.preferences.edit().putBoolean("show_tutorial", value).apply();
    }

    public final boolean isVpnEnabled() {
        return this.preferences.getBoolean("prefs_vpn_status", false);
    }

    public final void setVpnStatus(boolean value) {
        this.preferences.edit().putBoolean("prefs_vpn_status", value).apply();
    }

    public final boolean isAutoCloseEnabled() {
        // No named setter in this class writes prefs_auto_close; only putBoolean or its aliases
        // with that key change it.
        return this.preferences.getBoolean("prefs_auto_close", false);
    }

    public final boolean isMaskingAsCalculator() {
        return this.preferences.getBoolean("prefs_masking_as_calculator", false);
    }

    public final void setMaskingAsCalculator(boolean value) {
        this.preferences.edit().putBoolean("prefs_masking_as_calculator", value).apply();
    }

    /**
     * This key, like the skipped-password and ad-blocker keys below, has no named getter here; it
     * is read through getBoolean with the same key name.
     */
    public final void setChangeModeBrowser(boolean value) {
        this.preferences.edit().putBoolean("flag_change_mode_browser", value).apply();
    }

    public final void setSkippedPassword(boolean value) {
        this.preferences.edit().putBoolean("prefs_skipped_password", value).apply();
    }

    public final void setAdBlockerStatus(boolean value) {
        this.preferences.edit().putBoolean("prefs_ad_blocker_status", value).apply();
    }

    /**
     * Stored as a long, and none of the generic readers here handle longs.
     */
    public final void setBlockDelay(long value) {
        this.preferences.edit().putLong("prefs_delay_block", value).apply();
    }

    public final void setAnotherActivity(boolean value) {
        this.preferences.edit().putBoolean("isAnotherActivity", value).apply();
    }

    public final void setFirstEvent(boolean value) {
        this.preferences.edit().putBoolean("first_event", value).apply();
    }

    public final void setLaunchNumber(int value) {
        this.preferences.edit().putInt("launchNumber", value).apply();
    }

    public final void setModeMasking(String mode) {
        this.preferences.edit().putString("prefs_mode_masking", mode).apply();
    }

    // The same members under the names their callers use.
    public final boolean getBoolean(String paramName) { return getBoolean(this, paramName, false, 2); }
    public final boolean setBoolean(String paramName, boolean value) { return putBoolean(paramName, value); }
    public final boolean saveBoolean(String paramName, boolean value) { return putBoolean(paramName, value); }
    public final int getInt(String paramName) { return getInt(this, paramName, 0, 2); }
    public final int getIntValue(String paramName) { return getIntParam(this, paramName, 0, 2); }
    /**
     * Unset keys give an empty string here, while a stored null still comes back as "null".
     */
    public final String getString(String paramName) { return getString(this, paramName, "", 2); }
    public final int saveInt(String paramName, int value) { return putInt(paramName, value); }
    public final String saveString(String paramName, String value) { return putString(paramName, value); }
    /**
     * Reads the flag written by setAnotherActivity, and false when it is unset.
     */
    public final boolean getAnotherActivity() { return this.preferences.getBoolean("isAnotherActivity", false); }
}
