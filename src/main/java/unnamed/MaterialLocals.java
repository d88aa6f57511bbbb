package unnamed;

import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.CompositionLocal;

/** material3's colour-scheme and typography locals. */
final class MaterialLocals {
    static final CompositionLocal colorScheme = ColorSchemeKt.getLocalColorScheme();
    static final CompositionLocal typography = TypographyKt.getLocalTypography();

    private MaterialLocals() {
    }
}
