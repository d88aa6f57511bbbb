package unnamed

import android.os.Build
import android.view.textclassifier.TextClassifier
import java.util.Objects

class SuggestSelectionCoroutine(private val text: CharSequence, private val packedRange: Long, private val holder: cw1) {
    suspend operator fun invoke(classifier: TextClassifier): Any {
        aw1.h()
        // Start and end are both unpacked from one Long.
        val start = wt2.f(packedRange)
        val end = wt2.e(packedRange)
        val textSelection =
            p1.j(text, start, end)
                .setDefaultLocales(holder.b())
                .apply {
                    // Applied only on API 31 and up, matching the check below.
                    if (Build.VERSION.SDK_INT >= 31) {
                        z6.x(this)
                    }
                }
                .build()
                .let {
                    classifier.suggestSelection(it)
                }
        val textSelection2 =
            ur0.e(
                textSelection.selectionStartIndex,
                textSelection.selectionEndIndex
            )
        // Before API 31, or when the selection carries no classification, fall back to cw1.a.
        if (Build.VERSION.SDK_INT < 31 || textSelection.textClassification == null) {
            cw1.a(holder, text, textSelection2, classifier)
        } else {
            val mutex = holder.e
            // The finally block releases the lock even if building or storing the result throws.
            mutex.f()
            try {
                val h =
                    rq2(
                        text,
                        textSelection2,
                        Objects.requireNonNull(textSelection.textClassification)
                    )
                holder.g.setValue(h)
            } finally {
                mutex.b(null)
            }
        }
        return wt2(textSelection2)
    }
}
