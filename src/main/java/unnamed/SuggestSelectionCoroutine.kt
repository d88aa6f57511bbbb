/*
 * Asks a platform TextClassifier to suggest a selection for a packed text range and returns the
 * suggested range, packed. On API 31 and later, when the suggestion carries a classification, it
 * stores a RangeClassification in holder.g. Otherwise it hands the work to SelectionBehaviors.a.
 */
package unnamed

import android.os.Build
import android.view.textclassifier.TextClassifier
import java.util.Objects

class SuggestSelectionCoroutine(private val text: CharSequence, private val packedRange: Long, private val holder: SelectionBehaviors) {
    suspend operator fun invoke(classifier: TextClassifier): Any {
        CancellationCheck.h()
        // The start and end offsets both come from the single packed Long.
        val start = PackedTextRange.f(packedRange)
        val end = PackedTextRange.e(packedRange)
        val textSelection =
            SelectionRequests.j(text, start, end)
                .setDefaultLocales(holder.b())
                .apply {
                    if (Build.VERSION.SDK_INT >= 31) {
                        SelectionRequestCompat.x(this)
                    }
                }
                .build()
                .let {
                    // The platform says not to call suggestSelection on the main thread.
                    classifier.suggestSelection(it)
                }
        val textSelection2 =
            SnackbarKit.e(
                textSelection.selectionStartIndex,
                textSelection.selectionEndIndex
            )
        // Before API 31, or when the selection carries no classification, fall back to SelectionBehaviors.a.
        if (Build.VERSION.SDK_INT < 31 || textSelection.textClassification == null) {
            SelectionBehaviors.a(holder, text, textSelection2, classifier)
        } else {
            val mutex = holder.e
            // The try/finally makes mutex.b(null) run even if building or storing the
            // classification throws.
            mutex.f()
            try {
                val h =
                    RangeClassification(
                        text,
                        textSelection2,
                        Objects.requireNonNull(textSelection.textClassification)
                    )
                holder.g.setValue(h)
            } finally {
                mutex.b(null)
            }
        }
        // The range returned is the classifier's suggestion, not the input range.
        return PackedTextRange(textSelection2)
    }
}
