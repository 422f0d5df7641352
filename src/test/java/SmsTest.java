import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;

/** Text messages through SmsManager and the phone's SMS service, here the SmsOutbox stand-in. */
public class SmsTest {

    private File outbox;

    @Before
    public void start() throws Exception {
        Emulator.start();
        outbox = File.createTempFile("outbox", ".txt");
        outbox.delete();
        System.setProperty("sms.outbox", outbox.getPath());
    }

    private static int result() throws InterruptedException {
        for (int wait = 0; wait < 500 && SmsManager.state == 0; wait++) {
            Thread.sleep(10);
        }
        return SmsManager.state;
    }

    @Test
    public void aSentMessageLandsInTheOutbox() throws Exception {
        int vibrations = Emulator.Device.vibrations;
        SmsManager.send("sms://+84901234567", "Xin chào, heo con!");
        assertEquals(5, result());
        assertEquals("To: sms://+84901234567\nXin chào, heo con!\n\n", new String(Files.readAllBytes(outbox.toPath()), "UTF-8"));
        assertEquals(vibrations + 1, Emulator.Device.vibrations);
    }

    @Test
    public void aMessageTheServiceCannotOpenFails() throws Exception {
        SmsManager.send("sms://nobody", "hello");
        assertEquals(6, result());
        assertFalse(outbox.exists());
    }
}
