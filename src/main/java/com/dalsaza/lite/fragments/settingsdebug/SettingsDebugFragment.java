/*
 * Builds a debug settings screen in code: action rows that run a tool when tapped, plus nine
 * stored switches with change listeners. The API address and fake date are written to the default
 * preferences under ApiRequest.URL_PREF and KEY_DATE, and refresh rereads them into the row
 * summaries after each change. A raw call splits the typed text into an API method and parameters
 * and sends them as an ApiRequest that returns the JSON reply unchanged. The last raw call is kept
 * in lastRawCall so it can be repeated. Resetting to defaults removes the stored keys and rebuilds
 * the whole screen.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.dalsaza.lite.BuildInfo;
import com.dalsaza.lite.auth.VKAccountManager;
import com.vk.api.base.ApiCallback;
import com.vk.api.base.ApiRequest;
import com.vk.core.util.AppContextHolder;
import com.vk.core.util.ToastUtils;
import com.vk.log.L;
import com.vk.navigation.Navigator;
import com.vk.stickers.Stickers;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Debug settings: the API address (with suggestions), raw API calls, a fake date, stored switches,
 * and tools that reset app state. Values are kept in the default preferences.
 */
public class SettingsDebugFragment extends PreferenceFragmentCompat {
    static final String KEY_DATE = "debug_date";
    /**
     * The address suggestions and the known-address toast both start from this list.
     */
    static final List<String> KNOWN_DOMAINS = Arrays.asList("http://127.0.0.1:8080/", "http://10.0.2.2:8080/", "http://localhost:8080/");
    /**
     * Nine keys, each paired by index with a change listener in onCreatePreferences; a key added
     * here needs a listener at the same index there.
     */
    private static final String[] SWITCHES = {"debug_log_requests", "debug_show_ids", "debug_slow_network",
            "debug_no_images", "debug_no_animations", "debug_strict_mode", "debug_ads_off", "debug_cache_off", "debug_force_rtl"};
    private String lastRawCall;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context ctx = getPreferenceManager().getContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(ctx);
        // The address and date rows reuse the keys of the values they edit, so refresh finds them
        // by the same key. Because add makes them non-persistent, tapping them stores nothing
        // under that key.
        add(screen, ApiRequest.URL_PREF, "API address", new PrefClickToFirst(this));
        add(screen, "raw_call", "Raw API call", new PrefClickToSecond(this));
        add(screen, "raw_call_again", "Repeat the raw API call", new PrefClickToThird(this));
        add(screen, KEY_DATE, "Fake date", new PrefClickToFourth(this));
        add(screen, "clear_date", "Clear the fake date", new PrefClickToFifth(this));
        add(screen, "clear_api", "Default API address", new PrefClickToSixth(this));
        add(screen, "account", "Signed-in account", new PrefClickToSeventh(this));
        add(screen, "sign_out", "Sign out", new PrefClickToEighth(this));
        add(screen, "prefs", "Default settings", new PrefClickToNinth(this));
        add(screen, "domains", "Known API addresses", new PrefClickToTenth(this));
        add(screen, "refresh", "Refresh this screen", new PrefClickToEleventh(this));
        add(screen, "version", "App version", PrefClickStaticFirst.INSTANCE);
        add(screen, "stickers", "Reload stickers", PrefClickStaticSecond.INSTANCE);
        add(screen, "use_time", "Clear use time", PrefClickStaticThird.INSTANCE);
        add(screen, "task_1", "Flush settings", PrefClickStaticFourth.INSTANCE);
        add(screen, "task_2", "Clear cache files", PrefClickStaticFifth.INSTANCE);
        add(screen, "events", "Send a test bus event", PrefClickStaticSixth.INSTANCE);
        add(screen, "crash", "Crash the app", PrefClickStaticSeventh.INSTANCE);
        Preference.OnPreferenceChangeListener[] changes = {new PrefChangeToFirst(this), new PrefChangeToSecond(this), new PrefChangeToThird(this),
                PrefChangeStaticFirst.INSTANCE, PrefChangeStaticSecond.INSTANCE, PrefChangeStaticThird.INSTANCE,
                PrefChangeStaticFourth.INSTANCE, PrefChangeStaticFifth.INSTANCE, PrefChangeStaticSixth.INSTANCE};
        // SWITCHES and changes must have the same length, since each switch takes the listener at
        // its own index. The switches are persistent by default, so each value is stored under its
        // key.
        for (int i = 0; i < SWITCHES.length; i++) {
            SwitchPreferenceCompat s = new SwitchPreferenceCompat(ctx);
            s.setKey(SWITCHES[i]);
            s.setTitle(SWITCHES[i]);
            s.setOnPreferenceChangeListener(changes[i]);
            screen.addPreference(s);
        }
        setPreferenceScreen(screen);
        // Summaries are filled only after the screen is set, because findPreference searches the
        // current screen.
        refresh();
    }

    private static void add(PreferenceScreen screen, String key, String title, Preference.OnPreferenceClickListener listener) {
        Preference p = new Preference(screen.getContext());
        p.setKey(key);
        p.setTitle(title);
        // Action rows store no value; the real values under the same keys are written only by the
        // handlers below.
        p.setPersistent(false);
        p.setOnPreferenceClickListener(listener);
        screen.addPreference(p);
    }

    /** Summaries show the current values. */
    public void refresh() {
        Function0[] summaries = {FunctionStaticFirst.INSTANCE, FunctionStaticSecond.INSTANCE};
        String[] keys = {ApiRequest.URL_PREF, KEY_DATE};
        // keys and summaries are paired by index; a key missing from the screen is skipped.
        for (int i = 0; i < keys.length; i++) {
            Preference p = findPreference(keys[i]);
            if (p != null) p.setSummary(String.valueOf(summaries[i].invoke()));
        }
        Preference account = findPreference("account");
        if (account != null) account.setSummary(String.valueOf(new PreferenceValueFunction(account).invoke()));
    }

    private static android.content.SharedPreferences prefs() {
        return com.vk.core.preference.Preference.getDefault();
    }

    // API address: typed with suggestions from the known addresses; the button shows them all.
    public boolean onFirstPreferenceClick(Preference preference) {
        Context ctx = requireContext();
        AutoCompleteTextView input = new AutoCompleteTextView(ctx);
        // Starts from the stored address, or an empty box when none is stored.
        input.setText(prefs().getString(ApiRequest.URL_PREF, ""));
        List<String> domains = (List<String>) FunctionListStatic.INSTANCE.invoke(KNOWN_DOMAINS);
        ArrayAdapter<String> adapter = new DomainsAdapter(this, ctx, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(domains), new DebugDomainsFilter(domains));
        input.setAdapter(adapter);
        // Suggestions appear from the first typed character.
        input.setThreshold(1);
        Button all = new Button(ctx);
        all.setText("▾");
        all.setOnClickListener(new DropdownClickListener(input, "", adapter));
        LinearLayout row = new LinearLayout(ctx);
        row.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        row.addView(all);
        new AlertDialog.Builder(ctx).setTitle(preference.getTitle()).setView(row)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // The address is saved trimmed. An empty box stores an empty string, which
                    // provideFirstValue shows as "default" and transformList treats as no current
                    // address.
                    prefs().edit().putString(ApiRequest.URL_PREF, input.getText().toString().trim()).apply();
                    refresh();
                }).setNegativeButton(android.R.string.cancel, null).show();
        return true;
    }

    // Raw API call: "method?name=value&..."; the answer or the error is toasted.
    public boolean onSecondPreferenceClick(Preference preference) {
        EditText input = new EditText(requireContext());
        input.setHint("users.get?user_ids=1");
        new AlertDialog.Builder(requireContext()).setTitle(preference.getTitle()).setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // Kept before sending so the repeat row can send the same text again.
                    lastRawCall = input.getText().toString().trim();
                    rawCall(lastRawCall, new SettingsDebugFragment1(this));
                }).show();
        return true;
    }

    public boolean onThirdPreferenceClick(Preference preference) {
        // Until a raw call has been sent, the repeat row does nothing.
        if (lastRawCall != null) rawCall(lastRawCall, new SettingsDebugFragment2(this));
        return true;
    }

    private void rawCall(String call, ApiCallback<JSONObject> callback) {
        // Splits at the first "?" only. For example, "users.get?user_ids=1&fields=sex" gives the
        // method "users.get" and the pairs user_ids=1 and fields=sex. Text without "?" is sent
        // with no parameters, and values are taken as typed, without URL decoding.
        String[] parts = call.split("\\?", 2);
        ApiRequest<JSONObject> request = new ApiRequest<JSONObject>(parts[0]) {
            @Override
            public JSONObject a(JSONObject reply) {
                return reply;
            }
        };
        if (parts.length > 1) {
            for (String pair : parts[1].split("&")) {
                String[] kv = pair.split("=", 2);
                // A pair with no "=" is passed with an empty value. A value may itself contain
                // "=", since only the first one splits.
                request.c(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        request.withCallback(callback).withContext(getActivity()).execute();
    }

    public boolean onFourthPreferenceClick(Preference preference) {
        Calendar c = Calendar.getInstance();
        // The picker opens at today's date.
        new DatePickerDialog(requireContext(), new DateSetRelay(this), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        return true;
    }

    /** month is zero-based. */
    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // Clearing all fields first leaves hour, minute, second and millisecond at zero, so the
        // stored time is midnight of the picked day in the default time zone.
        c.clear();
        c.set(year, month, dayOfMonth);
        // Stored as epoch milliseconds; provideSecondValue treats 0 or a missing key as unset.
        prefs().edit().putLong(KEY_DATE, c.getTimeInMillis()).apply();
        refresh();
    }

    public boolean onFifthPreferenceClick(Preference preference) {
        // Removing the key returns the fake date to unset, which the summary shows as "off".
        prefs().edit().remove(KEY_DATE).apply();
        refresh();
        return true;
    }

    public boolean onSixthPreferenceClick(Preference preference) {
        // With the key removed, the address summary reads "default".
        prefs().edit().remove(ApiRequest.URL_PREF).apply();
        refresh();
        return true;
    }

    public boolean onSeventhPreferenceClick(Preference preference) {
        ToastUtils.showToast("uid " + VKAccountManager.getCurrent().getUid());
        return true;
    }

    // Sign out, after a confirmation.
    public boolean onEighthPreferenceClick(Preference preference) {
        // Both buttons share one listener; onDialogClick tells them apart by which.
        new AlertDialog.Builder(requireContext()).setTitle(preference.getTitle())
                .setPositiveButton(android.R.string.ok, DialogClickStatic.INSTANCE).setNegativeButton(android.R.string.cancel, DialogClickStatic.INSTANCE).show();
        return true;
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
        // Only the positive button clears the VKAccountManager.PREFS store; either button
        // dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            com.vk.core.preference.Preference.clear(VKAccountManager.PREFS);
        }
        dialog.dismiss();
    }

    public boolean onNinthPreferenceClick(Preference preference) {
        android.content.SharedPreferences.Editor e = prefs().edit();
        // Every switch key, the date and the address are removed in one editor that is applied
        // once.
        for (String key : SWITCHES) e.remove(key);
        e.remove(KEY_DATE).remove(ApiRequest.URL_PREF).apply();
        // The screen is emptied and built again, so the switches reread their now-removed values
        // and show their defaults.
        getPreferenceScreen().removeAll();
        onCreatePreferences(null, null);
        return true;
    }

    public boolean onTenthPreferenceClick(Preference preference) {
        ToastUtils.showToast(String.valueOf(FunctionListStatic.INSTANCE.invoke(KNOWN_DOMAINS)));
        return true;
    }

    public boolean onEleventhPreferenceClick(Preference preference) {
        // Posting to the view runs the runnable on the main thread after this click handler has
        // returned.
        requireView().post(new RefreshRunnable(this));
        return true;
    }

    public boolean onFirstPreferenceChange(Preference preference, Object newValue) {
        // Passes the key and new value to L.d and returns true, which lets the switch keep the new
        // value; returning false would reject it.
        L.d("debug", preference.getKey(), newValue);
        return true;
    }

    /**
     * Handled the same way as the first switch.
     */
    public boolean onSecondPreferenceChange(Preference preference, Object newValue) {
        return onFirstPreferenceChange(preference, newValue);
    }

    /**
     * Handled the same way as the first switch.
     */
    public boolean onThirdPreferenceChange(Preference preference, Object newValue) {
        return onFirstPreferenceChange(preference, newValue);
    }

    /** The switches are stored as set; each change is logged. */
    private static boolean logChange(Preference preference, Object newValue) {
        L.d("debug", preference.getKey(), newValue);
        return true;
    }

    public static boolean onFirstStaticPreferenceChange(Preference p, Object v) {
        return logChange(p, v);
    }

    public static boolean onSecondStaticPreferenceChange(Preference p, Object v) {
        return logChange(p, v);
    }

    public static boolean onThirdStaticPreferenceChange(Preference p, Object v) {
        return logChange(p, v);
    }

    public static boolean onFourthStaticPreferenceChange(Preference p, Object v) {
        return logChange(p, v);
    }

    public static boolean onFifthStaticPreferenceChange(Preference p, Object v) {
        return logChange(p, v);
    }

    public static boolean onSixthStaticPreferenceChange(Preference p, Object v) {
        return logChange(p, v);
    }

    public static boolean onFirstStaticPreferenceClick(Preference p) {
        // Toasts BuildInfo.VERSION_CODE.
        ToastUtils.showToast("version " + BuildInfo.VERSION_CODE);
        return true;
    }

    public static boolean onSecondStaticPreferenceClick(Preference p) {
        Stickers.INSTANCE.refresh();
        return true;
    }

    public static boolean onThirdStaticPreferenceClick(Preference p) {
        // Clears the store named "app_use_time" through the same helper that sign-out uses.
        com.vk.core.preference.Preference.clear("app_use_time");
        return true;
    }

    public static boolean onFourthStaticPreferenceClick(Preference p) {
        // The runnable runs on a new plain thread, off the main thread, and nothing waits for it.
        new Thread(RunnableStaticFirst.INSTANCE).start();
        return true;
    }

    public static boolean onFifthStaticPreferenceClick(Preference p) {
        new Thread(RunnableStaticSecond.INSTANCE).start();
        return true;
    }

    public static boolean onSixthStaticPreferenceClick(Preference p) {
        // With no scheduler given, Observable.just delivers its single Unit to the consumer at
        // once, on this thread.
        Observable.just(Unit.INSTANCE).subscribe(UnitConsumer.INSTANCE);
        return true;
    }

    /** A crash, to test crash reporting. */
    public static void onSeventhStaticPreferenceClick(Preference p) {
        // Nothing here catches the exception, so the click brings the app down.
        throw new IllegalStateException("Debug crash");
    }

    public static void onUnitEvent(Unit unit) {
        ToastUtils.showToast("event");
    }

    /** Writes the settings to disk now. */
    public static void runFirstTask() {
        // commit blocks until the write finishes, unlike apply. The editor itself carries no
        // changes.
        prefs().edit().commit();
    }

    /** Empties the app's cache folder. */
    public static void runSecondTask() {
        // listFiles returns null when the folder cannot be read; the loop turns that into an empty
        // array.
        java.io.File[] files = AppContextHolder.context.getCacheDir().listFiles();
        for (java.io.File f : files == null ? new java.io.File[0] : files) {
            // Only plain files at the top level are deleted. Folders and their contents stay, and
            // a failed delete is ignored.
            if (f.isFile()) f.delete();
        }
    }

    public static void onDropdownClick(AutoCompleteTextView view, String text, ArrayAdapter adapter, android.view.View clicked) {
        // Filter.filter runs asynchronously, so showing the dropdown is posted to run after this
        // handler returns instead of being called right away.
        adapter.getFilter().filter(text);
        view.post(new DropdownShowRunnable(view));
    }

    public static void showDropDown(AutoCompleteTextView view) {
        view.showDropDown();
    }

    /** Distinct, sorted, with the current address first when it is set. */
    public static Object transformList(List list) {
        // The TreeSet drops duplicates and sorts in natural string order; the current address is
        // then moved or added to the front. For example, ["b/", "a/", "b/"] with current "c/"
        // gives ["c/", "a/", "b/"], and with current "b/" gives ["b/", "a/"].
        List<String> out = new ArrayList<>(new TreeSet<String>(list));
        String current = prefs().getString(ApiRequest.URL_PREF, "");
        if (!current.isEmpty()) {
            out.remove(current);
            out.add(0, current);
        }
        return out;
    }

    public static Object provideFirstValue() {
        String url = prefs().getString(ApiRequest.URL_PREF, "");
        // An unset or empty address shows as "default".
        return url.isEmpty() ? "default" : url;
    }

    public static Object provideSecondValue() {
        long date = prefs().getLong(KEY_DATE, 0);
        // A value of 0, or no stored value, shows as "off"; otherwise the day is shown in the
        // default locale's date format.
        return date == 0 ? "off" : java.text.DateFormat.getDateInstance().format(new java.util.Date(date));
    }

    public static Object getPreferenceValue(Preference preference) {
        // The account row reports the signed-in uid. Any other key gives its raw stored value, or
        // null when nothing is stored.
        return "account".equals(preference.getKey()) ? "uid " + VKAccountManager.getCurrent().getUid() : prefs().getAll().get(preference.getKey());
    }

    public static class SettingsDebugNavigator extends Navigator {
        public SettingsDebugNavigator() {
            super(SettingsDebugFragment.class);
        }
    }
}
