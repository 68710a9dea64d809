/*
 * Implements SharedPreferences over a platform SharedPreferences loaded in the constructor: either
 * a named private file or, for an empty name, the app's default preferences. Keys and values pass
 * through encodeKey, encodeValue and decode, which return their input unchanged, so values sit in
 * the XML as plain text. PrefsEditor stores every int, long, float and boolean as its string form,
 * and every typed getter reads a string and parses it back, so both sides must be used together.
 * Listener registration is forwarded to the underlying object.
 */
package com.solriren.library.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 在XML内明文保存Preference
 */
public class PrefsWrapper implements SharedPreferences {
	/**
	 * Underlying preferences that every read, every editor and listener registration go to.
	 */
	private SharedPreferences prefs;
	private String fileName;

	@Override
	public SharedPreferences.Editor edit() {
		return createEditor();
	}

	public PrefsWrapper(Context context, String preferenceName, String fileName) {
		if (prefs == null) {
			this.prefs = loadPrefs(context, fileName);
		}
	}

	private SharedPreferences loadPrefs(Context context, String fileName) {
		this.fileName = fileName;
		// An empty or null fileName selects the default shared preferences; otherwise a
		// MODE_PRIVATE file of that name is opened.
		return TextUtils.isEmpty(fileName) ? PreferenceManager.getDefaultSharedPreferences(context)
				: context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	private String encodeValue(String plaintext) {
		return plaintext;
	}

	private String encodeKey(String key) {
		return key;
	}

	private String decode(String ciphertext) {
		return ciphertext;
	}

	@Override
	public Map<String, String> getAll() {
		Map<String, String> raw = (Map<String, String>)prefs.getAll();
		Map<String, String> result = null;
		if (raw == null) {
			result = null;
		} else {
			// Each non-null value is turned into text with toString and decoded, so the result
			// maps keys to strings even for stored sets; entries with null values are dropped.
			result = new HashMap<String, String>(raw.size());

			for (Object o : raw.entrySet()) {
				Map.Entry<String, String> mEntry = (Map.Entry<String, String>)o;
				Object value = mEntry.getValue();

				if (value != null) {
					result.put(decode(mEntry.getKey()), decode(value.toString()));
				}
			}
		}
		return (result);
	}

	@Override
	public String getString(String key, String defaultValue) {
		// Reads with a null default so an absent key can be told apart from a stored value and the
		// caller's default returned instead.
		String result = prefs.getString(encodeKey(key), null);
		return ((result != null) ? decode(result) : defaultValue);
	}

	@Override
	public Set<String> getStringSet(String key, Set<String> defaultValue) {
		Set<String> result = prefs.getStringSet(encodeKey(key), null);
		if (result != null) {
			// Decodes into a new set, leaving the set returned by the underlying preferences
			// untouched.
			Set<String> temp = new HashSet<String>(result.size());
			for (String encrypted : result) {
				temp.add(decode(encrypted));
			}
			defaultValue = temp;
		}
		return defaultValue;
	}

	@Override
	public int getInt(String key, int defaultValue) {
		String result = prefs.getString(encodeKey(key), null);
		// Integers are kept as strings, e.g. putInt with 42 writes "42", which parses back to 42;
		// non-numeric stored text throws NumberFormatException.
		return ((result != null) ? Integer.parseInt(decode(result)) : defaultValue);
	}

	@Override
	public long getLong(String key, long defaultValue) {
		String result = prefs.getString(encodeKey(key), null);

		return ((result != null) ? Long.parseLong(decode(result)) : defaultValue);
	}

	@Override
	public float getFloat(String key, float defaultValue) {
		String result = prefs.getString(encodeKey(key), null);
		return ((result != null) ? Float.parseFloat(decode(result)) : defaultValue);
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		String result = prefs.getString(encodeKey(key), null);

		// parseBoolean gives true only for "true" in any letter case; any other stored text reads
		// as false.
		return ((result != null) ? Boolean.parseBoolean(decode(result)) : defaultValue);
	}

	@Override
	public boolean contains(String key) {
		return (prefs.contains(encodeKey(key)));
	}

	public PrefsEditor createEditor() {
		return new PrefsEditor();
	}

	@Override
	public void registerOnSharedPreferenceChangeListener(
			OnSharedPreferenceChangeListener listener) {
		prefs.registerOnSharedPreferenceChangeListener(listener);
	}

	@Override
	public void unregisterOnSharedPreferenceChangeListener(
			OnSharedPreferenceChangeListener listener) {
		prefs.unregisterOnSharedPreferenceChangeListener(listener);
	}

	/**
	 * Editor for PrefsWrapper. Wraps the SharedPreference.Editor
	 * returned by the delegate preferences object; keys and values
	 * pass through encodeKey/encodeValue as they are stored, and
	 * numbers and booleans are stored as strings. Note that you must
	 * invoke commit() or apply() when done making preference changes,
	 * just as is true for the delegate Editor.
	 */
	public class PrefsEditor implements SharedPreferences.Editor {
		private SharedPreferences.Editor delegate;

		private PrefsEditor() {
			// Each editor takes its own delegate editor, so changes stay pending until this
			// editor's commit or apply.
			delegate = prefs.edit();
		}

		@Override
		public SharedPreferences.Editor putString(String key, String value) {
			delegate.putString(encodeKey(key), encodeValue(value));
			return (this);
		}

		@Override
		public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
			// Encodes into a new set so the caller's set is not stored itself; a null set throws
			// NullPointerException at size().
			Set<String> set = new HashSet<String>(values.size());
			for (String value : values) {
				set.add(encodeValue(value));
			}
			delegate.putStringSet(encodeKey(key), set);
			return (this);
		}

		@Override
		public SharedPreferences.Editor putInt(String key, int value) {
			// Stored with putString, not putInt, so getInt above can find and parse it; e.g. 7 is
			// kept as "7".
			delegate.putString(encodeKey(key), encodeValue(Integer.toString(value)));
			return (this);
		}

		@Override
		public SharedPreferences.Editor putLong(String key, long value) {
			delegate.putString(encodeKey(key), encodeValue(Long.toString(value)));
			return (this);
		}

		@Override
		public SharedPreferences.Editor putFloat(String key, float value) {
			delegate.putString(encodeKey(key), encodeValue(Float.toString(value)));
			return (this);
		}

		@Override
		public SharedPreferences.Editor putBoolean(String key, boolean value) {
			delegate.putString(encodeKey(key), encodeValue(Boolean.toString(value)));
			return (this);
		}

		@Override
		public SharedPreferences.Editor remove(String key) {
			delegate.remove(encodeKey(key));
			return (this);
		}

		@Override
		public SharedPreferences.Editor clear() {
			delegate.clear();
			return (this);
		}

		@Override
		public boolean commit() {
			return (delegate.commit());
		}

		@Override
		public void apply() {
			// On API 9 and later apply writes asynchronously; older releases fall back to the
			// blocking commit, whose result is dropped.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				delegate.apply();
			} else {
				commit();
			}
		}
	}

}
