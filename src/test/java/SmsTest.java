/*
 * Checks SmsManager against SmsOutbox, the emulator's sms scheme, which appends each sent message
 * to the file named by the sms.outbox property. SmsManager.send works in the background, so result
 * polls its static state until it leaves 0: the tests expect 5 for a written message and 6 for a
 * failure. countConnections re-registers the scheme with an SmsOutbox whose connections are
 * wrapped in a proxy that counts opens against closes, and stillOpen waits for that count to
 * return to zero.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import javax.microedition.io.Connection;
import javax.wireless.messaging.MessageConnection;
import org.junit.Before;
import org.junit.Test;
import org.microemu.microedition.ImplFactory;

/** Text messages through SmsManager and the phone's SMS service, here the SmsOutbox stand-in. */
public class SmsTest {

    private File outbox;

    @Before
    public void start() throws Exception {
        Emulator.start();
        outbox = File.createTempFile("outbox", ".txt");
        // Only a fresh name is wanted; the file must be absent so a failed send can be seen
        // writing nothing.
        outbox.delete();
        System.setProperty("sms.outbox", outbox.getPath());
    }

    private static int result() throws InterruptedException {
        // Waits up to 500 times 10 ms for the send to finish.
        for (int wait = 0; wait < 500 && SmsManager.state == 0; wait++) {
            Thread.sleep(10);
        }
        return SmsManager.state;
    }

    /**
     * Changed on the sending thread and read on the test thread.
     */
    private static volatile int openConnections;

    /** The outbox, counting the connections that are open. */
    private static void countConnections() {
        ImplFactory.registerGCF("sms", new SmsOutbox() {
            public Connection open(String name, int mode, boolean timeouts) throws IOException {
                Connection outbox = super.open(name, mode, timeouts);
                openConnections++;
                // The proxy implements only MessageConnection and passes every call on, counting
                // close.
                return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { MessageConnection.class }, (proxy, method, args) -> {
                    if (method.getName().equals("close")) {
                        openConnections--;
                    }
                    try {
                        return method.invoke(outbox, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so SmsManager sees the outbox's own
                        // exception.
                        throw e.getCause();
                    }
                });
            }
        });
    }

    private static int stillOpen() throws InterruptedException {
        // Up to a second for a close made after the result is set.
        for (int wait = 0; wait < 100 && openConnections != 0; wait++) {
            Thread.sleep(10);
        }
        return openConnections;
    }

    @Test
    public void aSentMessageLandsInTheOutboxAndEachSendClosesItsConnection() throws Exception {
        countConnections();
        int vibrations = Emulator.Device.vibrations;
        SmsManager.send("sms://+84901234567", "Xin chào, heo con!");
        assertEquals(5, result());
        assertEquals("To: sms://+84901234567\nXin chào, heo con!\n\n", new String(Files.readAllBytes(outbox.toPath()), "UTF-8"));
        // One vibration for a successful send.
        assertEquals(vibrations + 1, Emulator.Device.vibrations);
        assertEquals(0, stillOpen());

        // An outbox that can't be written fails the send, and its connection is closed too.
        outbox.delete();
        // A directory at the outbox path makes opening the file for appending fail.
        outbox.mkdir();
        SmsManager.send("sms://+84901234567", "hello");
        assertEquals(6, result());
        assertEquals(0, stillOpen());
        outbox.delete();
    }

    @Test
    public void aMessageTheServiceCannotOpenFails() throws Exception {
        // The address has no phone number, so SmsOutbox refuses to open it and nothing is written.
        SmsManager.send("sms://nobody", "hello");
        assertEquals(6, result());
        assertFalse(outbox.exists());
    }
}
