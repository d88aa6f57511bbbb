package unnamed

import com.obnotra.app.presentation.MainActivity

/** The activity's voice input: the microphone permission, and what it records and recognises. */
class VoiceInputViewModel(private val activity: MainActivity) {
    /** Whether the microphone may be used, as the last permission result said. */
    @JvmField
    var permissionGranted: Boolean? = null

    fun onPermissionResult(granted: Boolean) {
        permissionGranted = granted
    }
}

/** Starts the voice input from the screen: asks for the microphone when it is not granted. */
class VoiceInputHelper(private val activity: MainActivity)
