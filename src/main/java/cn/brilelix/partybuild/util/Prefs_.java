/*
 * Typed access to the private SharedPreferences file "Prefs" (mode 0). token() reads the "token"
 * string, giving "" when it was never stored. edit() returns an editor whose token() field writes
 * that same key.
 */
package cn.brilelix.partybuild.util;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class Prefs_ extends SharedPreferencesHelper {

    public Prefs_(Context context) {
        super(context.getSharedPreferences("Prefs", 0));
    }

    public Prefs_.PrefsEditor_ edit() {
        return new Prefs_.PrefsEditor_(getSharedPreferences());
    }

    public StringPrefField token() {
        return stringField("token", "");
    }

    public static final class PrefsEditor_ extends EditorHelper<Prefs_.PrefsEditor_> {

        PrefsEditor_(android.content.SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> token() {
            return stringField("token");
        }
    }
}
