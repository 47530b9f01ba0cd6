package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * The device's part of android.os.Process.killProcess, which Robolectric only records: the process
 * with that pid is killed.
 */
@Implements(android.os.Process.class)
public class DeviceProcess extends ShadowProcess {

    @Implementation
    protected static void killProcess(int pid) {
        // A pid with no live process gives an empty ProcessHandle, and nothing happens.
        ProcessHandle.of(pid).ifPresent(ProcessHandle::destroyForcibly);
    }
}
