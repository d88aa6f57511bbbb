package unnamed

/** The key of one stored preference (DataStore's Preferences.Key). */
data class PreferenceKey(@JvmField val name: String)

/** A key and a value to store (DataStore's Preferences.Pair). */
class PreferencePair(@JvmField val key: PreferenceKey, @JvmField val value: Any?)
