package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.compose.runtime.CompositionContext;

import com.obnotra.appp.R;

import java.util.LinkedHashMap;

import kotlinx.coroutines.channels.Channel;

public abstract class WindowRecomposers {
    public static final LinkedHashMap recomposers = new LinkedHashMap();

    public static final Recomposer getRecomposer(Context context) {
        Recomposer create;
        LinkedHashMap linkedHashMap = recomposers;
        synchronized (linkedHashMap) {
            // Lookup and insertion happen in one synchronized block, so two threads asking for the
            // same context cannot create two Recomposers.
            Object obj = linkedHashMap.get(context);
            if (obj == null) {
                ContentResolver contentResolver = context.getContentResolver();
                Uri uriFor = Settings.Global.getUriFor("animator_duration_scale");
                Channel channelConfig = ScaffoldHelper.createChannel(-1, 6, null);
                Handler handler = HandlerUtils.createAsync(Looper.getMainLooper());
                AnimatorFrameClock animatorFrameClock = new AnimatorFrameClock(channelConfig, handler);
                AnimationScaleObserver animationScaleObserver = new AnimationScaleObserver(contentResolver, uriFor, animatorFrameClock, channelConfig, context, null);
                ScaleFlowProvider scaleFlowProvider = new ScaleFlowProvider(4, animationScaleObserver);
                // The setting is read with a default of 1.0 when it is absent.
                obj = ComposeUtils.createRecomposer(scaleFlowProvider, new ScopeHolder(ComposeUtils.createScope(ItemMapper.createContext(), Dispatchers2.main)), new DurationRange(0L, Long.MAX_VALUE), Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0f));
                linkedHashMap.put(context, obj);
            }
            create = (Recomposer) obj;
        }
        return create;
    }

    public static final CompositionContext getCompositionContext(View view) {
        Object tag = view.getTag(R.id.androidx_compose_ui_view_composition_context);
        // Returns null when the tag is missing or holds something other than a CompositionContext.
        if (tag instanceof CompositionContext) {
            return (CompositionContext) tag;
        }
        return null;
    }
}
