// Device stand-in: the console "phone" of this project. No phone or emulator exists here, so
// Robolectric is the host: this starts the backend replacement, points the app at it, and runs
// DeviceSession, which starts the app the way Android does and reads user commands from stdin.
package device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class Device {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.aClass(DeviceSession.class));
        for (Failure f : result.getFailures()) {
            System.out.println("device stopped: " + f.getMessage());
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
