package unnamed;

import androidx.room.RoomOpenDelegate;

/** Room's open delegate: creates, validates and opens the schema of one version. */
public abstract class OpenDelegate extends RoomOpenDelegate {
    public OpenDelegate(int version, String identityHash, String legacyIdentityHash) {
        super(version, identityHash, legacyIdentityHash);
    }
}
