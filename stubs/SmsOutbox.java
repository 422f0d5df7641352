/*
 * Stand-in for the phone's SMS service, which the emulator doesn't have. It is a MicroEmulator
 * extension: start the emulator with "--impl SmsOutbox" and it registers the sms scheme. Its
 * connections open "sms://" followed by a phone number (an optional "+", digits, an optional ":port")
 * and refuse any other address. They make text messages and, on send, append each message (address
 * and text) to an outbox file that a person can read: sms-outbox.txt in the working directory, or the
 * file named by the system property sms.outbox. Nothing leaves the machine.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Map;
import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

public class SmsOutbox extends ConnectorAdapter implements ImplementationInitialization {

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("sms", this);
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    public Connection open(String name, int mode, boolean timeouts) throws IOException {
        if (!name.matches("sms://\\+?[0-9]+(:[0-9]+)?")) {
            throw new IOException("no phone number to send to: " + name);
        }
        return new Outbox();
    }

    private static class Outbox implements MessageConnection {

        public Message newMessage(String type) {
            return newMessage(type, null);
        }

        public Message newMessage(String type, String address) {
            if (!TEXT_MESSAGE.equals(type)) {
                throw new IllegalArgumentException("only text messages: " + type);
            }
            Text message = new Text();
            message.address = address;
            return message;
        }

        public void send(Message message) throws IOException {
            Text text = (Text) message;
            try (Writer out = new OutputStreamWriter(new FileOutputStream(System.getProperty("sms.outbox", "sms-outbox.txt"), true), "UTF-8")) {
                out.write("To: " + text.address + "\n" + text.payload + "\n\n");
            }
        }

        /**
         * Always 1 in this stub, whatever the length; the messaging API counts the segments the
         * message needs.
         */
        public int numberOfSegments(Message message) {
            return 1;
        }

        public Message receive() throws IOException {
            throw new IOException("the outbox receives nothing");
        }

        public void setMessageListener(MessageListener listener) {
        }

        /**
         * Does nothing here; in the messaging API a closed connection throws IOException on
         * sending.
         */
        public void close() {
        }
    }

    private static class Text implements TextMessage {

        private String address;
        private String payload;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return null;
        }

        public String getPayloadText() {
            return payload;
        }

        public void setPayloadText(String text) {
            payload = text;
        }
    }
}
