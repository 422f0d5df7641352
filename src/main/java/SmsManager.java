/**
 * Sends a text message through SmsSender on its own thread. state is 0 until the result, then 5
 * when the message went out or 6 when it failed.
 */
public final class SmsManager {

    /**
     * Written by the sender thread. send() sets it to 0 and returns before any result.
     */
    public static int state;

    public static void send(String recipient, String body) {
        state = 0;
        // A second send resets state while the first may still report.
        new Thread(new SmsSender(recipient, body)).start();
    }

    /** The notice that a message went out: a short vibration. */
    public static void onSent() {
        CMidlet.vibrate(200);
    }
}
