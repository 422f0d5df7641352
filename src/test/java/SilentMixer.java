/*
 * A javax.sound MixerProvider whose only mixer, and that mixer's lines, are dynamic proxies
 * answered by invoke: the method name picks the answer, and any other method gets a default for
 * its return type. The mixer supports only SourceDataLine, in 16-bit stereo at 44100 Hz. write
 * sleeps as long as its bytes would take to play, so music keeps its real tempo.
 */
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * A sound card for the tests, which run on machines without one: one mixer whose output lines take
 * the sound at its real pace and play nothing. With it the game's MIDI music really plays.
 */
public class SilentMixer extends MixerProvider implements InvocationHandler {

    private static final Mixer.Info INFO = new Mixer.Info("Silent", "tests", "plays nothing", "1") {
    };
    private static final AudioFormat FORMAT = new AudioFormat(44100, 16, 2, true, false);

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] { INFO };
    }

    public Mixer getMixer(Mixer.Info info) {
        return (Mixer) proxy(Mixer.class);
    }

    /**
     * Every proxy shares this handler, so the mixer and its lines are all answered by invoke.
     */
    private Object proxy(Class type) {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type }, this);
    }

    public Object invoke(Object target, Method method, Object[] args) throws Exception {
        String name = method.getName();
        if (name.equals("getMixerInfo")) {
            return INFO;
        } else if (name.equals("isLineSupported")) {
            // Only output lines are supported, so the sound system picks this line class.
            return ((Line.Info) args[0]).getLineClass() == SourceDataLine.class;
        } else if (name.equals("getSourceLineInfo")) {
            return new Line.Info[] { new DataLine.Info(SourceDataLine.class, FORMAT) };
        } else if (name.equals("getLine")) {
            return proxy(SourceDataLine.class);
        } else if (name.equals("getFormat")) {
            return FORMAT;
        } else if (name.equals("write")) {
            // Bytes to milliseconds: 4096 bytes give 4096000 / 44100 = 92, divided by the 4-byte
            // frame is 23 ms.
            Thread.sleep((Integer) args[2] * 1000L / (int) FORMAT.getSampleRate() / FORMAT.getFrameSize());
            return args[2];
        } else if (name.equals("getBufferSize") || name.equals("available")) {
            return 4096;
        } else if (name.equals("hashCode")) {
            // Object's methods reach the handler too; identity keeps equal proxies distinct for
            // collections.
            return System.identityHashCode(target);
        } else if (name.equals("equals")) {
            return target == args[0];
        }
        Class type = method.getReturnType();
        if (type == boolean.class) {
            return Boolean.TRUE;
        } else if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        }
        // Arrays come back empty and other objects null.
        return type.isArray() ? java.lang.reflect.Array.newInstance(type.getComponentType(), 0) : null;
    }
}
