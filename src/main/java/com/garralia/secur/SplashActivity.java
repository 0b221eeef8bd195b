/*
 * Splash screen that prepares shared preferences, logs session and first-start events, shows
 * either a calculator-style splash or a language-chosen animation, and fetches Firebase Remote
 * Config into preferences. The two flags remoteConfigLoaded and animationFinished gate the exit: a
 * repeating timer checks them until both are true. It then calls navigateToCalculator, which
 * stores the feedback and widget-screen decisions and opens CalculatorActivity.
 * PrefsHolder.instance must be set in onCreate before the fetch callback or navigation run, since
 * both read it.
 */
package com.garralia.secur;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AnalyticsTracker;
import app.core.Prefs;
import app.core.PrefsHolder;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Locale;

import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class SplashActivity extends AppCompatActivity {
    /**
     * One exit gate. It becomes true after a successful fetch, a failed fetch, or an exception
     * thrown while starting the fetch.
     */
    public boolean remoteConfigLoaded;
    public CountDownTimer splashTimer;
    public AnalyticsTracker eventsHelper;
    /**
     * Other exit gate. It is set at once in calculator mode, otherwise only when the animation
     * ends.
     */
    public boolean animationFinished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because every later step here, the fetch listener and
        // navigateToCalculator all read PrefsHolder.instance.
        PrefsHolder.instance = new Prefs(this.getApplicationContext());

        eventsHelper = new AnalyticsTracker(this.getApplication());
        PrefsHolder.instance.setFirstEvent(false);
        PrefsHolder.instance.saveBoolean("main_screen_event", false);

        eventsHelper.logEvent("session_start1");

        // The flag defaults to false and is written true below, so this block runs on the first
        // launch only. The deferred app-link callback arrives asynchronously and logs only when
        // link data exists.
        if (!PrefsHolder.instance.preferences.getBoolean("first_start_app", false)) {
            AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> {
                if (appLinkData != null) {
                    eventsHelper.logEvent("fb_first_start");
                }
            });
            eventsHelper.logEvent("first_start");
            PrefsHolder.instance.preferences.edit()
                    .putBoolean("first_start_app", true).apply();
        }

        // No animation plays in this layout, so the animation gate is opened here and only remote
        // config holds the splash.
        if (PrefsHolder.instance.isMaskingAsCalculator()) {
            setContentView(R.layout.activity_splash_calc);
            animationFinished = true;
        } else {
            setContentView(R.layout.activity_splash);
            String language = Locale.getDefault().getLanguage();
            LottieAnimationView animationElement;
            // A null language becomes "" and takes the default branch. For example, "de" shows the
            // Africa animation and "en" shows the America one.
            switch (language == null ? "" : language) {
                case "zh":
                case "ja":
                case "hi":
                case "fil":
                case "vi":
                case "ko":
                case "tr":
                case "ru":
                case "sv":
                case "nb":
                case "uk":
                case "da":
                case "de":
                case "nl":
                case "pt":
                case "pl":
                case "it":
                case "fr":
                case "th":
                case "ms":
                case "in":
                case "ar":
                    animationElement = findViewById(R.id.animationSplashAfrica);
                    break;
                default:
                    animationElement = findViewById(R.id.animationSplashAmerica);
                    break;
            }

            animationElement.setVisibility(View.VISIBLE);
            animationElement.playAnimation();
            // Only onAnimationEnd changes state; the other callbacks are empty.
            animationElement.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animationFinished = true;
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }
            });
        }

        try {
            fetchRemoteConfig();
        } catch (Exception err) {
            // The splash moves on with the stored values, as after a failed fetch.
            remoteConfigLoaded = true;
            eventsHelper.logEvent("catch_fail_remote_config");
        }

        startTimer();
    }


    public final void fetchRemoteConfig() {

        // Reset before the asynchronous fetch so the timer waits for the listener to set it again.
        remoteConfigLoaded = false;
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The fetch gives up after 10 seconds and then reaches the failure branch of the listener.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings
                .Builder()
                .setFetchTimeoutInSeconds(10L)
                .build();
        // The settings and XML defaults are applied asynchronously without being awaited; keys
        // missing remotely fall back to those defaults.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // set in-app defaults
        firebaseRemoteConfig.setDefaultsAsync(R.xml.default_remote_config);

        // The listener is not tied to this activity, which would drop it at onStop: a fetch that
        // ends while the splash is in the background still lets it move on when it comes back.
        // Success and failure both set remoteConfigLoaded, so the splash can move on either way.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {

                long countStartApp = PrefsHolder.instance.preferences.getLong("count_start_app", 0L);
                long countStartAppNew;

                // The seven keys below are copied only when the stored launch count is 0 or a
                // multiple of 10. For example, count 0 copies and stores 1, counts 1 to 9 skip,
                // and count 10 copies and stores 11. The counter advances only on successful
                // fetches.
                if (countStartApp == 0L || countStartApp % 10 == 0L) {
                    String homepage = firebaseRemoteConfig.getString("homepage");
                    Log.d("remote_config", "homepage: " + homepage);
                    PrefsHolder.instance.saveString("homepage", homepage);

                    String homepageEn = firebaseRemoteConfig.getString("homepage_en");
                    Log.d("remote_config", "homepage_en: " + homepageEn);
                    PrefsHolder.instance.saveString("homepage_en", homepageEn);

                    // Each value is read as a double and truncated by the cast, so 1.9 is saved as
                    // 1.
                    int showOnboard = (int) firebaseRemoteConfig.getDouble("show_onboard");
                    Log.d("remote_config", "show_onboard: " + showOnboard);
                    PrefsHolder.instance.saveInt("show_onboard", showOnboard);

                    int showOnboardEn = (int) firebaseRemoteConfig.getDouble("show_onboard_en");
                    Log.d("remote_config", "show_onboard_en: " + showOnboardEn);
                    PrefsHolder.instance.saveInt("show_onboard_en", showOnboardEn);

                    int abWidget = (int) firebaseRemoteConfig.getDouble("ab_widget");
                    Log.d("remote_config", "ab_widget: " + abWidget);
                    PrefsHolder.instance.saveInt("ab_widget", abWidget);

                    int onboardBw = (int) firebaseRemoteConfig.getDouble("onboardbw");
                    Log.d("remote_config", "onboardbw: " + onboardBw);
                    PrefsHolder.instance.saveInt("onboardbw", onboardBw);

                    int paywall = (int) firebaseRemoteConfig.getDouble("paywall");
                    Log.d("remote_config", "paywall: " + paywall);
                    PrefsHolder.instance.saveInt("paywall", paywall);

                    countStartAppNew = countStartApp + 1;
                    PrefsHolder.instance.preferences.edit()
                            .putLong("count_start_app", countStartAppNew).apply();

                    Log.d("get_homepage_remote", "count start app %10: " + countStartAppNew);
                } else {
                    countStartAppNew = countStartApp + 1;
                    PrefsHolder.instance.preferences.edit()
                            .putLong("count_start_app", countStartAppNew).apply();
                    Log.d("get_homepage_remote", "count start app: " + countStartAppNew);
                }

                // Unlike the keys above, search and feedback_percent are refreshed on every
                // successful fetch.
                int search = (int) firebaseRemoteConfig.getDouble("search");
                Log.d("remote_config", "search: " + search);
                PrefsHolder.instance.saveInt("search", search);

                // for feedback modal
                int feedbackPercent = (int) firebaseRemoteConfig.getDouble("feedback_percent");
                Log.d("remote_config", "feedback_percent: " + feedbackPercent);
                PrefsHolder.instance.saveInt("feedback_percent", feedbackPercent);

                // Set only after the values have been handed to preferences, so navigation reads
                // the values from this fetch.
                remoteConfigLoaded = true;
            } else {
                // On failure the splash still moves on, using whatever values earlier fetches or
                // defaults left in preferences.
                remoteConfigLoaded = true;
                eventsHelper.logEvent("fail_remote_config");
                Log.d("remote_config", "fail_remote_config");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending tick from navigating after the activity is gone.
        if (splashTimer != null) {
            splashTimer.cancel();
            splashTimer = null;
        }
    }

    /**
     * A new 2000 ms timer with 50 ms ticks is created on each call, and the field always points to
     * the current one.
     */
    public final void startTimer() {
        long timeLeftInMillis = 2000;
        splashTimer = new CountDownTimer(timeLeftInMillis, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick cancels and drops the current timer, then either starts a fresh one to
                // check again or navigates. The loop repeats until both gates are true, and
                // exactly one navigation follows.
                if (splashTimer != null) {
                    splashTimer.cancel();
                }
                splashTimer = null;
                if (!animationFinished || !remoteConfigLoaded) {
                    startTimer();
                } else {
                    navigateToCalculator(SplashActivity.this);
                }
            }

            @Override
            public void onFinish() {
                // The same check as onTick, reached only if a timer runs its full span without its
                // tick handler stopping it.
                if (splashTimer != null) {
                    splashTimer.cancel();
                }
                splashTimer = null;
                if (!animationFinished || !remoteConfigLoaded) {
                    startTimer();
                } else {
                    navigateToCalculator(SplashActivity.this);
                }
            }
        };
        // splashTimer was assigned just above, so the timer always starts here.
        if (splashTimer != null) {
            splashTimer.start();
        }
    }

    public static void navigateToCalculator(SplashActivity activity) {
        String language = Locale.getDefault().getLanguage();

        // The feedback decision is made only for Russian and Ukrainian locales. Other languages
        // leave feedback_modal_to_show as stored earlier.
        if ("ru".equals(language) || "uk".equals(language)) {
            int feedbackPercent = PrefsHolder.instance.getInt("feedback_percent");
            // The threshold is uniform over 1 to 100 inclusive, so 1 <= threshold always holds.
            // The modal shows when feedbackPercent >= threshold: a value of 30 shows with
            // probability 30/100, 0 never shows, and 100 always shows.
            int threshold = RangesKt.random(new IntRange(1, 100), Random.Default);
            boolean showFeedbackModal;
            // Once is_show_feedback_modal is true, the modal is never chosen again.
            if (!PrefsHolder.instance.getBoolean("is_show_feedback_modal")) {
                // Runs with a stored count of 0 to 3 only increment the count and skip the modal,
                // so the first four qualifying launches never show it.
                if (PrefsHolder.instance.getIntValue("count_run_app") < 4) {
                    // first 4 run app is not feedback
                    int countRunApp = PrefsHolder.instance.getIntValue("count_run_app");
                    PrefsHolder.instance.preferences.edit()
                            .putInt("count_run_app", countRunApp + 1).apply();
                    showFeedbackModal = false;
                } else {
                    showFeedbackModal = (1 <= threshold) && (feedbackPercent >= threshold);
                }
            } else {
                showFeedbackModal = false;
            }
            // Written on every Russian or Ukrainian launch, overwriting the previous decision.
            PrefsHolder.instance.saveBoolean("feedback_modal_to_show", showFeedbackModal);
        }

        // An ab_widget value of 0 hides the install-widget screen, 1 shows it, and 2 picks at
        // random. Other values change nothing. check_widget makes the first stored decision
        // permanent, so later ab_widget changes do not override it.
        int abWidget = PrefsHolder.instance.getInt("ab_widget");
        switch (abWidget) {
            case 0:
                if (!PrefsHolder.instance.getBoolean("check_widget")) {
                    PrefsHolder.instance.saveBoolean("screen_install_widget", false);
                    PrefsHolder.instance.saveBoolean("check_widget", true);
                }
                break;
            case 1:
                if (!PrefsHolder.instance.getBoolean("check_widget")) {
                    PrefsHolder.instance.saveBoolean("screen_install_widget", true);
                    PrefsHolder.instance.saveBoolean("check_widget", true);
                }
                break;
            case 2:
                // The parity of a number from 999 to 999999 splits roughly in half; 1000 is even,
                // so it shows the screen. A number is drawn on every launch, but an event is
                // logged only when check_widget is first set.
                int random = RangesKt.random(new IntRange(999, 999999), Random.Default);
                boolean showWidgetScreen = random % 2 == 0;
                if (showWidgetScreen) {
                    if (!PrefsHolder.instance.getBoolean("check_widget")) {
                        PrefsHolder.instance.saveBoolean("screen_install_widget", true);
                        PrefsHolder.instance.saveBoolean("check_widget", true);
                        activity.eventsHelper.logEvent("widget_yes");
                    }
                } else {
                    if (!PrefsHolder.instance.getBoolean("check_widget")) {
                        PrefsHolder.instance.saveBoolean("screen_install_widget", false);
                        PrefsHolder.instance.saveBoolean("check_widget", true);
                        activity.eventsHelper.logEvent("widget_no");
                    }
                }
                break;
        }


        // Finishing after the start keeps the splash off the back stack.
        activity.startActivity(new Intent(activity.getApplicationContext(), CalculatorActivity.class));
        activity.finish();
    }

}
