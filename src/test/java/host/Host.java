package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.velreren.video.plugin.PluginProvider;
import com.velreren.sdk.plugin.AppInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.HashMap;

/**
 * The host app's and the device's part, which are not in this repo: the runs and tests load the
 * plug-in through it.
 */
public class Host {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device's data partition, with 1 GB free, as Robolectric reports none by itself. */
    public static void registerDataPartition(long freeBytes) {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (freeBytes / 4096), (int) (freeBytes / 4096), (int) (freeBytes / 4096));
    }

    /** Loads the plug-in as the host's framework does. */
    public static PluginProvider loadPlugin() {
        PluginProvider provider = new PluginProvider();
        provider.initialize(app(), app(), new HashMap(), new AppInfo());
        provider.onInitialize();
        return provider;
    }

    /** Runs the main thread's queue until it is empty. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
