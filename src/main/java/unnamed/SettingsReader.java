package unnamed;

import androidx.datastore.preferences.core.Preferences;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stored preferences (DataStore's MutablePreferences) by key name, as the preferences reader
 * builds them and ResumeStep reads them; a frozen one refuses changes.
 */
public final class SettingsReader {
    private final Map<PreferenceKey, Object> values;
    private boolean frozen;

    public SettingsReader(boolean frozen) {
        this(new LinkedHashMap<>(), frozen);
    }

    public SettingsReader(Map values, boolean frozen) {
        this.values = values;
        this.frozen = frozen;
    }

    /** The values of DataStore's preferences. */
    public static SettingsReader of(Preferences preferences) {
        Map<PreferenceKey, Object> values = new LinkedHashMap<>();
        for (Map.Entry<Preferences.Key<?>, Object> entry : preferences.asMap().entrySet()) {
            values.put(new PreferenceKey(entry.getKey().getName()), entry.getValue());
        }
        return new SettingsReader(values, true);
    }

    public void checkNotFrozen() {
        if (frozen) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        }
    }

    public void set(PreferenceKey key, Object value) {
        checkNotFrozen();
        values.put(key, value);
    }

    public Map asMap() {
        return Collections.unmodifiableMap(values);
    }

    /** The value stored under a key (ours or DataStore's), or null. */
    public Object get(Object key) {
        String name = key instanceof Preferences.Key ? ((Preferences.Key<?>) key).getName() : ((PreferenceKey) key).name;
        return values.get(new PreferenceKey(name));
    }
}
