/*
 * Sends one text message on whatever thread runs it. run opens a messaging connection to the
 * recipient address, builds a text message with the stored body and sends it. It reports the
 * outcome through SmsManager's static state: 5 once both the send and SmsManager.onSent return, 6
 * if any step throws. The connection is closed in every case.
 */
import java.io.IOException;
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender implements Runnable
{

    SmsSender(String recipient, String messageBody)
    {
        this.recipient = recipient;
        body = messageBody;
    }

    public final void run()
    {
        MessageConnection msgConn = null;
        TextMessage textMsg;
        try
        {
            // The same recipient string serves both as the connection URL passed to Connector.open
            // and as the message address.
            msgConn = (MessageConnection) Connector.open(recipient);
            textMsg = (TextMessage) msgConn.newMessage("text");
            textMsg.setAddress(recipient);
            textMsg.setPayloadText(body);
            msgConn.send(textMsg);
            SmsManager.onSent();
            SmsManager.state = 5;
        }
        catch (Exception ex)
        {
            SmsManager.state = 6;
            return;
        }
        finally
        {
            // The connection is closed whether the message went out or not.
            if (msgConn != null)
            {
                try
                {
                    msgConn.close();
                }
                catch (IOException ex)
                {
                }
            }
        }
        return;
    }

    private final String recipient;
    private final String body;
}
